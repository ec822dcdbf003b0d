/*
 * Builds its whole view tree in code: a header row with the title stretching on the left and the
 * count on the right, above a CommonUsedGridView that lays out every row at full height inside the
 * scrolling parent. Header taps go through the wrapper made in setOnMoreClickListener. Grid taps
 * go through the nested OnItemClickListener and carry only the position. addList hands the
 * pictures to the ImageGridViewAdapter and refreshes it.
 */
package com.calbedor.main.car.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.main.car.adapter.ImageGridViewAdapter;
import com.calbedor.main.car.bean.ImageEntity;

import java.util.List;

/**
 * One picture category on the grouped picture screen: a header with the category's name and
 * picture count (tapping it asks for all pictures of the category; the listener gets this layout,
 * whose tag the caller set) above a three-column grid of its first pictures.
 */
public class CarPicItemLayout extends LinearLayout {

    private final LinearLayout mHeader;
    private final TextView mTitleView;
    private final TextView mNumberView;
    private final ImageGridViewAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;

    public CarPicItemLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 12dp converted to pixels and used on all four sides of the header; at density 2 that is
        // 24px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(padding, padding, padding, padding);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Zero width with weight 1 lets the title take all the width the count text leaves.
        header.addView(mTitleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mNumberView = new TextView(context);
        mNumberView.setTextColor(Color.GRAY);
        mNumberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        header.addView(mNumberView);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        CommonUsedGridView grid = new CommonUsedGridView(context);
        grid.setNumColumns(3);
        // A 1dp gap between cells, both across and down.
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        grid.setHorizontalSpacing(spacing);
        grid.setVerticalSpacing(spacing);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // The context must be an Activity; any other Context fails this cast.
        mAdapter = new ImageGridViewAdapter((Activity) context);
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(position);
                }
            }
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The header is kept only so setOnMoreClickListener can attach its click handler to it.
        mHeader = header;
    }

    public void setTitleText(String title) {
        mTitleView.setText(title);
    }

    public void setNumberText(String number) {
        mNumberView.setText(number);
    }

    /** Tapping the header calls listener with this layout. */
    public void setOnMoreClickListener(final OnClickListener listener) {
        // Wraps the listener so it receives this layout, which carries the caller's tag, rather
        // than the header view; passing null removes the click handler.
        mHeader.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(CarPicItemLayout.this);
            }
        });
    }

    public void addList(List<ImageEntity> list) {
        mAdapter.setList(list);
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
