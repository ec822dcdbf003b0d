/*
 * A two-thumb horizontal range selector drawn and driven by hand. onSizeChanged builds every
 * drawing part (two thumbs, the value popup, mBar with a fixed tick table, and the connecting
 * line), so setValue, onDraw and touch handling need it to have run first, and isCreated reports
 * whether it has. Touch events press, drag and release thumbs by x position. While isDraw is set,
 * each onDraw reads the thumb positions back into integer values through mBar in updateThumb,
 * keeps the minimum gap and notifies listeners.
 */
package com.miravex.autohome.common.view.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.main.car.util.LogUtil;

/**
 * RangeBar
 */
public class RangeBar extends View {
    // 两个滑块之间的最小差值
    private static final int MIN_DISTANCE_VALUE = 5;
    // 刻度条在 y 轴上的位置
    private float barY;
    /**
     * 15dp in pixels, set in onSizeChanged; it is both the thumb's offset below the bar and the
     * half-height of the band that counts as a tap on the bar in ACTION_DOWN.
     */
    private float dip15;
    /**
     * Raw pixel sizes used by onMeasure when the parent gives no size; the height also caps an
     * AT_MOST height.
     */
    private int mDefaultWidth = 300;
    private int mDefaultHeight = 200;
    // The Bar
    private Bar mBar;
    /**
     * Rebuilt on every size change and handed to mBar; each entry pairs a start value with a
     * second number.
     */
    private Tick[] ticks;
    // 悬浮文字框框
    private ThumbPop thumbPop;
    // Left Thumb
    private Thumb mLeftThumb;
    // Right Thumb
    private Thumb mRightThumb;
    private ConnectingLine connectLine;
    // Left value
    private int mLeftThumbValue;
    /**
     * Last right value computed by updateThumb; it is compared with each new reading so listeners
     * hear only changes.
     */
    private int mRightThumbValue;

    /**
     * When true, onDraw recomputes the values; it is cleared after a release so later redraws
     * leave the snapped values alone until the next touch or setValue.
     */
    private boolean isDraw = true;

    // Listener object
    private OnRangeBarChangeListener mListener;
    /**
     * Called at the end of onSizeChanged, once setValue can be used.
     */
    private OnCreateListener onCreateListener;

    /**
     * Receives the tap-on-bar event and which thumb was let go.
     */
    private UmListener umListener;

    /**
     * Class constructor taking only a context. Use this constructor to create a
     * RangeBar object from your own code.
     *
     * @param context Context
     */
    public RangeBar(Context context) {
        // No parts are built here; they depend on the view size and are created in onSizeChanged.
        super(context);
    }

