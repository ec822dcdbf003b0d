package com.calbedor.mainlib.common.helper;

import android.net.Uri;

import com.calbedor.framework.core.PluginContext;

/**
 * Replacement for mainlib's plug-in data helper: plug-ins answer one another through their
 * content providers' getType(uri), which carries the JSON reply; this asks the provider of the
 * uri through the real ContentResolver.
 */
public class PluginDataHelper {

    public static String getData(Uri uri) {
        return PluginContext.getInstance().getContext().getContentResolver().getType(uri);
    }
}
