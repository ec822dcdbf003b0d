package com.calbedor.mainlib.business.view.videoplayer.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/** Replacement for mainlib's base of player views: a frame, its corners optionally rounded. */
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

    /** Clips the frame and its children to corners of this radius (pixels). */
    public void setCornerRadius(final int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(radius > 0);
    }
}
