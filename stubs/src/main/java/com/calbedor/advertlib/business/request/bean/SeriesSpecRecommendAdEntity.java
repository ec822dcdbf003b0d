package com.calbedor.advertlib.business.request.bean;

/** Stand-in for the ad library's recommended-car ad: a series at a list position. */
public class SeriesSpecRecommendAdEntity {

    public boolean isHaveAd;
    public int posIndex;
    public int seriesId;
    public String seriesName;
    public String img;
    public String price;
    public String adText;
}
