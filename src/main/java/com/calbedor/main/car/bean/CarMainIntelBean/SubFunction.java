package com.calbedor.main.car.bean.CarMainIntelBean;

/** Bean of the car module: SubFunction, written from the fields its callers read and set. */
public class SubFunction {
    public String pvid;
    private int typeid;

    public int getTypeid() {
        return typeid;
    }
}
