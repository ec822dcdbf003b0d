package com.calbedor.advertsdk.common.util;

import android.content.Context;

/** Stand-in for the ad SDK's screen utilities: dp to pixels (commontools' conversion). */
public class ScreenUtils {

    public static int dpToPx(Context context, float dp) {
        return com.calbedor.commontools.android.ScreenUtils.dpToPxInt(context, dp);
    }
}
