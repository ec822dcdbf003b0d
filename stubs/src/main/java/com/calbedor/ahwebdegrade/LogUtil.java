package com.calbedor.ahwebdegrade;

import android.util.Log;

/** Stand-in for the web-degrade library's logger: writes to the Android log. */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
