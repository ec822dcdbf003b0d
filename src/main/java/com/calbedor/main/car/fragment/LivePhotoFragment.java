/*
 * Shows a paged, pull-to-refresh list of live photo entries for the series and spec taken from the
 * fragment arguments, and opens a video detail page when a row is tapped. Every load goes through
 * loadLivePhotoData. Page id "0" replaces the adapter's list, and any other id appends to it. The
 * page id returned with each result becomes the cursor for the next load-more. An error layout
 * covers the list while it is empty and the request failed or returned nothing, and page-view
 * tracking is begun and ended in pairs around resume, pause, visibility changes and each reload.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.commonlib.view.refreshableview.tipview.RefreshableTopView;
import com.calbedor.commonlib.view.refreshableview.tipview.RefreshableTopViewHolder;
import com.calbedor.commonlib.view.refreshableview.tipview.TipViewController;
import com.calbedor.main.car.R;
import com.calbedor.main.car.adapter.LivePhotoAdapter;
import com.calbedor.main.car.bean.LivePhotoEntity;
import com.calbedor.main.car.bean.LivePhotoResult;
import com.calbedor.main.car.servant.LivePhotoListServant;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVLivePhotoUtils;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.List;

public class LivePhotoFragment extends BaseFragment  implements RefreshableTopViewHolder, AdapterView.OnItemClickListener,
        RefreshableView.PullToRefreshCallback, RefreshableView.LoadMoreCallback{

    public static final String KEY_SERIES_ID = "key_series_id";
    public static final String KEY_SPEC_ID = "key_spec_id";
    /**
     * "0" is also the page id that makes a load replace the list rather than append, so it stands
     * for the first page.
     */
    private String mSeriesId = "0";
    private String mSpecId = "0";
    private int mFromType;
    /**
     * Cursor for the next load-more, reset to "0" on refresh and overwritten by each successful
     * response; a response carrying "25" makes the next onLoadMore request "25".
     */
    private String mPageId = "0";
    private AHRefreshableListView vListView;
    private RefreshableTopView mTipView;
    private AHErrorLayout vErrorLayout;
    private BaseFragmentActivity mActivity;
    /**
     * Replaced by a new servant on every load, so onDestroy releases the one from the latest
     * request.
     */
    private LivePhotoListServant mLivePhotoServant;
    private LivePhotoAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be a BaseFragmentActivity and throws
        // ClassCastException otherwise.
        mActivity = (BaseFragmentActivity) getActivity();
        initBundleParams();
        setPvEnabled(false);
    }

    private void initBundleParams() {
        Bundle bundle = getArguments();
        if(bundle != null){
            // Bundle.getString returns null for an absent key, so a missing key replaces the "0"
            // default with null.
            mSeriesId = bundle.getString(KEY_SERIES_ID);
            mSpecId = bundle.getString(KEY_SPEC_ID);
            // Without this key getInt yields 0.
            mFromType = bundle.getInt("M_FROM_KEY");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View containerView = inflater.inflate(R.layout.car_live_photo, container, false);
        // initView must run before initData, because initData uses vListView and vErrorLayout.
        initView(containerView);
        initData();
        return containerView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        // Begins page-view tracking only while the fragment is the one the user sees, matching the
        // guarded end call in onPause.
        if(getUserVisibleHint()) {
            PVLivePhotoUtils.pvLivePhotoBegin(mSeriesId, mSpecId, "" + mFromType);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RequestUtil.releaseRequest(mLivePhotoServant);
    }

    private void initView(View containerView){
        mTipView = (RefreshableTopView) containerView.findViewById(R.id.error_tip_view);
        vListView = (AHRefreshableListView) containerView.findViewById(R.id.live_photo_list);
        vListView.setDividerHeight(1);
        vListView.setPullToRefreshCallback(this);
        vListView.setLoadMoreCallback(this);
        vListView.setOnItemClickListener(this);
        // Only onScroll does work: the first visible row is forwarded to the tip view.
        vListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mTipView.onScroll(view, firstVisibleItem);
            }

        });
        vErrorLayout = (AHErrorLayout) containerView.findViewById(R.id.live_photo_error);
        vErrorLayout.setNoDataContent("暂无内容");
        // Retry from both the failure state and the no-data state reloads from page "0".
        vErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener(){
            @Override
            public void onFailStatusAction(View v) {
                loadLivePhotoData("0");
            }

            @Override
            public void onNoDataStatusAction(View v) {
                loadLivePhotoData("0");
            }

        });
        // Shown at creation until the first response sets the state; failure later uses type 1 and
        // an empty result type 3.
        vErrorLayout.setErrorType(4);
        vErrorLayout.setVisibility(View.VISIBLE);
    }

    private void initData(){
        // A null adapter means the first view creation: the list starts empty and the current page
        // is fetched. Otherwise the view is being rebuilt while this fragment kept its adapter, so
        // the existing rows are reattached without a new request.
        if(mAdapter == null) {
            mAdapter = new LivePhotoAdapter(mActivity);
            List<LivePhotoEntity> entities = new ArrayList<LivePhotoEntity>();
            mAdapter.setList(entities);
            vListView.setAdapter(mAdapter);
            loadLivePhotoData(mPageId);
        } else {
            vListView.setAdapter(mAdapter);
            vErrorLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Re-reads the arguments, so a caller can change series or spec in the Bundle and then reload
     * from page "0".
     */
    public void refreshDataFragment() {
        initBundleParams();
        mPageId = "0";
        loadLivePhotoData(mPageId);

    }

    private void loadLivePhotoData(final String pageId){
        mLivePhotoServant = new LivePhotoListServant();
        ResponseListener<LivePhotoResult> listener = new ResponseListener<LivePhotoResult>() {

            @Override
            public void onFailure(AHError error, Object bindData) {
                super.onFailure(error, bindData);
                // Callbacks can arrive after the fragment has left its activity; this guard keeps
                // views and resources untouched then.
                if(isAdded() && !isRemoving()) {

                    // With no rows the full error layout appears; with rows already shown only a
                    // network-error tip appears, so the existing list stays visible.
                    if (mAdapter.isEmpty()) {
                        vErrorLayout.setErrorType(1);
                        vErrorLayout.setVisibility(View.VISIBLE);
                    } else {
                        showNetErrorSnackBar();
                        vErrorLayout.setVisibility(View.GONE);
                    }
                    // Passing null keeps the footer and load-more settings as they are and only
                    // ends the refresh and load-more indicators.
                    resetListViewState(null);
                }
            }

            @Override
            public void onReceiveData(LivePhotoResult livePhotoResult, EDataFrom from, Object bindData) {
                if (isAdded() && !isRemoving()) {
                    resetListViewState(livePhotoResult);
                    // Decided by the page that was requested, not by the response: "0" replaces
                    // the list, and anything else appends to it.
                    boolean isRefresh = "0".equals(pageId);
                    if(isRefresh){
                        mAdapter.setList(livePhotoResult.entities);
                    }else {
                        mAdapter.loadMoreData(livePhotoResult.entities);
                    }

                // Runs after the list update, so the next onLoadMore asks for the page after the
                // one just received.
                mPageId = livePhotoResult.pageId;

                if(mAdapter.isEmpty()){
                    vErrorLayout.setErrorType(3);
                    vErrorLayout.setVisibility(View.VISIBLE);
                }else{
                    vErrorLayout.setVisibility(View.GONE);
                    }
                }
            }

            private void resetListViewState(LivePhotoResult livePhotoResult) {
                if (vListView != null) {
                    if (livePhotoResult != null) {
                        // isLoadMore from the response decides whether load-more stays on; false
                        // shows the no-more footer and turns off both automatic and manual
                        // load-more.
                        if (livePhotoResult.isLoadMore) {
                            vListView.showFooter(false);
                            vListView.setAutoLoadMore(true);
                            vListView.setLoadMoreEnabled(true);
                        } else {
                            vListView.showFooterInfoNoMore();
                            vListView.setAutoLoadMore(false);
                            vListView.setLoadMoreEnabled(false);
                        }
                    }
                // Both completions are called whichever request ran, so the refresh header and the
                // load-more footer both stop.
                vListView.onLoadMoreComplete();
                vListView.onRefreshComplete();
                }
            }
        };
        mLivePhotoServant.requestData(mSeriesId, mSpecId, pageId, listener);
    }

    @Override
    public void onSkinChangedFragment() {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = mAdapter.getItem(position);
        if (item instanceof LivePhotoEntity) {
            LivePhotoEntity livePhotoEntity = (LivePhotoEntity)item;
            SchemaInvokeUtil.invokeVideoDetail(getActivity(), String.valueOf(livePhotoEntity.id),
                    livePhotoEntity.title, "1", "13", mSeriesId);
            // Position is reported 1-based, so the first row is sent as "1".
            PVLivePhotoUtils.recordShipaiClickPV(mSeriesId, mSpecId, String.valueOf(livePhotoEntity.id), String.valueOf(position+1));
        }
    }

    @Override
    public RefreshableTopView getRefreshableTopView() {
        return mTipView;
    }


    @Override
    public boolean onPullToRefresh(boolean isUserManual) {
        mPageId = "0";
        loadLivePhotoData(mPageId);
        // addPv ends the current page-view record and starts a new one, so each reload counts as a
        // new view.
        addPv();
        return true;
    }

    @Override
    public boolean onLoadMore(boolean isUserManual) {
        loadLivePhotoData(mPageId);
        addPv();
        return true;
    }

    private void showNetErrorSnackBar() {
        // The tip appears only while the fragment is attached and visible, and stays for 2000 ms.
        if (isAdded() && !isRemoving() && getUserVisibleHint()) {
            TipViewController.showTip(this, getResources().getString(R.string.network_error_info), 2000L);
        }
    }

    private void addPv() {
        PVLivePhotoUtils.pvLivePhotoEnd();
        PVLivePhotoUtils.pvLivePhotoBegin(mSeriesId, mSpecId, ""+mFromType);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends tracking only under the same visibility condition onResume used to begin it,
        // keeping begin and end calls paired.
        if(getUserVisibleHint()) {
            PVLivePhotoUtils.pvLivePhotoEnd();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before attachment the hint can change without tracking; onResume begins it later if the
        // fragment is visible then.
        if(isAdded()) {
            if (isVisibleToUser) {
                PVLivePhotoUtils.pvLivePhotoBegin(mSeriesId, mSpecId, "" + mFromType);
            } else {
                PVLivePhotoUtils.pvLivePhotoEnd();
            }
        }
    }
}
