package com.calbedor.commonlib.view.expandableview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the maker's commonlib expandable filter view: a row of menu items, each showing
 * its text and an arrow that points down when folded and up when expanded; a click on an item
 * folds or expands it (others fold) and tells the listeners.
 */
public class AHAbstractExpandView extends LinearLayout {

    /** A menu item: its id, its text and whether it is expanded. */
    public static class ExpandMenuItem {
        public int menuId;
        public String menuContent;
        public boolean isExpanded;
    }

    /** Told when an item folds or expands. */
    public interface OnFoldStateChangedListener {
        void onStateChange(ExpandMenuItem item);
    }

    protected final List<ExpandMenuItem> mItems = new ArrayList<>();
    private final List<TextView> mItemViews = new ArrayList<>();
    private OnFoldStateChangedListener mOnFoldStateChangedListener;
    private int mItemViewWidth;

    public AHAbstractExpandView(Context context) {
        this(context, null);
    }

    public AHAbstractExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setOnFoldStateChangedListener(OnFoldStateChangedListener listener) {
        mOnFoldStateChangedListener = listener;
    }

    /** Each item this wide (px); otherwise the items share the width. */
    public void setItemViewWidth(int width) {
        mItemViewWidth = width;
    }

    /** The menu's items; equal: the items share the row's width. */
    public void setMenuList(List<ExpandMenuItem> items, boolean equal) {
        mItems.clear();
        mItemViews.clear();
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setSingleLine();
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            view.setTextColor(Color.DKGRAY);
            view.setOnClickListener(v -> onItemClick(position));
            addView(view, mItemViewWidth > 0 ? new LayoutParams(mItemViewWidth, LayoutParams.MATCH_PARENT)
                    : equal || items.size() > 1 ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            mItems.add(items.get(i));
            mItemViews.add(view);
            showItem(i);
        }
    }

    /** Puts the item in the place, keeping its view. */
    public void updateItem(int position, ExpandMenuItem item) {
        if (position >= 0 && position < mItems.size()) {
            mItems.set(position, item);
            showItem(position);
        }
    }

    public void changeItemState(int position, boolean expanded) {
        if (position >= 0 && position < mItems.size()) {
            mItems.get(position).isExpanded = expanded;
            showItem(position);
        }
    }

    public void collapseAll() {
        for (int i = 0; i < mItems.size(); i++) {
            changeItemState(i, false);
        }
    }

    protected void onItemClick(int position) {
        ExpandMenuItem item = mItems.get(position);
        boolean expand = !item.isExpanded;
        collapseAll();
        changeItemState(position, expand);
        onItemStateChanged(position, item);
    }

    protected void onItemStateChanged(int position, ExpandMenuItem item) {
        if (mOnFoldStateChangedListener != null) {
            mOnFoldStateChangedListener.onStateChange(item);
        }
    }

    private void showItem(int position) {
        ExpandMenuItem item = mItems.get(position);
        TextView view = mItemViews.get(position);
        view.setText((item.menuContent != null ? item.menuContent : "") + (item.isExpanded ? " \u25B2" : " \u25BC"));
        view.setSelected(item.isExpanded);
    }
}
