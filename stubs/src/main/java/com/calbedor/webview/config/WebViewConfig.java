package com.calbedor.webview.config;

import java.util.List;

/** Replacement for the maker's web view library config: keeps what its setters are given. */
public class WebViewConfig {

    private boolean mCacheEnable;
    private List<String> mCacheFilter;
    private String mCachePath;
    private boolean mShouldOverLoadingURL;
    private boolean mUseCustomView;

    public WebViewConfig setmCacheEnable(boolean cacheEnable) {
        mCacheEnable = cacheEnable;
        return this;
    }

    public WebViewConfig setmCacheFilter(List<String> cacheFilter) {
        mCacheFilter = cacheFilter;
        return this;
    }

    public WebViewConfig setmCachePath(String cachePath) {
        mCachePath = cachePath;
        return this;
    }

    public WebViewConfig setShouldOverLoadingURL(boolean shouldOverLoadingURL) {
        mShouldOverLoadingURL = shouldOverLoadingURL;
        return this;
    }

    public WebViewConfig setUseCustomView(boolean useCustomView) {
        mUseCustomView = useCustomView;
        return this;
    }
}
