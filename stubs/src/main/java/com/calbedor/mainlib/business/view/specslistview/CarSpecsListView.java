package com.calbedor.mainlib.business.view.specslistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.mainlib.common.view.headerlistview.AHSectionListLayout;

/**
 * Replacement for mainlib's spec list view: a series' specs grouped by year or engine; an
 * optional "all specs" row on top and a "more" row at the bottom.
 */
public class CarSpecsListView extends AHSectionListLayout<CarSpecsEntity> {

    public interface OnSpecsClickListener {
        void onSpecsClick(CarSpecsEntity specsEntity);
    }

    public interface OnSpecsHeaderClickListener {
        void onSpecsHeaderClick(View view);
    }

    private final View vAllHeader;
    private final View vMoreFooter;
    private OnSpecsClickListener mOnSpecsClickListener;
    private OnSpecsHeaderClickListener mOnSpecsHeaderClickListener;

    public CarSpecsListView(Context context) {
        this(context, null);
    }

    public CarSpecsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        vAllHeader = addTextHeader("全部车型", false, v -> {
            if (mOnSpecsHeaderClickListener != null) {
                mOnSpecsHeaderClickListener.onSpecsHeaderClick(v);
            }
        });
        vMoreFooter = addTextHeader("更多", true, null);
    }

    public void setOnSpecsClickListener(OnSpecsClickListener listener) {
        mOnSpecsClickListener = listener;
    }

    public void setOnSpecsHeaderClickListener(OnSpecsHeaderClickListener listener) {
        mOnSpecsHeaderClickListener = listener;
    }

    public void showAllSpecsHeader(boolean show) {
        vAllHeader.setVisibility(show ? VISIBLE : GONE);
    }

    public void showMoreFooter(boolean show) {
        vMoreFooter.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    protected View getRowView(CarSpecsEntity item, View convertView, ViewGroup parent) {
        return textRow(convertView, parent, item.getName());
    }

    @Override
    protected void onRowClick(CarSpecsEntity item, View view) {
        if (mOnSpecsClickListener != null) {
            mOnSpecsClickListener.onSpecsClick(item);
        }
    }
}
