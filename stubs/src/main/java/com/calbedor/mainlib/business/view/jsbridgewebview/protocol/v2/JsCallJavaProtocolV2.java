package com.calbedor.mainlib.business.view.jsbridgewebview.protocol.v2;

/** Stand-in for TODO. */
public class JsCallJavaProtocolV2 {
    public interface BaseJsCallJavaProtocolV1ImplCallback {
    }

    public interface LoginResultCallback {
    }

    public interface SelectImageCallback {
    }
}
