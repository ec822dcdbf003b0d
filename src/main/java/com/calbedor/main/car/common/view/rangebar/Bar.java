package com.calbedor.main.car.common.view.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

import com.calbedor.mainlib.common.util.ResUtil;

/**
 * The RangeBar's scale: a line from x0 over length split into equal segments, a head segment for
 * 0 up to the first tick, one segment per tick (from its start value over its interval, so the
 * scale need not be linear) and a tail segment past the last value for "no upper limit" (the last
 * value + 1). Converts between x positions and values, and draws the line, tick marks and labels.
 */
class Bar {

    /** The line's width in dp. */
    private static final float STROKE_WIDTH_DP = 2;

    private final Context mContext;
    private final float mLeftX;
    private final float mRightX;
    private final float mY;
    private final float mSegment;
    private final Tick[] mTicks;
    private final float mTickHeight;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    Bar(Context ctx, float x, float y, float length, Tick[] ticks) {
        mContext = ctx;
        mLeftX = x;
        mRightX = x + length;
        mY = y;
        mTicks = ticks;
        mSegment = length / (ticks.length + 2);
        for (int i = 0; i < ticks.length; i++) {
            ticks[i].setStartX(mLeftX + mSegment * (i + 1));
            ticks[i].setDistance(mSegment);
        }
        float density = ctx.getResources().getDisplayMetrics().density;
        mTickHeight = 4 * density;
        mLinePaint.setColor(0xFFE5E5E5);
        mLinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STROKE_WIDTH_DP,
                ctx.getResources().getDisplayMetrics()));
        mTextPaint.setColor(0xFF999999);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                ctx.getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    float getStrokeWidth() {
        return STROKE_WIDTH_DP;
    }

    float getLeftX() {
        return mLeftX;
    }

    float getRightX() {
        return mRightX;
    }

    /** The head (and tail) segment's length. */
    float getHeaderLength() {
        return mSegment;
    }

    /** Uses the skin's colours after a day/night change. */
    void changeNightMode() {
        mLinePaint.setColor(ResUtil.getColor(mContext, "ahlib_bgcolor04"));
        mTextPaint.setColor(ResUtil.getColor(mContext, "ahlib_textcolor05"));
    }

    private float tailStartX() {
        return mRightX - mSegment;
    }

    private int lastValue() {
        Tick last = mTicks[mTicks.length - 1];
        return last.getStartValue() + last.getContantsNum();
    }

    /** The x of a value; values past the last one lie beyond the tail. */
    float getThumbX(int value) {
        int first = mTicks[0].getStartValue();
        if (value < first) {
            return mLeftX + mSegment * value / first;
        }
        for (Tick tick : mTicks) {
            if (value < tick.getStartValue() + tick.getContantsNum()) {
                return tick.getStartX() + tick.getDistance() * (value - tick.getStartValue()) / tick.getContantsNum();
            }
        }
        return tailStartX() + mSegment * (value - lastValue());
    }

    /** The value at x: proportional inside its segment; the tail gives the last value or last + 1. */
    int getThumbValue(float x) {
        if (x <= mLeftX) {
            return 0;
        }
        int first = mTicks[0].getStartValue();
        if (x < mTicks[0].getStartX()) {
            return Math.round(first * (x - mLeftX) / mSegment);
        }
        for (Tick tick : mTicks) {
            if (x < tick.getStartX() + tick.getDistance()) {
                return tick.getStartValue() + Math.round(tick.getContantsNum() * (x - tick.getStartX()) / tick.getDistance());
            }
        }
        return lastValue() + Math.round(Math.min(x - tailStartX(), mSegment) / mSegment);
    }

    /** The [start, end] values of the segment under x. */
    int[] getSelectionValue(float x) {
        if (x < mTicks[0].getStartX()) {
            return new int[]{0, mTicks[0].getStartValue()};
        }
        for (Tick tick : mTicks) {
            if (x < tick.getStartX() + tick.getDistance()) {
                return new int[]{tick.getStartValue(), tick.getStartValue() + tick.getContantsNum()};
            }
        }
        return new int[]{lastValue(), lastValue() + 1};
    }

    /** The segment boundary nearest to x. */
    float getNearestX(float x) {
        int index = Math.round((x - mLeftX) / mSegment);
        index = Math.max(0, Math.min(index, mTicks.length + 2));
        return mLeftX + index * mSegment;
    }

    void draw(Canvas canvas) {
        canvas.drawLine(mLeftX, mY, mRightX, mY, mLinePaint);
        float textY = mY + mTickHeight * 5;
        canvas.drawText("0", mLeftX, textY, mTextPaint);
        for (Tick tick : mTicks) {
            canvas.drawLine(tick.getStartX(), mY - mTickHeight, tick.getStartX(), mY + mTickHeight, mLinePaint);
            canvas.drawText(String.valueOf(tick.getStartValue()), tick.getStartX(), textY, mTextPaint);
        }
        float tail = tailStartX();
        canvas.drawLine(tail, mY - mTickHeight, tail, mY + mTickHeight, mLinePaint);
        canvas.drawText(String.valueOf(lastValue()), tail, textY, mTextPaint);
    }
}
