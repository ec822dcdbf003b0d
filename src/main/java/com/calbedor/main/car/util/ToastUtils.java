/*
 * Shows a short custom toast at a given gravity and pixel offset; showBottomToast places it at the
 * bottom, raised 120 dp.
 */
package com.calbedor.main.car.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commontools.android.ScreenUtils;

public class ToastUtils {

    public static void showBottomToast(Context context, String message) {
        showToastWithOffset(context, message, Gravity.BOTTOM, 0, ScreenUtils.dpToPxInt(context, 120));
    }

    public static void showToastWithOffset(Context context, String message, int gravity, int xOffset, int yOffset) {
        AHCustomToast toast = AHCustomToast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

}
