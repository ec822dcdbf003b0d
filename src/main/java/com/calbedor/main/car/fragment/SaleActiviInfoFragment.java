/*
 * Hosts a promotion web page in a WebView and bridges it to native features. onCreate reads the
 * page url and the source page from the arguments, and initView appends device-id and night-mode
 * parameters before wiring the share button, the JS bridge, both clients and the first load. The
 * login-token cookie is rewritten on each resume and before each image pick. The view client
 * intercepts error pages, app events, phone links and back requests, while the chrome client picks
 * the page-view statistic type from the loaded URL. onResume and onPause begin and end that
 * statistic. Image uploads go from selectImage through a camera or gallery intent to
 * onActivityResult, which compresses the picture and passes it back as a base64 data URI through a
 * javascript: call, or on pre-KitKat devices through the stored file-chooser callback.
 */
package com.calbedor.main.car.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.business.permission.AHPermission;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commontools.android.graphics.AHBitmapFactory;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.ShareInfoEntity;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.PermissionUtil;
import com.calbedor.main.car.util.ViewUtils;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.util.pv.ShareCommonUtil;
import com.calbedor.main.car.util.pv.ShareContentType;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.view.share.AHShareDrawer;
import com.calbedor.mainlib.common.bean.ShareEventEntity;
import com.calbedor.mainlib.common.net.NetConstant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.DeviceHelper;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.util.WebLoadProgressHelper;
import com.calbedor.mainlib.common.view.AHBaseWebView;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.common.view.BottomSheetDialog;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.mainlib.utils.DiskUtil;
import com.calbedor.webview.view.AHWebChromeClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * 促销活动网页
 */
public class SaleActiviInfoFragment extends BaseFragment {
    private static final String TAG = "SaleActiviInfoFragment";

    /**
     * What codes mHandler accepts: 1 reloads the activity url field, and 2 loads the URL carried
     * in msg.obj.
     */
    private static final int ERROR_REFRESH_URL_REQUEST = 1;
    private static final int ERROR_URL_REQUEST = 2;
    /**
     * A Handler built without a Looper binds to the looper of the thread that creates the
     * fragment. The loads posted by shouldOverrideUrlLoading therefore run after that callback
     * returns, not inside it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ERROR_REFRESH_URL_REQUEST:
                    // 加载活动地址
                    if (!TextUtils.isEmpty(url)) {
                        // This url is the field, which initView has already extended with
                        // mobileCode and nightmodel.
                        mWebView.loadUrl(url);
                    }
                    break;
                case ERROR_URL_REQUEST:
                    // 加载超链接错误url
                    String errorUrl = (String) msg.obj;
                    if (!TextUtils.isEmpty(errorUrl)) {
                        mWebView.loadUrl(errorUrl);
                    }
                    break;
            }
        }

    };

    /**
     * WebView
     */
    private AHBaseWebView mWebView;
    /**
     * Taken from the web view in initView. Both clients forward page start, finish, error and
     * progress to it, and onDestroyView releases it.
     */
    private WebLoadProgressHelper mWebLoadProgressHelper;

    /**
     * mainView
     */
    private RelativeLayout mainView;

