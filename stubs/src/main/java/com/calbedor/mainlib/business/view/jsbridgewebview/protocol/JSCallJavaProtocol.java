package com.calbedor.mainlib.business.view.jsbridgewebview.protocol;

import android.util.Log;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Replacement for mainlib's JS-to-Java protocol: a set of handlers the page calls by name. Each
 * {@link JSCallJavaMethodInfo} of {@link #getMethodTags} maps a page's method name to a public
 * method {@code name(JSONObject args, JsCallJavaCallback callback)} of the protocol.
 */
public abstract class JSCallJavaProtocol {

    /** The answer of a handler, sent back to the page. */
    public interface JsCallJavaCallback {
        void onCallback(Object result);
    }

    /** A page's method name and the Java method that handles it. */
    public static class JSCallJavaMethodInfo {
        public final String methodName;
        public final String javaMethodName;

        public JSCallJavaMethodInfo(String methodName, String javaMethodName) {
            this.methodName = methodName;
            this.javaMethodName = javaMethodName;
        }
    }

    public abstract List<JSCallJavaMethodInfo> getMethodTags();

    /** Runs the handler of the page's {@code method}; false when this protocol has none. */
    public boolean invoke(String method, JSONObject args, JsCallJavaCallback callback) {
        for (JSCallJavaMethodInfo info : getMethodTags()) {
            if (info.methodName.equals(method)) {
                try {
                    Method handler = getClass().getMethod(info.javaMethodName, JSONObject.class, JsCallJavaCallback.class);
                    handler.invoke(this, args, callback);
                    return true;
                } catch (NoSuchMethodException | IllegalAccessException e) {
                    Log.w("JSCallJavaProtocol", "no handler " + info.javaMethodName, e);
                    return false;
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                }
            }
        }
        return false;
    }
}
