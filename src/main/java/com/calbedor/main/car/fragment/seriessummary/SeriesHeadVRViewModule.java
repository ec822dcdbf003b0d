/*
 * Builds the VR header of a car series summary page: a native VR view held by VrViewWrapper shows
 * the exterior, and a web view shows the interior panorama. The web view is created only when it
 * is first needed. The wrapper is given mContentView as its container and reports taps on the
 * interior entry, on colors and on images through its callback. The web page reports color picks
 * and view switches through the "send2RN" bridge. Both paths update isShowExtSeries and the two
 * color ids, which clickVR and invokePictureNative read to open the matching VR link or the series
 * picture page. Lifecycle calls are forwarded to both views, and onResume may reload the interior
 * page after a visit to the picture page.
 */
package com.calbedor.main.car.fragment.seriessummary;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.VRInfo;
import com.calbedor.main.car.bean.seriessummary.SeriesBaseInfo;
import com.calbedor.main.car.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.car.bean.vr.VrData;
import com.calbedor.main.car.common.wrapper.VrViewWrapper;
import com.calbedor.main.car.fragment.IOnGetParamsListener;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;
import com.calbedor.main.car.util.pv.PVSeriesSummaryUtils;
import com.calbedor.main.car.webview.CarCommBrowserWebView;
import com.calbedor.main.car.webview.handler.WebViewConfigHandler;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.business.view.scrolllayout.ScrollableLayout;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.AHLoadProgressWebView;
import com.calbedor.webview.jsbridge.v2.AHJsBridgeWebViewClient;
import com.calbedor.webview.listener.WebViewInsidebrowserListener;
import com.calbedor.webview.view.AHWebChromeClient;
import com.calbedor.webview.view.AHWebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Set;

import org.json.JSONObject;

public class SeriesHeadVRViewModule extends SeriesHeadBaseViewModule implements WebViewInsidebrowserListener, VrViewWrapper.OnVrCallBack {
    private VrViewWrapper vrViewWrapper;
    private RelativeLayout mContentView;
    /**
     * Created on the first interior click in onClickInner; null until then and again after
     * onDestroyWeb.
     */
    private AHLoadProgressWebView vBrowserWebView;
    private AHErrorLayout mErrorLayout;
    /**
     * URL that the retry action of the error layout reloads; getContentView sets it to
     * vrInfo.vrimage and onClickInner replaces it with the interior URL.
     */
    private String mLoadUrl;
    /**
     * Becomes true only after a page finishes without an error; while it is false, each
     * onClickInner call loads the given URL again.
     */
    private boolean loaded = false;
    private long startClickTime; //记录开始点击时间
    private static final int MAX_CLICK_DURATION = 100;//最长点击响应时间
    // 是否加载出错
    private boolean isLoadError;
    private String mCurrVRIColor = "";//内饰颜色id
    private String mCurrVREColor = ""; //外观颜色id
    /**
     * Link opened by clickVR while the exterior is shown; mPanoSeriesUrl is used for the interior.
     */
    private String mExtSeriesUrl;
    private String mPanoSeriesUrl;

    /**
     * Interior page URL reloaded by onResume; shouldOverrideUrlLoading replaces it with any
     * navigated URL containing "panoseries".
     */
    private String mCurrInnerUrl;
    /**
     * True while the exterior VR view is on screen; it picks the link in clickVR, the appended
     * query name in buildExtendUrl and the picture-page type in invokePictureNative.
     */
    private boolean isShowExtSeries = true;
    /**
     * Set by invokePictureNative when leaving from the interior; onResume clears it after
     * reloading.
     */
    private boolean isRefreshInnerVR; //是否需要刷新内饰全景

    /**
     * Outer scrolling container; the web view's touch listener asks it not to intercept, so drags
     * reach the page instead of scrolling the header.
     */
    private ScrollableLayout mScrollableContainer;


