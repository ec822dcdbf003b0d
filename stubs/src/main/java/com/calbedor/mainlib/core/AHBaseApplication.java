package com.calbedor.mainlib.core;

import android.app.Application;
import android.content.Context;

import com.calbedor.framework.core.PluginContext;

/**
 * Stand-in for the maker's mainlib base Application: keeps the running instance and hands its
 * context to {@link PluginContext}, as the host's base application does for its plug-ins.
 */
public class AHBaseApplication extends Application {

    private static AHBaseApplication sInstance;

    private boolean mInitBaiduSDK;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        PluginContext.getInstance().init(this);
    }

    public static AHBaseApplication getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    /** The map SDK is a stand-in (stubs/com/baidu); initialising it only marks it ready. */
    public void initBaiduSDK(Context context) {
        mInitBaiduSDK = context != null;
    }

    public boolean isInitBaiduSDK() {
        return mInitBaiduSDK;
    }
}
