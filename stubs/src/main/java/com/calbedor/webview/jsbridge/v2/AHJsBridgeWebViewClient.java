package com.calbedor.webview.jsbridge.v2;

/** Replacement for the web view library's JS bridge types: a bridge method and its callback. */
public class AHJsBridgeWebViewClient {

    /** The answer of a bridge call. */
    public interface Callback {
        void execute(Object result);
    }

    /** A Java method the page calls by name. */
    public interface Method {
        void execute(Object args, Callback callback);
    }
}