    /**
     * Order matters: mContentView must exist before initErrorLayout adds its first child and
     * before VrViewWrapper is given it as container.
     */
    public SeriesHeadVRViewModule(Context context, View headLayout, IOnGetParamsListener parmasListener) {
        super(context, headLayout, parmasListener);
        mScrollableContainer = (ScrollableLayout) headLayout.findViewById(R.id.scrollView_content);
        mContentView = new RelativeLayout(mContext);
        initErrorLayout();
        initVrViewAndInfo();
    }

    /**
     * 初始化VRViewWrapper和VR基本信息类
     */
    private void initVrViewAndInfo() {
        // Registering this module as callback routes the wrapper's events to onClickInner,
        // onClickColor, onClickBitmap and onBitmapFinish.
        vrViewWrapper = new VrViewWrapper(mContext, mContentView, 0, mParamsListener.getSeriesId(), mParamsListener.getSpecId());
        vrViewWrapper.setShowInner(true);
        vrViewWrapper.setmVRCallBack(this);
    }

    /**
     * Badge added by addNewCarLabel; removeNewLabelView removes it only for sales state 1.
     */
    private ImageView newCarLabel;

    /**
     * Chooses a badge by the base-class salestate. State 1 shows the new-car badge once, guarded
     * by isShowNewCar, and starts the base timer. State 2 shows a clickable badge that opens link
     * as a native scheme and records show and click events with source 2. Any other value adds
     * nothing.
     */
    private void addNewCarLabel(RelativeLayout rootView, final String link) {
        switch (salestate) {
            case 1://新车
                if (!isShowNewCar) {
                    isShowNewCar = true;
                    newCarLabel = new ImageView(mContext);
                    newCarLabel.setImageResource(R.drawable.icon_newcar_label_vr);
                    initLabelParams(rootView);
                    startTimer();
                }
                break;
            case 2:
                newCarLabel = new ImageView(mContext);
                newCarLabel.setImageResource(R.drawable.icon_intelligen_label);
                newCarLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchemaInvokeUtil.invokeNativeScheme(mContext, link);
                        PVSeriesSummaryUtils.recordIntelligenChoosePvClick(mParamsListener.getSeriesId(), 2);
                    }
                });
                initLabelParams(rootView);
                PVSeriesSummaryUtils.recordIntelligenChoosePvShow(mParamsListener.getSeriesId(), 2);
                break;
            default:
                break;
        }
    }

    /**
     * Places the badge 64 dp from the top and 20 dp from the left; being added last, it draws
     * above the earlier children.
     */
    private void initLabelParams(RelativeLayout rootView) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = ScreenUtils.dpToPxInt(mContext, 64);
        params.leftMargin = ScreenUtils.dpToPxInt(mContext, 20);
        rootView.addView(newCarLabel, params);
    }

    /**
     * Does nothing; VR data is taken from the summary entity in getContentView.
     */
    @Override
    public void loadVrInfo() {
    }


    @Override
    public View getContentView() {
        // If the entity, base info or VR info is missing, the container is returned without
        // setting URLs, starting the VR view or adding a badge.
        SeriesSummaryEntity seriesSummaryEntity = mParamsListener.getSeriesSummaryEntity();
        if (seriesSummaryEntity == null) {
            return mContentView;
        }
        final SeriesBaseInfo seriesBaseInfo = seriesSummaryEntity.getSeriesBaseInfo();
        if (seriesBaseInfo == null) {
            return mContentView;
        }
        final VRInfo vrInfo = seriesBaseInfo.getVrinfo();
        if (vrInfo == null) {
            return mContentView;
        }
        mLoadUrl = vrInfo.vrimage; //初始加载默认为应用的url地址 来自vrinfo
        mExtSeriesUrl = vrInfo.vrlinkurl;
        mPanoSeriesUrl = vrInfo.vrlinkPanoUrl;
        // seriesBaseInfo is already known to be non-null here; the wrapper is null after
        // onDestroy.
        if (vrViewWrapper != null && seriesBaseInfo != null) {
            vrViewWrapper.initViewData(seriesBaseInfo.getVrmaterial());
            vrViewWrapper.startShowVr();
        }
        // Posted to the container's message queue and run about 500 ms later on the UI thread;
        // salestate is set only when it runs.
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                salestate = seriesBaseInfo.getSalestate();
                addNewCarLabel(mContentView, seriesBaseInfo.getLabellink());
            }
        }, 500);//延迟500ms显示角标

        return mContentView;
    }

    /**
     * Only the new-car badge of state 1 is removed; the clickable badge of state 2 stays.
     */
    @Override
    public void removeNewLabelView() {
        if (salestate == 1) {
            mContentView.removeView(newCarLabel);
        }
    }

    /**
     * Full width and two thirds of the screen width high, e.g. a 1080 px wide screen gives 720 px,
     * the same size as the web view. It stays hidden until onLoadError.
     */
    private void initErrorLayout() {
        mErrorLayout = new AHErrorLayout(mContext);
        int w = ScreenUtils.getScreenWidth(mContext);
        int h = w * 2 / 3;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, h);
        mErrorLayout.setLayoutParams(layoutParams);
        mErrorLayout.setVisibility(View.GONE);
        mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onNoDataStatusAction(View paramView) {
            }

            @Override
            public void onFailStatusAction(View paramView) {
                // Only the web clients call onLoadError, so the web view exists whenever this
                // retry button can be shown.
                vBrowserWebView.loadUrl(mLoadUrl);
            }
        });
        // As the first child of mContentView, it makes index 1 valid for the web view inserted in
        // initWebView; without it, that addView would be out of range.
        mContentView.addView(mErrorLayout);
    }

    private void initWebView() {
        /**
         * webview
         * */
        vBrowserWebView = new CarCommBrowserWebView(mContext);
        vBrowserWebView.setHorizontalScrollBarEnabled(false);
        vBrowserWebView.setVerticalScrollBarEnabled(false);

        // The client sets and clears isLoadError around each load and reports inside-browser
        // events back to this module.
        CommonWebViewClient mCommonWebViewClient = new CommonWebViewClient(vBrowserWebView);
        mCommonWebViewClient.setInsidebrowserListener(this);
        vBrowserWebView.setWebViewClient(mCommonWebViewClient);
        vBrowserWebView.setWebChromeClient(new CommonWebViewChromeClient());

        // Tells a tap from a drag by time alone. A press released within 100 ms counts as a tap
        // and opens the picture page, unless its y is not above getBottom() minus 45 dp; e.g. a
        // bottom of 720 at density 3 ignores y from 585 on.
        vBrowserWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startClickTime = Calendar.getInstance().getTimeInMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                        LogUtil.v("hyp", "ACTION_UP" + clickDuration);
                        // E.g. DOWN at t=1000 and UP at t=1080 gives 80 < 100, a tap; UP at t=1150
                        // gives 150 and is not a tap.
                        if (clickDuration < MAX_CLICK_DURATION) {
                            int webviewBottom = vBrowserWebView.getBottom();
                            LogUtil.v("hyp", "performClick" + vBrowserWebView.getBottom());
                            if (event.getY() < webviewBottom - ScreenUtils.dpToPxInt(mContext, 45.0f)) {
                                invokePictureNative(null);
                            }
                        }
                    /*
                        抬起和移动时都禁止外层 ScrollableLayout 拦截事件
                     */
                    case MotionEvent.ACTION_MOVE:
                        if (mScrollableContainer != null) {
                            mScrollableContainer.requestScrollableLayoutDisallowInterceptTouchEvent(true);//禁止外层scrollView拦截事件
                        }
                        break;
                    default:
                        return false;
                }
                // Returning false leaves every event to the web view's own handling, so page
                // gestures still work.
                return false;
            }
        });
        WebViewConfigHandler.initConfigWebView(mContext, vBrowserWebView);
        // Messages that are not JSONObjects are ignored. The context is cast to Activity; if it is
        // finishing the message is dropped, otherwise handling moves to the UI thread because it
        // changes views.
        vBrowserWebView.bindProtocolMethod("send2RN", new AHJsBridgeWebViewClient.Method() {
            @Override
            public void execute(final Object args, AHJsBridgeWebViewClient.Callback callback) {
                if (args != null && args instanceof JSONObject) {
                    final Activity activity = (Activity) mContext;
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleProtocolMethod((JSONObject) args);
                        }
                    });
                }

            }
        });

        // Same 3:2 size as the error layout.
        int w = ScreenUtils.getScreenWidth(mContext);
        int h = w * 2 / 3;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, h);
        vBrowserWebView.setLayoutParams(layoutParams);

        // Index 1 puts the web view right after the error layout, so it draws above it.
        mContentView.addView(vBrowserWebView, 1);
    }

    /**
     * 处理h5选择颜色时的 协议方法
     * clicktype : 2:外观颜色 4:内饰颜色 5:点击内饰 6:点击外观
     *
     * @param args
     */
    private void handleProtocolMethod(JSONObject args) {
        LogUtil.d("hyp", "ProtocolMethod:" + args);
        // optString returns an empty string for a missing key, which matches no case; types 1 and
        // 3 are ignored too. A missing selectcolor is stored as "".
        String clicktype = args.optString("clicktype");
        switch (clicktype) {
            case "1":
                break;
            case "2":
                //外观
                mCurrVREColor = args.optString("selectcolor");
                break;
            case "3":
                break;
            case "4":
                //内饰
                mCurrVRIColor = args.optString("selectcolor");
                break;
            case "5":
                //点击内饰，切换到内饰
                isShowExtSeries = false;
                updateImageView(R.drawable.icon_vr_neishi);
                break;
            case "6":
                //点击外观，切回外观全景
                isShowExtSeries = true;
                updateImageView(R.drawable.icon_vr_exterior);
                // Only this case switches views; case 5 updates the icon and leaves the web view
                // as it is.
                turnToOuter();
                break;
        }
    }



    /**
     * 在原生环境打开链接
     *
     * @param url
     */
    public void transOperal(String url) {
        // Opens url in the common browser activity rather than the embedded web view.
        CommBrowserActivity.invoke(mContext, url);
    }

    /**
     * Hides the web view without destroying it, so loaded stays true and the next onClickInner
     * shows the same page without reloading.
     */
    private void turnToOuter() {
        vBrowserWebView.setVisibility(View.GONE);
        if (vrViewWrapper != null && vrViewWrapper.getvVRLayout() != null) {
            vrViewWrapper.getvVRLayout().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickInner(String url) {
        removeNewLabelView();
        if (vBrowserWebView == null) {
            initWebView();
        }

        vBrowserWebView.setVisibility(View.VISIBLE);
        // After one successful load, url is ignored and the existing page is shown again.
        if (!loaded) {
            mLoadUrl = url;
            mCurrInnerUrl = url;
            vBrowserWebView.loadUrl(url);
        }

        isShowExtSeries = false;
        updateImageView(R.drawable.icon_vr_neishi);
        if (vrViewWrapper != null && vrViewWrapper.getvVRLayout() != null) {
            vrViewWrapper.getvVRLayout().setVisibility(View.GONE);
        }
    }
    /**
     * vr全景外观改变
     *
     * @param color
     */
    @Override
    public void onClickColor(String color) {
        // The interior color comes from the page bridge instead (clicktype 4).
        mCurrVREColor = color;
    }

    @Override
    public void onClickBitmap(VrData vrData) {
        // A tap on the VR image opens the picture page; vrData decides the recorded source.
        invokePictureNative(vrData);
    }

    @Override
    public void onBitmapFinish() {
    }

    /**
     * Shows the error layout with type 1, hides its result text and lifts the retry text by 10 dp.
     * Tapping the text block opens the picture page.
     */
    private void onLoadError() {
        mErrorLayout.setVisibility(View.VISIBLE);

        mErrorLayout.setErrorType(1);
        mErrorLayout.getLoadResultTextView().setVisibility(View.GONE);
        TextView failBtnView = mErrorLayout.getFailTextView();
        LinearLayout.LayoutParams btnParams = (LinearLayout.LayoutParams) failBtnView.getLayoutParams();
        btnParams.topMargin = ScreenUtils.dpToPxInt(mContext, -10);
        LinearLayout parentView = (LinearLayout) failBtnView.getParent();
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokePictureNative(null);
            }
        });
        parentView.setPadding(0, 0, 0, 0);
    }

    @Override
    public void clickVR() {
        // Exterior uses mExtSeriesUrl with the exterior color id; interior uses mPanoSeriesUrl
        // with the interior color id. An empty id is still appended as an empty value.
        SchemaInvokeUtil.invokeNativeScheme(mContext, isShowExtSeries ? buildExtendUrl(mExtSeriesUrl, mCurrVREColor) : buildExtendUrl(mPanoSeriesUrl, mCurrVRIColor));
    }

    /**
     * 根据标识 给url的特定参数追加新的参数
     * 编码前 追加&mwidth=，&mheight=
     *
     * @param orginUri
     * @param selectcolor
     * @return
     */
    private String buildExtendUrl(String orginUri, String selectcolor) {
        // Only the query parameter named url is rewritten; if it is missing or empty, orginUri is
        // returned unchanged.
        Uri uri = Uri.parse(orginUri);
        String uriStr = uri.getQueryParameter("url");//获取url参数
        if (!TextUtils.isEmpty(uriStr)) {
            try {
                // getQueryParameter has already decoded the value once; this second decode removes
                // an inner layer of encoding before parameters are appended.
                uriStr = URLDecoder.decode(uriStr, "UTF-8");
                //为全景外观添加
                if (isShowExtSeries) {
                    uriStr += "&color=" + selectcolor;
                } else {
                    uriStr += "&paintingid=" + selectcolor;
                }
                //当前页面的宽高
                WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics metric = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(metric);
                // Screen size in dp: device pixels divided by density, truncated by the int cast.
                int width = (int) (ScreenUtils.getDeviceScreenWidth(mContext)
                        / metric.density);
                int height = (int) (ScreenUtils.getDeviceScreenHeight(mContext)
                        / metric.density);

                uriStr += "&mwidth=" + width;
                uriStr += "&mheight=" + height;
                // Encoded once here and written into newUri as is, while the other values go
                // through Uri.encode.
                uriStr = URLEncoder.encode(uriStr, "UTF-8");

                // Only scheme, authority and path are kept. A repeated name is written once, with
                // its first value. Values of the other names are encoded again.
                Set<String> names = uri.getQueryParameterNames();
                String newUri = uri.getScheme() + "://" + uri.getEncodedAuthority() + uri.getEncodedPath() + "?";
                for (String name : names) {
                    String queryValue = uri.getQueryParameter(name);
                    if (name.equalsIgnoreCase("url")) {
                        newUri += name + "=" + uriStr + "&";
                    } else {
                        newUri += name + "=" + Uri.encode(queryValue) + "&";
                    }
                }
                // Drops the separator the loop leaves after the last parameter.
                if (newUri.endsWith("&")) {
                    newUri = newUri.substring(0, newUri.length() - 1);
                }
                orginUri = newUri;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // On failure the link becomes empty rather than partly rewritten.
                orginUri = "";
            }
        }

        return orginUri;

    }

    /**
     * 跳转到车系图片页
     */
    private void invokePictureNative(VrData vrData) {
        // A second call within ClickUtil's double-click window is ignored. Source 7 is recorded
        // for vrData with showtype 2, otherwise source 2. The picture page then opens with type 1
        // for exterior or 10 for interior, plus both color ids.
        if (!ClickUtil.isFastDoubleClick()) {
            if (vrData != null && vrData.getShowtype() == 2) {
                PVSeriesOverViewUtils.recordTopImageClickPV(mParamsListener.getSeriesId(), 7);
            } else {
                PVSeriesOverViewUtils.recordTopImageClickPV(mParamsListener.getSeriesId(), 2);
            }
            SchemaInvokeUtil.invokeSeriesPicture(mContext, 0,
                    mParamsListener.getSeriesId(), mParamsListener.getSeriesName(), isShowExtSeries ? 1 : 10, mCurrVREColor, mCurrVRIColor);
            // Leaving from the interior makes onResume reload mCurrInnerUrl on return.
            isRefreshInnerVR = !isShowExtSeries; //外观不刷新，内饰刷新
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (vrViewWrapper != null) {
            vrViewWrapper.onResume();
        }
        // isShowExtSeries turns false only in onClickInner or through bridge messages from the
        // page, so the web view has been created when this flag is set.
        if (isRefreshInnerVR) {
            vBrowserWebView.loadUrl(mCurrInnerUrl);
            isRefreshInnerVR = false; //恢复为默认
        }
        onResumeWeb();
    }

    /**
     * Exceptions from the web view are caught and printed so lifecycle forwarding continues;
     * onPauseWeb and onDestroyWeb do the same.
     */
    public void onResumeWeb() {
        try {
            if (vBrowserWebView != null) {
                vBrowserWebView.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (vrViewWrapper != null) {
            vrViewWrapper.onPause();
        }
        // The new-car badge is removed on every pause.
        removeNewLabelView();
        onPauseWeb();
    }

    public void onPauseWeb() {
        try {
            if (vBrowserWebView != null) {
                vBrowserWebView.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The wrapper and web view are destroyed and set to null, so getContentView then skips the
        // VR setup and the web lifecycle methods do nothing.
        super.onDestroy();
        try {
            if (vrViewWrapper != null) {
                vrViewWrapper.destroy();
                vrViewWrapper = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onDestroyWeb();
    }

    public void onDestroyWeb() {
        try {
            if (vBrowserWebView != null) {
                vBrowserWebView.destroy();
                vBrowserWebView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (vrViewWrapper != null) {
            // Lets the VR view adapt to the new screen size; the web view keeps the height it got
            // at creation.
            vrViewWrapper.resize();
        }
    }

    private class CommonWebViewChromeClient extends AHWebChromeClient {

        /**
         * The page title is checked as well as load errors: a title containing "error" in any
         * case, or one of three fixed error titles, shows the error layout.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(title) && (title.toLowerCase().contains("error")
                    || title.equals("找不到网页")
                    || title.equals("Webpage not available")
                    || title.contains("无法打开")
            )) {
                onLoadError();
            }
        }
    }

    private final class CommonWebViewClient extends AHWebViewClient {
        public CommonWebViewClient(WebView view) {
            super(view);
        }

        /**
         * Sets the flag that onPageFinished reads; the next onPageStarted clears it, so only
         * errors of the latest load count.
         */
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtil.v("hyp", "onReceivedError");
            isLoadError = true;
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil.v("hyp", "onPageStarted");
            isLoadError = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.v("hyp", "onPageFinished");
            // A failed load leaves loaded false, so the next onClickInner loads the URL again.
            if (isLoadError) {
                onLoadError();
            } else {
                loaded = true;
                mErrorLayout.dismiss();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // The URL is compared decoded but stored as received; the decoded form is what
                // goes to the parent client.
                String rawUrl = url;
                url = URLDecoder.decode(url, "UTF-8");
                // Keeping the raw URL lets onResume reload the panorama page last navigated to.
                if (url.contains("panoseries")) {
                    mCurrInnerUrl = rawUrl;
                }
                LogUtil.d("hyp", url);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

}
