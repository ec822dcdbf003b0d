package com.calbedor.main.car.bean;

/** Bean of the car module: a clue event posted on the event bus, identified by its code (e.g. 1001). */
public class ClueEventWrapper {
    private int event;

    public ClueEventWrapper(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }
}
