/*
 * Shows a paged list of car dealers for one series, with adverts mixed into the rows and each row
 * labelled with its distance from the device. After the view is built, onActivityCreated asks for
 * location permission or starts a one-shot location request directly. A fix, an error or a denied
 * permission each lead into loadDataAndAd, which fires an advert request and loads page 1 of
 * dealers. mNetResponseListener stores each response in the shared temp list and then hands off to
 * onRefreshListDataComplete or onLoadMoreListDataComplete, which fill dealerList for the adapter
 * and recompute distances. mFromType picks the layout: 0 gives a navigation bar, drop-down
 * selectors and pull refresh; other values give a sliding tab bar, and type 1 tracks dwell time
 * instead of sending page-view begin/end events.
 */
package com.calbedor.main.car.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.calbedor.advertsdk.common.adapter.AdvertVisFuncAdapter;
import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.business.permission.Permission;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.commonlib.view.refreshableview.tipview.TipViewController;
import com.calbedor.commonlib.view.tabbar.AHBaseSlidingTabBar;
import com.calbedor.commonlib.view.tabbar.AHSlidingTabBar;
import com.calbedor.location.main.AHLocationClient;
import com.calbedor.location.main.AHLocationConfig;
import com.calbedor.location.main.IAHLocationListener;
import com.calbedor.location.model.AHLocation;
import com.calbedor.location.util.AHLocationUtil;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.LocationProvinceActivity;
import com.calbedor.main.car.activitys.SaleSubMapActivity;
import com.calbedor.main.car.adapter.DealerAdvertAdapter;
import com.calbedor.main.car.adapter.dealer.SeriesDealerAdapter;
import com.calbedor.main.car.advert.model.AdvertSeriesDealerModel;
import com.calbedor.main.car.bean.CityEntity;
import com.calbedor.main.car.bean.CommonBean;
import com.calbedor.main.car.bean.SaleDealerEntity;
import com.calbedor.main.car.common.bean.ListDataResult;
import com.calbedor.main.car.fragment.floatgiftexplain.FloatGiftExplainHandler;
import com.calbedor.main.car.servant.DealerListServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.PermissionUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.main.car.util.pv.PVClueAskPriceUtils;
import com.calbedor.main.car.util.pv.PVSeriesDealerUtils;
import com.calbedor.main.car.util.pv.SummaryTimeRecorder;
import com.calbedor.main.car.view.lazyviewpager.LazyFragmentPagerAdapter;
import com.calbedor.mainlib.business.view.scrolllayout.BaseScrollFragment;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.dropdownselector.AHDropDownSelectorGroupView;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 经销商列表
 */
public class SeriesDealerFragment extends BaseScrollFragment implements SeriesDealerAdapter.IReturnDealerId , LazyFragmentPagerAdapter.ILazyLoadFragment {
    /**
     * Holds the resourceList of the latest response; both completion methods read it, so it must
     * be assigned before they run, and it stays at its last value between requests.
     */
    public List temp = null;

    /**
     * Wraps the dealer adapter so adverts can be placed among dealer rows; it is itself wrapped by
     * mVisFuncAdapter, and only that outer adapter is given to the list view.
     */
    private DealerAdvertAdapter pAdArticleAdapter;

    /**
     * 筛选按钮
     */
    private ArrayList<ChooseEntity> filterList;
    /**
     * 排序按钮
     */
    private List<ChooseEntity> orderList = new ArrayList<>();
    /**
     * Parsed from the string arguments in onCreate with 0 passed as the fallback, then sent with
     * every dealer request and page-view event.
     */
    private int brandId = 0;    // 车品牌ID
    private int seriesId = 0;    // 车系ID
    private int specId = 0;    // 车型ID
    /**
     * Starts from the globally chosen city in initCityInfo and is replaced by a city picked
     * through onActivityResult; sent with each dealer request and click event.
     */
    private int cityId = 0;    // 城市ID
    private String cityName ="";//城市名称

    /**
     * Set from the second drop-down column, reset to "0" whenever the city changes, and also
     * passed to the page-view begin events.
     */
    private String scopeStatus = "0"; // 经销商范围状态 默认都要传0

    /**
     * Set from the first drop-down column or the tab bar; the possible ids are the ones
     * initOrderList assigns (0, 3, 1, 2).
     */
    private int orderType = 0;    // 0默认排序、1,价格最低，2最近
    /**
     * Both stay null until a location fix succeeds and are passed to the dealer request as they
     * stand.
     */
    private String lon = null;    // 百度经度
    private String lat = null; // 百度纬度

    private AHRefreshableListView series_dealer_list;
    private SeriesDealerAdapter seriesDealerAdapter;

    private ArrayList<SaleDealerEntity> dealerList = new ArrayList<SaleDealerEntity>();

