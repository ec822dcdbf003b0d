package com.calbedor.ahai.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Stand-in for the round-corner layout: a RelativeLayout with an optional stroke around it. */
public class RCRelativeLayout extends RelativeLayout {

    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mStroke;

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

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mStroke) {
            canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, mStrokePaint);
        }
    }
}
