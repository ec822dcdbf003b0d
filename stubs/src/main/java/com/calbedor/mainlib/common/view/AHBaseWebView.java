package com.calbedor.mainlib.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.calbedor.mainlib.business.view.jsbridgewebview.BaseJSBridgeWebView;
import com.calbedor.mainlib.common.util.WebLoadProgressHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for mainlib's base web view: the JS-bridge web view, following its page loads with
 * a {@link WebLoadProgressHelper}, and keeping the host white list it is given.
 */
public class AHBaseWebView extends BaseJSBridgeWebView {

    /** The web view library's client, for this view. */
    public static class AHWebViewClient extends com.calbedor.webview.view.AHWebViewClient {
        public AHWebViewClient(Context context, WebView webView) {
            super(context, webView);
        }
    }

    private final WebLoadProgressHelper mWebLoadProgressHelper = new WebLoadProgressHelper(this);
    private final List<String> mWhiteList = new ArrayList<>();
    private String mCurUrl;

    public AHBaseWebView(Context context) {
        super(context);
    }

    public AHBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AHBaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void loadUrl(String url) {
        if (url != null && !url.startsWith("javascript:")) {
            mCurUrl = url;
        }
        super.loadUrl(url);
    }

    /** The page last loaded (not a script run in it). */
    public String getCurUrl() {
        return mCurUrl;
    }

    public WebLoadProgressHelper getWebLoadProgressHelper() {
        return mWebLoadProgressHelper;
    }

    public void setWhiteList(List<String> whiteList) {
        mWhiteList.clear();
        if (whiteList != null) {
            mWhiteList.addAll(whiteList);
        }
    }

    /** Takes the view out of its parent and destroys it. */
    public void destory() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        mWebLoadProgressHelper.onDestory();
        destroy();
    }
}
