package com.calbedor.main.car.bean;

import java.util.List;
import java.util.Map;

/** Bean of the car module: KoubeiEntity, written from the fields its callers read and set. */
public class KoubeiEntity {
    private String title;
    private List<Map<String, String>> labellist;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Map<String, String>> getLabellist() {
        return labellist;
    }

    public void setLabellist(List<Map<String, String>> labellist) {
        this.labellist = labellist;
    }
}
