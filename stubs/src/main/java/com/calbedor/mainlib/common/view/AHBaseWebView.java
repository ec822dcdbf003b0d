package com.calbedor.mainlib.common.view;

/** Stand-in for TODO. */
public class AHBaseWebView {
    public static class AHWebViewClient {
    }
}
