package com.calbedor.commontools.android;

import android.content.Context;

/**
 * Replacement for the maker's commontools app facts.
 */
public class AppUtils {

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }
}
