package com.calbedor.advertsdk.common.service;

import android.util.Log;

import java.util.List;

/** Stand-in for the ad SDK's report sender: report links are logged, nothing is sent. */
public class AdvertReporter {

    public static void sendReportOnce(List<String> links) {
        if (links != null && !links.isEmpty()) {
            Log.i("AdvertReporter", "report " + links);
        }
    }
}
