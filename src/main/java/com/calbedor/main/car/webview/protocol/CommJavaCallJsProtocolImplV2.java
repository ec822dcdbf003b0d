/*
 * Sends native events to the page's JavaScript and reads share data back from it over the
 * JS-bridge web view given to the superclass. The notify methods build a JSON text envelope of
 * returncode, message and result, parse it, and pass it with a page method name to the inherited
 * executeMethod. Share success and failure both go to nativesharefinish, and city choices go to
 * choosecityfinish, so the page tells the outcomes apart by returncode. getShareInfo works the
 * other way: it calls getshareinfo and turns the asynchronous reply into a ShareInfo, or null, for
 * the caller's callback.
 */
package com.calbedor.main.car.webview.protocol;

import android.text.TextUtils;

import com.calbedor.mainlib.business.view.jsbridgewebview.BaseJSBridgeWebView;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.v2.JavaCallJsProtocolV2;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.webview.jsbridge.v2.AHJsBridgeWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java调JS协议公共实现–公共工程
 *
 */
public class CommJavaCallJsProtocolImplV2 extends JavaCallJsProtocolV2 {
    private static final String TAG = "CommJavaCallJsProtocolImpl";

    public CommJavaCallJsProtocolImplV2(BaseJSBridgeWebView webView) {
        super(webView);
    }

    public void getShareInfo(final JavaCallJsProtocolV2.GetShareInfoCallback currentCallback) {
        // No parameters are sent, and the reply arrives later in execute, so the caller must not
        // expect a result when this method returns.
        executeMethod("getshareinfo", null, new AHJsBridgeWebViewClient.Callback() {
            public void execute(Object result) {
                // The callback is invoked exactly once on every path, with null for any unusable
                // reply.
                if (result == null) {
                    LogUtil.w(TAG, "getshareinfo result null");
                    currentCallback.onCallback(null);
                } else if (result instanceof JSONObject) {
                    JSONObject resultJson = (JSONObject) result;
                    // optString yields an empty string for a missing key, so isEmpty treats absent
                    // and blank fields alike. The fields are checked in the order platform, url,
                    // title, content, imgurl, and the first failure stops the rest; for example,
                    // {"platform":"a","url":"b"} fails at title.
                    String platform = resultJson.optString("platform");
                    if (TextUtils.isEmpty(platform)) {
                        LogUtil.w(TAG, "getshareinfo no platform");
                        currentCallback.onCallback(null);
                        return;
                    }
                    String url = resultJson.optString("url");
                    if (TextUtils.isEmpty(url)) {
                        LogUtil.w(TAG, "getshareinfo no url");
                        currentCallback.onCallback(null);
                        return;
                    }
                    String title = resultJson.optString("title");
                    if (TextUtils.isEmpty(title)) {
                        LogUtil.w(TAG, "getshareinfo no title");
                        currentCallback.onCallback(null);
                        return;
                    }
                    String content = resultJson.optString("content");
                    if (TextUtils.isEmpty(content)) {
                        LogUtil.w(TAG, "getshareinfo no content");
                        currentCallback.onCallback(null);
                        return;
                    }
                    String imgUrl = resultJson.optString("imgurl");
                    if (TextUtils.isEmpty(imgUrl)) {
                        LogUtil.w(TAG, "getshareinfo no imgUrl");
                        currentCallback.onCallback(null);
                        return;
                    }
                    // Built only once all five fields are non-empty.
                    ShareInfo info = new ShareInfo(platform, url, title, content, imgUrl);
                    currentCallback.onCallback(info);
                } else {
                    LogUtil.w(TAG, "getshareinfo result not json object");
                    currentCallback.onCallback(null);
                }
            }
        });
    }

    @Override
    public void shareSuccessNotify(String platform) {
        // quote escapes the text, and String.valueOf turns a null platform into the word null. For
        // platform "x", the result is {"returncode":0,"message":"ok","result":{"platform":"x"}}.
        String paramJsonStr = "{\"returncode\":0,\"message\":\"ok\",\"result\":{\"platform\":"
                + JSONObject.quote(String.valueOf(platform)) + "}}";
        JSONObject json = null;
        try {
            json = new JSONObject(paramJsonStr);
        } catch (JSONException e) {
            LogUtil.e(TAG, "share success notify", e);
        }
        executeMethod("nativesharefinish", json, null);
    }

    @Override
    public void shareFailureNotify(String reason) {
        // The reason becomes the quoted message with an empty result object, and returncode 1
        // marks failure.
        String paramJsonStr = "{\"returncode\":1,\"message\":" + JSONObject.quote(String.valueOf(reason))
                + ",\"result\":{}}";
        JSONObject json = null;
        try {
            json = new JSONObject(paramJsonStr);
        } catch (JSONException e) {
            LogUtil.e(TAG, "share failure notify", e);
        }
        executeMethod("nativesharefinish", json, null);
    }

    /**
     * @param pid
     * @param cid
     * @category 选择城市成功回调
     */
    public void chooseCitySuccessNotify(int pid, int cid) {
        // The ids are ints, so they are spliced in unquoted. For example, pid 3 and cid 7 give
        // result {"pid":3,"cid":7}.
        String paramJsonStr = "{\"returncode\":0,\"message\":\"ok\",\"result\":{\"pid\":" + pid + ",\"cid\":" + cid + "}}";
        JSONObject json = null;
        try {
            json = new JSONObject(paramJsonStr);
        } catch (JSONException e) {
            LogUtil.e(TAG, "choose city success notify", e);
        }
        executeMethod("choosecityfinish", json, null);
    }

    /**
     * @param message
     * @category 选择城市失败回调
     */
    public void chooseCityFailureNotify(String message) {
        // Uses the same failure shape as shareFailureNotify but goes to the page's city-choice
        // handler.
        String paramJsonStr = "{\"returncode\":1,\"message\":" + JSONObject.quote(String.valueOf(message))
                + ",\"result\":{}}";
        JSONObject json = null;
        try {
            json = new JSONObject(paramJsonStr);
        } catch (JSONException e) {
            LogUtil.e(TAG, "choose city failure notify", e);
        }
        executeMethod("choosecityfinish", json, null);
    }

    /**
     * The page-side JavaScript method name used by onWebRefreshView.
     */
    public static final String ONWEBREFRESHVIEW = "onWebRefreshView";

    public void onWebRefreshView() {
        String paramJsonStr = "";
        JSONObject json = null;
        try {
            json = new JSONObject(paramJsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        executeMethod(ONWEBREFRESHVIEW, json, null);
    }

    /**
     * An inner, non-static class, so instances are tied to an enclosing protocol object. It is
     * only created by getShareInfo with non-empty values.
     */
    public class ShareInfo implements JavaCallJsProtocolV2.ShareInfo {
        private String platform;
        private String url;
        private String title;
        private String content;
        private String imgUrl;

        public ShareInfo(String platform, String url, String title, String content, String imgUrl) {
            this.platform = platform;
            this.url = url;
            this.title = title;
            this.content = content;
            this.imgUrl = imgUrl;
        }

        public String getPlatform() {
            return platform;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        /**
         * Fixed values: options are always empty and extra options always null, since neither is
         * read from the page reply.
         */
        public String getOptions() {
            return "";
        }

        public String getExtOptions() {
            return null;
        }
    }
}
