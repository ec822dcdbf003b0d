package com.calbedor.net;

import android.content.Context;

/** Replacement for the maker's network library config: keeps the context and switches it is given. */
public class AHNetConfigs {

    private static final AHNetConfigs INSTANCE = new AHNetConfigs();

    private Context mContext;
    private boolean mRuntimeLog;
    private boolean mDebugLog;
    private boolean mHttpDNSEnable;
    private boolean mReverseProxyEnable;
    private boolean mAntiHijackEnable;

    public static AHNetConfigs getInstance() {
        return INSTANCE;
    }

    public void regist(Context context) {
        mContext = context;
    }

    public void enableRuntimeLog(boolean enable) {
        mRuntimeLog = enable;
    }

    public void enableDebugLog(boolean enable) {
        mDebugLog = enable;
    }

    public void setHttpDNSEnable(boolean enable) {
        mHttpDNSEnable = enable;
    }

    public void setReverseProxyEnable(boolean enable) {
        mReverseProxyEnable = enable;
    }

    public void setAntiHijackEnable(boolean enable) {
        mAntiHijackEnable = enable;
    }
}
