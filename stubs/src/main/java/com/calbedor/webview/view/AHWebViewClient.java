package com.calbedor.webview.view;

/** Stand-in for TODO. */
public class AHWebViewClient {

}
