/*
 * Hosts a car-section H5 page in a CarCommBrowserWebView inside a scroll-layout fragment, using
 * the url, typeid and fromtype read from its arguments. onCreate reads the arguments and builds
 * the time recorder and scroll-conflict handler. onCreateView then passes through AHUIInjector's
 * around advice via CreateViewClosure, inflates the layout, wires the share handler, web view
 * client and error layout, and loads at once unless isInitLoad is false. CommonWebViewClient
 * drives the error layout through isLoadError and turns custom schemes into intents. Lifecycle and
 * visibility callbacks feed the share handler, the recorder and page-view events.
 */
package com.calbedor.main.car.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.framework.core.PluginsInfo;
import com.calbedor.framework.tools.PluginConstant;
import com.calbedor.main.car.R;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.pv.PVCarCommonWebviewUtils;
import com.calbedor.main.car.util.pv.SummaryTimeRecorder;
import com.calbedor.main.car.view.lazyviewpager.LazyFragmentPagerAdapter;
import com.calbedor.main.car.webview.handler.ScrollConflictHandler;
import com.calbedor.main.car.webview.handler.ShareOptionHandler;
import com.calbedor.main.car.webview.handler.WebViewConfigHandler;
import com.calbedor.main.car.webview.protocol.CommJavaCallJsProtocolImplV2;
import com.calbedor.mainlib.business.ui.commonbrowser.fragment.CommonBrowserFragment;
import com.calbedor.mainlib.business.ui.commonbrowser.util.CommonBrowserUtils;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.v2.JavaCallJsProtocolV2;
import com.calbedor.mainlib.business.view.scrolllayout.BaseScrollFragment;
import com.calbedor.mainlib.business.view.share.AHShareDrawer;
import com.calbedor.mainlib.common.util.ActivityHeightUtil;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.WebLoadProgressHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.uianalysis.AHUIInjector;
import com.calbedor.webview.listener.WebViewInsidebrowserListener;
import com.calbedor.webview.listener.WebViewLoginListener;
import com.calbedor.webview.view.AHWebViewClient;

import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also serves as the in-browser and login listener that CommonWebViewClient is given, and as the
 * pager's lazy-load fragment whose public loadUrl() can start a deferred load.
 */
public class CarCommWebviewFragment extends BaseScrollFragment implements WebViewInsidebrowserListener, WebViewLoginListener, LazyFragmentPagerAdapter.ILazyLoadFragment {

    private static final String TAG = "CarCommWebviewFragment";

    /**
     * Built once in the static block and handed to Factory.makeJP, so the tracer and UI-injector
     * aspects receive the onCreate, onCreateView and onResume signatures.
     */
    private static final JoinPoint.StaticPart CREATE_PART;
    private static final JoinPoint.StaticPart CREATE_VIEW_PART;
    private static final JoinPoint.StaticPart RESUME_PART;

    private String mActivityName;
    private String mLoadUrl = "";
    private String mTypeId = "";
    private int mFromType;
    /**
     * Null unless fromtype is 1 or 2; every use checks for null.
     */
    private SummaryTimeRecorder mPageTimeRecorder;
    /**
     * Set by onReceivedError and read by the progress-helper callbacks, which show the error
     * layout and clear it; onPageStarted also clears it so each load starts without an old error.
     */
    private boolean isLoadError;
    /**
     * Set on every onPageFinished and never cleared, whether the load failed or not; after it is
     * set, loadUrl() does nothing, while onRefreshWebView and the error-layout retry still load.
     */
    private boolean isLoaded;
    /**
     * Defaults to true when the argument is absent; false leaves the first load to an explicit
     * loadUrl() call.
     */
    private boolean isInitLoad;

    private ScrollConflictHandler mScrollConflictHandler;
    private ShareOptionHandler mShareOptionHandler;

    private View vMainView;
    private CarCommBrowserWebView vBrowserWebView;

