/*
 * Shows the specs (models) of one car series in a pinned-header list, either grouped per year tab
 * or as one flat list sorted by a chosen order. The host pushes a SeriesSummaryEntity through
 * onRefreshData, which fills SpecCacheManager keyed by year sid. Years missing from the cache are
 * fetched with SeriesSummarySpecListServant and written into the same cache, and onRefreshListUI
 * rebuilds the adapter from the cache for the current mYearValue and mOrderId. A footer holds ads,
 * hot-series, used-car, small-program and bottom-operation views, filled by mAdvertSDKView
 * callbacks and by updateSpecListView and updateBigDataRecommend. initView must run before
 * onRefreshData because it creates mAdapter and the views, and the recordedClue flag limits clue
 * exposure stats to one per year selection or data change.
 */
package com.calbedor.main.car.fragment.seriessummary;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.view.base.AdvertView;
import com.calbedor.advertsdk.common.visibility.AdvertReportProxy;
import com.calbedor.aheventbus.EventBus;
import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.headerlistview.AHPinnedHeaderListView;
import com.calbedor.commonlib.view.tabbar.AHBaseSlidingTabBar;
import com.calbedor.commonlib.view.tabbar.AHSlidingTabBar;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.abtest.ABTestManager;
import com.calbedor.main.car.activitys.CarInquiryActivity;
import com.calbedor.main.car.activitys.SpecMainActivity;
import com.calbedor.main.car.adapter.SpecsListAdapter;
import com.calbedor.main.car.advert.holder.AdvertCommonImgTxtInnerHolder;
import com.calbedor.main.car.advert.holder.AdvertHotActivitiesInnerHolder;
import com.calbedor.main.car.advert.holder.AdvertRecommendCarOuterHolder;
import com.calbedor.main.car.advert.model.AdvertSeriesSpecModel;
import com.calbedor.main.car.bean.AdEvenBusWrapper;
import com.calbedor.main.car.bean.CommonBean;
import com.calbedor.main.car.bean.DataChangeEvent;
import com.calbedor.main.car.bean.ExtendCardEntity;
import com.calbedor.main.car.bean.ExtendCardInfo;
import com.calbedor.main.car.bean.RecommendEntity;
import com.calbedor.main.car.bean.SeriesBigDataEntity;
import com.calbedor.main.car.bean.SeriesSpecRecommendAdEntity;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.bean.SpecGroupBean;
import com.calbedor.main.car.bean.UsedCarEntity;
import com.calbedor.main.car.bean.seriessummary.SeriesBaseInfo;
import com.calbedor.main.car.bean.seriessummary.SeriesDynamicInfo;
import com.calbedor.main.car.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.car.bean.seriessummary.SeriesSpecListInfo;
import com.calbedor.main.car.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.car.bean.seriessummary.SmallPrograme;
import com.calbedor.main.car.fragment.AddVSAnimationUtil;
import com.calbedor.main.car.fragment.HotSeriesHolder;
import com.calbedor.main.car.fragment.common.BottomOperateWrapper;
import com.calbedor.main.car.fragment.common.OperateCrosscutWrapper;
import com.calbedor.main.car.fragment.common.SmallProgrameWrapper;
import com.calbedor.main.car.fragment.inquiry.function.SaleInquiryHelper;
import com.calbedor.main.car.fragment.specextends.IOnParamsListener;
import com.calbedor.main.car.mvp.ui.holder.HandCarSeriesHolder;
import com.calbedor.main.car.servant.SeriesSummarySpecListServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.storage.utils.ContrastCarDataSourceUtil;
import com.calbedor.main.car.util.CommonLocationUtil;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.main.car.util.StringUtil;
import com.calbedor.main.car.util.pv.PVClueAskPriceUtils;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;
import com.calbedor.main.car.util.pv.PVSeriesSummaryUtils;
import com.calbedor.main.car.util.pv.SummaryTimeRecorder;
import com.calbedor.main.car.view.SpecSortMenuPopWindows;
import com.calbedor.main.car.view.lazyviewpager.LazyFragmentPagerAdapter;
import com.calbedor.mainlib.business.view.scrolllayout.BaseScrollFragment;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Besides the list, the fragment serves as the adapter's compare-badge callback (onBadge), its
 * ask-price button callback (onClickAskPriceBtn) and a lazily loaded page of the host pager.
 */
public class SpecsListFragment extends BaseScrollFragment implements SpecsListAdapter.BadgeViewListener, SpecsListAdapter.IClickAskPriceBtnListener, LazyFragmentPagerAdapter.ILazyLoadFragment {

    /**
     * Replaced by a new servant on every loadSpecDatas call, so only the latest request can be
     * cancelled in onDestroy.
     */
    private SeriesSummarySpecListServant mSummarySpecListServant;

    private AHErrorLayout mErrorLayout;
    private TextView mSortSwitch;
    private SpecSortMenuPopWindows mDropDownSelectorWindow;
    /**
     * Order options from SeriesSpecListInfo; onRefreshUI checks the first one, and the popup
     * selection keeps exactly one entry checked.
     */
    private List<ChooseEntity> mOrderList;

    private LinearLayout vADFooterView;
    private LinearLayout mRecommHotCarContainer;
    private LinearLayout mRecommUsercarContainer;
    private AdvertView vRecommendCarAdView;
    private AdvertView vActivityAdView;
    private AdvertView vPromoteADLayout;
    private SmallProgrameWrapper mSmallProgrameWrapper;
    private BottomOperateWrapper mBottomOperateWrapper;

    /**
     * Set by onRefreshData; the update methods return early while it is null.
     */
    private SeriesSummaryEntity mSeriesSummaryEntity;
    private AHPinnedHeaderListView mPinnedHeaderListView;
    private SpecsListAdapter mAdapter;
    /**
     * Per-year cache of spec groups keyed by year sid, filled both from the summary entity and
     * from network responses.
     */
    private SpecCacheManager mCacheManager;

    private AdvertSeriesSpecModel mAdvertSeriesSpecModel = new AdvertSeriesSpecModel();
    private AHSlidingTabBar vSlidingTabBar;

