/*
 * One point in data units, mapped to pixels by the chart view. Its coordinates are fixed; only the
 * label can change, and setLabel returns the point for chaining.
 */
package com.calbedor.main.car.view.charts.model;

/**
 * One point of a line, with its label.
 */
public class PointValue {

    private final float mX;
    private final float mY;
    private String mLabel;

    public PointValue(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public PointValue setLabel(String label) {
        mLabel = label;
        return this;
    }

    /**
     * Returns null when no label was set, unlike AxisValue.
     */
    public String getLabels() {
        return mLabel;
    }
}
