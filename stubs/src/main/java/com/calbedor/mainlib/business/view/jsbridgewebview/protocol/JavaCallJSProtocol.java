package com.calbedor.mainlib.business.view.jsbridgewebview.protocol;

import com.calbedor.mainlib.business.view.jsbridgewebview.BaseJSBridgeWebView;
import com.calbedor.webview.jsbridge.v2.AHJsBridgeWebViewClient;

import org.json.JSONObject;

/** Replacement for mainlib's Java-to-JS protocol: calls the page's methods through its web view. */
public class JavaCallJSProtocol {

    protected final BaseJSBridgeWebView mWebView;

    public JavaCallJSProtocol(BaseJSBridgeWebView webView) {
        mWebView = webView;
    }

    public void executeMethod(String method, JSONObject args, AHJsBridgeWebViewClient.Callback callback) {
        mWebView.executeMethod(method, args, callback);
    }
}
