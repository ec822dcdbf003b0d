package com.calbedor.webview.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Replacement for the web view library's toast helper: a short toast (none for an empty text). */
public class ToastUtils {

    public static void showMessage(Context context, String message) {
        showMessage(context, message, false);
    }

    public static void showMessage(Context context, String message, boolean longTime) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }
}
