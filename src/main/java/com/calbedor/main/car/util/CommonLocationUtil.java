/*
 * Decides whether a shown view's top edge lies inside the screen's height, with an optional band
 * of offY pixels at the bottom excluded.
 */
package com.calbedor.main.car.util;

import android.view.View;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.framework.core.PluginContext;

public class CommonLocationUtil {

    public static boolean isInWindows(View view, int offY) {
        if (view != null && view.isShown()) {
            int[] windowsLoc = new int[2];
            view.getLocationInWindow(windowsLoc);
            // Only the top edge's y in window coordinates is tested, and strictly, e.g. with a
            // 1920 px screen and offY 100, y values of 0 or of 1820 and above give false.
            if (windowsLoc[1] > 0 && windowsLoc[1] < ScreenUtils.getScreenHeight(PluginContext.getInstance().getContext()) - offY) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    public static boolean isInWindows(View view) {
        return isInWindows(view, 0);
    }
}
