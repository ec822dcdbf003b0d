/*
 * Shows a car series or spec sale list with a sort-order tab bar and, for fromtype 0, a city
 * picker and a dealer map button in the host activity's title bar. onCreate reads the arguments
 * and the chosen city into the inherited ids, then wires the title views. The head view creates
 * the tab bar hidden. onActivityCreated fills it from the "buyorder" config, and a tab click sets
 * orderId and reloads. A picked city updates provinceId, cityId and locationName before reloading.
 * For fromtype 4 a SummaryTimeRecorder is paused and resumed around lifecycle, visibility, tab and
 * load-more events.
 */
package com.calbedor.main.car.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.commonlib.view.tabbar.AHBaseSlidingTabBar;
import com.calbedor.commonlib.view.tabbar.AHSlidingTabBar;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.LocationProvinceActivity;
import com.calbedor.main.car.activitys.SaleSubMapActivity;
import com.calbedor.main.car.bean.CityEntity;
import com.calbedor.main.car.bean.SaleDealerEntity;
import com.calbedor.main.car.bean.SaleSpecEntity;
import com.calbedor.main.car.storage.CarAppConfigDb;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.util.pv.SummaryTimeRecorder;
import com.calbedor.main.car.view.AHButtonFilterView;
import com.calbedor.main.car.view.lazyviewpager.LazyFragmentPagerAdapter;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.util.IntentHelper;

import java.util.ArrayList;
import java.util.List;

public class SaleSeriesSpecFragment extends BaseSaleFragment implements View.OnClickListener, LazyFragmentPagerAdapter.ILazyLoadFragment {

    private static final String TAG = "SaleSeriesSpecFragment";
    private AHSlidingTabBar mSlidingTabBar;
    private AHButtonFilterView mSpecName;

    private TextView tvTitleOption;
    private TextView tvTitleRight;
    /**
     * Sort options from the config store, indexed by tab position in the click handler, so it must
     * stay in step with the titles given to initTabLayout.
     */
    private ArrayList<ChooseEntity> mMenuList;

    /**
     * Starts under type "5-1"; for fromtype 4 the tab click handler moves it between "5-1" and
     * "5-4".
     */
    private SummaryTimeRecorder mPageTimeRecorder = new SummaryTimeRecorder("5-1", this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the title setup below, because tvTitleOption shows locationName, which
        // initCityInfo sets here.
        handlerIntent();

        // Only fromtype 0 takes over the host activity's title views; findViewById returns null
        // when the host layout lacks them, hence the null checks.
        if(mFromType == 0){
            tvTitleRight = (TextView) getActivity().findViewById(R.id.salesub_main_share);
            tvTitleOption = (TextView) getActivity().findViewById(R.id.salesub_main_loc);
            if (tvTitleOption != null) {
                tvTitleOption.setMaxEms(3);
                tvTitleOption.setVisibility(View.VISIBLE);
                tvTitleOption.setText(locationName);
                tvTitleOption.setOnClickListener(this);
            }
            if (tvTitleRight != null) {
                tvTitleRight.setVisibility(View.VISIBLE);
                tvTitleRight.setBackground(null);
                tvTitleRight.setText("地图");
                tvTitleRight.setOnClickListener(this);
            }
        }

       if(mSaleRankFrom == 2){
            mPageTimeRecorder.setSeriesSummary(false);
        }

    }

    private void handlerIntent() {

        if (getArguments() != null) {
            mFromType = getArguments().getInt("fromtype");
            // A missing or empty id becomes "0", so with no "series_id" argument seriesId is "0";
            // specName has no default and may stay null.
            brandId = TextUtils.isEmpty(getArguments().getString("brand_id"))?"0":getArguments().getString("brand_id");
            seriesId = TextUtils.isEmpty(getArguments().getString("series_id"))?"0":getArguments().getString("series_id");
            specId = TextUtils.isEmpty(getArguments().getString("spec_id"))?"0":getArguments().getString("spec_id");
            specName = getArguments().getString("spec_name");
        }
        initCityInfo();
    }

    private void initCityInfo() {
         // Ids become strings by concatenation, so a numeric id 110100 gives "110100".
         cityId = LocationHelperWrapper.getChoseCityId()+"";
         provinceId = LocationHelperWrapper.getChoseProvinceId()+"";
         locationName = LocationHelperWrapper.getChoseCityName();
    }

