package com.miravex.autohome.common.view.rangebar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.TypedValue;

import com.calbedor.main.car.R;

/**
 * Visual representation of a thumb on the range bar.
 */
class Thumb {
    // The minimum radius of the touch target in dp.
    private static final float MINIMUM_TARGET_RADIUS_DP = 24;
    // Bitmaps for normal and pressed
    private final Bitmap mImageNormal;
    private final Bitmap mImagePressed;

    // Half of the width/height of an image
    private final float mHalfWidthNormal;
    private final float mHalfHeightNormal;
    private final float mHalfWidthPressed;
    private final float mHalfHeightPressed;

    // Radius of the pressed target area
    private final float mTargetRadiusPx;

    // Position of the circle thumb on the x axis
    private float mX;
    // Position of the circle thumb on the y axis
    private final float mY;

    // Currently pressed (i.e. dragged)
    private boolean mIsPressed = false;

    /**
     * Class constructor
     *
     * @param ctx Context used to access image resources
     * @param y   Position of the thumb on the y axis
     */
    Thumb(Context ctx, float y) {
        Resources res = ctx.getResources();
        // Both states decode the same drawable, so the pressed and normal sizes and looks are
        // identical.
        mImageNormal = BitmapFactory.decodeResource(res, R.drawable.rangebar_thumb_bg);
        mImagePressed = BitmapFactory.decodeResource(res, R.drawable.rangebar_thumb_bg);
        mHalfWidthNormal = mImageNormal.getWidth() / 2f;
        mHalfHeightNormal = mImageNormal.getHeight() / 2f;
        mHalfWidthPressed = mImagePressed.getWidth() / 2f;
        mHalfHeightPressed = mImagePressed.getHeight() / 2f;

        // The radius of the touch target is at least the minimum radius
        int lineHeight = -1;
        // lineHeight is -1, so the result is always 24 dp. At density 3 the touch radius is 72 px.
        float targetRadius = Math.max(MINIMUM_TARGET_RADIUS_DP, lineHeight);
        mTargetRadiusPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                (int) targetRadius, res.getDisplayMetrics());

        // Until setX is called, the thumb's left edge sits at x = 0.
        mX = mHalfWidthNormal;
        mY = y;
    }

    /**
     * Gets the half width of the normal thumb.
     * @return Half width
     */
    float getHalfWidth() {
        return mHalfWidthNormal;
    }

    void setX(float x) {
        mX = x;
    }

    /**
     * Gets the current X coordinate (center of the thumb)
     */
    float getX() {
        return mX;
    }

    /**
     * Checks if the thumb is currently pressed.
     *
     * @return true if the thumb is currently pressed, false otherwise
     */
    boolean isPressed() {
        return mIsPressed;
    }

    /**
     * Sets the thumb pressed state.
     */
    void press() {
        mIsPressed = true;
    }

    /**
     * Resets the thumb pressed status.
     */
    void release() {
        mIsPressed = false;
    }

    /**
     * Checks if the given coordinates are in the current target.
     * We are testing the entire area around the circle that would probably
     * be intended as the target.
     *
     * @param x X coordinate to test
     * @param y Y coordinate to test
     */
    boolean isInTargetZone(float x, float y) {
        // The hit area is a square, not a circle. Points up to radius × √2 away on a diagonal
        // still count, for example an offset of (70, 70) with a radius of 72.
        if (Math.abs(x - mX) <= mTargetRadiusPx
                && Math.abs(y - mY) <= mTargetRadiusPx) {
            return true;
        }
        return false;
    }

    /**
     * Draws the "thumb" on the canvas based on state
     *
     * @param canvas The canvas on which to draw
     */
    void draw(Canvas canvas) {
        Bitmap bitmap;
        if (mIsPressed) {
            bitmap = mImagePressed;
        } else {
            bitmap = mImageNormal;
        }

        // The bitmap is centred on (mX, mY) using the half sizes for the current state.
        if (mIsPressed) {
            float topPressed = mY - mHalfHeightPressed;
            float leftPressed = mX - mHalfWidthPressed;
            canvas.drawBitmap(bitmap, leftPressed, topPressed, null);
        } else {
            float topNormal = mY - mHalfHeightNormal;
            float leftNormal = mX - mHalfWidthNormal;
            canvas.drawBitmap(bitmap, leftNormal, topNormal, null);
        }
    }
}
