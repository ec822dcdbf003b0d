/*
 * New data from setLineChartData resets the viewports to the points' extent. A touch picks the
 * nearest visible point within reach and stores its line and point index, and drawLine reads those
 * indices to mark it. Visibility depends only on the current viewport's bottom, and both hit
 * testing and drawing use it.
 */
package com.calbedor.main.car.view.charts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.calbedor.main.car.view.charts.listener.LineChartOnValueSelectListener;
import com.calbedor.main.car.view.charts.model.AbstractChartData;
import com.calbedor.main.car.view.charts.model.Line;
import com.calbedor.main.car.view.charts.model.LineChartData;
import com.calbedor.main.car.view.charts.model.PointValue;
import com.calbedor.main.car.view.charts.model.Viewport;

import java.util.List;

/**
 * A line chart drawn on a Canvas: each line through its points (a point below the viewport
 * breaks the line and is not drawn), its points as dots (the touched one larger in its press
 * colour), a dashed reference line at a value, and, with the custom divider, a light line at each
 * whole x.
 */
public class LineChartView extends AbstractChartView {

    private final Path mPath = new Path();
    private LineChartData mData;
    private LineChartOnValueSelectListener mListener;
    /**
     * Off by default.
     */
    private boolean mCustomAxesDividerLine;
    /**
     * NaN means there is no reference line; any other value draws one.
     */
    private float mReferenceLineValue = Float.NaN;
    /**
     * -1 means nothing is touched; the line and point indices are always set and cleared together.
     */
    private int mTouchedLine = -1;
    private int mTouchedPoint = -1;

    public LineChartView(Context context) {
        super(context);
    }

    public void setLineChartData(LineChartData data) {
        mData = data;
        onChartDataChanged();
    }

    public void setOnValueTouchListener(LineChartOnValueSelectListener listener) {
        mListener = listener;
    }

    public void setCustomAxesDividerLine(boolean show) {
        mCustomAxesDividerLine = show;
    }

    public void setReferenceLineValue(float value) {
        mReferenceLineValue = value;
        invalidate();
    }

    @Override
    protected AbstractChartData chartData() {
        return mData;
    }

    @Override
    protected void calculateViewport(Viewport out) {
        // The edges start inverted, so the first point sets all four.
        out.left = Float.MAX_VALUE;
        out.right = -Float.MAX_VALUE;
        out.bottom = Float.MAX_VALUE;
        out.top = -Float.MAX_VALUE;
        if (mData != null) {
            for (Line line : mData.getLines()) {
                for (PointValue p : line.getValues()) {
                    out.left = Math.min(out.left, p.getX());
                    out.right = Math.max(out.right, p.getX());
                    out.bottom = Math.min(out.bottom, p.getY());
                    out.top = Math.max(out.top, p.getY());
                }
            }
        }
        // With no points, left stays above right; every edge becomes 0, and computeRawX/Y handle
        // the zero width and height.
        if (out.left > out.right) {
            out.left = out.bottom = out.right = out.top = 0;
        }
    }

    @Override
    public void clearTouch() {
        mTouchedLine = -1;
        mTouchedPoint = -1;
    }

    private boolean visible(PointValue p) {
        // Only points below the bottom are hidden; points beyond the other edges still count.
        return p.getY() >= getCurrentViewport().bottom;
    }

