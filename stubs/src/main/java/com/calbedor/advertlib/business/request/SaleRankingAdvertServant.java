package com.calbedor.advertlib.business.request;

/** Stand-in for the ad library's price cut ranking ad request (see {@link AdvertServant}). */
public class SaleRankingAdvertServant extends AdvertServant {
}
