package com.calbedor.net;

import android.content.Context;
import android.net.Uri;

/**
 * Replacement for the maker's network library config: keeps the context and switches it is given,
 * and points every API host at the API stand-in when the setting {@code car.api} (system property,
 * or the environment variable {@code CAR_API}) names it, e.g. {@code http://127.0.0.1:8123}:
 * {@code https://host/path?q} is then fetched as {@code http://127.0.0.1:8123/host/path?q}.
 */
public class AHNetConfigs {

    private static final AHNetConfigs INSTANCE = new AHNetConfigs();

    private Context mContext;
    private boolean mRuntimeLog;
    private boolean mDebugLog;
    private boolean mHttpDNSEnable;
    private boolean mReverseProxyEnable;
    private boolean mAntiHijackEnable;
    private String[] mReverseProxys;

    public static AHNetConfigs getInstance() {
        return INSTANCE;
    }

    public void regist(Context context) {
        mContext = context;
    }

    /** Same as {@link #regist}: called again after the switches change. */
    public void init(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setReverseProxys(String[] hosts) {
        mReverseProxys = hosts;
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

    public boolean isHttpDNSEnable() {
        return mHttpDNSEnable;
    }

    public void setReverseProxyEnable(boolean enable) {
        mReverseProxyEnable = enable;
    }

    public void setAntiHijackEnable(boolean enable) {
        mAntiHijackEnable = enable;
    }

    /** The URL to fetch for {@code url}: on the API stand-in when the setting names one. */
    public static String mapUrl(String url) {
        String base = System.getProperty("car.api", System.getenv("CAR_API"));
        if (base == null || base.isEmpty() || url == null || !url.startsWith("http")) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String rest = url.substring(url.indexOf(uri.getAuthority()) + uri.getAuthority().length());
        return base + "/" + uri.getHost() + rest;
    }
}
