/*
 * Answers JavaScript bridge calls from a web page hosted by an IWebViewBridge by opening the
 * in-app browser or native pages, starting a share, or querying a content provider. It replies to
 * the page through a JsCallJavaCallback carrying a JSON object of returncode, message and result.
 * Most calls validate their parameters first and reply at once with returncode 1 when a value is
 * missing. Share requests and pages opened for a result reply later: their callbacks are parked in
 * static fields, and the static h5ShareSuccessCallback, h5ShareFailureCallback and
 * handleAsyncResult methods answer them when the outcome arrives. Because that state is static,
 * every instance of this class shares it.
 */
package com.calbedor.main.car.webview.protocol;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.ahshare.ShareInfoBean;
import com.calbedor.framework.core.PluginsInfo;
import com.calbedor.framework.tools.PluginConstant;
import com.calbedor.main.car.webview.base.IWebViewBridge;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.JSCallJavaProtocol;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.v1.JsCallJavaProtocolV1;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名称：jsCallJava协议的V1版本
 */
public class CommJsCallJavaProtocolImplV1 extends JsCallJavaProtocolV1 {
    private static final String TAG = "JsCallJavaImpl";

    /**
     * Origin of a share request; h5Share passes H5 to the bridge's setShareInfo.
     */
    public static enum ShareFrom {
        H5, NATIVE, NULL
    }

    /**
     * Intent extra that handleAsyncResult reads for the error message when the opened page returns
     * a result code other than RESULT_OK.
     */
    public static final String KEY_OF_NATIVE_ASYNC_ERR = "native_async_err";
    /**
     * Intent extra that handleAsyncResult reads on RESULT_OK; its value must parse as a JSON
     * object, or the page gets a returncode 1 reply.
     */
    public static final String KEY_OF_NATIVE_ASYNC_DAT = "native_async_dat";

    private static final String JS_RESULT_OK = "{\"returncode\":0,\"message\":\"ok\",\"result\":{}}";
    /**
     * Fixed request code given to startActivityForResult for every page opened for a result.
     * handleAsyncResult acts only on this value, while the per-call code from the page is kept as
     * the key in sNativePageAsyncCallbacks.
     */
    private static final int NATIVE_PAGE_ASYNC_REQUEST_CODE = 1996;
    /**
     * Pending callbacks of pages opened for a result, keyed by the page-supplied or random request
     * code. A second request with the same code replaces the earlier callback; handleAsyncResult
     * removes entries as it answers them.
     */
    static HashMap<Integer, JsCallJavaCallback> sNativePageAsyncCallbacks = new HashMap<Integer, JsCallJavaCallback>();

    /**
     * Callback of the most recent h5Share call. It is not cleared after a reply, so each later
     * success or failure notice goes to this same callback until h5Share stores another.
     */
    private static JsCallJavaCallback sH5ShareCallback;

    /**
     * Bridge that supplies the host activity for starting pages and content queries, and that
     * receives share info.
     */
    private IWebViewBridge mIWebViewBridge;

    /**
     * The bridge must be non-null, because its activity is read first to build the base protocol.
     */
    public CommJsCallJavaProtocolImplV1(IWebViewBridge api, BaseJsCallJavaProtocolV1ImplCallback callBack) {
        super(api.getActivity(), callBack);
        this.mIWebViewBridge = api;
        Log.i(TAG, "JsCallJavaImpl start");
    }

