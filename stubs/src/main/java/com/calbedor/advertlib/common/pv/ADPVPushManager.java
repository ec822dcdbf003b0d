package com.calbedor.advertlib.common.pv;

import android.util.Log;

import java.util.Arrays;

/** Stand-in for the ad library's exposure sender: reports are logged, nothing is sent. */
public class ADPVPushManager {

    public static void forcePush() {
    }

    public static void sendThirdAdReport(String[] urls) {
        Log.i("ADPVPushManager", "third report " + Arrays.toString(urls));
    }
}
