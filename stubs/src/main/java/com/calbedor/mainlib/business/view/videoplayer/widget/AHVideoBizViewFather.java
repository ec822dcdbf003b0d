package com.calbedor.mainlib.business.view.videoplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Replacement for mainlib's base of player views: a frame. */
public class AHVideoBizViewFather extends FrameLayout {

    public AHVideoBizViewFather(Context context) {
        super(context);
    }

    public AHVideoBizViewFather(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AHVideoBizViewFather(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
