package com.calbedor.commonlib.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Replacement for the maker's commonlib view pager: a ViewPager whose swiping can be turned off.
 */
public class AHViewPager extends ViewPager {

    private boolean mScanScroll = true;

    public AHViewPager(Context context) {
        this(context, null);
    }

    public AHViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the user can swipe between pages. */
    public void setScanScroll(boolean scroll) {
        mScanScroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mScanScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mScanScroll && super.onTouchEvent(event);
    }
}
