package com.calbedor.advertsdk.business.view.floatview;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's floating ad view: hidden until shown; its close button hides it and
 * tells the close listener.
 */
public class AdvertFloatLayout extends FrameLayout {

    public interface OnAdvertCloseListener {
        void onClose();
    }

    private OnAdvertCloseListener mOnAdvertCloseListener;

    public AdvertFloatLayout(Context context) {
        super(context);
        setVisibility(GONE);
        TextView close = new TextView(context);
        close.setText("×");
        close.setOnClickListener(v -> {
            setVisibility(GONE);
            if (mOnAdvertCloseListener != null) {
                mOnAdvertCloseListener.onClose();
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.END | android.view.Gravity.TOP));
    }

    public void setOnAdvertCloseListener(OnAdvertCloseListener listener) {
        mOnAdvertCloseListener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