    /**
     * Class constructor taking a context and an attribute set. This constructor
     * is used by the layout engine to construct a RangeBar from a set of XML
     * attributes.
     *
     * @param context Context
     * @param attrs   An attribute set applied to this view
     */
    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RangeBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void changeNightMode() {
        // May run before onSizeChanged, when the parts are still null; the view is invalidated
        // either way.
        if (mBar != null && connectLine != null) {
            mBar.changeNightMode();
            connectLine.changeNightMode();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // AT_MOST and EXACTLY both take the whole offered width, so wrap_content still fills the
        // parent.
        if (widthSpecMode == MeasureSpec.AT_MOST) {
            width = widthSpecSize;
        } else if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else {
            width = mDefaultWidth;
        }

        if (heightSpecMode == MeasureSpec.AT_MOST) {
            // An AT_MOST height of 500 gives min(200, 500) = 200, while EXACTLY 500 gives 500.
            height = Math.min(mDefaultHeight, heightSpecSize);
        } else if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else {
            height = mDefaultHeight;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Because this runs on every size change, thumbs are recreated unpressed and reset to the
        // initial values below.
        ticks = new Tick[]{new Tick(5, MIN_DISTANCE_VALUE), new Tick(10, MIN_DISTANCE_VALUE),
                new Tick(15, MIN_DISTANCE_VALUE), new Tick(20, MIN_DISTANCE_VALUE),
                new Tick(25, MIN_DISTANCE_VALUE), new Tick(30, MIN_DISTANCE_VALUE),
                new Tick(35, 15), new Tick(50, 20),
                new Tick(70, 30)};

        // With a height of 200 the bar sits at y 100, the thumbs at 100 + 15dp and the popup at
        // 100 - 22dp.
        barY = (getHeight()) / 2.0F;
        float thumbX = ScreenUtils.dpToPx(getContext(), 13);
        dip15 = ScreenUtils.dpToPx(getContext(), 15);
        float y = ScreenUtils.dpToPx(getContext(), 22);
        float thumbY = barY + dip15;
        float thumbPopY = barY - y;
        // The bar is inset 13dp from each side of the view.
        float barLength = getWidth() - 2 * thumbX;
        ScreenUtils.dpToPx(getContext(), 13);

        mLeftThumb = new Thumb(getContext(), thumbY);
        mRightThumb = new Thumb(getContext(), thumbY);
        thumbPop = new ThumbPop(getContext(), thumbPopY);

        mBar = new Bar(getContext(), thumbX, barY, barLength, ticks);

        connectLine = new ConnectingLine(getContext(), barY, 4);

        // Puts the left thumb at value 0 and the right at 101; setValue clamps each to its end of
        // the bar.
        setValue(0, 101);

        if (onCreateListener != null)
            onCreateListener.onCreate();

    }

    /**
     * The right thumb is drawn before the left, so the left one lies on top where they overlap;
     * the popup shows only while a thumb is held.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        mBar.draw(canvas);
        connectLine.draw(canvas, mLeftThumb, mRightThumb);
        mRightThumb.draw(canvas);
        mLeftThumb.draw(canvas);
        if (mLeftThumb.isPressed() || mRightThumb.isPressed())
            thumbPop.draw(canvas);
        if (isDraw) {
            LogUtil.d("RADIO", "onDraw");
            updateThumb();
        }
        super.onDraw(canvas);
    }

    private void updateThumb() {

        // Both readings come from the current thumb x positions, so this reflects drags and snaps
        // alike.
        int leftThumbValue = mBar.getThumbValue(mLeftThumb.getX());
        int rightThumbValue = mBar.getThumbValue(mRightThumb.getX());

        // Crossed or equal values are separated first while no thumb is pressed; a pressed thumb's
        // gap check below pushes the other thumb instead.
        if (!mLeftThumb.isPressed() && !mRightThumb.isPressed() && leftThumbValue >= rightThumbValue) {
            // With neither thumb held, left 30 and right 30 become left 30 and right 32.
            rightThumbValue = leftThumbValue + 2;
        }
        // The popup follows whichever thumb is held, the left one first if both are.
        if (mLeftThumb.isPressed()) {
            setThumbText(leftThumbValue);
        } else if (mRightThumb.isPressed()) {
            setThumbText(rightThumbValue);
        }
        if (leftThumbValue != mLeftThumbValue || rightThumbValue != mRightThumbValue) {
            mLeftThumbValue = leftThumbValue;
            mRightThumbValue = rightThumbValue;
            // A held left thumb at 48 with the right at 50 (50 < 53) moves both to 48 and 53;
            // setValue invalidates, so the next onDraw reads the new positions.
            if (mLeftThumb.isPressed() && mRightThumbValue < mLeftThumbValue + MIN_DISTANCE_VALUE) {
                setValue(mLeftThumbValue, mLeftThumbValue + MIN_DISTANCE_VALUE);
            }
            if (mRightThumb.isPressed() && mLeftThumbValue > mRightThumbValue - MIN_DISTANCE_VALUE) {
                setValue(mRightThumbValue - MIN_DISTANCE_VALUE, mRightThumbValue);
            }
            if (mListener != null) {
                // The listener gets the values read this pass, before any push above shows up in a
                // later draw.
                mListener.onChangeListener(this, leftThumbValue, rightThumbValue);
            }
        }
    }

    /**
     * A value below 5 shows as "5-" and above 100 as "100+", so the initial 101 reads "100+".
     */
    private void setThumbText(int value) {
        String string = "" + value;
        if (value < 5) {
            string = "5-";
        }
        if (value > 100) {
            string = "100+";
        }
        thumbPop.setText(string);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A disabled view still consumes the whole gesture, so the parent never sees it.
        if (!isEnabled()) {
            return true;
        }
        boolean ret = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                isDraw = true;
                float x = event.getX();
                float y = event.getY();

                // Check whether either thumb is hit by the event
                if (!mLeftThumb.isPressed() && mLeftThumb.isInTargetZone(x, y)) {
                    pressThumb(mLeftThumb);
                } else if (!mRightThumb.isPressed() && mRightThumb.isInTargetZone(x, y)) {
                    pressThumb(mRightThumb);
                } else if (y >= barY - dip15 && y <= barY + dip15) {
                    int[] content = mBar.getSelectionValue(x);
                    setValue(content[0], content[1]);
                    if (mListener != null) {
                        mListener.onChangedListener(content[0], content[1]);
                    }
                    if (umListener != null) {
                        umListener.onDistanceClick();
                    }
                }

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                isDraw = true;
                float x = event.getX();

                // Only move the thumb that was pressed in an earlier event.
                if (mLeftThumb.isPressed()) {
                    moveLeftThumb(mLeftThumb, x);
                    // Stops a scrolling parent from taking over the gesture mid-drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (mRightThumb.isPressed()) {
                    moveRightThumb(mRightThumb, x);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Must run before the release below, since it reads which thumb is still pressed.
                if (umListener != null) {
                    if (mLeftThumb.isPressed())
                        umListener.onLeftChanged();
                    if (mRightThumb.isPressed())
                        umListener.onRightChanged();
                }
                // Release both thumbs
                if (mLeftThumb.isPressed() || mRightThumb.isPressed()) {
                    // Each thumb snaps to mBar's nearest x; with neither pressed, updateThumb then
                    // only separates crossed values before the final report.
                    releaseThumb(mLeftThumb);
                    releaseThumb(mRightThumb);
                    updateThumb();
                    if (mListener != null)
                        mListener.onChangedListener(mLeftThumbValue, mRightThumbValue);
                    // Later redraws no longer recompute values until a new touch or setValue.
                    isDraw = false;
                    LogUtil.d("RADIO", "ACTION_UP");
                }
                break;
            }
            default: {
                // Unhandled actions return false, so the view does not claim them.
                isDraw = true;
                ret = false;
                break;
            }
        }
        return ret;
    }

    /**
     * 设置数值变化回调
     */
    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        mListener = listener;
    }

