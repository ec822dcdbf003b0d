package com.calbedor.mainlib.business.ui.commonbrowser.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calbedor.mainlib.common.util.IntentHelper;

/** Replacement for mainlib's browser helpers: a page's phone number and video links. */
public class CommonBrowserUtils {

    /** Dials a {@code tel:} link. */
    public static void callTel(Activity activity, String url) {
        IntentHelper.startActivity(activity, new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
    }

    /** Opens an mp4 or 3gp link in a video player. */
    public static void goMp4And3gp(Activity activity, String url) {
        IntentHelper.startActivity(activity, new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*"));
    }
}
