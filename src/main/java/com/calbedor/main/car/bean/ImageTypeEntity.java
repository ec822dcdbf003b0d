package com.calbedor.main.car.bean;

import java.util.ArrayList;
import java.util.List;

/** Bean of the car module: ImageTypeEntity, written from the fields its callers read and set. */
public class ImageTypeEntity {
    private String name;
    private int total;
    private int typeid;
    private List<ImageEntity> imgList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public int getTotal() {
        return total;
    }

    public int getTypeid() {
        return typeid;
    }

    public List<ImageEntity> getImgList() {
        return imgList;
    }
}
