/*
 * A WebView subclass that registers JS bridge protocols once the bridge framework reports it is
 * ready. Construction builds a default IWebViewBridge, which setIWebViewBridge can replace. On
 * each ready callback, the Java-to-JS protocol is registered once and kept. A JS-to-Java protocol
 * matching the reported version is then swapped in, and the private protocol is rebuilt last.
 */
package com.calbedor.main.car.webview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.calbedor.ahshare.ShareInfoBean;
import com.calbedor.main.car.webview.base.IWebViewBridge;
import com.calbedor.main.car.webview.protocol.CommJavaCallJsProtocolImplV2;
import com.calbedor.main.car.webview.protocol.CommJsCallJavaProtocolImplV1;
import com.calbedor.main.car.webview.protocol.CommJsCallJavaProtocolImplV2;
import com.calbedor.main.car.webview.protocol.CommPrivateJsCallJavaProtocolImplV2;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.v1.JsCallJavaProtocolV1;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.v2.JavaCallJsProtocolV2;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.v2.JsCallJavaProtocolV2;
import com.calbedor.mainlib.common.view.AHLoadProgressWebView;
import com.calbedor.webview.jsbridge.v2.AHJsBridgeWebViewClient;

import java.util.List;

public class CarCommBrowserWebView extends AHLoadProgressWebView {

    private CommJavaCallJsProtocolImplV2 mCommJavaCallJsProtocolImplV2;
    private CommJsCallJavaProtocolImplV1 mCommJsCallJavaProtocolImplV1;
    private CommJsCallJavaProtocolImplV2 mCommJsCallJavaProtocolImplV2;
    private CommPrivateJsCallJavaProtocolImplV2 mCommPrivateJsCallJavaProtocolImplV2;
    /**
     * The V1, V2 and private protocols receive this object when they are constructed. Replacing
     * the field later only reaches protocols built afterwards, such as on the next ready callback
     * or the next addJsCallJavaProtocolV1 call.
     */
    private IWebViewBridge mIWebViewBridge;

    public CarCommBrowserWebView(Context context) {
        super(context);
        init(context);
    }

