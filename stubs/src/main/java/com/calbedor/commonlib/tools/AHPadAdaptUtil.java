package com.calbedor.commonlib.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Replacement for the maker's commonlib pad adaptation: a pad is a large screen; a phone layout
 * shown on it is centred with white space at each side.
 */
public class AHPadAdaptUtil {

    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Foldables are not told apart from other devices here. */
    public static boolean isFoldable(Context context) {
        return false;
    }

    /** The width of the white space at one side of a window shown narrower than the screen. */
    public static int getWhiteSpaceWidth(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return 0;
        }
        int screen = ScreenUtils.getScreenWidth(activity);
        int window = activity.getWindow().getDecorView().getWidth();
        return window > 0 && window < screen ? (screen - window) / 2 : 0;
    }
}