    @Override
    public View initHeadView() {
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.layout_sale_series, null);
        //menu名称
        mSpecName = (AHButtonFilterView) headView.findViewById(R.id.sale_spec_name);
        //menu列表
        mSlidingTabBar = (AHSlidingTabBar) headView.findViewById(R.id.car_sort_slidingtabbar);
        mSlidingTabBar.setStyle(2);
        mSlidingTabBar.setBackground(null);
        mSlidingTabBar.setIndicatorVisible(false);
        // 初始化规格view
        initSpecNameView();
        // Kept hidden until onLoadComplate receives a non-empty page.
        mSlidingTabBar.setVisibility(View.GONE);
        return headView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The tabs are built here rather than in initHeadView; updateTopFilter rebuilds them the
        // same way.
        initBuildBtnFilter();
    }

    @Override
    public void loadDatas(boolean isRefresh) {
        loadSaleList(! isRefresh, false,false);
    }

    @Override
    protected void updateTopFilter() {
        initBuildBtnFilter();
    }

    private void initSpecNameView() {
        // Only spec-rank mode (mSaleRankFrom 2) opened as fromtype 0 shows the spec name; it is a
        // single item with no checked position and is disabled, so it acts as a label.
        if (mSaleRankFrom == 2 && mFromType == 0) {
            String[] items = {specName};
            mSpecName.setVisibility(View.VISIBLE);
            mSpecName.setCheckPosition(-1);
            mSpecName.setTabContent(items);
            mSpecName.setTabGravity(Gravity.LEFT);
            mSpecName.setViewEnabled(0, false);
        }
    }

    /**
     * 初始化menu筛选列表
     */
    private void initBuildBtnFilter() {
        // If the config returns null the tab bar keeps whatever titles it had.
        mMenuList = CarAppConfigDb.getInstance().getConfig("buyorder", 4);
        if (mMenuList != null) {
            List<String> tabTitles = new ArrayList<>();
            String[] items = new String[mMenuList.size()];
            for (int i = 0; i < mMenuList.size(); i++) {
                items[i] = mMenuList.get(i).getName();
                tabTitles.add(mMenuList.get(i).getName());
            }
            initTabLayout(tabTitles);
        }
    }

    /**
     * 初始化tabLayout
     *
     * @param titles
     */
    private void initTabLayout(List<String> titles) {
        mSlidingTabBar.setTextTabs(titles);
        mSlidingTabBar.setOnItemClickListener(new AHBaseSlidingTabBar.OnItemClickListener() {
            @Override
            public void onItemClick(int index, View itemView, ViewGroup parent) {
                LogUtil.d(TAG,"position" + index);
                // Clicks on an index the menu list no longer covers are ignored, for example index
                // 3 after the list shrank to three entries.
                if (mMenuList == null || mMenuList.size() <= 0 || index >= mMenuList.size()){
                    return;
                }
                ChooseEntity item = mMenuList.get(index);
                // The chosen option's sid becomes the sort order and the list reloads from the
                // top.
                orderId = item.getSid();
                doReload(true);

                // For fromtype 4, tabs 0 to 3 map to types "5-1" to "5-4", each changed between a
                // pause and a resume of the recorder; index 4 or higher leaves the type as it is.
                if (mFromType == 4) {
                    switch (index) {
                        case 0:
                            //排序默认数据，使用5-1 不变
                            mPageTimeRecorder.onPause();
                            mPageTimeRecorder.setTypeId("5-1");
                            mPageTimeRecorder.onResume();
                            break;
                        case 1:
                            mPageTimeRecorder.onPause();
                            mPageTimeRecorder.setTypeId("5-2");
                            mPageTimeRecorder.onResume();
                            break;
                        case 2:
                            mPageTimeRecorder.onPause();
                            mPageTimeRecorder.setTypeId("5-3");
                            mPageTimeRecorder.onResume();
                            break;
                        case 3:
                            mPageTimeRecorder.onPause();
                            mPageTimeRecorder.setTypeId("5-4");
                            mPageTimeRecorder.onResume();
                            break;
                        default:
                            break;
                    }
                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.salesub_main_share:
                // The map receives one dealer per sale item in list order, so an empty list opens
                // the map with no dealers.
                ArrayList<SaleDealerEntity> dealerList = new ArrayList<>();
                if (getSaleList() != null && getSaleList().size() > 0) {
                    for (int i = 0; i < getSaleList().size(); i++) {
                        // An empty list opens the map with no dealers.
                        SaleSpecEntity item = getSaleList().get(i);
                        dealerList.add(item.getDealer());
                    }
                }
                Intent locIntent = new Intent(getActivity(), SaleSubMapActivity.class);
                locIntent.putExtra("pageTo", 2);
                locIntent.putExtra("dealerList", dealerList);
                IntentHelper.startActivity(getActivity(), locIntent);
                break;
            case R.id.salesub_main_loc:
                // The switched flag is set before the picker opens; the chosen city comes back
                // through onActivityResult with REQUEST_CODE_LOCATION.
                SpHelper.setIsSwitchedFlag(true);
                LocationProvinceActivity.invoke(getActivity(),this,true,true,false,false);
                startLocating();
                break;
        }
    }

    /**
     * 开始PV
     */
    @Override
    public void beginPagePV() {
        // fromtypes 1 and 4 record no page view; otherwise rank source 1 logs the series page and
        // any other value logs the spec page.
        if (mFromType != 1 && mFromType != 4) {
            if (mSaleRankFrom == 1) {
                beginPvParamsFromSeries(seriesId, userId);
            } else {
                beginPvParamsFromSpec(seriesId, specId, userId);
            }
        }
    }

    /**
     * 结束PV
     */
    @Override
    public void endPagePV() {
        // Uses the same conditions as beginPagePV, so every page view begun here is ended under
        // the same name.
        if (mFromType != 1 && mFromType != 4) {
            if (mSaleRankFrom == 1) {
                UmsAnalytics.pvEnd("car_series_price_list");
            } else {
                UmsAnalytics.pvEnd("car_spec_price_list");
            }
        }
    }



    @Override
    public void onLoadComplate(List datas) {
        // Only shows the tab bar; hiding it again is left to onRefresh.
        if(!CollectionUtils.isEmpty(datas))
            mSlidingTabBar.setVisibility(View.VISIBLE);

    }

    @Override
    public void onLoadMoreNotify() {
        // On load-more for fromtype 4 the recorder is paused and resumed at once.
        if(mFromType == 4){
            mPageTimeRecorder.onPause();
            mPageTimeRecorder.onResume();
        }
    }

    /**
     * 车系PV参数
     *
     * @param seriesId
     * @param userId
     */
    private void beginPvParamsFromSeries(String seriesId, int userId) {
        CarUmsParam umsParam = new CarUmsParam();
        umsParam.put("seriesid", seriesId, 1);
        umsParam.put("userid", String.valueOf(userId), 2);
        UmsAnalytics.pvBegin("car_series_price_list", umsParam);
    }

    /**
     * 车型PV参数
     *
     * @param seriesId
     * @param specId
     * @param userId
     */
    private void beginPvParamsFromSpec(String seriesId, String specId, int userId) {
        CarUmsParam umsParam = new CarUmsParam();
        umsParam.put("seriesid", seriesId, 1);
        umsParam.put("specid", specId, 2);
        umsParam.put("userid", String.valueOf(userId), 3);
        // ab_version is added without a position and holds "true" or "false" from string
        // concatenation.
        umsParam.put("ab_version",SpHelper.isCarUseABTest()+"");
        UmsAnalytics.pvBegin("car_spec_price_list", umsParam);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK return without calling super.onActivityResult.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case LocationProvinceActivity.REQUEST_CODE_LOCATION:
                    if (data != null) {
                        CityEntity cityEntity = (CityEntity) data.getSerializableExtra("cityEntity");
                        // A missing city or an empty id leaves the current location untouched.
                        if (cityEntity == null || TextUtils.isEmpty(cityEntity.getId())) {
                            return;
                        }
                        // ALLCOUNTRY_CODE resets province and city to "0" and shows "全国"; it
                        // does not clear the switched-location flag as the other branch does.
                        if (Integer.parseInt(cityEntity.getId()) == LocationProvinceActivity.ALLCOUNTRY_CODE) {
                            provinceId = "0";
                            cityId = "0";
                            locationName = "全国";
                            updateTitleOption(locationName);
                            doReload(false);

                        } else {
                            provinceId = cityEntity.getProvinceId();
                            cityId = cityEntity.getId();
                            // When the chosen id is "0" the label comes from getNameShow; any
                            // other id uses getName.
                            if("0".equals(cityId)){
                                locationName = cityEntity.getNameShow();
                                updateTitleOption(locationName);
                            }else{
                                locationName = cityEntity.getName();
                                updateTitleOption(locationName);
                            }
                            SpHelper.setIsSwitchedLocationFlag(false);
                            doReload(false);
                        }
                        // Runs after either branch, once the new ids and label are in place.
                        setChooseLocation();
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    private void updateTitleOption(String locationName) {
        if (tvTitleOption != null) {
            tvTitleOption.setText(locationName);
        }
    }


    @Override
    public void onRefresh() {
        // Hides the tabs until the reloaded data arrive, then re-reads the city from
        // LocationHelperWrapper, replacing ids set earlier by the picker result.
        if (mSlidingTabBar != null) {
            mSlidingTabBar.setVisibility(View.GONE);
        }
        recorder = false;
        initCityInfo();
        doReload(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only fromtype 4 drives the recorder from the fragment lifecycle, paired with onPause
        // below.
        if(mFromType == 4){
            mPageTimeRecorder.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mFromType == 4){
            mPageTimeRecorder.onPause();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // For fromtype 4 the recorder is resumed first and then paused if the page is hidden, so
        // it ends running when the page becomes visible and paused when it is hidden.
        if(mFromType == 4){
            // 标记页面是否可见
            mPageTimeRecorder.onResume();
            if(!isVisibleToUser){
                mPageTimeRecorder.onPause();
            }
        }
    }
}