    /**
     * 设置初始化完成返回
     */
    public void setOnRangeBarCteateListener(OnCreateListener onCreateListener) {
        this.onCreateListener = onCreateListener;
    }

    /**
     * 设置 UmListener 回调
     */
    public void setUmListener(UmListener listener) {
        this.umListener = listener;
    }

    /**
     * Get the left value
     *
     * @return The left value
     */
    public int getLeftValue() {
        return mLeftThumbValue;
    }

    /**
     * Get the right value
     *
     * @return The right value
     */
    public int getRightValue() {
        return mRightThumbValue;
    }

    /**
     * 设置初始值
     */
    public void setValue(int startValue, int endValue) {
        float start;
        float end;
        // Values become x positions through mBar; only the left end is clamped at the bar start
        // and only the right end at the bar end.
        start = mBar.getThumbX(startValue);
        end = mBar.getThumbX(endValue);

        if (start < mBar.getLeftX()) {
            start = mBar.getLeftX();
        }
        if (end > mBar.getRightX()) {
            end = mBar.getRightX();
        }

        mLeftThumb.setX(start);
        mRightThumb.setX(end);
        isDraw = true;
        invalidate();
    }

    private void pressThumb(Thumb thumb) {
        // The popup is moved before pressing, so the first draw shows it over the thumb.
        thumbPop.setX(thumb.getX());
        thumb.press();
    }

    private void releaseThumb(Thumb thumb) {
        // Snap the thumb to the nearest tick mark
        float nearestTickX = mBar.getNearestX(thumb.getX());
        thumb.setX(nearestTickX);
        thumb.release();
        invalidate();
    }

    private void moveLeftThumb(Thumb thumb, float x) {
        // The left thumb stays at least one header length short of the bar's right end, leaving
        // room for the right thumb.
        if (x > (mBar.getRightX() - mBar.getHeaderLength())) {
            x = mBar.getRightX() - mBar.getHeaderLength();
        }
        if (x < mBar.getLeftX()) {
            x = mBar.getLeftX();
        }
        thumbPop.setX(x);
        thumb.setX(x);
        invalidate();
    }

    private void moveRightThumb(Thumb thumb, float x) {
        // Mirrors moveLeftThumb: the right thumb stays one header length past the bar's left end.
        if (x < (mBar.getLeftX() + mBar.getHeaderLength())) {
            x = mBar.getLeftX() + mBar.getHeaderLength();
        }
        if (x > mBar.getRightX()) {
            x = mBar.getRightX();
        }
        thumbPop.setX(x);
        thumb.setX(x);
        invalidate();
    }

    public boolean isCreated() {
        // True only after onSizeChanged has built every part that onDraw and setValue use.
        if (mLeftThumb == null || mRightThumb == null || thumbPop == null
                || mBar == null || connectLine == null)
            return false;
        return true;
    }

    /**
     * onChangeListener fires from drawing whenever read values change; onChangedListener fires on
     * a bar tap and on release.
     */
    public interface OnRangeBarChangeListener {

        /**
         *
         * @param leftThumbStartValue 滑动起始值
         * @param rightThumbEndValue 滑动结束值
         */
        public void onChangedListener(int leftThumbStartValue, int rightThumbEndValue);

        /**
         * 根据滑动监听值得改变
         * @param rangeBar
         * @param leftThumbIndex 滑动起始值
         * @param rightThumbIndex 滑动结束值
         */
        public void onChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex);
    }

    public interface OnCreateListener {
        void onCreate();
    }

    public interface UmListener {
        void onDistanceClick();

        void onLeftChanged();

        void onRightChanged();
    }
}