    /**
     * Used both as the request's page size and as the divisor when totalPage is derived from the
     * response total.
     */
    private int PAGE_SIZE = 20;
    /**
     * 1 after a refresh, incremented before each load-more request and stepped back again when
     * that load-more fails.
     */
    private int page = 1;

    private int totalPage;

    /**
     * Becomes true only after a fix with coordinates; onCreateView resets it so a rebuilt view
     * asks for location again, and initLocationClient checks it so no second client is created
     * after a fix.
     */
    private boolean locationOk=false;//定位成功
    /**
     * From the "location" argument, default true: true shows the permission prompt first, false
     * starts the location client straight away.
     */
    private boolean location = true;
    /**
     * From the "fromtype" argument; 0 selects the drop-down layout, 1 switches page-view events to
     * dwell-time recording.
     */
    private int mFromType; //页面类型
    private AHCommonNavigationBar mainNav; //头部tabbar
    private AHSlidingTabBar mSlidingTabBar; //排序tabbar
    private AHDropDownSelectorGroupView mAHDropDownSelectorGroupView;
    private List<List<ChooseEntity>> dropDownSelectorList = new ArrayList<>();

    /**
     * Released and nulled in both onDestroyView and onDestroy; the null check makes whichever runs
     * second a no-op.
     */
    AHLocationClient ahLocationClient;
    private AHLocation mAHLocation;

    //广告车系经销商接口动态参数辅助
    private AdvertSeriesDealerModel mDealerAdvertModel;
    private AdvertVisFuncAdapter mVisFuncAdapter;
    /**
     * Records the flag of the last loadDataAndAd call; only a city change in onActivityResult
     * passes true.
     */
    private boolean isAutoLoading = true;//广告自动刷新标识
    //礼包说明
    private FloatGiftExplainHandler mExplainHandler;
    /**
     * Starts with type id "4-1"; tab clicks change the id, and each pause-then-resume pair closes
     * one timing segment and opens the next.
     */
    private SummaryTimeRecorder mPageTimeRecorder = new SummaryTimeRecorder("4-1", this);//记录停留时长

    /**
     * Created lazily by loadDealerList and reused for later pages; showCluePv reads its data
     * style, and onDestroyView cancels and nulls it.
     */
    private DealerListServant mSeriesDealerServant;

    private RefreshableView.OnRefreshListener mOnRefreshListener = new RefreshableView.OnRefreshListener() {
        public void onRefresh() {
            // A pull refresh reloads page 1 together with adverts, then closes the running
            // page-view event and starts a new one.
            loadDataAndAd(false);

            recordPagePV();

        }

        public void onLoadMore() {
            // When offline, the load-more state is ended at once so the footer does not stay stuck
            // in loading.
            if (!NetUtil.CheckNetState()) {
                showSnackbarNotNet();
                series_dealer_list.onLoadMoreComplete();
            } else {
                // More pages are requested only while some remain: with page 2 of totalPage 3 this
                // fetches page 3; on page 3 it just hides the footer.
                if (page < totalPage) {
                    // For type 1 the running dwell-time segment is closed and a new one opened
                    // before the next page is fetched.
                    if (mFromType == 1){
                        mPageTimeRecorder.onPause();
                        mPageTimeRecorder.onResume();
                    }
                    loadDealerList(true);
                } else {
                    series_dealer_list.showFooter(false);
                }

                recordPagePV();
            }
        }

        ;
    };

    /**
     * Set on the first pause so that every later onResume restarts the begin event; the first
     * resume is skipped because onActivityCreated already sent one.
     */
    private boolean isRecordPV; //记录PV

