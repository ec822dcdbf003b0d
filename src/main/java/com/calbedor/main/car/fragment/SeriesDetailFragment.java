/*
 * Shows a car series' detail article as pages of web content that the user can turn, and keeps a
 * section menu, page-view analytics and a full-screen video mode in step with those pages. The
 * page's own script drives the flow. First it sends the section list as JSON through the
 * "accessor" bridge. That list becomes filterList, which sets the page count, preloads the next
 * page and builds the floating section menu. SeriesWebViewContainer holds three WebViews and calls
 * back through PageInfo for URLs, section ids and counts. mHasCalledOnDestroy makes late WebView
 * callbacks do nothing once teardown has begun.
 */
package com.calbedor.main.car.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.CarCommonSupportActivity;
import com.calbedor.main.car.activitys.SeriesMainActivity;
import com.calbedor.main.car.bean.ArticlePageParams;
import com.calbedor.main.car.servant.ArticleRequestManager;
import com.calbedor.main.car.servant.SpecExplainServant;
import com.calbedor.main.car.util.DeviceUtil;
import com.calbedor.main.car.util.FullScreenVideoPlayUtil;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.util.pv.SummaryTimeRecorder;
import com.calbedor.main.car.view.DetailMenuPopWindows;
import com.calbedor.main.car.view.SeriesWebViewContainer;
import com.calbedor.main.car.webview.CarCommBrowserWebView;
import com.calbedor.main.car.webview.handler.WebViewConfigHandler;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.view.scrolllayout.BaseScrollFragment;
import com.calbedor.mainlib.business.view.videoplayer.utils.AHDirectVideoFullScreenUtils;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.mainlib.core.OnBackPressedListener;
import com.calbedor.videoplayer.widget.adview.util.VideoADUtil;
import com.calbedor.webview.view.AHWebChromeClient;
import com.calbedor.webview.view.AHWebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Acts as the container's PageInfo, so SeriesWebViewContainer asks this fragment for page URLs,
 * section ids and the list size, and reports page changes back to it.
 */
public class SeriesDetailFragment extends BaseScrollFragment implements SeriesWebViewContainer.PageInfo, OnBackPressedListener {
    /**
     * Both codes are handled by mErrorUrlHandler, so reloads happen after the WebView callback
     * that requested them has returned.
     */
    private static final int ERROR_REFRESH_URL_REQUEST = 1;
    private static final int ERROR_URL_REQUEST = 2;
    /**
     * Each index in this list matches a page index in the container. It is replaced when the
     * bridge JSON is parsed and set to null in onDestroy.
     */
    public ArrayList<ChooseEntity> filterList = new ArrayList<>();
    boolean isfinish = false;
    private int seriesId;
    private int pageCount;
    private View mainView;
    private SeriesWebViewContainer mContainer;
    private int drawerPosition = 0;
    /**
     * Must hold a numeric string, because buildUrl passes it to Integer.parseInt as the page
     * index; "0" selects the first page.
     */
    private String sectionId = "0";
    /**
     * Stays false until a section list parses to a non-empty result, so setValue keeps accepting
     * JSON until then; an error retry sets it false again.
     */
    private boolean mIsGetFilter = false;//是否已经执行了获取筛选条件操作
    private String jsonText = "empty";
    /**
     * Bound to the thread that builds the fragment. JavascriptInterface calls arrive on a WebView
     * thread and are re-posted here before they touch views.
     */
    private Handler mHandler = new Handler();
    private String seriesname = "";
    private boolean isShow = false;
    private int userId = 0;
    private boolean mFirstLoad = false;
    private AHErrorLayout mFirstErrorLayout = null;
    private ImageView btn_float_classify;
    private DetailMenuPopWindows detailMenuPopWindows;
    private AHCommonNavigationBar mainNav;
    private String mSeriesDetailTitle="";
    /**
     * 0 shows the navigation bar and tracks the page with pvBegin/pvEnd; any other value hides the
     * bar and times the page with mPageTimeRecorder instead.
     */
    private int mFromType = 0;
    /**
     * mInitPageUrl is written by buildUrl type 0 and mFristPageUrl by type 1; getScrollableView
     * compares the current WebView's URL against both.
     */
    private String mInitPageUrl="";
    private String mFristPageUrl="";

