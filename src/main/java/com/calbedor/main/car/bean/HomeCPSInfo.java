package com.calbedor.main.car.bean;

/** Bean of the car module: HomeCPSInfo, written from the fields its callers read and set. */
public class HomeCPSInfo {
    private String image;
    private String linkurl;
    private String seriesid;

    public String getImage() {
        return image;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public String getSeriesid() {
        return seriesid;
    }
}
