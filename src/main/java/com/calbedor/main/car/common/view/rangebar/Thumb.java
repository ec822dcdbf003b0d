/*
 * Holds one range-bar thumb's x position and pressed state, and draws it as a white disc with a
 * grey ring that grows by a tenth while pressed. The bar moves the thumb with setX and hit-tests
 * touches with isInTargetZone.
 */
package com.calbedor.main.car.common.view.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * One of the RangeBar's two thumbs: a round knob at (x, y) that can be pressed and dragged along
 * the bar; its touch zone is a square of 24dp around it.
 */
class Thumb {

    private static final float RADIUS_DP = 13;
    private static final float TARGET_RADIUS_DP = 24;

    private final float mRadius;
    private final float mTargetRadius;
    private final float mY;
    private final Paint mFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mX;
    private boolean mIsPressed;

    Thumb(Context ctx, float y) {
        float density = ctx.getResources().getDisplayMetrics().density;
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RADIUS_DP, ctx.getResources().getDisplayMetrics());
        // This is half the side of the touch square: a touch counts when it is within 24dp of the
        // centre on each axis, so the zone is 48dp wide.
        mTargetRadius = TARGET_RADIUS_DP * density;
        mY = y;
        // The thumb starts one radius from the left until the bar sets its real x.
        mX = mRadius;
        mFill.setColor(0xFFFFFFFF);
        mBorder.setColor(0xFFCCCCCC);
        mBorder.setStyle(Paint.Style.STROKE);
        mBorder.setStrokeWidth(density);
    }

    void setX(float x) {
        mX = x;
    }

    float getX() {
        return mX;
    }

    boolean isPressed() {
        return mIsPressed;
    }

    void press() {
        mIsPressed = true;
    }

    void release() {
        mIsPressed = false;
    }

    boolean isInTargetZone(float x, float y) {
        return Math.abs(x - mX) <= mTargetRadius && Math.abs(y - mY) <= mTargetRadius;
    }

    void draw(Canvas canvas) {
        // The fill and the border use the same radius, so the ring outlines the disc.
        float radius = mIsPressed ? mRadius * 1.1f : mRadius;
        canvas.drawCircle(mX, mY, radius, mFill);
        canvas.drawCircle(mX, mY, radius, mBorder);
    }
}
