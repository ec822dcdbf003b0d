package com.calbedor.main.car.view.charts.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of a line chart and the base value its areas would fill down to.
 */
public class LineChartData extends AbstractChartData {

    private final List<Line> mLines;
    private float mBaseValue;

    public LineChartData(List<Line> lines) {
        mLines = lines == null ? new ArrayList<Line>() : lines;
    }

    public List<Line> getLines() {
        return mLines;
    }

    public float getBaseValue() {
        return mBaseValue;
    }

    public LineChartData setBaseValue(float baseValue) {
        mBaseValue = baseValue;
        return this;
    }
}
