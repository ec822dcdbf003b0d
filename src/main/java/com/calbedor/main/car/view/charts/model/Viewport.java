/*
 * A mutable rectangle in data units where y grows upward, so top holds the larger value.
 */
package com.calbedor.main.car.view.charts.model;

/**
 * A chart's visible range in data units: left/right on x, bottom/top on y.
 */
public class Viewport {

    public float left;
    public float top;
    public float right;
    public float bottom;

    public Viewport() {
    }

    /**
     * Copies the four fields, so later changes to the source do not move this viewport.
     */
    public Viewport(Viewport v) {
        set(v);
    }

    public void set(Viewport v) {
        left = v.left;
        top = v.top;
        right = v.right;
        bottom = v.bottom;
    }

    public float width() {
        return right - left;
    }

    public float height() {
        // Positive when top is above bottom; computeRawY treats a zero height as a special case.
        return top - bottom;
    }

    @Override
    public String toString() {
        return "Viewport [left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + "]";
    }
}
