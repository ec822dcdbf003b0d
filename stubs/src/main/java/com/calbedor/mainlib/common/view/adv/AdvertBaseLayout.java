package com.calbedor.mainlib.common.view.adv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calbedor.mainlib.common.bean.BaseAdvertEntity;
import com.calbedor.mainlib.common.view.adv.IF.OnCloseLinstener;

/**
 * Stand-in for mainlib's base ad layout: a view of an ad (its data given by the factory) that
 * tells its close listener when the ad is closed.
 */
public class AdvertBaseLayout extends FrameLayout {

    protected OnCloseLinstener mOnCloseLinstener;

    protected BaseAdvertEntity mAdvertEntity;

    public AdvertBaseLayout(Context context) {
        super(context);
    }

    public AdvertBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The ad this layout shows (subclasses draw it). */
    public void setAdvertData(BaseAdvertEntity advertEntity) {
        mAdvertEntity = advertEntity;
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
