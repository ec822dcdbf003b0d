package com.calbedor.mainlib.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/** Replacement for mainlib's bottom sheet: a dialog showing its content view at the screen's bottom, full width. */
public class BottomSheetDialog extends Dialog {

    public BottomSheetDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setCustomeView(View view) {
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Cancelling the sheet (back key or a tap outside) calls the listener. */
    public void setOnCancelClickListener(final View.OnClickListener listener) {
        setOnCancelListener(dialog -> listener.onClick(null));
    }
}
