/*
 * Shows the dealers that sell one car spec, together with sort tabs, a footer of loading and error
 * rows, ads, recommendations and an optional map. The host first calls onRefreshBaseData with spec
 * info and city, which clears the list and asks DealerListServant for dealers.
 * mNetResponseListener receives the reply: it shows the first five dealers and keeps the rest in
 * mTempList for the load-more row. onRefreshUI then fills mDealerList, which the adapter shares,
 * and updates distances, the map and the ad texts. Operate views render only once both the operate
 * entity and a dealer result (success or failure) have arrived; ad data arrives through EventBus
 * between onResume and onPause.
 */
package com.calbedor.main.car.fragment.specsummary;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.view.base.AdvertView;
import com.calbedor.advertsdk.common.visibility.AdvertReportProxy;
import com.calbedor.aheventbus.EventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.tipview.RefreshableTopView;
import com.calbedor.commonlib.view.refreshableview.tipview.RefreshableTopViewHolder;
import com.calbedor.commonlib.view.refreshableview.tipview.TipViewController;
import com.calbedor.commonlib.view.tabbar.AHBaseSlidingTabBar;
import com.calbedor.commonlib.view.tabbar.AHSlidingTabBar;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.location.model.AHLocation;
import com.calbedor.location.util.AHLocationUtil;
import com.calbedor.main.car.R;
import com.calbedor.main.car.adapter.dealer.SpecDealerAdapter;
import com.calbedor.main.car.advert.holder.AdvertCommonImgTxtInnerHolder;
import com.calbedor.main.car.advert.holder.AdvertHotActivitiesInnerHolder;
import com.calbedor.main.car.advert.holder.AdvertRecommendCarOuterHolder;
import com.calbedor.main.car.bean.AdEvenBusWrapper;
import com.calbedor.main.car.bean.CommonBean;
import com.calbedor.main.car.bean.DataChangeEvent;
import com.calbedor.main.car.bean.RecommendEntity;
import com.calbedor.main.car.bean.SaleDealerEntity;
import com.calbedor.main.car.bean.SeriesSpecRecommendAdEntity;
import com.calbedor.main.car.bean.UsedCarEntity;
import com.calbedor.main.car.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.car.bean.seriessummary.SmallPrograme;
import com.calbedor.main.car.bean.specsummary.SpecBaseInfo;
import com.calbedor.main.car.bean.specsummary.SpecSummaryEntity;
import com.calbedor.main.car.common.bean.ListDataResult;
import com.calbedor.main.car.fragment.CarMapViewHodler;
import com.calbedor.main.car.fragment.HotSeriesHolder;
import com.calbedor.main.car.fragment.common.BottomOperateWrapper;
import com.calbedor.main.car.fragment.common.SmallProgrameWrapper;
import com.calbedor.main.car.fragment.floatgiftexplain.FloatGiftExplainHandler;
import com.calbedor.main.car.mvp.ui.holder.HandCarSpecsHolder;
import com.calbedor.main.car.servant.DealerListServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.stats.IStatsPV;
import com.calbedor.main.car.stats.StatsAEImpl;
import com.calbedor.main.car.util.CommonLocationUtil;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.main.car.util.pv.PVClueAskPriceUtils;
import com.calbedor.main.car.util.pv.PVSeriesSummaryUtils;
import com.calbedor.main.car.util.pv.PVSpecDealerUtils;
import com.calbedor.main.car.util.pv.PVSpecSummaryUtils;
import com.calbedor.main.car.util.pv.SummaryTimeRecorder;
import com.calbedor.main.car.view.lazyviewpager.LazyFragmentPagerAdapter;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.view.scrolllayout.BaseScrollFragment;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.calbedor.statisticsanalytics.UmsAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * RefreshableTopViewHolder lets TipViewController show tips in mTipView. IReturnDealerId receives
 * the adapter's callbacks for ask-price clicks, gift drawers and dealer item clicks, and the
 * fragment routes each one to a scheme or a drawer.
 */
