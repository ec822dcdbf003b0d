package com.calbedor.main.car.util;

import android.content.Context;
import android.os.Build;

/**
 * Screen facts of the device, and whether it can show the label of a series with a 3D model.
 */
public class DeviceUtil {

    public static float getPhoneDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** The screen width in dp. */
    public static int getDeviceWidthDp(Context context) {
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (dm.widthPixels / dm.density);
    }

    /** The 3D model behind the intelligent label needs Android 5.0 (OpenGL ES 3) or newer. */
    public static boolean isShowIntelligenLabel() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
