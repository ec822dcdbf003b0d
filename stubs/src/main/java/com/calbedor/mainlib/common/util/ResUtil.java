package com.calbedor.mainlib.common.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Replacement for mainlib's skin resource helper: looks a colour or drawable up by name in the
 * app's resources (the day skin; there is no night skin here). A name the resources lack gives a
 * plain grey colour, a transparent drawable or id 0.
 */
public class ResUtil {

    private static final int MISSING_COLOR = Color.GRAY;

    private static int id(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getColor(Context context, String name) {
        int id = id(context, name, "color");
        return id == 0 ? MISSING_COLOR : context.getResources().getColor(id, context.getTheme());
    }

    public static ColorStateList getColorStateList(Context context, String name) {
        int id = id(context, name, "color");
        return id == 0 ? ColorStateList.valueOf(MISSING_COLOR) : context.getResources().getColorStateList(id, context.getTheme());
    }

    public static Drawable getDrawable(Context context, String name) {
        int id = getLibDrawableResource(context, name);
        return id == 0 ? new ColorDrawable(Color.TRANSPARENT) : context.getResources().getDrawable(id, context.getTheme());
    }

    public static int getLibDrawableResource(Context context, String name) {
        return id(context, name, "drawable");
    }

    public static boolean isNightMode() {
        return false;
    }
}
