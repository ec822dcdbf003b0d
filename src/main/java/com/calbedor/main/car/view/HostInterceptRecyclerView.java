/*
 * RecyclerView meant to sit inside an AHViewPager. While a finger is down on this list, it
 * switches off the pager's scrolling by calling setScanScroll(false), and it switches it back on
 * when the gesture ends or is cancelled. Horizontal drags then move the list instead of the pager.
 * Touches pass through unchanged when no host pager has been set.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.calbedor.commonlib.view.AHViewPager;

public class HostInterceptRecyclerView extends BaseHRecyclerView {

    private final static String TAG = "HostInterceptRecyclerVi";

    public HostInterceptRecyclerView(Context context) {
        super(context);
    }

    public HostInterceptRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HostInterceptRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    private AHViewPager hostViewPager;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch events are handled before the normal dispatch, so the pager's state changes before
        // the list or the pager reacts to the event.
        if (hostViewPager != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    hostViewPager.setScanScroll(false);
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Scrolling is turned back on for up, pointer-up and cancel events. This keeps
                    // the pager from staying locked after an interrupted gesture.
                    hostViewPager.setScanScroll(true);
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }


    public void setHostViewPager(AHViewPager hostViewPager) {
        this.hostViewPager = hostViewPager;
    }
}
