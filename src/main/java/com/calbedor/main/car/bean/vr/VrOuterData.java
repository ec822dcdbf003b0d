package com.calbedor.main.car.bean.vr;

/** Bean of the car module: VrOuterData, written from the fields its callers read and set. */
public class VrOuterData {
    private int colorId;
    private String colorName;
    private String colorValue;
    private Hori hori;

    public int getColorId() {
        return colorId;
    }

    public String getColorName() {
        return colorName;
    }

    public String getColorValue() {
        return colorValue;
    }

    public Hori getHori() {
        return hori;
    }
}
