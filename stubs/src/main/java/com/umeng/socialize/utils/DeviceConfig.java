package com.umeng.socialize.utils;

import android.content.Context;

import com.calbedor.framework.core.PluginContext;

/** Stand-in for the Umeng share SDK's device config: the application context. */
public class DeviceConfig {

    public static Context context = PluginContext.getInstance().getContext();
}