    @Override
    public void appBrowser(JSONObject param, JsCallJavaCallback callback) {
        // optString yields an empty string for an absent key, so a missing url and an empty one
        // both take the error branch.
        String url = param.optString("url");
        if (TextUtils.isEmpty(url)) {
            JSONObject result = null;
            try {
                result = new JSONObject("{\"returncode\":1,\"message\":\"no url\",\"result\":{}}");
            } catch (JSONException e) {
                LogUtil.e(TAG, "app browser", e);
            }
            // Without a callback no reply can be sent, so this case is only logged.
            if (callback == null) {
                LogUtil.w(TAG, "app browser callback null");
            } else {
                callback.onCallback(result);
            }
        } else {
            // Opens the url in the app's own browser activity, then reports success at once
            // without waiting for the page to load.
            CommBrowserActivity.invokeAndCurUrl(mIWebViewBridge.getActivity(), url, "");
            JSONObject result = null;
            try {
                result = new JSONObject("{\"returncode\":0,\"message\":\"ok\",\"result\":{}}");
            } catch (JSONException e) {
                LogUtil.e(TAG, "app browser", e);
            }
            if (callback == null) {
                LogUtil.w(TAG, "app browser callback null");
            } else {
                callback.onCallback(result);
            }
        }
    }

    @Override
    public void weixinPay(JSONObject param, JsCallJavaCallback callback) {
    }

    @Override
    public void zhifubaoPay(JSONObject param, JsCallJavaCallback callback) {
    }

    @Override
    public void setSingleShareInfo(JSONObject param, JSCallJavaProtocol.JsCallJavaCallback callback) {

    }

    @Override
    public void h5Share(JSONObject param, JsCallJavaCallback callback) {
        // Required fields are checked in the order platform, url, title, content, and the first
        // empty one sets the error message; a call missing both url and title reports only "no
        // url".
        String platform = param.optString("platform");
        if (TextUtils.isEmpty(platform)) {
            JSONObject result = null;
            try {
                result = new JSONObject("{\"returncode\":1,\"message\":\"no platform\",\"result\":{}}");
            } catch (JSONException e) {
                LogUtil.e(TAG, "h5 share", e);
            }
            if (callback == null) {
                LogUtil.w(TAG, "h5 share callback null");
            } else {
                callback.onCallback(result);
            }
        } else {
            String url = param.optString("url");
            if (TextUtils.isEmpty(url)) {
                JSONObject result = null;
                try {
                    result = new JSONObject("{\"returncode\":1,\"message\":\"no url\",\"result\":{}}");
                } catch (JSONException e) {
                    LogUtil.e(TAG, "h5 share", e);
                }
                if (callback == null) {
                    LogUtil.w(TAG, "h5 share callback null");
                } else {
                    callback.onCallback(result);
                }
            } else {
                String title = param.optString("title");
                if (TextUtils.isEmpty(title)) {
                    JSONObject result = null;
                    try {
                        result = new JSONObject("{\"returncode\":1,\"message\":\"no title\",\"result\":{}}");
                    } catch (JSONException e) {
                        LogUtil.e(TAG, "h5 share", e);
                    }
                    if (callback == null) {
                        LogUtil.w(TAG, "h5 share callback null");
                    } else {
                        callback.onCallback(result);
                    }
                } else {
                    String content = param.optString("content");
                    if (TextUtils.isEmpty(content)) {
                        JSONObject result = null;
                        try {
                            result = new JSONObject("{\"returncode\":1,\"message\":\"no content\",\"result\":{}}");
                        } catch (JSONException e) {
                            LogUtil.e(TAG, "h5 share", e);
                        }
                        if (callback == null) {
                            LogUtil.w(TAG, "h5 share callback null");
                        } else {
                            callback.onCallback(result);
                        }
                    } else {
                        // The image url is optional: an absent imgurl becomes an empty string and
                        // the share still proceeds.
                        String picurl = param.optString("imgurl");
                        // No reply is sent here; the callback is parked until one of the static
                        // share callbacks below reports the outcome.
                        sH5ShareCallback = callback;
                        ShareInfoBean entity = new ShareInfoBean(title, content, url, picurl);
                        mIWebViewBridge.setShareInfo(ShareFrom.H5, platform, entity);
                    }
                }
            }
        }
    }