    /**
     * Raw map from an ad's series id, or "-1" when the ad carries none, to 1; filled by the
     * recommend-car ad callback and handed to the hot-series holder.
     */
    private Map adMap = new HashMap();
    private HotSeriesHolder mHotSeriesHolder;
    private AdvertRecommendCarOuterHolder mRecommendCarOuterHolder;
    private List<SeriesSpecRecommendAdEntity> mRecommSeriesList = new ArrayList<>(); //推荐车系
    private HandCarSeriesHolder mUsedCarHolder;

    /**
     * 50 dp in pixels, set in onCreate and used as the margin for the in-window checks of the
     * bottom operate view.
     */
    private int mOffset;
    /**
     * True once the bottom operate area has been recorded as shown while scrolling, which stops
     * repeat stats until onResume finds it off screen and clears the flag.
     */
    private boolean isShowBottomFunView;

    private AddVSAnimationUtil mAddVSAnimationUtil;// 对比车动画管理类

    private int mSeriesId;// 车系ID

    private List<SpecEntity> mCompareList = new ArrayList<>();// 对比车

    private List<ChooseEntity> mYears = new ArrayList<>();
    /**
     * Current year sid. It serves as the cache key, the request parameter and the request tag,
     * starting at "0" until initTabBar or a tab click replaces it.
     */
    private String mYearValue = "0";
    /**
     * -1 means show the grouped map for the year; any other value is an order id used to flatten
     * and sort the list. onRefreshUI sets it to the first order's id whenever orders exist.
     */
    private int mOrderId = -1;
    private AdvertReportProxy mAdvertReportProxy;
    private OperateCrosscutWrapper mOperateCrosscutWrapper;

    private SummaryTimeRecorder mPageTimeRecorder = new SummaryTimeRecorder("0-1", this);

    private AHViewPager mHostViewPager;

    private String mSeriesName;
    private int cityId;

