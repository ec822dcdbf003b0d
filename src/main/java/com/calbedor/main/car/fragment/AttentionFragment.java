/*
 * Lists the car series and specs the user follows, shown as promotion entries. On view creation it
 * first syncs favourites from the server when the user is logged in and online; either way it then
 * reads series and spec rows from the local database on a background thread. Their ids and
 * timestamps become two comma-separated strings, and SeriesPromotionServant fetches promotion
 * beans for them that fill CarAttentionAdapter. mLastTotalCount remembers how many rows were sent,
 * so onResume reloads only when the stored count changes. Advised lifecycle methods build AspectJ
 * join points so the tracing and UI-analysis aspects run before their bodies.
 */
package com.calbedor.main.car.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.tools.NetUtil;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.CarCommonSupportActivity;
import com.calbedor.main.car.adapter.CarAttentionAdapter;
import com.calbedor.main.car.bean.DBTypeEnum;
import com.calbedor.main.car.bean.Series;
import com.calbedor.main.car.bean.SeriesPromotionBean;
import com.calbedor.main.car.bean.Spec;
import com.calbedor.main.car.owner.utils.CarCollectDisposer;
import com.calbedor.main.car.servant.SeriesPromotionServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.stats.exposure.ExposureContract;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVAttentionFollowUtils;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * T is unchecked: database rows are cast to Series or Spec, and adapter items to
 * SeriesPromotionBean.
 */
public class AttentionFragment<T> extends BaseFragment implements AdapterView.OnItemClickListener {

    // join point metadata for the tracing and UI-analysis aspects
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;

