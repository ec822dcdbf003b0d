package com.calbedor.main.car.bean;

/** Bean of the car module: SpecInfo, written from the fields its callers read and set. */
public class SpecInfo {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
