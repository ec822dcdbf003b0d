/*
 * Forwards each onSizeChanged call to the one listener that was set, after LinearLayout has
 * handled it. A later setter replaces the earlier listener, and null stops the calls.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that tells a listener when its size changes.
 */
public class SizeChangeAwareLayout extends LinearLayout {

    private IOnSizeChangedListener mListener;

    public SizeChangeAwareLayout(Context context) {
        super(context);
    }

    public SizeChangeAwareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangeedListener(IOnSizeChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // On the first layout after the view is attached, oldw and oldh are 0.
        if (mListener != null) {
            mListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    public interface IOnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }
}
