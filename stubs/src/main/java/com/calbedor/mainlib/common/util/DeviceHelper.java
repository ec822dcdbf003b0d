package com.calbedor.mainlib.common.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.utils.NetUtil;

/** Replacement for mainlib's device helper: the device's id, model and network mode. */
public class DeviceHelper {

    /** The device id sent to the API: the Android id (no phone identity is read). */
    public static String getIMEI() {
        return getUniqueId(PluginContext.getInstance().getContext());
    }

    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getNetWorkMode() {
        return NetUtil.getNetworkMode();
    }

    public static String getDeviceMode() {
        return Build.MODEL;
    }
}