    // join points for the visit-path tracer and UI-analysis aspects
    static {
        Factory factory = new Factory("CarCommWebviewFragment.java", CarCommWebviewFragment.class);
        CREATE_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calbedor.main.car.webview.CarCommWebviewFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 107);
        CREATE_VIEW_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.car.webview.CarCommWebviewFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 144);
        RESUME_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calbedor.main.car.webview.CarCommWebviewFragment", "", "",
                "", "void"), 441);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(CREATE_PART, this, this, savedInstanceState);
        // The tracer hook runs before super.onCreate and before any argument is read.
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
        // Without arguments, mLoadUrl and mTypeId keep their empty defaults and mFromType stays 0,
        // so no time recorder is created.
        if (getArguments() != null) {
            mLoadUrl = getArguments().getString("url");
            mTypeId = getArguments().getString("typeid");
            mFromType = getArguments().getInt("fromtype");
            mActivityName = getArguments().getString("activityname", "");
            isInitLoad = getArguments().getBoolean("isInitLoad", true);
        }
        initRecordPageTimePV();
        // Created here so it already exists when initViews registers its JavaScript interface on
        // the web view; onCreate always runs before onCreateView.
        mScrollConflictHandler = new ScrollConflictHandler(getActivity());
    }

    private void initRecordPageTimePV() {
        // fromtype 1 maps typeid 13 to recorder id 28 and 14 to 29, passing any other typeid
        // unchanged; fromtype 2 passes the typeid and turns series-summary mode off; any other
        // fromtype leaves the recorder null.
        if (mFromType == 1) {
            if ("13".equals(mTypeId)) {
                mPageTimeRecorder = new SummaryTimeRecorder("28", this);
            } else if ("14".equals(mTypeId)) {
                mPageTimeRecorder = new SummaryTimeRecorder("29", this);
            } else {
                mPageTimeRecorder = new SummaryTimeRecorder(mTypeId, this);
            }
        } else if (mFromType == 2) {
            mPageTimeRecorder = new SummaryTimeRecorder(mTypeId, this);
            mPageTimeRecorder.setSeriesSummary(false);
        }
    }

    /**
     * Body of onCreateView, reached only through CreateViewClosure.run; it switches page-view
     * reporting off through setPvEnabled, inflates without a parent and wires the views.
     */
    static final View onCreateViewBody(CarCommWebviewFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        fragment.setPvEnabled(false);
        fragment.vMainView = inflater.inflate(R.layout.fragment_car_common_webview, null);
        fragment.initViews();
        return fragment.vMainView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The join point carries the three real arguments for the UI injector's advice.
        JoinPoint point = Factory.makeJP(CREATE_VIEW_PART, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        // Order matters: CreateViewClosure.run reads these five entries back by index 0 to 4.
        Object[] state = {this, inflater, container, savedInstanceState, point};
        // 69648: AspectJ closure flags
        return injector.aroundAllFragmentCreateView(new CreateViewClosure(state).linkClosureAndJoinPoint(69648));
    }

    private void initViews() {
        // The share handler must exist before the web view is found, because it is installed as
        // the web view's bridge.
        initErrorLayout();
        initShareHandler();
        vBrowserWebView = vMainView.findViewById(R.id.cars_h5_webview);
        // If the layout has no such web view, no client, config or bridge is set and the loadUrl()
        // call below does nothing.
        if (vBrowserWebView != null) {
            vBrowserWebView.setIWebViewBridge(mShareOptionHandler);
            CommonWebViewClient commonWebViewClient = new CommonWebViewClient(vBrowserWebView);
            commonWebViewClient.setLoginListener(this);
            commonWebViewClient.setInsidebrowserListener(this);
            vBrowserWebView.setWebViewClient(commonWebViewClient);
            WebViewConfigHandler.initConfigWebView(getContext(), vBrowserWebView);
            mScrollConflictHandler.addJavascriptInterface(vBrowserWebView);
        }
        if (isInitLoad) {
            loadUrl();
        }
    }

    private void initErrorLayout() {
        // 设置错误页点击的事件
        mErrorLayout = vMainView.findViewById(R.id.errorLayout);
        mErrorLayout.setNoLoadingAnim(true);
        // Tapping the error page reloads mLoadUrl straight on the web view, ignoring isLoaded, and
        // hides the layout.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(vBrowserWebView != null) {
                    vBrowserWebView.loadUrl(mLoadUrl);
                }
                mErrorLayout.setVisibility(View.GONE);
            }
        });
    }

    private void initShareHandler() {
        // The listener reads vBrowserWebView only when called, so building it before the web view
        // is found is harmless; getAHShareDrawer returns null.
        mShareOptionHandler = new ShareOptionHandlerImpl(getContext(), new ShareOptionHandler.IGetParamsListener() {
            @Override
            public JavaCallJsProtocolV2 getJavaCallJsProtocolV2() {
                return vBrowserWebView.getJavaCallJsProtocol();
            }

            @Override
            public AHShareDrawer getAHShareDrawer() {
                return null;
            }

            @Override
            public String getUrl() {
                return vBrowserWebView.getUrl();
            }
        });
    }

    /**
     * Passes a new intent to the share handler; does nothing before onCreateView has built it.
     */
    public void onNewIntent(Intent intent) {
        if (mShareOptionHandler != null) {
            mShareOptionHandler.onNewIntent(intent);
        }
    }

    public void onSkinChangedFragment() {

    }

    /**
     * Starts a load only if the web view exists and no page has finished yet.
     */
    public void loadUrl() {
        if (vBrowserWebView != null && !isLoaded) {
            vBrowserWebView.loadUrl(mLoadUrl);
        }
    }

    /**
     * Opens any URL string as an implicit intent with that URI as data and no action set.
     */
    public void transOperal(String url) {
        Intent intent = new Intent();
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        IntentHelper.startActivity(getActivity(), intent);
    }

    protected AHErrorLayout getErrorLayout() {
        return mErrorLayout;
    }

    @Override
    public View getScrollableView() {
        // Scroll target for BaseScrollFragment; null until onCreateView has found the web view.
        return vBrowserWebView;
    }


    private final class CommonWebViewClient extends AHWebViewClient {

        public CommonWebViewClient(WebView webView) {
            super(webView);
        }

        @Override
        public void onPageStarted(WebView view, String url,
                                  Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start clears the error flag and hides the error layout, so errors from an
            // earlier load don't carry over.
            isLoadError = false;
            mErrorLayout.setVisibility(View.GONE);
            // The helper calls back with whether the web content itself reported an error; that or
            // a native error in isLoadError shows error type 1, then the flag is reset.
            vBrowserWebView.getWebLoadProgressHelper().onPageStarted(url, false, new WebLoadProgressHelper.Callback() {
                @Override
                public void onCallback(boolean errorResultFromWeb) {
                    if (isLoadError || errorResultFromWeb) {
                        //load content error
                        mErrorLayout.setVisibility(View.VISIBLE);
                        mErrorLayout.setErrorType(1);
                        isLoadError = false;
                    }
                }
            });
        }


        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only records the error and stops loading; the error layout is shown later from a
            // progress-helper callback.
            isLoadError = true;
            vBrowserWebView.getWebLoadProgressHelper().onReceivedError(failingUrl);
            vBrowserWebView.stopLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            isLoaded = true;
            vBrowserWebView.getWebLoadProgressHelper().onPageFinished(new WebLoadProgressHelper.Callback() {
                @Override
                public void onCallback(boolean errorResultFromWeb) {
                    if (isLoadError || errorResultFromWeb) {
                        //load content error
                        mErrorLayout.setVisibility(View.VISIBLE);
                        mErrorLayout.setErrorType(1);
                        isLoadError = false;
                    }
                }
            });

            // Calls the page's setSpecialVersion function after every finished load, on KitKat and
            // later only.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                view.loadUrl("javascript:setSpecialVersion(1)");
            }
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Checks run in order and the first matching scheme wins; tel:, apk, spec-compare and
            // generic app-scheme branches return at once, the others set isOverrider and fall
            // through to the final checks.
            boolean isOverrider = false;
            if (!TextUtils.isEmpty(url)) {
                // A URL containing key_activity_height shows the activity layer view but still
                // goes through the scheme checks below.
                if (url.contains("key_activity_height")) {
                    ActivityHeightUtil.showLayerView(getActivity());
                }
            }
            if (url.startsWith("tel:")) {
                CommonBrowserUtils.callTel(getActivity(), url);
                return true;
            } else if (url.endsWith("3gp") || url.endsWith("mp4")) {
                // 播放视频
                CommonBrowserUtils.goMp4And3gp(getActivity(), url);
                isOverrider = true;
            } else if (url.endsWith("apk")) {
                // URLs ending in apk are swallowed: returning true keeps the web view from loading
                // them and nothing is launched.
                return true;
            } else if (url.startsWith("wtai://wp/mc")) {
                // format: wtai://wp/mc;<number>
                Intent mIntent = new Intent(Intent.ACTION_DIAL);
                String mNum = url.substring(url
                        .indexOf(";") + 1, url.length());
                mIntent.setData(Uri.parse("tel:" + mNum));
                IntentHelper.startActivity(getActivity(), mIntent);
                isOverrider = true;
            } else if (url.startsWith("browser:")) {
                // Removes every browser: occurrence, so browser:<url> opens <url> in an external
                // viewer.
                String mUrl = url.replace("browser:", "");
                Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
                IntentHelper.startActivity(getActivity(), mIntent);
                isOverrider = true;
            } else if (url.startsWith("youku://download")) {
                // youku download and local share links are consumed with no action.
                isOverrider = true;
            } else if (url.startsWith("local://share")) {
                isOverrider = true;
            } else if (url.startsWith("autohome://shuokedetail")) {
                // Rebuilds the URI with only newsid, title and pageindex; the activity starts only
                // outside plugin mode or once plugins are initialised, yet the URL counts as
                // handled either way.
                Uri rawUri = Uri.parse(url);
                String newsId = rawUri.getQueryParameter("newsid");
                String title = rawUri.getQueryParameter("title");
                String pageIndex = rawUri.getQueryParameter("pageindex");
                Uri uri = Uri.parse("autohome://shuokedetail").buildUpon().appendQueryParameter
                        ("newsid", newsId).appendQueryParameter("title", title).appendQueryParameter
                        ("pageindex", pageIndex).build();
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                if (!PluginConstant.isPlugin() || PluginsInfo.getInstance().isInited()) {
                    IntentHelper.startActivity(getActivity(), intent);
                }
                isOverrider = true;
            } else if (url.startsWith("autohome://carcompare/specdetail")){
                try{
                    Uri rawUri = Uri.parse(url);
                    String specIds = rawUri.getQueryParameter("specids");
                    String[] strlist = specIds.split(",");
                    JSONArray jsonArray = new JSONArray();
                    for(String specId : strlist){
                        JSONObject jsonChild = new JSONObject();
                        jsonChild.put("specid", specId);
                        jsonArray.put(jsonChild);
                    }
                    Uri rawUri2 = Uri.parse("autohome://carcompare/paramcontrast");
                    Uri uri = rawUri2.buildUpon()
                            .appendQueryParameter("speclist", jsonArray.toString()).build();
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (!PluginConstant.isPlugin() || PluginsInfo.getInstance().isInited()) {
                        IntentHelper.startActivity(getActivity(), intent);
                    }
                    return true;
                }catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.contains("://") && !url.startsWith("autohome") && !url.startsWith("http://") && !url.startsWith("https://")) {
                //解决支付跳转支付宝等业务
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        Intent intent  = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // Pins the intent to the Alipay app package; a failure to start is logged,
                        // not thrown.
                        intent.setPackage("com.eg.android.AlipayGphone");
                        IntentHelper.startActivity(getContext(), intent);
                    } catch (Exception e) {
                        LogUtil.e(TAG, null, e);
                    }
                } else if (url.startsWith("weixin")) {
                     try {
                         Intent intent  = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                         intent.setPackage("com.tencent.mm");
                         IntentHelper.startActivity(getContext(), intent);
                     } catch (Exception e) {
                         LogUtil.e(TAG, null, e);
                     }
                }
                // Every non-web, non-autohome scheme is consumed here, including ones no app
                // branch matched, so none of them load in the page.
                return true;
            }

            if (!isOverrider) {
                // Only URLs nothing above handled are offered to AHWebViewClient's own handling.
                if (super.shouldOverrideUrlLoading(view, url)) {
                    isOverrider = true;
                }
            }
            if (!isOverrider && url.startsWith("autohome://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                IntentHelper.startActivity(getContext(), intent);
                return true;
            }
            return isOverrider;
        }
    }

    /**
     * 手机登录
     *
     * @param backParamsMap 回调参数，callbacktype 为回调刷新方式，callback 为回调函数
     */
    public void loginOperal(Map<String, String> backParamsMap) {
        // The callback type and name go into static fields of
        // CommonBrowserFragment.Built_Constant, where onActivityResult reads them back; a later
        // login request overwrites them.
        String actiontype = backParamsMap.get("callbacktype");
        String callback = backParamsMap.get("callback");
        CommonBrowserFragment.Built_Constant.CALL_BACK_TYPE_VALUE = actiontype;
        CommonBrowserFragment.Built_Constant.CALL_BACK_VALUE = callback;

        Intent login_it = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://login/login"));
        // Request code 1239 must match the check in onActivityResult.
        IntentHelper.startActivityForResult(this, login_it, 1239);
    }

    public void onRefreshWebView(String newUrl) {
        // Loads only when the URL differs and skips the isLoaded check; the same URL is never
        // reloaded here.
        if (!mLoadUrl.equals(newUrl)) {
            mLoadUrl = newUrl;
            vBrowserWebView.loadUrl(mLoadUrl);
        }
    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(RESUME_PART, this, this);
        VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
        super.onResume();
        if (mShareOptionHandler != null) {
            mShareOptionHandler.onResume();
        }
        if (mPageTimeRecorder != null) {
            mPageTimeRecorder.onResume();
        }
        // The page is asked to refresh only when the web view's protocol is a
        // CommJavaCallJsProtocolImplV2.
        updateH5View();
        // Page-view begin is sent only while this is the visible page; hidden pager pages report
        // through setUserVisibleHint instead.
        if (getUserVisibleHint()) {
            PVCarCommonWebviewUtils.pvCommWebviewBegin(mActivityName);
        }
    }

    private void updateH5View() {
        if (vBrowserWebView != null) {
            JavaCallJsProtocolV2 mWebViewCallJsOption = vBrowserWebView.getJavaCallJsProtocol();
            if (mWebViewCallJsOption != null
                    && mWebViewCallJsOption instanceof CommJavaCallJsProtocolImplV2) {
                ((CommJavaCallJsProtocolImplV2) mWebViewCallJsOption).onWebRefreshView();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mShareOptionHandler != null) {
            mShareOptionHandler.onPause();
        }
        if (mPageTimeRecorder != null) {
            mPageTimeRecorder.onPause();
        }
        // Mirrors onResume: page-view end only while this is the visible page.
        if (getUserVisibleHint()) {
            PVCarCommonWebviewUtils.pvCommWebviewEnd(mActivityName);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mShareOptionHandler != null) {
            mShareOptionHandler.onDestroy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Ignored before the fragment is attached; onResume covers the start in that case.
        if (isAdded()) {
            if (mPageTimeRecorder != null) {
                // The recorder is always resumed first; when the page turns hidden it is paused
                // right after, so hiding runs a resume followed by a pause.
                mPageTimeRecorder.onResume();
                if (!isVisibleToUser) {
                    mPageTimeRecorder.onPause();
                }
            }
            if (isVisibleToUser) {
                PVCarCommonWebviewUtils.pvCommWebviewBegin(mActivityName);
            } else {
                PVCarCommonWebviewUtils.pvCommWebviewEnd(mActivityName);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareOptionHandler != null) {
            // The share handler sees every result first, the login result included.
            mShareOptionHandler.onActivityResult(getActivity(), requestCode, resultCode, data);
        }
        //登录返回处理
        if (resultCode == Activity.RESULT_OK) {
            // Only a successful login for 1239 acts: type refresh reloads, type js calls the named
            // function, e.g. callback onLogin runs javascript:onLogin(); any other type does
            // nothing.
            if (requestCode == 1239) {
                if ("refresh".equals(CommonBrowserFragment.Built_Constant.CALL_BACK_TYPE_VALUE)) {
                    vBrowserWebView.reload();
                } else if ("js".equals(CommonBrowserFragment.Built_Constant.CALL_BACK_TYPE_VALUE)) {
                    vBrowserWebView.loadUrl("javascript:" + CommonBrowserFragment.Built_Constant.CALL_BACK_VALUE + "()");
                }
            }
        }
    }

    /**
     * Inner class so it can forward scroll-conflict areas reported by the page to the fragment's
     * mScrollConflictHandler.
     */
    public class ShareOptionHandlerImpl extends ShareOptionHandler {

        public ShareOptionHandlerImpl(Context context, IGetParamsListener getParamsClick) {
            super(context, getParamsClick);
        }

        @Override
        public void onScrollConflict(List<Integer[]> conflictAreas) {
            mScrollConflictHandler.onScrollConflict(conflictAreas);
        }
    }


}
