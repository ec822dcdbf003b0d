package com.calbedor.mainlib.business.ui.commonbrowser.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.view.AHLoadProgressWebView;

/**
 * Replacement for mainlib's in-app browser: an activity whose web view loads the URL it is started
 * with (extra {@code url}); an ad page also carries its ad's id, series and area.
 */
public class CommBrowserActivity extends Activity {

    /** A menu item a page adds to the action bar: its title and the URI it opens. */
    public static class ActionBarItem {
        public String title;
        public String scheme;
    }

    public static void invoke(Context context, String url) {
        IntentHelper.startActivity(context, new Intent(context, CommBrowserActivity.class).putExtra("url", url));
    }

    public static void invoke(Context context, String url, int advertId, int seriesId, int areaId) {
        IntentHelper.startActivity(context, new Intent(context, CommBrowserActivity.class).putExtra("url", url)
                .putExtra("advertId", advertId).putExtra("seriesId", seriesId).putExtra("areaId", areaId));
    }

    /** Opens {@code url}, the page it was opened from being {@code curUrl}. */
    public static void invokeAndCurUrl(Activity activity, String url, String curUrl) {
        IntentHelper.startActivity(activity, new Intent(activity, CommBrowserActivity.class).putExtra("url", url)
                .putExtra("curUrl", curUrl));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AHLoadProgressWebView webView = new AHLoadProgressWebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
