package com.calbedor.main.car.bean;

/** Bean of the car module: CarBill, written from the fields its callers read and set. */
public class CarBill {
    private int count;
    private String iconurl;
    private String title;
    private String urlimage;
    private String urllink;

    public int getCount() {
        return count;
    }

    public String getIconurl() {
        return iconurl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrlimage() {
        return urlimage;
    }

    public String getUrllink() {
        return urllink;
    }
}
