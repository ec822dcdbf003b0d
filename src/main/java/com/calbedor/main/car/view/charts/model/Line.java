/*
 * Style for one line of the line chart; LineChartView turns the dp sizes into pixels with dp() at
 * draw time, and each setter returns the line for chaining. The colours start at 0, which is fully
 * transparent in Android's ARGB ints.
 */
package com.calbedor.main.car.view.charts.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A line of points: line colour and width (dp), point colour and radius (dp), and the pressed
 * point's colour and radius.
 */
public class Line {

    /**
     * A null list becomes empty; any other list is held as given, so changes to it appear on the
     * next draw.
     */
    private final List<PointValue> mValues;
    private int mColor;
    private int mPointColor;
    private int mPointPressColor;
    private int mStrokeWidth = 2;
    /**
     * The normal dot is drawn over the press dot, so a larger press radius shows as a ring around
     * it.
     */
    private int mPointRadius = 4;
    /**
     * Also sets the touch reach: LineChartView accepts a touch within twice this radius, so the
     * default of 8 gives 16 dp.
     */
    private int mPointPressRadius = 8;

    public Line(List<PointValue> values) {
        mValues = values == null ? new ArrayList<PointValue>() : values;
    }

    public List<PointValue> getValues() {
        return mValues;
    }

    public int getColor() {
        return mColor;
    }

    public Line setColor(int color) {
        mColor = color;
        return this;
    }

    public int getPointColor() {
        return mPointColor;
    }

    public Line setPointColor(int color) {
        mPointColor = color;
        return this;
    }

    public int getPointPressColor() {
        return mPointPressColor;
    }

    public Line setPointPressColor(int color) {
        mPointPressColor = color;
        return this;
    }

    public int getStrokeWidth() {
        return mStrokeWidth;
    }

    public Line setStrokeWidth(int dp) {
        mStrokeWidth = dp;
        return this;
    }

    public int getPointRadius() {
        return mPointRadius;
    }

    public Line setPointRadius(int dp) {
        mPointRadius = dp;
        return this;
    }

    public int getPointPressRadius() {
        return mPointPressRadius;
    }

    public Line setPointPressRadius(int dp) {
        mPointPressRadius = dp;
        return this;
    }
}
