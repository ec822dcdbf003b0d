package com.calbedor.mainlib.business.ui.selectimg.view;

import android.content.Context;
import android.util.AttributeSet;

/** Replacement for mainlib's fixed-ratio remote image: its height is its width times the ratio. */
public class FixedScaleRemoteImageView extends RemoteImageView {

    private float mRatio;

    public FixedScaleRemoteImageView(Context context) {
        super(context);
    }

    public FixedScaleRemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Height over width; 0 measures as a plain image view. */
    public void setRatio(float ratio) {
        mRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mRatio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width * mRatio));
        }
    }
}
