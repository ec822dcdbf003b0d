package com.calbedor.main.car.bean;

/** Bean of the car module: HeaderClueInfo, written from the fields its callers read and set. */
public class HeaderClueInfo {
    private String desc;
    private String subtitle;
    private String title;

    public String getDesc() {
        return desc;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }
}
