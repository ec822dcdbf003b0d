package com.calbedor.commonlib.view.alert;

import android.content.Context;
import android.widget.Toast;

/**
 * Replacement for the maker's commonlib toast tools: a toast of a kind (0 plain, 1 success,
 * 2 failure; the kind is not drawn) to show.
 */
public class AHToastUtil {

    public static AHCustomToast makeText(Context context, int kind, String text) {
        return makeText(context, kind, text, Toast.LENGTH_SHORT);
    }

    public static AHCustomToast makeText(Context context, int kind, String text, int duration) {
        return AHCustomToast.makeText(context, text, duration);
    }
}
