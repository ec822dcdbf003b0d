package com.calbedor.location.util;

/** Stand-in for the location SDK's utilities: the distance between two points. */
public class AHLocationUtil {

    private static final double EARTH_RADIUS_M = 6378137.0;

    /** Great-circle distance in metres between (lat1, lng1) and (lat2, lng2). */
    public static double GetLatDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS_M;
    }
}
