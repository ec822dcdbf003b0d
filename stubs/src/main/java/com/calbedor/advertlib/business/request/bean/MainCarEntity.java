package com.calbedor.advertlib.business.request.bean;

/** Stand-in for the ad library's car ad: a series, its picture, landing link and report links. */
public class MainCarEntity {

    public boolean isHaveAd;
    public int id;
    public int seriesId;
    public String seriesName;
    public String img;
    public int jumpType;
    public String jumpUrl;
    public int areaid_cxzs;
    public String url;
    public String thurl;
}