    /**
     * Starts true so no clue exposure is sent until a tab click, a data refresh or the list-button
     * ad resets it to false; showCluePv sets it back to true after sending.
     */
    private boolean recordedClue = true;
    /**
     * Set by the showCluelabel ad callback and reset on every list rebuild; showCluePv uses it to
     * pick show type 2.
     */
    private boolean hasClue = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The series id arrives as a string argument and is parsed with 0 given as the default
        // value.
        mSeriesId = StringHelper.getInt(getArguments().getString("seriesid"), 0);
        mAdvertReportProxy = new AdvertReportProxy();
        mOffset = ScreenUtils.dpToPxInt(getContext(), 50);
        mCacheManager = new SpecCacheManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_specs_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and the adapter must exist before the listeners, which use mPinnedHeaderListView
        // and register mAdvertSDKView on the ad model.
        initView(view);
        initListener();

    }

    /**
     * Reloads the stored compare cars into the same list instance the adapter holds; mAdapter must
     * already exist.
     */
    private void loadCompareList() {
        mCompareList.clear();
        mCompareList.addAll(ContrastCarDataSourceUtil.getContrastCars());
        mAdapter.setCompareList(mCompareList);
    }

    private void initListener() {
        mPinnedHeaderListView.setOnItemClickListener(new AHPinnedHeaderListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
                // Only non-negative positions are looked up as rows.
                if (position >= 0) {
                    SpecEntity specEntity = null;
                    // Any exception from the item lookup is printed and leaves specEntity null, so
                    // the click then does nothing.
                    try {
                        Object params = mAdapter.getItem(section, position);
                        if (params instanceof SpecEntity) {
                            specEntity = (SpecEntity) params;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (specEntity != null) {
                        Intent intent = new Intent();
                        intent.putExtra("specid", specEntity.getId());
                        intent.putExtra("SALE_RANK_FROM", 2);
                        intent.setClass(getActivity(), SpecMainActivity.class);
                        IntentHelper.startActivity(getContext(), intent);

                        // Specs with sale type "1" record only the exclusive-sale click stat; all
                        // others record the item click and the list button click stats.
                        if ("1".equals(specEntity.getSaletype())) {
                            PVSeriesOverViewUtils.RecordCarmall_exclusivesell_specClickPV(1, mSeriesId, specEntity.getId());
                        } else {
                            PVSeriesOverViewUtils.RecordSeriesItemClickPV(specEntity.getId());
                            // 在售车款点击量
                            PVSeriesOverViewUtils.recordSeriesListButtonClickPV(mSeriesId, 3, 0);
                        }
                    }

                }

            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
            }
        });
        // Connects the ad model's callbacks to this fragment; loadAdData triggers them later.
        mAdvertSeriesSpecModel.setpAdvertSDKView(mAdvertSDKView);

    }

    private void initView(View view) {
        initErrorView(view);
        initDropDownView(view);

        mPinnedHeaderListView = (AHPinnedHeaderListView) view.findViewById(R.id.lvspecs);
        mPinnedHeaderListView.setSelector(R.drawable.bg_listview_item_selector);
        vSlidingTabBar = (AHSlidingTabBar) view.findViewById(R.id.car_sort_AHSlidingTabBar);
        vSlidingTabBar.setStyle(2);
        vSlidingTabBar.setBackground(null);
        vSlidingTabBar.setOnItemClickListener(new AHBaseSlidingTabBar.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, ViewGroup parentView) {
                // A tab click switches the year and clears recordedClue so showCluePv sends one
                // exposure for the newly selected year.
                if (mYears != null && mYears.size() > 0) {
                    mYearValue = mYears.get(position).getSid();
                    PVSeriesSummaryUtils.recordSpecListYearsClick(mYearValue);
                    if ("2".equals(mYearValue)) {
                        PVSeriesOverViewUtils.recordGuo6ClickPV(mSeriesId);
                    }

                    recordedClue = false;
                    showCluePv(mYearValue);

                    // A cache miss loads the year with the error layout shown first; a hit redraws
                    // at once without a request.
                    if (mCacheManager.readCache(mYearValue) == null) {   //缓存 key  就是年份sid
                        loadSpecDatas(true);
                    } else {
                        onRefreshListUI();
                    }
                }
            }
        });
        // The adapter receives the series id as a string.
        mAdapter = new SpecsListAdapter(getActivity(), this, mSeriesId + "");
        // Reads mHostViewPager once, so setmHostViewPager has to be called before the view is
        // created for the adapter to receive it.
        mAdapter.setHostViewPager(mHostViewPager);

        mAdapter.setClickAskPriceBtnListener(this);
        loadCompareList();
        // After the add-to-compare animation ends, the compare list is reloaded and a broadcast
        // limited to this app's package by setPackage tells other screens to refresh their compare
        // count.
        mAddVSAnimationUtil = new AddVSAnimationUtil(getContext(), null, new AddVSAnimationUtil.IOnUpdateBadgeListener() {

            @Override
            public void updateBadgeView() {
                if (mAdapter != null) {
                    loadCompareList();
                }
                // 通知主界面-对比车数量+1
                Intent intent = new Intent("ACTION_REFRESH_VS_COUNT");
                intent.setPackage(AHBaseApplication.getContext().getPackageName());
                getContext().sendBroadcast(intent);
            }
        });
        //滑动时，底部操作的露出点击量控制
        mPinnedHeaderListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOperateCrosscutWrapper != null) {
                    mOperateCrosscutWrapper.onScrolling();
                }

                //底部操作露出点击
                recordSeriesBottomFunShow(mBottomOperateWrapper);

            }
        });

        // The footer must exist before the crosscut wrapper, which is built on vADFooterView.
        initFootView();
        initOperateCrosscutView();
    }

    private void initDropDownView(View view) {

        mSortSwitch = (TextView) view.findViewById(R.id.iv_sort_switch);

        mSortSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort menu opens only while the error layout is hidden. The switch turns blue
                // and bold, a DataChangeEvent with code 1013 is posted, and the popup is shown 200
                // ms later only if the fragment is still added.
                if (mErrorLayout.getVisibility() != View.VISIBLE) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_triangle_blue);
                    mSortSwitch.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    mSortSwitch.setTextColor(getContext().getResources().getColor(R.color.color_blue));
                    mSortSwitch.setTypeface(Typeface.DEFAULT_BOLD);
                    EventBus.getDefault().post(new DataChangeEvent(1013, ""));
                    mSortSwitch.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (SpecsListFragment.this.isAdded()) {
                                mDropDownSelectorWindow.setData(mOrderList);
                                mDropDownSelectorWindow.showAsDropDown(mSortSwitch, 0, 0);
                            }
                        }
                    }, 200);

                }
            }
        });

        mDropDownSelectorWindow = new SpecSortMenuPopWindows(getActivity(), new SpecSortMenuPopWindows.IOnItemClickLinstener() {
            @Override
            public void onItemClick(int position) {
                // Choosing the current order again does nothing. Otherwise every entry is
                // unchecked, the chosen one is checked, and the list is rebuilt from the cache
                // without a request.
                int value = mOrderList.get(position).getId();
                String name = mOrderList.get(position).getName();
                PVSeriesSummaryUtils.recordSpecListFilterClick(name);
                if (mOrderId != value) {
                    for (ChooseEntity chooseEntity : mOrderList) {
                        chooseEntity.setChecked(false);
                    }
                    mOrderList.get(position).setChecked(true);
                    mOrderId = value;
                    onRefreshListUI();
                }
            }
        });

        // Dismissing the popup undoes the open styling: black icon, black text and normal
        // typeface.
        mDropDownSelectorWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_triangle_black);
                mSortSwitch.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                mSortSwitch.setTextColor(getContext().getResources().getColor(R.color.color_black));
                mSortSwitch.setTypeface(Typeface.DEFAULT);
            }
        });
    }

    private void initErrorView(View view) {
        mErrorLayout = (AHErrorLayout) view.findViewById(R.id.loadingLayout);
        mErrorLayout.setNoDataContent("暂无内容");
        mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onNoDataStatusAction(View v) {
            }

            // The retry action on the failure state reloads the current year with the error layout
            // shown.
            @Override
            public void onFailStatusAction(View v) {
                loadSpecDatas(true);
            }
        });
    }

    private void initFootView() {

        // The footer is inflated without a parent and added to the list as a footer view at the
        // end of initFootView.
        vADFooterView = (LinearLayout) View.inflate(getActivity(), R.layout.series_overview_ad_footer, null);
        vRecommendCarAdView = (AdvertView) vADFooterView.findViewById(R.id.series_overview_recommend_car_ad);
        mRecommendCarOuterHolder = new AdvertRecommendCarOuterHolder(getActivity(), mSeriesId, 0);
        vRecommendCarAdView.setViewHolder(mRecommendCarOuterHolder);
        vRecommendCarAdView.setVisibleStatisticsTag("推荐车系");


        mRecommHotCarContainer = (LinearLayout) vADFooterView.findViewById(R.id.series_overview_recommend_hotcar);
        mRecommUsercarContainer = (LinearLayout) vADFooterView.findViewById(R.id.series_overview_recommend_usedcar);

        mHotSeriesHolder = new HotSeriesHolder(getActivity(), 1);
        mRecommHotCarContainer.addView(mHotSeriesHolder.getRootView());

        mUsedCarHolder = new HandCarSeriesHolder(getActivity());
        // The used-car block stays hidden until onRefreshRecommUsedCarView receives data.
        mUsedCarHolder.getRootView().setVisibility(View.GONE);
        mRecommUsercarContainer.addView(mUsedCarHolder.getRootView());

        vPromoteADLayout = (AdvertView) vADFooterView.findViewById(R.id.series_overview_bottom_ad);
        vPromoteADLayout.setViewHolder(new AdvertCommonImgTxtInnerHolder(getActivity(), 1));
        vPromoteADLayout.setVisibleStatisticsTag("底部推广");
        vActivityAdView = (AdvertView) vADFooterView.findViewById(R.id.series_overview_activity_ad);
        vActivityAdView.setViewHolder(new AdvertHotActivitiesInnerHolder(getActivity()));
        vActivityAdView.setVisibleStatisticsTag("热门活动");

        mBottomOperateWrapper = new BottomOperateWrapper(getContext(), new BottomOperateWrapper.IOnClickListener() {
            @Override
            public void onClick(CommonBean item) {
                // Null items are ignored; otherwise the function click is recorded by type id and
                // the item url is opened as a native scheme.
                if (item != null) {
                    PVSeriesOverViewUtils.recordSeriesFuncationClickPV(mSeriesId, item.getTypeid());
                    SchemaInvokeUtil.invokeNativeScheme(getContext(), item.getUrl());
                }
            }
        });
        mSmallProgrameWrapper = new SmallProgrameWrapper(getContext(), new SmallProgrameWrapper.IOnClickListener() {
            @Override
            public void onClick(SmallPrograme programe) {
                PVSeriesOverViewUtils.recordSeriesFuncationClickPV(mSeriesId, programe.getTypeid(), 1);
            }

            @Override
            public void onShow() {
                PVSeriesSummaryUtils.recordSmallProgramePvShow(mSeriesId + "", "0");
            }
        });
        // The small-program view is inserted at index 1 of the footer, and the bottom operate view
        // is appended last.
        vADFooterView.addView(mSmallProgrameWrapper, 1);
        vADFooterView.addView(mBottomOperateWrapper);

        mPinnedHeaderListView.addFooterView(vADFooterView);
    }

    private void initOperateCrosscutView() {
        // The crosscut wrapper is given the footer and reads its parameters through this listener:
        // the series id, the attention spec id from the dynamic info (0 when absent) and from type
        // 1.
        mOperateCrosscutWrapper = new OperateCrosscutWrapper(getContext(), vADFooterView, new IOnParamsListener() {
            @Override
            public int getSeriesId() {
                return mSeriesId;
            }

            @Override
            public int getSpecId() {
                return super.getSpecId();
            }

            @Override
            public int getAttentionSpecId() {
                SeriesDynamicInfo dynamicInfo = mSeriesSummaryEntity.getSeriesDynamicInfo();
                if (dynamicInfo != null) {
                    return dynamicInfo.getAttentionspecid();
                }
                return 0;
            }

            @Override
            public int getFromType() {
                return 1;
            }
        });
    }

    /**
     * With init true, the error layout is shown with type 4 before the request, and a successful
     * response dismisses it. With init false, whatever is on screen stays until the response
     * arrives.
     */
    private void loadSpecDatas(boolean init) {
        if (init) {
            mErrorLayout.setVisibility(View.VISIBLE);
            mErrorLayout.setErrorType(4);
        }

        mSummarySpecListServant = new SeriesSummarySpecListServant();
        mSummarySpecListServant.setParams(mSeriesId, cityId, mYearValue, mSeriesName);
        // The tag records which year was requested, so the callbacks can tell whether the user has
        // since moved to another tab.
        mSummarySpecListServant.setTag(mYearValue);
        mSummarySpecListServant.getSpecList(new NetResponseListener<List<SpecGroupBean>>() {

            @Override
            public void onStart(Object tag) {

            }

            @Override
            public void onFailed(int taskId, AHError error, Object tag) {
                if (isAdded()) {
                    String key = (String) tag;
                    // A failure counts only when the failed year is still selected: the list is
                    // emptied and the error layout shows type 1. Failures for years the user has
                    // left are ignored.
                    if (mYearValue.equals(key)) {
                        mAdapter.setData(new HashMap<String, List<SpecEntity>>());
                        mPinnedHeaderListView.setAdapter(mAdapter);
                        mPinnedHeaderListView.setPinnedHeaderListView(false);
                        mErrorLayout.setVisibility(View.VISIBLE);
                        mErrorLayout.setErrorType(1);
                    }
                }
            }

            @Override
            public void onResponse(int taskId, List<SpecGroupBean> data, EDataFrom eDataFrom, Object tag) {
                if (isAdded()) {
                    // A null response changes nothing, so any error layout already on screen stays
                    // visible.
                    if (data != null) {
                        mErrorLayout.dismiss();
                        String key = (String) tag;
                        // The response is cached under its own year even if the user has left that
                        // tab, so going back reads it without a new request; only the current year
                        // is redrawn.
                        mCacheManager.writeCache(key, data);
                        if (mYearValue.equals(key)) {
                            onRefreshListUI();
                        }
                    }
                }
            }
        });
    }

    //初始化tab
    private void initTabBar() {
        // Builds tab names from mYears, records a Guo6 show stat for each year whose sid is "2",
        // and resets mYearValue to the first year. For example, years A (sid "5") and B (sid "2")
        // give tabs [A, B], one stat, and mYearValue "5". With no years the tab bar is hidden.
        List<String> specTabs = new ArrayList<String>();
        if (!mYears.isEmpty()) {
            for (ChooseEntity entity : mYears) {
                specTabs.add(entity.getName());
                if ("2".equals(entity.getSid())) {
                    PVSeriesOverViewUtils.recordGuo6ShowPV(mSeriesId);
                }
            }
            if (specTabs.size() != 0) {
                mYearValue = mYears.get(0).getSid();
            }
        }
        if (specTabs.size() > 0) {
            vSlidingTabBar.setTextTabs(specTabs);
            vSlidingTabBar.setIsCenterMode(false);
            vSlidingTabBar.setIndicatorVisible(false);
            vSlidingTabBar.setVisibility(View.VISIBLE);
            vSlidingTabBar.setSelection(0);
        } else {
            vSlidingTabBar.setVisibility(View.GONE);
        }
    }

    public void onRefreshData(SeriesSummaryEntity seriesSummaryInfo, boolean needRefreshSpecList) {
        // The chosen city is read again on every refresh; it is used in the list request and in
        // the used-car URL of ask-price type 4.
        cityId = LocationHelperWrapper.getChoseCityId();
        mSeriesSummaryEntity = seriesSummaryInfo;
        // A null entity returns before the cache is cleared, but the field is now null, so later
        // update calls return early.
        if (mSeriesSummaryEntity == null) {
            return;
        }
        // Clearing the cache keeps years from the previous entity out of the new data.
        mCacheManager.clear();

        SeriesBaseInfo seriesBaseInfo = mSeriesSummaryEntity.getSeriesBaseInfo();
        if (seriesBaseInfo != null) {
            mSeriesName = seriesBaseInfo.getSeriesname();
        } else {
            // Without base info the method stops after clearing the cache; neither ads nor the
            // list are loaded.
            return;
        }

        loadAdData();

        SeriesSpecListInfo seriesSpecListInfo = mSeriesSummaryEntity.getSeriesSpecListInfo();
        if (seriesSpecListInfo == null) {
            // Without spec list info the list is shown empty.
            mAdapter.setData(new LinkedHashMap<String, List<SpecEntity>>());
            mPinnedHeaderListView.setAdapter(mAdapter);
            mPinnedHeaderListView.setPinnedHeaderListView(false);
        } else {
            onRefreshUI(seriesSpecListInfo, needRefreshSpecList);
        }
    }

    /**
     * Sort switch visibility is updated on every call. The footer blocks are refreshed only when
     * isPracticalRefresh is false, the fragment is added and not being removed or detached, and an
     * entity exists.
     */
    public void updateSpecListView(boolean isPracticalRefresh) {
        updateSortViewState();

        if (isPracticalRefresh || !isAdded() || isRemoving() || isDetached() || mSeriesSummaryEntity == null) {
            return;
        }
        SeriesOperateEntity operateEntity = mSeriesSummaryEntity.getSeriesOperateEntity();
        if (operateEntity != null) {
            mSmallProgrameWrapper.onRefreshUI(operateEntity);
            mBottomOperateWrapper.onRefreshUI(operateEntity);
            onRefreshRecommSeriesView(operateEntity);
            onRefreshExtendView();
        }
    }

    /**
     * 刷新排序展示状态
     */
    private void updateSortViewState() {
        if (vSlidingTabBar != null) {
            RelativeLayout.LayoutParams vSlidingTabLayoutParams = (RelativeLayout.LayoutParams) vSlidingTabBar.getLayoutParams();
            // The sort switch appears only in A/B version "B" with both years and orders present,
            // and the tab bar then keeps a 70 dp right margin for it; otherwise the margin is 0.
            if (isOpenSortTest() && !CollectionUtils.isEmpty(mYears) && !CollectionUtils.isEmpty(mOrderList)) {
                mSortSwitch.setVisibility(View.VISIBLE);
                vSlidingTabLayoutParams.rightMargin = ScreenUtils.dpToPxInt(getContext(), 70);
            } else {
                mSortSwitch.setVisibility(View.GONE);
                vSlidingTabLayoutParams.rightMargin = ScreenUtils.dpToPxInt(getContext(), 0);
            }
        }
    }

    /**
     * Refreshes the big-data parts of the footer, the crosscut cards and the used-car block, under
     * the same lifecycle and entity guard as updateSpecListView.
     */
    public void updateBigDataRecommend() {
        if (!isAdded() || isRemoving() || isDetached() || mSeriesSummaryEntity == null) {
            return;
        }
        onRefreshExtendView();
        onRefreshRecommUsedCarView();
    }

    private void onRefreshUI(SeriesSpecListInfo seriesSpecListInfo, boolean needRefreshSpecList) {
        mOrderList = seriesSpecListInfo.getOrders();
        // When orders exist, the first is checked and its id becomes mOrderId, so the list is
        // shown flattened and sorted.
        if (!CollectionUtils.isEmpty(mOrderList)) {
            mOrderList.get(0).setChecked(true);
            mOrderId = mOrderList.get(0).getId();
        }
        // Seeds the cache with the year lists already bundled in the summary entity.
        mCacheManager.writeAllCache(seriesSpecListInfo.getListHashMap());

        mYears.clear();
        mYears.addAll(seriesSpecListInfo.getYears());

        // With needRefreshSpecList true, the tabs are rebuilt (resetting the year to the first
        // tab), and a pending clue exposure is sent if the page is visible. Otherwise the first
        // tab is selected again and the exposure is left pending for the next trigger.
        if (needRefreshSpecList) {
            initTabBar();

            if (getUserVisibleHint()) {
                if (!recordedClue) {
                    showCluePv(mYearValue);
                }
            }
        } else {
            recordedClue = false;
            if (vSlidingTabBar.getVisibility() == View.VISIBLE && !mYears.isEmpty()) {
                vSlidingTabBar.setSelection(0);
                mYearValue = mYears.get(0).getSid();
            }
        }

        if (!CollectionUtils.isEmpty(mYears)) {
            // When years exist but the entity bundled no lists, the current year is fetched
            // without showing the error layout.
            if (seriesSpecListInfo.getListHashMap() == null || seriesSpecListInfo.getListHashMap().size() == 0) {
                loadSpecDatas(false);
            }
        }
        // The list is drawn immediately from whatever the cache holds, which may be empty until
        // the fetch above answers.
        onRefreshListUI();
        // Marks cached specs against the current compare list.
        mCacheManager.updateContrastCarsData(mCompareList);

    }

    /**
     * Rebuilds the adapter data from the cache. With mOrderId -1 the year's groups become a
     * section map through getSpecMap. Otherwise the year's specs are flattened, sorted by the
     * order id and put under a single "" key, for example mOrderId 3 giving {"": sorted list}.
     * hasClue is cleared on each rebuild.
     */
    private void onRefreshListUI() {
        mErrorLayout.dismiss();
        hasClue = false;
        Map<String, List<SpecEntity>> map = new HashMap<>();
        if (mOrderId == -1) {
            List<SpecGroupBean> summaryGroupList = mCacheManager.readCache(mYearValue);
            map = mCacheManager.getSpecMap(summaryGroupList);

        } else {
            List<SpecEntity> list = mCacheManager.getSpecList(mYearValue);
            mCacheManager.updateSortList(mOrderId, list);//对结果进行排序
            map.put("", list);
        }

        mAdapter.setData(map);
        mPinnedHeaderListView.setAdapter(mAdapter);
        mPinnedHeaderListView.setPinnedHeaderListView(false);

    }

    private void onRefreshExtendView() {
        // Needs the whole chain of operate entity, operating place and crosscut; the big-data card
        // list is optional and passed as null when missing.
        if (mSeriesSummaryEntity == null) {
            return;
        }

        SeriesOperateEntity operateEntity = mSeriesSummaryEntity.getSeriesOperateEntity();
        if (operateEntity == null) {
            return;
        }
        SeriesOperateEntity.OperatingplaceBean operating = operateEntity.getOperating();
        if (operating == null) {
            return;
        }
        ExtendCardEntity crosscut = operating.getCrosscut();
        if (crosscut == null) {
            return;
        }
        List<ExtendCardInfo> bigDataList = null;
        if (mSeriesSummaryEntity != null && mSeriesSummaryEntity.getSeriesBigDataEntity() != null && mSeriesSummaryEntity.getSeriesBigDataEntity().getCrosscut() != null) {
            ExtendCardEntity bigData = mSeriesSummaryEntity.getSeriesBigDataEntity().getCrosscut();
            bigDataList = bigData.getCardInfos();
        }
        if (mOperateCrosscutWrapper != null) {
            mOperateCrosscutWrapper.updateCrosscutView(crosscut.getShowtype(), crosscut.getCardInfos(), bigDataList);
        }
    }

    private void onRefreshRecommSeriesView(SeriesOperateEntity operateEntity) {
        SeriesOperateEntity.RecommendBean recommendBean = operateEntity.getRecommend();
        if (recommendBean != null) {
            SeriesOperateEntity.RecommendSeriesEntity recommendSeriesEntity = recommendBean.getSeriesrecommend();
            if (recommendSeriesEntity != null) {
                // The recommended list is replaced even when empty, but the holder is redrawn only
                // for a non-empty list, together with adMap.
                mRecommSeriesList = recommendSeriesEntity.getList();
                if (mHotSeriesHolder != null && !CollectionUtils.isEmpty(mRecommSeriesList)) {
                    mHotSeriesHolder.updateRecommView(mRecommSeriesList, adMap);
                }
            }
        }
    }

    private void onRefreshRecommUsedCarView() {
        if (mSeriesSummaryEntity == null) {
            return;
        }
        SeriesBigDataEntity seriesBigDataEntity = mSeriesSummaryEntity.getSeriesBigDataEntity();
        if (seriesBigDataEntity != null) {
            RecommendEntity<UsedCarEntity> usedcarrecommend = seriesBigDataEntity.getUsedcarrecommend();
            // Once used-car data arrives, the block is made visible; nothing here hides it again.
            if (mUsedCarHolder != null && usedcarrecommend != null) {
                mUsedCarHolder.getRootView().setVisibility(View.VISIBLE);
                mUsedCarHolder.bindData(usedcarrecommend);

            }
        }

    }

    /**
     * Sorting is enabled only when the A/B test "Android_Summary_SpecList_Sort" returns version
     * "B".
     */
    private boolean isOpenSortTest() {
        String version = ABTestManager.getInstance().obtainVersion("Android_Summary_SpecList_Sort");
        return "B".equals(version);
    }

    private void loadAdData() {
        SeriesBaseInfo seriesBaseInfo = mSeriesSummaryEntity.getSeriesBaseInfo();
        if (mAdvertSeriesSpecModel != null && seriesBaseInfo != null) {
            // Requests this series' ads with its level id, name and a fixed comma-separated list
            // of ad position ids; results come back through mAdvertSDKView.
            mAdvertSeriesSpecModel.loadSDKCarAdvert("" + mSeriesId, seriesBaseInfo.getLevelid(), seriesBaseInfo.getSeriesname(), "2117,2125,2126,2729,2730,6242,6243,6244");

        }
    }

    /**
     * Callbacks from AdvertSeriesSpecModel; the ones that touch views return early when the
     * fragment is no longer added.
     */
    private AdvertSeriesSpecModel.AdvertSDKView<AdvertItemBean> mAdvertSDKView = new AdvertSeriesSpecModel.AdvertSDKView<AdvertItemBean>() {
        @Override
        public void fillSDKRecommendCarAdUI(int index, AdvertItemBean advertBean) {
            if (!SpecsListFragment.this.isAdded()) {
                return;
            }
            try {
                // The ad's series id becomes a key in adMap, or "-1" when the ad has no info; any
                // exception while reading it is printed and the ad is still bound.
                if (advertBean.addata != null && advertBean.addata.info != null) {
                    adMap.put(advertBean.addata.info.seriesid, 1);
                } else {
                    adMap.put("-1", 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (vRecommendCarAdView != null) {
                vRecommendCarAdView.bindData(advertBean, index);
            }

        }

        @Override
        public void fillSDKActivityAdUI(AdvertItemBean advertBean) {
            if (!SpecsListFragment.this.isAdded()) {
                return;
            }
            if (vActivityAdView != null) {
                vActivityAdView.bindData(advertBean);
            }
        }

        @Override
        public void fillSDKBottomAdUI(AdvertItemBean advertBean) {
            if (!SpecsListFragment.this.isAdded()) {
                return;
            }
            if (vPromoteADLayout != null) {
                vPromoteADLayout.bindData(advertBean);
            }
        }

        @Override
        public void refreshSDKRecommendCarAdUI(int index, AdvertItemBean advertBean) {
            if (!SpecsListFragment.this.isAdded()) {
                return;
            }
            if (vRecommendCarAdView != null) {
                vRecommendCarAdView.setViewData(advertBean, index);
            }
        }

        @Override
        public void showRecommendCarLayout(boolean isVisible) {
            if (!SpecsListFragment.this.isAdded()) {
                return;
            }
            vRecommendCarAdView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            if (isVisible) {
                mHotSeriesHolder.showRecommendTitle(false);
            }
            if (mHotSeriesHolder != null && !CollectionUtils.isEmpty(mRecommSeriesList)) {
                mHotSeriesHolder.updateRecommView(mRecommSeriesList, adMap);
            }
        }

        @Override
        public void showRecommendAdvertIcon(boolean isVisible) {
            if (!SpecsListFragment.this.isAdded()) {
                return;
            }
            mRecommendCarOuterHolder.showAdvertIcon(isVisible);
        }

        @Override
        public void fillSDKMiddleAdUI(AdvertItemBean advertMiddleBean) {

        }

        @Override
        public void fillSDKTopAdUI(AdvertItemBean advertBean) {
            // The top ad is handed to other listeners as a DataChangeEvent with code 1012.
            EventBus.getDefault().post(new DataChangeEvent(1012, advertBean));
        }

        @Override
        public void showCluelabel(boolean isVisible) {
            // Stores the clue-label state for showCluePv and broadcasts it as a DataChangeEvent
            // with code 999.
            hasClue = isVisible;
            EventBus.getDefault().post(new DataChangeEvent(999, isVisible));
        }

        @Override
        public void fillSDKBottomButtonAdUI(AdvertItemBean advertButtonBean) {
            EventBus.getDefault().post(new AdEvenBusWrapper(AdEvenBusWrapper.TYPE_SERIES_BOTTOM_BUTTOM, advertButtonBean));
        }

        @Override
        public void fillSDKlistButtonAdUI(AdvertItemBean advertlistButtonBean) {
            // Clears recordedClue and, if the current year is cached and the page visible, sends
            // the clue exposure at once; with an empty cache the method returns and the exposure
            // stays pending.
            recordedClue = false;
            List<SpecGroupBean> list = mCacheManager.readCache(mYearValue);
            if (CollectionUtils.isEmpty(list)) {
                return;
            } else {
                if (SpecsListFragment.this.getUserVisibleHint()) {
                    showCluePv(mYearValue);
                }
            }
            for (Iterator<SpecGroupBean> iterator = list.iterator(); iterator.hasNext(); ) {
                SpecGroupBean chooseGroupEntity = iterator.next();
                List<SpecEntity> chooseEntitys = chooseGroupEntity.getSpeclist();
                if (CollectionUtils.isEmpty(chooseEntitys)) {
                    continue;
                }
                // 分组内有 state 为 20 或 30 的车型时上报一次广告曝光
                for (Iterator<SpecEntity> itera = chooseEntitys.iterator(); itera != null && itera.hasNext(); ) {
                    SpecEntity chooseEntity = itera.next();
                    if (chooseEntity.getState() == 20 || chooseEntity.getState() == 30) {
                        mAdvertReportProxy.reportAdvertPVData(advertlistButtonBean);
                        break;
                    }
                }
            }
            // The ad title source becomes the adapter's label, which later makes showCluePv report
            // show type 1.
            if (advertlistButtonBean.addata != null && advertlistButtonBean.addata.title != null) {
                mAdapter.setADLabel(advertlistButtonBean.addata.title.src);
            }
        }


    };

    /**
     * Shows the clue items only when isShow is true and the operate entity has a non-empty clue
     * list; otherwise an empty list clears them.
     */
    public void updateClueItem(boolean isShow) {
        if (mAdapter != null && mSeriesSummaryEntity.getSeriesOperateEntity() != null) {
            if (isShow && mSeriesSummaryEntity.getSeriesOperateEntity().getClueInfo() != null
                    && mSeriesSummaryEntity.getSeriesOperateEntity().getClueInfo().getList() != null
                    && mSeriesSummaryEntity.getSeriesOperateEntity().getClueInfo().getList().size() != 0) {
                mAdapter.setClueInfoItemList(mSeriesSummaryEntity.getSeriesOperateEntity().getClueInfo().getList());
            } else {
                mAdapter.setClueInfoItemList(new ArrayList<>());
            }
        }
    }

    public void onSkinChangedFragment() {
    }

    /**
     * Sends at most one clue exposure per reset of recordedClue. Show type is 1 when the adapter
     * has an ad label, else 2 when hasClue is set and a clue list exists, else 0. Spec ids of
     * every group in the year are joined with commas, so groups [101, 102] and [205] give
     * "101,102,205".
     */
    private void showCluePv(String yearSid) {
        try {
            if (!recordedClue) {
                int showtype = 0;
                if (!TextUtils.isEmpty(mAdapter.getmADLabel())) {
                    showtype = 1;
                } else if (hasClue && mSeriesSummaryEntity.getSeriesOperateEntity().getClueInfo() != null
                        && !CollectionUtils.isEmpty(mSeriesSummaryEntity.getSeriesOperateEntity().getClueInfo().getList())) {
                    showtype = 2;
                }
                List<String> itemList = new ArrayList<String>();
                List<SpecGroupBean> list = mCacheManager.readCache(yearSid);
                // With nothing cached for the year, the method returns with recordedClue still
                // false, so a later trigger can send the exposure.
                if (CollectionUtils.isEmpty(list))
                    return;
                for (int i = 0; i < list.size(); i++) {
                    SpecGroupBean specGroupBean = list.get(i);
                    List<SpecEntity> specList = specGroupBean.getSpeclist();
                    for (int k = 0; k < specList.size(); k++) {
                        itemList.add("" + specList.get(k).getId());
                    }
                }
                String specids = TextUtils.join(",", itemList);
                PVClueAskPriceUtils.pvClueAskPriceShow("3|1412001|48|33|200014|300000", mSeriesId + "", specids, mSeriesId + "", showtype, "0", "0");

                // Set only after a successful send; an exception skips this line and leaves the
                // exposure pending.
                recordedClue = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d("hyp", "setUserVisibleHint:" + isVisibleToUser);
        // The recorder is resumed on every visibility change and paused straight after when the
        // page is hidden.
        mPageTimeRecorder.onResume();
        if (!isVisibleToUser) {
            mPageTimeRecorder.onPause();
        }
        // Becoming visible sends any clue exposure that was deferred while the page was hidden.
        if (isVisibleToUser) {
            if (!recordedClue) {
                showCluePv(mYearValue);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mBottomOperateWrapper != null) {
            mBottomOperateWrapper.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // The compare list is reloaded because it may have changed while another screen was in
            // front, and the adapter redraws the compare state.
            loadCompareList();
            mAdapter.notifyDataSetChanged();
            mPageTimeRecorder.onResume();
            // If the bottom area had been recorded, it is recorded again when still in the window;
            // otherwise the flag is cleared so the next scroll can record it.
            if (isShowBottomFunView) {
                if (CommonLocationUtil.isInWindows(mBottomOperateWrapper, mOffset)) {
                    PVSeriesSummaryUtils.pvSeriesBottomFunShow();
                } else {
                    isShowBottomFunView = false;
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mPageTimeRecorder.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mYears != null) {
            mYears.clear();
            mYears = null;
        }
        if (mCacheManager != null) {
            mCacheManager.onDestroy();
        }
        // Detaching the scroll listener and the adapter before nulling mAdapter prevents the list
        // from calling back into released state.
        mPinnedHeaderListView.setOnScrollListener(null);
        mPinnedHeaderListView.setAdapter(null);
        mAdapter = null;
        if (mSeriesSummaryEntity != null) {
            mSeriesSummaryEntity = null;
        }
        if (mAdvertSeriesSpecModel != null) {
            mAdvertSeriesSpecModel.onDestroy();
            mAdvertSeriesSpecModel = null;
        }

        if (mOperateCrosscutWrapper != null) {
            mOperateCrosscutWrapper.onDestroy();
        }

        // Cancels the last list request so its callback does not arrive after teardown.
        if (mSummarySpecListServant != null) {
            mSummarySpecListServant.cancel();
        }
        mHotSeriesHolder.onDestroy();

    }

    @Override
    public View getScrollableView() {
        // While the error layout reports state 1 no scrollable view is returned; otherwise the
        // spec list is the scrollable view.
        if (mErrorLayout != null && mErrorLayout.getErrorState() == 1) {
            return null;
        } else {
            return mPinnedHeaderListView;
        }
    }

    private void recordSeriesBottomFunShow(View bottomView) {
        // Records the bottom operate exposure once, the first time the view lies within the window
        // given the 50 dp offset.
        if (bottomView != null && !isShowBottomFunView) {
            if (CommonLocationUtil.isInWindows(bottomView, mOffset)) {
                isShowBottomFunView = true;
                PVSeriesSummaryUtils.pvSeriesBottomFunShow();
            }
        }
    }

    private void onScrolling(AbsListView absListView, int firstVisibleItem) {
        // Looks up the child view at the given index and reports an ad exposure, with a null bean,
        // when its ad label is shown with a window y strictly between 0 and the screen height.
        View v = absListView.getChildAt(firstVisibleItem);
        if (v != null) {
            //查询是否广告
            View label = v.findViewById(R.id.icon_ad_label);
            if (label != null && label.isShown()) {

                int[] outLoc = new int[2];
                label.getLocationInWindow(outLoc);
                if (outLoc[1] > 0 && outLoc[1] < ScreenUtils.getScreenHeight(getContext())) {//该广告为露出状态
                    mAdvertReportProxy.reportAdvertPVData(null);
                }
            }

        }
    }

    /**
     * Must be called before the view is created, since initView passes the value to the adapter
     * only once.
     */
    public void setmHostViewPager(AHViewPager mHostViewPager) {
        this.mHostViewPager = mHostViewPager;
    }

    //滚动控制
    @Override
    public void onScroll(int diff, int maxDiff) {
        super.onScroll(diff, maxDiff);

    }

    @Override
    public void onBadge(View childAt) {
        // The target is the compare button in the activity's decor view; if that button is not
        // found, the location stays (0, 0).
        int[] location = new int[2];
        View conpareView = getActivity().getWindow().getDecorView().findViewById(R.id.iv_bottom_navigation_vs);
        if (conpareView != null) {
            conpareView.getLocationInWindow(location);
        }
        mAddVSAnimationUtil.setTargetPosition(location);
        // 启动动画
        mAddVSAnimationUtil.startParabolaAnimator(childAt);
    }

    // 在售车款询底价
    @Override
    public void onClickAskPriceBtn(int carid, String carname, int iswebview, SpecEntity spec, int abtype) {
        if (spec == null || mSeriesSummaryEntity == null) {
            return;
        }
        if (1 == iswebview) {
            Intent intent = new Intent(getActivity(), CarInquiryActivity.class);
            intent.putExtra("hasclue", abtype);
            intent.putExtra("pageTo", 1);
            intent.putExtra("eid", "3|1412001|48|33|200014|300000");
            intent.putExtra("inquiryfrom", SaleInquiryHelper.FROM_SERIES_OVERVIEW);

            intent.putExtra("inquirytype", 2);
            intent.putExtra("seriesid", "" + mSeriesId);
            intent.putExtra("specid", "" + carid);
            intent.putExtra("dealerid", "0");
            intent.putExtra("objectid", "" + mSeriesId);
            intent.putExtra("enfrom", "1nza10000010");
            IntentHelper.startActivity(getActivity(), intent);
            PVSeriesOverViewUtils.recordSeriesAskPriceClickPV(mSeriesId + "");
        } else if (2 == iswebview) {
            SchemaInvokeUtil.invokeInsideBrowser(getActivity(), spec.getSpecbottomurl(), false);
            PVSeriesOverViewUtils.recordSeriesAutohomeKeeperClickPV(mSeriesId);
        } else if (3 == iswebview) {
            String usedCarUrl = StringUtil.getAddParamUrl(spec.getSpecbottomurl(), "eid", "3|1412001|48|33|203445|301093");
            usedCarUrl = StringUtil.getAddParamUrl(usedCarUrl, "enfrom", "1nza10000007");
            SchemaInvokeUtil.invokeInsideBrowser(getActivity(), usedCarUrl, false);
            PVSeriesOverViewUtils.recordSeriesAskPriceEnquiryH5ListClickPV(mSeriesId + "");
        } else if (4 == iswebview) {
            String usedCarUrl = StringUtil.getAddParamUrl(spec.getSpecbottomurl(), "cityId", "" + cityId);
            if (!TextUtils.isEmpty(usedCarUrl)) {
                // Series and spec ids are appended only to a non-empty URL; for example series 66
                // and spec 1234 add "&seriesid=66&specId=1234".
                usedCarUrl = usedCarUrl + "&seriesid=" + mSeriesId + "&specId=" + spec.getId();
            }
            SchemaInvokeUtil.invokeInsideBrowser(getActivity(), usedCarUrl, false);
            PVSeriesOverViewUtils.recordUserCarClickPV(mSeriesId, carid);
        } else if (5 == iswebview) {
            SchemaInvokeUtil.invokeNativeScheme(getContext(), spec.getSpecbottomurl());
        } else if (15 == iswebview) {
            SchemaInvokeUtil.invokeNativeScheme(getContext(), spec.getSpecbottomurl());
        }
    }


}
