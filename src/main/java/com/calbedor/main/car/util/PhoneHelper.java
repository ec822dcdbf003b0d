package com.calbedor.main.car.util;

import android.provider.Settings;

import com.calbedor.mainlib.core.AHBaseApplication;

/**
 * The device id sent with requests: the system's Android id (apps may not read the IMEI).
 */
public class PhoneHelper {

    private static String sDeviceId;

    public static String getIMEI() {
        if (sDeviceId == null) {
            String id = Settings.Secure.getString(AHBaseApplication.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            sDeviceId = id == null ? "" : id;
        }
        return sDeviceId;
    }
}
