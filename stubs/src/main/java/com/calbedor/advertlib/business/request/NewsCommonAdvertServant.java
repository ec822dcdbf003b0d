package com.calbedor.advertlib.business.request;

/** Stand-in for the ad library's news list ad request (see {@link AdvertServant}). */
public class NewsCommonAdvertServant extends AdvertServant {
}
