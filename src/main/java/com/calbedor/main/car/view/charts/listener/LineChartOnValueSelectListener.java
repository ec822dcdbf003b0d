package com.calbedor.main.car.view.charts.listener;

import com.calbedor.main.car.view.charts.model.PointValue;

/**
 * Told when a line's point is touched: where (view pixels), which point, and when the touch hits
 * none.
 */
public interface LineChartOnValueSelectListener {

    void onValueSelected(int lineIndex, int pointIndex, PointValue value);

    void onValueTouch(float startX, float startY, PointValue value);

    void onValueDeselected();
}
