package com.calbedor.advertlib.business.request.bean;

/** Stand-in for the ad library's dealer ad. */
public class DealerAdvertEntity {

    public boolean isHaveAd;
}
