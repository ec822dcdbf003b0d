package com.calbedor.advertlib.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.mainlib.common.util.IntentHelper;

/** Stand-in for the ad library's click handler: opens the ad's landing link (an app URI or a page). */
public class AdvertAHSchemaParser {

    public static void clickAction(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            IntentHelper.startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
