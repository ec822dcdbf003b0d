package com.calbedor.advertlib.business.request;

/** Stand-in for the ad library's dealer ad request (see {@link AdvertServant}). */
public class DealerAdvertServant extends AdvertServant {
}
