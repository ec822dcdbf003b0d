package com.calbedor.webview.listener;

/** Stand-in for TODO. */
public interface WebViewLoginListener {

}