    private AHRefreshableListView vList;
    private boolean isFirstVisible;
    private CarAttentionAdapter mAttentionAdapter;
    /**
     * Sum of series and spec rows sent in the last promotion request; it keeps its old value when
     * both lists come back empty.
     */
    private int mLastTotalCount;
    private ExposureContract.Reporter mReporter;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the static signature descriptors that onCreate, onCreateView and onResume pass to
     * Factory.makeJP; it runs from the static initializer so they exist before any instance call.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("AttentionFragment.java", AttentionFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calbedor.main.car.fragment.AttentionFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 58);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.car.fragment.AttentionFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 64);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calbedor.main.car.fragment.AttentionFragment", "", "", "",
                "void"), 290);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The tracer is told about the fragment before the base class does its own setup.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
        isFirstVisible = true;
    }

    /**
     * The original onCreateView body, reached only through AttentionFragment$AjcClosure1 when the
     * aspect proceeds.
     */
    static final View onCreateView_aroundBody0(AttentionFragment ajc$this, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint point) {
        View rootView = inflater.inflate(R.layout.attention_list_layout, container, false);
        ajc$this.initView(rootView);
        return rootView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        // The element order here must match the casts in AttentionFragment$AjcClosure1.run.
        Object[] os = {this, inflater, container, savedInstanceState, point};
        return injector.aroundAllFragmentCreateView(new AttentionFragment$AjcClosure1(os)
                .linkClosureAndJoinPoint(69648));
    }

    private void initView(View rootView) {
        // mErrorLayout is inherited from BaseFragment and also returned by getErrorLayout.
        mErrorLayout = (AHErrorLayout) rootView.findViewById(R.id.attention_series_list_errorlayout);
        mErrorLayout.setNoDataContent("暂无关注车系");
        mErrorLayout.getNoDataTextView().setTypeface(Typeface.DEFAULT_BOLD);
        mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                // Retrying after a failure reloads from the database only; it does not sync again.
                loadDatas();
            }

            @Override
            public void onNoDataStatusAction(View view) {

            }
        });

        vList = (AHRefreshableListView) rootView.findViewById(R.id.attention_series_list);
        vList.setBackground(null);
        ((ListView) vList.getListView()).setSelector(R.drawable.bg_listview_item_selector);
        mAttentionAdapter = new CarAttentionAdapter(getActivity());
        vList.setAdapter(mAttentionAdapter);

        vList.setPullRefreshEnabled(false);
        vList.setLoadMoreEnabled(false);
        vList.setOnItemClickListener(this);
        vList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        getHander().sendEmptyMessage(4);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof CarCommonSupportActivity) {
            ((CarCommonSupportActivity) getActivity()).getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        }

        // Loading starts here, not in initView, so vList and mErrorLayout already exist when
        // results arrive.
        initData();
    }

    private void initData() {
        // Both branches end in loadDatas; the server sync only runs first when the user is logged
        // in and the network check passes.
        if (UserHelper.isLogin() && NetUtil.CheckNetState(getContext())) {
            syncData();
        } else {
            loadDatas();
        }
    }

    private void loadDatas() {

        // Each call starts its own thread, so a retry and a reload on resume can run side by side.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                List<T> seriesList = loadDataFromDB(DBTypeEnum.CarSeries.value());

                List<T> specList = loadDataFromDB(DBTypeEnum.CarSpec.value());
                // With neither series nor spec rows, no network request is made and the empty
                // state is shown straight away.
                if (CollectionUtils.isEmpty(seriesList) && CollectionUtils.isEmpty(specList)) {
                    onRefreshUI(new ArrayList<T>());
                } else {
                    loadSeriesPromotionDatas(seriesList, specList);
                }
            }
        });
        thread.start();

    }

    //如果关注页中车或spec有变化，需要刷新页面
    private void updateListView() {
        // Runs on the calling thread and compares counts only. Example: 2 series plus 1 spec gave
        // mLastTotalCount 3; following one more series gives 4, which differs, so the list
        // reloads. Swapping one followed series for another keeps 3 and triggers nothing.
        List<T> seriesList = loadDataFromDB(DBTypeEnum.CarSeries.value());

        List<T> specList = loadDataFromDB(DBTypeEnum.CarSpec.value());
        if (seriesList.size() + specList.size() != mLastTotalCount) {
            loadDatas();
        }
    }

    /**
     * Example: series (id 12, ts 100) and (id 15, ts 200) build ",12|100,15|200", and substring(1)
     * gives "12|100,15|200". Items of another type are skipped, and an empty string leaves that
     * array slot null.
     */
    private String[] buildSeriesSpecIds(List<T> seriesList, List<T> specList) {

        String[] ids = new String[2];
        StringBuilder seriesSB = new StringBuilder();
        StringBuilder specSB = new StringBuilder();
        for (T obj : seriesList) {
            if (obj instanceof Series) {
                seriesSB.append(",").append(((Series) obj).getId()).append("|").append(((Series) obj).getTimestamp());
            }
        }
        for (T obj : specList) {
            if (obj instanceof Spec) {
                specSB.append(",").append(((Spec) obj).getId()).append("|").append(((Spec) obj).getTimestamp());
            }
        }

        String seriesids = seriesSB.toString();
        if (!TextUtils.isEmpty(seriesids)) {
            ids[0] = seriesids.substring(1, seriesids.length());
        }

        String specids = specSB.toString();
        if (!TextUtils.isEmpty(specids)) {
            ids[1] = specids.substring(1, specids.length());
        }

        return ids;
    }

    private void loadSeriesPromotionDatas(List<T> seriesList, List<T> specList) {
        // Counted from the raw list sizes, including any items skipped by buildSeriesSpecIds.
        mLastTotalCount = seriesList.size() + specList.size();
        String[] ids = buildSeriesSpecIds(seriesList, specList);
        loadSeriesPromotionDatas(ids[0], ids[1]);
    }

    private SeriesPromotionServant mPromotionServant;

    private void loadSeriesPromotionDatas(String seriesids, String specids) {
        // Created on first use and reused for later requests.
        if (null == mPromotionServant) {
            mPromotionServant = new SeriesPromotionServant();
        }
        mPromotionServant.getPromotionList(seriesids, specids, new NetResponseListener() {
            @Override
            public void onStart(Object Tag) {

            }

            @Override
            public void onResponse(int MojorKey, Object obj, EDataFrom from, Object Tag) {
                // The response object is cast to promotion beans and handed on as List<T>; these
                // are the only non-empty lists the adapter receives.
                List<SeriesPromotionBean> dataList = (List<SeriesPromotionBean>) obj;
                onRefreshUI((List<T>) dataList);
            }

            @Override
            public void onFailed(int MojorKey, AHError error, Object Tag) {
                // A failed request shows the same empty state as having no follows.
                onRefreshUI(new ArrayList<T>());
            }
        });
    }

    private ArrayList<T> loadDataFromDB(int typeid) {
        return CarCollectDisposer.loadDataFromDB(typeid);
    }

    private void syncData() {
        CarCollectDisposer.syncFavoritesFromServer(1, new CarCollectDisposer.IResponseListener() {
            @Override
            public void onSuccess(Object obj) {
                // The sync can finish after the fragment is detached, so nothing loads in that
                // case.
                if (!isAdded()) {
                    return;
                }
                loadDatas();
            }

            @Override
            public void onFailure() {
                if (!isAdded()) {
                    return;
                }
                loadDatas();
            }
        });
    }

    /**
     * Called both from the loader thread and from the promotion callback. An empty list sends
     * message 3 to the base handler; otherwise the error layout is dismissed and the adapter is
     * reloaded and re-attached.
     */
    private void onRefreshUI(final List<T> list) {
        if (!isAdded() || isRemoving()) {
            return;
        }
        if (CollectionUtils.isEmpty(list)) {
            getHander().sendEmptyMessage(3);
        } else {
            mErrorLayout.dismiss();
            if (mAttentionAdapter == null) {
                mAttentionAdapter = new CarAttentionAdapter(getActivity());
            }
            mAttentionAdapter.initData(list);
            vList.setAdapter(mAttentionAdapter);
        }
    }

    @Override
    protected AHErrorLayout getErrorLayout() {
        return mErrorLayout;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        // Tracer first, then the base resume, then the count check that may reload.
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
        VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
        super.onResume();

        updateListView();


    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onSkinChangedFragment() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HeaderViewListAdapter adapter = ((HeaderViewListAdapter) parent.getAdapter());
        // The row id is used as the adapter index. The item is cast to SeriesPromotionBean because
        // only onResponse delivers non-empty lists.
        T obj = (T) mAttentionAdapter.getItem((int) id);
        if (obj != null) {
            String carId = "";
            String carName = "";
            SeriesPromotionBean series = (SeriesPromotionBean) obj;
            carId = series.seriesid + "";
            carName = series.seriesname;
            // The same page key is used in CarFootMarkFragment, where the last argument is 1
            // rather than 0.
            PVAttentionFollowUtils.recordListItemClick("car_shouye_focus_page", "" + carId, 0);
            SchemaInvokeUtil.invokeSeriesDetail(this, carId, carName, 1000);
        }
    }

}
