package com.calbedor.commonlib.view.alert;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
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
        return new AHCustomToast(Toast.makeText(context, text, duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG));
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

    /** A toast with an icon above its text. */
    public static void makeTextForIconShow(Context context, int iconResId, String text, int duration) {
        AHCustomToast toast = makeText(context, text, duration);
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundColor(Color.argb(200, 0, 0, 0));
        view.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
        toast.mToast.setView(view);
        toast.mToast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        mToast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        mToast.show();
    }
}
