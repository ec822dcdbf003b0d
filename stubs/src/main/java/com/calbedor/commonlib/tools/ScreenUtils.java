package com.calbedor.commonlib.tools;

import android.content.Context;

/**
 * Replacement for the maker's commonlib screen tools: those of commontools, and px to dp.
 */
public class ScreenUtils extends com.calbedor.commontools.android.ScreenUtils {

    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