    /**
     * The share button belongs to the host activity's layout, not this fragment's, so initView
     * looks it up through the window decor view.
     */
    private TextView mShareView;
    /**
     * 传递过来的url
     */
    private String url;
    private String activityId;
    private AHShareDrawer mShareDrawer;
    /**
     * Latched true the first time progress reaches 60, so onProgressChanged classifies the page
     * only once per fragment instance. Nothing in this class resets it.
     */
    private boolean isShow = false;
    /**
     * Captured once in onCreate and sent as the "userid" parameter with every page-view begin.
     */
    private int userId = 0;
    /**
     * Picks the statistic that beginPagePV and endPagePV report: 1 is the group-buy detail, 2 is
     * the apply page and 3 is the sale detail. It starts at 0, which reports nothing until a URL
     * sets a type.
     */
    private int mType;
    private String fromPage = "";
    /**
     * Guards the switch to type 3 so it happens once, whether shouldOverrideUrlLoading or
     * onProgressChanged sees the matching URL first.
     */
    private boolean isDisplayed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must supply "url". initView calls contains on it and would throw on null.
        url = getArguments().getString("url");
        activityId = getArguments().getString("activityid");
        userId = UmsAnalytics.getUserId();
        fromPage = getArguments().getString("activityOrGroupon");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null root returns the RelativeLayout itself, unattached. onCreateView
        // hands it back as the fragment view, and initView searches it for the web view and share
        // drawer.
        mainView = (RelativeLayout) inflater.inflate(R.layout.sale_activiinfo, null);
        // 绑定
        initView();
        // 换肤
        changedSkin();
        return mainView;

    }

    /**
     * Builds the final page URL and configures the web view. This must run before changedSkin,
     * which dereferences mWebView.
     */
    private void initView() {
        
        //拼接设备号和夜间模式参数
        String DID = AHDeviceUtils.getDeviceId(getContext());
        // Falls back to DeviceHelper's unique id when the device id is null, empty or "0".
        if(DID == null || DID.equals("") || DID.equals("0")){
            DID = DeviceHelper.getUniqueId(getActivity());
        }

        String night = "0";
        if (ResUtil.isNightMode()) {
            night = "1";
        }

        // Uses "?" when the URL has no query yet and "&" otherwise. For example, "/p" becomes
        // "/p?mobileCode=D&nightmodel=0", and "/p?a=1" becomes "/p?a=1&mobileCode=D&nightmodel=0".
        String symbol = "?";
        if(url.contains("?")){
            symbol = "&";
        }
        url += (symbol + "mobileCode=" + DID + "&" + "nightmodel=" + night);

        // 网页
        mWebView = (AHBaseWebView) mainView.findViewById(R.id.sale_activiinfo_webview);
        mWebLoadProgressHelper = mWebView.getWebLoadProgressHelper();
        
        // Made visible here because the button sits in the host activity. This fragment turns it
        // on and handles its clicks.
        mShareView = (TextView) getActivity().getWindow().getDecorView().findViewById(R.id.salesub_main_share);
        mShareView.setVisibility(View.VISIBLE);
        mShareDrawer = (AHShareDrawer) mainView
                .findViewById(R.id.salesub_main_share_drawer);
        // Shares the current page title and the extended url, with an empty logo and the
        // topic-summary content type. The drawer used is the one inside this fragment's layout.
        mShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 分享
                ShareInfoEntity shareInfoEntity = null;
                if (shareInfoEntity == null) {
                    shareInfoEntity = new ShareInfoEntity();
                    shareInfoEntity.title = mWebView.getTitle();
                    shareInfoEntity.url = url;
                    shareInfoEntity.logo = "";
                    shareInfoEntity.contentType = ShareContentType.TOPIC_SUMMARY.value()+ "";
                }
                ShareEventEntity shareEventEntity=new ShareEventEntity();
                ShareCommonUtil.shareThrid(getActivity(), mShareDrawer,shareInfoEntity,shareEventEntity);
            }
        });



        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Exposes JavaScriptObject to page script as window.accessor. Only its
        // @JavascriptInterface methods can be called from the page.
        mWebView.addJavascriptInterface(new JavaScriptObject(), "accessor");



        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setUserAgentString(NetConstant.USER_AGENT);
        // With LOAD_NO_CACHE every load fetches from the network and ignores cached copies.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.setWebChromeClient(new SaleDetailWebChromeClient());

        mWebView.setWebViewClient(new SaleDetailWebViewClient(getActivity(), mWebView));
        mWebView.setWhiteList(AHBaseApplication.getInstance().getWhitleList());

        // Cookie acceptance is switched on here. The token cookie itself is written by
        // resetCookies, which onResume calls.
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);


        mWebView.loadUrl(url);
        // Hides the host activity's bottom bar and its divider while this page is shown. Both
        // views must exist in the activity layout, or setVisibility would be called on null.
        LinearLayout salesub_main_bottom = (LinearLayout) getActivity().findViewById(R.id.salesub_main_bottom);
        TextView salesub_main_bottom_seg = (TextView)getActivity().findViewById(R.id.salesub_main_bottom_seg);
        salesub_main_bottom.setVisibility(View.GONE);
        salesub_main_bottom_seg.setVisibility(View.GONE);
    }
    /**
     * Chooses which page function onActivityResult calls. When empty, as uploadFile sets it,
     * appUploadImg receives the file name, data URI, size and dimensions. Otherwise
     * pc_certInfo.appUploadImg receives the data URI, the size and this value.
     */
    private String javaScriptType="";
    public class JavaScriptObject{
        @JavascriptInterface
        public void uploadFile(){
            javaScriptType = "";
            resetCookies(getActivity(),url,SpHelper.getClubUserShow());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                selectImage();
            }
        }
        @JavascriptInterface
        public void islogin(){
            LogUtil.d(TAG, "isLogin is called");
            checkLogin();
        }

    }
    /**
     * Cookies are rewritten before super.onResume, so the token is current whenever the page comes
     * back into view, such as after the login screen that checkLogin opens. The page-view
     * statistic for the current mType then begins, matching the end in onPause.
     */
    @Override
    public void onResume() {
        // 同步cookie
        resetCookies(getActivity(), url, SpHelper.getClubUserShow());
        super.onResume();
        beginPagePV();
    }

    /**
     * Returns the login state as it was at call time. When signed out, it also launches the login
     * deep link through IntentHelper without waiting for the result.
     */
    private boolean checkLogin() {
        boolean isHaveLogin = UserHelper.isLogin();
        if (!isHaveLogin) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://login/login"));
            IntentHelper.startActivity(getActivity(), intent);
        }
        return isHaveLogin;
    }

    /**
     * 同步cookie
     *
     * @param context
     * @param url
     */
    public void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Clears "pcpopclub" for the bare domain key first, then writes the real value for the
        // URL.
        cookieManager.setCookie(".carsite.example", "pcpopclub=");
        String myCookie = "pcpopclub=";
        // With user token T the cookie is "pcpopclub=T". With no user it is "pcpopclub=" with an
        // empty value.
        myCookie += (UserHelper.getUser() == null ? "" : UserHelper.getUser().getUserToken());

        if (isSiteDomainUrl(url)) {
            // Max-Age=3600 keeps the cookie for one hour. The leading-dot Domain lets every
            // subdomain of the site read it.
            cookieManager.setCookie(url, myCookie + ";Max-Age=3600;Domain=.carsite.example;Path=/");
        }
        CookieSyncManager.getInstance().sync();
        LogUtil.d(TAG, cookieManager.getCookie(url));
    }

    /**
     * Compares the lowercased host with the site domain. It matches the domain itself or any name
     * ending in "." plus the domain. A host that only ends in the same letters without the dot
     * fails, and so do empty URLs or URLs with no host.
     */
    private static boolean isSiteDomainUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        return host.equals("carsite.example") || host.endsWith(".carsite.example");
    }

    /**
     * 更新cookies
     *
     * @param context
     * @param url
     */
    public void resetCookies(Context context, String url, String clubUserShow) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(".carsite.example", "pcpopclub=");
        String myCookie = "pcpopclub=";
        myCookie += (UserHelper.getUser() == null ? "" : UserHelper.getUser().getUserToken());
        if (!isSiteDomainUrl(url)) {
            CookieSyncManager.getInstance().sync();
            return;
        }
        if (!TextUtils.isEmpty(clubUserShow)) {

            // clubUserShow is passed as a raw cookie string taken from SpHelper. The token cookie
            // is written after it in both branches.
            cookieManager.setCookie(url, clubUserShow);
            cookieManager.setCookie(url, myCookie + ";Max-Age=3600;Domain=.carsite.example;Path=/");
        } else {
            cookieManager.setCookie(url, myCookie + ";Max-Age=3600;Domain=.carsite.example;Path=/");
        }
        CookieSyncManager.getInstance().sync();

    }

    /**
     * 拼接string字符串
     *
     * @param object
     * @param seperate
     * @return
     */
    public String listToString(String[] object, String seperate) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < object.length; i++) {
            sb.append(object[i]).append(seperate);
        }
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    /************************************************** 基本方法 **************************************************/

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 换肤
     */
    public void changedSkin() {
        // Sets the web view background from the skin colour, so it needs a live mWebView: after
        // initView and before onDestroyView.
        mWebView.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor01"));

    }

    /**
     * 白天夜间模式切换回调
     */
    public void onSkinChangedFragment() {
        // Only the background colour changes. The nightmodel parameter in url was fixed when
        // initView ran.
        changedSkin();
    }

    @Override
    public void onPause() {
        // Ends the statistic begun in onResume, so each visible stretch is reported as one
        // begin/end pair.
        super.onPause();
        endPagePV();
    }

    private String mClubUserShow = null;

    /**
     * Maps mType to an event name and sends userid with it. Types other than 1, 2 and 3 report
     * nothing.
     */
    private void beginPagePV() {
        CarUmsParam params = new CarUmsParam();
        switch (mType) {
            case 1:
                params.put("userid", userId + "", 1);
                UmsAnalytics.pvBegin("sale_tuandetail_page", params);
                break;
            case 2:
                params.put("userid", userId + "", 1);
                UmsAnalytics.pvBegin("sale_apply_page", params);
                break;
            case 3:
                params.put("userid", userId + "", 1);
                UmsAnalytics.pvBegin("sale_detail_page", params);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same type-to-name mapping as beginPagePV so each begin is closed. Callers end the
     * old type before changing mType and beginning the new one.
     */
    private void endPagePV() {
        switch (mType) {
            case 1:
                UmsAnalytics.pvEnd("sale_tuandetail_page");
                break;
            case 2:
                UmsAnalytics.pvEnd("sale_apply_page");
                break;
            case 3:
                UmsAnalytics.pvEnd("sale_detail_page");
                break;
            default:
                break;
        }
    }

    /**
     * Calls WebView.onPause through reflection before state is saved. Every reflection failure is
     * only printed, so super.onSaveInstanceState still runs.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 通过反射暂停WebView
        try {
            Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null)
                    .invoke(mWebView, (Object[]) null);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Extends the base client and relies on its inherited mErrorLayout and isError. Both are read
     * in the progress-helper callbacks below.
     */
    private class SaleDetailWebViewClient extends AHBaseWebView.AHWebViewClient {

        /**
         * The error layout is told not to show its loading animation, because
         * mWebLoadProgressHelper shows the loading state.
         */
        public SaleDetailWebViewClient(Context context, WebView webview) {
            super(context, webview);

            // 错误布局不显示加载动画
            mErrorLayout.setNoLoadingAnim(true);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // 显示正在加载的提示
            mWebLoadProgressHelper.onPageStarted(false, new WebLoadProgressHelper.Callback() {
                @Override
                public void onCallback(boolean initiativeFinish) {
                    // 错误状态下，直接替换成错误页面；
                    // 主动 || 自然进度完成，但 Let H5 自己处理错误状态了（此时 mErrorLayout 并没有显示）的情况：显示错误页面
                    if (isError || initiativeFinish) {
                        mErrorLayout.setVisibility(View.VISIBLE);
                        mErrorLayout.setErrorType(1);
                        isError = false;
                    }

                }
            });
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Uses the same rule as onPageStarted, so the error page can appear at either end of a
            // load, depending on when the helper calls back.
            super.onPageFinished(view, url);
            // 隐藏正在加载的提示
            mWebLoadProgressHelper.onPageFinished(new WebLoadProgressHelper.Callback() {
                @Override
                public void onCallback(boolean initiativeFinish) {
                    // 错误状态下，直接替换成错误页面；
                    // 主动 || 自然进度完成，但 Let H5 自己处理错误状态了（此时 mErrorLayout 并没有显示）的情况：显示错误页面
                    if (isError || initiativeFinish) {
                        mErrorLayout.setVisibility(View.VISIBLE);
                        mErrorLayout.setErrorType(1);
                        isError = false;
                    }
                }
            });
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // 标记错误  ====>  尝试替换为错误页面或执行下一步错误处理
            isError = true;
            mWebLoadProgressHelper.onReceivedError();

        }

        /**
         * The branches are tested in order, and returning true cancels the web view's own
         * navigation. For example, "appevent:refresh" reloads url, while other "appevent:" values
         * are swallowed. "tel:123" prompts for 123. "back:" closes the activity, and other URLs
         * load normally.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The whole URL is lowercased, so every prefix test below is lowercase. The
            // original URL is posted to mHandler.
            String originalUrl = url;
            url = url.toLowerCase();
            boolean result = false;
            // Stops and clears the current page, then loads the error URL through mHandler with
            // its original case.
            if (url.toLowerCase().contains("error.htm")) {
                view.stopLoading();
                view.clearView();
                Message msg = mHandler.obtainMessage();
                msg.obj = originalUrl;
                msg.what = ERROR_URL_REQUEST;
                mHandler.sendMessage(msg);
                result = true;
            } else if (url.startsWith("appevent:")) {
                String event = url.replace("appevent:", "");
                if (event.equals("refresh")) {
                    view.stopLoading();
                    view.clearView();
                    mHandler.sendEmptyMessage(ERROR_REFRESH_URL_REQUEST);
                }
                result = true;
            } else if (url.startsWith("tel:")) {
                String[] tels = url.split(":");
                final String url2 = "tel://" + tels[1];
                ViewUtils.showDialogPrompt(getActivity(), "", tels[1],
                        "取消", "呼叫", new ViewUtils.PromptListener() {
                            @Override
                            public void onClick(ViewUtils.CLICK_LISTENER whick) {
                                switch (whick) {
                                    // RITHT is the confirm button labelled 呼叫. The call intent
                                    // starts only after CALL_PHONE is granted, and any exception
                                    // from the request is printed.
                                    case RITHT:
                                        // 判断权限
                                        try {
                                            PermissionUtil.requestPermission(getActivity(), getActivity().getResources().getString(R.string.permission_call_message), new PermissionUtil.IPermissionResultListener() {
                                                @Override
                                                public void onGranted(List<String> permissongs) {
                                                    Intent intent = new Intent("android.intent.action.CALL");
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                    intent.setData(Uri.parse(url2));
                                                    getActivity().startActivity(intent);
                                                }
                                            }, Manifest.permission.CALL_PHONE);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                result = true;
            } else {
                // The first URL containing "apppartydetail" switches the statistic to type 3.
                // result stays false, so that page still loads.
                if (url != null && !"".equals(url)) {
                    if (url.contains("apppartydetail")) {// 跳转到停售留档
                        if (!isDisplayed) {
                            isDisplayed = true;
                            endPagePV();
                            mType = 3;
                            beginPagePV();
                        }
                    }
                }
                // "back:" closes the host activity instead of navigating.
                if (url.startsWith("back:")) {
                    result = true;
                    getActivity().finish();
                }
            }

            return result;
        }

        @Override
        protected void reloadData() {
            super.reloadData();
            // 加载活动地址
            mWebView.loadUrl(mWebView.getCurUrl());
        }

    }

    /**
     * Handles script alerts, feeds progress to the helper and classifies the page for statistics.
     * It also answers file-chooser requests from older WebView versions.
     */
    private class SaleDetailWebChromeClient extends AHWebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            ViewUtils.showDialogOKPrompt(getActivity(), "温馨提示", message, "确定", new ViewUtils.PromptListener() {
                @Override
                public void onClick(ViewUtils.CLICK_LISTENER whick) {
                    switch (whick) {
                        case CEBTER:
                            result.confirm();
                            break;

                        default:
                            break;
                    }

                }
            });
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);

            // 更新加载进度条
            mWebLoadProgressHelper.onProgressChanged(progress);

            // For example, progress 45 returns here, and the first report at 60 or above goes on.
            // Every later report returns because isShow is now true. If the URL is empty at that
            // moment, classification is skipped for good, since the latch is already set.
            if (progress < 60 || isShow)
                return;
            isShow = true;

            String url = view.getUrl();
            LogUtil.d(TAG, "webviewUrl:" + url);
            if (url == null || "".equals(url))
                return;
            url = url.toLowerCase();

            // Order matters. A URL with the super-site enroll path matches type 1 here, even
            // though it also contains "enroll", which would otherwise give type 2. Type 3 is
            // entered only once through isDisplayed.
            if (url.contains("super.m.carsite.example/enroll")
                    || url.contains("super.m.carsite.example/app/activitydetail")) {
                endPagePV();
                mType = 1;
                beginPagePV();
            } else if (url.contains("apppartydetail")) {// 跳转到停售留档
                if (!isDisplayed) {
                    isDisplayed = true;
                    endPagePV();
                    mType = 3;
                    beginPagePV();
                }
            } else if (url.contains("enroll")) {
                endPagePV();
                mType = 2;
                beginPagePV();
            }
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // Keeps only the first request while a callback is pending. Later ones are ignored
            // until a result or a cancel clears mUploadMessage.
            if (mUploadMessage == null) {
                mUploadMessage = uploadMsg;
                resetCookies(getActivity(), url, SpHelper.getClubUserShow());
                selectImage();
            }

        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }
    }

    /**
     * Shows a bottom sheet with two choices. The camera writes to the fixed file compress.jpg and
     * returns with REQ_CAMERA. The album opens an ACTION_GET_CONTENT image chooser and returns
     * with REQ_CHOOSE. Each choice dismisses the sheet.
     */
    protected final void selectImage() {
        final PictureSelectBottomSheetDialog mPictureSelectBottomSheetDialog = new PictureSelectBottomSheetDialog(getContext());
        mPictureSelectBottomSheetDialog.vCamare.setText("马上去拍摄");
        mPictureSelectBottomSheetDialog.vAlbum.setText("从相册选择");

        mPictureSelectBottomSheetDialog.vCamare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera needs mounted external storage. Otherwise a toast is shown and no
                // intent is started.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    cameraDir = new File(
                            DiskUtil.SaveDir.getSDCARDCarcme(), "compress" + ".jpg");
                    Intent cameraintent = new Intent("android.media.action.IMAGE_CAPTURE");

                    // EXTRA_OUTPUT makes the camera write the full picture to cameraDir.
                    // onActivityResult reads that file, not the returned Intent.
                    cameraintent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(cameraDir));
                    IntentHelper.startActivityForResult(SaleActiviInfoFragment.this,
                            cameraintent, REQ_CAMERA);
                } else {
                    AHCustomToast.makeTextShow(getActivity(), 2,
                            "没有检测到内存卡, 无法启动相机");
                }
                mPictureSelectBottomSheetDialog.dismiss();
            }
        });
        mPictureSelectBottomSheetDialog.vAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                Intent chooser = Intent.createChooser(intent, "选择图片");
                IntentHelper.startActivityForResult(SaleActiviInfoFragment.this,
                        chooser, REQ_CHOOSE);
                mPictureSelectBottomSheetDialog.dismiss();
            }
        });

        mPictureSelectBottomSheetDialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPictureSelectBottomSheetDialog.dismiss();
                // Only pre-KitKat uploads use mUploadMessage, so only there must a cancel answer
                // it with null to release the pending chooser.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }
                }
            }
        });

        mPictureSelectBottomSheetDialog.show();

    }

    /**
     * These request codes tell onActivityResult whether the result came from the camera or the
     * gallery.
     */
    private static final int REQ_CAMERA = 111;
    private static final int REQ_CHOOSE = 112;
    //处理上传图片
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Set just before the camera starts. Every shot reuses the same path, so a new picture
     * overwrites the last one.
     */
    File cameraDir;
    File chooseDir;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri mPicUri = null;
        if (resultCode == Activity.RESULT_OK) {
            // A null cameraDir means this instance never launched the camera, for example after
            // recreation, since the field is not saved. The result is dropped.
            if (REQ_CAMERA == requestCode && cameraDir == null) { //拍照文件不存在
                return;
            }
            if (REQ_CAMERA == requestCode) {
                mPicUri = AHPermission.getFileUri(this, cameraDir);
            } else if (REQ_CHOOSE == requestCode) {
                mPicUri = data.getData();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (REQ_CAMERA == requestCode) {
                    try {
                        //压缩
                        FileInputStream cameraIs = new FileInputStream(cameraDir);
                        Bitmap bm;
                        try {
                            bm = AHBitmapFactory
                                    .decodeStream(cameraIs);
                        } finally {
                            cameraIs.close();
                        }
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Quality 60 is used both for the bytes sent to the page and for the saved
                        // copy below.
                        bm.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                        byte[] imgByte = baos.toByteArray();
                        baos.flush();
                        baos.close();
                        String encode = Base64.encodeToString(imgByte, Base64.NO_WRAP);
                        File cutPicFile = new File(DiskUtil.SaveDir.getSDCARDCarcme(), "compress_cut" + ".jpg");
                        FileOutputStream fos = new FileOutputStream(cutPicFile);
                        // The size sent to the page is the length of this compress_cut.jpg file.
                        if (bm.compress(Bitmap.CompressFormat.JPEG, 60, fos)) {
                            fos.flush();
                        }
                        fos.close();


                        encode = "data:image/jpeg;base64," + encode;
                        long filesize = cutPicFile.length();

                        int picWidth = bm.getWidth();
                        int picHeight = bm.getHeight();

                        if (("").equals(javaScriptType)) {
                            // The call is
                            // appUploadImg('compress_cut.jpg','data:image/jpeg;base64,…',size,width,height).
                            // NO_WRAP base64 has no line breaks or quotes, so it sits inside
                            // single quotes.
                            mWebView.loadUrl("javascript:appUploadImg"
                                    + "('" + cutPicFile.getName() + "'"
                                    + "," + "'" + encode + "'" + "," + filesize + "," + picWidth + "," + picHeight + ")");
                        } else {
                            // This variant sends the data URI, the size and javaScriptType, with
                            // no file name or dimensions.
                            mWebView.loadUrl("javascript:pc_certInfo.appUploadImg"
                                    + "(" + "'" + encode + "'" + "," + filesize + "," + "'" + javaScriptType + "'" + ")");
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        AHCustomToast.makeText(getActivity(), "您选择的不是有效的图片", Toast.LENGTH_SHORT).show();
                    }
                } else if (REQ_CHOOSE == requestCode) {
                    InputStream isBm = null;
                    Cursor cursor = null;
                    try {
                        // The stream is opened before the query and closed in finally whatever
                        // path is taken.
                        isBm = getActivity().getContentResolver().openInputStream(mPicUri);
                        String[] proj = {MediaStore.Images.Media.DATA};
                        cursor = getActivity().getContentResolver().query(mPicUri, proj,
                                null, null, null);
                        if (cursor != null) {
                            int colunm_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            // getColumnIndex gives -1 when the provider has no DATA column, which
                            // leads to the MIME-type fallback below.
                            String path = colunm_index < 0 ? null : cursor.getString(colunm_index);
                            if (path == null) {
                                // Document picker URIs name no file path; their MIME type ends in
                                // the format instead, e.g. "image/png".
                                path = String.valueOf(getActivity().getContentResolver().getType(mPicUri));
                            }
                            // The type is judged by the extension of the MediaStore DATA path (or
                            // the MIME type), not by the stream content.
                            if (path.toLowerCase().endsWith("jpg") || path.toLowerCase().endsWith("jpeg") || path.toLowerCase().endsWith("png") || path.toLowerCase().endsWith("gif")) {//检测上传的图片是否支持
                                chooseDir = new File(path);
                                String prefix = "";

                                Bitmap bm = AHBitmapFactory
                                        .decodeStream(isBm);
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // The extension picks the format. "a.PNG" lowercases to png,
                                // giving PNG bytes and an image/png prefix, and PNG ignores the
                                // quality value. "jpg" or "jpeg" give JPEG, and "gif" is
                                // re-encoded as JPEG with a JPEG prefix.
                                if (path.toLowerCase().endsWith("jpg") || path.toLowerCase().endsWith("jpeg")) {
                                    bm.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                                    prefix = "data:image/jpeg;base64,";
                                } else if (path.toLowerCase().endsWith("png")) {
                                    bm.compress(Bitmap.CompressFormat.PNG, 60, baos);
                                    prefix = "data:image/png;base64,";
                                } else {
                                    bm.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                                    prefix = "data:image/jpeg;base64,";
                                }
                                byte[] imgByte = baos.toByteArray();
                                baos.flush();
                                baos.close();
                                String encInfo = Base64.encodeToString(imgByte, Base64.NO_WRAP);
                                File cutPicFile = new File(DiskUtil.SaveDir.getSDCARDCarcme(), "choosePic_cut" + ".jpg");
                                FileOutputStream fos = new FileOutputStream(cutPicFile);
                                // The saved choosePic_cut.jpg is JPEG in every case, even when the
                                // data URI carries PNG bytes, so its length can differ from the
                                // sent data.
                                if (bm.compress(Bitmap.CompressFormat.JPEG, 60, fos)) {
                                    fos.flush();
                                }
                                fos.close();
                                encInfo = prefix + encInfo;
                                long filesize = cutPicFile.length();
                                int picWidth = bm.getWidth();
                                int picHeight = bm.getHeight();

                                if (("").equals(javaScriptType)) {
                                    mWebView.loadUrl("javascript:appUploadImg"
                                            + "('" + cutPicFile.getName() + "'"
                                            + "," + "'" + encInfo + "'" + "," + filesize + "," + picWidth + "," + picHeight + ")");
                                } else {
                                    mWebView.loadUrl("javascript:pc_certInfo.appUploadImg" + "('"
                                            + encInfo + "'" + "," + filesize + "," + "'" + javaScriptType + "'" + ")");
                                }
                            } else {
                                AHCustomToast.makeText(getActivity(), "您选择的不是有效的图片", Toast.LENGTH_SHORT).show();
                            }
                            cursor.close();
                        } else {
                            AHCustomToast.makeText(getActivity(), "您选择的不是有效的图片", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        AHCustomToast.makeText(getActivity(), "您选择的不是有效的图片", Toast.LENGTH_SHORT).show();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (isBm != null) {
                            try {
                                isBm.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                // Pre-KitKat: the WebView's chooser callback receives the Uri directly, and
                // clearing it allows the next chooser request.
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(mPicUri);
                    mUploadMessage = null;
                }
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        }
        // super runs after this class has handled the result, whichever branch was taken.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Inflates the picture-choice layout in its constructor and exposes both rows as public
     * fields, so selectImage can set their text and click handlers right after construction.
     */
    private class PictureSelectBottomSheetDialog extends BottomSheetDialog {
        public TextView vCamare = null;
        public TextView vAlbum = null;

        public PictureSelectBottomSheetDialog(Context context) {
            super(context);

            init();
        }

        private void init() {
            View contentView = View.inflate(getContext(), R.layout.car_picture_select_bottom_sheet_dialog, null);

            setCustomeView(contentView);

            vCamare = (TextView) contentView.findViewById(R.id.car_picture_select_bottom_sheet_dialog_camera);
            vAlbum = (TextView) contentView.findViewById(R.id.car_picture_select_bottom_sheet_dialog_album);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


        // 清空WebLoadProgressHelper引用
        mWebLoadProgressHelper.onDestory();

        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.clearCache(false);
            mWebView.removeAllViews();

            // 清空WebView的引用
            if (mWebView.getParent() != null) {
                // Detached from mainView before destory(), so the destroyed view no longer sits in
                // the hierarchy.
                mainView.removeView(mWebView);
            }
            mWebView.destory();
            mWebView = null;
        }

    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        super.onDestroy();
    }
}
