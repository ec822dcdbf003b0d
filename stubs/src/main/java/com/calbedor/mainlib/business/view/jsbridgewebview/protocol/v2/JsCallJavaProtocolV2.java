package com.calbedor.mainlib.business.view.jsbridgewebview.protocol.v2;

import android.app.Activity;

import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.v1.JsCallJavaProtocolV1;

import java.util.List;

/** Replacement for mainlib's v2 JS-to-Java protocol: the v1 methods, and video recording and upload. */
public class JsCallJavaProtocolV2 extends JsCallJavaProtocolV1 {

    public JsCallJavaProtocolV2(Activity activity, BaseJsCallJavaProtocolV1ImplCallback callback) {
        super(activity, callback);
    }

    @Override
    protected List<String> methods() {
        List<String> methods = super.methods();
        methods.add("recordVideo");
        methods.add("uploadVideo");
        return methods;
    }
}
