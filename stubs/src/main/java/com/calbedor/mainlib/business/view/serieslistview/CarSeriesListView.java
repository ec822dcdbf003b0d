package com.calbedor.mainlib.business.view.serieslistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.mainlib.common.view.headerlistview.AHSectionListLayout;

/**
 * Replacement for mainlib's series list view: a brand's series grouped by maker, each with its
 * price; an optional "all series" row on top and a "more" row at the bottom.
 */
public class CarSeriesListView extends AHSectionListLayout<CarSeriesEntity> {

    public interface OnSeriesClickListener {
        void onSeriesClick(CarSeriesEntity seriesEntity);
    }

    public interface OnSeriesHeaderClickListener {
        void onSeriesHeaderClick(View view);
    }

    private final View vAllHeader;
    private final View vMoreFooter;
    private OnSeriesClickListener mOnSeriesClickListener;
    private OnSeriesHeaderClickListener mOnSeriesHeaderClickListener;

    public CarSeriesListView(Context context) {
        this(context, null);
    }

    public CarSeriesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        vAllHeader = addTextHeader("全部车系", false, v -> {
            if (mOnSeriesHeaderClickListener != null) {
                mOnSeriesHeaderClickListener.onSeriesHeaderClick(v);
            }
        });
        vMoreFooter = addTextHeader("更多", true, null);
    }

    public void setOnSeriesClickListener(OnSeriesClickListener listener) {
        mOnSeriesClickListener = listener;
    }

    public void setOnSeriesHeaderClickListener(OnSeriesHeaderClickListener listener) {
        mOnSeriesHeaderClickListener = listener;
    }

    public void showAllSeriesHeader(boolean show) {
        vAllHeader.setVisibility(show ? VISIBLE : GONE);
    }

    public void showMoreFooter(boolean show) {
        vMoreFooter.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    protected View getRowView(CarSeriesEntity item, View convertView, ViewGroup parent) {
        String price = item.getPrice();
        return textRow(convertView, parent, price == null || price.isEmpty() ? item.getName() : item.getName() + "  " + price);
    }

    @Override
    protected void onRowClick(CarSeriesEntity item, View view) {
        if (mOnSeriesClickListener != null) {
            mOnSeriesClickListener.onSeriesClick(item);
        }
    }
}
