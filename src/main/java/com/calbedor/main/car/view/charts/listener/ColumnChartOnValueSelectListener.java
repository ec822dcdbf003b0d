package com.calbedor.main.car.view.charts.listener;

import com.calbedor.main.car.view.charts.model.SubcolumnValue;

/**
 * Told when a column bar is touched: where (the bar's top centre, and the chart's bottom, in
 * view pixels), which bar, and when the touch hits none.
 */
public interface ColumnChartOnValueSelectListener {

    void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value);

    void onValueTouch(float startX, float startY, float bottom, SubcolumnValue value);

    void onValueDeselected();
}
