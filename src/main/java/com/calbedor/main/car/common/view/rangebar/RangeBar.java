/*
 * A custom view with nine ticks and two draggable thumbs for picking a lower and upper value.
 * Touches press, drag and release thumbs, or a tap near the bar picks a range through
 * Bar.getSelectionValue. onDraw paints the bar, connecting line and thumbs, then, while isDraw is
 * set, turns thumb x positions into values in updateThumb and notifies listeners. init rebuilds
 * every drawing part from getWidth and getHeight, so it runs again on each size change, and
 * setValue needs mBar and both thumbs that init creates.
 */
package com.calbedor.main.car.common.view.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.main.car.util.LogUtil;

/**
 * Android widget UI element that lets user select a minimum and maximum value on a visual bar.
 */
public class RangeBar extends View {

    /**
     * 最小值
     */
    private static final int MIN_DISTANCE_VALUE = 2;
    /**
     * Default values for variables
     */
    private int mDefaultWidth = 300;
    /**
     * Used by onMeasure for AT_MOST (as an upper cap) and UNSPECIFIED height.
     */
    private int mDefaultHeight = 200;

    /**
     * Last values computed by updateThumb; compared with new ones so the change listener fires
     * only on a real change.
     */
    private int mLeftThumbValue;
    private int mRightThumbValue;
    /**
     * barY is the vertical center of the view; dip15 is half the height of the tap band around it.
     */
    private float dip15, barY;

    private Thumb mLeftThumb, mRightThumb;
    private Bar mBar;
    private Tick[] ticks;
    private Canvas mCanvas;
    private ConnectingLine connectLine;

    private OnRangeBarChangeListener mListener;
    private OnCreateListener onCreateListener;
    private UmListener umListener;
    private boolean isDraw = true;

