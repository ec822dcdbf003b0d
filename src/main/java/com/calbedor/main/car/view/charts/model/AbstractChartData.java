package com.calbedor.main.car.view.charts.model;

/**
 * What column and line chart data share: the bottom axis.
 */
public abstract class AbstractChartData {

    private Axis mAxisXBottom;

    public void setAxisXBottom(Axis axis) {
        mAxisXBottom = axis;
    }

    public Axis getAxisXBottom() {
        return mAxisXBottom;
    }
}
