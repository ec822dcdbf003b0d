package com.calbedor.main.car.bean;

/** Bean of the car module: CommonEntity, written from the fields its callers read and set. */
public class CommonEntity {
    private String message;
    private int returncode;

    public void setMessage(String message) {
        this.message = message;
    }

    public int getReturncode() {
        return returncode;
    }

    public void setReturncode(int returncode) {
        this.returncode = returncode;
    }
}
