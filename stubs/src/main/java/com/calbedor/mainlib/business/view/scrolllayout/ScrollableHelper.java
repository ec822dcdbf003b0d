package com.calbedor.mainlib.business.view.scrolllayout;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * Replacement for mainlib's scroll helper: knows the current page's scrolling view and whether it
 * is at its top (so the outer {@link ScrollableLayout} may scroll instead).
 */
public class ScrollableHelper {

    /** A page that scrolls inside a {@link ScrollableLayout}. */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer mCurrentContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        mCurrentContainer = container;
    }

    public boolean isTop() {
        View view = mCurrentContainer == null ? null : mCurrentContainer.getScrollableView();
        if (view == null) {
            return true;
        }
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            return list.getChildCount() == 0
                    || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
        }
        if (view instanceof ScrollView) {
            return view.getScrollY() <= 0;
        }
        return !view.canScrollVertically(-1);
    }
}
