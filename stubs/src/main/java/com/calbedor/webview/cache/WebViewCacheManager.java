package com.calbedor.webview.cache;

import com.calbedor.webview.config.WebViewConfig;

/** Replacement for the maker's web view cache manager: keeps the config the application gives it. */
public class WebViewCacheManager {

    private static final WebViewCacheManager INSTANCE = new WebViewCacheManager();

    private WebViewConfig mConfig;

    public static WebViewCacheManager getInstence() {
        return INSTANCE;
    }

    public void init(WebViewConfig config) {
        mConfig = config;
    }
}
