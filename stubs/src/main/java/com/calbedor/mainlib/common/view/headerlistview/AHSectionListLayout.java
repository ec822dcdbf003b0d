package com.calbedor.mainlib.common.view.headerlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.mainlib.common.view.AHErrorLayout;

import java.util.List;
import java.util.Map;

/**
 * Shared part of mainlib's brand, series and spec list views (replacement): a list of rows
 * grouped under section titles, over a load-state layout; an optional big letter shows the
 * current section while the list scrolls. Subclasses draw a row and handle its tap.
 */
public abstract class AHSectionListLayout<T> extends FrameLayout {

    protected final ListView vList;
    protected final AHErrorLayout vErrorLayout;
    private final TextView vOverlay;
    private final Runnable mHideOverlay;
    private boolean mShowOverlay;

    protected final DefaultSectionSimpleSectionAdapter<T> mAdapter;

    public AHSectionListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        vList = new ListView(context);
        mAdapter = new DefaultSectionSimpleSectionAdapter<T>(context) {
            @Override
            public View getItemView(int section, int position, View convertView, ViewGroup parent) {
                return getRowView(getItem(section, position), convertView, parent);
            }
        };
        vList.setAdapter(mAdapter);
        vList.setOnItemClickListener((parent, view, position, id) -> {
            int index = position - vList.getHeaderViewsCount();
            if (index >= 0 && index < mAdapter.getCount() && !mAdapter.isSectionHeader(index)) {
                onRowClick(mAdapter.getItem(mAdapter.getSectionForPosition(index),
                        mAdapter.getPositionInSectionForPosition(index)), view);
            }
        });
        addView(vList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        vErrorLayout = new AHErrorLayout(context);
        vErrorLayout.setVisibility(GONE);
        addView(vErrorLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        vOverlay = new TextView(context);
        vOverlay.setTextSize(40);
        vOverlay.setTextColor(Color.WHITE);
        vOverlay.setBackgroundColor(0x99000000);
        vOverlay.setGravity(Gravity.CENTER);
        vOverlay.setVisibility(GONE);
        addView(vOverlay, new LayoutParams(200, 200, Gravity.CENTER));
        mHideOverlay = () -> vOverlay.setVisibility(GONE);
        vList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                int index = first - vList.getHeaderViewsCount();
                if (mShowOverlay && index >= 0 && index < mAdapter.getCount() && mAdapter.getSectionCount() > 0) {
                    vOverlay.setText(mAdapter.getSection(mAdapter.getSectionForPosition(index)));
                }
            }
        });
    }

    protected abstract View getRowView(T item, View convertView, ViewGroup parent);

    protected abstract void onRowClick(T item, View view);

    public void setData(Map<String, List<T>> data) {
        vErrorLayout.setVisibility(GONE);
        mAdapter.setData(data);
    }

    /** Shows the load state (1 failure, 3 no data, 4 loading) with the listener of its taps. */
    public void setErrorLayout(int errorType, AHErrorLayout.LoadActionListener listener) {
        vErrorLayout.setActionListener(listener);
        vErrorLayout.setErrorType(errorType);
    }

    public void setErrorLayout(String noDataText, int errorType, AHErrorLayout.LoadActionListener listener) {
        if (noDataText != null && !noDataText.isEmpty()) {
            vErrorLayout.setNoDataContent(noDataText);
        }
        setErrorLayout(errorType, listener);
    }

    /** Shows the current section's title in big letters for a moment when the list scrolls. */
    public void showLetterOverlay(Context context) {
        mShowOverlay = true;
        vList.setOnTouchListener((v, event) -> {
            if (mShowOverlay && vOverlay.length() > 0) {
                vOverlay.setVisibility(VISIBLE);
                removeCallbacks(mHideOverlay);
                postDelayed(mHideOverlay, 800);
            }
            return false;
        });
    }

    public ListView getPinnedHeaderListView() {
        return vList;
    }

    /** A plain text row (reused when it is one already). */
    protected static TextView textRow(View convertView, ViewGroup parent, CharSequence text) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        row.setPadding(32, 24, 32, 24);
        row.setText(text);
        return row;
    }

    /** A header or footer row that calls back on a tap; shown or hidden later with its visibility. */
    protected TextView addTextHeader(String text, boolean footer, OnClickListener click) {
        FrameLayout wrap = new FrameLayout(getContext());
        TextView row = textRow(null, wrap, text);
        row.setOnClickListener(click);
        wrap.addView(row);
        if (footer) {
            vList.addFooterView(wrap, null, false);
        } else {
            vList.addHeaderView(wrap, null, false);
        }
        return row;
    }
}