    /**
     * Answers the parked h5Share callback with success and echoes the platform. For platform sms
     * the reply is {"returncode":0,"message":"ok","result":{"platform":"sms"}}. The value is
     * inserted without escaping, so a platform containing a double quote fails to parse and the
     * callback receives null.
     */
    public static void h5ShareSuccessCallback(String platform) {
        String resultStr = "{\"returncode\":0,\"message\":\"ok\",\"result\":{\"platform\":\"" + platform + "\"}}";
        JSONObject result = null;
        try {
            result = new JSONObject(resultStr);
        } catch (JSONException e) {
            LogUtil.e(TAG, "h5 share success callback", e);
        }
        if (sH5ShareCallback == null) {
            LogUtil.w(TAG, "h5 share callback null");
        } else {
            sH5ShareCallback.onCallback(result);
        }
    }

    /**
     * Answers the parked h5Share callback with failure and the given message, built the same way
     * as the success reply; a null errmsg appears as the text null in the message.
     */
    public static void h5ShareFailureCallback(String errmsg) {
        String resultStr = "{\"returncode\":1,\"message\":\"" + errmsg + "\",\"result\":{}}";
        JSONObject result = null;
        try {
            result = new JSONObject(resultStr);
        } catch (JSONException e) {
            LogUtil.e(TAG, "h5 share failure callback", e);
        }
        if (sH5ShareCallback == null) {
            LogUtil.w(TAG, "h5 share callback null");
        } else {
            sH5ShareCallback.onCallback(result);
        }
    }

    @Override
    public void nativePage(JSONObject param, JsCallJavaCallback callback) {
        // Same empty-url rule as appBrowser.
        String url = param.optString("url");
        if (TextUtils.isEmpty(url)) {
            JSONObject result = null;
            try {
                result = new JSONObject("{\"returncode\":1,\"message\":\"no url\",\"result\":{}}");
            } catch (JSONException e) {
                LogUtil.e(TAG, "native page", e);
            }
            if (callback == null) {
                LogUtil.w(TAG, "native page callback null");
            } else {
                callback.onCallback(result);
            }
        } else {
            // In a plugin build the page is not opened until PluginsInfo reports that it is
            // initialised; until then the caller gets returncode 1.
            if (PluginConstant.isPlugin() && !PluginsInfo.getInstance().isInited()) {
                LogUtil.w(TAG, "plugins not inited");
                JSONObject jobj = null;
                try {
                    jobj = new JSONObject("{\"returncode\":1,\"message\":\"plugins not inited\",\"result\":{}}");
                } catch (JSONException e) {
                    LogUtil.e(TAG, "native page", e);
                }
                if (callback == null) {
                    LogUtil.w(TAG, "native page callback null");
                } else {
                    callback.onCallback(jobj);
                }
            } else {
                // The url goes to the system as an ACTION_VIEW intent, so whichever activity is
                // registered for its scheme opens. Success is reported as soon as the start is
                // requested.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                IntentHelper.startActivity(mIWebViewBridge.getActivity(), intent);
                JSONObject result = null;
                try {
                    result = new JSONObject("{\"returncode\":0,\"message\":\"ok\",\"result\":{}}");
                } catch (JSONException e) {
                    LogUtil.e(TAG, "native page", e);
                }
                if (callback == null) {
                    LogUtil.w(TAG, "native page callback null");
                } else {
                    callback.onCallback(result);
                }
            }
        }
    }

    @Override
    public void setActionBarInfo(JSONObject param, JsCallJavaCallback callback) {

    }

    @Override
    public void actionBarInfo(JSONObject param, JsCallJavaCallback callback) {

    }

