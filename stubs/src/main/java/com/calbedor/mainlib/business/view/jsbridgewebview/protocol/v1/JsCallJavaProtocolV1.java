package com.calbedor.mainlib.business.view.jsbridgewebview.protocol.v1;

import android.app.Activity;

import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.JSCallJavaProtocol;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for mainlib's v1 JS-to-Java protocol: the page's common methods (browser, pay,
 * share, native page, action bar), each handled by the method of the same name. Handlers the
 * subclass does not give answer nothing.
 */
public class JsCallJavaProtocolV1 extends JSCallJavaProtocol {

    /** Picked pictures, as paths. */
    public interface SelectImageCallback {
        void onSelected(List<String> paths);
    }

    /** The end of a sign-in the page asked for. */
    public interface LoginResultCallback {
        void onLoginResult(boolean success);
    }

    /** What the protocol asks of the page's host. */
    public interface BaseJsCallJavaProtocolV1ImplCallback {
        void selectImage(SelectImageCallback callback);

        void selectImageDirectFromCamera(SelectImageCallback callback);

        void selectImageDirectFromAlbum(SelectImageCallback callback);

        void setLoginSuccessCallback(LoginResultCallback callback);

        String getmCurrentPageUrl();
    }

    private static final String[] METHODS = {"appBrowser", "weixinPay", "zhifubaoPay", "setSingleShareInfo",
        "h5Share", "nativePage", "setActionBarInfo", "actionBarInfo", "nativePageAsyncResult",
        "nativeSchemeAsyncResult"};

    protected final Activity mActivity;
    protected final BaseJsCallJavaProtocolV1ImplCallback mProtocalTransfer;

    public JsCallJavaProtocolV1(Activity activity, BaseJsCallJavaProtocolV1ImplCallback callback) {
        mActivity = activity;
        mProtocalTransfer = callback;
    }

    @Override
    public List<JSCallJavaMethodInfo> getMethodTags() {
        List<JSCallJavaMethodInfo> tags = new ArrayList<>();
        for (String method : methods()) {
            tags.add(new JSCallJavaMethodInfo(method, method));
        }
        return tags;
    }

    protected List<String> methods() {
        List<String> methods = new ArrayList<>();
        for (String method : METHODS) {
            methods.add(method);
        }
        return methods;
    }

    public void appBrowser(JSONObject param, JsCallJavaCallback callback) {
    }

    public void weixinPay(JSONObject param, JsCallJavaCallback callback) {
    }

    public void zhifubaoPay(JSONObject param, JsCallJavaCallback callback) {
    }

    public void setSingleShareInfo(JSONObject param, JsCallJavaCallback callback) {
    }

    public void h5Share(JSONObject param, JsCallJavaCallback callback) {
    }

    public void nativePage(JSONObject param, JsCallJavaCallback callback) {
    }

    public void setActionBarInfo(JSONObject param, JsCallJavaCallback callback) {
    }

    public void actionBarInfo(JSONObject param, JsCallJavaCallback callback) {
    }

    public void nativePageAsyncResult(JSONObject param, JsCallJavaCallback callback) {
    }

    public void nativeSchemeAsyncResult(JSONObject param, JsCallJavaCallback callback) {
    }
}
