package com.calbedor.business.devicetools;

import android.content.Context;
import android.provider.Settings;

/**
 * Replacement for the maker's device tools: the device id is Android's ANDROID_ID.
 */
public class AHDeviceUtils {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }
}
