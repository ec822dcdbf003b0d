package com.calbedor.commonlib.view.pulltozoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Replacement for the maker's commonlib pull-to-zoom list: a ListView whose first header is a zoom
 * view (an image) with a custom view over it; pulling the list down at its top stretches the zoom
 * view, and it springs back on release.
 */
public class PullToZoomListViewEx extends FrameLayout {

    private final ListView mListView;
    private final FrameLayout mHeaderContainer;
    private View mZoomView;
    private int mZoomHeight;
    private float mDownY = -1;

    public PullToZoomListViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new ListView(context);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mHeaderContainer = new FrameLayout(context);
        mListView.addHeaderView(mHeaderContainer);
    }

    /** The list inside. */
    public View getPullRootView() {
        return mListView;
    }

    public void setZoomView(View zoomView) {
        mZoomView = zoomView;
        mHeaderContainer.addView(zoomView, 0);
    }

    public void setZoomViewLayoutParams(ViewGroup.LayoutParams params) {
        mZoomHeight = params.height;
        mHeaderContainer.setLayoutParams(new AbsListView.LayoutParams(params.width, params.height));
        if (mZoomView != null) {
            mZoomView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** The view shown over the zoom view. */
    public void setCustomView(View view) {
        mHeaderContainer.addView(view);
    }

    public void addHeaderView(View view) {
        mListView.addHeaderView(view);
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mListView.setOnScrollListener(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean atTop = mListView.getFirstVisiblePosition() == 0 && mHeaderContainer.getTop() >= 0;
        if (mZoomHeight > 0) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float pulled = (event.getY() - mDownY) / 2;
                    if (atTop && mDownY >= 0 && pulled > 0) {
                        setHeaderHeight(mZoomHeight + (int) pulled);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mDownY = -1;
                    springBack();
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void springBack() {
        int height = mHeaderContainer.getLayoutParams().height;
        if (height <= mZoomHeight) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(height, mZoomHeight);
        animator.setDuration(200);
        animator.addUpdateListener(a -> setHeaderHeight((Integer) a.getAnimatedValue()));
        animator.start();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = mHeaderContainer.getLayoutParams();
        params.height = height;
        mHeaderContainer.setLayoutParams(params);
    }
}
