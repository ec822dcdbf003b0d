/*
 * Handles calls that an in-app H5 page makes into native code, each one a method that takes a JSON
 * parameter object and an optional JsCallJavaCallback. Every handler checks its required fields in
 * a fixed order. The first one that fails is reported as a {"returncode":1,...} reply, and a null
 * callback is logged or skipped, never called. Otherwise the handler acts through the
 * IWebViewBridge: it opens a browser, fires a view intent, hands share data to the bridge, records
 * video after a permission request, or uploads a file. The two flows that start an activity for a
 * result first store their callback in the static sNativePageAsyncCallbacks map shared with
 * CommJsCallJavaProtocolImplV1, keyed by an integer, so the result can be routed back to the page.
 */
package com.calbedor.main.car.webview.protocol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.calbedor.ahshare.ShareInfoBean;
import com.calbedor.business.permission.AHPermission;
import com.calbedor.business.permission.Action;
import com.calbedor.business.permission.Permission;
import com.calbedor.business.permission.Rationale;
import com.calbedor.business.permission.RequestExecutor;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.framework.core.PluginsInfo;
import com.calbedor.framework.tools.PluginConstant;
import com.calbedor.main.car.webview.base.IWebViewBridge;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.VideoRecordActivity;
import com.calbedor.mainlib.business.ui.commonbrowser.request.UploadVideoServant;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.JSCallJavaProtocol;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.decrypt.Base64Util;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.v2.JsCallJavaProtocolV2;
import com.calbedor.mainlib.common.util.ActivityHeightUtil;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.utils.ImageUtils;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.calbedor.main.car.webview.protocol.CommJsCallJavaProtocolImplV1.sNativePageAsyncCallbacks;

/**
 * 内部H5 JS接口调用Java接口实现方式V2
 */
public class CommJsCallJavaProtocolImplV2 extends JsCallJavaProtocolV2 {
    /**
     * Log tag used by every Log and LogUtil call in this class.
     */
    private static final String TAG = "JsCallJavaImpl";

    /**
     * Source of the host Activity and receiver of share and mini-program requests; set once in the
     * constructor and used by almost every handler.
     */
    private IWebViewBridge mIWebViewBridge;

    /**
     * Success reply, parsed into a new JSONObject for each call so that no reply object is shared
     * between callers; returncode 0 marks success and the other handlers use 1 for failure.
     */
    private static final String JS_RESULT_OK = "{\"returncode\":0,\"message\":\"ok\",\"result\":{}}";

    /**
     * Request code given to startActivityForResult when nativePageAsyncResult opens a page.
     */
    private static final int NATIVE_PAGE_ASYNC_REQUEST_CODE = 1996;
    /**
     * Request code for the video recorder, also used as the key under which recordVideo stores its
     * callback in sNativePageAsyncCallbacks.
     */
    private static final int RECORD_VIDEO_REQUEST_CODE = 1997;

    /**
     * The bridge's activity is read before the field is set, so the bridge must be non-null and
     * already hold its activity when this object is built.
     */
    public CommJsCallJavaProtocolImplV2(IWebViewBridge iWebViewBridge, BaseJsCallJavaProtocolV1ImplCallback protocalTransfer) {
        super(iWebViewBridge.getActivity(), protocalTransfer);
        mIWebViewBridge = iWebViewBridge;
        Log.i(TAG, "JsCallJavaImpl start");
    }

    /**
     * Opens the given "url" in CommBrowserActivity with an empty second argument, or replies "no
     * url" when the field is missing or empty. Because every reply is parsed from a constant
     * string, the JSONException branches should not run, and the callback gets a real object.
     */
    public void appBrowser(JSONObject obj, JSCallJavaProtocol.JsCallJavaCallback callback) {
        String url = obj.optString("url");
        if (TextUtils.isEmpty(url)) {
            JSONObject resultJson = null;
            try {
                resultJson = new JSONObject("{\"returncode\":1,\"message\":\"no url\",\"result\":{}}");
            } catch (JSONException e) {
                LogUtil.e(TAG, "app browser", e);
            }
            if (callback == null) {
                LogUtil.w(TAG, "app browser callback null");
            } else {
                callback.onCallback(resultJson);
            }
        } else {
            // The OK reply below is sent as soon as the browser is started; it does not wait for
            // the page to load or close.
            CommBrowserActivity.invokeAndCurUrl(mIWebViewBridge.getActivity(), url, "");

            JSONObject resultJson = null;
            try {
                resultJson = new JSONObject(JS_RESULT_OK);
            } catch (JSONException e) {
                LogUtil.e(TAG, "app browser", e);
            }
            if (callback == null) {
                LogUtil.w(TAG, "app browser callback null");
            } else {
                callback.onCallback(resultJson);
            }
        }
    }

