package com.calbedor.commontools.android;

import android.util.Log;

/**
 * Replacement for the maker's commontools log: android.util.Log.
 */
public class LogUtils {

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