    /**
     * getArguments() is dereferenced without a check, so the fragment must always be created with
     * an arguments bundle.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        brandId = StringHelper.getInt(getArguments().getString("brandid"), 0);
        seriesId = StringHelper.getInt(getArguments().getString("seriesid"), 0);
        mFromType = getArguments().getInt("fromtype");
        location = getArguments().getBoolean("location",true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.series_dealer, null);
        openThread = false;
        isShowErrorLayout = true;
        // Cleared so that a recreated view runs the location step again in onActivityCreated.
        locationOk = false;
        // Must run before initView, because the navigation bar's city label is taken from
        // cityName.
        initCityInfo();
        initView(rootView);
        return rootView;
    }

    private void initCityInfo() {
        cityId = LocationHelperWrapper.getChoseCityId();
        cityName = LocationHelperWrapper.getChoseCityName();
    }

    /**
     * Releases the location client if onDestroyView has not already done so.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(ahLocationClient != null){
            ahLocationClient.locationRelease();
            ahLocationClient = null;
        }
    }

    /**
     * Cancels the advert load, the location client and the dealer request, then nulls them, so a
     * rebuilt view gets fresh instances from initView, initLocationClient and loadDealerList.
     */
    @Override
    public void onDestroyView() {
        if(mDealerAdvertModel != null){
            mDealerAdvertModel.cancelSDKAdvert();
            mDealerAdvertModel = null;
        }
        if(ahLocationClient != null){
            ahLocationClient.locationRelease();
            ahLocationClient = null;
        }
        if(mSeriesDealerServant != null){
            mSeriesDealerServant.cancel();
            mSeriesDealerServant = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The error layout is made visible before any data has arrived.
        mErrorLayout.setErrorType(4);
        mErrorLayout.setVisibility(View.VISIBLE);
        // Skipped once a fix has succeeded, so returning to an existing view does not request
        // location again.
        if(!locationOk){
            if(location){
                // Any exception from the permission request is only printed.
                try {
                    PermissionUtil.requestPermission("经销商列表", getContext(),
                            getContext().getResources().getString(R.string.permission_location_message),
                            new PermissionUtil.IPermissionResultListener() {
                                @Override
                                public void onGranted(List<String> permissions) {
                                    initLocationClient();
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    // Without permission the list still loads, without
                                    // coordinates, provided the fragment is still attached.
                                    if(!SeriesDealerFragment.this.isAdded(
                                    )||SeriesDealerFragment.this.isRemoving()||SeriesDealerFragment.this.isDetached())
                                        return;

                                    loadDataAndAd(false);
                                }
                            }, Permission.Group.LOCATION);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }else{
                initLocationClient();
            }
        }
        // Type 1 does not send page-view events; every other type opens one here.
        if(mFromType != 1){
            PVSeriesDealerUtils.pvSeriesDealerListBegin(seriesId,scopeStatus);
        }
    }


    public void onSkinChangedFragment() {

    }

    /**
     * Builds a high-accuracy client and makes a single request; the result is routed to
     * onAHLocationSuccess or onAHLocationError.
     */
    private void initLocationClient(){
        if(!locationOk){
            AHLocationConfig.Builder builder = new AHLocationConfig.Builder();
            builder.hightAccuracy(true);
            ahLocationClient = new AHLocationClient(builder.build());
            ahLocationClient.locationRequest(new IAHLocationListener() {
                @Override
                public void onLocationSuccess(AHLocation ahLocation) {
                    onAHLocationSuccess(ahLocation);
                }

                @Override
                public void onLocationError(int errorCode, String errorMsg) {
                    onAHLocationError();
                }
            });
        }
    }

    /**
     * Stops further updates and, if the fragment is still attached, loads dealers without
     * coordinates.
     */
    private void onAHLocationError() {
        if(ahLocationClient != null){
            ahLocationClient.locationStop();
        }
        if(!SeriesDealerFragment.this.isAdded(
        )||SeriesDealerFragment.this.isRemoving()||SeriesDealerFragment.this.isDetached())
            return;
        loadDataAndAd(false);
    }

    private void onAHLocationSuccess(AHLocation ahLocation) {
        // A location without its inner coordinate object is handled like an error.
        if(ahLocation.getBdLocation() == null){
            onAHLocationError();
            return;
        }
        if(ahLocationClient != null){
            ahLocationClient.locationStop();
        }
        if(!SeriesDealerFragment.this.isAdded(
        )||SeriesDealerFragment.this.isRemoving()||SeriesDealerFragment.this.isDetached())
            return;
        // Coordinates are stored as decimal strings, for example 116.4 becomes "116.4"; the load
        // below runs even if this block throws.
        try {
            lon = Double.toString(ahLocation.getBdLocation().getLongitude());
            lat = Double.toString(ahLocation.getBdLocation().getLatitude());
            mAHLocation = ahLocation;
            locationOk = true;
            buildData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        loadDataAndAd(false);
    }

    /**
     * Needs a stored fix; it annotates dealerList in place and refreshes the adapter, and both
     * completion methods call it so new rows also get distances.
     */
    private void buildData() {
        if(mAHLocation == null || mAHLocation.getBdLocation() == null)
            return;
        this.buildData(mAHLocation, dealerList);
        seriesDealerAdapter.notifyDataSetChanged();
    }

    /**
     * Overwrites each entity's distance text and returns the same list it was given.
     */
    private ArrayList<SaleDealerEntity> buildData(AHLocation information, ArrayList<SaleDealerEntity> modeList) {

        for (SaleDealerEntity dealerEntity : modeList) {

            // If the distance computation throws, the value stays 0 and the row takes the
            // under-1000 branch.
            double latDistance = 0;
            try {
                latDistance = AHLocationUtil.GetLatDistance (StringHelper.getDouble(dealerEntity.getLat()), StringHelper.getDouble(dealerEntity.getLon()), information.getBdLocation().getLatitude (), information.getBdLocation().getLongitude());
            } catch (Exception e) {
                LogUtil.e (e.toString ());
            }
            // The distance is divided by 1000 and labelled km; from 1000 on it is rounded to whole
            // units, for example 2300 becomes "2km", while smaller values keep at most one
            // fractional digit.
            if (latDistance >= 1000) {
                DecimalFormat df = new DecimalFormat("#");
                dealerEntity.setDistance(df.format(latDistance / 1000) + "km");
            } else {
                DecimalFormat df = new DecimalFormat("#.#");
                dealerEntity.setDistance (df.format (latDistance / 1000) + "km");
            }

            // Checked after formatting, so a dealer whose latitude and longitude both read as 0
            // always gets the no-location text instead of a distance.
            if (0 == StringHelper.getDouble(dealerEntity.getLat()) && 0 == StringHelper.getDouble(dealerEntity.getLon())) {
                dealerEntity.setDistance("无法获取位置信息");
            }
        }
        return modeList;
    }

    /**
     * Exposes the error layout that initView assigns.
     */
    protected AHErrorLayout getErrorLayout(){
        return mErrorLayout;
    }

    /**
     * 初始化控件
     *
     * @param rootView
     */
    public void initView(View rootView) {
        mSlidingTabBar = (AHSlidingTabBar) rootView.findViewById(R.id.car_sort_slidingtabbar);
        mainNav = (AHCommonNavigationBar) rootView.findViewById(R.id.main_nav_layout);
        mainNav.setLeftIcon(getResources().getDrawable(R.drawable.bar_btn_icon_returntext_selector));
        mainNav.setTitleText("经销商");
        // Falls back to a fixed city label when no city name has been chosen.
        mainNav.setRightText1(TextUtils.isEmpty(cityName) ? "北京" : cityName);
        mainNav.setRightText2("地图");

        mainNav.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        mainNav.setRightTextOnClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This fragment is passed as the caller, so the picked city comes back through
                // onActivityResult.
                LocationProvinceActivity.invoke(getActivity(), SeriesDealerFragment.this, false);
            }
        });

        mainNav.setRightTextOnClickListener2(new View.OnClickListener() {
            @Override
            public void onClick(View  view) {
                // Opens the map screen with the dealer rows currently loaded.
                Intent locIntent = new Intent(getActivity(), SaleSubMapActivity.class);
                locIntent.putExtra("pageTo", 2);
                locIntent.putExtra("dealerList", dealerList);
                IntentHelper.startActivity(getActivity(), locIntent);
            }
        });

        // Only type 0 shows the navigation bar and the drop-down selectors; every other type uses
        // the sliding tab bar.
        mainNav.setVisibility(mFromType == 0 ? View.VISIBLE : View.GONE);
        if(mFromType == 0){
            initDropDownSelectorGroupView(rootView);
        }else{
            rootView.findViewById(R.id.line_divider_1).setVisibility(View.GONE);
            initSlidingTabBar(rootView);
        }

        // Both the failure action and the no-data action rerun a full load of page 1 with adverts.
        mErrorLayout = (AHErrorLayout) rootView.findViewById(R.id.series_dealer_errorlayout);
        mErrorLayout.setNoDataContent("当前城市暂无经销商");
        mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            public void onFailStatusAction(View v) {
                loadDataAndAd(false);
            }

            public void onNoDataStatusAction(View v) {
                loadDataAndAd(false);
            }
        });

        series_dealer_list = (AHRefreshableListView) rootView.findViewById(R.id.series_dealer_list);
        series_dealer_list.setBackground(null);
        ((ListView) series_dealer_list.getListView()).setSelector(R.color.transparent);

        // This fragment receives the adapter's ask-price, item-click and gift-drawer callbacks.
        seriesDealerAdapter = new SeriesDealerAdapter(getActivity(), this, "", specId + "", seriesId + "", "");
        seriesDealerAdapter.setList(dealerList);

        // Adapter chain: dealer adapter inside the advert adapter inside the visibility adapter,
        // and the list view is given the outermost one.
        pAdArticleAdapter = new DealerAdvertAdapter(seriesDealerAdapter, getActivity());

        mVisFuncAdapter = new AdvertVisFuncAdapter(pAdArticleAdapter);
        mVisFuncAdapter.setVisibleStatisticsTag("经销商");
        mDealerAdvertModel = new AdvertSeriesDealerModel(pAdArticleAdapter,mVisFuncAdapter);
        series_dealer_list.setAdapter(mVisFuncAdapter);

        // The footer stays hidden until a response has set totalPage; pull refresh is enabled only
        // for type 0.
        series_dealer_list.setAutoLoadMore(true);
        series_dealer_list.showFooter(false);
        series_dealer_list.setPullRefreshEnabled(mFromType == 0);
        series_dealer_list.setOnRefreshListener(mOnRefreshListener);
        mExplainHandler = new FloatGiftExplainHandler(getActivity(), 0);
    }

    /**
     * For types other than 1, closes the running page-view event and starts a new one, so each
     * refresh or load-more counts as a new view.
     */
    private void recordPagePV() {
        if(mFromType != 1){
            PVSeriesDealerUtils.pvSeriesDealerListEnd();
            PVSeriesDealerUtils.pvSeriesDealerListBegin(seriesId, scopeStatus);
        }
    }

    /**
     * 初始化下拉筛选条件
     * @param rootView
     */
    private void initDropDownSelectorGroupView(View rootView){
        mAHDropDownSelectorGroupView = (AHDropDownSelectorGroupView) rootView.findViewById(R.id.ah_window_composite_expand_view);
        mAHDropDownSelectorGroupView.setOnItemClickListener(new AHDropDownSelectorGroupView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view1, int parentPosition, int childPosition, long id) {
                // Column order matches initDropDownData: column 0 holds the sort entries and
                // column 1 the filter entries; picks in other columns change nothing but still
                // reload.
                List<ChooseEntity> entityList = dropDownSelectorList.get(parentPosition);
                if(entityList != null && entityList.size() > 0){
                    ChooseEntity entity = entityList.get(childPosition);
                    if(parentPosition== 0){
                        orderType = entity.getId();
                    }else if(parentPosition == 1){
                        scopeStatus = entity.getId() + "";
                    }
                    // Scrolls to the top and reloads page 1 with the new sort or scope.
                    series_dealer_list.setSelection(0);
                    loadDataAndAd(false);
                }
            }
        });
    }

    /**初始化tabbar
     * @param rootView*/
    private void initSlidingTabBar(View rootView){
        // The tab bar stays hidden until onRefreshListDataComplete gets a non-empty page.
        mSlidingTabBar.setStyle(2);
        mSlidingTabBar.setBackground(null);
        mSlidingTabBar.setVisibility(View.GONE);
        mSlidingTabBar
                .setOnItemClickListener(new AHBaseSlidingTabBar.OnItemClickListener() {

                    public void onItemClick(int position, View v, ViewGroup container) {

                        // Tab position indexes orderList directly, because initSlidingTabBarData
                        // builds the tabs from orderList in the same order.
                        ChooseEntity entity = orderList.get(position);
                        if (entity != null) {
                            orderType = entity.getId();
                        }
                        series_dealer_list.setSelection(0);

                        // The reload starts first; the dwell-time id then changes, with positions
                        // 0 to 3 mapping in order to "4-1" through "4-4", each closing the old
                        // segment and opening one under the new id.
                        loadDataAndAd(false);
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
                            default:
                                break;
                        }
                    }
                });
        mSlidingTabBar.setIndicatorVisible(false);
    }

    /**
     * Runs after each refresh response and rebuilds both columns, sort first and filter second.
     */
    private void initDropDownData(){
        mAHDropDownSelectorGroupView.setVisibility(View.VISIBLE);
        dropDownSelectorList.clear();
        dropDownSelectorList.add(orderList);
        dropDownSelectorList.add(filterList);
        //获得以前选中的数据
        List<ChooseEntity> tempList = mAHDropDownSelectorGroupView.getSelectedDataList();
        if(tempList != null && tempList.size()> 0){
            for(int i=0;i<dropDownSelectorList.size();i++){
                List<ChooseEntity> itemList = dropDownSelectorList.get(i);
                if(itemList != null && i < tempList.size()){
                    ChooseEntity cEntity = tempList.get(i);
                    if(cEntity != null){
                        for(int j=0;j<itemList.size();j++){
                            ChooseEntity entity = itemList.get(j);
                            entity.setChecked((entity.getId() == cEntity.getId()));
                        }
                    }
                }
            }
        }
        mAHDropDownSelectorGroupView.setDataList(dropDownSelectorList);
        mAHDropDownSelectorGroupView.notifyDataSetChanged();
    }

    /**
     * Tab labels are the names in orderList, in the same order.
     */
    private void initSlidingTabBarData(){
        List<String> tabs = new ArrayList<String>();
        for (ChooseEntity entity : orderList) {
            tabs.add(entity.getName());
        }
        mSlidingTabBar.setTextTabs(tabs);
    }

    /**
     * 初始化排序按钮
     */
    private void initOrderList(){
        // Builds four new entries, with ids 0, 3, 1 and 2 in display order, so for example the
        // second tab sends orderType 3.
        orderList.clear();
        ChooseEntity item1 = new ChooseEntity(0, getResources().getString(R.string.default_sort));
        ChooseEntity item2 = new ChooseEntity(3, getResources().getString(R.string.default_koubei));
        ChooseEntity item3 = new ChooseEntity(1, getResources().getString(R.string.price_lowest));
        ChooseEntity item4 = new ChooseEntity(2, getResources().getString(R.string.recently_for_me));
        orderList.add(item1);
        orderList.add(item2);
        orderList.add(item3);
        orderList.add(item4);
    }

    /**
     * 初始化筛选栏tabbar
     */
    private void initNavTabbar(boolean isForceRefresh){
        // The sort entries are rebuilt before the selectors so the drop-down or tab bar shows the
        // fresh list.
        initOrderList();
        if(mFromType == 0){
            initDropDownData();
        }else{
            initSlidingTabBarData();
        }
    }

    /**
     * 更新页面数据
     */
    public void onRefreshListDataComplete() {
        // Three cases: a non-empty temp replaces the rows; an empty temp clears them and sends
        // message 3; a null temp leaves the rows as they were.
        series_dealer_list.onRefreshComplete();
        if (temp != null && temp.size() > 0) {
            dealerList.clear();
            dealerList.addAll(temp);
            // Reading index 0 is guarded by the size check above; the first row's modules value
            // goes to the dwell-time recorder.
            mPageTimeRecorder.setParams(seriesId + "", dealerList.get(0).getModules());
            if(mFromType != 0 && mSlidingTabBar != null){
                mSlidingTabBar.setVisibility(View.VISIBLE);
            }
            seriesDealerAdapter.notifyDataSetChanged();
        } else if (temp != null) {
            dealerList.clear();
            seriesDealerAdapter.notifyDataSetChanged();
            _handler.sendEmptyMessage(3);
        }
        // For example, page 1 of totalPage 3 shows the footer, while totalPage 1 or 0 hides it.
        if (page >= totalPage) {//根据页码是否<总页数设置是否显示加载更多按钮
            series_dealer_list.showFooter(false);
        } else {
            series_dealer_list.showFooter(true);
        }
        series_dealer_list.setSelection(0);
        // Recomputes distances for the new rows, provided a fix is stored.
        buildData();
    }

    /**
     * 加载更多
     */
    public void onLoadMoreListDataComplete() {
        // An empty or null page leaves the rows and the footer unchanged.
        if (temp != null && temp.size() > 0) {
            dealerList.addAll(temp);
            seriesDealerAdapter.notifyDataSetChanged();
            if (page >= totalPage) {//根据页码是否<总页数设置是否显示加载更多按钮
                series_dealer_list.showFooter(false);
            } else {
                series_dealer_list.showFooter(true);
            }
            buildData();
        }
    }

    private void loadDealerList(boolean isLoadMore) {
        // The page is advanced before the request, which is why onFailed steps it back on a failed
        // load-more.
        page = (isLoadMore ? page + 1 : 1);
        if(mSeriesDealerServant == null)
            mSeriesDealerServant = new DealerListServant();

        // The province comes from the global wrapper, and lon and lat may still be null when no
        // fix exists.
        mSeriesDealerServant.setParams(specId, seriesId, brandId, cityId, LocationHelperWrapper.getChoseProvinceId(),
                scopeStatus, orderType, lon, lat, page, PAGE_SIZE, isLoadMore, false);

        mSeriesDealerServant.getSeriesDealerData(mNetResponseListener);
    }

    private NetResponseListener mNetResponseListener = new NetResponseListener<ListDataResult<SaleDealerEntity>>() {
        @Override
        public void onResponse(int MojorKey, ListDataResult<SaleDealerEntity> result, EDataFrom from, Object tag) {
            // Responses that arrive after the fragment has left its activity are dropped.
            if(!SeriesDealerFragment.this.isAdded(
            )||SeriesDealerFragment.this.isRemoving()||SeriesDealerFragment.this.isDetached()){
                return;
            }
            // A null result is ignored, so the rows stay as they were.
            if(result == null){
                return;
            }
            if(!SeriesDealerFragment.this.isAdded(
            )||SeriesDealerFragment.this.isRemoving()||SeriesDealerFragment.this.isDetached()){
                return;
            }
            temp = result.resourceList;
            // A false tag takes the refresh path and a true tag the load-more path.
            if (!(boolean)tag) {
                // The page count rounds up: a Total of 45 with page size 20 gives 2 + 1 = 3, and
                // 40 gives exactly 2.
                totalPage = (result.Total % PAGE_SIZE == 0 ? result.Total / PAGE_SIZE : result.Total / PAGE_SIZE + 1);
                _handler.sendEmptyMessage(5);
                if(result.filterList != null){
                    filterList  = result.filterList;
                }
                // The selectors are rebuilt before the rows are filled; filterList is replaced
                // only when the response carries one.
                initNavTabbar(false);
                onRefreshListDataComplete();
                // The clue exposure events are sent at most once until onRefresh clears recorder,
                // and only while the fragment is visible.
                if(getUserVisibleHint() && !recorder){
                    showCluePv();
                }
            } else {
                onLoadMoreListDataComplete();
            }
        }

        @Override
        public void onFailed(int MojorKey, AHError error, Object tag) {
            if(!SeriesDealerFragment.this.isAdded(
            )||SeriesDealerFragment.this.isRemoving()||SeriesDealerFragment.this.isDetached())
                return;
            // A failed load-more shows a toast and steps the page back. A failed refresh stops the
            // pull-refresh animation.
            if((boolean)tag){
                page--;
                AHCustomToast.makeText(getActivity(), getString(R.string.network_error_info),
                        Toast.LENGTH_LONG).show();
            }else{
                series_dealer_list.onRefreshComplete();
            }
            // Sends message 1 only when temp is null.
            if (temp == null)
                _handler.sendEmptyMessage(1);
        }

        @Override
        public void onStart(Object o) {

        }
    };

    /**
     * 询价按钮点击回调
     */
    @Override
    public void returnDealerId(SaleDealerEntity entity) {
        // Opens the ask-price scheme for the dealer, then records the click with the series, city
        // and row details.
        if (entity != null) {
            SchemaInvokeUtil.invokeNativeScheme(getContext(), entity.getAskpricescheme());
            PVSeriesDealerUtils.recordSeriesDealerClickPV("1nza10000004", entity.getCopa(), String.valueOf(seriesId), "",
                    String.valueOf(cityId), String.valueOf(entity.getModules()), String.valueOf(entity.getHclassid()));
        }
    }

    @Override
    public void openGiftDrawer(String title, List<CommonBean> dataList) {
        // Opens the gift explanation drawer with the title and items supplied by the adapter.
        mExplainHandler.openGiftExplainDrawer(title, dataList);
    }

    @Override
    public void OnClickItem(SaleDealerEntity entity) {
        //跳转经销商详情页面
        SchemaInvokeUtil.invokeNativeScheme(getContext(), entity.getDealerscheme());

        PVSeriesDealerUtils.recordDealerPageClickPV(entity.getDealerId(), 4, seriesId + "", cityId + "", entity.getModules() + "", entity.getHclassid() + "");

        if (mFromType == 1){
            PVSeriesDealerUtils.recordSeriesListButtonClickPV(seriesId,1,7);
        }
    }

    /**
     * Reports false before the handler exists.
     */
    public boolean isOpenDrawer() {
        return mExplainHandler == null ? false : mExplainHandler.isOpenDrawer();
    }

    public void closeDrawer() {
        if (mExplainHandler != null)
            mExplainHandler.closeDrawer();
    }

    /**
     * 显示无网络snackbar提示
     */
    private void showSnackbarNotNet(){
        // The tip is shown only when rows are visible; an empty list relies on the error layout
        // instead.
        if(seriesDealerAdapter != null && seriesDealerAdapter.getCount() > 0){
            TipViewController.showTip(series_dealer_list
                    , getContext().getResources().getString(R.string.network_error_info), 2000);
        }
    }

    /**
     * 加载车系经销商数据和广告
     * @param isAutoLoading 是否是自动刷新广告
     */
    private void loadDataAndAd(boolean isAutoLoading){
        // When offline it shows the tip, sends message 1 if the error layout is showing and ends
        // the refresh animation; when online the advert and page-1 requests are both started.
        this.isAutoLoading = isAutoLoading;
        if(!NetUtil.CheckNetState()){
            showSnackbarNotNet();
            if(mErrorLayout.isShown()){
                _handler.sendEmptyMessage(1);
            }
            series_dealer_list.onRefreshComplete();
        } else {
            loadAdvertData();
            loadDealerList(false);
        }
    }

    /**
     * 加载广告数据
     */
    private void loadAdvertData(){
        // Does nothing after onDestroyView has nulled the model.
        if (mDealerAdvertModel == null)
            return;
        HashMap<String, String > requestParams = new HashMap<String, String>();
        requestParams.put("series", String.valueOf(seriesId));
        requestParams.put("areaid", "1792");
        requestParams.put("v", AHClientConfig.getInstance().getAhClientVersion());
        requestParams.put("deviceid", AHDeviceUtils.getDeviceId(getContext()));
        // City and coordinates come from the global LocationHelper, not from this fragment's
        // cityId, lon and lat.
        requestParams.put("city",  LocationHelper.getInstance().getChoseCityId());
        requestParams.put("lng", LocationHelper.getInstance().getCurrentLongitude());
        requestParams.put("lat", LocationHelper.getInstance().getCurrentLatitude());
        requestParams.put("gps_city", LocationHelper.getInstance().getCurrentCityId(false));
        requestParams.put("islistmodel", "0");

        mDealerAdvertModel.loadSDKAdvert(requestParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Expects a "cityEntity" extra; Integer.parseInt throws NumberFormatException if the id is
        // not numeric.
        if (resultCode == Activity.RESULT_OK && null != data) {
            CityEntity cityEntity = (CityEntity) data.getSerializableExtra("cityEntity");
            if (cityEntity != null && !TextUtils.isEmpty(cityEntity.getId())) {
                cityId = Integer.parseInt(cityEntity.getId());
                cityName = cityEntity.getName();
                // The scope resets to "0" for the new city before the list is scrolled to the top
                // and reloaded.
                scopeStatus = "0";
                series_dealer_list.setSelection(0);
                loadDataAndAd(true);
                mainNav.setRightText1(TextUtils.isEmpty(cityName) ? "北京" : cityName);
            }
        }
    }

    @Override
    public View getScrollableView() {
        // Lets the enclosing scroll layout know which view scrolls.
        return series_dealer_list;
    }
    @Override
    public void onRefresh() {
        // An outside refresh allows the clue events again, rereads the chosen city and hides the
        // tab bar until new rows arrive.
        recorder = false;
        initCityInfo();
        if(mSlidingTabBar != null)
            mSlidingTabBar.setVisibility(View.GONE);
        loadDataAndAd(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Type 1 resumes dwell-time tracking; other types restart the page-view event only after
        // an earlier pause.
        if (mFromType == 1){
            mPageTimeRecorder.onResume();
        }else {
            if (isRecordPV){
                PVSeriesDealerUtils.pvSeriesDealerListBegin(seriesId, scopeStatus);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Type 1 pauses dwell-time tracking; other types end the page-view event and mark that the
        // next resume must start one.
        if (mFromType == 1){
            mPageTimeRecorder.onPause();
        }else {
            isRecordPV = true;
            PVSeriesDealerUtils.pvSeriesDealerListEnd();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d("SeriesDealerFragment", "setUserVisibleHint:" + isVisibleToUser);
        if(isVisibleToUser && !recorder){
            showCluePv();
        }

        // For type 1 a segment is always resumed first and then paused at once if the fragment
        // became hidden, so hiding closes the running segment.
        if (mFromType == 1){
            mPageTimeRecorder.onResume();
            if (!isVisibleToUser){
                mPageTimeRecorder.onPause();
            }
        }
    }


    /**
     * Set once the clue exposure events have been sent; only onRefresh clears it.
     */
    private boolean recorder;
    /**
     * Always sends one fixed exposure event, then adds events by the servant's data style: style 0
     * adds one, style 1 adds two, style 2 adds one and returns early, and a missing servant adds
     * the fallback event; every path sets recorder.
     */
    private void showCluePv() {
        //询价列表曝光pv
        PVClueAskPriceUtils.pvClueAskPriceShow("3|1411001|48|33|203982|302202",
                String.valueOf(seriesId), String.valueOf(specId), String.valueOf(seriesId), 0, "0", "0");
        if (mSeriesDealerServant != null) {
            switch (mSeriesDealerServant.getDataStyle()) {
                case 0:
                    PVClueAskPriceUtils.pvClueAskPriceShow("3|1412004|68|7818|203698|301596",
                            String.valueOf(seriesId), String.valueOf(specId), String.valueOf(seriesId), 0, "0", "0");
                    break;
                case 1:
                    PVClueAskPriceUtils.pvClueAskPriceShow("3|1412001|48|33|204187|302409",
                            String.valueOf(seriesId), String.valueOf(specId), String.valueOf(seriesId), 0, "0", "0");
                    PVClueAskPriceUtils.pvClueAskPriceShow("3|1412004|68|7818|203698|301596",
                            String.valueOf(seriesId), String.valueOf(specId), String.valueOf(seriesId), 0, "0", "0");
                    break;
                case 2:
                    PVClueAskPriceUtils.pvClueAskPriceShow("3|1412001|48|33|204189|302411",
                            String.valueOf(seriesId), String.valueOf(specId), String.valueOf(seriesId), 0, "0", "0");
                    recorder = true;
                    return;
                default:
                    break;
            }
        } else {
            //无接口数据
            PVClueAskPriceUtils.pvClueAskPriceShow("3|1412004|68|7818|203698|301596",
                    String.valueOf(seriesId), String.valueOf(specId), String.valueOf(seriesId), 0, "0", "0");
        }
        recorder = true;
    }
}
