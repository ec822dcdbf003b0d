/*
 * Shows a hot-selling car series list for one tab in a pinned-header quick-index list and opens
 * the series page when a row is tapped. The tab index travels through the arguments set by
 * newInstance and read in onCreate. onCreateView is routed through AspectJ advice that inflates
 * the layout into vMainView. onActivityCreated then finds the views, wires listeners, requests
 * data through HotSeriesServant and builds page-view parameters, and the views must exist before
 * listeners or request callbacks touch them. Loaded data lives in seriesMap, which the callbacks
 * replace or clear and onDestroy drops.
 */
package com.calbedor.main.car.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.headerlistview.AHPinnedHeaderListView;
import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.SeriesMainActivity;
import com.calbedor.main.car.adapter.FindCarSeriesAdapter;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.servant.HotSeriesServant;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.uianalysis.AHUIInjector;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class SeriesRankingFragment extends BaseCallbackFragment {

    // AspectJ join point descriptors for onCreate and onCreateView
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

	public View vMainView ;

    // 品牌索引
    private AHQuickIndexListView vLvSeries;

    // 品牌数据为空显示
    private AHErrorLayout mErrorLoading;

    private String mBrandid = "0"; // 品牌Id
    /**
     * Tab index from the arguments; the first load and every retry from the error layout pass this
     * same value to HotSeriesServant.
     */
    private int mSelectedTab;
    private FindCarSeriesAdapter mFindCarSeriesAdapter;
    /**
     * Null until initViews and again after onDestroy; fillSeeriesUI treats a null map as failure
     * and an empty one as no data.
     */
    private Map<String, List<QuickIndexBaseEntity>> seriesMap = null;
    HotSeriesServant mHotSeriesServant;//热门车

    static {
        ajc$preClinit();
    }

    /**
     * Builds the static join point descriptors once at class load, so onCreate and onCreateView
     * only create per-call join points from them.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("SeriesRankingFragment.java", SeriesRankingFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calbedor.main.car.fragment.SeriesRankingFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 61);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.car.fragment.SeriesRankingFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 69);
    }

    /**
     * Use this factory: onCreate calls getArguments() without a null check, so a fragment built
     * without these arguments fails there.
     */
    public static  SeriesRankingFragment newInstance(int tabIndex){
        SeriesRankingFragment fragment = new SeriesRankingFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("tabIndex",tabIndex); //Tab
        fragment.setArguments(mBundle);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        // The tracer hook runs before super.onCreate, so the visit is recorded ahead of the
        // fragment's own setup.
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
        // Falls back to tab 0 when the key is absent from the arguments.
        mSelectedTab = getArguments().getInt("tabIndex",0);
    }

    // Original onCreateView body, invoked through the AHUIInjector around advice
    static final View onCreateView_aroundBody0(SeriesRankingFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // attachToRoot is false because the fragment manager adds the view to the container;
        // vMainView must be set here since findMainViewById reads it later.
        fragment.vMainView = inflater.inflate(R.layout.fragment_series_ranking, container, false);
        return fragment.vMainView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        // The order of this array fixes the slots that SeriesRankingFragment$AjcClosure1.run reads
        // back.
        Object[] os = {this, inflater, container, savedInstanceState, point};
        // The advice receives the closure and returns the view; the inflation body runs only if
        // the advice proceeds with the closure.
        return injector.aroundAllFragmentCreateView(new SeriesRankingFragment$AjcClosure1(os)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters: initViews must come first because setListener, setHotSeries and the
        // request callbacks use vLvSeries and mErrorLoading, and setHotSeries sets the click type
        // before the list can be tapped.
        super.onActivityCreated(savedInstanceState);
        initViews();
        setListener();
        setHotSeries();
        loadData();
        createPvParamsForHotSeries();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // A page view is logged each time the fragment becomes visible, using the parameters built
        // in createPvParamsForHotSeries.
        if (menuVisible) {
            addPvForMenuVisible(mPvParams);
        }
    }


    private void setListener() {
        // Both retry actions reload the same tab as the first request.
        mErrorLoading.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View v) {
                loadHotSeries(mSelectedTab);
            }

            @Override
            public void onNoDataStatusAction(View v) {
                loadHotSeries(mSelectedTab);
            }
        });
        vLvSeries.setOnItemClickListener(new AHPinnedHeaderListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int section, int position, long id) {
                // Items are cast to SeriesEntity, so the adapter must supply that type; a null
                // item is ignored without logging or navigation.
                SeriesEntity info = (SeriesEntity) vLvSeries.getItem(section, position);
                if (info != null) {
                    // With the type set by setHotSeries, clicks take the hot-sale branch, which
                    // logs separate events for rank positions 1 to 3 and a shared event for every
                    // other position.
                    switch (mCurrentType){
                        case TYPE_NORMAL_SERIES: //品牌找车
                            UMengHelper.addUMengCount("v400_car", "找车-品牌找车-车系点击");
                            break;
                        case TYPE_BROWSE_HISTORY: //浏览历史
                            UMengHelper.addUMengCount("v400_car", "找车-品牌找车-浏览历史-点击进车系");
                            break;
                        case TYPE_HOT_RANK:  //热销车型
                            int posHot = info.getPosition();
                            if (info != null) {
                                switch (posHot) {
                                    case 1:
                                        UMengHelper.addUMengCount("v400_car", "找车-品牌找车-热销车-第一名");
                                        break;
                                    case 2:
                                        UMengHelper.addUMengCount("v400_car", "找车-品牌找车-热销车-第二名");
                                        break;
                                    case 3:
                                        UMengHelper.addUMengCount("v400_car", "找车-品牌找车-热销车-第三名");
                                        break;
                                    default:
                                        UMengHelper.addUMengCount("v400_car", "找车-品牌找车-热销车-点击");
                                        break;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // The activity is started from the list's context, and the entity goes in the
                    // "seriesentity" extra after its brand id is overwritten with its base id.
                    Intent intent = new Intent();
                    intent.setClass(adapterView.getContext(), SeriesMainActivity.class);
                    info.setBrandId(info.getBaseId());
                    intent.putExtra("seriesentity", info);
                    startActivity(intent);
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view,
                                       int section, long id) {
            }
        });
    }

    @Override
    public void onSkinChanged() {
    }

    @Override
    public void onSkinChangedFragment(){

    }

    public void loadData(){
        loadHotSeries(mSelectedTab);
    }

    public void setHotSeries() {
        // TYPE_HOT_RANK selects the hot-sale branch of the click logging. The error layout stays hidden
        // until a request starts.
        mCurrentType = TYPE_HOT_RANK;
        mErrorLoading.dismiss();
    }

    private void initViews() {
        // LinkedHashMap keeps insertion order, but the first successful response replaces this
        // instance with the map it delivers.
        seriesMap = new LinkedHashMap<String, List<QuickIndexBaseEntity>>();
        vLvSeries = (AHQuickIndexListView) findMainViewById(R.id.lvbrands);
        vLvSeries.setLetterListViewShowed(false);
        vLvSeries.setDividerHeight(1);
        mErrorLoading = (AHErrorLayout) findMainViewById(R.id.loadingLayout);
    }

    private View findMainViewById(int id) {
        // Valid only after onCreateView has set vMainView; called earlier it throws
        // NullPointerException.
        return vMainView.findViewById(id);
    }

    public void loadHotSeries(int selectedTab) {
        // Old entries are cleared before a new request, and each call replaces mHotSeriesServant,
        // so onDestroy releases only the latest one.
        if(seriesMap != null){
            seriesMap.clear();
        }
        mHotSeriesServant = new HotSeriesServant(selectedTab);
        mHotSeriesServant.getHotSeriesData(new SeriesResponseListener<Map<String, List<QuickIndexBaseEntity>>>(mBrandid) {
            @Override
            public void onReceiveData(Map<String, List<QuickIndexBaseEntity>> map, EDataFrom fromCache, Object reserved) {
                super.onReceiveData(map, fromCache, reserved);
                // Callbacks can arrive after the fragment has left its activity; each returns
                // early then, so it never touches views or state of a detached fragment.
                if (!isAdded() || isRemoving() || isDetached()) {
                    return;
                }
                // The delivered map replaces seriesMap outright; a null map leads fillSeeriesUI to
                // the same error type as a failed request.
                seriesMap = map;
                fillSeeriesUI();
            }

            @Override
            public void onStart(Object reserved) {
                super.onStart(reserved);
                if (!isAdded() || isRemoving() || isDetached()) {
                    return;
                }
                // Makes the layout visible with error type 4 as the request begins, and drops any
                // data left from an earlier load.
                mErrorLoading.setVisibility(View.VISIBLE);
                mErrorLoading.setErrorType(4);
                if(seriesMap != null){
                    seriesMap.clear();
                }
            }

            @Override
            public void onFailure(AHError error, Object reserved) {
                super.onFailure(error, reserved);
                if (!isAdded() || isRemoving() || isDetached()) {
                    return;
                }
                mErrorLoading.setErrorType(1);
            }
        });
    }

    private void fillSeeriesUI() {
        if (getActivity() == null) {
            return;
        }
        // Three outcomes: a null map gives error type 1, an empty map gives type 3, and any
        // entries hide the layout and bind an adapter; for example, a map with one key holding two
        // entries takes the adapter branch.
        if (seriesMap == null) {
            mErrorLoading.setErrorType(1);
        } else if (seriesMap != null && seriesMap.isEmpty()) {
            mErrorLoading.setErrorType(3);
        } else {
            mErrorLoading.dismiss();
            // A fresh adapter is built and set for each load instead of updating the previous one.
            mFindCarSeriesAdapter = new FindCarSeriesAdapter(getContext());
            mFindCarSeriesAdapter.setData(seriesMap);
            vLvSeries.setAdapter(mFindCarSeriesAdapter);
        }
    }

    /**
     * The parameters hold only the user id; setMenuVisibility sends them under the label set here
     * whenever the fragment becomes visible.
     */
    public void createPvParamsForHotSeries() {
        CarUmsParam carUmsParam = new CarUmsParam();
        //pv
        carUmsParam.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = carUmsParam;
        setPvLabel("car_brand_hotsalecar_list");
    }
    /**
     * Carries brandId for the request; its onReceiveData does nothing, so the super call in
     * loadHotSeries reaches this empty body, while onStart and onFailure use the ResponseListener
     * versions.
     */
    private class SeriesResponseListener<T> extends ResponseListener<T> {
        String brandId;
        public SeriesResponseListener(String brandId) {
            this.brandId = brandId;
        }

        @Override
        public void onReceiveData(T data, EDataFrom fromCache, Object reserved) {

        }
    }
    @Override
    public void onDestroy() {
        // Drops the loaded data and releases the latest servant's request before super.onDestroy
        // runs.
        if (seriesMap != null) {
            seriesMap.clear();
            seriesMap = null;
        }
        RequestUtil.releaseRequest(mHotSeriesServant);
        super.onDestroy();
    }

}
