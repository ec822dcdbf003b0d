package com.calbedor.commonlib.view.tabbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the maker's commonlib sliding tab bar: a horizontally scrolling row of text tabs
 * from its adapter, one selected (its colour and an indicator line under it); a tab click selects
 * it and tells the item click listener.
 */
public class AHBaseSlidingTabBar extends HorizontalScrollView {

    /** Told of a tab click. */
    public interface OnItemClickListener {
        void onItemClick(int position, View view, ViewGroup parentView);
    }

    private final LinearLayout mTabsContainer;
    private final TabAdapter mAdapter = new TabAdapter();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnItemClickListener mOnItemClickListener;
    private int mSelected;
    private int mStyle = 1;
    private int mTextSize = 15;
    private boolean mShouldExpand;
    private boolean mCenterMode;
    private boolean mIndicatorVisible = true;
    private boolean mUnderlineVisible = true;
    private int mIndicatorColor = Color.rgb(0x3e, 0x8a, 0xf3);
    private int mIndicatorHeight;
    private int mUnderlineHeight;
    private ColorStateList mTabTextColor = ColorStateList.valueOf(Color.DKGRAY);
    private int mTabTextColorFocus = Color.rgb(0x3e, 0x8a, 0xf3);
    private int mFirstTabMarginLeft;
    private int mLastTabMarginRight;

    public AHBaseSlidingTabBar(Context context) {
        this(context, null);
    }

    public AHBaseSlidingTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHBaseSlidingTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        mIndicatorHeight = (int) (2 * density);
        mUnderlineHeight = Math.max(1, (int) (0.5f * density));
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                buildTabs();
            }
        });
    }

    /** The tabs' adapter: its items are the tab titles. */
    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    public void setTextTabs(List<String> titles) {
        mAdapter.mTitles.clear();
        if (titles != null) {
            mAdapter.mTitles.addAll(titles);
        }
        mAdapter.notifyDataSetChanged();
    }

    protected void setTabTitles(List<CharSequence> titles) {
        mAdapter.mTitles.clear();
        mAdapter.mTitles.addAll(titles);
        mAdapter.notifyDataSetChanged();
    }

    /** Called before the adapter rebuilds the tabs (a pager-bound bar reads its titles again). */
    protected void onTabsChanging() {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public int getCurrentPosition() {
        return mSelected;
    }

    public void setSelection(int position) {
        updateTabTextColor(position);
        scrollToChild(position, 0);
    }

    /** Marks the tab as selected: its colour, and the indicator under it. */
    public void updateTabTextColor(int position) {
        mSelected = position;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = tabAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? mTabTextColorFocus : mTabTextColor.getDefaultColor());
            tab.setTypeface(mStyle == 2 && selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        invalidate();
    }

    /** Scrolls so that the tab (plus an offset) is in view, centred in centre mode. */
    public void scrollToChild(int position, int offset) {
        View tab = mTabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        int x = tab.getLeft() + offset;
        if (mCenterMode || position > 0) {
            x -= (getWidth() - tab.getWidth()) / 2;
        }
        scrollTo(Math.max(0, x), 0);
    }

    /** 1: tabs with an indicator line; 2: the selected tab also in bold. */
    public void setStyle(int style) {
        mStyle = style;
        updateTabTextColor(mSelected);
    }

    /** Text size in sp. */
    public void setTextSize(int size) {
        mTextSize = size;
        buildTabs();
    }

    public void setShouldExpand(boolean expand) {
        mShouldExpand = expand;
        buildTabs();
    }

    /** Space (px) before the first tab. */
    public void setFirstTabMarginLeft(int margin) {
        mFirstTabMarginLeft = margin;
        buildTabs();
    }

    /** Space (px) after the last tab. */
    public void setLastTabMarginRight(int margin) {
        mLastTabMarginRight = margin;
        buildTabs();
    }

    public void setIsCenterMode(boolean centerMode) {
        mCenterMode = centerMode;
        mTabsContainer.setGravity(centerMode ? Gravity.CENTER_HORIZONTAL : Gravity.START);
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicatorVisible = visible;
        invalidate();
    }

    public void setUnderlineVisible(boolean visible) {
        mUnderlineVisible = visible;
        invalidate();
    }

    public void setUnderlineHeight(int height) {
        mUnderlineHeight = height;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        invalidate();
    }

    public void setTabTextColor(ColorStateList colors) {
        mTabTextColor = colors;
        updateTabTextColor(mSelected);
    }

    public void setTabTextColorFocus(int color) {
        mTabTextColorFocus = color;
        updateTabTextColor(mSelected);
    }

    protected TextView tabAt(int position) {
        return (TextView) mTabsContainer.getChildAt(position);
    }

    protected void onTabClick(int position, View tab) {
        setSelection(position);
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(position, tab, mTabsContainer);
        }
    }

    private void buildTabs() {
        mTabsContainer.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            TextView tab = (TextView) mAdapter.getView(i, null, mTabsContainer);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> onTabClick(position, v));
            LinearLayout.LayoutParams params = mShouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.leftMargin = i == 0 ? mFirstTabMarginLeft : 0;
            params.rightMargin = i == mAdapter.getCount() - 1 ? mLastTabMarginRight : 0;
            mTabsContainer.addView(tab, params);
        }
        updateTabTextColor(Math.min(mSelected, Math.max(0, mAdapter.getCount() - 1)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        if (mUnderlineVisible && mUnderlineHeight > 0) {
            mPaint.setColor(Color.LTGRAY);
            canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mPaint);
        }
        View tab = mTabsContainer.getChildAt(mSelected);
        if (mIndicatorVisible && tab != null) {
            mPaint.setColor(mIndicatorColor);
            canvas.drawRect(tab.getLeft(), height - mIndicatorHeight, tab.getRight(), height, mPaint);
        }
    }

    /** The tab titles. */
    private class TabAdapter extends BaseAdapter {

        final List<CharSequence> mTitles = new ArrayList<>();

        @Override
        public void notifyDataSetChanged() {
            onTabsChanging();
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public Object getItem(int position) {
            return mTitles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tab = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setText(mTitles.get(position));
            return tab;
        }
    }
}
