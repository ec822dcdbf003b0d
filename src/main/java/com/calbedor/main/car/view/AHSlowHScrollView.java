package com.calbedor.main.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;

/**
 * A HorizontalScrollView that can also scroll by a distance over a given time (the ad strip's
 * slow sweep).
 */
public class AHSlowHScrollView extends HorizontalScrollView {

    private final OverScroller mSlowScroller;

    public AHSlowHScrollView(Context context) {
        this(context, null);
    }

    public AHSlowHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSlowScroller = new OverScroller(context);
    }

    /** Scrolls by (dx, dy) over duration ms. */
    public void smoothScrollBySlow(int dx, int dy, int duration) {
        mSlowScroller.abortAnimation();
        mSlowScroller.startScroll(getScrollX(), getScrollY(), dx, dy, duration);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mSlowScroller.computeScrollOffset()) {
            scrollTo(mSlowScroller.getCurrX(), mSlowScroller.getCurrY());
            postInvalidateOnAnimation();
        } else {
            super.computeScroll();
        }
    }
}
