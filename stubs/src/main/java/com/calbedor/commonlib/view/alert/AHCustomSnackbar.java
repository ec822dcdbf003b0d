package com.calbedor.commonlib.view.alert;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Replacement for the maker's commonlib snackbar: a line of text shown just under its anchor view
 * for the time given (a toast when the anchor is not on screen).
 */
public class AHCustomSnackbar {

    public static void createTextTip(Context context, String text, View anchor, int duration) {
        if (anchor == null || anchor.getWindowToken() == null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            return;
        }
        TextView tip = new TextView(anchor.getContext());
        tip.setText(text);
        tip.setGravity(Gravity.CENTER);
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(Color.argb(200, 0, 0, 0));
        int padding = (int) (8 * anchor.getResources().getDisplayMetrics().density);
        tip.setPadding(padding, padding, padding, padding);
        final PopupWindow window = new PopupWindow(tip, anchor.getWidth() > 0 ? anchor.getWidth()
                : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.showAsDropDown(anchor);
        anchor.postDelayed(window::dismiss, duration);
    }
}