    public CarCommBrowserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CarCommBrowserWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The default bridge's share, mini-program and scroll-conflict hooks are empty, so those
     * requests from the page have no native effect unless another bridge is set.
     */
    private void init(final Context context){
        mIWebViewBridge = new IWebViewBridge() {
            @Override
            public Activity getActivity() {
                // The cast runs only when getActivity is called, not during construction. It
                // throws ClassCastException if the view was inflated with a context that is not an
                // Activity, such as the application context.
                return (Activity) context;
            }

            @Override
            public String getLoadUrl() {
                // The URL is read at call time, so it reflects whatever page is loaded when the
                // protocol asks.
                return getUrl();
            }

            @Override
            public void setShareInfo(CommJsCallJavaProtocolImplV1.ShareFrom from, String platform, ShareInfoBean info) {

            }

            @Override
            public void launchMiniProgram(String json) {

            }

            @Override
            public void onScrollConflict(List<Integer[]> scrollRects) {

            }
        };
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onJsBridgeFrameworkReady(Object jsBridgeVersion, AHJsBridgeWebViewClient.Callback nativeFuncQueueListener) {
        super.onJsBridgeFrameworkReady(jsBridgeVersion, nativeFuncQueueListener);
        // This is idempotent because of the null guard inside it, so repeated ready callbacks keep
        // the first Java-to-JS instance.
        addJavaCallJsProtocolV2();
        if (jsBridgeVersion != null) {
            // Only the exact string "v2" selects the V2 protocol. "v1", null and any other value,
            // for example "V2" in upper case or "v3", fall back to V1.
            switch (jsBridgeVersion.toString()) {
                case "v1":
                    this.addJsCallJavaProtocolV1();
                    break;
                case "v2":
                    this.addJsCallJavaProtocolV2();
                    break;
                default:
                    this.addJsCallJavaProtocolV1();
                    break;
            }
        } else {
            addJsCallJavaProtocolV1();
        }
        // This runs after the version-specific protocol on every ready callback, and each call
        // replaces the previous instance with a new one built with the current bridge.
        this.remJSCallJavaProtocol(mCommPrivateJsCallJavaProtocolImplV2);
        mCommPrivateJsCallJavaProtocolImplV2 = new CommPrivateJsCallJavaProtocolImplV2(mIWebViewBridge);
        this.addJSCallJavaProtocol(mCommPrivateJsCallJavaProtocolImplV2);
    }


    /**
     * 添加 JavaCallJsProtocolV2
     */
    private void addJavaCallJsProtocolV2() {
        // The guard keeps one instance for the view's lifetime, so callers holding the result of
        // getJavaCallJsProtocol keep a valid reference.
        if (mCommJavaCallJsProtocolImplV2 == null) {
            mCommJavaCallJsProtocolImplV2 = new CommJavaCallJsProtocolImplV2(this);
            this.addJavaCallJSProtocol(mCommJavaCallJsProtocolImplV2);
        }
    }

    /**
     * 添加 JsCallJavaProtocolV1
     */
    public void addJsCallJavaProtocolV1() {
        // Both versions are removed first, so at most one JS-to-Java version is registered at a
        // time. Being public, an outside call also switches a V2 page back to V1.
        removeJSCallJavaProtocol();
        mCommJsCallJavaProtocolImplV1 = new CommJsCallJavaProtocolImplV1(mIWebViewBridge, new JsCallJavaProtocolV1.BaseJsCallJavaProtocolV1ImplCallback() {

            // The image-selection and login callbacks do nothing, so these requests from the page
            // get no reply from this view.
            @Override
            public void selectImage(JsCallJavaProtocolV1.SelectImageCallback selectImageCallback) {

            }

            @Override
            public void selectImageDirectFromCamera(JsCallJavaProtocolV1.SelectImageCallback selectImageCallback) {

            }

            @Override
            public void selectImageDirectFromAlbum(JsCallJavaProtocolV1.SelectImageCallback selectImageCallback) {

            }

            @Override
            public void setLoginSuccessCallback(JsCallJavaProtocolV1.LoginResultCallback loginResultCallback) {

            }

            @Override
            public String getmCurrentPageUrl() {
                return getUrl();
            }
        });
        this.addJSCallJavaProtocol(mCommJsCallJavaProtocolImplV1);
    }

    /**
     * 添加 JsCallJavaProtocolV2
     */
    private void addJsCallJavaProtocolV2() {
        removeJSCallJavaProtocol();
        mCommJsCallJavaProtocolImplV2 = new CommJsCallJavaProtocolImplV2(mIWebViewBridge, new JsCallJavaProtocolV2.BaseJsCallJavaProtocolV1ImplCallback() {
            // These callbacks mirror the V1 set and are likewise empty, leaving image and login
            // requests unanswered.
            @Override
            public void selectImage(JsCallJavaProtocolV2.SelectImageCallback selectImageCallback) {

            }

            @Override
            public void selectImageDirectFromCamera(JsCallJavaProtocolV2.SelectImageCallback selectImageCallback) {

            }

            @Override
            public void selectImageDirectFromAlbum(JsCallJavaProtocolV2.SelectImageCallback selectImageCallback) {

            }

            @Override
            public void setLoginSuccessCallback(JsCallJavaProtocolV2.LoginResultCallback loginResultCallback) {

            }

            @Override
            public String getmCurrentPageUrl() {
                return getUrl();
            }
        });
        this.addJSCallJavaProtocol(mCommJsCallJavaProtocolImplV2);
    }

    /**
     * 移除
     */
    private void removeJSCallJavaProtocol() {
        // Neither field is cleared after removal, so each keeps its last instance and is removed
        // again on every later switch.
        this.remJSCallJavaProtocol(mCommJsCallJavaProtocolImplV1);
        this.remJSCallJavaProtocol(mCommJsCallJavaProtocolImplV2);
    }

    /**
     * 调用 js 总入口
     */
    public JavaCallJsProtocolV2 getJavaCallJsProtocol() {
        // This returns null until the first onJsBridgeFrameworkReady call has created the
        // instance.
        return mCommJavaCallJsProtocolImplV2;
    }


    public void setIWebViewBridge(IWebViewBridge IWebViewBridge) {
        // Protocols already registered keep the previous bridge, so this takes effect only after
        // the next rebuild.
        this.mIWebViewBridge = IWebViewBridge;
    }
}
