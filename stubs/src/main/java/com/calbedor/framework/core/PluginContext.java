package com.calbedor.framework.core;

import android.content.Context;

/**
 * Stand-in for the maker's plug-in framework context: the host's application context, shared with
 * the plug-in's code.
 */
public class PluginContext {

    private static final PluginContext INSTANCE = new PluginContext();

    private Context mContext;

    public static PluginContext getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return mContext;
    }
}
