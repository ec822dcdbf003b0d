package com.calbedor.advertlib.business.request.bean;

/** Stand-in for the ad library's floating car ad: a picture and its landing link. */
public class FloatCarEntity {

    public boolean isHaveAd;
    public String img;
    public String landingUrl;
}
