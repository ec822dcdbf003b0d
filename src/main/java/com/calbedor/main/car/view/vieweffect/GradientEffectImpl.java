package com.calbedor.main.car.view.vieweffect;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

/**
 * The top bar's fade over a header: the ratio is how far the header has scrolled up under the
 * hover view (the bar), 0 with the header in place, 1 once only the bar's height of it is left
 * (or, with a list view, once its first visible row is past the header). Each change of the
 * ratio is pushed to the listener, on scroll through a view-tree observer and on the timer of
 * generateRatio.
 */
public class GradientEffectImpl implements GradientEffect {

    private static final long FRAME_MS = 16;

    private final View mHoverView;
    private final View mHeadView;
    private final View mListView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int[] mLocation = new int[2];
    private OnGradientEffectListener mListener;
    private Integer mInitHeadTop;
    private float mLastRatio = -1f;

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    pushRatio();
                }
            };

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            pushRatio();
            mHandler.postDelayed(this, FRAME_MS);
        }
    };

    public GradientEffectImpl(View hoverView, View headView) {
        this(hoverView, headView, null);
    }

    public GradientEffectImpl(View hoverView, View headView, View listView) {
        mHoverView = hoverView;
        mHeadView = headView;
        mListView = listView;
        mHeadView.getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    public void setOnGradientEffectListener(OnGradientEffectListener listener) {
        mListener = listener;
    }

    /** Takes the header's place now as its rest position and pushes the ratio. */
    @Override
    public void onInitData() {
        mInitHeadTop = null;
        mLastRatio = -1f;
        pushRatio();
    }

    @Override
    public void generateRatio() {
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
    }

    @Override
    public void stop() {
        mHandler.removeCallbacks(mTick);
    }

    public int getHoverViewHeight() {
        return mHoverView.getHeight();
    }

    /** Stops the timer and leaves the header's view tree. */
    public void releaseObserver() {
        stop();
        ViewTreeObserver observer = mHeadView.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnScrollChangedListener(mScrollListener);
        }
    }

    private void pushRatio() {
        float ratio = ratio();
        if (mListener != null && ratio != mLastRatio) {
            mLastRatio = ratio;
            mListener.onGrade(ratio);
        }
    }

    private float ratio() {
        if (mListView instanceof AbsListView && ((AbsListView) mListView).getFirstVisiblePosition() > 0) {
            return 1f;
        }
        mHeadView.getLocationInWindow(mLocation);
        if (mInitHeadTop == null) {
            mInitHeadTop = mLocation[1];
        }
        int range = mHeadView.getHeight() - mHoverView.getHeight();
        if (range <= 0) {
            return 0f;
        }
        float scrolled = mInitHeadTop - mLocation[1];
        return Math.max(0f, Math.min(1f, scrolled / range));
    }
}
