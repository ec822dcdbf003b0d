package com.calbedor.mainlib.business.view.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.calbedor.ahshare.AHBaseShare;
import com.calbedor.ahshare.AHBaseShareDrawer.SharePlatform;
import com.calbedor.ahshare.ShareInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for mainlib's sharer: shares to each platform as {@link AHBaseShare} does (no share app
 * is installed here, so each ends with an error "not installed"); builds the shared link.
 */
public class AHShare extends AHBaseShare {

    public AHShare(Activity activity) {
        super(activity);
    }

    /** {@code url} with {@code params} added to its query. */
    public String generateUrl(String url, HashMap<String, String> params) {
        if (url == null || params == null) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    /** The text of a Weibo post sharing {@code title}. */
    public static String generateSinaWBDesc(String title) {
        return title == null ? "" : title;
    }

    /** The mini program needs the Wechat app, which is not installed here. */
    public void launchMiniProgram(String params) {
        Log.i("AHShare", "mini program not launched, Wechat not installed: " + params);
    }

    public void shareToWechat(ShareInfoBean info) {
        share(SharePlatform.Wechat, info);
    }

    public void shareToQQ(ShareInfoBean info) {
        share(SharePlatform.QQ, info);
    }

    public void shareToQzone(ShareInfoBean info) {
        share(SharePlatform.QQzone, info);
    }

    public void shareToSina(ShareInfoBean info) {
        share(SharePlatform.Sina, info);
    }

    public void shareToAlipay(ShareInfoBean info) {
        share(SharePlatform.Alipay, info);
    }

    public void shareToCarFriend(ShareInfoBean info) {
        share(SharePlatform.CarFriend, info);
    }

    public void shareToMyUpdate(ShareInfoBean info) {
        share(SharePlatform.MyUpdate, info);
    }

    /** No share app was started, so no result is awaited. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
