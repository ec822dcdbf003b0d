/*
 * ViewPager whose height follows its first child, with a fallback height when it has no children,
 * and whose paging can be switched off. With scrolling off it neither intercepts nor handles
 * touches, so they reach its children or its parents.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SeriesDrawerInternalViewPager extends ViewPager {

    public SeriesDrawerInternalViewPager(Context context) {
        super(context);
        this.context = context;
    }

    public SeriesDrawerInternalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private Context context;
    private int defaultPagerHeight = 0;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // getChildAt(0) is the first attached page, not necessarily the current one. Measuring it
        // with an unspecified height gives its natural height, which is then forced on the pager
        // as an exact height.
        View child = getChildAt(0);
        final int heightSpec;
        if (child != null) {
            //先测量第一个子View，不然获取不到它的高度而默认为0
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            //adjust
            heightSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        } else {
            // defaultPagerHeight is in pixels and stays 0 until setDefaultPagerHeight runs.
            heightSpec = MeasureSpec.makeMeasureSpec(defaultPagerHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    public void setDefaultPagerHeight(int height) {
        // Converts dp to pixels with rounding: 100 dp at density 2.0 gives 200.5, which is cast to
        // 200.
        defaultPagerHeight = (int) (height * context.getResources().getDisplayMetrics().density + 0.5);
    }

    private boolean canScroll = true;

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (canScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canScroll) {
            return super.onTouchEvent(ev);
        }
        return false;
    }
}
