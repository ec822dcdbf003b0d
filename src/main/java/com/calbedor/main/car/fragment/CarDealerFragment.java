/*
 * Shows a paged list of car dealers, filtered by city, brand and store type, using a three-tab
 * filter bar above a pull-to-refresh list. On activity creation it binds the views, starts a
 * high-accuracy location request and sets up the tabs and the list; a location success and a
 * location failure both trigger the first load. The city and brand tabs open picker activities
 * whose results arrive in onActivityResult, while the store-type tab opens an in-place dropdown.
 * Each accepted choice updates the request filters and reloads from page one. loadDealerList
 * creates a new CarDealerServant for each request, and the shared mNetResponseListener ignores
 * responses whose key differs from the newest servant's, then replaces or appends rows according
 * to isRefresh.
 */
package com.calbedor.main.car.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.view.alert.AHCustomSnackbar;
import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.commonlib.view.expandableview.AHAbstractExpandView;
import com.calbedor.commonlib.view.expandableview.AHSlidingFilterView;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.LocationProvinceActivity;
import com.calbedor.main.car.activitys.SelectBrandActivity;
import com.calbedor.main.car.adapter.CarDealerAdapter;
import com.calbedor.main.car.bean.CityEntity;
import com.calbedor.main.car.bean.SaleDealerEntity;
import com.calbedor.main.car.common.bean.ListDataResult;
import com.calbedor.main.car.servant.CarDealerServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.PluginUtil;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.util.ViewUtils;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.util.pv.PVSpecDealerUtils;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.map.AHLocation;
import com.calbedor.mainlib.common.map.AHMapLocationFactory;
import com.calbedor.mainlib.common.map.IAHMapLocation;
import com.calbedor.mainlib.common.map.ILocationOKListener;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.common.view.dropdownselector.AHSingleDropDownSelectorWindow;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 全国经销商列表
 */

public class CarDealerFragment extends BaseFragment{
    /**
     * Root view inflated in onCreateView_aroundBody0; initView finds every child view through it,
     * so it must exist before onActivityCreated runs.
     */
    private View vMainView;
    private AHSlidingFilterView vAHSlidingFilterView;
    private AHCommonNavigationBar vMainNav;
    private AHRefreshableListView vCarDealerListview;
    /**
     * Popup used only by the store-type tab; it is created in initDownSelectorGroupView and
     * anchored to the filter bar.
     */
    private AHSingleDropDownSelectorWindow vDropDownSelectorGroupView;

    // 数据
    private CarDealerServant mServant;          // 经销商列表请求
    /**
     * Backing list given to the adapter once; refresh and load-more change it in place and then
     * call notifyDataSetChanged.
     */
    private List<SaleDealerEntity> mDealerList = new ArrayList<SaleDealerEntity>();      // 经销商列表
    private List<ChooseEntity> mStoreStyleList;     // 店类型列表
    private CarDealerAdapter mAdapter;          // 经销商列表布局的适配器
    /**
     * Initial titles for the city, brand and store-type tabs, read once by
     * initCompositeExpandView; later titles are pushed through updateFilterViewItem or updateItem.
     */
    private String mCity = "北京";
    private String mBrand = "品牌";
    private String mStoreStyle = "授权店";

    private AHLocation mAHLocation;
    /**
     * Set true only in the location onComplete callback; while it is true, initLocationClient
     * starts no new request.
     */
    private boolean locationOk = false;


    private IAHMapLocation mIahMapLocation;

    /**
     * Set when the user chooses to fix location from the prompt dialog; onResume clears it and
     * retries location once.
     */
    private boolean isChangeLocPremission = false;          // 进入设置页面修改权限后重新定位

    /**
     * Request filters sent by loadDealerList. The province and city ids are replaced by location
     * or by the city picker ("0" and "0" for nationwide), mBrandId by the brand picker, and mType
     * by the chosen store-type sid ("1" or "2").
     */
    private String mProvinceId = "110000";
    private String mCityId = "110100";
    private String mBrandId = "0";
    private String mType="1";
    /**
     * Coordinates as decimal strings, set only by a successful location; they are passed to the
     * request whether set or still null.
     */
    private String lon;
    private String lat;
    private String mLocationName;

