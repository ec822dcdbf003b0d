package com.calbedor.main.car.webview.handler;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The module's settings for the web views its screens embed (H5 pages, VR, loans): JavaScript and
 * web storage on, pages laid out to the view's width, no zoom controls, cache by default rules.
 */
public class WebViewConfigHandler {

    public static void initConfigWebView(Context context, WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
    }
}
