/*
 * Keeps one process-wide VR viewer built around a WebView that shows a car's exterior or interior,
 * and which an activity can take and attach to its own layout. Call init once with an Activity:
 * the first call inflates the floating container, wires the error layout, back button and
 * "send2RN" JS bridge, and later calls only refresh the URL, colours and screen size. initLoadUrl
 * or loadUrl then builds the page URL from the origin URL, the chosen colour id and the screen
 * size in dp. Messages from the page update the chosen colours, a zoom counter, back-button
 * visibility and a reload-on-resume flag, which the hosting screens read through the getters.
 * Lifecycle calls are forwarded to the WebView and share handler, and leaving is signalled through
 * an EventBus event.
 */
package com.calbedor.main.car.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calbedor.aheventbus.EventBus;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.VRLandScapeActivity;
import com.calbedor.main.car.bean.DataChangeEvent;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.webview.CarCommBrowserWebView;
import com.calbedor.main.car.webview.handler.ShareOptionHandler;
import com.calbedor.main.car.webview.handler.WebViewConfigHandler;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.v2.JavaCallJsProtocolV2;
import com.calbedor.mainlib.business.view.share.AHShareDrawer;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.webview.jsbridge.v2.AHJsBridgeWebViewClient;
import com.calbedor.webview.listener.WebViewInsidebrowserListener;
import com.calbedor.webview.view.AHWebViewClient;

