package com.calbedor.mainlib.business.pluginload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calbedor.mainlib.common.util.IntentHelper;

/**
 * Replacement for mainlib's plug-in loader: opening a plug-in sends its scheme as a view intent
 * (the plug-in's package is loaded by the host, which has none here).
 */
public class PluginLoadManager {

    private static final PluginLoadManager INSTANCE = new PluginLoadManager();

    public static PluginLoadManager getInstance() {
        return INSTANCE;
    }

    public void openPlugin(Context context, String pluginPackage, String scheme) {
        IntentHelper.startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(scheme)));
    }
}
