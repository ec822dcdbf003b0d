/*
 * Popup with a three-column RecyclerView grid built from the list passed to the constructor. A tap
 * on a cell reports its adapter position to the listener and then closes the popup. Spacing
 * between cells comes from GridSpacingItemDecoration. The grid layout and decoration are set up
 * once in initView, through initPopHeightParam.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.advertsdk.common.view.base.AdvertView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.adapter.CategoryRecyclerItemAdapter;

import java.util.List;

public class SpecConfigPopWindows extends BaseCarPopWindow {

    private RecyclerView mGridView;
    private CategoryRecyclerItemAdapter mAdapter;

    private IOnItemClickLinstener mLinstener;

    private GridSpacingItemDecoration decoration;

    private View footerView;

    private AdvertView vAdPageView;

    private String mSeriesId;
    private String mSeriesName;
    private String areaid;

    public SpecConfigPopWindows(Context context, IOnItemClickLinstener listener, List list) {

        super(context);
        initView(list);
        mLinstener = listener;
        // Listener is assigned after initView, which is fine because the click callback only reads
        // it when a cell is tapped.
        setAnimationStyle(4);
    }

    public void resetWidth() {
        mAdapter.resetWidth();
    }

    protected void initView(List list) {

        mGridView = (RecyclerView) mRootView.findViewById(R.id.mGridview);
        mAdapter = new CategoryRecyclerItemAdapter(mContext, list);
        mAdapter
                .setOnItemClickLitener(new CategoryRecyclerItemAdapter.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The listener is notified before dismiss, so it runs while the popup is
                        // still showing.
                        mLinstener.onItemClick(position);
                        dismiss();

                    }
                });

        // Must be set before setAdapter below.
        mAdapter.setmFooterView(footerView);
        initPopHeightParam();
        mGridView.setAdapter(mAdapter);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_pop_category_view_rc;
    }


    public void updateList(List list) {
        mAdapter.setmChooseEntities(list);
    }

    public void setADInfo(String seriesid, String seriesname, String areaid) {
        mSeriesId = seriesid;
        mSeriesName = seriesname;
        this.areaid = areaid;
    }

    public interface IOnItemClickLinstener {
        public void onItemClick(int position);
    }

    private void initPopHeightParam() {
        if (mAdapter == null || mGridView == null) {
            return;
        }

        int maxColumn = 3;
        mGridView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mGridView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(mContext, maxColumn, GridLayoutManager.VERTICAL, false);
        mGridView.setLayoutManager(mLayoutManager);
        int spacing = ScreenUtils.dpToPxInt(mContext, 8);

        // The old decoration is removed first so that repeated calls do not stack offsets.
        if (decoration != null) {
            mGridView.removeItemDecoration(decoration);
        }

        decoration = new GridSpacingItemDecoration(maxColumn, spacing, false);
        mGridView.addItemDecoration(decoration);

    }

    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            // The edge mode adds left spacing and bottom spacing to every cell, and top spacing
            // only to the first row. No right offset is set. This class always passes false.
            if (includeEdge) {
                outRect.left = spacing;

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Splits the gap so adjacent cells sum to spacing. With 8px and 3 columns: column
                // 0 gets 0/6, column 1 gets 2/3, column 2 gets 5/0. So both inner gaps are 6+2 and
                // 3+5, which is 8.
                outRect.left = spacing * column / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                // Only rows after the first get top spacing, which leaves no gap above the grid.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    public void updateSelectString(String selectGz) {
        // A full refresh, so every cell rebinds against the new selection.
        mAdapter.setSelectString(selectGz);
        mAdapter.notifyDataSetChanged();
    }
}
