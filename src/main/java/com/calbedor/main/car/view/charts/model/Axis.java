/*
 * Settings that AbstractChartView reads while drawing the axis; every setter returns the axis
 * itself, so calls can be chained.
 */
package com.calbedor.main.car.view.charts.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom axis of a chart: its line (colour, width in px), its labelled values (text colour,
 * size in sp, shown or not) and whether a grid line rises from each value.
 */
public class Axis {

    /**
     * Each value is drawn at computeRawX of its number, in list order.
     */
    private List<AxisValue> mValues = new ArrayList<>();
    private int mLineColor = Color.LTGRAY;
    private float mLineSize = 1f;
    private int mTextColor = Color.GRAY;
    private int mTextSize = 12;
    /**
     * Also sets the space onDraw leaves below the content rect: twice the text size when labels
     * are shown, otherwise 4 dp.
     */
    private boolean mShowLabel = true;
    /**
     * False by default, so no vertical grid lines are drawn unless turned on.
     */
    private boolean mHasLines;

    public Axis setValues(List<AxisValue> values) {
        // A null list becomes an empty one, so drawAxis can loop without a null check; any other
        // list is held as given, and later edits to it show on the next draw.
        mValues = values == null ? new ArrayList<AxisValue>() : values;
        return this;
    }

    public List<AxisValue> getValues() {
        return mValues;
    }

    public Axis setLineColor(int color) {
        mLineColor = color;
        return this;
    }

    public int getLineColor() {
        return mLineColor;
    }

    public Axis setLineSize(float size) {
        mLineSize = size;
        return this;
    }

    public float getLineSize() {
        return mLineSize;
    }

    public Axis setTextColor(int color) {
        mTextColor = color;
        return this;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public Axis setTextSize(int sp) {
        mTextSize = sp;
        return this;
    }

    public int getTextSize() {
        return mTextSize;
    }

    public Axis setShowLabel(boolean show) {
        mShowLabel = show;
        return this;
    }

    public boolean isShowLabel() {
        return mShowLabel;
    }

    public Axis setHasLines(boolean hasLines) {
        mHasLines = hasLines;
        return this;
    }

    public boolean hasLines() {
        return mHasLines;
    }
}
