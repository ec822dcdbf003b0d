/*
 * Shows a "guess you like" list of car series loaded only from the local cache, and records which
 * rows the user saw. onViewCreated starts the cache read through FindCarHomeIntelServant, and the
 * listener passes the series list to onRefreshUI. On failure it passes an empty list instead.
 * onRefreshUI numbers each bean, fills the adapter and posts handler message 5 when rows arrived,
 * or 3 when there are none. Exposure goes through a reporter that checkExposureReporter builds
 * lazily over the ListView and the adapter's list. Stores of visible rows are queued on the first
 * data load, on resumes after the first pause and when scrolling settles, and onPause reports
 * them. Tapping a row logs the click and opens the series detail.
 */
package com.calbedor.main.car.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.CarCommonSupportActivity;
import com.calbedor.main.car.adapter.GuessYouLikeAdapter;
import com.calbedor.main.car.bean.CarMainIntelBean.BrandBean;
import com.calbedor.main.car.bean.CarMainIntelBean.CarMainIntelBean;
import com.calbedor.main.car.servant.FindCarHomeIntelServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.stats.exposure.BaseCarEntity;
import com.calbedor.main.car.stats.exposure.ExposureAssistantImpl;
import com.calbedor.main.car.stats.exposure.ExposureContract;
import com.calbedor.main.car.stats.exposure.ExposureReporterImpl;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVAttentionFollowUtils;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.List;

/**
 * 车系- 猜你喜欢
 *
 */
public class GuessYouLikeFragment<T> extends BaseFragment implements AdapterView.OnItemClickListener {


    private AHRefreshableListView vList;
    private GuessYouLikeAdapter mAdapter;
    private static final String TAG = "GuessYouLikeFragment";
    private FindCarHomeIntelServant carHomeIntelServant;
    private boolean isFirstVisible;
    private ExposureContract.Reporter mReporter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays true until the first onPause. The first store is then queued by onRefreshUI, and
        // later ones by onResume, so the first showing is not queued from both places.
        isFirstVisible = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.attention_list_layout, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        // initView runs on every onCreateView, and an existing reporter is bound to the previous
        // list and adapter. Its pending store is cancelled and the reporter is dropped, so that
        // checkExposureReporter builds a new one over the new views.
        if (mReporter != null) {
            mReporter.cancelStoreVisible();
            mReporter = null;
        }
        mErrorLayout = (AHErrorLayout) v.findViewById(R.id.attention_series_list_errorlayout);
        mErrorLayout.setNoDataContent("暂无数据");
        mErrorLayout.getNoDataTextView().setTypeface(Typeface.DEFAULT_BOLD);
        vList = (AHRefreshableListView) v.findViewById(R.id.attention_series_list);
        vList.setBackground(null);
        ((ListView) vList.getListView()).setSelector(R.drawable.bg_listview_item_selector);
        mAdapter = new GuessYouLikeAdapter(getActivity());
        vList.setAdapter(mAdapter);
        // The list is filled once from the cache, so pull-to-refresh and load-more are turned off.
        // onRefreshUI still calls onRefreshComplete.
        vList.setPullRefreshEnabled(false);
        vList.setLoadMoreEnabled(false);


        vList.setOnItemClickListener(this);
        vList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change cancels a pending store. A new one is queued with 1000
                // only when the list reaches SCROLL_STATE_IDLE, and only while the page is visible to
                // the user.
                if (getUserVisibleHint()&&checkExposureReporter()) {
                    mReporter.cancelStoreVisible();
                    if (scrollState == SCROLL_STATE_IDLE) {
                        mReporter.notifyStoreVisible(1000);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Posts message 4 to the base fragment's handler before any data is requested. onRefreshUI
        // later posts 5 or 3, depending on whether rows arrived.
        getHander().sendEmptyMessage(4);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof CarCommonSupportActivity) {
            ((CarCommonSupportActivity) getActivity()).getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        }
        // The load starts only after the views exist, because onRefreshUI uses vList, mAdapter and
        // the error layout.
        loadLikeDatasFromCache();
    }

