package com.calbedor.mainlib.business.view.jsbridgewebview.protocol.v2;

import android.app.Activity;

import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.v1.JsCallJavaProtocolV1;

import java.util.HashMap;
import java.util.List;

/**
 * Replacement for mainlib's v2 JS-to-Java protocol: the v1 methods, and video recording and upload;
 * keeps the page's callbacks awaiting a native page's result, by request code.
 */
public class JsCallJavaProtocolV2 extends JsCallJavaProtocolV1 {

    protected static final HashMap<Integer, JsCallJavaCallback> sNativePageAsyncCallbacks = new HashMap<>();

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
