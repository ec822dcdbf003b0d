/*
 * Shows a paged, pull-to-refresh list of series entities fetched through CarFilterHotServant, with
 * an error layout covering the list until the first data arrives. Each request's callback updates
 * mHotCarEntities, and fillUiData hands that list to the adapter. mPageIndex is the shared page
 * state: refresh resets it to 1 and replaces the list, load-more increments it and appends, and a
 * failed load-more steps it back. isFirst stays true until the first successful fill; until then
 * failures and empty results show the error layout, and the fragment becoming visible triggers a
 * fetch.
 */
package com.calbedor.main.car.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.SeriesMainActivity;
import com.calbedor.main.car.adapter.CarFilterHotAdapter;
import com.calbedor.main.car.bean.CarFilterHotSeriesEntitiy;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.servant.CarFilterHotServant;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选结果页热销车系Fragment
 */
public class CarFilterHotFragment extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, RefreshableView.OnRefreshListener {
    /**
     * 热销车系
     */
    private TextView mHotLable;
    /**
     * Backing list for the adapter and the lookup source for onItemClick. A non-load-more response
     * replaces it with a new list object rather than clearing it.
     */
    private List<SeriesEntity> mHotCarEntities;

    /**
     * 热销车系 列表
     */
    private AHRefreshableListView mRefreshListView;// 可刷新可加载的列表

    private CarFilterHotAdapter mAdapter;

    /**
     * Holds only the most recent request, because each getHotSeries call overwrites it; onDestroy
     * releases this one.
     */
    CarFilterHotServant mCarFilterHotServant;

    /**
     * 1-based; it is decremented again when a load-more request fails.
     */
    private int mPageIndex; // 当前页码
    private final int mPageSize = 20;// 每次加载多少

