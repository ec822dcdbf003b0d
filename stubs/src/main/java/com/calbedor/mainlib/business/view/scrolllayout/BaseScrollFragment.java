package com.calbedor.mainlib.business.view.scrolllayout;

import com.calbedor.mainlib.common.view.BaseFragment;

/**
 * Replacement for mainlib's page of a {@link ScrollableLayout}: names its scrolling view and hears
 * the layout's position, direction, refresh and the floating button's click (pages that care
 * override these).
 */
public abstract class BaseScrollFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {

    private ScrollableLayout mScrollableLayout;

    public void setScrollableLayout(ScrollableLayout scrollableLayout) {
        mScrollableLayout = scrollableLayout;
    }

    public ScrollableLayout getScrollableLayout() {
        return mScrollableLayout;
    }

    public void onRefresh() {
    }

    public void onScroll(int currentY, int maxY) {
    }

    public void OnScrollDirection(boolean isUpScroll) {
    }

    public void onFloatClick() {
    }
}
