/*
 * Shows a VR preview banner, two thirds of the screen width tall, for the car series picture page.
 * Exterior banners use a native VrViewWrapper, while interior banners use a web view that loads a
 * "lite" URL built from VRExtendInfo.liteurl plus the selected colour. initData supplies the data,
 * and colour changes rebuild the lite URL through getCurrLiteUrl, buildExtendUrl and getFinalUrl.
 * Taps, "send2RN" bridge messages and wrapper callbacks all end in invokeFloatNative, which
 * prepares the shared CarSeriesSpecPicVRFull instance and opens VRLandScapeActivity. The host must
 * forward onPause, onResume and onDestroy, and the context must be a CarSeriesSpecPicActivity.
 */
package com.calbedor.main.car.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.abtest.ABTestConstant;
import com.calbedor.main.car.abtest.ABTestManager;
import com.calbedor.main.car.activitys.CarSeriesSpecPicActivity;
import com.calbedor.main.car.activitys.VRLandScapeActivity;
import com.calbedor.main.car.bean.VRExtendInfo;
import com.calbedor.main.car.bean.vr.VrData;
import com.calbedor.main.car.common.wrapper.VrViewWrapper;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVCarSeriesSpecPicUtils;
import com.calbedor.main.car.webview.CarCommBrowserWebView;
import com.calbedor.main.car.webview.handler.WebViewConfigHandler;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.AHLoadProgressWebView;
import com.calbedor.webview.jsbridge.v2.AHJsBridgeWebViewClient;
import com.calbedor.webview.listener.WebViewInsidebrowserListener;
import com.calbedor.webview.view.AHWebViewClient;

import java.util.Calendar;
import java.util.Set;

import org.json.JSONObject;

/**
 * @desc 车系图片VR Banner
 */
public class CarSeriesSpecPicVRBanner extends RelativeLayout implements WebViewInsidebrowserListener, VrViewWrapper.OnVrCallBack {

    private static final int MAX_CLICK_DURATION = 100;

    private VrViewWrapper vrViewWrapper;
    private boolean mIsExterior;
    private boolean mInitShowVR;
    private ListView mListView;
    private VRExtendInfo mVRExtendInfo;
    /**
     * Selected exterior colour; empty means none is selected, in which case getCurrLiteUrl falls
     * back to the unmodified liteurl.
     */
    private String mCurrVREColor = "";
    private String mCurrVRIColor = "";
    /**
     * Set by updateUrl and never cleared here; once it is true, buildExtendUrl drops any colorid
     * query parameter from rebuilt URLs.
     */
    private boolean mIsResetColorId;
    private AHLoadProgressWebView mVRLiteWebView;
    /**
     * Both preload flags are set from outside; invokeFloatNative reloads the full view only when
     * both are true, then clears both.
     */
    private boolean mIsPreLoadingVR;
    private boolean mIsForcePreLoadVR;
    private AHErrorLayout mLiteErrorLayout;
    private int mSeriesId;
    private int mSpecId;
    /**
     * Never reassigned in this class, so exterior banners always take the native wrapper path and
     * interior banners the lite web view.
     */
    private boolean htmlVR = false;
    private boolean init = true;
    /**
     * Only passed to the PV log when the VR list is first shown.
     */
    private final int mFromType;

    /**
     * The native branch builds the wrapper but adds no child view here; the web branch adds the
     * web view, then the error layout over it.
     */
    public CarSeriesSpecPicVRBanner(Context context, ListView gridview, boolean isExterior, boolean initShowVR, String VREColor, String VRIColor, int seriesid, int specid, int mFromType) {
        super(context);
        this.mFromType = mFromType;
        mListView = gridview;
        mIsExterior = isExterior;
        mInitShowVR = initShowVR;
        mCurrVREColor = VREColor;
        mCurrVRIColor = VRIColor;
        mSeriesId = seriesid;
        mSpecId = specid;

        int w = ScreenUtils.getScreenWidth(getContext());
        // Height is two thirds of the width: a 1080 px wide screen gives 720 px.
        int h = w * 2 / 3;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, h);
        initErrorLayout(layoutParams);
        initSwitchView();
        if (isExterior && !htmlVR) {
            initVrViewAndInfo();
        } else {
            initLiteWebView(layoutParams);
            addView(mVRLiteWebView);
            addView(mLiteErrorLayout);
        }

