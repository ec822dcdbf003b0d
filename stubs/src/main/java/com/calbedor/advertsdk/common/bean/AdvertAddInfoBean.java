package com.calbedor.advertsdk.common.bean;

/** Stand-in for the ad SDK's extra ad info: the car and the ad's source. */
public class AdvertAddInfoBean {

    public int seriesid;
    public String seriesname;
    public String brandname;
    public String dspname;
    public String pubtime;
    public int order;
}
