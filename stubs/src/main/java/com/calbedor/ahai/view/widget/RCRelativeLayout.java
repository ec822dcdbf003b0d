package com.calbedor.ahai.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for the round-corner layout: a RelativeLayout whose children are clipped to its corner
 * radius, with an optional stroke around it.
 */
public class RCRelativeLayout extends RelativeLayout {

    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClip = new Path();
    private final RectF mBounds = new RectF();
    private boolean mStroke;
    private int mRadius;

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(2);
    }

    public void setStrokeColor(int color) {
        mStroke = true;
        mStrokePaint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(int width) {
        mStrokePaint.setStrokeWidth(width);
        invalidate();
    }

    /** The corners' radius in pixels. */
    public void setRadius(int radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float inset = mStrokePaint.getStrokeWidth() / 2;
        mBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        int save = canvas.save();
        if (mRadius > 0) {
            mClip.reset();
            mClip.addRoundRect(mBounds, mRadius, mRadius, Path.Direction.CW);
            canvas.clipPath(mClip);
        }
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
        if (mStroke) {
            canvas.drawRoundRect(mBounds, mRadius, mRadius, mStrokePaint);
        }
    }
}