    private String sid;
    private RelativeLayout specExplainLayout;

    private SummaryTimeRecorder mPageTimeRecorder = new SummaryTimeRecorder("1-4", this);


    /**
     * Runs URL reloads queued from shouldOverrideUrlLoading rather than loading inside that
     * callback.
     */
    private Handler mErrorUrlHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case ERROR_REFRESH_URL_REQUEST:
                    // mUrl is the most recently built URL. getUrl rebuilds it for every page the
                    // container asks about, so a refresh reloads that URL, which may not be the
                    // page on screen.
                    if (!TextUtils.isEmpty(mUrl)) {
                        mContainer.getCurrentView().loadUrl(mUrl);
                    }
                    break;
                case ERROR_URL_REQUEST:
                    // msg.obj carries the URL as first received, before decoding.
                    final String errorUrl = (String) msg.obj;
                    if (!TextUtils.isEmpty(errorUrl)) {
                        mContainer.getCurrentView().loadUrl(errorUrl);
                    }
                default:
                    break;
            }
        }
    };
    private boolean mIsVisibleUser;
    /**
     * Becomes true after the first sendPv, so later sendPv calls close the open page view before
     * opening the next one, and onResume only reopens one if it was opened before.
     */
    private boolean isRecordPV;

    /**
     * Refreshed from SpHelper on each buildUrl call; mNightMode is never changed here and stays 0.
     */
    private int mSpMode = 0;
    private int mNightMode = 0;
    private int mFontSize = 0;
    private String mUrl;
    /**
     * Set in onDestroyView and onDestroy; the WebView clients check it so that no callbacks touch
     * views or handlers after teardown.
     */
    private boolean mHasCalledOnDestroy = false;

    public SeriesDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing arguments leave seriesId at 0, seriesname empty, sid null and mFromType 0,
            // which gives the full-screen variant with a navigation bar.
            seriesId = getArguments().getInt("seriesid", 0);
            seriesname = getArguments().getString("seriesname", "");
            sid = getArguments().getString("id");
            mFromType = getArguments().getInt("fromtype");
        }
        // The title is the series name with a fixed suffix, so an empty name gives the suffix
        // alone.
        mSeriesDetailTitle=seriesname+"详解";
        userId = UmsAnalytics.getUserId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so root layout params from the XML are not applied against a
        // container.
        mainView = inflater.inflate(R.layout.series_detail, null);
        this.openThread = true;
        // State is reset on every view creation because the fragment can build its view again
        // while the instance survives.
        mIsGetFilter = false;
        drawerPosition = 0;
        sectionId = "0";//默认显示全部页面的内容
        mFirstLoad = true;//代表这是个首页

        // initView must run first, because setListener uses mainNav, which initView looks up.
        initView();
        setListener();
        return mainView;

    }

    private void setListener() {
        mainNav.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }




    private void initView() {
        mainNav = (AHCommonNavigationBar) mainView.findViewById(R.id.main_nav_layout);
        mainNav.setLeftIcon(getResources().getDrawable(R.drawable.bar_btn_icon_returntext_selector));
        mainNav.setTitleText(mSeriesDetailTitle);
        // Same visibility rule that setPortraitScreen restores after landscape video.
        mainNav.setVisibility(mFromType== 0 ? View.VISIBLE : View.GONE);


        mFirstErrorLayout = (AHErrorLayout) mainView.findViewById(R.id.series_detail_loading_layout);
        mFirstErrorLayout.setNoLoadingAnim(true);
        mFirstErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 首页详解页点击错误的动作
                mIsGetFilter = false;
                // Same steps as loadPageDetail: clearing mIsGetFilter lets the next JSON from the
                // page rebuild the section list.
                mContainer.mHander.sendEmptyMessage(3);
                mContainer.reloadPreAndNextPage();
            }
        });

        mFirstErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {

            @Override
            public void onNoDataStatusAction(View v) {
                loadPageDetail();
            }

            @Override
            public void onFailStatusAction(View v) {
                loadPageDetail();
            }
        });


        btn_float_classify = (ImageView) mainView.findViewById(R.id.btn_float_classify);
        // Stays hidden until initMenuView runs after a non-empty section list arrives.
        btn_float_classify.setVisibility(View.GONE);
        btn_float_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only these two host activities get the dim overlay; the popup's dismiss listener
                // removes it again.
                if (getActivity() instanceof CarCommonSupportActivity) {
                    ((CarCommonSupportActivity) getActivity()).showShadow(true);
                } else if (getActivity() instanceof SeriesMainActivity) {
                    ((SeriesMainActivity) getActivity()).showShadow(true);
                }
                // Places the popup to the left of the button and above the bottom edge. For
                // example, at density 2 with a 100px button and no pad whitespace, offsx = 100 +
                // 30 = 130.
                int offsx = btn_float_classify.getWidth() + ScreenUtils.dpToPxInt(getContext(), 15f) + AHPadAdaptUtil.getWhiteSpaceWidth(getActivity());
                // Example: 83dp at density 2 gives 166px. On Android Q and later, the gap between
                // the real and usable screen height (2400 − 2280 = 120) is added, giving 286.
                int offsy = ScreenUtils.dpToPxInt(getContext(), 83f);
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
                    offsy += com.calbedor.commontools.android.ScreenUtils.getRealScreenHeight(getContext())
                            - com.calbedor.commontools.android.ScreenUtils.getScreenHeight(getContext());
                }
                detailMenuPopWindows.showAtLocation(btn_float_classify, Gravity.BOTTOM | Gravity.RIGHT, offsx, offsy);
            }
        });

        mContainer = (SeriesWebViewContainer) mainView.findViewById(R.id.series_detail_webView_container);
        // All three WebViews get the same setup, because the container rotates them through
        // previous, current and next positions.
        initWebView(mContainer.getFirstWebView());
        initWebView(mContainer.getSecondWebView());
        initWebView(mContainer.getThreeWebView());
        specExplainLayout = (RelativeLayout) mainView.findViewById(R.id.specExplanationLayout);

        // Type 0 stores the URL as mInitPageUrl; section "0" gives page index 0.
        buildUrl(sectionId, 0);
        mContainer.initCurrPageIndex(0);
        mContainer.setPageTextInfo(this);

        if (mContainer != null && mContainer.getCurrentView() != null) {
            mContainer.getCurrentView().loadUrl(mUrl);
        }
    }

    /**
     * Retry path for the error layout; the container reloads and the page can send its section
     * JSON again.
     */
    private void loadPageDetail() {
        mIsGetFilter = false;
        mContainer.mHander.sendEmptyMessage(3);
        mContainer.reloadPreAndNextPage();
    }


    /**
     * Runs only after filterList is non-empty. If a sid argument was passed, the menu jumps to the
     * first section with that id; an unmatched sid jumps to index 0.
     */
    private void initMenuView() {
        btn_float_classify.setVisibility(View.VISIBLE);
        detailMenuPopWindows = new DetailMenuPopWindows(getContext(), new DetailMenuPopWindows.IOnItemClickLinstener() {
            @Override
            public void onItemClick(int pos) {
                jumpPage(pos);
                sendPv();
            }
        });

        //popWindow消失的时候，撤销浅色的蒙层
        detailMenuPopWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (getActivity() instanceof CarCommonSupportActivity) {
                    ((CarCommonSupportActivity) getActivity()).showShadow(false);
                } else if (getActivity() instanceof SeriesMainActivity) {
                    ((SeriesMainActivity) getActivity()).showShadow(false);
                }
            }
        });
        detailMenuPopWindows.setData(filterList);
        if (!TextUtils.isEmpty(sid)) {
            int index = 0;
            for (int i = 0; i < filterList.size(); i++) {
				ChooseEntity entity = filterList.get(i);
                if (sid.equals(entity.getSid())) {
                    index = i;
                    break;
                }
            }
            jumpPage(index);
        }

    }

    /**
     * pos must be a valid index into filterList. The menu highlight and drawerPosition change
     * before the container moves, so displayPageText finds them already in step.
     */
    private void jumpPage(int pos) {
        ChooseEntity entity = filterList.get(pos);

        drawerPosition = pos;
        //SectionId赋值
        sectionId = entity.getSid();
        updateMenuChooseItem(pos);
        mContainer.jumpPageIndex(drawerPosition);
    }

    public void updateMenuChooseItem(int pos) {
        if (detailMenuPopWindows != null) {
            detailMenuPopWindows.setSelection(pos);
        }
    }

    /**
     * type 0 and 1 also record the URL for getScrollableView, and type 2 only updates mUrl. Screen
     * width is sent in dp: 1080px at density 3.0 gives 360.
     */
    public String buildUrl(String pageId, int type) {
        mSpMode = SpHelper.getSpMode();
        mFontSize = SpHelper.getFontSize();
        float screenwidth = ScreenUtils.getScreenWidth(getContext());
        float pdensity = DeviceUtil.getPhoneDensity(getContext());
        int screendpi = (int) (screenwidth / pdensity);

        ArticlePageParams mPageParams = new ArticlePageParams();
        mPageParams.setArticleId(seriesId);
        mPageParams.setIsLazyLoad(0);// 默认是请求全部

        mPageParams.setSpMode(mSpMode);
        mPageParams.setNightMode(mNightMode);
        mPageParams.setIsShowAd(1);
        // A non-numeric section id throws NumberFormatException here.
        mPageParams.setPageIndex(Integer.parseInt(pageId));
        String serName = "";
        try {
            // If encoding fails, the series name is sent empty.
            serName = URLEncoder.encode(seriesname, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mPageParams.setSeriesName(serName);
        mPageParams.setFontSize(mFontSize);
        mPageParams.setScreenWidth(screendpi);
        mUrl = ArticleRequestManager.getInstance().makeSeriesDetailUrl(mPageParams);
        if (type == 0){
            mInitPageUrl=mUrl;
        } else if (type == 1){
            mFristPageUrl=mUrl;
        }
        LogUtil.d("SeriesDetailFragment","mUrl:"+mUrl);
        return mUrl;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }


    /**
     * Called from the page script through changeValue. 0 enters landscape video and 1 returns to
     * portrait; the orientation only changes when the requested orientation is the opposite one,
     * and page turning is off while landscape.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setPortraitScreen(int portraitScreen) {
        switch (portraitScreen) {
            case 0://横屏视频
                if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                mainNav.setVisibility(View.GONE);
                mContainer.setCanPageTurn(false);
                break;
            case 1://竖屏视频
                if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                }
                mainNav.setVisibility(mFromType == 0 ? View.VISIBLE : View.GONE);
                mContainer.setCanPageTurn(true);
                break;

            default:
                break;
        }
    }

    public void onSkinChangedFragment() {
    }

    @Override
    public void displayPageText(int pageIndex, int pageCount) {
        if (filterList != null && filterList.size() > 0) {
            drawerPosition = pageIndex;
            updateMenuChooseItem(pageIndex);
        }
    }

    @Override
    public void initWebView(CarCommBrowserWebView webView) {
        WebViewConfigHandler.initConfigWebView(getContext(),webView);
        webView.setWebViewClient(new SeriesWebClient(webView));

        AHWebChromeClient webChromeClient = new SeriesWebChromeClient(getActivity());
        webView.setWebChromeClient(webChromeClient);

        webView.addJavascriptInterface(new ClsAccessor(), "accessor");

        webView.getSettings().setSupportZoom(true);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Loading about:blank stops whatever the current page is still doing before the container
        // releases its views.
        if (mContainer.getCurrentView() != null) {//把当前页面的加载停止掉
            try {
                mContainer.getCurrentView().loadUrl("about:blank");
                LogUtil.v("hh", "SeriesDetailFragment onDestroyView:load url-->about:blank");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Set before the container teardown, so callbacks fired during it are ignored.
        mHasCalledOnDestroy = true;
        //移除对象界面
        mContainer.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Clearing both handler queues drops pending reloads and bridge runnables, which would
        // otherwise touch views that no longer exist; filterList is null afterwards.
        mHasCalledOnDestroy  =true;
        destoryViews();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mErrorUrlHandler != null) {
            mErrorUrlHandler.removeCallbacksAndMessages(null);
        }
        if (filterList != null) {
            filterList.clear();
            filterList = null;
        }
        super.onDestroy();
    }

    private void destoryViews() {
        this.mainView = null;
        this.jsonText = null;
        if (this.mContainer != null) {
            this.mContainer = null;
        }
        if (specExplainLayout != null){
            specExplainLayout.removeAllViews();
            specExplainLayout = null;
        }
    }

    @Override
    public String getSectionId(int pageIndex) {
        String secId = "0";
        if (pageIndex < filterList.size()) {
            secId = filterList.get(pageIndex).getSid();
        }
        return secId;
    }

    @Override
    public String getUrl() {
        // Type 2 leaves the two stored first-page URLs untouched, but it still overwrites mUrl.
        return buildUrl(sectionId, 2);
    }

    @Override
    public void sendPv() {
        if (mFromType != 1) {
            if (isRecordPV) {
                endPagePV();
            }
            beginPagePv();
            isRecordPV = true;
        }
    }

    private void beginPagePv() {
        CarUmsParam params = new CarUmsParam();
        // sectionId is read at call time, so the page view is credited to whichever section was
        // selected last.
        params.put("seriesid", String.valueOf(seriesId), 1);
        params.put("userid", String.valueOf(userId), 2);
        params.put("sectionId", String.valueOf(sectionId), 3);
        //Pv点记录页面停留时间
        UmsAnalytics.pvBegin("car_series_channel_spec_detail_page",params);
    }

    private void endPagePV() {
        UmsAnalytics.pvEnd("car_series_channel_spec_detail_page");
    }


    /**
     * At full progress, the WebView that finished is matched by its car_webview_id tag against the
     * container's previous page, then its next page, and that neighbour is scrolled to the bottom.
     * At most one of the two scrolls per completion.
     */
    private class SeriesWebChromeClient extends AHWebChromeClient {
        public SeriesWebChromeClient(Activity act) {
            super(act);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (!mHasCalledOnDestroy) {
                if (newProgress >= 60 && !isfinish && !isShow) {
                    isShow = true;
                    isfinish = true;
                }
                if (newProgress >= 100) {
                    CarCommBrowserWebView current = (CarCommBrowserWebView) view;
                    int cTag = (int) current.getTag(R.id.car_webview_id);
                    if (view instanceof CarCommBrowserWebView) {
                        boolean webScrolled = false;
                        if (mContainer != null && mContainer.preWeb != null) {
                            int pTag = (int) mContainer.preWeb.getTag(R.id.car_webview_id);
                            if (pTag == cTag) {
                                mContainer.scrollBottomForPreviosPage();
                                webScrolled = true;
                            }
                        }
                        if (mContainer != null && mContainer.nextWeb != null && !webScrolled) {
                            int nTag = (int) mContainer.nextWeb.getTag(R.id.car_webview_id);
                            if (nTag == cTag) {
                                mContainer.scrollBottomForNextPage();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * isFullLayout remembers the layout params last applied to this WebView, so they are only
     * replaced when the height mode actually changes.
     */
    private class SeriesWebClient extends AHWebViewClient {

        private static final int UNSET_LAYOUT = 0;
        private static final int MATCH_LAYOUT = 1;
        private static final int WRAP_LAYOUT = 2;

        private int isFullLayout = UNSET_LAYOUT;

        public SeriesWebClient(WebView webView) {
            super(webView);
        }


        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            super.onUnhandledKeyEvent(view, event);
        }

        /**
         * Checks run in order: error pages, then appevent links, then app schemes; a URL
         * containing targetvidoeplayurl: skips the scheme checks. True means the URL was handled
         * here.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean isStartActivity = false;
            final String rawUrl = url;
            try {
                // The URL is decoded before any scheme check. Every later test sees the decoded
                // text, while loads and the super call get the URL as received.
                url = URLDecoder.decode(url, "UTF-8");
                LogUtil.v("url", url);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // Error pages are recognised by substring. Loading stops and the error URL is reloaded
            // through mErrorUrlHandler instead of directly inside this callback. Returning true
            // keeps the WebView from loading it itself.
            if (url.toLowerCase().contains("error.htm") || url.toLowerCase().contains("error-n0.html")) {
                view.stopLoading();
                view.clearView();
                Message msg = mErrorUrlHandler.obtainMessage();
                msg.obj = rawUrl;
                msg.what = ERROR_URL_REQUEST;
                mErrorUrlHandler.sendMessage(msg);
                isStartActivity = true;
            } else if (url.startsWith("appevent:")) {
                // Only "appevent:refresh" maps to 1 and reloads mUrl; any other appevent text maps
                // to 0 and is simply swallowed.
                int event = Integer.parseInt(url.replace("appevent:", "").equals("refresh") ? "1" : "0");
                if (event == 1) {
                    view.stopLoading();
                    view.clearView();
                    mErrorUrlHandler.sendEmptyMessage(ERROR_REFRESH_URL_REQUEST);
                }
                isStartActivity = true;
            } else {
                if (!url.toLowerCase().contains("targetvidoeplayurl:")) {
                    if (url.startsWith("insidebrowser:")) {
                        // The prefix is stripped from the decoded URL, so the inside browser
                        // receives an already decoded address.
                        String myurl = url.replace("insidebrowser:", "");
                        SchemaInvokeUtil.invokeInsideBrowser(getActivity(), myurl, true);
                        return true;
                    } else if (url.startsWith("autohome://clientplayvideo")) { //点击直接全屏播放
                        // Parameters are read from rawUrl so that Uri decodes them exactly once.
                        Uri uri = Uri.parse(rawUrl);
                        String videourl = uri.getQueryParameter("url");
                        String videoid = uri.getQueryParameter("videoid");
                        String sessionid = uri.getQueryParameter("sessionid");
                        FullScreenVideoPlayUtil.startVideoFullScreenPlay(getContext(), videourl, videoid, sessionid, "");
                        return true;
                    } else if (url.startsWith("news:")) {
                        int newsId = 0;
                        try {
                            // A missing or non-numeric id leaves newsId at 0, and the article
                            // screen still opens with it.
                            newsId = Integer.parseInt(url.replace("news:", ""));
                        } catch (Exception ex) {

                        }
                        Uri.Builder build = Uri.parse("autohome://article/articledetail")
                                .buildUpon()
                                .appendQueryParameter("newsid", newsId + "")
                                .appendQueryParameter("articlefromtype", "6");
                        Uri uri = build.build();
                        Intent intent = new Intent();
                        intent.setData(uri);
                        IntentHelper.startActivity(getContext(), intent);
                        return true;
                    }
                }

                // Everything unclaimed above goes to the base client with the URL as received.
                isStartActivity = super.shouldOverrideUrlLoading(view, rawUrl);
            }
            return isStartActivity;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (!mHasCalledOnDestroy) {
                isError = false;
                if (mFirstLoad) {
                }
                if (!isError && isFullLayout != WRAP_LAYOUT) {
                    isFullLayout = WRAP_LAYOUT;
                    view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!mHasCalledOnDestroy) {
                // Error pages fill the container with match-parent height and show the error
                // layout in type 1; a normal finish hides it.
                if (isError || url.toLowerCase().contains("error.htm") || url.toLowerCase().contains("error-n0.html")) {
                    if (isFullLayout != MATCH_LAYOUT) {// 加载页面是为全屏页面
                        isFullLayout = MATCH_LAYOUT;
                        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    mFirstErrorLayout.setVisibility(View.VISIBLE);
                    mFirstErrorLayout.setErrorType(1);
                } else {
                    mFirstErrorLayout.dismiss();
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (!mHasCalledOnDestroy) {
                // The flag is read in onPageFinished and cleared again when the next page starts.
                isError = true;
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
    }

    @Override
    public int getListCount() {
        int size = 0;
        if (filterList != null) {
            size = filterList.size();
        }
        return size;
    }


    @Override
    public void setSecId(String secId) {
        setSectionId(secId);
    }

    @Override
    public boolean onBackPressed() {
        boolean isConsumed = false;
        if ((AHDirectVideoFullScreenUtils.getInstance().getAHVideoView()) != null) {
            VideoADUtil.notityOnDestroy(getContext());
            AHDirectVideoFullScreenUtils.getInstance().onBackPressed();
            isConsumed = true;
        }
        return isConsumed;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only BaseFragmentActivity hosts forward back presses to this fragment.
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).setOnBackPressedListener(this);
        }
    }

    /**
     * Bridge object exposed to page scripts as "accessor"; both methods re-post their work to the
     * main thread.
     */
    class ClsAccessor {
        @JavascriptInterface
        public void setValue(final String jsonStr) {
            // jsonText is copied here and read later inside the runnable.
            if (!mIsGetFilter) {
                jsonText = jsonStr;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // If parsing fails, filterList keeps its previous value.
                            filterList = new SpecExplainServant().parserJson(jsonText);
                        } catch (ApiException e) {
                            e.printStackTrace();
                        }

                        // An empty or failed parse leaves mIsGetFilter false, so the next setValue
                        // call tries again.
                        if (mContainer != null && filterList != null && filterList.size() > 0) {
                            // Type 1 records the first section's URL as mFristPageUrl for
                            // getScrollableView.
                            buildUrl(filterList.get(0).getSid(), 1); //保存当前车系id车系名详解页面的链接地址
                            mIsGetFilter = true;
                            mContainer.setPageCount();
                            pageCount = filterList.size();
                            loadNextPage(drawerPosition);
                            initMenuView();
                        }
                    }
                });

            }
        }

        @JavascriptInterface
        public void changeValue(final int fScreenFlag) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    setPortraitScreen(fScreenFlag);
                }
            });
        }
    }

    /**
     * Preloads only when another page follows. With pageCount 4, positions 0 to 2 preload and
     * position 3 does not; a single page never preloads.
     */
    public void loadNextPage(int position) {
        if (pageCount > 1) {
            if (position < pageCount - 1) {
                mContainer.setNextPageIndex(position);
                mContainer.mHander.sendEmptyMessage(1);
                sendPv();
            }
        }
    }

    @Override
    public View getScrollableView() {
        // The current WebView is tagged "disallowIntercept" only when its URL exactly matches one
        // of the two stored first-page URLs; any other URL, including a redirect, is tagged
        // "intercept".
        WebView webView = mContainer.getCurrentView();
        if (webView != null) {
            if (mInitPageUrl.equals(webView.getUrl()) || mFristPageUrl.equals(webView.getUrl())) {
                webView.setTag("disallowIntercept");
            } else {
                webView.setTag("intercept");
            }
        }
        return webView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Type 0 reopens the page view only if one was started before; other types resume the
        // timer only while the page is visible to the user.
        if (mFromType == 0) {
            if (isRecordPV) {
                beginPagePv();
            }
        } else {
            if (mIsVisibleUser) {
                mPageTimeRecorder.onResume();
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only non-zero types react. The timer is resumed and then paused at once when hidden, and
        // the direct video player pauses or resumes with visibility.
        if (mFromType != 0) {
            mIsVisibleUser = isVisibleToUser;
            mPageTimeRecorder.onResume();
            if (!isVisibleToUser) {
                mPageTimeRecorder.onPause();
                AHDirectVideoFullScreenUtils.getInstance().onPause();
            } else {
                AHDirectVideoFullScreenUtils.getInstance().onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This tests != 1 rather than onResume's == 0, so any type other than 1 ends the page view
        // here.
        if (mFromType != 1) {
            endPagePV();
        } else {
            mPageTimeRecorder.onPause();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The popup's offsets were computed for the old screen size. Dismissing it also fires the
        // dismiss listener, which removes the shadow.
        if (detailMenuPopWindows != null && detailMenuPopWindows.isShowing()) {
            detailMenuPopWindows.dismiss();
        }
    }
}
