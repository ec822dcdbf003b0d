package com.calbedor.advertsdk.common.util;

import android.content.Context;

/** Stand-in for the ad SDK's screen utilities: dp to pixels. */
public class ScreenUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