    private View diver;
    /**
     * True until fillUiData first passes a list to the adapter.
     */
    private boolean isFirst;
    private AHErrorLayout mErrorLayout;//缺省页

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openThread = false;
        isFirst = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_car_filter_hot, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        initData();

    }

    /**
     * 初始化view
     *
     * @param v
     */
    private void initView(View v) {
        diver = v.findViewById(R.id.car_filter_hot_diver);
        mHotLable = (TextView) v.findViewById(R.id.car_filter_hot_lable);
        mRefreshListView = (AHRefreshableListView) v.findViewById(R.id.car_filter_hot_list);
        mErrorLayout = (AHErrorLayout) v.findViewById(R.id.loadingLayout);
        // 加载中
        mErrorLayout.setErrorType(4);
        onSkinChangedFragment();
    }

    /**
     * Colours are looked up by resource name on each call, so calling this again restyles the
     * views. mAdapter is still null when initView calls this, because initData runs afterwards.
     */
    public void onSkinChangedFragment() {
        mHotLable.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor01"));
        diver.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor33"));
        mRefreshListView.setDivider(new ColorDrawable(ResUtil.getColor(getActivity(), "ahlib_bgcolor33")));
        mRefreshListView.setDividerHeight(1);
        ((ListView) mRefreshListView.getListView()).setSelector(ResUtil.getDrawable(getActivity(), "ahlib_bg_list_item"));
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The list and adapter are created even when no request is sent, so setMenuVisibility can
     * fetch into them later.
     */
    private void initData() {
        mHotCarEntities = new ArrayList<SeriesEntity>();
        mAdapter = new CarFilterHotAdapter(getActivity());
        mRefreshListView.setAdapter(mAdapter);
        mAdapter.setList(mHotCarEntities);
        mPageIndex = 1;

        if (isMenuVisable()) {
            // The first page may be served from cache, and the result is written to cache.
            getHotSeries(mPageIndex, mPageSize, false, AHBaseServant.ReadCachePolicy.ReadCacheAndNet, true);
        }
    }

    /**
     * 网络请求数据
     */
    private void getHotSeries(final int pageIndex, int pageSize,
                              final boolean loadMore, AHBaseServant.ReadCachePolicy readCachePolicy, boolean isAddCache) {

        mCarFilterHotServant = new CarFilterHotServant(pageIndex, pageSize, readCachePolicy, isAddCache);
        mCarFilterHotServant.getFilterCarResultData(new ResponseListener<CarFilterHotSeriesEntitiy>() {
            @Override
            public void onReceiveData(CarFilterHotSeriesEntitiy data, EDataFrom eDataFrom, Object o) {
                // The response can arrive after the fragment is detached; without this guard the
                // views and getActivity would be touched while detached.
                if (isAdded()) {
                    //  数据加载完成后，列表可以刷新
                    mRefreshListView.onRefreshComplete();
                    // 加载完成
                    mRefreshListView.onLoadMoreComplete();
                    if (data != null) {
                        //筛选之后的结果
                        List<SeriesEntity> seriesEntities = new ArrayList<SeriesEntity>();
                        // Copied into a new list, so appending later pages never changes the
                        // response object.
                        seriesEntities.addAll(data.getCarEntities());

                        // With a page size of 20, a page of 13 items hides the footer and stops
                        // load-more, while a page of 20 shows the footer. Load-more is still
                        // turned off below if that page is the last one.
                        if (seriesEntities.size() < mPageSize) {//条数小于每页条数，不显示加载更多
                            mRefreshListView.showFooter(false);
                            mRefreshListView.setLoadMoreEnabled(false);
                        } else {
                            mRefreshListView.showFooter(true);
                        }
                        if (data.getPageindex() == data.getTotalPagecount()) {//最大页码等与当前页数
                            mRefreshListView.setLoadMoreEnabled(false);
                        }

                        // Load-more appends to the same list; a refresh or first load swaps in the
                        // new page.
                        if (loadMore) {
                            mHotCarEntities.addAll(seriesEntities);
                        } else {
                            mHotCarEntities = seriesEntities;
                        }
                        fillUiData();
                    }
                }

            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                if (isAdded()) {
                    mRefreshListView.onRefreshComplete();
                    // 加载完成
                    mRefreshListView.onLoadMoreComplete();
                    // Once data has been shown, a failure leaves the current list visible instead
                    // of covering it with the error layout.
                    if (isFirst) {
                        // 网络错误
                        mErrorLayout.setErrorType(1);
                    }

                    // Undoes the increment from onLoadMore, so the next load-more asks for the
                    // same page again. For example, a failure on page 3 sets the index back to 2,
                    // and the next attempt requests 3.
                    if (loadMore) {
                        mPageIndex--;
                    }
                }
            }
        });
    }

    private void initListener() {
        mRefreshListView.setOnItemClickListener(this);
        mRefreshListView.setOnRefreshListener(this);

        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the current page index as a fresh load, so the result replaces the
                // list.
                getHotSeries(mPageIndex, mPageSize, false, AHBaseServant.ReadCachePolicy.ReadCacheAndNet, true);
            }
        });
    }

    private void fillUiData() {
        // An empty result before the first fill shows the empty state; after that, an empty result
        // is handed to the adapter as is.
        if (mHotCarEntities.size() == 0 && isFirst) {
            // 无数据
            mErrorLayout.setErrorType(3);
        } else {
            mErrorLayout.dismiss();
            mAdapter.setList(mHotCarEntities);
            isFirst = false;
        }


    }

    @Override
    public void onClick(View view) {
        // Pressing the loading layout starts the list's own refresh, which ends in onRefresh.
        switch (view.getId()) {
            case R.id.loadingLayout:
                mRefreshListView.startRefreshing();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is used directly as the index into mHotCarEntities.
        SeriesEntity seriesEntity = mHotCarEntities.get(position);
        if (seriesEntity != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SeriesMainActivity.class);
            intent.putExtra("seriesentity", seriesEntity);
            startActivity(intent);

            // Records an analytics event after the series page is opened.
            UMengHelper.addUMengCount("v400_car",
                    "\u627e\u8f66-\u7b5b\u9009\u7ed3\u679c\u9875-\u8fdb\u8f66\u7cfb\u7efc\u8ff0");
        }


    }

    @Override
    public void onRefresh() {
        // Load-more is switched back on because an earlier last-page response may have turned it
        // off.
        mRefreshListView.setLoadMoreEnabled(true);
        mPageIndex = 1;
        getHotSeries(mPageIndex, mPageSize, false, AHBaseServant.ReadCachePolicy.ReadCacheAndNet,true);
        addPv();
    }

    @Override
    public void onLoadMore() {
        mPageIndex++;
        // Later pages skip the cache and are not stored in it.
        getHotSeries(mPageIndex, mPageSize, true, AHBaseServant.ReadCachePolicy.ReadNetOnly,false);
        addPv();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Fetches when the fragment becomes visible before any data has been shown; the getView
        // check keeps the request from running before the views exist. initData covers the case
        // where the fragment is already visible when its view is created.
        if (menuVisible && isFirst && getView() != null) {
            getHotSeries(mPageIndex, mPageSize, false, AHBaseServant.ReadCachePolicy.ReadCacheAndNet, true);
        }
        super.setMenuVisibility(menuVisible);
    }

    private void addPv() {
        // Page-view counting is passed to the parent only when the parent is a CarFilterFragment.
        if (getParentFragment() instanceof CarFilterFragment) {
            ((CarFilterFragment) getParentFragment()).addPv();
        }
    }

    @Override
    public void onDestroy() {
        // The list is nulled here, and the response callbacks rely on isAdded to avoid touching it
        // afterwards.
        if (mHotCarEntities != null) {
            mHotCarEntities.clear();
            mHotCarEntities = null;
        }
        RequestUtil.releaseRequest(mCarFilterHotServant);
        super.onDestroy();
    }
}
