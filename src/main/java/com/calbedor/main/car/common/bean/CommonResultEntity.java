package com.calbedor.main.car.common.bean;

/** Bean of the car module: an answer's return code and message, beside the data a subclass adds. */
public class CommonResultEntity {

    private int returnCode;
    private String message;

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