    public RangeBar(Context context) {
        super(context);
        init();
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RangeBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Each Tick holds a start value and a step. The bar starts 13 dp from the left and spans the
     * width minus 26 dp; with width 300 px at density 1 that is x0 13 and length 274.
     */
    private void init() {
        ticks = new Tick[]{new Tick(5, 5), new Tick(10, 5), new Tick(15, 5), new Tick(20, 5), new Tick(25, 5), new Tick(30, 5), new Tick(35, 15),
                new Tick(50, 20), new Tick(70, 30)};
        barY = getHeight() / 2f;
        float dip13 = ScreenUtils.dpToPx(getContext(), 13f);
        dip15 = ScreenUtils.dpToPx(getContext(), 15f);
        float dip22 = ScreenUtils.dpToPx(getContext(), 22f);
        float x0 = dip13;
        float y0 = barY;
        float y = barY - dip22;
        float length = getWidth() - dip13 * 2;
        float thumbRadius = ScreenUtils.dpToPx(getContext(), 13f);
        mLeftThumb = new Thumb(getContext(), y0);
        mRightThumb = new Thumb(getContext(), y0);
        mBar = new Bar(getContext(), x0, barY, length, ticks);
        connectLine = new ConnectingLine(getContext(), barY, mBar.getStrokeWidth());
        // Resets the selection to 0 and 101; setValue clamps any x that Bar places outside its
        // ends. Since init runs on every size change, a resize also resets the selection.
        setValue(0, 101);
        // During constructor calls the setter has not run yet, so this fires only when init is
        // repeated from onSizeChanged.
        if (onCreateListener != null) {
            onCreateListener.onCreate();
        }
    }

    public void changeNightMode() {
        // Guard for a call before init has built the parts.
        if (mBar != null && connectLine != null) {
            mBar.changeNightMode();
            connectLine.changeNightMode();
        }
        this.invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int measureWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int measureHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // AT_MOST takes the full offered width but caps height at the default: AT_MOST 500 gives
        // height min(200, 500) = 200.
        if (measureWidthMode == MeasureSpec.AT_MOST) {
            width = measureWidth;
        } else if (measureWidthMode == MeasureSpec.EXACTLY) {
            width = measureWidth;
        } else {
            width = mDefaultWidth;
        }

        if (measureHeightMode == MeasureSpec.AT_MOST) {
            height = Math.min(mDefaultHeight, measureHeight);
        } else if (measureHeightMode == MeasureSpec.EXACTLY) {
            height = measureHeight;
        } else {
            height = mDefaultHeight;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mCanvas = canvas;
        // Paint order puts the line over the bar and the thumbs on top, with the left thumb drawn
        // last so it covers the right one where they overlap.
        mBar.draw(canvas);
        connectLine.draw(canvas, mLeftThumb, mRightThumb);
        mRightThumb.draw(canvas);
        mLeftThumb.draw(canvas);
        if (!mLeftThumb.isPressed() && mRightThumb.isPressed()) {
        }
        // isDraw is cleared on release and set again by a touch or setValue, so values are only
        // recomputed after one of those.
        // While a thumb is pressed, updateThumb invalidates, so onDraw keeps rescheduling itself.
        if (isDraw){
            LogUtil.d("RADIO","onDraw");
            updateThumb();
        }
        super.onDraw(canvas);
    }

    /**
     * 当滑动、点击停在下面不动时
     */
    private void updateThumb() {
        // Values come from the current thumb x positions. If they meet or cross while no thumb is
        // pressed, right becomes left + 2; for example, 30 and 30 become 30 and 32.
        int leftThumbValue = mBar.getThumbValue(mLeftThumb.getX());
        int rightThumbValue = mBar.getThumbValue(mRightThumb.getX());
        if (!mLeftThumb.isPressed() && !mRightThumb.isPressed() && leftThumbValue >= rightThumbValue) {
            rightThumbValue = leftThumbValue + MIN_DISTANCE_VALUE;
        }

        // Only a pressed thumb triggers setThumbText, which just invalidates and so schedules
        // another draw.
        if (mLeftThumb.isPressed()) {
            setThumbText(leftThumbValue);
        } else if (mRightThumb.isPressed()) {
            setThumbText(rightThumbValue);
        }

        // If either left or right has changed, fire the event
        if (leftThumbValue != mLeftThumbValue || rightThumbValue != mRightThumbValue) {
            // Keep track of the new values
            mLeftThumbValue = leftThumbValue;
            mRightThumbValue = rightThumbValue;
            // While the left thumb is dragged and the gap falls below 2, the right thumb is pushed
            // to left + 2: left 40 and right 41 become setValue(40, 42). setValue sets isDraw and
            // invalidates, so the next onDraw recomputes values.
            if (mLeftThumb.isPressed()) {
                if (mRightThumbValue < mLeftThumbValue + MIN_DISTANCE_VALUE) {
                    setValue(mLeftThumbValue, mLeftThumbValue + MIN_DISTANCE_VALUE);
                }
            }
            // Mirror case: dragging right to 41 with left at 40 calls setValue(39, 41).
            if (mRightThumb.isPressed()) {
                if (mLeftThumbValue > mRightThumbValue - MIN_DISTANCE_VALUE) {
                    setValue(mRightThumbValue - MIN_DISTANCE_VALUE, mRightThumbValue);
                }
            }
            // Tell the listener
            if (mListener != null) {
                // The local values here equal the fields just stored.
                mListener.onChangeListener(this, leftThumbValue, rightThumbValue);
            }
        }
    }

    private void setThumbText(int value) {
        String text = value + "";
        invalidate();
    }

    // This tracks the bars touch, left or right
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view still consumes the gesture but does nothing with it.
        if (!isEnabled()) {
            return true;
        }
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isDraw = true;
                final float xx = event.getX();
                final float yy = event.getY();
                // The left thumb is tested first, so a touch inside both target zones presses the
                // left one.
                if (!mLeftThumb.isPressed() && mLeftThumb.isInTargetZone(xx, yy)) {
                    pressThumb(mLeftThumb);
                } else if (!mRightThumb.isPressed() && mRightThumb.isInTargetZone(xx, yy)) {
                    pressThumb(mRightThumb);
                } else if (yy >= barY - dip15 && yy <= barY + dip15) {//点击了区间刻度
                    int[] values = mBar.getSelectionValue(xx);
                    setValue(values[0], values[1]);
                    if (mListener != null) {
                        mListener.onChangedListener(values[0], values[1]);
                    }

                    if (umListener != null) {
                        umListener.onDistanceClick();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 滑动
                isDraw = true;
                final float x = event.getX();
                if (mLeftThumb.isPressed()) {
                    moveLeftThumb(mLeftThumb, x);
                    // Keeps the parent from intercepting the drag, so a scrolling container does
                    // not steal it.
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (mRightThumb.isPressed()) {
                    moveRightThumb(mRightThumb, x);
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            // ACTION_UP falls through to share the ACTION_CANCEL handling.
            case MotionEvent.ACTION_UP:
                // 手指松开
            case MotionEvent.ACTION_CANCEL:
                // Reported before release, because releaseThumb clears the pressed state these
                // checks read.
                if (umListener != null) {
                    if (mLeftThumb.isPressed()) {
                        umListener.onLeftChanged();
                    }
                    if (mRightThumb.isPressed()) {
                        umListener.onRightChanged();
                    }
                }
                // Release the Thumb if it was being pressed, else do nothing since the touch didn't occur on the bar or a Thumb
                if (mLeftThumb.isPressed() || mRightThumb.isPressed()) {
                    // Both thumbs snap to the nearest tick x; updateThumb then runs with nothing
                    // pressed, so the meet-or-cross rule applies before the committed values are
                    // sent.
                    releaseThumb(mLeftThumb);
                    releaseThumb(mRightThumb);
                    updateThumb();
                    if (mListener != null) {
                        mListener.onChangedListener(mLeftThumbValue, mRightThumbValue);
                    }
                    // Cleared so redraws after the release do not recompute and re-report values.
                    isDraw = false;
                    LogUtil.d("RADIO","ACTION_UP");
                }
                break;
            // Other actions are left unhandled, so the event goes to the caller.
            default:
                isDraw = true;
                return false;
        }
        return true;
    }

    /**
     * @param listener Listener to send events to.
     */
    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        mListener = listener;
    }

    public void setOnRangeBarCteateListener(OnCreateListener onCreateListener) {
        this.onCreateListener = onCreateListener;
    }

    public void setUmListener(UmListener umListener) {
        this.umListener = umListener;
    }

    public interface OnCreateListener {
        void onCreate();
    }

    public interface OnRangeBarChangeListener {
        /**
         * Allow the listener to track the changes to both Thumb values.
         *
         * @param leftThumbValue  The new value of the leftThumb
         * @param rightThumbValue The new value of the rightThumb
         */
        void onChangeListener(RangeBar rangeBar, int leftThumbValue, int rightThumbValue);

        /**
         * Called when a selection has been committed by a tap or a release.
         */
        void onChangedListener(int valueLeft, int valueRight);
    }

    public interface UmListener {
        void onLeftChanged();

        void onRightChanged();

        void onDistanceClick();
    }

    /**
     * Updated only by updateThumb, so after setValue this returns the old value until the next
     * draw.
     */
    public int getLeftValue() {
        return mLeftThumbValue;
    }

    public int getRightValue() {
        return mRightThumbValue;
    }

    /**
     * 点击了下面  滑动了之后，松开时显示的值
     */
    public void setValue(int leftPinIndex, int rightPinIndex) {
        // Values map to x positions through Bar; the left x is clamped only at the bar's left end
        // and the right x only at its right end. Listeners hear of the new values only after the
        // next onDraw.
        float leftThumbX = mBar.getThumbX(leftPinIndex);
        float rightThumbX = mBar.getThumbX(rightPinIndex);
        if (leftThumbX < mBar.getLeftX()) {
            leftThumbX = mBar.getLeftX();
        }
        if (rightThumbX > mBar.getRightX()) {
            rightThumbX = mBar.getRightX();
        }
        mLeftThumb.setX(leftThumbX);
        mRightThumb.setX(rightThumbX);
        isDraw = true;
        invalidate();
    }

    /**
     * Pressed the thumb
     *
     * @param thumb Left or Right Thumb
     */
    private void pressThumb(Thumb thumb) {
        thumb.press();
    }

    /**
     * Releases the pressed left or right thumb and makes sure it snaps to nearest tick
     *
     * @param thumb Left or Right Thumb
     */
    private void releaseThumb(Thumb thumb) {
        final float nearestTickX = mBar.getNearestX(thumb.getX());
        thumb.setX(nearestTickX);
        thumb.release();
        invalidate();
    }

    private void moveLeftThumb(Thumb thumb, float x) {
        // The left thumb stays between the bar's left end and its right end minus the header
        // length; with ends 13 and 287 and header 20, x stays in 13 to 267.
        if (x > mBar.getRightX() - mBar.getHeaderLength()) {
            x = mBar.getRightX() - mBar.getHeaderLength();
        }
        thumb.setX(x < mBar.getLeftX() ? mBar.getLeftX() : x);
        invalidate();
    }

    private void moveRightThumb(Thumb thumb, float x) {
        // The right thumb stays between the bar's left end plus the header length and its right
        // end.
        if (x < mBar.getLeftX() + mBar.getHeaderLength()) {
            x = mBar.getLeftX() + mBar.getHeaderLength();
        }
        thumb.setX(x > mBar.getRightX() ? mBar.getRightX() : x);
        invalidate();
    }

    public boolean isCreated() {
        // init sets all four fields and runs from every constructor.
        return mLeftThumb != null && mRightThumb != null && mBar != null && connectLine != null;
    }

}
