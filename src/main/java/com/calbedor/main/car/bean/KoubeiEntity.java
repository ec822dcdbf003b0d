package com.calbedor.main.car.bean;

import java.util.List;


/** Bean of the car module: KoubeiEntity, written from the fields its callers read and set. */
public class KoubeiEntity {
    private String title;
    private List<Object> labellist;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Object> getLabellist() {
        return labellist;
    }
}
