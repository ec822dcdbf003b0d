/*
 * Pairs an x position in data units with optional text; setLabel returns the value for chaining.
 */
package com.calbedor.main.car.view.charts.model;

/**
 * One labelled position on an axis.
 */
public class AxisValue {

    private final float mValue;
    private String mLabel;

    public AxisValue(float value) {
        mValue = value;
    }

    public AxisValue setLabel(String label) {
        mLabel = label;
        return this;
    }

    public float getValue() {
        return mValue;
    }

    public String getLabel() {
        // Without a label the number itself is shown, e.g. a value of 3 gives "3.0".
        return mLabel != null ? mLabel : String.valueOf(mValue);
    }
}