    /**
     * page is 1-based: a refresh resets it to 1, a load-more increments it before the request, and
     * a failed load-more decrements it again. totalPage holds the page count from the last
     * response and gates load-more and the footer.
     */
    private int PAGE_SIZE = 20;
    /**
     * Records which kind of load is in flight, so the shared response listener knows whether to
     * replace or append; each new load overwrites it.
     */
    private boolean isRefresh = true;
    private int page=1;
    private int totalPage;
    /**
     * Passed to showLocationDialog to choose between opening app settings and opening GPS
     * settings.
     */
    private static final int LOC_ERROR_NO_PERMISSION = 0;
    private static final int LOC_ERROR_NO_GPS = 1;
    //初始化筛选条目的key
    private final static int TAB_CITY_KEY = 0;
    private final static int TAB_BRAND_KEY = 1;
    private final static int TAB_STORE_FILTER_KEY = 2;

    /**
     * Static join point descriptors for onCreateView and onResume, filled by ajc$preClinit in the
     * static initializer.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;

    static {
        ajc$preClinit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens in onCreateView_aroundBody0. This method packs the arguments and the
        // join point into a closure so that AHUIInjector's around advice runs around the inflation
        // and returns the resulting View.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        CarDealerFragment$AjcClosure1 ajcClosure1 = new CarDealerFragment$AjcClosure1(new Object[]{this, inflater, container, savedInstanceState, point});
        return (View) injector.aroundAllFragmentCreateView(ajcClosure1.linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initDownSelectorList must fill mStoreStyleList before the store tab can use it, and
        // initView must bind the views before the title bar, the filter bar and the list are
        // configured.
        initDownSelectorList();
        // Reset so that each creation of the view starts a fresh location request.
        locationOk = false;
        initView();
        initLocationClient();
        initTitleBar();
        initDownSelectorGroupView();
        initDealerListView();
        setListener();
    }
    private void setListener(){
        vCarDealerListview.setPullToRefreshCallback(new RefreshableView.PullToRefreshCallback() {
            @Override
            public boolean onPullToRefresh(boolean isAutoRefresh) {
                // Without network no request is sent: the refresh indicator is closed at once and
                // a snackbar is shown.
                if(!NetUtil.CheckNetState()){
                    showSnackbarNotNet();
                    vCarDealerListview.onRefreshComplete();
                }else{
                    loadDealerList(true);
                    savePV();
                }

                return false;
            }
        });

        vCarDealerListview.setLoadMoreCallback(new RefreshableView.LoadMoreCallback() {
            @Override
            public boolean onLoadMore(boolean isAutoRefresh) {
                if(!NetUtil.CheckNetState()){
                    vCarDealerListview.onLoadMoreComplete();
                }else{
                    // Load-more requests only while pages remain. For example, with totalPage 3
                    // and page 3 it hides the footer instead of loading.
                    if(page < totalPage){
                        loadDealerList(false);
                        savePV();
                    }else{
                        vCarDealerListview.showFooter(false);
                    }
                }

                return false;
            }
        });
        vCarDealerListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is resolved through the adapter; a non-null dealer opens its link
                // in the in-app browser and records a click statistic.
                SaleDealerEntity dealerEntity = (SaleDealerEntity) mAdapter.getItem(position);
                if (dealerEntity != null){
                    CommBrowserActivity.invoke(getActivity(),dealerEntity.getDealerlink());
                    PVSpecDealerUtils.recordDealerPageClickPV(dealerEntity.getDealerId(), 8);
                }
            }
        });
    }
    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
        VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
        super.onResume();
        // Runs only after a trip to settings from the location dialog; initLocationClient still
        // does nothing if an earlier location succeeded.
        if(isChangeLocPremission){
            isChangeLocPremission = false;
            initLocationClient();
        }
    }

    @Override
    public void onSkinChangedFragment() {

    }
    private void initDealerListView() {
        // The retry actions of both the empty state and the failure state reload from page one.
        mErrorLayout.setNoDataContent("当前城市暂无此品牌经销商");
        mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onNoDataStatusAction(View v) {
                loadDealerList(true);
            }

            @Override
            public void onFailStatusAction(View v) {
                loadDealerList(true);
            }
        });
        mAdapter = new CarDealerAdapter(getActivity());
        // The adapter is given mDealerList, which later loads change in place before notifying.
        mAdapter.setList(mDealerList);
        vCarDealerListview.setAdapter(mAdapter);
    }
    /**
     * 无网络显示
     */
    private void showSnackbarNotNet() {
        // The snackbar is anchored to the filter bar, so it appears only while that bar is
        // visible.
        if (vAHSlidingFilterView.getVisibility() == View.VISIBLE) {
            AHCustomSnackbar.createTextTip(getActivity(),
                    getResources().getString(R.string.network_error_info),
                    vAHSlidingFilterView, 2000);
        }
    }

