package com.calbedor.main.car.bean;

/** Bean of the car module: SpecImageGroupEntity, written from the fields its callers read and set. */
public class SpecImageGroupEntity {
    private int specId;
    private String specName;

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
}
