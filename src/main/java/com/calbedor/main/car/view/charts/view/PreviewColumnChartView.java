/*
 * Setting data resets the viewports so x runs from -0.5 to count - 0.5 and y covers 0 and every
 * value. A touch maps x back to the nearest column and reports only that column's first bar, while
 * mTouchedColumn darkens all of its bars on the next draw. Drawing runs the preview, then the bars
 * with their anchors, then the tips, all on one shared paint whose shader and dash are removed
 * after each use.
 */
package com.calbedor.main.car.view.charts.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;

import com.calbedor.main.car.view.charts.listener.ColumnChartOnValueSelectListener;
import com.calbedor.main.car.view.charts.model.AbstractChartData;
import com.calbedor.main.car.view.charts.model.AnchorBean;
import com.calbedor.main.car.view.charts.model.Column;
import com.calbedor.main.car.view.charts.model.ColumnChartData;
import com.calbedor.main.car.view.charts.model.SubcolumnValue;
import com.calbedor.main.car.view.charts.model.Viewport;

import java.util.List;

/**
 * A column chart drawn on a Canvas: column i centred at x = i, its bars side by side in their
 * gradients (darker while touched), over a preview area (the current viewport filled and
 * outlined); each anchor of a bar as a dashed line at its price within the column, topped by a
 * circle; the extra tips as text above their columns. Without columns it shows its default
 * background.
 */
public class PreviewColumnChartView extends AbstractChartView {

    /**
     * Columns fill 75% of the space between centres, leaving a 25% gap.
     */
    private static final float FILL_RATIO = 0.75f;

    private final RectF mRect = new RectF();
    private ColumnChartData mData;
    private ColumnChartOnValueSelectListener mListener;
    /**
     * Each tip's position is a column index.
     */
    private List<AnchorBean> mExtraTips;
    private Bitmap mDefaultBackground;
    private int mPreviewColor;
    private int mPreviewStrokeColor;
    private boolean mShowAnchorCircle;
    /**
     * -1 when no column is touched.
     */
    private int mTouchedColumn = -1;

    public PreviewColumnChartView(Context context) {
        super(context);
    }

    public void setColumnChartData(ColumnChartData data) {
        mData = data;
        onChartDataChanged();
    }

    public void setOnValueTouchListener(ColumnChartOnValueSelectListener listener) {
        mListener = listener;
    }

    public void setPreviewColor(int color) {
        mPreviewColor = color;
    }

    public void setPreviewStrokeColor(int color) {
        mPreviewStrokeColor = color;
    }

    public void setShowAnchorCircle(boolean show) {
        mShowAnchorCircle = show;
    }

    public void setDefaultBackground(Bitmap bitmap) {
        mDefaultBackground = bitmap;
    }

    public void setExtraTips(List<AnchorBean> tips) {
        mExtraTips = tips;
        invalidate();
    }

    @Override
    protected AbstractChartData chartData() {
        return mData;
    }

    @Override
    protected void calculateViewport(Viewport out) {
        int count = mData == null ? 0 : mData.getColumns().size();
        // Half a unit on each side keeps the outer columns whole, e.g. 3 columns span -0.5 to 2.5.
        out.left = -0.5f;
        out.right = count - 0.5f;
        // Starting at 0 keeps the zero line in view: all-positive values give a bottom of 0, and
        // all-negative values give a top of 0.
        out.bottom = 0;
        out.top = 0;
        if (mData != null) {
            for (Column column : mData.getColumns()) {
                for (SubcolumnValue value : column.getValues()) {
                    out.top = Math.max(out.top, value.getValue());
                    out.bottom = Math.min(out.bottom, value.getValue());
                }
            }
        }
    }

    @Override
    public void clearTouch() {
        mTouchedColumn = -1;
    }

