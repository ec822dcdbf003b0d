package com.calbedor.main.car.bean.vr;

/** Bean of the car module: Item, one picture of a VR colour's turn (its url), as its callers read it. */
public class Item {
    private String url;

    public String getUrl() {
        return url;
    }
}
