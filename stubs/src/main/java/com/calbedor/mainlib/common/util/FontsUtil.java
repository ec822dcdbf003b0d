package com.calbedor.mainlib.common.util;

import android.graphics.Typeface;

/** Replacement for mainlib's font helper: the bold faces for prices and numbers (system faces here). */
public class FontsUtil {

    public static Typeface getAlternateBoldFont() {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface getCondensedBoldFont() {
        return Typeface.create("sans-serif-condensed", Typeface.BOLD);
    }
}