    public void weixinPay(JSONObject obj, JSCallJavaProtocol.JsCallJavaCallback callback) {
    }

    public void zhifubaoPay(JSONObject obj, JSCallJavaProtocol.JsCallJavaCallback callback) {
    }

    public void setSingleShareInfo(JSONObject jsonObject, JSCallJavaProtocol.JsCallJavaCallback jsCallJavaCallback) {
    }

    /**
     * Validates a share request step by step and hands the data to the bridge. The order is:
     * platform, then the weixin mini-program shortcut, then an inline image, then url, title,
     * content and intenturl. Only validation failures produce a reply here; a share handed to
     * setShareInfo or launchMiniProgram sends no callback from this method.
     */
    public void h5Share(JSONObject obj, final JSCallJavaProtocol.JsCallJavaCallback callback) {
        final String sharePlatform = obj.optString("platform");
        if (TextUtils.isEmpty(sharePlatform)) {
            JSONObject resultJson = null;
            try {
                resultJson = new JSONObject("{\"returncode\":1,\"message\":\"no platform\",\"result\":{}}");
            } catch (JSONException e) {
                LogUtil.e(TAG, "h5 share", e);
            }
            if (callback == null) {
                LogUtil.w(TAG, "h5 share callback null");
            } else {
                callback.onCallback(resultJson);
            }
        } else {
            //启动微信小程序
            if ("weixin".equals(sharePlatform) && obj.has("wx_mini_program")) {
                String jsonText = obj.optString("wx_mini_program");
                if (!TextUtils.isEmpty(jsonText)) {
                    mIWebViewBridge.launchMiniProgram(jsonText);
                    return;
                }
            }
            // An inline image takes priority over a text share, so an image share needs no url,
            // title or content.
            final String binaryimage = obj.optString("binaryimage");
            Log.d(TAG, "binaryimage:" + binaryimage);
            //推送分享 添加图片
            if (!TextUtils.isEmpty(binaryimage)) {
                //先去保存图片，再去分享图片
                mIWebViewBridge.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // "imgurl" is the fallback used when the decoded image yields no file
                        // path.
                        final String imgurl = obj.optString("imgurl");
                        doH5ShareImage(binaryimage, imgurl, sharePlatform, callback);
                    }
                });
            } else {
                //分享文字,标题
                String shareUrl = obj.optString("url");
                // Text shares check url, title and content in that order and report only the first
                // one missing. For example, {"platform":"weixin","url":"u"} gets "no title".
                if (TextUtils.isEmpty(shareUrl)) {
                    JSONObject resultJson = null;
                    try {
                        resultJson = new JSONObject("{\"returncode\":1,\"message\":\"no url\",\"result\":{}}");
                    } catch (JSONException e) {
                        LogUtil.e(TAG, "h5 share", e);
                    }
                    if (callback == null) {
                        LogUtil.w(TAG, "h5 share callback null");
                    } else {
                        callback.onCallback(resultJson);
                    }
                } else {
                    String shareTitle = obj.optString("title");
                    if (TextUtils.isEmpty(shareTitle)) {
                        JSONObject resultJson = null;
                        try {
                            resultJson = new JSONObject("{\"returncode\":1,\"message\":\"no title\",\"result\":{}}");
                        } catch (JSONException e) {
                            LogUtil.e(TAG, "h5 share", e);
                        }
                        if (callback == null) {
                            LogUtil.w(TAG, "h5 share callback null");
                        } else {
                            callback.onCallback(resultJson);
                        }
                    } else {
                        String shareContent = obj.optString("content");
                        if (TextUtils.isEmpty(shareContent)) {
                            JSONObject resultJson = null;
                            try {
                                resultJson = new JSONObject("{\"returncode\":1,\"message\":\"no content\",\"result\":{}}");
                            } catch (JSONException e) {
                                LogUtil.e(TAG, "h5 share", e);
                            }
                            if (callback == null) {
                                LogUtil.w(TAG, "h5 share callback null");
                            } else {
                                callback.onCallback(resultJson);
                            }
                        } else {
                            String intentUrl = obj.optString("intenturl");
                            // intenturl is required only for the "carfriend" and "myupdate"
                            // platforms. With platform "weixin" an empty intenturl passes, while
                            // "carfriend" with an empty intenturl gets "no intenturl".
                            if (TextUtils.isEmpty(intentUrl)
                                    && ("carfriend".equals(sharePlatform) || "myupdate".equals(sharePlatform))) {
                                JSONObject resultJson = null;
                                try {
                                    resultJson = new JSONObject("{\"returncode\":1,\"message\":\"no intenturl\",\"result\":{}}");
                                } catch (JSONException e) {
                                    LogUtil.e(TAG, "h5 share", e);
                                }
                                if (callback == null) {
                                    LogUtil.w(TAG, "h5 share callback null");
                                } else {
                                    callback.onCallback(resultJson);
                                }
                                return;
                            }

                            // The thumbnail is optional; an empty imgurl still produces a share
                            // entity.
                            String thumbImg = obj.optString("imgurl");
                            ShareInfoBean entity = new ShareInfoBean(shareTitle, shareContent, shareUrl, intentUrl, thumbImg);
                            mIWebViewBridge.setShareInfo(CommJsCallJavaProtocolImplV1.ShareFrom.H5, sharePlatform, entity);
                        }
                    }
                }
            }

        }
    }

    /**
     * Starts a native page from an ACTION_VIEW intent built from "url" and replies OK without
     * waiting for that page. It fails first on an empty url, then when the app runs as a plugin
     * whose plugins are not yet initialised.
     */
    public void nativePage(JSONObject obj, JSCallJavaProtocol.JsCallJavaCallback callback) {
        String url = obj.optString("url");
        if (TextUtils.isEmpty(url)) {
            JSONObject resultJson = null;
            try {
                resultJson = new JSONObject("{\"returncode\":1,\"message\":\"no url\",\"result\":{}}");
            } catch (JSONException e) {
                LogUtil.e(TAG, "native page", e);
            }
            if (callback == null) {
                LogUtil.w(TAG, "native page callback null");
            } else {
                callback.onCallback(resultJson);
            }
        } else if (PluginConstant.isPlugin() && !PluginsInfo.getInstance().isInited()) {
            LogUtil.w(TAG, "plugins not inited");

            JSONObject resultJson = null;
            try {
                resultJson = new JSONObject("{\"returncode\":1,\"message\":\"plugins not inited\",\"result\":{}}");
            } catch (JSONException e) {
                LogUtil.e(TAG, "native page", e);
            }
            if (callback == null) {
                LogUtil.w(TAG, "native page callback null");
            } else {
                callback.onCallback(resultJson);
            }
        } else {
            //添加key_activity_height参数处理
            if (!TextUtils.isEmpty(url) && url.contains("key_activity_height")) {
                ActivityHeightUtil.showLayerView(mIWebViewBridge.getActivity());
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            IntentHelper.startActivity(mIWebViewBridge.getActivity(), intent);

            JSONObject resultJson = null;
            try {
                resultJson = new JSONObject(JS_RESULT_OK);
            } catch (JSONException e) {
                LogUtil.e(TAG, "native page", e);
            }

            if (callback == null) {
                LogUtil.w(TAG, "native page callback null");
            } else {
                callback.onCallback(resultJson);
            }
        }
    }

    public void setActionBarInfo(JSONObject obj, JSCallJavaProtocol.JsCallJavaCallback callback) {
    }

    /**
     * Checks an action-bar description. Every "addmenulist" entry must be an object with a
     * non-empty title and scheme, and every "stablemenulist" entry must be a non-empty string. The
     * first bad entry is reported with its index and ends the call. After that, more than one
     * add-menu entry is refused and anything else gets OK. Example:
     * [{"title":"a","scheme":"x"},{"title":"b"}] replies "add menu no scheme, index:1", while two
     * valid entries reply "only support add one menu for now".
     */
    public void actionBarInfo(JSONObject obj, JSCallJavaProtocol.JsCallJavaCallback callback) {
        // addmenulist中每项包含title和scheme，scheme为跳转协议
        List<CommBrowserActivity.ActionBarItem> addMenuList = new ArrayList<>();

        JSONArray jsonAddMenuList = obj.optJSONArray("addmenulist");
        // A missing or empty addmenulist is accepted and leaves the add list empty.
        if (jsonAddMenuList != null && jsonAddMenuList.length() > 0) {
            int jsonAddMenuListLen = jsonAddMenuList.length();
            for (int i = 0; i < jsonAddMenuListLen; i++) {
                JSONObject jsonAddMenu = null;
                try {
                    // getJSONObject throws when the element is not an object, such as a bare
                    // string. The catch leaves jsonAddMenu null, which the next check reports as
                    // invalid.
                    jsonAddMenu = jsonAddMenuList.getJSONObject(i);
                } catch (JSONException e) {
                    LogUtil.e(TAG, "actionbar info", e);
                }
                if (jsonAddMenu == null) {
                    // The failing index is put into the message text so the page can tell which
                    // entry was rejected.
                    String resultJsonStr = "{\"returncode\":1,\"message\":\"add menu invalid, index:" + i + "\",\"result\":{}}";
                    JSONObject resultJson = null;
                    try {
                        resultJson = new JSONObject(resultJsonStr);
                    } catch (JSONException e) {
                        LogUtil.e(TAG, "actionbar info", e);
                    }

                    if (callback == null) {
                        LogUtil.w(TAG, "actionbar info callback null");
                    } else {
                        callback.onCallback(resultJson);
                    }
                    return;
                }
                String addMenuTitle = jsonAddMenu.optString("title");
                if (TextUtils.isEmpty(addMenuTitle)) {
                    String resultJsonStr = "{\"returncode\":1,\"message\":\"add menu no title, index:" + i + "\",\"result\":{}}";
                    JSONObject resultJson = null;
                    try {
                        resultJson = new JSONObject(resultJsonStr);
                    } catch (JSONException e) {
                        LogUtil.e(TAG, "actionbar info", e);
                    }

                    if (callback == null) {
                        LogUtil.w(TAG, "actionbar info callback null");
                    } else {
                        callback.onCallback(resultJson);
                    }
                    return;
                }
                String addMenuScheme = jsonAddMenu.optString("scheme");
                if (TextUtils.isEmpty(addMenuScheme)) {
                    String resultJsonStr = "{\"returncode\":1,\"message\":\"add menu no scheme, index:" + i + "\",\"result\":{}}";
                    JSONObject resultJson = null;
                    try {
                        resultJson = new JSONObject(resultJsonStr);
                    } catch (JSONException e) {
                        LogUtil.e(TAG, "actionbar info", e);
                    }

                    if (callback == null) {
                        LogUtil.w(TAG, "actionbar info callback null");
                    } else {
                        callback.onCallback(resultJson);
                    }
                    return;
                }

                CommBrowserActivity.ActionBarItem actionBarItem = new CommBrowserActivity.ActionBarItem();
                actionBarItem.title = addMenuTitle;
                actionBarItem.scheme = addMenuScheme;

                addMenuList.add(actionBarItem);
            }
        }
        if (jsonAddMenuList != null && addMenuList.size() != jsonAddMenuList.length()) {

            return;
        }

        List<String> stableMenuList = new ArrayList<>();

        JSONArray jsonStableMenuList = obj.optJSONArray("stablemenulist");
        // A missing or empty stablemenulist is accepted; otherwise every element must convert to a
        // non-empty string.
        if (jsonStableMenuList != null && jsonStableMenuList.length() > 0) {
            int jsonStableMenuListLen = jsonStableMenuList.length();
            for (int i = 0; i < jsonStableMenuListLen; i++) {
                // optString turns numbers and other values into text, so only an empty value fails
                // here.
                String stableMenu = jsonStableMenuList.optString(i);
                if (TextUtils.isEmpty(stableMenu)) {
                    String resultJsonStr = "{\"returncode\":1,\"message\":\"stable menu invalid, index:" + i + "\",\"result\":{}}";
                    JSONObject resultJson = null;
                    try {
                        resultJson = new JSONObject(resultJsonStr);
                    } catch (JSONException e) {
                        LogUtil.e(TAG, "actionbar info", e);
                    }

                    if (callback == null) {
                        LogUtil.w(TAG, "actionbar info callback null");
                    } else {
                        callback.onCallback(resultJson);
                    }
                    return;
                }

                stableMenuList.add(stableMenu);
            }
        }
        if (jsonStableMenuList != null && stableMenuList.size() != jsonStableMenuList.length()) {

            return;
        }

        // 目前仅支持一个右键菜单
        if (addMenuList.size() > 1) {
            // Only the add-menu count is limited; any number of stable menu entries passes.
            String resultJsonStr = "{\"returncode\":1,\"message\":\"only support add one menu for now\",\"result\":{}}";
            JSONObject resultJson = null;
            try {
                resultJson = new JSONObject(resultJsonStr);
            } catch (JSONException e) {
                LogUtil.e(TAG, "actionbar info", e);
            }

            if (callback == null) {
                LogUtil.w(TAG, "actionbar info callback null");
            } else {
                callback.onCallback(resultJson);
            }
        } else {
            JSONObject resultJson = null;
            try {
                resultJson = new JSONObject(JS_RESULT_OK);
            } catch (JSONException e) {
                LogUtil.e(TAG, "actionbar info", e);
            }
            if (callback == null) {
                LogUtil.w(TAG, "actionbar info callback null");
            } else {
                callback.onCallback(resultJson);
            }
        }

    }

    // Native页面异步
    public void nativePageAsyncResult(JSONObject obj, JSCallJavaProtocol.JsCallJavaCallback callback) {
        // Opens a native page and keeps the callback so its result can be sent back later. On
        // success no reply is sent here; the stored callback is the only way back to the page.
        String url = obj.optString("url");
        if (TextUtils.isEmpty(url)) {
            JSONObject resultJson = null;
            try {
                resultJson = new JSONObject("{\"returncode\":1,\"message\":\"no url\",\"result\":{}}");
            } catch (JSONException e) {
                LogUtil.e(TAG, "native page async result", e);
            }
            if (callback == null) {
                LogUtil.w(TAG, "native page async result callback null");
            } else {
                callback.onCallback(resultJson);
            }
        } else {
            Random random = new Random();
            // The random default is computed on every call, because the argument is evaluated
            // before optInt runs, but it is used only when "requestcode" is absent or not an int.
            // With {"requestcode":5} the key is 5; otherwise it is a random value from 0 up to
            // Integer.MAX_VALUE - 1.
            int requestCode = obj.optInt("requestcode", random.nextInt(Integer.MAX_VALUE));
            if (PluginConstant.isPlugin() && !PluginsInfo.getInstance().isInited()) {
                LogUtil.w(TAG, "plugins not inited");

                JSONObject resultJson = null;
                try {
                    resultJson = new JSONObject("{\"returncode\":1,\"message\":\"plugins not inited\",\"result\":{}}");
                } catch (JSONException e) {
                    LogUtil.e(TAG, "native page async result", e);
                }
                if (callback == null) {
                    LogUtil.w(TAG, "native page async result callback null");
                } else {
                    callback.onCallback(resultJson);
                }
            } else {
                // The callback is stored under requestCode before the activity starts, so it is
                // already registered when a result comes back. The activity itself is started with
                // the fixed NATIVE_PAGE_ASYNC_REQUEST_CODE, not with requestCode.
                sNativePageAsyncCallbacks.put(requestCode, callback);

                //添加key_activity_height参数处理
                if (!TextUtils.isEmpty(url) && url.contains("key_activity_height")) {
                    ActivityHeightUtil.showLayerView(mIWebViewBridge.getActivity());
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                IntentHelper.startActivityForResult(mIWebViewBridge.getActivity(), intent, NATIVE_PAGE_ASYNC_REQUEST_CODE);
            }
        }
    }

    /**
     * Writes a base64 image to a file and shares it as an image through the bridge. The local file
     * is preferred; imgurl is the fallback. An error is reported only when neither is available.
     */
    private void doH5ShareImage(String binaryimage, String imgurl, String sharePlatform, JSCallJavaProtocol.JsCallJavaCallback callback) {
        String errMsg = null;
        String path = null;
        Log.d(TAG, "imgurl:" + imgurl);
        try {
            // Any failure in decoding or writing is caught below, and its message becomes the
            // error text; a decode failure does not stop the imgurl fallback.
            File file = Base64Util.decodeBase64ToImage(binaryimage, ImageUtils.getImageName());
            // A zero-length file counts as no image, so path stays null and only imgurl can rescue
            // the share.
            if (file.length() > 0) {
                path = file.getPath();
            }
            Log.d(TAG, "path:" + path);
        } catch (Exception e) {
            errMsg = e.getMessage();
            e.printStackTrace();
        }
        //path和imgurl均为空时返回错误
        if (TextUtils.isEmpty(path) && TextUtils.isEmpty(imgurl)) {
            String errResult;
            if (TextUtils.isEmpty(errMsg)) {
                errResult = "no img url";
            } else {
                errResult = errMsg;
            }
            // JSONObject.quote wraps and escapes the text, so an exception message containing
            // quotes or backslashes still forms valid JSON.
            String resultJsonStr = "{\"returncode\":1,\"message\":" + JSONObject.quote(errResult) + ",\"result\":{}}";
            JSONObject resultJson = null;
            try {
                resultJson = new JSONObject(resultJsonStr);
            } catch (JSONException e) {
                //do nothing
            }
            if (callback != null) {
                callback.onCallback(resultJson);
            }
        } else {
            // The last argument is the image: the local path when decoding succeeded, otherwise
            // imgurl; title, content and url are left empty.
            ShareInfoBean entity = new ShareInfoBean("", "", "", TextUtils.isEmpty(path) ? imgurl : path);
            entity.setType(2);
            mIWebViewBridge.setShareInfo(CommJsCallJavaProtocolImplV1.ShareFrom.H5, sharePlatform, entity);
        }
    }

    //录制视频
    public void recordVideo(final JSONObject params, final JSCallJavaProtocol.JsCallJavaCallback callback) {
        // With a null bridge or activity the method returns without any reply. Otherwise it asks
        // for camera, microphone and storage permissions, explains them in a dialog when needed,
        // and either opens VideoRecordActivity or replies "permission denied".
        if (mIWebViewBridge != null) {
            final Activity activity = mIWebViewBridge.getActivity();
            if (activity != null) {
                AHPermission.with(activity)
                        .runtime()
                        .permission(Permission.Group.CAMERA,
                                Permission.Group.MICROPHONE,
                                Permission.Group.STORAGE)
                        .rationale(new Rationale<List<String>>() {
                            @Override
                            public void showRationale(Context context, List<String> permissions, final RequestExecutor requestExecutor) {
                                // The dialog's two buttons decide the request: the confirm button
                                // continues it through requestExecutor.execute, and the cancel
                                // button calls requestExecutor.cancel.
                                AHCustomDialog.showOKAndCancelDialog(context, "提示",
                                        "录制视频需要使用摄像头、麦克风、存储权限", "授权",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                requestExecutor.execute();
                                            }
                                        }, "取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                requestExecutor.cancel();
                                            }
                                        });
                            }
                        })
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {//权限通过，跳录像页面
                                // The callback is stored under RECORD_VIDEO_REQUEST_CODE before
                                // the recorder starts, so the result for that code can find it. A
                                // later call stores its callback under the same key.
                                sNativePageAsyncCallbacks.put(RECORD_VIDEO_REQUEST_CODE, callback);
                                Intent intent = new Intent(activity, VideoRecordActivity.class);
                                // Each option is copied only when the page sent it. The key
                                // camerafacing is passed on as the extra cameraFacing, while the
                                // bitrate keys keep their names.
                                if(params.has("camerafacing")){
                                    intent.putExtra("cameraFacing", params.optString("camerafacing"));
                                }
                                if(params.has("audioBitRate")){
                                    // optInt converts numeric strings such as "128000"; a
                                    // non-numeric value becomes 0.
                                    intent.putExtra("audioBitRate", params.optInt("audioBitRate"));
                                }
                                if(params.has("videoBitRate")){
                                    intent.putExtra("videoBitRate", params.optInt("videoBitRate"));
                                }
                                IntentHelper.startActivityForResult(activity, intent, RECORD_VIDEO_REQUEST_CODE);
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                // The literal quote characters make the message a JSON string
                                // before it is placed into the reply.
                                String message = "\"" + "permission denied" + "\"";
                                String resultJsonStr = "{\"returncode\":1,\"message\":" + message + ",\"result\":{}}";
                                JSONObject resultJson = null;
                                try {
                                    resultJson = new JSONObject(resultJsonStr);
                                } catch (JSONException e) {
                                    LogUtil.e(TAG, null, e);
                                }
                                if (callback != null) {
                                    callback.onCallback(resultJson);
                                }
                            }
                        })
                        .start();
            }
        }
    }

    //上传视频
    public void uploadVideo(JSONObject params, final JSCallJavaProtocol.JsCallJavaCallback callback) {
        // Checks uploadurl, uploadkey and videopath in that order and reports the first empty one.
        // It then flattens "uploadparams" into a string map and starts the upload, replying only
        // once the network result arrives.
        String uploadUrl = params.optString("uploadurl");
        if (TextUtils.isEmpty(uploadUrl)) {
            String message = "\"" + "uploadurl is empty" + "\"";
            String resultJsonStr = "{\"returncode\":1,\"message\":" + message + ",\"result\":{}}";
            JSONObject resultJson = null;
            try {
                resultJson = new JSONObject(resultJsonStr);
            } catch (JSONException e) {
                LogUtil.e(TAG, null, e);
            }
            if (callback == null) {
                // With no callback, a validation failure simply ends the call.
                return;
            }
            callback.onCallback(resultJson);
            return;
        }
        String uploadKey = params.optString("uploadkey");
        if (TextUtils.isEmpty(uploadKey)) {
            String message = "\"" + "uploadkey is empty" + "\"";
            String resultJsonStr = "{\"returncode\":1,\"message\":" + message + ",\"result\":{}}";
            JSONObject resultJson = null;
            try {
                resultJson = new JSONObject(resultJsonStr);
            } catch (JSONException e) {
                LogUtil.e(TAG, null, e);
            }
            if (callback == null) {
                return;
            }
            callback.onCallback(resultJson);
            return;
        }
        String videoPath = params.optString("videopath");
        if (TextUtils.isEmpty(videoPath)) {
            String message = "\"" + "videopath is empty" + "\"";
            String resultJsonStr = "{\"returncode\":1,\"message\":" + message + ",\"result\":{}}";
            JSONObject resultJson = null;
            try {
                resultJson = new JSONObject(resultJsonStr);
            } catch (JSONException e) {
                LogUtil.e(TAG, null, e);
            }
            if (callback == null) {
                return;
            }
            callback.onCallback(resultJson);
            return;
        }
        Map<String, String> uploadParams = new HashMap<>();
        // "uploadparams" is optional. Values are converted with optString and empty ones are
        // dropped, so {"a":"1","n":3,"b":""} becomes {a=1, n=3}.
        JSONObject jsonParams = params.optJSONObject("uploadparams");
        if(jsonParams != null){
            Iterator<String> paramKeys = jsonParams.keys();
            while (paramKeys.hasNext()){
                String paramKey = paramKeys.next();
                String paramVal = jsonParams.optString(paramKey);
                if(!TextUtils.isEmpty(paramVal)){
                    uploadParams.put(paramKey, paramVal);
                }
            }
        }

        // The three checked fields and the filtered map are passed to UploadVideoServant; exactly
        // one of onReceiveData or onFailure then produces the page's reply.
        new UploadVideoServant(uploadUrl, uploadKey, videoPath,uploadParams).uploadVideo(new ResponseListener<String>() {
            @Override
            public void onReceiveData(String data, EDataFrom eDataFrom, Object o) {
                // The server data is inserted as raw JSON text, not quoted, so it must itself be
                // valid JSON. For data {"id":7} the reply result is {"data":{"id":7}}. If the data
                // is not valid JSON, the parse fails, the error is logged and the callback
                // receives null.
                String resultJsonStr = "{\"returncode\":0,\"message\":\"ok\",\"result\":{\"data\":" + data + "}}";
                JSONObject resultJson = null;
                try {
                    resultJson = new JSONObject(resultJsonStr);
                } catch (JSONException e) {
                    LogUtil.e(TAG, null, e);
                }
                if (callback != null) {
                    callback.onCallback(resultJson);
                }
            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                // The page gets the same fixed message for every failure; the AHError details are
                // not passed on.
                String message = "\"" + "upload network error" + "\"";
                String resultJsonStr = "{\"returncode\":1,\"message\":" + message + ",\"result\":{}}";
                JSONObject resultJson = null;
                try {
                    resultJson = new JSONObject(resultJsonStr);
                } catch (JSONException e) {
                    LogUtil.e(TAG, null, e);
                }
                if (callback != null) {
                    callback.onCallback(resultJson);
                }
            }

            public void onProgress(double writeenBytes, double totalBytes, Object o) {
                // Progress is a fraction of the total, for example 512 of 2048 bytes gives 0.25.
                // It is only logged and never sent to the page.
                double progress = writeenBytes / totalBytes;
                LogUtil.i(TAG, "#UPLOAD progress:"+progress);
            }
        });
    }
}
