package com.calbedor.mainlib.business.view.jsbridgewebview.protocol.v1;

/** Stand-in for TODO. */
public class JsCallJavaProtocolV1 {
    public interface BaseJsCallJavaProtocolV1ImplCallback {
    }

    public interface LoginResultCallback {
    }

    public interface SelectImageCallback {
    }
}