    @Override
    public void nativePageAsyncResult(JSONObject param, JsCallJavaCallback callback) {
        String url = param.optString("url");
        if (TextUtils.isEmpty(url)) {
            JSONObject result = null;
            try {
                result = new JSONObject("{\"returncode\":1,\"message\":\"no url\",\"result\":{}}");
            } catch (JSONException e) {
                LogUtil.e(TAG, "native page async result", e);
            }
            if (callback == null) {
                LogUtil.w(TAG, "native page async result callback null");
            } else {
                callback.onCallback(result);
            }
        } else {
            // Uses the request code from the page, or a random value in [0, Integer.MAX_VALUE)
            // when it is absent. The random draw happens on every call, because the default
            // argument is evaluated before optInt runs.
            int requestCode = param.optInt("requestcode", new Random().nextInt(Integer.MAX_VALUE));
            if (PluginConstant.isPlugin() && !PluginsInfo.getInstance().isInited()) {
                LogUtil.w(TAG, "plugins not inited");
                JSONObject jobj = null;
                try {
                    jobj = new JSONObject("{\"returncode\":1,\"message\":\"plugins not inited\",\"result\":{}}");
                } catch (JSONException e) {
                    LogUtil.e(TAG, "native page async result", e);
                }
                if (callback == null) {
                    LogUtil.w(TAG, "native page async result callback null");
                } else {
                    callback.onCallback(jobj);
                }
            } else {
                // The callback is keyed by the per-call code, but the activity starts with the
                // fixed code. handleAsyncResult therefore matches on the fixed code and answers
                // from this map, not by the code it receives.
                sNativePageAsyncCallbacks.put(requestCode, callback);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                IntentHelper.startActivityForResult(mIWebViewBridge.getActivity(), intent, NATIVE_PAGE_ASYNC_REQUEST_CODE);
            }
        }
    }

    /**
     * Delivers an activity result to pending callbacks. A non-OK result answers the first entry
     * visited with returncode 1 and the KEY_OF_NATIVE_ASYNC_ERR message, then stops. An OK result
     * whose data does not parse as JSON answers one entry with an error and stops. Valid data is
     * sent to every remaining entry, each tagged with its own request code. HashMap gives no fixed
     * visiting order.
     */
    public static synchronized void handleAsyncResult(int requestCode, int resultCode, Intent data) {
        Iterator<Map.Entry<Integer, JsCallJavaCallback>> ite = sNativePageAsyncCallbacks.entrySet().iterator();
        while (ite.hasNext()) {
            Map.Entry<Integer, JsCallJavaCallback> entry = ite.next();
            // The entry leaves the map before its reply is built, so it is gone even when its
            // callback is null.
            ite.remove();
            int theRequestCode = entry.getKey();
            JsCallJavaCallback theCallback = entry.getValue();
            // A request code other than NATIVE_PAGE_ASYNC_REQUEST_CODE matches neither branch, so
            // the loop runs through and removes every entry without replying.
            if (resultCode != Activity.RESULT_OK && requestCode == NATIVE_PAGE_ASYNC_REQUEST_CODE) {
                // With no intent the message is empty, and isEmpty turns a null extra into an
                // empty message rather than the text null.
                String errMsg = data == null ? "" : data.getStringExtra(KEY_OF_NATIVE_ASYNC_ERR);
                String result = "{\"returncode\":1,\"message\":\"" + (TextUtils.isEmpty(errMsg) ? "" : errMsg) + "\",\"result\":{}}";
                JSONObject jobj = null;
                try {
                    jobj = new JSONObject(result);
                } catch (JSONException e) {
                    LogUtil.e(TAG, "native page async result", e);
                }
                if (theCallback == null) {
                    LogUtil.w(TAG, "native page async result callback null");
                } else {
                    theCallback.onCallback(jobj);
                }
                break;
            } else if (resultCode == Activity.RESULT_OK && requestCode == NATIVE_PAGE_ASYNC_REQUEST_CODE) {
                // A missing intent counts as an empty JSON object.
                String resultData = data == null ? "{}" : data.getStringExtra(KEY_OF_NATIVE_ASYNC_DAT);
                boolean hasExp = false;
                try {
                    // Parsed only to validate it; the raw text, not this object, is spliced into
                    // the reply below.
                    new JSONObject(resultData);
                } catch (JSONException e) {
                    LogUtil.e(TAG, "native page async result result data not json object", e);
                    hasExp = true;
                }
                if (hasExp) {
                    JSONObject jobj = null;
                    try {
                        jobj = new JSONObject("{\"returncode\":1,\"message\":\"result data not json object\",\"result\":{}}");
                    } catch (JSONException e) {
                        LogUtil.e(TAG, "native page async result", e);
                    }
                    if (theCallback == null) {
                        LogUtil.w(TAG, "native page async result callback null");
                    } else {
                        theCallback.onCallback(jobj);
                    }
                    break;
                } else {
                    // Example: entry key 42 with data {"id":5} yields
                    // {"returncode":0,"message":"ok","result":{"requestcode":42,"data":{"id":5}}}.
                    String result = "{\"returncode\":0,\"message\":\"ok\",\"result\":{\"requestcode\":" + theRequestCode + ",\"data\":" + (TextUtils.isEmpty(resultData) ? "{}" : resultData) + "}}";
                    JSONObject jobj = null;
                    try {
                        jobj = new JSONObject(result);
                    } catch (JSONException e) {
                        LogUtil.e(TAG, "native page async result", e);
                    }
                    // A null callback ends the loop and leaves later entries pending for the next
                    // result; a non-null one lets the loop go on to the next entry.
                    if (theCallback == null) {
                        LogUtil.w(TAG, "native page async result callback null");
                        break;
                    }
                    theCallback.onCallback(jobj);
                }
            }
        }
    }

