/*
 * Adds no behavior of its own. Each constructor passes its arguments straight to
 * AHVideoBizViewFather, so all drawing and layout come from that parent. The standard three
 * constructors let it be created from code or inflated from XML.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.calbedor.mainlib.business.view.videoplayer.widget.AHVideoBizViewFather;

public class RoundCornerFrameLayout extends AHVideoBizViewFather {

    public RoundCornerFrameLayout(@NonNull Context context) {
        super(context);
    }

    public RoundCornerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
