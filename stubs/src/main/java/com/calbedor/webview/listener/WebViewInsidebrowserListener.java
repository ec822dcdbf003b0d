package com.calbedor.webview.listener;

/** Replacement for the web view library's listener of pages to open in the app's own browser. */
public interface WebViewInsidebrowserListener {

    void transOperal(String h5Url);
}
