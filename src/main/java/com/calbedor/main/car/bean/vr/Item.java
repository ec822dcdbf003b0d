package com.calbedor.main.car.bean.vr;

/** Bean of the car module: Item, one VR frame picture (its url), written from its callers. */
public class Item {
    private String url;

    public String getUrl() {
        return url;
    }
}
