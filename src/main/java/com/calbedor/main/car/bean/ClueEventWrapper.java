package com.calbedor.main.car.bean;

/** Bean of the car module: ClueEventWrapper, written from the fields its callers read and set. */
public class ClueEventWrapper {
    private String event;

    public String getEvent() {
        return event;
    }
}
