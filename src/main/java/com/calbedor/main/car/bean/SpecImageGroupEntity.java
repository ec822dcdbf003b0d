package com.calbedor.main.car.bean;

import java.util.ArrayList;
import java.util.List;

/** Bean of the car module: SpecImageGroupEntity, written from the fields its callers read and set. */
public class SpecImageGroupEntity {
    private int specId;
    private String specName;
    private List<ImageEntity> imageList = new ArrayList<>();

    public int getSpecId() {
        return specId;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public List<ImageEntity> getImageList() {
        return imageList;
    }
}
