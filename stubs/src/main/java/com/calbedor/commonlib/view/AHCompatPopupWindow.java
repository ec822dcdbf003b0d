package com.calbedor.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;

/**
 * Replacement for the maker's commonlib popup window: Android's PopupWindow.
 */
public class AHCompatPopupWindow extends PopupWindow {

    public AHCompatPopupWindow() {
        super();
    }

    public AHCompatPopupWindow(Context context) {
        super(context);
    }

    public AHCompatPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
