package com.calbedor.webview.jsbridge.v2;

/** Stand-in for TODO. */
public class AHJsBridgeWebViewClient {
    public interface Callback {
    }

    public interface Method {
    }
}
