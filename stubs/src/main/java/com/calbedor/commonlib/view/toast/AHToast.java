package com.calbedor.commonlib.view.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.calbedor.commonlib.view.alert.AHCustomToast;

/**
 * Replacement for the maker's commonlib toast shown at the bottom of the screen.
 */
public class AHToast {

    public static void showBottomToast(Context context, String text) {
        AHCustomToast toast = AHCustomToast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                (int) (64 * context.getResources().getDisplayMetrics().density));
        toast.show();
    }
}
