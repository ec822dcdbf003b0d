package com.calbedor.main.car.IF;

import android.widget.AbsListView;

/**
 * A list scroll listener that tells its subclass which way the list moves: toward later items
 * ({@link #onScrollDown()}) or toward earlier ones ({@link #onScrollUp()}), from the first visible
 * position and, within the same item, the first child's top.
 */
public abstract class ListViewScrollDirectorListener implements AbsListView.OnScrollListener {

    private int mLastFirstPosition;
    private int mLastFirstTop;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.getChildCount() == 0) {
            return;
        }
        int top = view.getChildAt(0).getTop();
        if (firstVisibleItem > mLastFirstPosition || (firstVisibleItem == mLastFirstPosition && top < mLastFirstTop)) {
            onScrollDown();
        } else if (firstVisibleItem < mLastFirstPosition || top > mLastFirstTop) {
            onScrollUp();
        }
        mLastFirstPosition = firstVisibleItem;
        mLastFirstTop = top;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public abstract void onScrollUp();

    public abstract void onScrollDown();
}
