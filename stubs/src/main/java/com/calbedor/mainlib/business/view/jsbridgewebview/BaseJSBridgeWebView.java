package com.calbedor.mainlib.business.view.jsbridgewebview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.JSCallJavaProtocol;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.JavaCallJSProtocol;
import com.calbedor.webview.jsbridge.v2.AHJsBridgeWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement for mainlib's JS-bridge web view. The page talks to Java through the JavaScript
 * object {@value #JS_OBJECT}:
 * <ul>
 * <li>{@code AHJsBridge.ready(version)}: the page's bridge is up ({@link #onJsBridgeFrameworkReady});</li>
 * <li>{@code AHJsBridge.invoke(method, argsJson, callbackId)}: runs the Java handler of
 * {@code method} (a method bound by {@link #bindProtocolMethod}, else the first JS-to-Java protocol
 * naming it), whose answer reaches the page as {@code AHJsBridge_callback(callbackId, result)};</li>
 * <li>{@code AHJsBridge.callback(callbackId, resultJson)}: the page's answer to a Java call made by
 * {@link #executeMethod}, which asks the page with {@code AHJsBridge_invoke(method, args, callbackId)}.</li>
 * </ul>
 * Calls from the page run on the main thread.
 */
public class BaseJSBridgeWebView extends WebView {

    public static final String JS_OBJECT = "AHJsBridge";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<JSCallJavaProtocol> mJsCallJavaProtocols = new ArrayList<>();
    private final List<JavaCallJSProtocol> mJavaCallJsProtocols = new ArrayList<>();
    private final Map<String, AHJsBridgeWebViewClient.Method> mBoundMethods = new HashMap<>();
    private final Map<String, AHJsBridgeWebViewClient.Callback> mPendingCalls = new HashMap<>();
    private int mNextCallId;
    private boolean mReady;

    public BaseJSBridgeWebView(Context context) {
        this(context, null);
    }

    public BaseJSBridgeWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public BaseJSBridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageBridge(), JS_OBJECT);
    }

    /** The page's bridge is up, at the given version: the protocols are set up from here. */
    public void onJsBridgeFrameworkReady(Object jsBridgeVersion, AHJsBridgeWebViewClient.Callback nativeFuncQueueListener) {
        mReady = true;
    }

    public void addJSCallJavaProtocol(JSCallJavaProtocol protocol) {
        if (protocol != null && !mJsCallJavaProtocols.contains(protocol)) {
            mJsCallJavaProtocols.add(protocol);
        }
    }

    public void remJSCallJavaProtocol(JSCallJavaProtocol protocol) {
        mJsCallJavaProtocols.remove(protocol);
    }

    public void addJavaCallJSProtocol(JavaCallJSProtocol protocol) {
        if (protocol != null && !mJavaCallJsProtocols.contains(protocol)) {
            mJavaCallJsProtocols.add(protocol);
        }
    }

    public void bindProtocolMethod(String method, AHJsBridgeWebViewClient.Method handler) {
        mBoundMethods.put(method, handler);
    }

    /** Calls the page's {@code method}; its answer goes to {@code callback}. */
    public void executeMethod(String method, JSONObject args, AHJsBridgeWebViewClient.Callback callback) {
        String callId = "java" + (mNextCallId++);
        if (callback != null) {
            mPendingCalls.put(callId, callback);
        }
        evaluateJavascript("window.AHJsBridge_invoke && AHJsBridge_invoke(" + JSONObject.quote(method) + ","
                + (args == null ? "null" : args.toString()) + "," + JSONObject.quote(callId) + ")", null);
    }

    /** Runs the Java handler of the page's {@code method} and sends its answer back to the page. */
    protected void dispatchPageCall(String method, Object args, final String callbackId) {
        if (!mReady) {
            onJsBridgeFrameworkReady(null, null);
        }
        AHJsBridgeWebViewClient.Method bound = mBoundMethods.get(method);
        if (bound != null) {
            bound.execute(args, result -> answerPage(callbackId, result));
            return;
        }
        JSONObject jsonArgs = args instanceof JSONObject ? (JSONObject) args : new JSONObject();
        for (JSCallJavaProtocol protocol : new ArrayList<>(mJsCallJavaProtocols)) {
            if (protocol.invoke(method, jsonArgs, result -> answerPage(callbackId, result))) {
                return;
            }
        }
        Log.w("JSBridge", "no handler for " + method);
    }

    private void answerPage(String callbackId, Object result) {
        if (callbackId == null) {
            return;
        }
        String value = result == null ? "null" : result instanceof String ? JSONObject.quote((String) result) : result.toString();
        evaluateJavascript("window.AHJsBridge_callback && AHJsBridge_callback(" + JSONObject.quote(callbackId) + ","
                + value + ")", null);
    }

    private static Object parse(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new JSONTokener(json).nextValue();
        } catch (JSONException e) {
            return json;
        }
    }

    /** The JavaScript object the page calls. */
    public class PageBridge {

        @JavascriptInterface
        public void ready(final String version) {
            mMainHandler.post(() -> onJsBridgeFrameworkReady(version, null));
        }

        @JavascriptInterface
        public void invoke(final String method, final String argsJson, final String callbackId) {
            mMainHandler.post(() -> dispatchPageCall(method, parse(argsJson), callbackId));
        }

        @JavascriptInterface
        public void callback(final String callbackId, final String resultJson) {
            mMainHandler.post(() -> {
                AHJsBridgeWebViewClient.Callback callback = mPendingCalls.remove(callbackId);
                if (callback != null) {
                    callback.execute(parse(resultJson));
                }
            });
        }
    }
}
