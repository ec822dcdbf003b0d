package com.calbedor.mainlib.business.view.scrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Replacement for mainlib's sticky scroll layout: a vertical layout whose first child (the header)
 * scrolls away before the current page's own view scrolls; once the header is gone the layout is
 * "sticked". Listeners hear the position, the direction and the touches.
 */
public class ScrollableLayout extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    public interface OnScrollDirectionListener {
        void OnScrollDirection(boolean isUpScroll);
    }

    public interface OnTouchEventListener {
        void onTouchOption(int action);
    }

    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private OnScrollListener mOnScrollListener;
    private OnScrollDirectionListener mOnScrollDirectionListener;
    private OnTouchEventListener mOnTouchEventListener;
    private int mMaxY;
    private int mCurY;
    private float mLastY;
    private boolean mDisallowIntercept;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setOnScrollDirectionListener(OnScrollDirectionListener listener) {
        mOnScrollDirectionListener = listener;
    }

    public void setOnTouchEventListener(OnTouchEventListener listener) {
        mOnTouchEventListener = listener;
    }

    public int getMaxY() {
        return mMaxY;
    }

    public int getmCurY() {
        return mCurY;
    }

    public boolean isSticked() {
        return mCurY >= mMaxY;
    }

    public void requestScrollableLayoutDisallowInterceptTouchEvent(boolean disallow) {
        mDisallowIntercept = disallow;
    }

    /** Scrolls back to the top (header shown) in about the given milliseconds. */
    public void smoothScroll2Top(int duration) {
        mScroller.startScroll(0, mCurY, 0, -mCurY, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildCount() > 0 ? getChildAt(0) : null;
        if (header != null) {
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
            mMaxY = header.getMeasuredHeight();
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + mMaxY, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    public void scrollTo(int x, int y) {
        int clamped = Math.max(0, Math.min(y, mMaxY));
        super.scrollTo(x, clamped);
        if (clamped != mCurY) {
            boolean up = clamped > mCurY;
            mCurY = clamped;
            if (mOnScrollDirectionListener != null) {
                mOnScrollDirectionListener.OnScrollDirection(up);
            }
            if (mOnScrollListener != null) {
                mOnScrollListener.onScroll(mCurY, mMaxY);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnTouchEventListener != null) {
            mOnTouchEventListener.onTouchOption(ev.getActionMasked());
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mScroller.forceFinished(true);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = mLastY - ev.getY();
                if (mDisallowIntercept || Math.abs(dy) < mTouchSlop) {
                    return false;
                }
                // up: while the header shows; down: when the page is back at its top
                return dy > 0 ? !isSticked() : mCurY > 0 && mHelper.isTop();
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float y = ev.getY();
            scrollTo(0, mCurY + (int) (mLastY - y));
            mLastY = y;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getY();
        }
        return true;
    }
}
