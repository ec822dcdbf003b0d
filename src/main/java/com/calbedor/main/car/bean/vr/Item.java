package com.calbedor.main.car.bean.vr;

/** Bean of the car module: Item, written from the fields its callers read and set. */
public class Item {
    private String url;

    public String getUrl() {
        return url;
    }
}
