package com.calbedor.mainlib.business.view.jsbridgewebview;

/** Stand-in for TODO. */
public class BaseJSBridgeWebView {

}
