package com.calbedor.advertlib.business.request;

/** Stand-in for the ad library's series and spec page ad request (see {@link AdvertServant}). */
public class SeriesSpecAdvertServant extends AdvertServant {
}
