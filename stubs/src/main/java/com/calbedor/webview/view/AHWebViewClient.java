package com.calbedor.webview.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calbedor.main.car.constant.SchemaConstant;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.webview.listener.WebViewInsidebrowserListener;
import com.calbedor.webview.listener.WebViewLoginListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for the web view library's client: web pages load in the view; an app URI does not:
 * the login URI ({@link SchemaConstant#LOGIN}) goes to the login listener, an "insidebrowser" URI's
 * {@code url} to the inside-browser listener, and any other is started as an intent.
 */
public class AHWebViewClient extends WebViewClient {

    protected Context mContext;
    private WebView mWebView;
    /** Whether the page's load failed; kept by the subclass's load callbacks. */
    protected boolean isError;
    private WebViewInsidebrowserListener mInsidebrowserListener;
    private WebViewLoginListener mLoginListener;

    public AHWebViewClient() {
    }

    public AHWebViewClient(WebView webView) {
        this(webView.getContext(), webView);
    }

    public AHWebViewClient(Context context, WebView webView) {
        mContext = context;
        mWebView = webView;
    }

    /** Loads the page again (the client's retry after a failed load). */
    protected void reloadData() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    public void setInsidebrowserListener(WebViewInsidebrowserListener listener) {
        mInsidebrowserListener = listener;
    }

    public void setLoginListener(WebViewLoginListener listener) {
        mLoginListener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || scheme.startsWith("http") || "javascript".equals(scheme)) {
            return false;
        }
        if (url.startsWith(SchemaConstant.LOGIN) && mLoginListener != null) {
            Map<String, String> params = new HashMap<>();
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
            mLoginListener.loginOperal(params);
        } else if ("insidebrowser".equals(uri.getHost()) && mInsidebrowserListener != null) {
            mInsidebrowserListener.transOperal(uri.getQueryParameter("url"));
        } else {
            IntentHelper.startActivity(view.getContext(), new Intent(Intent.ACTION_VIEW, uri));
        }
        return true;
    }
}
