package com.calbedor.mainlib.common.map;

/** Stand-in for mainlib's map location result: a point and its city, or why there is none. */
public class AHLocation {

    public enum LocType {
        SUCCESS, NO_PERMISSION, NET_ERROR
    }

    private final double mLatitude;
    private final double mLongitude;
    private final String mCity;
    private final LocType mLocType;

    public AHLocation(double latitude, double longitude, String city, LocType locType) {
        mLatitude = latitude;
        mLongitude = longitude;
        mCity = city;
        mLocType = locType;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getCity() {
        return mCity;
    }

    public LocType getLocType() {
        return mLocType;
    }
}
