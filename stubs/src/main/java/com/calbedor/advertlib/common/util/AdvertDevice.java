package com.calbedor.advertlib.common.util;

import android.app.Activity;

/** Stand-in for the ad library's device info: the screen orientation sent with an ad request. */
public class AdvertDevice {

    public static String getOri(Activity activity) {
        return String.valueOf(activity == null ? 0 : activity.getResources().getConfiguration().orientation);
    }
}