    /**
     * jsbridgewebview 的scheme能力
     */
    @Override
    public void nativeSchemeAsyncResult(final JSONObject param, final JsCallJavaCallback callback) {
        // A null param, or an actiontype other than present or invoke, returns without replying to
        // the page.
        if (param != null) {
            final String url = param.optString("url");
            LogUtil.i(TAG, "nativeinvoke" + url);
            // Defaults to 0 when absent; it is used only to tag the invoke reply.
            final int requestcode = param.optInt("requestcode");
            // 协议类型
            String actiontype = param.optString("actiontype");
            param.optString("showtype");
            if (!TextUtils.isEmpty(actiontype)) {
                // 类似于startactvity
                if ("present".equals(actiontype)) {
                    // Follows the same steps as nativePageAsyncResult: a random default code, the
                    // plugin check, the callback parked in the shared map, and the activity
                    // started with the fixed request code.
                    int requestCode = param.optInt("requestcode", new Random().nextInt(Integer.MAX_VALUE));
                    if (PluginConstant.isPlugin() && !PluginsInfo.getInstance().isInited()) {
                        LogUtil.w(TAG, "plugins not inited");
                        JSONObject objResult = null;
                        try {
                            objResult = new JSONObject("{\"returncode\":1,\"message\":\"plugins not inited\",\"result\":{}}");
                        } catch (JSONException e) {
                            LogUtil.e(TAG, "native page async result", e);
                        }
                        if (callback == null) {
                            LogUtil.w(TAG, "native page async result callback null");
                        } else {
                            callback.onCallback(objResult);
                        }
                    } else {
                        sNativePageAsyncCallbacks.put(requestCode, callback);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        IntentHelper.startActivityForResult(mIWebViewBridge.getActivity(), intent, NATIVE_PAGE_ASYNC_REQUEST_CODE);
                    }
                    // 通过ContentProvider查询调用
                } else if ("invoke".equals(actiontype)) {
                    // Only urls that begin with the scheme prefix checked here are rewritten into
                    // a content-provider query; any other url gets an "invalid url" error.
                    if (!TextUtils.isEmpty(url) && url.startsWith("autohome")) {
                        try {
                            if (mIWebViewBridge != null
                                    && mIWebViewBridge.getActivity() != null) {
                                // The query runs off the main thread, and onQueryComplete runs on
                                // the thread that created the handler, so the reply reaches the
                                // page there.
                                AsyncQueryHandler asyncQuery = new AsyncQueryHandler(
                                        mIWebViewBridge.getActivity().getContentResolver()) {
                                    @Override
                                    protected void onQueryComplete(int token,
                                                                   Object cookie, Cursor cursor) {
                                        super.onQueryComplete(token, cookie, cursor);
                                        String resultJsModel = null;
                                        // Only the _result column of the first row is read. With
                                        // no cursor or no rows the value stays null and is spliced
                                        // in as JSON null.
                                        if (cursor != null && cursor.moveToFirst()) {
                                            int index = cursor.getColumnIndex("_result");
                                            resultJsModel = cursor.getString(index);
                                        }
                                        LogUtil.i(TAG, "onQueryComplete:=====>>>" + resultJsModel);
                                        // Unlike handleAsyncResult, this quotes the request code,
                                        // so the page receives it as a string, for example
                                        // "requestcode": "3". The provider's text is inserted raw
                                        // and must itself be valid JSON, or the callback receives
                                        // null.
                                        String result = "{\"returncode\": 0,\"message\": \"ok\",\"result\": {\"requestcode\": \""
                                                + requestcode + "\",\"data\": " + resultJsModel + "}}";
                                        LogUtil.i(TAG, "result:=====>>>" + result);
                                        JSONObject objResult = null;
                                        try {
                                            objResult = new JSONObject(result);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        callback.onCallback(objResult);
                                    }
                                };
                                Uri uri = Uri.parse(url);
                                String path = changeScheme(uri);
                                LogUtil.i(TAG, "contentProviderUri:=====>>>" + path);
                                // The token 101 is passed back to onQueryComplete, which does not
                                // read it.
                                asyncQuery.startQuery(101, null,
                                        Uri.parse(path), null, null, null, null);
                            }
                        } catch (Exception e) {
                            // An exception while the query is set up is logged, and the page gets
                            // no reply.
                            LogUtil.i(TAG, "return exception:" + e.getMessage());
                        }
                    } else {
                        String resultjson = getErrorJsonResult("invalid url");
                        JSONObject result = null;
                        try {
                            result = new JSONObject(resultjson);
                        } catch (JSONException e) {
                            LogUtil.e(TAG, "native page async result", e);
                        }
                        if (callback == null) {
                            LogUtil.w(TAG,
                                    "native page async result callback null");
                        } else {
                            callback.onCallback(result);
                        }
                    }
                }
            }
        }
    }

    /**
     * 生成错误结果json
     */
    private String getErrorJsonResult(String error) {
        // The message is inserted unescaped via %s; for "invalid url" the result is
        // {"returncode":1,"message":"invalid url","result":{}}.
        String jsonfomat = "{\"returncode\":1,\"message\":\"%s\",\"result\":{}}";
        return String.format(jsonfomat, error);
    }

    /**
     * 把autohome scheme的地址转换为content provider地址
     */
    private String changeScheme(Uri uri) {
        StringBuilder builder = new StringBuilder();
        builder.append(ContentResolver.SCHEME_CONTENT).append(":").append("//");
        builder.append("com.calbedor.provider.jsbridge.InvokeNativeLogic").append("/");
        builder.append(uri.getHost());
        int port = uri.getPort();
        // getPort returns -1 when the url names no port, so only an explicit port is carried over.
        if (port != -1) {
            builder.append(":").append(port);
        }
        builder.append(uri.getPath());
        String quey = uri.getQuery();
        // An empty query or fragment is dropped rather than leaving a bare ? or #.
        if (!TextUtils.isEmpty(quey)) {
            builder.append("?").append(quey);
        }
        String frag = uri.getFragment();
        if (!TextUtils.isEmpty(frag)) {
            builder.append("#").append(frag);
        }
        return builder.toString();
    }
}
