/*
 * Lays items out in a line and rescales each visible child after every layout pass and every
 * scroll. An ItemDecoration owned by this manager adds half of itemSpace on both sides of each
 * item along the scroll axis, and it is attached and detached together with the RecyclerView.
 * scaleChildren measures each child's distance from the middle of the RecyclerView in units of its
 * own decorated size. It scales the child linearly from 1 at the centre down to mMinScale.
 */
package com.calbedor.main.car.layoutmanager;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A carousel: items in a row itemSpace apart, the one at the centre at full size and the others
 * scaled down with their distance from it, to minScale one item away.
 */
public class ScaleLayoutManager extends LinearLayoutManager {

    private final int mItemSpace;
    private float mMinScale = 0.8f;

    private final RecyclerView.ItemDecoration mSpacing = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Integer division: an odd itemSpace loses a pixel, for example 15 gives 7 on each
            // side, so neighbours end up 14 apart. The first and last items also get half a space
            // at the outer edge.
            int half = mItemSpace / 2;
            if (getOrientation() == HORIZONTAL) {
                outRect.set(half, 0, half, 0);
            } else {
                outRect.set(0, half, 0, half);
            }
        }
    };

    public ScaleLayoutManager(Context context, int itemSpace) {
        // Starts horizontal and not reversed; the decoration and scaling read getOrientation each
        // time, so switching to vertical later also works.
        super(context, HORIZONTAL, false);
        mItemSpace = itemSpace;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
        // The new layout pass runs onLayoutChildren, which applies the new scale to the visible
        // children.
        requestLayout();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Removing first keeps a second attach from adding the decoration twice.
        view.removeItemDecoration(mSpacing);
        view.addItemDecoration(mSpacing);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(mSpacing);
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // The scale is set after super has placed the children, because it depends on their final
        // positions; the scale only changes drawing, so it does not move the layout.
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Returning super's amount unchanged keeps the RecyclerView's edge and fling handling as
        // it is.
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        scaleChildren();
        return scrolled;
    }

    private void scaleChildren() {
        boolean horizontal = getOrientation() == HORIZONTAL;
        float center = horizontal ? getWidth() / 2f : getHeight() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = horizontal ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                    : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
            // Decorated sizes include the half spaces, so one step equals the distance between
            // neighbouring centres, and a direct neighbour that is centred one step away is drawn
            // exactly at minScale.
            float step = horizontal ? getDecoratedMeasuredWidth(child) : getDecoratedMeasuredHeight(child);
            // A zero size would divide by zero, so such a child is drawn at full size. Example:
            // step 300, offset 150, minScale 0.8 gives distance 0.5 and scale 1 - 0.2 * 0.5 = 0.9.
            // Any offset of 300 or more clamps to 0.8.
            float distance = step <= 0 ? 0 : Math.min(1f, Math.abs(childCenter - center) / step);
            float scale = 1f - (1f - mMinScale) * distance;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
