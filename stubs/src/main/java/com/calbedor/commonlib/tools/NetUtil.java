package com.calbedor.commonlib.tools;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.calbedor.commontools.android.NetUtils;
import com.calbedor.framework.core.PluginContext;

/**
 * Replacement for the maker's commonlib network state tools (without a context: the plug-in's).
 */
public class NetUtil {

    public static boolean CheckNetState() {
        return CheckNetState(PluginContext.getInstance().getContext());
    }

    public static boolean CheckNetState(Context context) {
        return NetUtils.isNetAvailable(context);
    }

    public static boolean isWifi() {
        return NetUtils.isWifi(PluginContext.getInstance().getContext());
    }

    /** Opens the system's network settings. */
    public static void goToSetting(Context context) {
        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