        // Added last so that, in this RelativeLayout, the full-screen button draws above the web
        // view and the error layout.
        addView(mSwitchBtn);
    }

    private boolean isNewSeriesSummary() {
        return "B".equals(ABTestManager.getInstance().obtainVersion(ABTestConstant.ANDROID_SERIES_SUMMARY_NEWINTERFACE_VARIABLE));
    }

    /**
     * Re-applies the width × 2 / 3 height, for example after a rotation changes the screen width;
     * views released by onDestroy are skipped by the null checks.
     */
    public void resize() {
        int w = ScreenUtils.getScreenWidth(getContext());
        int h = w * 2 / 3;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, h);

        if (mLiteErrorLayout != null) {
            mLiteErrorLayout.setLayoutParams(layoutParams);
        }
        if (mVRLiteWebView != null) {
            mVRLiteWebView.setLayoutParams(layoutParams);
        }
        if (vrViewWrapper != null) {
            vrViewWrapper.resize();
        }
    }

    private void initVrViewAndInfo() {
        // The same listener is passed to the constructor and again to setmVRCallBack; the ListView
        // is given as the view whose touch interception the wrapper controls.
        vrViewWrapper = new VrViewWrapper(getContext(), this, 1, mSeriesId, mSpecId);
        vrViewWrapper.setvInterceptView(mListView);
        vrViewWrapper.setmColorValue(mCurrVREColor);
        vrViewWrapper.setShowInner(false);
        vrViewWrapper.setmVRCallBack(this);
    }

    private void initLiteWebView(LayoutParams layoutParams) {
        mVRLiteWebView = new CarCommBrowserWebView(getContext());
        mVRLiteWebView.setHorizontalScrollBarEnabled(false);
        mVRLiteWebView.setVerticalScrollBarEnabled(false);
        CommonWebViewClient mCommonWebViewClient = new CommonWebViewClient(mVRLiteWebView, true);
        mCommonWebViewClient.setInsidebrowserListener(this);
        mVRLiteWebView.setWebViewClient(mCommonWebViewClient);
        // On press the ListView is told not to intercept, so drags rotate the VR page instead of
        // scrolling the list; the block is lifted on release. Returning false still lets the web
        // view handle every event.
        mVRLiteWebView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startClickTime = Calendar.getInstance().getTimeInMillis();
                        mListView.requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        mListView.requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        WebViewConfigHandler.initConfigWebView(getContext(), mVRLiteWebView);

        // Web pages call "send2RN" to reach native code; the arguments go to handleProtocolMethod
        // and the bridge callback is never answered.
        mVRLiteWebView.bindProtocolMethod("send2RN", new AHJsBridgeWebViewClient.Method() {
            @Override
            public void execute(Object args, AHJsBridgeWebViewClient.Callback callback) {
                handleProtocolMethod(args, true);
            }
        });
        mVRLiteWebView.setLayoutParams(layoutParams);
    }

    private ImageView mSwitchBtn;

    private void initSwitchView() {
        mSwitchBtn = new ImageView(getContext());
        mSwitchBtn.setImageResource(R.drawable.icon_vr_full_screen);
        mSwitchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeFloatNative();
            }
        });
        // Stays hidden until a lite page finishes without error or the wrapper reports
        // onBitmapFinish, so full screen cannot be opened before content exists.
        mSwitchBtn.setVisibility(View.GONE);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Pinned to the top-right corner, 15 dp from the top and 10 dp from the right.
        layoutParams.topMargin = ScreenUtils.dpToPxInt(getContext(), 15);
        layoutParams.rightMargin = ScreenUtils.dpToPxInt(getContext(), 10);
        mSwitchBtn.setLayoutParams(layoutParams);
    }

    private void initErrorLayout(LayoutParams layoutParams) {
        mLiteErrorLayout = new AHErrorLayout(getContext());
        mLiteErrorLayout.setVisibility(View.GONE);
        mLiteErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onNoDataStatusAction(View view) {
            }

            @Override
            public void onFailStatusAction(View view) {
                // Retry reloads the lite URL for the colours selected at the moment of the tap.
                mVRLiteWebView.loadUrl(getCurrLiteUrl(mCurrVREColor, mCurrVRIColor));
            }
        });
        mLiteErrorLayout.setLayoutParams(layoutParams);
    }

    // 设置数据
    public void initData(VrData vrData, VRExtendInfo vrExtendInfo, String currVREColor, int specid) {
        // changeSpecid is true when the incoming specid equals the stored one; the branch below
        // treats false as a new spec.
        boolean changeSpecid = false;
        if (specid == mSpecId) {
            changeSpecid = true;
        }
        mSpecId = specid;
        // With no extend info, the wrapper is still marked loaded and given the current ids, and
        // no URL is loaded.
        if (vrExtendInfo == null) {
            if (vrViewWrapper != null) {
                vrViewWrapper.setInfoLoaded(true);
            }
            if (vrViewWrapper != null) {
                vrViewWrapper.setSeriesIdANdSpecId(mSeriesId, mSpecId);
            }
        } else {
            mVRExtendInfo = vrExtendInfo;
            if (mIsExterior && !htmlVR) {
                // 构建图片VR
                if (vrData != null && vrViewWrapper != null) {
                    // First data: build the view and log the list show. Later data for a new spec
                    // clears the exterior colour and rebuilds; for the same spec only the colour
                    // is updated.
                    if (!vrViewWrapper.isInfoLoaded()) {
                        vrViewWrapper.setInfoLoaded(true);
                        vrViewWrapper.initViewData(vrData);
                        PVCarSeriesSpecPicUtils.pvVRListShow(mSeriesId, "" + vrData.getShowtype(), "" + mFromType);
                    } else {
                        if (!changeSpecid)// 更换specid，不是内外饰切换
                        {
                            mCurrVREColor = "";
                            vrViewWrapper.setmColorValue("");
                            vrViewWrapper.initViewData(vrData);
                        } else {
                            vrViewWrapper.updateColor(currVREColor);
                        }
                    }
                }
            } else {
                // 加载Lite VR地址
                mVRLiteWebView.loadUrl(getCurrLiteUrl(mCurrVREColor, mCurrVRIColor));
            }

            // On API 23 and above, every successful initData also refreshes the full-screen VR,
            // which has no effect until CarSeriesSpecPicVRFull is initialised.
            if (isSupportPreLoad()) {
                updateShowVRView(true);
            }
        }
    }

    private boolean isOnPreLoadingTest() {
        return "B".equals(ABTestManager.getInstance().obtainVersion("Android_Gallery_VR_Preloading"));

    }

    private boolean isSupportPreLoad() {
        // Build.VERSION_CODES.M is API level 23.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public void updateShowVRView() {
        updateShowVRView(true);
    }

    public void updateShowVRView(boolean isPreInnerVR) {
        // Does nothing until extend info is present and the shared full view has been initialised.
        // showurl gets the suffix appended with "&", so it is expected to carry a query string
        // already.
        if (mVRExtendInfo != null && CarSeriesSpecPicVRFull.getInstance().isInit()) {
            if (isPreInnerVR) {
                // Attaches the full view invisibly first so it can load before it is opened.
                initPreInnerVRView();
            }
            CarSeriesSpecPicVRFull.getInstance().loadUrl(mIsExterior, true, mVRExtendInfo.showurl + "&appversion=10.3.5", mCurrVREColor, mCurrVRIColor);
        }
    }

    public void clearVRColor() {
        mCurrVREColor = "";
        mCurrVRIColor = "";
    }

    public void updateLiteVRView(String VREColor, String VRIColor) { // 图标颜色切换后，更新对应的VR图片
        // The exterior colour is stored on every call; the interior page reloads only when the new
        // interior colour is non-empty and differs from the stored one.
        mCurrVREColor = VREColor;
        if (!mIsExterior) { // 切换内饰图标
            if (!TextUtils.isEmpty(VRIColor) && !VRIColor.equals(mCurrVRIColor)) {
                mCurrVRIColor = VRIColor;
                updateUrl(VREColor, VRIColor);
            }
        } else { // 切换外观图标
            if (htmlVR) {
                updateUrl(VREColor, VRIColor);
            } else {
                // Exterior banners never have htmlVR set, so this wrapper path is the one taken
                // for them.
                vrViewWrapper.updateColor(mCurrVREColor);
            }

        }

        // Clears the shared switch-colour flag that onResume checks before resuming the wrapper.
        CarSeriesSpecPicVRFull.getInstance().setmIsSwitchColor(false);
    }

    private void updateUrl(String VREColor, String VRIColor) {
        // Set before the URL is built so that buildExtendUrl drops colorid in favour of the new
        // color value.
        mIsResetColorId = true;
        String uri = getCurrLiteUrl(VREColor, VRIColor);
        if (mVRLiteWebView != null) {
            mVRLiteWebView.loadUrl(uri);
        }
    }

    /**
     * Uses the exterior or interior colour according to mIsExterior. Needs mVRExtendInfo to be set
     * by initData, because liteurl is read on both branches.
     */
    private String getCurrLiteUrl(String vrecolor, String vricolor) {
        String finalUrl;
        String orgin_url;
        if (TextUtils.isEmpty(mIsExterior ? vrecolor : vricolor)) {
            LogUtil.d("hyp", (mIsExterior ? "外观" : "内饰") + " Lite orginUri:" + mVRExtendInfo.liteurl);
            orgin_url = mVRExtendInfo.liteurl;
            finalUrl = getFinalUrl(orgin_url);
        } else {
            orgin_url = buildExtendUrl(mVRExtendInfo.liteurl, mIsExterior ? vrecolor : vricolor);
            finalUrl = getFinalUrl(orgin_url);
        }
        return finalUrl;
    }

    private String getFinalUrl(String url) {
        // For interior pages, the first rule rewrites every "color=" to "paintingid="; otherwise
        // "colorid=" becomes "intcolorid=". For example, "?colorid=5" becomes "?intcolorid=5", and
        // "?colorid=5&color=7" becomes "?colorid=5&paintingid=7".
        if (!mIsExterior) {
            if (url.indexOf("color=") != -1) {
                url = url.replace("color=", "paintingid=");
            } else {
                url = url.replace("colorid=", "intcolorid=");
            }
        }
        return url;
    }

    /**
     * Rebuilds the URL from scheme, authority and path, so any fragment is lost on the manual
     * branches. Query names come from a set, so a repeated name appears once, with its first value
     * re-encoded.
     */
    private String buildExtendUrl(String orginUri, String selectcolor) {
        LogUtil.d("hyp", (mIsExterior ? "外观" : "内饰") + " Lite orginUri:" + orginUri);
        String newUri;
        Uri uri = Uri.parse(orginUri);
        Set<String> names = uri.getQueryParameterNames();
        if (!names.contains("color")) {
            newUri = uri.getScheme() + "://" + uri.getEncodedAuthority() + uri.getEncodedPath() + "?";
            if (mIsResetColorId) {
                for (String name : names) {
                    String queryValue = uri.getQueryParameter(name);
                    if (name.equalsIgnoreCase("colorid")) {

                    } else {
                        newUri += name + "=" + Uri.encode(queryValue) + "&";
                    }
                }
                // On the manual paths selectcolor is inserted without Uri.encode, unlike the other
                // values.
                newUri += "color" + "=" + selectcolor + "&";
                // A trailing "&" is always present here because color is appended last; trimming
                // it leaves a well-formed query.
                if (newUri.endsWith("&")) {
                    newUri = newUri.substring(0, newUri.length() - 1);
                }
                LogUtil.d("hyp", (mIsExterior ? "外观" : "内饰") + " Lite newUri:" + newUri);
            } else {
                newUri = uri.buildUpon().appendQueryParameter("color", selectcolor).build().toString();
                LogUtil.d("hyp", (mIsExterior ? "外观" : "内饰") + " Lite newUri:" + newUri);
            }
        } else {
            newUri = uri.getScheme() + "://" + uri.getEncodedAuthority() + uri.getEncodedPath() + "?";
            for (String name : names) {
                String queryValue = uri.getQueryParameter(name);
                // An existing color value is replaced in place; when mIsResetColorId is set,
                // colorid is dropped and all other parameters are kept.
                if (name.equalsIgnoreCase("color")) {
                    newUri += name + "=" + selectcolor + "&";
                } else {
                    if (mIsResetColorId) {
                        if (name.equalsIgnoreCase("colorid")) {

                        } else {
                            newUri += name + "=" + Uri.encode(queryValue) + "&";
                        }
                    } else {
                        newUri += name + "=" + Uri.encode(queryValue) + "&";
                    }
                }
            }
            if (newUri.endsWith("&")) {
                newUri = newUri.substring(0, newUri.length() - 1);
            }
            LogUtil.d("hyp", (mIsExterior ? "外观" : "内饰") + " Lite newUri:" + newUri);
        }
        return newUri;
    }

    private void handleProtocolMethod(final Object args, boolean isLiteWeb) {
        // Only JSONObject payloads are handled. The bridge call is posted to the UI thread because
        // it opens activities and loads URLs, and it is dropped once the activity is finishing.
        if (null != args && args instanceof JSONObject) {
            Activity activity = (Activity) getContext();
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        invokeProtocolMethod(args);
                    }
                });
            }
        }
    }

    private long startClickTime;

    private void invokeProtocolMethod(Object args) {
        LogUtil.d("hyp", "ProtocolMethod:" + args);
        // optString returns "" for a missing key, which matches no case, so the message is
        // ignored.
        String clicktype = ((JSONObject) args).optString("clicktype");
        switch (clicktype) {
            case "1":// 横竖屏
                invokeFloatNative();
                break;

            case "2":// 外饰View切换
                mCurrVREColor = ((JSONObject) args).optString("selectcolor");
                // Exterior colour changes refresh the full view without attaching it again;
                // interior changes (case "4") pass true and do attach it.
                updateShowVRView(false);
                break;

            case "3":// 内饰竖屏
                invokeFloatNative();
                break;

            case "4":// 内饰View切换
                mCurrVRIColor = ((JSONObject) args).optString("selectcolor");
                updateShowVRView(true);
                break;
        }
    }

    private void initPreInnerVRView() {
        // Adds the shared full VR view, hidden, to the activity's content root so it can load
        // behind the current screen.
        ViewGroup group = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
        View vrView = CarSeriesSpecPicVRFull.getInstance().getVRView(null);
        if (vrView != null) {
            vrView.setVisibility(View.INVISIBLE);
            group.addView(vrView);
        }
    }

    public void setPreLoadingVR(boolean preLoadingVR) {
        mIsPreLoadingVR = preLoadingVR;
    }

    public void setForcePreLoadVR(boolean forcePreLoadVR) {
        mIsForcePreLoadVR = forcePreLoadVR;
    }

    // 在内置浏览器中打开
    public void transOperal(String url) {
        CommBrowserActivity.invoke(getContext(), url);
    }

    private void onLoadLiteError() {
        // Shows the failure state with its result text hidden, the retry button raised by 15 dp
        // and the parent padding removed. The casts rely on AHErrorLayout placing that button
        // inside a LinearLayout.
        mLiteErrorLayout.setVisibility(View.VISIBLE);
        mLiteErrorLayout.setErrorType(1);
        mLiteErrorLayout.getLoadResultTextView().setVisibility(View.GONE);
        TextView failBtnView = mLiteErrorLayout.getFailTextView();
        LinearLayout.LayoutParams btnParams = (LinearLayout.LayoutParams) failBtnView.getLayoutParams();
        btnParams.topMargin = ScreenUtils.dpToPxInt(getContext(), -15);
        LinearLayout parentView = (LinearLayout) failBtnView.getParent();
        parentView.setPadding(0, 0, 0, 0);
    }

    /**
     * Tracks errors for each load: onPageStarted clears the flag, onReceivedError sets it and
     * onPageFinished reads it. An error must therefore arrive between start and finish to show the
     * failure layout.
     */
    private final class CommonWebViewClient extends AHWebViewClient {
        private boolean isLiteWeb;
        private boolean isLoadError;

        public CommonWebViewClient(WebView view, boolean isLiteWeb) {
            super(view);
            this.isLiteWeb = isLiteWeb;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            isLoadError = true;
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
                onLoadLiteError();
            } else {
                // A clean load reveals the full-screen button and hides any earlier failure
                // layout.
                mSwitchBtn.setVisibility(VISIBLE);
                mLiteErrorLayout.dismiss();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private void invokeFloatNative() {
        // Fast repeated taps are ignored. Initialising the shared full view the first time needs
        // mVRExtendInfo to be set, because showurl is read from it.
        if (!ClickUtil.isFastDoubleClick()) {
            CarSeriesSpecPicActivity picActivity = getPicActivity();
            if (picActivity != null && !picActivity.isFinishing()) {
                if (!CarSeriesSpecPicVRFull.getInstance().isInit()) {
                    CarSeriesSpecPicVRFull.getInstance().init(picActivity, mIsExterior, mVRExtendInfo.showurl + "&appversion=10.3.5", mCurrVREColor, mCurrVRIColor);
                }

                // If the shared view was last set up for the other side (exterior versus
                // interior), it is reloaded for this banner; otherwise it reloads only when a
                // forced preload is pending, and that one-time request is then cleared.
                if (CarSeriesSpecPicVRFull.getInstance().ismIsExterior() != mIsExterior) {
                    updateShowVRView();
                } else {
                    if (mIsPreLoadingVR && mIsForcePreLoadVR) {
                        updateShowVRView(true);
                        mIsPreLoadingVR = mIsForcePreLoadVR = false;
                    }
                }
                Intent fullscreen = new Intent(picActivity, VRLandScapeActivity.class);
                // Opened for a result with REQUESTCODE_FULLSCREEN.
                IntentHelper.startActivityForResult(picActivity, fullscreen, CarSeriesSpecPicActivity.REQUESTCODE_FULLSCREEN);
            }
        }
    }

    private void initPreLoadVRFull() {
        CarSeriesSpecPicActivity picActivity = getPicActivity();
        if (picActivity != null && !picActivity.isFinishing() && mInitShowVR) {
            CarSeriesSpecPicVRFull.getInstance().init(picActivity, mIsExterior, mVRExtendInfo.showurl + "&appversion=10.3.5", mCurrVREColor, mCurrVRIColor);
            if (!CarSeriesSpecPicVRFull.getInstance().isLoaded()) {
                initPreInnerVRView();
                CarSeriesSpecPicVRFull.getInstance().initLoadUrl();
            } else {
                updateShowVRView(true);
            }
        }
    }

    private CarSeriesSpecPicActivity getPicActivity() {
        // Throws ClassCastException if the banner is hosted by any other context.
        return (CarSeriesSpecPicActivity) getContext();
    }

    public void onDestroy() {
        // References are nulled after destroy so later resize, pause and resume calls skip them
        // through their null checks.
        try {
            if (vrViewWrapper != null) {
                vrViewWrapper.destroy();
                vrViewWrapper = null;
            }
            if (mVRLiteWebView != null) {
                mVRLiteWebView.destroy();
                mVRLiteWebView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPause() {
        try {
            if (vrViewWrapper != null) {
                vrViewWrapper.onPause();
            }
            if (mVRLiteWebView != null) {
                mVRLiteWebView.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResume() {
        try {
            // The wrapper is not resumed while the shared full view reports a colour switch;
            // updateLiteVRView clears that flag.
            if (vrViewWrapper != null && !CarSeriesSpecPicVRFull.getInstance().ismIsSwitchColor()) {
                vrViewWrapper.onResume();
            }
            if (mVRLiteWebView != null) {
                mVRLiteWebView.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickInner(String jump_url) {
    }

    @Override
    public void onClickColor(String color) {
        // A colour picked in the native wrapper becomes the exterior colour and is pushed to the
        // full view, which is attached again first.
        mCurrVREColor = color;
        updateShowVRView();
    }

    @Override
    public void onClickBitmap(VrData vrData) {
        // A null bitmap means the icon area was tapped, which opens full screen; a bitmap with a
        // link opens its scheme, and one without a link also opens full screen.
        if (vrData == null) { // 图标区域点击
            invokeFloatNative();
            return;
        }
        String linkurl = vrData.getLinkurl();
        if (!TextUtils.isEmpty(linkurl)) {
            SchemaInvokeUtil.invokeNativeScheme(getContext(), linkurl);
        } else { // 无link
            invokeFloatNative();
        }
    }

    @Override
    public void onBitmapFinish() {
        // For native exterior banners this is what reveals the full-screen button, since no web
        // page load occurs.
        mSwitchBtn.setVisibility(VISIBLE);
    }
}
