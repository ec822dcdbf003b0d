package com.calbedor.mainlib.business.location.bean;

/** Stand-in for mainlib's picked-location bean: its type ("china", "normal", "gps"). */
public class LocationEntity {

    private final String mType;

    public LocationEntity(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }
}