public class SpecsDealerListFragment extends BaseScrollFragment implements RefreshableTopViewHolder,
        SpecDealerAdapter.IReturnDealerId, LazyFragmentPagerAdapter.ILazyLoadFragment {
    public static final String TAG = SpecsDealerListFragment.class.getSimpleName();
    private AHSlidingTabBar mSlidingTabBar;
    /**
     * Read from the "newpowercpl" argument. When true, no map holder is created, the sort tabs
     * stay hidden and the visible list is capped at five dealers.
     */
    private boolean mIsNewPowerCPL;// 是否为新能源

    private int mSeriesId;
    private int mSpecId;
    /**
     * City and province ids start from the fragment arguments and are replaced on every
     * onRefreshBaseData call before the next request.
     */
    private int mCityId = 0;
    private int mProId = 0;
    /**
     * Passed unchanged to every servant request; nothing in this class reassigns it.
     */
    private String scopeStatus = "0";

    /**
     * The full layout covers the page while an initial load runs. The part layout sits in the list
     * footer and shows loading or failure with a retry action.
     */
    private AHErrorLayout mFullErrorLayout;
    private AHErrorLayout mPartErrorLayout;
    /**
     * Footer row that shows the dealer count with a load-more label, or a loading text while more
     * dealers are being added. It starts hidden and is shown only when a reply holds more than
     * five dealers.
     */
    private View vLoadMorePart;
    private TextView vLoadMoreBtnStart;
    private TextView vLoadMoreBtnNumber;
    private TextView vLoadMoreBtn;
    private TextView vDealerNoData;
    /**
     * vBottomAD holds the bottom promotion ad. vFootViewAD holds the recommend-car ad, the
     * activity ad, the used-car and hot-series holders and the two operate wrappers.
     */
    private View vBottomAD;
    private View vFootViewAD;

    private int mOrderType = 0; // 排序类型：0默认，3口碑，1最低价，2离我最近，35置换优惠
    private int mBrandId;
    private DealerListServant mSpecDealerServant;
    /**
     * Sort tab entries, where the list index equals the tab position. buildOrderList appends to
     * it, so it must be cleared before rebuilding. It is nulled in onDestroy.
     */
    private List<ChooseEntity> mOrderList = new LinkedList<ChooseEntity>();
    /**
     * This same list instance is handed to the adapter through setList, so every update is done
     * with clear or addAll followed by notifyDataSetChanged rather than by reassigning the field.
     */
    private List<SaleDealerEntity> mDealerList = new LinkedList<SaleDealerEntity>();
    private SpecDealerAdapter mSpecDealerAdapter;
    /**
     * Coordinates are kept as strings. onCreate loads them from SpHelper and onRefreshLocation
     * replaces them, using "0" when no location is available. They are sent with each request and
     * used for the distance labels.
     */
    private String mLon = null;
    private String mLat = null;
    private AHRefreshableListView mSpecDealerListView;

    private RefreshableTopView mTipView;

    /**
     * Ad beans that arrive by event are cached here, so onRefreshUI can apply them later if the
     * list was still empty when they came.
     */
    private AdvertItemBean mAdvertItemBean;
    private AdvertItemBean mAdvertButtonBean;

    /**
     * True for touch scrolls and flings, false once the list is idle; scroll stats and bottom-view
     * checks run only while it is true.
     */
    private boolean isScrooling; //列表是否正在滚动
    /**
     * Makes sure the bottom function PV is sent only once per exposure. onResume clears it when
     * the view is no longer in the window, so a later scroll can record the PV again.
     */
    private boolean isShowBottomFunView;// 底部功能模块是否曝光

    /**
     * Taken from the first dealer of the first non-empty reply and kept after that; scroll stats
     * are not sent until it is set.
     */
    private String mListCopa;
    /**
     * 50dp converted to pixels, for example 150px at density 3, passed as the margin to
     * CommonLocationUtil.isInWindows.
     */
    private int mOffset;
    private FloatGiftExplainHandler mExplainHandler;
    private String mSeriesName = "";
    private String mSpecName = "";

    private StatsAEImpl mStatsListAE = new StatsAEImpl();

    private LinearLayout vLayoutFootViews;
    /**
     * Tracks time spent on the page under a type id. It starts at "4-1", and the first four sort
     * tabs switch it between "4-1" and "4-4".
     */
    private SummaryTimeRecorder mPageTimeRecorder = new SummaryTimeRecorder("4-1", this);
    private AdvertView vActivityAdView;
    private CarMapViewHodler mCarMapViewHodler; //地图控件
    private AdvertView vPromoteADLayout;

    private AdvertReportProxy mAdvertReportProxy;

    private LinearLayout mRecommendUsercarContainer, mRecommendHotCarContainer;
    private AdvertRecommendCarOuterHolder pRecommendCarContainer;
    private HotSeriesHolder mHotSeriesHolder;

    private BottomOperateWrapper mBottomOperateWrapper;
    private SmallProgrameWrapper mSmallProgrameWrapper;
    private AdvertView vRecommendCarAdView;

    /**
     * Cached until a dealer load has finished; see onReallRefreshOperateView.
     */
    private SeriesOperateEntity mOperateEntity;
    private HandCarSpecsHolder mUsedCarHolder;
    /**
     * Size of the last reply before it was cut to five entries. It is shown as the number on the
     * load-more row.
     */
    private int mDealerCount;
    /**
     * Keys are series ids from the recommend-car ad, or "-1" when that ad had no info. The map is
     * passed with mRecommSeriesList to the hot series holder.
     */
    private Map adMap = new HashMap();


    /**
     * Business id used in the stats params and in click params. Each non-empty reply whose first
     * dealer carries a business id overwrites it.
     */
    private String typeid = "CSH";
    private List<SeriesSpecRecommendAdEntity> mRecommSeriesList = new ArrayList<SeriesSpecRecommendAdEntity>();
    /**
     * It starts true, so no clue PV can fire before the first reply. Each successful reply sets it
     * false, and showCluePv sets it true again; this makes the PV fire once per reply, either at
     * once or when the page later becomes visible.
     */
    private boolean recordedClue = true;// 是否已记录线索

    /**
     * Reads the ids from the arguments and takes the cached location, so the first request and the
     * first distance labels have coordinates before any onRefreshLocation call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSeriesId = getArguments().getInt("seriesid");
            mSpecId = getArguments().getInt("specid");
            mCityId = getArguments().getInt("cityid");
            mProId = getArguments().getInt("proid");
            mIsNewPowerCPL = getArguments().getInt("newpowercpl", 0) == 1; // 判断是否是新能源的车型
        }
        mLat = SpHelper.getLocalLa();
        mLon = SpHelper.getLocalLo();
        mPageTimeRecorder.setSeriesSummary(false);
        mAdvertReportProxy = new AdvertReportProxy();
        mOffset = ScreenUtils.dpToPxInt(getContext(), 50);
        // At this point mBrandId is still 0 and typeid is still the default. onRefreshUI rebuilds
        // the params once real values are known.
        buildStatsAEParam();
    }

    /**
     * Inflates with a null parent; initView then builds the tabs, the list, every footer view and
     * the adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spec_dealer_list, null);
        initView(view);
        return view;
    }

    /**
     * Gives the scroll stats a snapshot of the current params. It must run again whenever mBrandId
     * or typeid changes, which onRefreshUI does.
     */
    private void buildStatsAEParam() {
        mStatsListAE.setExtendParams(getStatsParams());
        mStatsListAE.setFromType(2);
    }

    /**
     * 公用的Ext 参数，封装hashmap
     *
     * @return
     */
    private Map<String, String> getStatsParams() {
        // A new map is built on each call, so callers such as returnDealerId can add keys without
        // changing the snapshot held by mStatsListAE.
        Map<String, String> pvParams = new HashMap<String, String>();
        pvParams.put("pvareaid", "6823117");
        pvParams.put("businessid", typeid);
        pvParams.put("factoryid", "0");
        pvParams.put("brandid", mBrandId + "");
        pvParams.put("seriesid", mSeriesId + "");
        pvParams.put("specid", mSpecId + "");
        pvParams.put("provinceid", LocationHelperWrapper.getChoseProvinceId() + "");
        pvParams.put("cityid", LocationHelperWrapper.getChoseCityId() + "");
        return pvParams;
    }

    /**
     * With init set, the full loading overlay is shown first. A successful reply or a failure
     * dismisses it.
     */
    private void loadDatas(boolean init) {
        if (init) {
            handlerFullErrorView(true);
        }
        loadSpecDealerList();
    }


    /**
     * Order matters: initFootViews must create every footer part before initDealerAdapter calls
     * addFooterView, which adds those views to the footer container.
     */
    private void initView(View view) {

        initSlidingTabView(view);

        mExplainHandler = new FloatGiftExplainHandler(getActivity(), 0);

        mTipView = (RefreshableTopView) view.findViewById(R.id.error_tip_view);

        mFullErrorLayout = (AHErrorLayout) view.findViewById(R.id.spec_dealer_errorlayout);
        mSpecDealerListView = (AHRefreshableListView) view.findViewById(R.id.spec_dealer_list);
        // Pull refresh and auto load-more are turned off and the built-in footer is hidden;
        // loading more dealers is done through the custom vLoadMorePart row instead.
        mSpecDealerListView.setBackground(null);
        ((ListView) mSpecDealerListView.getListView()).setSelector(R.color.transparent);
        mSpecDealerListView.setHeaderDividersEnabled(false);
        mSpecDealerListView.setFooterDividersEnabled(false);
        mSpecDealerListView.showFooter(false);
        mSpecDealerListView.setLoadMoreEnabled(true);
        mSpecDealerListView.setAutoLoadMore(false);
        mSpecDealerListView.setPullRefreshEnabled(false);
        mSpecDealerListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Touch scroll and fling both count as scrolling. Only the idle state clears the
                // flag and posts the scroll event.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    isScrooling = true;
                } else if (scrollState == SCROLL_STATE_IDLE) {
                    isScrooling = false;
                    // isScrooling was just cleared, so this call always posts the idle event type.
                    sendEventActivity();
                } else {
                    isScrooling = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Scroll stats, the tip view and the bottom exposure check run only while the user
                // is scrolling, not during layout-driven onScroll calls.
                if (isScrooling) {
                    if(!TextUtils.isEmpty(mListCopa)) {
                        mStatsListAE.onScroll(IStatsPV.ViewEnum.LIST, null, "1nza10000022", mListCopa, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                    mTipView.onScroll(mSpecDealerListView.getListView(), firstVisibleItem);
                    recordSeriesBottomFunShow(mBottomOperateWrapper);
                }
            }
        });
        // A null map holder turns off every map branch in this class: footer insertion, setUpMap
        // and the lifecycle calls.
        if (!mIsNewPowerCPL) {
            mCarMapViewHodler = new CarMapViewHodler(getContext(), mSpecId);
            // 新能源CPL不展示地图
        }
        initFootViews();
        initDealerAdapter();
    }

    /**
     * Converts the current scroll flag into a scroll-touch or idle DataChangeEvent and posts it on
     * the default EventBus.
     */
    public void sendEventActivity(){
        EventBus.getDefault().post(new DataChangeEvent(isScrooling? DataChangeEvent.TYPE_SPEC_SCROLL_TOUCH_SCROLL : DataChangeEvent.TYPE_SPEC_SCROLL_TOUCH_IDLE,
                0));
    }

    @Override
    public void onScroll(int currentY, int maxY) {
        super.onScroll(currentY, maxY);
    }

    /**
     * The part error layout is as tall as two thirds of the screen width plus 50 pixels, for
     * example 1080 * 2 / 3 + 50 = 770 for a 1080px wide screen. Both retry actions show loading in
     * it and reload with init set, which also shows the full overlay.
     */
    private void initPartErrorLayout() {
        mPartErrorLayout = new AHErrorLayout(getContext());
        int w = ScreenUtils.getScreenWidth(getContext());
        int h = w * 2 / 3 + 50;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h);
        mPartErrorLayout.setLayoutParams(layoutParams);
        mPartErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                handlerPartErrorView(1);
                loadDatas(true);
            }

            @Override
            public void onNoDataStatusAction(View view) {
                handlerPartErrorView(1);
                loadDatas(true);
            }
        });
    }

    /**
     * These four parts must exist before addFooterView runs, because it adds all of them to the
     * footer container.
     */
    private void initFootViews() {
        initFootViewLoadMore();
        initFootViewNoDataView();
        initFootViewAD();
        initPartErrorLayout();
    }

    /**
     * Sends the bottom function PV the first time the operate wrapper comes within mOffset of the
     * window; a null view or an already set flag skips it.
     */
    private void recordSeriesBottomFunShow(View view) {
        if (view != null && !isShowBottomFunView && (CommonLocationUtil.isInWindows(view, mOffset))) {
            isShowBottomFunView = true;
            PVSpecSummaryUtils.pvSpecBottomFunShow();
        }
    }

    @Override
    public RefreshableTopView getRefreshableTopView() {
        return mTipView;
    }


    /**
     * The row starts hidden. A click pauses and resumes the page time recorder, appends the stored
     * extra dealers and records a click PV.
     */
    private void initFootViewLoadMore() {
        vLoadMorePart = LayoutInflater.from(getContext()).inflate(R.layout.layout_spec_foot_loadmore, null);
        vLoadMorePart.setVisibility(View.GONE);
        vLoadMoreBtnStart = (TextView) vLoadMorePart.findViewById(R.id.tv_spec_dealer_start);
        vLoadMoreBtnNumber = (TextView) vLoadMorePart.findViewById(R.id.tv_spec_dealer_number);
        vLoadMoreBtn = (TextView) vLoadMorePart.findViewById(R.id.tv_spec_dealer_loadmore);
        vLoadMorePart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPageTimeRecorder.onPause();
                mPageTimeRecorder.onResume();
                loadMoreDealerList();
                PVSpecDealerUtils.recordLoadMoreDealerClickPv(UmsAnalytics.getUserId(), mSeriesId);
            }
        });
    }

    /**
     * The map is inserted at index 4, which is after the part error layout, the load-more row, the
     * no-data text and the bottom ad (indices 0 to 3) and before vFootViewAD. The indexOfChild
     * checks stop it from being added twice or removed when absent, because adding a view that
     * already has a parent throws.
     */
    private void controlFooterView(boolean hasDealers) {
        if (mCarMapViewHodler != null) {
            //新能源地图也不显示
            if (hasDealers) {
                if (vLayoutFootViews.indexOfChild(mCarMapViewHodler.getRootView()) == -1) {
                    //  注意！addView和removeView会影响index
                    vLayoutFootViews.addView(mCarMapViewHodler.getRootView(), 4);
                }
            } else {
                if (vLayoutFootViews.indexOfChild(mCarMapViewHodler.getRootView()) != -1) {
                    vLayoutFootViews.removeView(mCarMapViewHodler.getRootView());
                }
            }
        }
    }

    /**
     * Holds the full reply in new-energy mode; only the first NUMBER_MAX entries are copied into
     * mDealerList.
     */
    private List<SaleDealerEntity> mNewPowerCPLDealerAllList = new LinkedList<>();

    /**
     * The adapter is created once. At that moment the names are empty and mBrandId is 0, so the
     * title is a single space; onRefreshBaseData sets the real brand and name later through the
     * adapter setters.
     */
    private void initDealerAdapter() {
        if (mSpecDealerAdapter == null) {
            mSpecDealerAdapter = new SpecDealerAdapter((Activity) getContext(), this,
                    mSeriesName + " " + mSpecName, mSpecId + "", mSeriesId + "", mBrandId + "");
            mSpecDealerAdapter.setList(mDealerList);
            mSpecDealerListView.setAdapter(mSpecDealerAdapter);
        }
        addFooterView();
    }

    /**
     * The tab bar stays hidden until a non-empty reply arrives in the non-new-energy mode.
     */
    private void initSlidingTabView(View view) {
        mSlidingTabBar = (AHSlidingTabBar) view.findViewById(R.id.car_sliding_tabbar);
        mSlidingTabBar.setStyle(2);
        mSlidingTabBar.setBackground(null);
        mSlidingTabBar.setIndicatorVisible(false);
        mSlidingTabBar.setVisibility(View.GONE);
        initSlidingTabData();
    }

    /**
     * Adds the replacement-offer tab (id 35) as a fifth entry, records its show PV and resets the
     * tab titles. The caller's size check keeps it from being appended more than once per rebuild.
     */
    private void appendOrderList() {
        ChooseEntity item4 = new ChooseEntity(35, getResources().getString(R.string.replacement_offer));
        mOrderList.add(item4);
        PVSpecDealerUtils.recordChangePriceShowPv(mSeriesId, mSpecId);
        List<String> tabTitles = new ArrayList<>();
        String[] items = new String[mOrderList.size()];
        for (int i = 0; i < mOrderList.size(); i++) {
            items[i] = mOrderList.get(i).getName();
            tabTitles.add(mOrderList.get(i).getName());
        }
        mSlidingTabBar.setTextTabs(tabTitles);
    }

    /**
     * Appends four entries without clearing first. Positions map to sort ids 0, 3, 1 and 2, so
     * tapping position 2 sets mOrderType to 1 (lowest price).
     */
    private List<String> buildOrderList() {
        ChooseEntity item1 = new ChooseEntity(0, getResources().getString(R.string.default_sort));
        ChooseEntity item2 = new ChooseEntity(3, getResources().getString(R.string.default_koubei));
        ChooseEntity item3 = new ChooseEntity(1, getResources().getString(R.string.price_lowest));
        ChooseEntity item4 = new ChooseEntity(2, getResources().getString(R.string.recently_for_me));

        mOrderList.add(item1);
        mOrderList.add(item2);
        mOrderList.add(item3);
        mOrderList.add(item4);

        List<String> tabTitles = new ArrayList<>();
        String[] items = new String[mOrderList.size()];
        for (int i = 0; i < mOrderList.size(); i++) {
            items[i] = mOrderList.get(i).getName();
            tabTitles.add(mOrderList.get(i).getName());
        }
        return tabTitles;
    }

    private void initSlidingTabData() {
        mSlidingTabBar.setTextTabs(buildOrderList());
        mSlidingTabBar.setOnItemClickListener(new AHBaseSlidingTabBar.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, View view, ViewGroup parentView) {

                // Guards against a tap on a position that has no entry in mOrderList.
                if (mOrderList != null && mOrderList.size() > 0 && position < mOrderList.size()) {
                    ChooseEntity chooseEntity = mOrderList.get(position);
                    // The sort type changes before the network check, so even when offline the new
                    // type is used by the next load.
                    mOrderType = chooseEntity.getId();

                    if (mOrderType == 35) {
                        PVSpecDealerUtils.recordChangePriceClickPv(mSeriesId, mSpecId);
                    }
                    if (!NetUtil.CheckNetState()) {
                        // When there is no network, a tip is shown in mTipView for 2000 ms and no
                        // request is sent.
                        TipViewController.showTip(SpecsDealerListFragment.this, getContext().getResources().getString(R.string.network_error_info), 2 * 1000);
                    } else {

                        // The adapter gets the sort type before the reload, so the rows are drawn
                        // to match the new order.
                        mSpecDealerAdapter.setType(mOrderType);
                        loadSpecDealerList();

                        // Only positions 0 to 3 have a case. The replacement tab at position 4
                        // leaves the recorder on its previous type id.
                        switch (position) {
                            case 0:
                                mPageTimeRecorder.onPause();
                                mPageTimeRecorder.setTypeId("4-1");
                                mPageTimeRecorder.onResume();
                                break;
                            case 1:
                                mPageTimeRecorder.onPause();
                                mPageTimeRecorder.setTypeId("4-2");
                                mPageTimeRecorder.onResume();
                                break;
                            case 2:
                                mPageTimeRecorder.onPause();
                                mPageTimeRecorder.setTypeId("4-3");
                                mPageTimeRecorder.onResume();
                                break;
                            case 3:
                                mPageTimeRecorder.onPause();
                                mPageTimeRecorder.setTypeId("4-4");
                                mPageTimeRecorder.onResume();
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * The servant is created lazily and gets all current params on every call, so changes to sort,
     * city or location take effect on the next request. The result arrives on
     * mNetResponseListener.
     */
    private void loadSpecDealerList() {
        if (mSpecDealerServant == null)
            mSpecDealerServant = new DealerListServant();
        mSpecDealerServant.setParams(mSpecId, mSeriesId, mBrandId, mCityId, mProId, scopeStatus, mOrderType, mLon, mLat, 1, 50, false, mIsNewPowerCPL);
        mSpecDealerServant.getSeriesDealerData(mNetResponseListener);
    }

    /**
     * In new-energy mode the stored extra dealers are appended directly. Otherwise the row first
     * shows the loading text, and then appends the extras only if there are any.
     */
    private void loadMoreDealerList() {
        if (mIsNewPowerCPL) {
            onLoadMoreComplete(mTempList);
        } else {
            showLoading();
            if (!CollectionUtils.isEmpty(mTempList)) {
                onLoadMoreComplete(mTempList);
            }
        }
    }

    /**
     * Dealers beyond the first five of the last reply, held as a subList view of the reply's list.
     */
    private List<SaleDealerEntity> mTempList = new ArrayList<>();
    private NetResponseListener mNetResponseListener = new NetResponseListener() {

        @Override
        public void onStart(Object tag) {
        }

        @Override
        public void onResponse(int majorKey, Object data, EDataFrom dataFrom, Object tag) {
            // Replies that arrive after the fragment has been detached, or that carry no data, are
            // ignored, and the overlays are left as they were.
            if (!isAdded()) return;
            if (data == null) return;
            handlerFullErrorView(false);
            handlerPartErrorView(0);
            // Only replies for this servant's key are handled.
            if (majorKey == mSpecDealerServant.getMojorKey()) {
                ListDataResult<SaleDealerEntity> resultData = (ListDataResult<SaleDealerEntity>) data;
                // Worked case: with 12 dealers, mDealerCount is 12, the first five are shown, the
                // other seven go to mTempList, and the load-more row shows 12.
                mDealerCount = resultData.resourceList.size();
                // 超过5条时只展示前5条，其余通过加载更多展示
                List<SaleDealerEntity> resourceList = resultData.getResourceList();
                if (resourceList != null && resourceList.size() > 5) {
                    mTempList = resultData.getResourceList().subList(5, resultData.getResourceList().size());
                    List<SaleDealerEntity> saleDealerEntities = resultData.getResourceList().subList(0, 5);
                    resultData.setResourceList(saleDealerEntities);
                    showLoadMore();
                } else {
                    hideLoadMore();
                }
                // The replacement tab is added only when the server sets showcarchange to 1 and
                // only the four base tabs are present, so repeated replies do not add duplicates.
                if (mOrderList != null && mOrderList.size() < 5 && resultData.showcarchange == 1) {
                    appendOrderList();
                }
                onRefreshUI(resultData);
                // The flag is reset for this reply. If the page is already visible, the clue PV is
                // recorded now; otherwise setUserVisibleHint records it later.
                recordedClue = false;
                if (getUserVisibleHint()) {
                    // 表示已经可见
                    if (!recordedClue) {
                        // 还没有记录,记录曝光PV
                        showCluePv();
                    }
                }
            }
        }

        // A failure replaces the full overlay with a retry state in the footer. It also marks the
        // load as complete, so the operate views can still render without dealers.
        @Override
        public void onFailed(int majorKey, AHError error, Object tag) {
            if (majorKey == mSpecDealerServant.getMojorKey()) {
                handlerFullErrorView(false);
                handlerPartErrorView(2);
                isLoadCompleteDealer = true;
                onReallRefreshOperateView();
            }

        }
    };

    /**
     * Set true after a success or a failure and not cleared again in this class. It gates
     * onReallRefreshOperateView.
     */
    private boolean isLoadCompleteDealer;

    /**
     * Error type 4 is the loading state, the same value handlerPartErrorView uses for loading.
     */
    private void handlerFullErrorView(boolean isShow) {
        if (isShow) {
            mFullErrorLayout.setErrorType(4);
        } else {
            mFullErrorLayout.dismiss();
        }
    }

    /**
     * Type 0 hides the layout, 1 shows loading and 2 shows failure; any other value does nothing.
     */
    private void handlerPartErrorView(int type) {
        switch (type) {
            case 0:// 隐藏
                mPartErrorLayout.dismiss();
                break;
            case 1:// loading
                mPartErrorLayout.setVisibility(View.VISIBLE);
                mPartErrorLayout.setErrorType(4);
                break;
            case 2:// 加载失败
                mPartErrorLayout.setVisibility(View.VISIBLE);
                mPartErrorLayout.setErrorType(1);
                // On failure, the load-more row is hidden and the result text is removed, and the
                // fail button is given a 1dp top margin so it sits close to the top.
                vLoadMorePart.setVisibility(View.GONE);
                TextView loadResultTextView = mPartErrorLayout.getLoadResultTextView();
                loadResultTextView.setVisibility(View.GONE);
                TextView failBtnView = mPartErrorLayout.getFailTextView();
                LinearLayout.LayoutParams btnParams = (LinearLayout.LayoutParams) failBtnView.getLayoutParams();
                btnParams.topMargin = ScreenUtils.dpToPxInt(getContext(), 1);
                break;
        }
    }


    /**
     * 隐藏加载更多
     */
    private void hideLoadMore() {
        // Hidden after each load-more and for replies of five or fewer dealers.
        vLoadMorePart.setVisibility(View.GONE);
    }

    /**
     * 显示加载更多
     */
    private void showLoadMore() {
        // Shows again the start and number views that showLoading hid, and resets the label that
        // showLoading replaced, so the two methods can alternate on the same row.
        vLoadMorePart.setVisibility(View.VISIBLE);
        vLoadMoreBtnStart.setVisibility(View.VISIBLE);
        vLoadMoreBtnNumber.setVisibility(View.VISIBLE);
        vLoadMoreBtnNumber.setTypeface(FontsUtil.getAlternateBoldFont());
        vLoadMoreBtnNumber.setText(mDealerCount + "");
        vLoadMoreBtn.setText("家经销商");
    }

    /**
     * Reuses the load-more row: the count views are hidden and the label is replaced with a
     * loading text.
     */
    private void showLoading() {
        vLoadMorePart.setVisibility(View.VISIBLE);
        vLoadMoreBtnStart.setVisibility(View.GONE);
        vLoadMoreBtnNumber.setVisibility(View.GONE);
        vLoadMoreBtn.setText("正在加载数据");
    }


    private void showNoData() {
        vDealerNoData.setVisibility(View.VISIBLE);
        vDealerNoData.setText("当前城市暂无经销商");
    }

    private void hideNoData() {
        vDealerNoData.setVisibility(View.GONE);
    }

    /**
     * Fills the shared list, the tabs, the map and the footer from a reply, then recomputes
     * distances, applies cached ads and tries the operate views. A null reply skips all of that
     * but still scrolls the list back to the top.
     */
    private void onRefreshUI(ListDataResult<SaleDealerEntity> listDataResult) {
        if (listDataResult != null) {
            // Cap on the number of dealers shown in new-energy mode.
            int NUMBER_MAX = 5;
            if (listDataResult.resourceList.size() > 0) {
                // Copa暂时取首个
                if (TextUtils.isEmpty(mListCopa)) {
                    mListCopa = listDataResult.resourceList.get(0).getCopa();
                }
                if (!TextUtils.isEmpty(listDataResult.resourceList.get(0).getBusinessId())) {
                    typeid = listDataResult.resourceList.get(0).getBusinessId();
                }
                // Rebuilt here because typeid may have just changed and mBrandId is now set by
                // onRefreshBaseData.
                buildStatsAEParam();
                mPageTimeRecorder.setParams(mSeriesId + "", listDataResult.resourceList.get(0).getModules());
                // Cleared before refilling because the adapter holds this same instance.
                mDealerList.clear();
                // 新能源cpl展示的少，注意切换刷新时的问题
                if (mIsNewPowerCPL) {
                    mNewPowerCPLDealerAllList.clear();
                    mNewPowerCPLDealerAllList.addAll(listDataResult.resourceList);
                    if (mNewPowerCPLDealerAllList.size() > NUMBER_MAX) {

                        mDealerList.addAll(mNewPowerCPLDealerAllList.subList(0, NUMBER_MAX));
                    } else {
                        mDealerList.addAll(mNewPowerCPLDealerAllList);
                    }
                } else {
                    mDealerList.addAll(listDataResult.resourceList);
                }
                mSpecDealerAdapter.notifyDataSetChanged();
                hideNoData();
                // The sort tabs are shown only outside new-energy mode.
                if (mIsNewPowerCPL) {
                    mSlidingTabBar.setVisibility(View.GONE);
                } else {
                    mSlidingTabBar.setVisibility(View.VISIBLE);
                }
                if (mCarMapViewHodler != null) {
                    mCarMapViewHodler.setUpMap(mDealerList);
                }
                controlFooterView(true);
            } else {
                mDealerList.clear();
                mSpecDealerAdapter.notifyDataSetChanged();
                showNoData();
                controlFooterView(false);
            }
            // Order matters: the load is marked complete first so the operate views can render.
            // The ad texts are applied after the list is filled, because they are skipped while
            // the adapter count is 0.
            isLoadCompleteDealer = true;
            onRefreshDealerLocation();
            onFillListItemAD();
            onFillListButtonAD();
            onReallRefreshOperateView();
        }
        mSpecDealerListView.clearFocus();
        // Posted so that the reset to the first row runs after the list has been laid out with the
        // new data.
        mSpecDealerListView.post(new Runnable() {
            @Override
            public void run() {
                mSpecDealerListView.setSelection(0);
            }
        });
    }

    /**
     * Appends the extra dealers, redraws the map with the whole list and recomputes all distances.
     * The row is hidden even when the list to add is null or empty.
     */
    public void onLoadMoreComplete(List<SaleDealerEntity> list) {
        if (list != null && list.size() > 0) {
            mDealerList.addAll(list);
            mSpecDealerAdapter.notifyDataSetChanged();
            if (mCarMapViewHodler != null) {
                mCarMapViewHodler.setUpMap(mDealerList);
            }
            onRefreshList();
        }
        hideLoadMore();
    }

    /**
     * Distances are recomputed only while the fragment is attached.
     */
    private void onRefreshDealerLocation() {
        if (isAdded()) {
            onRefreshList();
        }
    }

    /**
     * Called from outside with a fresh location. Without a BD location the coordinates become "0",
     * and onRefreshList then leaves the labels unchanged. Only the labels are recomputed; no new
     * request is sent.
     */
    public void onRefreshLocation(AHLocation location) {
        if (location.getBdLocation() != null) {
            mLon = Double.toString(location.getBdLocation().getLongitude());// 获取用户经度
            mLat = Double.toString(location.getBdLocation().getLatitude());// 获取用户纬度
        } else {
            mLat = "0";
            mLon = "0";
        }
        onRefreshList();
    }

    /**
     * The labels are computed only when both user coordinates parse to non-zero values, with 0.0
     * passed as the fallback. The distance is divided by 1000 and labeled km: 1540 is shown as
     * "2km" with pattern "#", and 430 as "0.4km" with "0.#".
     */
    private void onRefreshList() {
        double lat = 0, lon = 0;
        if (!TextUtils.isEmpty(mLat) && !TextUtils.isEmpty(mLon)) {
            lat = StringHelper.getDouble(mLat, 0.0f);
            lon = StringHelper.getDouble(mLon, 0.0f);
        }
        if (lat != 0 && lon != 0) {
            for (SaleDealerEntity sd : mDealerList) {
                double dis = AHLocationUtil.GetLatDistance(StringHelper.getDouble(sd.getLat(), 0.0f), StringHelper.getDouble(sd.getLon(), 0.0f), lat, lon);
                DecimalFormat df = null;
                if (dis >= 1000) {
                    df = new DecimalFormat("#");
                    sd.setDistance(df.format(dis / 1000) + "km");
                } else {

                    df = new DecimalFormat("0.#");
                    sd.setDistance(df.format(dis / 1000) + "km");
                }
                // Dealers whose own coordinates are both 0 get a no-location text, which replaces
                // the km value set above.
                if (0 == StringHelper.getDouble(sd.getLat(), 0.0f) && 0 == StringHelper.getDouble(sd.getLon(), 0.0f)) {
                    sd.setDistance("无法获取位置信息");
                }
            }
            if (mSpecDealerAdapter != null) {
                mSpecDealerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The container is built only once. The order of the addView calls fixes the child indices
     * from 0 to 4 that controlFooterView relies on when it inserts the map.
     */
    private void addFooterView() {
        if (vLayoutFootViews == null) {
            vLayoutFootViews = new LinearLayout(getContext());
            vLayoutFootViews.setOrientation(LinearLayout.VERTICAL);
            vLayoutFootViews.addView(mPartErrorLayout);
            vLayoutFootViews.addView(vLoadMorePart);
            vLayoutFootViews.addView(vDealerNoData);
            vLayoutFootViews.addView(vBottomAD);
            vLayoutFootViews.addView(vFootViewAD);
            mSpecDealerListView.addFooterView(vLayoutFootViews);
        }
    }

    /**
     * A hidden 50dp, centered 14sp text; showNoData sets its message and makes it visible.
     */
    private void initFootViewNoDataView() {
        vDealerNoData = new TextView(getContext());
        vDealerNoData.setTextColor(getResources().getColor(R.color.color_black));
        vDealerNoData.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        vDealerNoData.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        vDealerNoData.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(getContext(), 50));
        vDealerNoData.setLayoutParams(params);
    }

    /**
     * Entry point for the host page. A null summary or null base info is ignored and nothing is
     * loaded. Otherwise the brand, names and city are taken, the list is emptied and a load
     * starts, with the full overlay shown only when init is set.
     */
    public void onRefreshBaseData(SpecSummaryEntity summaryEntity, int cityId, int proId, boolean init) {
        if (summaryEntity == null)
            return;
        SpecBaseInfo specBaseInfo = summaryEntity.getSpecBaseInfo();
        if (specBaseInfo == null)
            return;
        if (init) {
            if (mSlidingTabBar != null) {
                mSlidingTabBar.setVisibility(View.GONE);
            }
            // Rebuilding drops any replacement tab, leaving the four base tabs; a later reply can
            // add it again.
            mOrderList.clear();
            mSlidingTabBar.setTextTabs(buildOrderList());
            // The replacement tab no longer exists, so a sort of 35 is reset to default, and the
            // tab highlight is moved back to the first tab on the UI thread. Other sort types are
            // kept.
            if (mOrderType == 35) {
                if (!getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSlidingTabBar.scrollToChild(0, 0);
                            mSlidingTabBar.updateTabTextColor(0);
                        }
                    });
                }
                mOrderType = 0;
            }
        }
        mBrandId = specBaseInfo.getBrandid();
        mSeriesName = specBaseInfo.getSeriesname();
        mSpecName = specBaseInfo.getSpecname();
        mSpecDealerAdapter.setBrandId(mBrandId + "");
        mSpecDealerAdapter.setSpecName(mSeriesName + " " + mSpecName);
        mCityId = cityId;
        mProId = proId;
        mDealerList.clear();
        mSpecDealerAdapter.notifyDataSetChanged();
        loadDatas(init);
    }

    /**
     * Ignored while the fragment is not attached, or when the entity is null. The entity is
     * cached, so it still renders if the dealer reply arrives later.
     */
    public void onRefreshOperateView(SeriesOperateEntity operateEntity) {
        if (!isAdded() || isRemoving() || isDetached())
            return;
        if (operateEntity == null)
            return;
        mOperateEntity = operateEntity;
        onReallRefreshOperateView();
    }

    private void onReallRefreshOperateView() {
        // Both pieces must be present: whichever of the operate entity or the dealer result
        // arrives last is the one that renders the operate views.
        if (mOperateEntity == null || !isLoadCompleteDealer) {
            return;
        }
        mSmallProgrameWrapper.onRefreshUI(mOperateEntity);
        mBottomOperateWrapper.onRefreshUI(mOperateEntity);
        onRefreshRecommCarView(mOperateEntity);
    }

    /**
     * The recommended series list is stored so showRecommendCarLayout can apply it again once
     * adMap holds the ad's series.
     */
    private void onRefreshRecommCarView(SeriesOperateEntity operateEntity) {
        SeriesOperateEntity.RecommendBean recommend = operateEntity.getRecommend();
        if (recommend != null) {
            RecommendEntity<UsedCarEntity> usedcarrecommend = recommend.getUsedcarrecommend();
            if (mUsedCarHolder != null && usedcarrecommend != null) {
                mUsedCarHolder.bindData(usedcarrecommend);// 二手车异步加载
            }
            SeriesOperateEntity.RecommendSeriesEntity seriesrecommend = recommend.getSeriesrecommend();
            if (seriesrecommend != null) {
                mRecommSeriesList = seriesrecommend.getList();
                if (mHotSeriesHolder != null && !CollectionUtils.isEmpty(mRecommSeriesList)) {
                    mHotSeriesHolder.updateRecommView(mRecommSeriesList, adMap);
                }
            }
        }
    }

    /**
     * The bottom ad is built first. The cast below needs the root of the footer AD layout to be a
     * LinearLayout: the small program wrapper goes at index 0, at the top, and the bottom operate
     * wrapper goes last.
     */
    private void initFootViewAD() {
        initBottomADView();
        vFootViewAD = LayoutInflater.from(getActivity()).inflate(R.layout.spec_dealer_recommend_car_ad_foot_view, null);
        vRecommendCarAdView = (AdvertView) vFootViewAD.findViewById(R.id.spec_dealer_recommoned_car_ad);
        pRecommendCarContainer = new AdvertRecommendCarOuterHolder(getActivity(), mSeriesId, mSpecId);
        vRecommendCarAdView.setViewHolder(pRecommendCarContainer);
        vRecommendCarAdView.setVisibleStatisticsTag("车型推荐车系");
        vActivityAdView = (AdvertView) vFootViewAD.findViewById(R.id.spec_dealer_activity_ad);
        vActivityAdView.setViewHolder(new AdvertHotActivitiesInnerHolder(getActivity()));
        vActivityAdView.setVisibleStatisticsTag("热门活动");
        mRecommendUsercarContainer = (LinearLayout) vFootViewAD.findViewById(R.id.spec_overview_recommend_usedcar);
        mRecommendHotCarContainer = (LinearLayout) vFootViewAD.findViewById(R.id.spec_overview_recommend_hotcar);
        mHotSeriesHolder = new HotSeriesHolder(getActivity(), 0);
        mRecommendHotCarContainer.addView(mHotSeriesHolder.getRootView());
        mUsedCarHolder = new HandCarSpecsHolder(getActivity());
        mRecommendUsercarContainer.addView(mUsedCarHolder.getRootView());
        mBottomOperateWrapper = new BottomOperateWrapper(getContext(), new BottomOperateWrapper.IOnClickListener() {
            @Override
            public void onClick(CommonBean item) {
                //埋点
                if (item != null) {
                    PVSpecDealerUtils.recordSpecFuncationClickPV(mSpecId, item.getTypeid());
                    SchemaInvokeUtil.invokeNativeScheme(getContext(), item.getUrl());
                }
            }
        });
        mSmallProgrameWrapper = new SmallProgrameWrapper(getContext(), new SmallProgrameWrapper.IOnClickListener() {
            @Override
            public void onClick(SmallPrograme programe) {
                //  埋点
                PVSpecDealerUtils.recordSpecFuncationClickPV(mSpecId, programe.getTypeid());
            }

            @Override
            public void onShow() {
                PVSeriesSummaryUtils.recordSmallProgramePvShow(mSeriesId + "", mSpecId + "");
            }
        });
        ((LinearLayout) vFootViewAD).addView(mSmallProgrameWrapper, 0);
        ((LinearLayout) vFootViewAD).addView(mBottomOperateWrapper);
    }

    /**
     * Gives BaseScrollFragment the list to use for scroll coordination.
     */
    @Override
    public View getScrollableView() {
        return mSpecDealerListView;
    }

    public void onSkinChangedFragment() {

    }

    @Override
    public void returnDealerId(SaleDealerEntity entity) {
        if (entity == null) {
            return;
        }
        // New-energy dealers open their ask-price scheme as it is. The others get tracking params
        // appended and record two click PVs.
        if (entity.isNewPowerCPL()) {
            SchemaInvokeUtil.invokeNativeScheme(getContext(), entity.getAskpricescheme());
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("cuid", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext()));
            map.put("pvareaid", "6823117");
            map.put("loadid", UmsAgent.getCurPVId(getContext()));
            JSONObject jsonObject = new JSONObject(map); // json扩展点激活字符串
            // The result is the ask-price scheme followed by "&ExtendInfo=" with a JSON object of
            // cuid, pvareaid and loadid, then "&objectid=" with the spec id.
            String pvParams = "&ExtendInfo=" + jsonObject.toString() + "&objectid=" + mSpecId;
            SchemaInvokeUtil.invokeNativeScheme(getContext(), entity.getAskpricescheme() + pvParams);
            PVSpecSummaryUtils.recordSpecDealerClickPV("1nza10000022", entity.getCopa(), mSeriesId + "", mSpecId + "", mCityId + "", entity.getModules() + "", entity.getHclassid() + "");
            Map<String, String> clickMap = getStatsParams();
            if (!TextUtils.isEmpty(entity.getAskpricescheme())) {
                // openpagetype is "1" when the scheme contains "browser", otherwise "0"; it is
                // left out when the scheme is empty.
                clickMap.put("openpagetype", entity.getAskpricescheme().contains("browser") ? "1" : "0");
            }
            clickMap.put("businessid", typeid);
            PVSpecSummaryUtils.recordSpecDealerBtnClickPV(clickMap);
        }
    }

    @Override
    public void openGiftDrawer(String title, List<CommonBean> list) {
        mExplainHandler.openGiftExplainDrawer(title, list);
    }


    @Override
    public void OnClickItem(SaleDealerEntity entity) {
        // A null entity is ignored; otherwise the dealer page scheme is opened and a click PV is
        // recorded with the dealer id.
        if (entity == null)
            return;
        SchemaInvokeUtil.invokeNativeScheme(getContext(), entity.getDealerscheme());
        PVSpecDealerUtils.recordDealerPageClickPV(entity.getDealerId(), 7, mSeriesId + "", mSpecId + "", mCityId + "", entity.getModules() + "", entity.getHclassid() + "");
    }

    /**
     * Returns false before initView has created the handler.
     */
    public boolean isOpenDrawer() {
        if (mExplainHandler != null) {
            return mExplainHandler.isOpenDrawer();
        }
        return false;
    }


    public void closeDrawer() {
        if (mExplainHandler != null) {
            mExplainHandler.closeDrawer();
        }
    }

    /**
     * Sets up the bottom promotion ad view with an image-and-text holder and a visibility stats
     * tag.
     */
    private void initBottomADView() {
        vBottomAD = LayoutInflater.from(getActivity()).inflate(R.layout.layout_spec_sumemry_bottom_ad, null);
        vPromoteADLayout = (AdvertView) vBottomAD.findViewById(R.id.spec_dealer_promote_ad);
        vPromoteADLayout.setViewHolder(new AdvertCommonImgTxtInnerHolder(getActivity()));
        vPromoteADLayout.setVisibleStatisticsTag("底部推广");
    }

    /**
     * Records the ad's series id in adMap, or "-1" when the ad has no info. Any exception from
     * reading the ad fields is swallowed, and the ad view is still filled. Its PV is sent after
     * 600 ms.
     */
    public void fillSDKRecommendCarAdUI(int position, AdvertItemBean data) {
        if (isAdded()) {
            // 将广告的车型id加入adMap中，去重后，请求其他车系进行推荐
            try {
                if (data.addata != null && data.addata.info != null) {
                    adMap.put(data.addata.info.seriesid, 1);
                } else {
                    // adMap中保证至少有一个值，确保车系推荐每次都有结果，且无重复
                    adMap.put("-1", 1); // 广告无数据时，用参数-1去请求推荐车系
                }
            } catch (Exception e) {

            }
            if (vRecommendCarAdView != null) {
                vRecommendCarAdView.setViewData(data, position);
                vRecommendCarAdView.setPVDataWithDelay(data, position, 600);// PV延迟600ms
            }
        }
    }

    /**
     * Updates the recommend-car ad data without recording a PV or changing adMap.
     */
    public void refreshSDKRecommendCarAdUI(int position, AdvertItemBean data) {
        if (isAdded()){
            if (vRecommendCarAdView != null) {
                vRecommendCarAdView.setViewData(data, position);
            }
        }

    }

    public void showRecommendAdvertIcon(boolean isShowIcon) {
        if (isAdded()){
            pRecommendCarContainer.showAdvertIcon(isShowIcon);
        }

    }

    /**
     * Shows or hides the recommend-car ad. When it is shown, the hot series title is hidden, and
     * the stored series list is applied again together with the current adMap.
     */
    public void showRecommendCarLayout(boolean isShowTitle) {
        if (isAdded()) {
            vRecommendCarAdView.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
            if (isShowTitle) {
                mHotSeriesHolder.showRecommendTitle(false); // 广告显示
            }
            // 去除重复推荐的车系，广告在无数据的时候再展示车系推荐
            if (mHotSeriesHolder != null
                    && !CollectionUtils.isEmpty(mRecommSeriesList)) {
                mHotSeriesHolder.updateRecommView(mRecommSeriesList, adMap);
            }
        }

    }

    /**
     * Fills the bottom promotion ad and sends its PV after a 600 ms delay; onDestroy removes that
     * pending callback.
     */
    public void fillSDKBottomAdUI(AdvertItemBean data) {
        if (isAdded()) {
            if (vPromoteADLayout != null) {
                vPromoteADLayout.setViewData(data, 0);
                vPromoteADLayout.setPVDataWithDelay(data, 0, 600);// PV延迟600ms
            }
        }
    }

    public void fillSDKActivityAdUI(AdvertItemBean data) {
        if (isAdded()) {
            if (vActivityAdView != null) {
                vActivityAdView.setViewData(data, 0);
                vActivityAdView.setPVDataWithDelay(data, 0, 600);
            }
        }
    }

    /**
     * The map is paused in onStop but resumed in onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mCarMapViewHodler != null) {
            mCarMapViewHodler.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Map 重新加载
        if (mCarMapViewHodler != null) {
            mCarMapViewHodler.onResume();
        }
        // Ad events are received only between this registration and the unregistration in onPause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 重置PV
        mPageTimeRecorder.onResume();
        // If the bottom view was already exposed and is still in the window, the PV is sent again.
        // Otherwise the flag is cleared so the next scroll can record it.
        if (isShowBottomFunView) {
            if (CommonLocationUtil.isInWindows(mBottomOperateWrapper, mOffset)) {
                PVSpecSummaryUtils.pvSpecBottomFunShow();
            } else {
                isShowBottomFunView = false;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mPageTimeRecorder.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d("hyp", "setUserVisibleHint:" + isVisibleToUser);
        // The recorder is always resumed and then paused again when the page is hidden, so a
        // hidden page ends up paused.
        mPageTimeRecorder.onResume();
        if (!isVisibleToUser) {
            mPageTimeRecorder.onPause();
        }
        if (isVisibleToUser) {
            // 表示已经可见
            if (!recordedClue) {
                // 还没有记录,记录曝光PV
                showCluePv();
            }
        }
    }

    /**
     * Forwards configuration changes to the bottom operate wrapper when it exists.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mBottomOperateWrapper != null) {
            mBottomOperateWrapper.onConfigurationChanged(newConfig);
        }
    }

    // 记录线索曝光PV
    private void showCluePv() {
        // Which PV ids are sent depends on the servant's data style: style 1 sends two, styles 0
        // and 2 send one, other styles send none, and a null servant sends the style-0 id. One
        // more id is always sent after that, and then the flag is set.
        if (mSpecDealerServant != null) {
            switch (mSpecDealerServant.getDataStyle()) {
                case 0:
                    PVClueAskPriceUtils.pvClueAskPriceShow("3|1412001|108|216|200010|300000",
                            mSeriesId + "", mSpecId + "", mSpecId + "", 0, "0", "0");
                    break;
                case 1:
                    PVClueAskPriceUtils.pvClueAskPriceShow("3|1412001|108|216|204196|302419",
                            mSeriesId + "", mSpecId + "", mSpecId + "", 0, "0", "0");
                    PVClueAskPriceUtils.pvClueAskPriceShow("3|1412001|108|216|200010|300000",
                            mSeriesId + "", mSpecId + "", mSpecId + "", 0, "0", "0");
                    break;
                case 2:
                    PVClueAskPriceUtils.pvClueAskPriceShow("3|1412001|108|216|204198|302421",
                            mSeriesId + "", mSpecId + "", mSpecId + "", 0, "0", "0");
                    break;
                default:
                    break;
            }
        } else {
            PVClueAskPriceUtils.pvClueAskPriceShow("3|1412001|108|216|200010|300000",
                    mSeriesId + "", mSpecId + "", mSpecId + "", 0, "0", "0");
        }
        // 展示出来的信息流
        PVClueAskPriceUtils.pvClueAskPriceShow("3|1412001|108|216|203983|302205",
                mSeriesId + "", mSpecId + "", mSpecId + "", 0, "0", "0");
        recordedClue = true; // 表示已经记录
    }

    // 接收广告事件
    @Subscribe()
    public void onEventMainThread(AdEvenBusWrapper adEntity) {
        // Routes each ad event type to its fill method; null events and unknown types are ignored.
        if (adEntity == null) return;
        switch (adEntity.type) {
            case AdEvenBusWrapper.TYPE_BOTTOM:
                fillSDKBottomAdUI(adEntity.advertItem);
                break;
            case AdEvenBusWrapper.TYPE_FILL_BRECOMMENDCAR:
                fillSDKRecommendCarAdUI(adEntity.position, adEntity.advertItem);
                break;
            case AdEvenBusWrapper.TYPE_REFRESH_BRECOMMENDCAR:
                refreshSDKRecommendCarAdUI(adEntity.position, adEntity.advertItem);
                break;
            case AdEvenBusWrapper.TYPE_SHOW_RECOMMENDADVERTICON:
                showRecommendAdvertIcon(adEntity.isShowIcon);
                break;
            case AdEvenBusWrapper.TYPE_SHOW_RECOMMENDCARLAYOUT:
                showRecommendCarLayout(adEntity.isShowTitle);
                break;
            case AdEvenBusWrapper.TYPE_ACTIVITY:
                fillSDKActivityAdUI(adEntity.advertItem);
                break;
            case AdEvenBusWrapper.TYPE_SPEC_DEALER_LIST_BUTTON://列表底部按钮
                fillListButtonAD(adEntity.advertItem);
                break;
            case AdEvenBusWrapper.TYPE_SPEC_DEALER_LIST_ITEM: //列表中item
                fillListItemAD(adEntity.advertItem);
                break;
            default:
                break;
        }
    }

    /**
     * Caching first means an ad that comes before any dealers is applied by onRefreshUI once the
     * list has rows.
     */
    private void fillListItemAD(AdvertItemBean advertItem) {
        mAdvertItemBean = advertItem;
        onFillListItemAD();
    }

    /**
     * Skipped while the adapter is empty. Because onRefreshUI calls this again on each reply, the
     * PV is reported on every non-empty refresh. Failures while reading the title are caught and
     * printed.
     */
    private void onFillListItemAD() {
        if (mAdvertItemBean == null || mSpecDealerAdapter == null ||
                mSpecDealerAdapter.getCount() == 0) return;
        try {
            mAdvertReportProxy.reportAdvertPVData(mAdvertItemBean);
            //设置广告标题
            mSpecDealerAdapter.setItemADtext(mAdvertItemBean.addata.title.src);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fillListButtonAD(AdvertItemBean advertItem) {
        mAdvertButtonBean = advertItem;
        onFillListButtonAD();
    }

    /**
     * The same rules as onFillListItemAD apply, but for the button ad text.
     */
    private void onFillListButtonAD() {
        if (mAdvertButtonBean == null || mSpecDealerAdapter == null ||
                mSpecDealerAdapter.getCount() == 0) return;
        try {
            mAdvertReportProxy.reportAdvertPVData(mAdvertButtonBean);
            mSpecDealerAdapter.setButtonADtext(mAdvertButtonBean.addata.title.src);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Pending delayed PV callbacks are removed and the map holder is destroyed. mDealerList and
     * mOrderList are then nulled, so no callback that touches them may run after this point. The
     * adapter is detached from the list before its reference is dropped.
     */
    @Override
    public void onDestroy() {
        mHotSeriesHolder.onDestroy();
        if (vActivityAdView != null) {
            // 移除广告定时器的回调
            vActivityAdView.removePVDataWithDelay();
        }
        if (vPromoteADLayout != null) {
            // 移除广告定时器的回调
            vPromoteADLayout.removePVDataWithDelay();
        }
        if (vRecommendCarAdView != null) {
            // 移除广告定时器的回调
            vRecommendCarAdView.removePVDataWithDelay();
        }
        if (mCarMapViewHodler != null) {
            mCarMapViewHodler.onDestroy();
        }
        if (mDealerList != null) {
            mDealerList.clear();
            mDealerList = null;
        }
        if (mOrderList != null) {
            mOrderList.clear();
            mOrderList = null;
        }
        mSpecDealerListView.setAdapter(null);
        if (mSpecDealerAdapter != null) {
            mSpecDealerAdapter = null;
        }

        if (mSpecDealerServant != null) {
            // The servant's listener is cleared before the servant reference is dropped.
            mSpecDealerServant.setNetResponseListener(null);
            mSpecDealerServant = null;
        }

        super.onDestroy();
    }
}
