/*
 * Keeps a section header drawn over the top of the list while it scrolls. This view measures, lays
 * out and draws the header itself; it is not added as a child here. Each time the list draws its
 * rows, configureHeaderView asks the adapter for the state of the first visible row. It then lets
 * the adapter fill the header and shifts the header up when the next section pushes it. The header
 * is only drawn when a header view is set and the adapter implements CombinePinnedHeaderAdapter.
 */
package com.calbedor.main.car.common.view.quickindex;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.calbedor.main.car.view.AHListView;

/**
 * An AHListView (pull refresh, paging footer) whose section header stays pinned at the top: its
 * adapter, a CombinePinnedHeaderAdapter, says for the first visible row whether the header is
 * gone (0), shown (1) or pushed up by the next section (2), and fills it.
 */
public class CombinePinnedHeaderListView extends AHListView {

    private View mHeaderView;
    private boolean mHeaderVisible;

    public CombinePinnedHeaderListView(Context context) {
        super(context);
    }

    public CombinePinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        // Requests a new layout so onMeasure sizes the new header.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is measured with the list's own specs, so it can be as wide as the list.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            // Places the header at the top; configureHeaderView moves it up while it is being
            // pushed.
            mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is drawn after the rows so it covers them, and it is reconfigured every frame
        // because scrolling changes the first visible row.
        super.dispatchDraw(canvas);
        configureHeaderView();
        if (mHeaderView != null && mHeaderVisible) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    private void configureHeaderView() {
        ListAdapter listAdapter = getAdapter();
        if (mHeaderView == null || !(listAdapter instanceof CombinePinnedHeaderAdapter)) {
            mHeaderVisible = false;
            return;
        }
        CombinePinnedHeaderAdapter pinned = (CombinePinnedHeaderAdapter) listAdapter;
        // The position counts adapter rows only and leaves out the list's header views.
        int position = getFirstVisiblePosition() - getHeaderViewsCount();
        pinned.configureFirstVisibleItem(position);
        int height = mHeaderView.getMeasuredHeight();
        int y = 0;
        int alpha = 255;
        switch (pinned.getPinnedHeaderState(position)) {
            case 1:
                mHeaderVisible = true;
                break;
            case 2:
                View first = getChildAt(0);
                // Example: with a header 40px high and the first row's bottom at 30, y = -10 and
                // alpha = 255 * 30 / 40 = 191, so the header slides up and fades as the row
                // leaves; Math.max keeps a zero-height header from dividing by zero.
                if (first != null && first.getBottom() < height) {
                    y = first.getBottom() - height;
                    alpha = 255 * (height + y) / Math.max(height, 1);
                }
                mHeaderVisible = true;
                break;
            default:
                mHeaderVisible = false;
                return;
        }
        pinned.configurePinnedHeader(mHeaderView, position, alpha);
        // The header is laid out again only when its offset has changed, not on every frame.
        if (mHeaderView.getTop() != y) {
            mHeaderView.layout(0, y, mHeaderView.getMeasuredWidth(), y + height);
        }
    }

    /** The adapter of a CombinePinnedHeaderListView. */
    public interface CombinePinnedHeaderAdapter {
        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);

        void configureFirstVisibleItem(int position);
    }
}
