package com.calbedor.commonlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Replacement for the maker's commonlib flow indicator with bars: one short bar a page, the
 * current one (moving with the scroll offset) filled.
 */
public class AHRectFlowIndicator extends AHCircleFlowIndicator {

    public AHRectFlowIndicator(Context context) {
        this(context, null);
    }

    public AHRectFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getHeight() / 2f - mRadius / 2;
        float x = startX();
        mPaint.setColor(mStrokeColor);
        for (int i = 0; i < mCount; i++) {
            float cx = x + mSeparation * i;
            canvas.drawRect(cx - mRadius * 1.5f, top, cx + mRadius * 1.5f, top + mRadius, mPaint);
        }
        mPaint.setColor(mFillColor);
        float cx = x + mSeparation * (mCurrent + mOffset);
        canvas.drawRect(cx - mRadius * 1.5f, top, cx + mRadius * 1.5f, top + mRadius, mPaint);
    }
}
