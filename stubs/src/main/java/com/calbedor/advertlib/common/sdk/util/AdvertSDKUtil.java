package com.calbedor.advertlib.common.sdk.util;

import android.content.Context;

/** Stand-in for the ad SDK's set-up: there is no ad service here, so nothing is started. */
public class AdvertSDKUtil {

    public static void initAdvertSDK(Context context) {
    }
}
