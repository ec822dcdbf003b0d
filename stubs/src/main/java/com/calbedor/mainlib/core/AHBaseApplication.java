package com.calbedor.mainlib.core;

import android.app.Application;
import android.content.Context;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.common.skin.SkinObservable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's mainlib base Application: keeps the running instance and hands its
 * context to {@link PluginContext}, as the host's base application does for its plug-ins.
 */
public class AHBaseApplication extends Application {

    private static AHBaseApplication sInstance;

    private final SkinObservable mSkinObservable = new SkinObservable();

    private final List<String> mWhiteList = new ArrayList<>();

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

    /** The observers told when the skin changes. */
    public SkinObservable getAtSkinObserable() {
        return mSkinObservable;
    }

    /** Hosts whose pages may call the app's JS bridge; none are configured here. */
    public List<String> getWhitleList() {
        return mWhiteList;
    }
}
