package com.calbedor.commonlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Replacement for the maker's commonlib flow indicator: one circle a page in a centred row, the
 * current page's filled, the others stroked.
 */
public class AHCircleFlowIndicator extends View {

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mCount;
    protected int mCurrent;
    protected float mOffset;
    protected float mRadius;
    protected float mSeparation;
    protected int mFillColor = Color.WHITE;
    protected int mStrokeColor = Color.argb(128, 255, 255, 255);

    public AHCircleFlowIndicator(Context context) {
        this(context, null);
    }

    public AHCircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRadius(3);
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
        invalidate();
    }

    public void setCurrentIndex(int index) {
        setCurrentIndex(index, 0);
    }

    /** The current page and how far (0 to 1) it is scrolled towards the next. */
    public void setCurrentIndex(int index, float offset) {
        mCurrent = index;
        mOffset = offset;
        invalidate();
    }

    /** Radius in dp (the separation follows it). */
    public void setRadius(float radius) {
        float density = getResources().getDisplayMetrics().density;
        mRadius = radius * density;
        mSeparation = mRadius * 4;
        requestLayout();
    }

    /** Radius in px. */
    public void setCircleRadius(float radius) {
        mRadius = radius;
        requestLayout();
    }

    /** Distance in px between the circles' centres. */
    public void setCircleSeparation(float separation) {
        mSeparation = separation;
        requestLayout();
    }

    public void setFillColor(int color) {
        mFillColor = color;
        invalidate();
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (mSeparation * Math.max(0, mCount - 1) + mRadius * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom() + 2;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** The x of the first mark's centre. */
    protected float startX() {
        return (getWidth() - mSeparation * Math.max(0, mCount - 1)) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float x = startX();
        for (int i = 0; i < mCount; i++) {
            mPaint.setStyle(i == mCurrent ? Paint.Style.FILL : Paint.Style.FILL_AND_STROKE);
            mPaint.setColor(i == mCurrent ? mFillColor : mStrokeColor);
            canvas.drawCircle(x + mSeparation * i, cy, mRadius, mPaint);
        }
    }
}
