package com.calbedor.main.car.bean;

/** Bean of the car module: ImageTypeEntity, written from the fields its callers read and set. */
public class ImageTypeEntity {
    private String name;
    private int total;
    private int typeid;

    public String getName() {
        return name;
    }

    public int getTotal() {
        return total;
    }

    public int getTypeid() {
        return typeid;
    }
}
