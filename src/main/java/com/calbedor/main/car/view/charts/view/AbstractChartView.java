/*
 * Subclasses supply the data, its extent, hit testing and drawing. onDraw sets the content rect,
 * calls drawChart and then draws the axis on top. New data goes through onChartDataChanged, which
 * drops the touch and resets both viewports. A touch down runs touchValue, and lifting clears it
 * unless selection is enabled.
 */
package com.calbedor.main.car.view.charts.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.calbedor.main.car.view.charts.model.AbstractChartData;
import com.calbedor.main.car.view.charts.model.Axis;
import com.calbedor.main.car.view.charts.model.AxisValue;
import com.calbedor.main.car.view.charts.model.Viewport;

/**
 * What the column and line charts share: the viewports (maximum, computed from the data unless
 * turned off, and current), the mapping of data to pixels inside the content rect, the bottom
 * axis, and the touch of a value (the chart draws itself, so it is its own renderer: clearTouch
 * drops the touched value).
 */
public abstract class AbstractChartView extends View {

    /**
     * Set again on each onDraw, so computeRawX/Y and touch mapping use the rect from the last
     * draw.
     */
    protected final Rect mContentRect = new Rect();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both viewports are changed in place with set and never replaced, so objects returned by the
     * getters stay live.
     */
    private final Viewport mMaxViewport = new Viewport();
    private final Viewport mCurrentViewport = new Viewport();
    private boolean mViewportCalculationEnabled = true;
    private boolean mScrollEnabled = true;
    private boolean mZoomEnabled = true;
    private boolean mValueTouchEnabled = true;
    /**
     * False by default, so a touched value is cleared when the finger lifts.
     */
    private boolean mValueSelectionEnabled;

    protected AbstractChartView(Context context) {
        super(context);
        // Axis labels and column tips are drawn centred on their x.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The chart's data with its axis, or null before it is set. */
    protected abstract AbstractChartData chartData();

    /** The data's own extent, for the maximum viewport. */
    protected abstract void calculateViewport(Viewport out);

    /** Finds the value at (x, y) and tells the listener; false when none is there. */
    protected abstract boolean touchValue(float x, float y);

    /** Drops the touched value. */
    public abstract void clearTouch();

    protected abstract void drawChart(Canvas canvas);

    public AbstractChartView getChartRenderer() {
        return this;
    }

    public void setViewportCalculationEnabled(boolean enabled) {
        mViewportCalculationEnabled = enabled;
    }

    public void setScrollEnabled(boolean enabled) {
        mScrollEnabled = enabled;
    }

    public void setZoomEnabled(boolean enabled) {
        mZoomEnabled = enabled;
    }

    public void setValueTouchEnabled(boolean enabled) {
        mValueTouchEnabled = enabled;
    }

    public void setValueSelectionEnabled(boolean enabled) {
        mValueSelectionEnabled = enabled;
    }

    /** Whether a touched value stays marked after the finger lifts. */
    protected boolean isValueSelectionEnabled() {
        return mValueSelectionEnabled;
    }

    public Viewport getMaximumViewport() {
        return mMaxViewport;
    }

    public void setMaximumViewport(Viewport viewport) {
        // Copies the values, so the caller may reuse its viewport.
        mMaxViewport.set(viewport);
        invalidate();
    }

    public Viewport getCurrentViewport() {
        return mCurrentViewport;
    }

    public void setCurrentViewport(Viewport viewport) {
        mCurrentViewport.set(viewport);
        invalidate();
    }

    /**
     * Copies both ends first, so later changes to target do not affect the animation; each edge
     * moves by the animator's fraction t, e.g. left going from 0 to 4 is at 2 when t is 0.5.
     */
    public void setCurrentViewportWithAnimation(Viewport target) {
        final Viewport from = new Viewport(mCurrentViewport);
        final Viewport to = new Viewport(target);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                mCurrentViewport.left = from.left + (to.left - from.left) * t;
                mCurrentViewport.right = from.right + (to.right - from.right) * t;
                mCurrentViewport.top = from.top + (to.top - from.top) * t;
                mCurrentViewport.bottom = from.bottom + (to.bottom - from.bottom) * t;
                invalidate();
            }
        });
        animator.start();
    }

    /** Called when new data is set: recomputes the viewports from it unless that is turned off. */
    protected void onChartDataChanged() {
        // Old touch indices could point past the new lists, so they are dropped first.
        clearTouch();
        if (mViewportCalculationEnabled) {
            calculateViewport(mMaxViewport);
            // The current viewport is reset to show all of the data.
            mCurrentViewport.set(mMaxViewport);
        }
        invalidate();
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Maps data x linearly into the content rect: with viewport left -0.5 and width 4, and a 400
     * px rect starting at 0, x = 1 lands at 150 px. A zero width puts every x at the centre and
     * avoids dividing by zero.
     */
    protected float computeRawX(float x) {
        Viewport v = mCurrentViewport;
        return v.width() == 0 ? mContentRect.centerX()
                : mContentRect.left + (x - v.left) * mContentRect.width() / v.width();
    }

    /**
     * Flips y because pixels grow downward: with bottom 0, height 100 and a 400 px rect whose
     * bottom is at 500, y = 25 maps to 400. A zero height maps every y to the rect bottom.
     */
    protected float computeRawY(float y) {
        Viewport v = mCurrentViewport;
        return v.height() == 0 ? mContentRect.bottom
                : mContentRect.bottom - (y - v.bottom) * mContentRect.height() / v.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Axis axis = chartData() == null ? null : chartData().getAxisXBottom();
        // Without labels, only 4 dp is left below the content.
        float bottomSpace = dp(4);
        if (axis != null && axis.isShowLabel()) {
            mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, axis.getTextSize(),
                    getResources().getDisplayMetrics()));
            // Two text heights: the label baseline sits 1.4 sizes down, and the rest is spare
            // room.
            bottomSpace = mTextPaint.getTextSize() * 2;
        }
        // Leaves an 8 dp margin at the top.
        mContentRect.set(getPaddingLeft(), getPaddingTop() + (int) dp(8), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom() - (int) bottomSpace);
        // The chart is drawn first, so the axis line and grid lines lie over it.
        drawChart(canvas);
        if (axis != null) {
            drawAxis(canvas, axis);
        }
    }

    private void drawAxis(Canvas canvas, Axis axis) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(axis.getLineColor());
        mPaint.setStrokeWidth(axis.getLineSize());
        canvas.drawLine(mContentRect.left, mContentRect.bottom, mContentRect.right, mContentRect.bottom, mPaint);
        mTextPaint.setColor(axis.getTextColor());
        for (AxisValue value : axis.getValues()) {
            float x = computeRawX(value.getValue());
            if (axis.hasLines()) {
                canvas.drawLine(x, mContentRect.top, x, mContentRect.bottom, mPaint);
            }
            if (axis.isShowLabel()) {
                // The baseline sits 1.4 text sizes below the content bottom, inside the space
                // reserved above.
                canvas.drawText(value.getLabel(), x, mContentRect.bottom + mTextPaint.getTextSize() * 1.4f, mTextPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mValueTouchEnabled) {
            // When value touch is off, the event gets View's default handling.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on the down event keeps the rest of the gesture coming to this
                // view.
                touchValue(event.getX(), event.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With selection enabled, the value stays marked until the next down runs
                // touchValue again.
                if (!mValueSelectionEnabled) {
                    clearTouch();
                    invalidate();
                }
                return true;
            default:
                // Moves are consumed without hit testing again, so the touched value stays the one
                // found on the down.
                return true;
        }
    }
}
