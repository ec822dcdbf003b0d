package com.calbedor.commonlib.view.alert;

import android.content.Context;
import android.widget.Toast;

/**
 * Replacement for the maker's commonlib toast: its text shown as an Android toast; the kind
 * (0 plain, 1 success, 2 failure) of {@link #makeTextShow} is not drawn.
 */
public class AHCustomToast {

    private final Toast mToast;

    private AHCustomToast(Toast toast) {
        mToast = toast;
    }

    public static AHCustomToast makeText(Context context, CharSequence text, int duration) {
        return new AHCustomToast(Toast.makeText(context, text, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG));
    }

    public static AHCustomToast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getString(resId), duration);
    }

    public static void makeTextShow(Context context, int kind, String text) {
        makeTextShow(context, kind, text, Toast.LENGTH_SHORT);
    }

    public static void makeTextShow(Context context, int kind, String text, int duration) {
        AHToastUtil.makeText(context, kind, text, duration).show();
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        mToast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        mToast.show();
    }
}
