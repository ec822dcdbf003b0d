package com.calbedor.statisticsanalytics;

import android.content.Context;

/** Stand-in for the analytics agent: no page view is tracked, so the current PV id is empty. */
public class UmsAgent {

    public static String getCurPVId(Context context) {
        return "";
    }
}
