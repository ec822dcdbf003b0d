package com.calbedor.mainlib.business.analysis;

/** Stand-in for mainlib's counter-event helper: the count goes to the log, nothing is sent. */
public class UMengHelper {

    public static void addUMengCount(String eventId, String label) {
        UmsAnalytics.log("count", eventId, label);
    }
}
