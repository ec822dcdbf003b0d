/*
 * Runs the finance-plan web panel of the inquiry page. openPlanDrawer shows the panel and loads
 * the plan page until a load succeeds, building its address from the spec, the chosen city and any
 * plan confirmed earlier. When the page calls the bridge method OnConfirm, the plan is stored and
 * a summary title is built, then handed to mUIStateListener on the UI thread while the panel
 * closes. The close button, the backdrop and onBackPressed hide the panel. The chrome client
 * judges failure from the page title, and the error layout's retry reloads mCurrentUrl.
 */
package com.calbedor.main.car.fragment.inquiry.wrapper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.calbedor.commontools.android.NetUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.fragment.inquiry.base.InquiryGetParamsListener;
import com.calbedor.main.car.fragment.inquiry.base.InquiryUIStateListener;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.webview.handler.WebViewConfigHandler;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.JavaCallJSProtocol;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.AHLoadProgressWebView;
import com.calbedor.webview.jsbridge.v2.AHJsBridgeWebViewClient;
import com.calbedor.webview.view.AHWebChromeClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 金融加载的webView
 */
public class LoanWebViewWrapper implements View.OnClickListener{

    public static final String TAG = "LoanWebViewWrapper";

    /**
     * Set true by the first page title that does not look like an error, and never cleared here,
     * so later openPlanDrawer calls reuse the loaded page instead of reloading it.
     */
    private boolean isLoaded = false;
    /**
     * Holds the default prompt until a plan is confirmed; the analytics typeid depends on whether
     * it still contains that prompt's marker text.
     */
    private String mTitle = "查看金融方案";
    private Context mContext;
    private AHLoadProgressWebView mWebView;
    private RelativeLayout mWebContentPart;
    private ImageButton mBtnClose;

    /**
     * Down payment and month count from the last confirmed plan, appended to the URL on any later
     * load. mLoanString holds the whole plan JSON and mLoan_id the plan id as text. All four stay
     * null until the first OnConfirm.
     */
    private String mLoan_SF_text, mLoan_month_text, mLoanString, mLoan_id;
    /**
     * Last base URL given to openPlanDrawer, reused by the error layout's retry.
     */
    private String mCurrentUrl;

    private InquiryGetParamsListener mGetParamsListener;
    private InquiryUIStateListener mUIStateListener;

    private AHErrorLayout mLoanErrorLayout;

    public LoanWebViewWrapper(Context context,View rootView,InquiryGetParamsListener getParamsListener,
                              InquiryUIStateListener UIStateListener){
        mContext = context;
        mGetParamsListener = getParamsListener;
        mUIStateListener = UIStateListener;
        initView(rootView);
    }


    private void initView(View rootView){
        initErrorLayout(rootView);
        initWebView(rootView);

        mWebContentPart = (RelativeLayout) rootView.findViewById(R.id.web_close_rl);
        mBtnClose = (ImageButton) rootView.findViewById(R.id.web_close_btn);
        // Both the close button and the surrounding content part route to onClick, which hides the
        // panel.
        mBtnClose.setOnClickListener(this);
        mWebContentPart.setOnClickListener(this);
    }

    private void initErrorLayout(View rootView) {
        mLoanErrorLayout = (AHErrorLayout)  rootView.findViewById(R.id.loan_errorlayout);
        // Retry reloads the last URL only when the network is up; otherwise the layout is set to
        // error type 1. The no-data action does nothing.
        mLoanErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                if (NetUtils.isNetAvailable(mContext)) {
                    mLoanErrorLayout.setErrorType(4);
                    loadUrl(mCurrentUrl);
                } else {
                    mLoanErrorLayout.setErrorType(1);
                }
            }