import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class CarSeriesSpecPicVRFull {
    private CarCommBrowserWebView mVRShowWebView;
    private ShareOptionHandler mShareOptionHandler;
    /**
     * Screen size in dp, not pixels, appended to every loaded URL as mwidth and mheight.
     */
    private int mHeight, mWidth;
    /**
     * Last colour id picked in the page, exterior and interior; each is changed only while the
     * viewer is in the matching mode.
     */
    private String mCurrVREColor = "";
    private String mCurrVRIColor = "";
    /**
     * Colour ids passed to init, used again by initLoadUrl for the first load.
     */
    private String mPreVREColor;
    private String mPreVRIColor;
    private boolean mIsSwitchColor = false;
    private boolean mIsExterior;
    private boolean mIsResetColorId;
    private boolean mIsLoadMaterialFail;
    private ImageView mVRBtnBack;
    /**
     * Net zoom steps reported by the page: plus one per clicktype "5", minus one per "6", reset to
     * 0 by each loadUrl.
     */
    private int mIsSwitch;
    private AHErrorLayout mShowErrorLayout;
    private String mCurrOriginUrl = "";
    private AHShareDrawer mShareDrawer;
    private RelativeLayout mVRFloatContainer;
    private ViewGroup group;
    private Activity mCurrActivity;
    private static CarSeriesSpecPicVRFull instance;
    private boolean isLoaded = false;
    private boolean isInit = false;

    public boolean isInit() {
        return isInit;
    }

    public boolean ismIsExterior() {
        return mIsExterior;
    }

    private CarSeriesSpecPicVRFull() {
    }

    public static CarSeriesSpecPicVRFull getInstance() {
        if (instance == null) {
            synchronized (CarSeriesSpecPicVRFull.class) {
                if (instance == null) {
                    instance = new CarSeriesSpecPicVRFull();
                }
            }
        }
        return instance;
    }

    public boolean ismIsSwitchColor() {
        return mIsSwitchColor;
    }

    public void setmIsSwitchColor(boolean mIsSwitchColor) {
        this.mIsSwitchColor = mIsSwitchColor;
    }

    public int getmIsSwitch() {
        return mIsSwitch;
    }

    /**
     * Must be given an Activity on the first call, because initShowWebView casts the context to
     * Activity; later calls only update the stored URL, colours, mode and screen size.
     */
    public void init(Context context, boolean isExterior, String originurl, String VREColor, String VRIColor) {
        mPreVREColor = VREColor;
        mPreVRIColor = VRIColor;
        mCurrOriginUrl = originurl;
        mIsExterior = isExterior;
        if (context instanceof Activity) {
            mCurrActivity = (Activity) context;
        }
        initDeviceInfo(context);
        if (!isInit) {
            initShowWebView(context);
            isInit = true;
        }
    }

    /**
     * Converts pixels to dp by dividing by the display density, for example 1080 px at density 3.0
     * gives 360.
     */
    private void initDeviceInfo(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metric);
        mWidth = (int) (ScreenUtils.getDeviceScreenWidth(context) / metric.density);
        mHeight = (int) (ScreenUtils.getDeviceScreenHeight(context) / metric.density);
    }

    /**
     * Detaches the shared container from any previous parent so the caller can add it to a new
     * one. The share drawer is rebuilt only for the landscape VR activity, so it is bound to that
     * activity.
     */
    public View getVRView(Activity activity) {
        if (mVRFloatContainer != null && mVRFloatContainer.getParent() != null) {
            ((ViewGroup) mVRFloatContainer.getParent()).removeView(mVRFloatContainer);
        }
        if (activity != null && activity instanceof VRLandScapeActivity) {
            initShareDrawer(activity);
        }
        return mVRFloatContainer;
    }

    /**
     * Removes any earlier drawer before adding the new one, so the container never holds two; it
     * starts hidden.
     */
    private void initShareDrawer(Activity activity) {
        if (mShareDrawer != null) {
            mVRFloatContainer.removeView(mShareDrawer);
        }
        mShareDrawer = new AHShareDrawer(activity);
        mShareDrawer.setVisibility(View.GONE);
        if (mVRFloatContainer != null) {
            mVRFloatContainer.addView(mShareDrawer);
        }
    }

    private void initShowWebView(final Context context) {
        group = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        mVRFloatContainer = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_series_spec_vr_head, null);
        // The listener reads the WebView and drawer when it is called, not when it is created, so
        // it always sees the drawer most recently set by initShareDrawer.
        mShareOptionHandler = new ShareOptionHandlerImpl(null, new ShareOptionHandler.IGetParamsListener() {
            @Override
            public JavaCallJsProtocolV2 getJavaCallJsProtocolV2() {
                return mVRShowWebView.getJavaCallJsProtocol();
            }

            @Override
            public AHShareDrawer getAHShareDrawer() {
                return mShareDrawer;
            }

            @Override
            public String getUrl() {
                return mVRShowWebView.getUrl();
            }
        });
        mShowErrorLayout = (AHErrorLayout) mVRFloatContainer.findViewById(R.id.errorlayout);
        mShowErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onNoDataStatusAction(View view) {
            }

            @Override
            public void onFailStatusAction(View view) {
                // Retry from the error state reloads the current page rather than rebuilding the
                // URL.
                mVRShowWebView.reload();
            }
        });
        mVRShowWebView = (CarCommBrowserWebView) mVRFloatContainer.findViewById(R.id.vr_webview);
        mVRShowWebView.setIWebViewBridge(mShareOptionHandler);
        mVRShowWebView.setHorizontalScrollBarEnabled(false);
        mVRShowWebView.setVerticalScrollBarEnabled(false);
        CommonWebViewClient commonWebViewClient = new CommonWebViewClient(mVRShowWebView);
        commonWebViewClient.setInsidebrowserListener(new WebViewInsidebrowserListener() {
            @Override
            public void transOperal(String s) {
                // Links that the client hands to the in-app browser listener open in a separate
                // browser activity.
                CommBrowserActivity.invoke(context, s);
            }
        });
        mVRShowWebView.setWebViewClient(commonWebViewClient);
        WebViewConfigHandler.initConfigWebView(context, mVRShowWebView);
        mVRBtnBack = mVRFloatContainer.findViewById(R.id.btn_back);
        mVRBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        updateBackBtnParams();
        // Page messages named "send2RN" go to handleProtocolMethod; the callback is not used, so
        // the page gets no reply.
        mVRShowWebView.bindProtocolMethod("send2RN", new AHJsBridgeWebViewClient.Method() {
            @Override
            public void execute(Object args, AHJsBridgeWebViewClient.Callback callback) {
                handleProtocolMethod(context, args, false);
            }
        });
    }

    public void onNewIntent(Intent intent) {
        if (mShareOptionHandler != null) {
            mShareOptionHandler.onNewIntent(intent);
        }
    }

    /**
     * A page whose URL contains the origin host counts as the VR root, so back closes the viewer
     * even if history exists. Pages from other hosts step back through history first and close
     * only when none is left.
     */
    public void onBack() {
        boolean canGoBack = mVRShowWebView.canGoBack();
        LogUtil.d("hyp", "canGoBack:" + canGoBack + "  url:" + mVRShowWebView.getUrl());
        String originHost = Uri.parse(mCurrOriginUrl).getHost();
        if (!TextUtils.isEmpty(mVRShowWebView.getUrl()) && mVRShowWebView.getUrl().contains(originHost)) {
            dismissFloatVRView();
        } else {
            if (canGoBack) {
                mVRShowWebView.goBack();
            } else {
                dismissFloatVRView();
            }
        }
    }

    /**
     * Clears any right alignment before aligning left, since RelativeLayout would otherwise keep
     * both rules; the params are changed in place before the first layout.
     */
    private void updateBackBtnParams() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVRBtnBack.getLayoutParams();
        mVRBtnBack.setImageResource(R.drawable.icon_back_vr_left);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    }

    /**
     * Payloads that are not JSONObject are ignored. The work goes to the UI thread because the
     * switch changes view visibility, and it is dropped if the target activity is finishing.
     */
    private void handleProtocolMethod(final Context context, final Object args, final boolean isLiteWeb) {
        if (args != null && args instanceof JSONObject) {
            final Activity activity = mCurrActivity != null ? mCurrActivity : (Activity) context;
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        invokeProtocolMethod(args, isLiteWeb);

                    }
                });
            }
        }
    }

    public String getmCurrVREColor() {
        return mCurrVREColor;
    }

    public String getmCurrVRIColor() {
        return mCurrVRIColor;
    }

    /**
     * A missing clicktype becomes an empty string and matches no case. The values "1", "3" and
     * unknown types change nothing.
     */
    private void invokeProtocolMethod(Object args, boolean isLiteWeb) {
        LogUtil.d("hyp", "ProtocolMethod:" + args);
        final String clicktype = ((JSONObject) args).optString("clicktype");
        switch (clicktype) {
            case "1":   //初始化项目
                break;
            case "2": { //2切换外观 3进入内饰 4切换内饰
                // An exterior colour is recorded only in exterior mode and an interior one ("4")
                // only in interior mode, so a message for the other view is ignored.
                if (mIsExterior) {
                    mCurrVREColor = ((JSONObject) args).optString("selectcolor");
                    mIsSwitchColor = true;
                }
                break;
            }
            case "3":
                break;
            case "4": {
                if (!mIsExterior) {
                    mCurrVRIColor = ((JSONObject) args).optString("selectcolor");
                    mIsSwitchColor = true;
                }
                break;
            }
            case "5": //缩放 5变大 6变小
                mIsSwitch++;
                break;
            case "6":
                mIsSwitch--;
                break;
            case "8": //隐藏
                mVRBtnBack.setVisibility(View.INVISIBLE);
                break;
            case "9": //显示
                mVRBtnBack.setVisibility(View.VISIBLE);
                break;
            // The flag is consumed by onResumeWebView, which reloads the page once.
            case "10": //资源加载失败
                mIsLoadMaterialFail = true;
                break;
        }
    }

    public void restoreView() {
        if (mVRFloatContainer != null && mVRFloatContainer.getParent() != null) {
            ((ViewGroup) mVRFloatContainer.getParent()).removeView(mVRFloatContainer);
        }
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    /**
     * Always loads without dropping colorid, using the mode, URL and colours stored by init.
     */
    public void initLoadUrl() {
        loadUrl(mIsExterior, false, mCurrOriginUrl, mPreVREColor, mPreVRIColor);
        isLoaded = true;
    }

    /**
     * Each load resets the zoom counter and stores the mode and reset flag that getCurrShowUrl and
     * buildExtendUrl read. The error layout is shown at once and stays until onPageFinished either
     * dismisses it or switches it to the failure state.
     */
    public void loadUrl(boolean isExterior, boolean isResetColorId, String showurl, String VREColor, String VRIColor) {
        mIsSwitch = 0;
        mIsExterior = isExterior;
        mIsResetColorId = isResetColorId;
        mCurrOriginUrl = showurl;
        mShowErrorLayout.setVisibility(View.VISIBLE);
        String url = getCurrShowUrl(showurl, VREColor, VRIColor);
        mVRShowWebView.loadUrl(url);
        LogUtil.d("hyp", (mIsExterior ? "外观" : "内饰") + " CarSeriesSpecPicVRFull loadUrl:" + url);
    }

    /**
     * Only the colour for the current mode counts; if it is empty the URL gets just the size
     * parameters and no colour.
     */
    private String getCurrShowUrl(String originshowurl, String externalcolorid, String internalcolorid) {
        String currColor = mIsExterior ? externalcolorid : internalcolorid;
        if (TextUtils.isEmpty(currColor)) {
            return getFinalUrl(originshowurl);
        } else {
            //buildNewUri
            currColor = !mIsExterior ? internalcolorid : externalcolorid;
            return getFinalUrl(buildExtendUrl(originshowurl, currColor));
        }
    }

    //设置宽高
    private String getFinalUrl(String url) {
        if (mIsExterior) {
            url = url + "&mwidth=" + mWidth;
            url = url + "&mheight=" + mHeight;
            return url;
        } else {
            if (url.indexOf("color=") != -1) {
                url = url.replace("color=", "paintingid=");
            } else {
                url = url.replace("colorid=", "intcolorid=");
            }
            url = url + "&mwidth=" + mWidth;
            url = url + "&mheight=" + mHeight;
            return url;
        }
    }

    /**
     * Rebuilds the query by hand so parameters keep their original order. Values are the decoded
     * first value of each key, encoded again, and duplicate keys collapse to one. The fragment is
     * not carried into the rebuilt string.
     */
    private String buildExtendUrl(String orginUri, String selectcolor) {
        LogUtil.d("hyp", (mIsExterior ? "外观" : "内饰") + " Show orginUri:" + orginUri);
        String newUri;
        Uri uri = Uri.parse(orginUri);
        Set<String> parameterNames = uri.getQueryParameterNames();
        // This test is case-sensitive, while the loops below match "color" and "colorid" ignoring
        // case.
        if (!parameterNames.contains("color")) {
            newUri = uri.getScheme() + "://" + uri.getEncodedAuthority() + uri.getEncodedPath() + "?";
            //去掉colorid，其余参数全部拼上，再追加color为selectcolor值，不走uri.buildUpon().appendQueryParameter,保持url参数传递的顺序
            if (mIsResetColorId) {
                for (String key : parameterNames) {
                    String value = uri.getQueryParameter(key);
                    if (!key.equalsIgnoreCase("colorid")) {
                        newUri += key + "=" + Uri.encode(value) + "&";
                    }
                }
                newUri += "color=" + selectcolor + "&";
                if (newUri.endsWith("&")) {
                    newUri = newUri.substring(0, newUri.length() - 1);
                }
                LogUtil.d("hyp", (mIsExterior ? "外观" : "内饰") + " Show newUri:" + newUri);
            } else {//直接用uri.buildUpon().appendQueryParameter追加color参数
                // Without reset, the existing query is kept as it is and an encoded color
                // parameter is added at the end.
                newUri = uri.buildUpon().appendQueryParameter("color", selectcolor).build().toString();
                LogUtil.d("hyp", (mIsExterior ? "外观" : "内饰") + " Show newUri:" + newUri);
            }
        } else {
            //所有参数全部拼上，修改color为selectcolor值，不走uri.buildUpon().appendQueryParameter,保持url参数传递的顺序
            newUri = uri.getScheme() + "://" + uri.getEncodedAuthority() + uri.getEncodedPath() + "?";
            // The colour value replaces the old one in its original position, unencoded; colorid
            // is dropped only when reset is on.
            for (String key : parameterNames) {
                String value = uri.getQueryParameter(key);
                if (key.equalsIgnoreCase("color")) {
                    newUri += key + "=" + selectcolor + "&";
                } else {
                    if (!mIsResetColorId || !key.equalsIgnoreCase("colorid")) {
                        newUri += key + "=" + Uri.encode(value) + "&";
                    }
                }
            }
            // Trims the separator left after the last parameter; with no parameters at all only
            // "?" remains.
            if (newUri.endsWith("&")) {
                newUri = newUri.substring(0, newUri.length() - 1);
            }
            LogUtil.d("hyp", (mIsExterior ? "外观" : "内饰") + " Show newUri:" + newUri);
        }

        return newUri;
    }

    /**
     * Tracks whether the current page load failed, so the error layout state is decided when the
     * page finishes.
     */
    private final class CommonWebViewClient extends AHWebViewClient {
        private boolean isLoadError;

        public CommonWebViewClient(WebView webView) {
            super(webView);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Set after the page has started, so it survives until onPageFinished; the next
            // onPageStarted clears it again.
            isLoadError = true;
            LogUtil.d("hyp", "onReceivedError:");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            isLoadError = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (isLoadError) {
                // Error type 1 switches the error layout to its failure state, whose retry action
                // reloads the WebView.
                mShowErrorLayout.setVisibility(View.VISIBLE);
                mShowErrorLayout.setErrorType(1);
            } else {
                mShowErrorLayout.dismiss();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

    }

    public class ShareOptionHandlerImpl extends ShareOptionHandler {
        /**
         * Created with a null context; it reaches the WebView and drawer only through the
         * listener.
         */
        public ShareOptionHandlerImpl(Context context, IGetParamsListener listener) {
            super(context, listener);
        }

        @Override
        public void onScrollConflict(List<Integer[]> list) {
        }
    }

    /**
     * Clearing isInit makes the next init rebuild the whole view, and the mode goes back to
     * exterior. Colours, the origin URL and the material-failure flag are left as they are.
     */
    public void ResetBoolean() {
        isInit = false;
        isLoaded = false;
        mIsSwitchColor = false;
        mIsSwitch = 0;
        mIsExterior = true;
    }

    /**
     * The viewer does not close itself; the listener for this event decides what closing means.
     */
    private void dismissFloatVRView() {
        EventBus.getDefault().post(new DataChangeEvent(DataChangeEvent.TYPE_FULLSCREEN_BACK_CLICK, 0));
    }

    public void onResumeWebView() {
        try {
            if (mShareOptionHandler != null) {
                mShareOptionHandler.onResume();
            }
            if (mVRShowWebView != null) {
                mVRShowWebView.onResume();
            }
            // Reloads once after the page reported a resource load failure (clicktype "10"), then
            // clears the flag.
            if (mIsLoadMaterialFail) {
                mVRShowWebView.reload();
                mIsLoadMaterialFail = false;
                LogUtil.d("hyp", "reload:");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPauseWebView() {
        try {
            if (mShareOptionHandler != null) {
                mShareOptionHandler.onPause();
            }
            if (mVRShowWebView != null) {
                mVRShowWebView.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Destroys the WebView and drops the singleton, so the next getInstance returns a new,
     * uninitialised viewer. This happens only if the WebView still exists; the share handler is
     * told either way.
     */
    public void onDestroyWebView() {
        try {
            if (mShareOptionHandler != null) {
                mShareOptionHandler.onDestroy();
            }
            if (mVRShowWebView != null) {
                mVRShowWebView.destroy();
                mVRShowWebView = null;
                instance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes results back to the share handler, which may have started the activity that is
     * returning.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mShareOptionHandler != null) {
            mShareOptionHandler.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
