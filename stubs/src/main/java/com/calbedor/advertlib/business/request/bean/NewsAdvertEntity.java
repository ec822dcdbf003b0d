package com.calbedor.advertlib.business.request.bean;

/** Stand-in for the ad library's ad in a news list: its place in the list and what it shows. */
public class NewsAdvertEntity {

    public boolean isHaveAd;
    public int posIndex;
    public String title;
    public String smallPic;
    public String dateTime;
    public String dspName;
    public String jumpBrowserUrl;
}