            @Override
            public void onNoDataStatusAction(View view) {

            }
        });
        // Starts on type 4, the same type set whenever a load begins.
        mLoanErrorLayout.setErrorType(4);
    }

    private void initWebView(View rootView){
        mWebView = (AHLoadProgressWebView)rootView.findViewById(R.id.ahWebview);
        WebViewConfigHandler.initConfigWebView(mContext, mWebView);
        mWebView.setWebChromeClient(new CommonWebViewChromeClient());
        // The page sends an object whose "json" field is itself a JSON string, so the payload is
        // parsed twice. A null, non-object or unparsable argument changes nothing, and the bridge
        // callback is never invoked.
        mWebView.bindProtocolMethod("OnConfirm", new AHJsBridgeWebViewClient.Method() {
            @Override
            public void execute(Object args, AHJsBridgeWebViewClient.Callback callback) {
                if (args == null) {
                    LogUtil.w(TAG, "OnConfirm args null");
                    return;
                }
                if (args instanceof JSONObject) {
                    JSONObject jsonArgs = (JSONObject)args;
                    String jsString = jsonArgs.optString("json");
                    JSONObject js = null;
                    try {
                        js = new JSONObject(jsString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (js != null) {
                        // Missing fields fall back to empty strings and id 0. Example:
                        // merchantName M, downPay 30 and month 36 give a title containing M, 30%
                        // and 36, with id "0" if the page sent no id.
                        final String gongsi = js.optString("merchantName", "");
                        final String sf = js.optString("downPay", "");
                        final String fq = js.optString("month", "");
                        int id = js.optInt("id", 0);

                        setLoanData(sf, fq, js.toString(), id + "");
                        mTitle = "已经选择" + gongsi + " 首付" + sf + "% " + fq + "期分期方案";

                        // The view updates and the listener call are queued with post so they run
                        // on the UI thread, whatever thread the bridge calls from. The show event
                        // sees the new title, so it reports typeid 1.
                        mWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                onShowPlanTv(mTitle);
                                mUIStateListener.setLoanComplete(mTitle,mLoanString);
                                mWebContentPart.setVisibility(View.GONE);
                            }
                        });
                        Log.d(TAG, "json-----------: " + jsonArgs.toString());
                    }
                } else {
                    LogUtil.w(TAG, "OnConfirm args not json object");
                }
            }
        });
    }

    public void openPlanDrawer(String baseUrl){
        // The URL is stored first so a retry from the error layout can use it. Once isLoaded is
        // true, a new baseUrl is stored but not loaded. The click event is posted on every call.
        mCurrentUrl = baseUrl;
        mWebContentPart.setVisibility(View.VISIBLE);

        if (!isLoaded) { //网页本身是否加载成功
            if (NetUtils.isNetAvailable(mContext)) {
                // The error layout stays visible in type 4 while the page loads, and the chrome
                // client hides it when a good title arrives.
                mLoanErrorLayout.setVisibility(View.VISIBLE);
                mLoanErrorLayout.setErrorType(4);
                loadUrl(baseUrl);
            } else {
                mLoanErrorLayout.setVisibility(View.VISIBLE);
                mLoanErrorLayout.setErrorType(1);
            }
        }
        onClickPlanTv(mTitle);

    }

    private void loadUrl(String baseUrl){
        // baseUrl must already end where a query parameter can follow, such as with ? or &,
        // because specId is appended with no separator. Example: after a plan with 30 and 36 was
        // confirmed, the URL is base + "specId=5&cityId=<id>&sf=30&month=36"; before any confirm
        // only specId and cityId are added. An empty base loads about:blank.
        if (TextUtils.isEmpty(baseUrl)) {
            mWebView.loadUrl("about:blank");
        } else {
            int selectedCityId = LocationHelperWrapper.getChoseCityId();
            String cityId = "";
            // 未选择城市时使用默认城市id
            if (selectedCityId == 0) {
                cityId = "110100";
            } else {
                cityId = selectedCityId + "";
            }

            StringBuffer finalUrl = new StringBuffer(baseUrl + "specId=" + mGetParamsListener.getSpecId()
                            + "&cityId=" + cityId);

            if (!TextUtils.isEmpty(mLoan_SF_text)) {
                finalUrl.append("&sf=" + mLoan_SF_text);
            }
            if (!TextUtils.isEmpty(mLoan_month_text)) {
                finalUrl.append("&month=" + mLoan_month_text);
            }

            mWebView.loadUrl(finalUrl.toString());
        }
    }

    /**
     * Only fills fields; the next load picks up sf and month, and the next event picks up the id
     * as objectid.
     */
    public void setLoanData(String sf, String fq,String json,String id){
        mLoan_SF_text = sf;
        mLoan_month_text = fq;
        mLoanString = json;
        mLoan_id = id;
    }

    @Override
    public void onClick(View v) {
        // The backdrop and the close button act the same way: hide the panel, send OnClose to the
        // page through the bridge (the reply is only logged), then post a show event with the
        // current title.
        switch (v.getId()) {
            case R.id.web_close_rl:
            case R.id.web_close_btn:
                mWebContentPart.setVisibility(View.GONE);
                JavaCallJSProtocol mJavaCallJSProtocol = new JavaCallJSProtocol(mWebView) {
                };
                mJavaCallJSProtocol.executeMethod("OnClose",null,
                        new AHJsBridgeWebViewClient.Callback() {
                            @Override
                            public void execute(Object o) {
                                Log.d(TAG, "execute: " + o);
                            }
                        });

                onShowPlanTv(mTitle);
                break;
        }
    }


    public boolean onBackPressed(){
        // Returns true only when it hid a visible panel, so the caller must handle back itself on
        // false. Unlike onClick, it neither calls OnClose nor posts an event.
        boolean isWorked = false;
        if (mWebContentPart != null && mWebContentPart.getVisibility() == View.VISIBLE) {
            mWebContentPart.setVisibility(View.GONE);
            isWorked = true;
        }
        return isWorked;
    }


    private void onShowPlanTv(String s){
        // Uses the same params as the header wrapper's show event, except that objectid is
        // mLoan_id, which is null until a plan is confirmed.
        CarUmsParam carUmsParam = new CarUmsParam();
        carUmsParam.put("seriesid",mGetParamsListener.getSeriesId(), 1);
        carUmsParam.put("specid", mGetParamsListener.getSpecId(),2);
        carUmsParam.put("typeid",TextUtils.isEmpty(s)?"0":(s.contains("查看")?
                "0"
                :"1"),3);
        carUmsParam.put("objectid",mLoan_id,4);
        UmsAnalytics.postEventWithShowParams("car_enquiry_page_finance",carUmsParam);
    }

    private void onClickPlanTv(String s){
        // Same params as onShowPlanTv, but posted through postEventWithParams instead of
        // postEventWithShowParams.
        CarUmsParam carUmsParam = new CarUmsParam();
        carUmsParam.put("seriesid",mGetParamsListener.getSeriesId(), 1);
        carUmsParam.put("specid",mGetParamsListener.getSpecId(),2);
        carUmsParam.put("typeid",TextUtils.isEmpty(s)?"0":(s.contains("查看")?
                "0"
                :"1"),3);
        carUmsParam.put("objectid",mLoan_id,4);
        UmsAnalytics.postEventWithParams("car_enquiry_page_finance", carUmsParam);
    }

    /**
     * 根据页面标题判断网页是否加载失败
     */
    private class CommonWebViewChromeClient extends AHWebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A title counts as a failure if it contains "error" in any case, exactly matches one
            // of two not-found titles, or contains the cannot-open text. Any other title marks the
            // page loaded and hides the error layout.
            if (title.toLowerCase().contains("error")
                    || TextUtils.equals("找不到网页",title)
                    || TextUtils.equals("Webpage not available",title)
                    || title.contains("无法打开")) {
                mLoanErrorLayout.setVisibility(View.VISIBLE);
                mLoanErrorLayout.setErrorType(1);
            } else {
                isLoaded = true;
                mLoanErrorLayout.setVisibility(View.GONE);
            }
        }

    }

}
