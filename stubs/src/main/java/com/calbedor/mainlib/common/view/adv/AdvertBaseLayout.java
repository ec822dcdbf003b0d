package com.calbedor.mainlib.common.view.adv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calbedor.mainlib.common.view.adv.IF.OnCloseLinstener;

/** Stand-in for mainlib's base ad layout: a view that tells its close listener when the ad is closed. */
public class AdvertBaseLayout extends FrameLayout {

    protected OnCloseLinstener mOnCloseLinstener;

    public AdvertBaseLayout(Context context) {
        super(context);
    }

    public AdvertBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCloseLinstener(OnCloseLinstener listener) {
        mOnCloseLinstener = listener;
    }

    /** Closes the ad: hidden, and the close listener told. */
    protected void close() {
        setVisibility(GONE);
        if (mOnCloseLinstener != null) {
            mOnCloseLinstener.onClose();
        }
    }

    public void onSkinChanged() {
    }

    public void onDestroyView() {
    }
}
