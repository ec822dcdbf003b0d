package com.calbedor.webview.view;

import android.app.Activity;
import android.webkit.WebChromeClient;

/** Replacement for the web view library's chrome client: the platform's, knowing its activity. */
public class AHWebChromeClient extends WebChromeClient {

    protected Activity mActivity;

    public AHWebChromeClient() {
    }

    public AHWebChromeClient(Activity activity) {
        mActivity = activity;
    }
}
