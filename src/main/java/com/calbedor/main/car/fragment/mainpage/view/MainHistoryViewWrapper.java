/*
 * Fills the home page's browsing-history strip and reports when it is shown and when an entry is
 * tapped. updateHistoryPart reads the history on a worker thread and trims it to ITEM_MAX entries.
 * onRefreshUI then posts back to the UI thread, which either fills the adapter and shows the strip
 * or hides the strip and shows the bottom padding instead. The show page view depends on three
 * flags: setUserVisibleHint sets tab visibility and clears hasRecord, onScroll sets whether the
 * container is on screen, and both call tryRecordHistoryShowPV, so the event fires at most once
 * per visible period. Clicks read a Series and its position from the tapped view's tags, open that
 * series' page and record a click page view chosen by the presenter's source type.
 */
package com.calbedor.main.car.fragment.mainpage.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.adapter.HomeHistoryLabelAdapter;
import com.calbedor.main.car.bean.Series;
import com.calbedor.main.car.fragment.mainpage.persenter.MainPageCarPersenter;
import com.calbedor.main.car.owner.utils.CarCollectDisposer;
import com.calbedor.main.car.util.CommonLocationUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVFindCarHomeUtils;
import com.calbedor.main.car.view.BaseHRecyclerView;

import java.util.List;

//历史PART
class MainHistoryViewWrapper extends AbsMainViewWrapper<MainPageCarPersenter> implements View.OnClickListener {

    private ViewGroup mHistoryContainer;
    private BaseHRecyclerView mHRecyclerView;
    private TextView mHistoryTitle;
    private View mHeadBottomPadding;

    /**
     * Upper bound on entries shown; for example, 15 stored records become the first 10 through
     * subList in loadDatas.
     */
    private static final int ITEM_MAX = 10;
    private boolean isUIVisible;//当前UI是可见的(tab选中的)
    private boolean isInWindows;//在屏幕内
    /**
     * Cleared on every visibility change, so each period in which the tab is visible can record
     * the show page view once.
     */
    private boolean hasRecord;//本次可见，是否有坚持过曝光

    public MainHistoryViewWrapper(Activity activity, View headView, MainPageCarPersenter presenter) {
        super(activity, headView, presenter);
        initView();
    }

    private HomeHistoryLabelAdapter mAdapter;

    private void initView() {

        mHistoryContainer = (ViewGroup) headView.findViewById(R.id.layout_history);
        mHRecyclerView = (BaseHRecyclerView) headView.findViewById(R.id.history_home_recyclerview);
        mHistoryTitle = (TextView) headView.findViewById(R.id.tv_home_history);
        mHeadBottomPadding = headView.findViewById(R.id.head_bottom_padding);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHRecyclerView.setLayoutManager(layoutManager);
        // Applies negative left offsets, so neighbouring items overlap.
        VideoItemDecoration itemDecoration = new VideoItemDecoration();
        mHRecyclerView.addItemDecoration(itemDecoration);

        // The wrapper itself is passed in as the click listener, and onClick below expects views
        // tagged with a Series and a position.
        mAdapter = new HomeHistoryLabelAdapter(this);
        mHRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void updateHistoryPart() {
        loadDatas();
    }


    private void loadDatas() {
        // The history read runs off the main thread, so the UI changes in onRefreshUI must be
        // posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The flag is true only when the presenter's source type is the new-energy one.
                List<Series> data = CarCollectDisposer.getHistoryData(getPresenter().getFromType() == MainPageCarPersenter.FROM_NEWENERGY_KEY);
                // subList returns a view of the loaded list that keeps only indexes 0 to 9.
                if (data.size() > ITEM_MAX) {
                    data = data.subList(0, ITEM_MAX);
                }
                onRefreshUI(data);
            }
        }).start();

    }


    private void onRefreshUI(final List<Series> list) {
        // Checked on the worker thread before posting, so nothing is posted once the activity is
        // finishing or absent.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty list leaves the adapter's previous data in place and only swaps the
                // container for the padding view.
                if (CollectionUtils.isEmpty(list)) {
                    mHistoryContainer.setVisibility(View.GONE);
                    mHeadBottomPadding.setVisibility(View.VISIBLE);
                } else {
                    mHistoryContainer.setVisibility(View.VISIBLE);
                    mHeadBottomPadding.setVisibility(View.GONE);
                    mAdapter.updateData(list);
                }
            }
        });
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // The container's on-screen state is checked only while list item 0, the header, is the
        // first visible item. At any other scroll position it counts as out of the window.
        isInWindows = firstVisibleItem == 0 ? CommonLocationUtil.isInWindows(mHistoryContainer) : false;
        tryRecordHistoryShowPV();
    }


    @Override
    public void onClick(View v) {
        // Both the default tag and the layout_item_part tag must be set, otherwise the click is
        // ignored.
        if (v.getTag() != null && v.getTag(R.id.layout_item_part) != null) {
            Series series = (Series) v.getTag();
            int position = (int) v.getTag(R.id.layout_item_part);

            if (series != null) {
                // The numeric id is turned into a string by concatenating it with an empty string.
                SchemaInvokeUtil.invokeSeriesMain(activity, series.getId() + "", series.getName());
                //车系主页-车型库浏览历史点击PV ,新能源车历史浏览点击
                recordClickPV(series, position);
            }
        }
    }




    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        isUIVisible = isVisibleToUser;
        hasRecord = false;
        tryRecordHistoryShowPV();
    }

    private void tryRecordHistoryShowPV() {
        // Example: the tab is visible but the list is scrolled away, so nothing is recorded;
        // scrolling back to the top records once, and later scrolls do not record again until the
        // hint changes.
        if (isUIVisible && isInWindows && !hasRecord) {
            hasRecord = true;
            recordShowPV();
        }
    }

    private void recordShowPV() {
        if (getPresenter().getFromType() == MainPageCarPersenter.FROM_NEWENERGY_KEY) {
            PVFindCarHomeUtils.pvNewEnergyHistoryShow();
        } else {
            PVFindCarHomeUtils.pvCarHistoryShow();
        }
    }

    private void recordClickPV(Series series, int position) {
        if (getPresenter().getFromType() == MainPageCarPersenter.FROM_NEWENERGY_KEY) {
            PVFindCarHomeUtils.pvEnergyHistoryClick(series.getId(), 0, position);
        } else {
            PVFindCarHomeUtils.pvHistoryClick(series.getId(), 0, position);
        }
    }


    public class VideoItemDecoration extends RecyclerView.ItemDecoration {
        private int mDividerWidth;

        public VideoItemDecoration() {
            // -20dp is converted to pixels, giving a negative width that pulls each item left over
            // its neighbour.
            mDividerWidth = ScreenUtils.dpToPxInt(activity, -20);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // 给条目设置偏移量，类似给margin
            if (parent.getChildAdapterPosition(view) > 0) {
                // Items after the first get the full negative offset. The first gets a third of
                // it; for example, with -60px that is -60px for the others and -20px for the
                // first.
                outRect.left = mDividerWidth;
            } else {
                outRect.left = mDividerWidth / 3;
            }
        }

    }
}
