package com.calbedor.webview.listener;

import java.util.Map;

/** Replacement for the web view library's listener of a page asking the user to sign in. */
public interface WebViewLoginListener {

    void loginOperal(Map<String, String> params);
}
