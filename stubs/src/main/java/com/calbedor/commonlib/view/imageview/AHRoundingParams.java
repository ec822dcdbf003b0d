package com.calbedor.commonlib.view.imageview;

/**
 * Replacement for the maker's commonlib image rounding: the corner radius and border of a picture.
 */
public class AHRoundingParams {

    private float mCornersRadius;
    private int mBorderColor;
    private float mBorderWidth;

    public AHRoundingParams setCornersRadius(float radius) {
        mCornersRadius = radius;
        return this;
    }

    public AHRoundingParams setBorder(int color, float width) {
        mBorderColor = color;
        mBorderWidth = width;
        return this;
    }

    public float getCornersRadius() {
        return mCornersRadius;
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public float getBorderWidth() {
        return mBorderWidth;
    }
}