    private void loadLikeDatasFromCache() {
        // The servant is kept across view rebuilds and built with the ReadCacheOnly policy.
        // onDestroy detaches its listener and releases it.
        if (carHomeIntelServant == null) {
            carHomeIntelServant = new FindCarHomeIntelServant(AHBaseServant.ReadCachePolicy.ReadCacheOnly, false);
        }

        carHomeIntelServant.getCarIntelData(new NetResponseListener() {
            @Override
            public void onStart(Object Tag) {
            }

            @Override
            public void onResponse(int MojorKey, Object data, EDataFrom dataSource, Object tag) {
                Log.d(TAG, "onResponse: " + data);
                // Assumes the payload is a CarMainIntelBean. onRefreshUI casts every element of
                // the series list to BrandBean, so the list must hold BrandBean objects.
                onRefreshUI((List<T>) ((CarMainIntelBean) data).getSerieslist());
            }

            @Override
            public void onFailed(int MojorKey, AHError ahError, Object tag) {
                Log.d(TAG, "onFailed: ");
                // A failed read is handled like an empty result: onRefreshUI posts message 3 and
                // the adapter keeps its old data.
                onRefreshUI(new ArrayList());
            }

        });
    }


    private void onRefreshUI(List<T> resultBean) {

        Activity activity = getActivity();

        // The callback can arrive after the fragment has been detached or is being removed.
        // Returning early keeps it from touching views that no longer belong to a live screen.
        if (activity==null||!isAdded()||isRemoving()){
            return;
        }

        vList.onRefreshComplete();
        if (resultBean != null && resultBean.size() > 0) {
            getHander().sendEmptyMessage(5);
            // Stores each row's index on its bean before the adapter receives the list. For
            // example, the third series gets position 2.
            for (int i = 0; i < resultBean.size(); i++) {
                BrandBean brandBean = (BrandBean) resultBean.get(i);
                brandBean.position = i;
            }
            mAdapter.initData(resultBean);
        } else {
            getHander().sendEmptyMessage(3);
        }
        // Only the first arrival of data queues an immediate store. After the first pause,
        // onResume does this instead.
        if (checkExposureReporter()&&isFirstVisible){
            mReporter.notifyStoreVisible(0);
        }
    }



    @Override
    protected AHErrorLayout getErrorLayout() {
        return mErrorLayout;
    }

    @Override
    public void onSkinChangedFragment() {

    }
    @Override
    public void onDestroy() {
        // The listener is cleared before the request is released, so a response arriving late
        // cannot call back into the destroyed fragment.
        if (carHomeIntelServant != null) {
            carHomeIntelServant.setNetResponseListener(null);
            RequestUtil.releaseRequest(carHomeIntelServant);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        PVAttentionFollowUtils.pvHomeBegin("car_shouye_guess_like");
        // Resumes after the first pause queue an immediate store of the rows now on screen.
        if (checkExposureReporter()&&!isFirstVisible){
            mReporter.notifyStoreVisible(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PVAttentionFollowUtils.pvHomeEnd("car_shouye_guess_like");
        if (checkExposureReporter()){
            // Reports first, so the stored visible rows are sent, and then cancels any delayed
            // store still queued by scrolling.
            mReporter.notifyReportVisible();
            mReporter.cancelStoreVisible();
        }
        isFirstVisible=false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions at or beyond the adapter count are ignored, and so are items that are not
        // BrandBean.
        if (position < mAdapter.getCount()) {
            Object object = mAdapter.getItem(position);
            if (object != null&&object instanceof BrandBean) {

                BrandBean mItem= (BrandBean) object;
                String seriesId = mItem.getSeriesid() + "";
                String name = mItem.getSeriesname();
                // The click is logged with a 1-based rank, so the top row is reported as 1.
                PVAttentionFollowUtils.car_first_page_guess_like_clickPv("car_first_page_guess_like", seriesId, position + 1,mItem.getPvid());
                // Opens the series detail with request code 1000. onActivityResult only hands the
                // result on to the superclass.
                SchemaInvokeUtil.invokeSeriesDetail(this, seriesId, name,1000);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     *  曝光
     */
    private boolean checkExposureReporter() {
        // Creates the reporter lazily once the list and adapter exist, then keeps it until the view
        // is rebuilt. The result is false only before initView has run.
        boolean isReporterReady = false;
        if (mReporter != null) {
            isReporterReady = true;
        } else if (vList != null && mAdapter != null) {
            // The assistant reads visible rows from the ListView and the adapter's mList. The
            // entities it collects are forwarded to pvFirstVisibleShow.
            ExposureContract.Assistant assistant = new ExposureAssistantImpl((ListView) vList.getListView(), mAdapter.mList) {
                @Override
                public void reportExposureData(List<BaseCarEntity> adEntities) {
                    PVAttentionFollowUtils.pvFirstVisibleShow(adEntities);
                }
            };
            mReporter = new ExposureReporterImpl();
            mReporter.bindDataCaptor(assistant);
            isReporterReady = true;
        }
        return isReporterReady;
    }

}