    private void initTitleBar() {
        vMainNav.setTitleText(getString(R.string.car_dealer));
        vMainNav.setLeftIcon(getResources().getDrawable(R.drawable.bar_btn_icon_returntext_selector));
        vMainNav.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    private void initDownSelectorGroupView(){
        vDropDownSelectorGroupView = new AHSingleDropDownSelectorWindow(getActivity(),vAHSlidingFilterView);
        vDropDownSelectorGroupView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(vAHSlidingFilterView != null){
                    vAHSlidingFilterView.collapseAll();
                }
            }
        });
        // Each of the three tabs gets a third of the screen width by integer division; for
        // example, 1080 px gives 360 px per tab.
        int item1ViewWith = ScreenUtils.getScreenWidth(getContext())/3;
        vAHSlidingFilterView.setItemViewWidth(item1ViewWith);
        // Tab titles come from mCity, mBrand and mStoreStyle as they are at this moment.
        vAHSlidingFilterView.setMenuList(initCompositeExpandView(), true);
        vAHSlidingFilterView.collapseAll();
        vAHSlidingFilterView.setOnItemStateChangedClickListener(new AHSlidingFilterView.OnItemStateChangedClickListener() {
            @Override
            public void onItemStateChange(int index, AHAbstractExpandView.ExpandMenuItem item) {
                // The city and brand tabs launch picker activities and immediately mark the tab
                // collapsed again; only the store-type tab stays expanded while its dropdown is
                // shown.
                switch (index) {
                    case TAB_CITY_KEY:
                        //点击筛选地区统计
                        UMengHelper.addUMengCount("v400_sale", "降价-降价-地区");
                        LocationProvinceActivity.invoke(getActivity(),CarDealerFragment.this, false, true,
                                false, false);
                        vAHSlidingFilterView.changeItemState(index, false);
                        break;
                    case TAB_BRAND_KEY:
                        Intent intent = new Intent(getActivity(), SelectBrandActivity.class);
                        intent.putExtra("isShowCollect", false);
                        intent.putExtra("car_attr", 2);
                        // onActivityResult handles this request code.
                        startActivityForResult(intent,SelectBrandActivity.REQUEST_SELECTBRAND_RESULT);
                        vAHSlidingFilterView.changeItemState(index, false);
                        break;
                    case TAB_STORE_FILTER_KEY:
                        // The dropdown receives mStoreStyleList, whose checked flags mark the
                        // current choice.
                        vDropDownSelectorGroupView.setDataList(mStoreStyleList);
                        vDropDownSelectorGroupView.show(index,0,1);
                        vAHSlidingFilterView.changeItemState(index, true);
                        endPv();
                        break;
                }
            }
        });
        vDropDownSelectorGroupView.setOnItemClickListener(new AHSingleDropDownSelectorWindow.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int menuContainerId, int position, long id) {
                // Only store-type choices act here. The city and brand cases do nothing but still
                // reach the dismiss and collapse below.
                switch (menuContainerId) {
                    case TAB_CITY_KEY:
                        break;
                    case TAB_BRAND_KEY:
                        break;
                    case TAB_STORE_FILTER_KEY:
                        // Picking position 1 ("综合店") sets mType to "2", shows that name on the
                        // tab, moves the checked flag to that entry alone and reloads from page
                        // one.
                        mType = mStoreStyleList.get(position).getSid();
                        String name = mStoreStyleList.get(position).getName();
                        AHAbstractExpandView.ExpandMenuItem item = new AHAbstractExpandView.ExpandMenuItem();
                        item.menuId = menuContainerId;
                        item.isExpanded = true;
                        item.menuContent = name;
                        vAHSlidingFilterView.updateItem(TAB_STORE_FILTER_KEY,item);
                        for(ChooseEntity chooseEntity : mStoreStyleList){
                            chooseEntity.setChecked(false);
                        }
                        mStoreStyleList.get(position).setChecked(true);
                        loadDealerList(true);
                        savePV();
                        break;
                }

                // Runs for every menu id, so the popup closes and all tabs collapse even when no
                // filter changed.
                vDropDownSelectorGroupView.dismiss();
                vAHSlidingFilterView.collapseAll();
            }
        });
    }

    private void needPermission() {
        // From Android 6.0 onward, location is a runtime permission, so the user is sent to the
        // app's detail settings; older versions open the GPS settings instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PluginUtil.gotoAppDetailSettingIntent(getActivity());
        } else {
            PluginUtil.openGPS(getActivity());
        }
    }

    /**
     * 初始化筛选条件
     * @return
     */
    private List<AHAbstractExpandView.ExpandMenuItem> initCompositeExpandView() {
        // Builds three collapsed items whose menuId equals their list index, with titles taken
        // from the current field values.
        List<AHAbstractExpandView.ExpandMenuItem> compositeList = new ArrayList<>(3);
        for (int i = 0; i < 3; i++) {
            AHAbstractExpandView.ExpandMenuItem expandMenuItem = new AHAbstractExpandView.ExpandMenuItem();
            expandMenuItem.isExpanded = false;
            String contenTitle = null;
            switch (i) {
                case TAB_CITY_KEY:
                    contenTitle = mCity;
                    break;
                case TAB_BRAND_KEY:
                    contenTitle = mBrand;
                    break;
                case TAB_STORE_FILTER_KEY:
                    contenTitle = mStoreStyle;
                    break;
            }
            expandMenuItem.menuContent = contenTitle;
            expandMenuItem.menuId = i;
            compositeList.add(expandMenuItem);
        }

        return compositeList;
    }

    /**
     * 初始化店类型下拉框数据
     */
    private void initDownSelectorList(){
        // Two store types with sids "1" and "2"; the first starts checked, in line with the
        // default mType "1" and the "授权店" tab title.
        mStoreStyleList = new LinkedList<ChooseEntity>();
        ChooseEntity storeTypeEntity = new ChooseEntity("1", "授权店");
        storeTypeEntity.setChecked(true);

        ChooseEntity storeHeTypeEntity = new ChooseEntity("2", "综合店");
        mStoreStyleList.add(storeTypeEntity);
        mStoreStyleList.add(storeHeTypeEntity);
    }

    private void initView(){
        // All lookups go through vMainView, so this must run after onCreateView. mErrorLayout is
        // not declared in this class; it is assigned here and returned by getErrorLayout.
        vAHSlidingFilterView = (AHSlidingFilterView) vMainView.findViewById(R.id.dealer_ranking_filter);
        vMainNav = (AHCommonNavigationBar) vMainView.findViewById(R.id.main_nav_layout);
        vCarDealerListview = (AHRefreshableListView) vMainView.findViewById(R.id.car_dealer_list);
        mErrorLayout = (AHErrorLayout) vMainView.findViewById(R.id.car_dealer_errorlayout);
    }

    @Override
    protected AHErrorLayout getErrorLayout() {
        return mErrorLayout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result changes nothing. Any RESULT_OK reaches the reload below, including
        // request codes the switch does not handle.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case LocationProvinceActivity.REQUEST_CODE_LOCATION:
                    if(data != null){
                        CityEntity cityEntit = (CityEntity) data.getSerializableExtra("cityEntity");
                        // A missing city entity or a blank id returns early and skips the reload.
                        // The id must be numeric, because Integer.parseInt throws
                        // NumberFormatException otherwise.
                        if(cityEntit != null && !TextUtils.isEmpty(cityEntit.getId())){
                            // ALLCOUNTRY_CODE means nationwide. Province and city ids are both sent as
                            // "0" and the tab shows "全国".
                            if(Integer.parseInt(cityEntit.getId()) == LocationProvinceActivity.ALLCOUNTRY_CODE){
                                mProvinceId = "0";
                                mCityId = "0";
                                mLocationName = "全国";
                            }else{
                                mProvinceId = cityEntit.getProvinceId();
                                mCityId = cityEntit.getId();
                                // A city id of "0" takes the tab title from getNameShow; any other
                                // id uses getName.
                                if("0".equals(mCityId)){
                                    mLocationName = cityEntit.getNameShow();
                                }else{
                                    mLocationName = cityEntit.getName();
                                }
                            }
                            updateFilterViewItem(TAB_CITY_KEY, mLocationName, false);
                        }else{
                            return;
                        }
                    }
                    break;
                case SelectBrandActivity.REQUEST_SELECTBRAND_RESULT:
                    // REQUEST_SELECTBRAND_RESULT matches the brand picker started from the brand tab.
                    mBrandId = data.getStringExtra("brandid");
                    String name = data.getStringExtra("name");
                    data.getStringExtra("brandname");
                    // The picker's "全部品牌" entry shows the default "品牌" title, while mBrandId keeps
                    // the id that was returned.
                    if("全部品牌".equals(name)){
                        name = "品牌";
                    }
                    updateFilterViewItem(TAB_BRAND_KEY,name,false);
                    break;
            }
            // Every accepted result reloads page one with the updated filters and records a new
            // page view.
            loadDealerList(true);
            savePV();
        }
    }

    public void  initLocationClient() {
        if(!locationOk){
            // The location instance is requested with this fragment's hashCode as a string key.
            mIahMapLocation = AHMapLocationFactory.getLocationInstance(String.valueOf(hashCode()), true, getActivity());
            mIahMapLocation.initLocation(new ILocationOKListener() {
                @Override
                public void onError(AHLocation errorLocation) {
                    // Stops the request first. The list then still loads with whatever ids and
                    // coordinates are already set, and a dialog or toast explains the failure
                    // afterwards.
                    if (null != mIahMapLocation){
                        mIahMapLocation.locationStop();
                    }
                    // 去掉加载状态图标
                    _handler.sendEmptyMessage(4);
                    loadDealerList(true);
                    savePV();

                    // A permission error offers app settings. A network error asks for GPS only
                    // when GPS is off and otherwise shows a network toast. Any other error prompts
                    // only if GPS is off.
                    if(errorLocation.getLocType() == AHLocation.LocType.NO_PERMISSION){
                        showLocationDialog(LOC_ERROR_NO_PERMISSION);
                    }else if(errorLocation.getLocType() == AHLocation.LocType.NET_ERROR){
                        if(!PluginUtil.checkGPS(getActivity())){
                            showLocationDialog(LOC_ERROR_NO_GPS);
                        }else{
                            AHToastUtil.makeText(getActivity(), 1,"请检查运营商网络或者WiFi网络是否正常开启").show();
                        }
                    }else{
                        if(!PluginUtil.checkGPS(getActivity())){
                            showLocationDialog(LOC_ERROR_NO_GPS);
                        }
                    }
                }
                @Override
                public void onComplete(AHLocation location) {
                    if (null != mIahMapLocation){
                        mIahMapLocation.locationStop();
                    }
                    try {
                        // Set before the coordinates are read, so even if a later step throws, no
                        // new location request is started. The catch still falls through to the
                        // title update and the load, using whatever fields were already set.
                        locationOk = true;
                        lon = Double.toString(location.getLongitude());
                        lat = Double.toString(location.getLatitude());
                        LogUtil.i("CarDealer", "lon:" + lon + " lat:" + lat);
                        mAHLocation = location;
                        // The province, city id and city name come from LocationHelper, not from
                        // the AHLocation passed in.
                        mProvinceId = LocationHelper.getInstance().getCurrentProvinceId();
                        mCityId = LocationHelper.getInstance().getCurrentCityId();
                        mCity = LocationHelper.getInstance().getCurrentCityName();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    updateFilterViewItem(TAB_CITY_KEY, mCity, false);
                    // 去掉加载状态图标
                    _handler.sendEmptyMessage(4);

                    loadDealerList(true);
                    savePV();
                }
            });

            // 设置需要精确的定位模式
            mIahMapLocation.setHightAccuracyMode(true);
            mIahMapLocation.locationRequest();
        }
    }
    /**
     * 更新筛选条目Item标题
     *
     * @param type     条目 类型
     * @param content  条目 要显示的内容
     * @param isExpand 条目的状态 是否展开
     */
    private void updateFilterViewItem(int type, String content, boolean isExpand) {
        AHAbstractExpandView.ExpandMenuItem currentItem = new AHAbstractExpandView.ExpandMenuItem();
        currentItem.menuId = type;
        currentItem.menuContent = content;
        currentItem.isExpanded = isExpand; //当选择弹出框后需要修改条目展开状态为true,默认传入false
        vAHSlidingFilterView.updateItem(type, currentItem);
    }

    private void showLocationDialog(final int locError) {
        ViewUtils.showDialogPrompt(getActivity(), "无法获取您的位置", "请开启系统定位，以便查看您附近的经销商", "稍后开启", "马上开启", new ViewUtils.PromptListener() {
            @Override
            public void onClick(ViewUtils.CLICK_LISTENER which) {
                // Any choice other than LEFT sets the flag so that onResume retries location, then
                // opens either the permission settings or the GPS settings, depending on the error
                // kind.
                if (ViewUtils.CLICK_LISTENER.LEFT != which) {
                    isChangeLocPremission = true;
                    if(locError == LOC_ERROR_NO_PERMISSION){
                        needPermission();
                    }else{
                        PluginUtil.openGPS(getActivity());
                    }
                }
            }
        });
    }
    /**
     * Holds resourceList from the latest accepted response; the two completion methods read it to
     * replace or extend mDealerList.
     */
    public List temp = null;
    private void loadDealerList(boolean isRefresh) {
        // Example: a refresh sets page to 1; from page 2, a load-more requests page 3, and
        // onFailed puts it back to 2.
        this.isRefresh = isRefresh;
        if (isRefresh) {
            page = 1;
        } else {
            ++page;
        }
        // A new servant per call; the response listener compares keys against this newest servant,
        // so results of older requests are ignored.
        mServant=new CarDealerServant();
        mServant.setParams(mBrandId, mProvinceId, mCityId, mType, page, PAGE_SIZE, lon, lat);
        mServant.getSeriesDealerData(mNetResponseListener);
    }
    private void onRefreshListDataComplete() {
        vCarDealerListview.onRefreshComplete();

        // A non-empty result replaces all rows. A null or empty result clears the list instead of
        // keeping the old rows, then posts handler message 3.
        if(temp != null && temp.size() > 0){
            mDealerList.clear();
            mDealerList.addAll(temp);
            mAdapter.notifyDataSetChanged();
        }else{
            mDealerList.clear();
            mAdapter.notifyDataSetChanged();
            _handler.sendEmptyMessage(3);
        }

        // The footer shows only while more pages remain; for example, page 1 with totalPage 1
        // hides it.
        if (page >= totalPage) {
            vCarDealerListview.showFooter(false);
        } else {
            vCarDealerListview.showFooter(true);
        }
        // After a refresh the list scrolls back to the first row.
        vCarDealerListview.setSelection(0);
    }

    public void onLoadMoreListDataComplete() {
        // A null or empty page appends nothing and leaves the footer as it was.
        if(temp != null){
            if(temp.size() > 0){
                mDealerList.addAll(temp);
                mAdapter.notifyDataSetChanged();
                if (page >= totalPage) {
                    vCarDealerListview.showFooter(false);
                } else {
                    vCarDealerListview.showFooter(true);
                }
            }
        }
    }
    private NetResponseListener mNetResponseListener=new NetResponseListener() {
        @Override
        public void onStart(Object tag) {

        }

        @Override
        public void onResponse(int MojorKey, Object response, EDataFrom dataFrom, Object tag) {
            // Responses are ignored once the fragment is detached, or when the key belongs to an
            // older servant.
            if (getActivity() != null && MojorKey == mServant.getMojorKey()) {
                // The cast relies on the servant delivering a ListDataResult of SaleDealerEntity;
                // totalPage is refreshed on every accepted page.
                ListDataResult<SaleDealerEntity> resultModel = (ListDataResult<SaleDealerEntity>) response;
                temp=resultModel.resourceList;
                totalPage=resultModel.getPageCount();
                _handler.sendEmptyMessage(5);// 去掉加载状态图标
                if (isRefresh) {
                    onRefreshListDataComplete();
                } else {
                    onLoadMoreListDataComplete();
                }
            }
        }

        @Override
        public void onFailed(int MojorKey, AHError error, Object tag) {
            if (getActivity() != null && MojorKey == mServant.getMojorKey()) {
                vCarDealerListview.onRefreshComplete();
                // A failed refresh shows the error state. A failed load-more undoes the page
                // increment, so the next load-more asks for the same page again.
                if (isRefresh) {
                    _handler.sendEmptyMessage(1);// 显示错误界面图标
                } else {
                    --page;
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mServant != null) {
            // The listener is detached and the request released before the servant reference is
            // dropped; the location client is released in the same way.
            mServant.setNetResponseListener(null);
            RequestUtil.releaseRequest(mServant);
            mServant = null;
        }
        if (mIahMapLocation != null) {
            mIahMapLocation.locationRelease();
            mIahMapLocation = null;
        }
        if (mDealerList != null) {
            mDealerList.clear();
            mDealerList = null;
        }
        if (mStoreStyleList != null) {
            mStoreStyleList.clear();
            mStoreStyleList = null;
        }
    }


    // ====================================统计区域====================================

    /**
     * 统计数据
     */

    private void createPV() {
        // Each call builds fresh parameters carrying the current user id and keeps the same page
        // label.
        CarUmsParam pvParams = new CarUmsParam();
        pvParams.put("userid", UmsAnalytics.getUserId() + "", 1);
        mPvParams = pvParams;
        setPvLabel("car_dealer_list");
    }

    // 保存数据
    private void savePV() {
        // Called after every reload, so each filter change or page load is recorded as its own
        // page view.
        createPV();
        endCurrentDataBeginPv(mPvParams);
    }


    // ====================================AJC==========================================

    private static void ajc$preClinit() {
        // Builds the static join point signatures for onCreateView and onResume, which those
        // methods pass to their advice.
        Factory factory = new Factory("CarDealerFragment.java", CarDealerFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.car.fragment.CarDealerFragment",
                        "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                        "inflater:container:savedInstanceState", "", "android.view.View"), 110);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calbedor.main.car.fragment.CarDealerFragment", "", "", "",
                        "void"), 176);
    }

    static final View onCreateView_aroundBody0(CarDealerFragment carDealerFragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Inflates the layout without attaching it to the container and stores it in vMainView for
        // initView.
        carDealerFragment.vMainView = inflater.inflate(R.layout.fragment_car_dealer, container, false);
        return carDealerFragment.vMainView;
    }

}