    @Override
    protected boolean touchValue(float x, float y) {
        // Cleared first, so a miss leaves nothing touched.
        clearTouch();
        float best = Float.MAX_VALUE;
        if (mData != null) {
            for (int i = 0; i < mData.getLines().size(); i++) {
                Line line = mData.getLines().get(i);
                // Twice the press radius, e.g. 8 gives dp(16).
                float reach = dp(line.getPointPressRadius() * 2);
                for (int j = 0; j < line.getValues().size(); j++) {
                    PointValue p = line.getValues().get(j);
                    float dx = computeRawX(p.getX()) - x;
                    float dy = computeRawY(p.getY()) - y;
                    float distance = (float) Math.hypot(dx, dy);
                    // Strict less-than keeps the first of equally near points, so the lower line
                    // index wins a tie.
                    if (visible(p) && distance <= reach && distance < best) {
                        best = distance;
                        mTouchedLine = i;
                        mTouchedPoint = j;
                    }
                }
            }
        }
        // A miss tells the listener the value is deselected and returns false.
        if (mTouchedLine < 0) {
            if (mListener != null) {
                mListener.onValueDeselected();
            }
            return false;
        }
        PointValue p = mData.getLines().get(mTouchedLine).getValues().get(mTouchedPoint);
        if (mListener != null) {
            mListener.onValueSelected(mTouchedLine, mTouchedPoint, p);
            // Pixel position under the same mapping as drawing.
            mListener.onValueTouch(computeRawX(p.getX()), computeRawY(p.getY()), p);
        }
        return true;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        Viewport v = getCurrentViewport();
        mPaint.setStyle(Paint.Style.STROKE);
        if (mCustomAxesDividerLine) {
            mPaint.setColor(0xFFEEEEEE);
            mPaint.setStrokeWidth(dp(1));
            // One divider at each whole x from ceil(left) to right, e.g. left -0.5 and right 3.2
            // give x = 0 to 3.
            for (int x = (int) Math.ceil(v.left); x <= v.right; x++) {
                canvas.drawLine(computeRawX(x), mContentRect.top, computeRawX(x), mContentRect.bottom, mPaint);
            }
        }
        // Drawn before the data check, so the reference line shows even with no data.
        if (!Float.isNaN(mReferenceLineValue)) {
            float y = computeRawY(mReferenceLineValue);
            mPaint.setColor(0xFF2873FF);
            mPaint.setStrokeWidth(dp(1));
            mPaint.setPathEffect(new DashPathEffect(new float[]{dp(4), dp(4)}, 0));
            canvas.drawLine(mContentRect.left, y, mContentRect.right, y, mPaint);
            // The dash is removed so later strokes on the shared paint are solid.
            mPaint.setPathEffect(null);
        }
        if (mData == null) {
            return;
        }
        canvas.save();
        // Clips only the sides: strokes and dots past the left or right edge are cut, while those
        // above or below the content rect still show.
        canvas.clipRect(mContentRect.left, 0, mContentRect.right, getHeight());
        List<Line> lines = mData.getLines();
        for (int i = 0; i < lines.size(); i++) {
            drawLine(canvas, lines.get(i), i);
        }
        canvas.restore();
    }

    private void drawLine(Canvas canvas, Line line, int lineIndex) {
        // One path is reused for every line, so it is reset each time.
        mPath.reset();
        boolean open = false;
        for (PointValue p : line.getValues()) {
            if (!visible(p)) {
                // A hidden point ends the segment; the next visible point starts a new subpath
                // with moveTo, so no stroke crosses the gap.
                open = false;
                continue;
            }
            if (open) {
                mPath.lineTo(computeRawX(p.getX()), computeRawY(p.getY()));
            } else {
                mPath.moveTo(computeRawX(p.getX()), computeRawY(p.getY()));
                open = true;
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(line.getColor());
        mPaint.setStrokeWidth(dp(line.getStrokeWidth()));
        canvas.drawPath(mPath, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        List<PointValue> values = line.getValues();
        for (int j = 0; j < values.size(); j++) {
            PointValue p = values.get(j);
            if (!visible(p)) {
                continue;
            }
            float x = computeRawX(p.getX());
            float y = computeRawY(p.getY());
            // The press circle is drawn first and the normal dot over it.
            if (lineIndex == mTouchedLine && j == mTouchedPoint) {
                mPaint.setColor(line.getPointPressColor());
                canvas.drawCircle(x, y, dp(line.getPointPressRadius()), mPaint);
            }
            mPaint.setColor(line.getPointColor());
            canvas.drawCircle(x, y, dp(line.getPointRadius()), mPaint);
        }
    }
}
