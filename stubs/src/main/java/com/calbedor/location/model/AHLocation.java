package com.calbedor.location.model;

import android.location.Location;

/**
 * Stand-in for the location SDK's result: the fixed location of this machine, read from the
 * system properties {@code car.location.lat}, {@code car.location.lng}, {@code car.location.city},
 * {@code car.location.cityId}, {@code car.location.province}, {@code car.location.provinceId}
 * (default: Beijing, city 110100, province 110000).
 */
public class AHLocation {

    /** A located fix (type 1: a GPS fix; 0 would be a failure). */
    public static final int TYPE_GPS = 1;

    private final Location mLocation;
    private final int mType;

    public AHLocation(Location location, int type) {
        mLocation = location;
        mType = type;
    }

    /** The configured fixed location. */
    public static AHLocation fixed() {
        Location location = new Location("fixed");
        location.setLatitude(Double.parseDouble(System.getProperty("car.location.lat", "39.9042")));
        location.setLongitude(Double.parseDouble(System.getProperty("car.location.lng", "116.4074")));
        return new AHLocation(location, TYPE_GPS);
    }

    public static String cityId() {
        return System.getProperty("car.location.cityId", "110100");
    }

    public static String cityName() {
        return System.getProperty("car.location.city", "北京");
    }

    public static String provinceId() {
        return System.getProperty("car.location.provinceId", "110000");
    }

    public static String provinceName() {
        return System.getProperty("car.location.province", "北京");
    }

    public Location getBdLocation() {
        return mLocation;
    }

    public String getCityName() {
        return cityName();
    }

    public int getType() {
        return mType;
    }
}
