/*
 * Serves a caller-built list of GridViews as ViewPager pages; each grid is both the page view and
 * its key, so isViewFromObject compares by identity and destroyItem removes it directly.
 */
package com.calbedor.main.car.view.gridview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * The pages of ScollGridView's pager: one grid of entries per page.
 */
public class ScollGridPageAdapter extends PagerAdapter {

    private final List<GridView> mGridViews;

    public ScollGridPageAdapter(List<GridView> gridViews) {
        mGridViews = gridViews;
    }

    @Override
    public int getCount() {
        // A null list yields no pages.
        return mGridViews == null ? 0 : mGridViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView grid = mGridViews.get(position);
        // addView throws for a view that already has a parent, so a grid still held by an old
        // container is detached first.
        if (grid.getParent() instanceof ViewGroup) {
            ((ViewGroup) grid.getParent()).removeView(grid);
        }
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