    @Override
    protected boolean touchValue(float x, float y) {
        // Reverses computeRawX and rounds to the nearest column centre: with left -0.5, width 4
        // and a 400 px rect from 0, a touch at 160 px gives -0.5 + 1.6 = 1.1, which is column 1. A
        // width of at least 1 avoids dividing by zero before layout.
        int index = Math.round(getCurrentViewport().left + (x - mContentRect.left)
                * getCurrentViewport().width() / Math.max(mContentRect.width(), 1));
        // A column with no bars counts as a miss.
        if (mData == null || index < 0 || index >= mData.getColumns().size()
                || mData.getColumns().get(index).getValues().isEmpty()) {
            clearTouch();
            if (mListener != null) {
                mListener.onValueDeselected();
            }
            return false;
        }
        mTouchedColumn = index;
        // Only the first bar is reported, with subcolumn index 0, wherever the touch falls within
        // the column.
        SubcolumnValue value = mData.getColumns().get(index).getValues().get(0);
        if (mListener != null) {
            mListener.onValueSelected(index, 0, value);
            // The top centre of the first bar and the content bottom, in pixels.
            mListener.onValueTouch(computeRawX(index), computeRawY(value.getValue()), mContentRect.bottom, value);
        }
        return true;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        // With no columns, only the background bitmap is drawn, scaled into the content rect, with
        // no preview or tips.
        if (mData == null || mData.getColumns().isEmpty()) {
            if (mDefaultBackground != null) {
                canvas.drawBitmap(mDefaultBackground, null, mContentRect, null);
            }
            return;
        }
        drawPreview(canvas);
        // The pixel width of one unit times the fill ratio, e.g. 100 px per column gives 75 px.
        float columnWidth = (computeRawX(1) - computeRawX(0)) * FILL_RATIO;
        List<Column> columns = mData.getColumns();
        for (int i = 0; i < columns.size(); i++) {
            List<SubcolumnValue> values = columns.get(i).getValues();
            if (values.isEmpty()) {
                continue;
            }
            float left = computeRawX(i) - columnWidth / 2;
            // The bars share the column evenly, e.g. 75 px with 3 bars gives 25 px each.
            float barWidth = columnWidth / values.size();
            for (int j = 0; j < values.size(); j++) {
                SubcolumnValue value = values.get(j);
                boolean touched = i == mTouchedColumn;
                // Each bar spans from its value's y down to the zero line.
                mRect.set(left + j * barWidth, computeRawY(value.getValue()), left + (j + 1) * barWidth, computeRawY(0));
                mPaint.setStyle(Paint.Style.FILL);
                // A new gradient for each bar, running from its top pixel (start colour) to its
                // bottom pixel.
                mPaint.setShader(new LinearGradient(0, mRect.top, 0, mRect.bottom,
                        touched ? value.getDarkenStartColor() : value.getStartColor(),
                        touched ? value.getDarkenEndColor() : value.getEndColor(), Shader.TileMode.CLAMP));
                canvas.drawRect(mRect, mPaint);
                // The shader is removed so the next fill uses a plain colour.
                mPaint.setShader(null);
                // Anchors are placed across the whole column width, not the single bar.
                drawAnchors(canvas, value, left, columnWidth);
            }
        }
        // Tips come after the bars, so their text lies on top.
        drawExtraTips(canvas, columnWidth);
    }

    private void drawPreview(Canvas canvas) {
        Viewport v = getCurrentViewport();
        // Covers the current viewport's x span at full content height; after new data it spans
        // every column.
        mRect.set(computeRawX(v.left), mContentRect.top, computeRawX(v.right), mContentRect.bottom);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mPreviewColor);
        canvas.drawRect(mRect, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(mPreviewStrokeColor);
        canvas.drawRect(mRect, mPaint);
    }

    private void drawAnchors(Canvas canvas, SubcolumnValue value, float left, float columnWidth) {
        if (value.getAnchorBeans() == null) {
            return;
        }
        float top = computeRawY(value.getValue());
        for (AnchorBean anchor : value.getAnchorBeans()) {
            // e.g. fraction 0.25 in a 75 px column starting at 100 px puts the line at 118.75 px.
            float x = left + columnWidth * anchor.fraction();
            mPaint.setColor(anchor.getColor());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1));
            mPaint.setPathEffect(new DashPathEffect(new float[]{dp(3), dp(3)}, 0));
            canvas.drawLine(x, mContentRect.top, x, mContentRect.bottom, mPaint);
            mPaint.setPathEffect(null);
            if (mShowAnchorCircle) {
                mPaint.setStyle(Paint.Style.FILL);
                // The circle sits at the bar's top, on the dashed line.
                canvas.drawCircle(x, top, dp(3), mPaint);
            }
        }
    }

    private void drawExtraTips(Canvas canvas, float columnWidth) {
        if (mExtraTips == null) {
            return;
        }
        mTextPaint.setTextSize(dp(10));
        for (AnchorBean tip : mExtraTips) {
            if (TextUtils.isEmpty(tip.getContent())) {
                continue;
            }
            // Placed like the anchors: the column's left edge plus its fraction of the column
            // width.
            float x = computeRawX(tip.getPosition()) - columnWidth / 2 + columnWidth * tip.fraction();
            // Special tips get their own colour.
            mTextPaint.setColor(tip.isSpecial() ? 0xFFF9712C : 0xFF666666);
            String[] lines = tip.getContent().split("\n");
            // Lines start one text size below the content top and step down by 1.2 text sizes.
            float y = mContentRect.top + mTextPaint.getTextSize();
            for (String line : lines) {
                canvas.drawText(line, x, y, mTextPaint);
                y += mTextPaint.getTextSize() * 1.2f;
            }
        }
    }
}
