/*
 * Builds a five-slot filter bar (city, brand, price, level, order) above a sale ranking list,
 * keeps the chosen filter values in fields inherited from BaseSaleFragment, and reloads the list
 * and an SDK advert when a choice changes. onCreate seeds the city and province from
 * LocationHelperWrapper, initHeadView inflates the header and creates the shared drop-down window,
 * and onActivityCreated then calls initViewData, which dereferences both, so initHeadView must
 * have run first. City and brand slots start other activities whose replies arrive in
 * onActivityResult. Price, level and order slots open the shared drop-down, whose item clicks
 * update the filter fields and call doReload(true).
 */
package com.calbedor.main.car.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.calbedor.advertsdk.common.adapter.AdvertVisFuncAdapter;
import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.commonlib.view.expandableview.AHAbstractExpandView;
import com.calbedor.commonlib.view.expandableview.AHSlidingFilterView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.LocationProvinceActivity;
import com.calbedor.main.car.activitys.SelectBrandActivity;
import com.calbedor.main.car.adapter.SaleRankingAdvertAdapter;
import com.calbedor.main.car.advert.model.SaleRankingAdvertModel;
import com.calbedor.main.car.bean.CityEntity;
import com.calbedor.main.car.storage.CarAppConfigDb;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.view.dropdownselector.AHSingleDropDownSelectorWindow;
import com.calbedor.mainlib.utils.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SaleHomeFragment extends BaseSaleFragment {
    private final static String TAG = SaleHomeFragment.class.getSimpleName();
    /**
     * Wraps the list adapter from getSaleAdapter so adverts can be mixed into the rows;
     * mAdvertModel loads adverts into it.
     */
    private SaleRankingAdvertAdapter pAdvertAdapter;
    /**
     * Outer adapter layer set on the list; it wraps pAdvertAdapter and reports advert visibility
     * under the tag set in initADView.
     */
    private AdvertVisFuncAdapter pAdvertVisFuncAdapter;
    /**
     * Created in initADView and stays null until then, so loadAdvert and onDestroyView both check
     * it before use.
     */
    private SaleRankingAdvertModel mAdvertModel;
    /**
     * Slots are addressed by index 0 to 4, and the same indices are used by setMenuList,
     * updateItem, changeItemState and the click switch.
     */
    private AHSlidingFilterView compositeExpandView;
    /**
     * One popup serves price, level and order; the slot index passed to show() comes back as the
     * index argument of onItemClick, which is how the click handler knows which list was shown.
     */
    private AHSingleDropDownSelectorWindow singleDropDownSelectorWindow;

    /**
     * Slot labels are read only when initcompositeExpandView builds the bar, so changing one
     * afterwards has no effect until the next rebuild; the literals are the defaults shown when
     * nothing is chosen.
     */
    private String mCity = "城市";
    private String mBrand = "品牌";
    private String mPrice = "价格";
    private String mlevel = "级别";
    private String mOrder = "排序";

    /**
     * The ChooseEntity checked flags on these lists mark the current selection inside the
     * drop-down.
     */
    private List<ChooseEntity> priceDrawerList;
    private List<ChooseEntity> levelDrawerList;
    private List<ChooseEntity> orderDrawerList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The numeric ids are turned into strings by concatenation with an empty string; the rest
        // of the fragment compares and sends them as strings.
        cityId = LocationHelperWrapper.getChoseCityId() + "";
        provinceId = LocationHelperWrapper.getChoseProvinceId() + "";
        locationName = LocationHelperWrapper.getChoseCityName();
    }


    @Override
    public View initHeadView() {
        // Inflated with a null root because the view is returned to the caller, which attaches it.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.layout_sale_home, null);
        compositeExpandView = (AHSlidingFilterView) headView.findViewById(R.id.sale_ranking_filter);
        // The popup is anchored to the header view, so it opens below the filter bar.
        singleDropDownSelectorWindow = new AHSingleDropDownSelectorWindow(getActivity(),headView);
        singleDropDownSelectorWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Whatever closes the popup, collapsing every slot here keeps the bar from staying
                // marked as expanded.
                if (compositeExpandView != null) {
                    compositeExpandView.collapseAll();
                }
            }
        });
        return headView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the activity exists because initViewData needs getActivity and the header
        // built in initHeadView.
        initViewData();
    }

    @Override
    public void initADView() {
        // The layering order matters: the sale adapter is wrapped by the advert adapter, which is
        // wrapped by the visibility adapter, and only the outermost one is set on the list.
        pAdvertAdapter = new SaleRankingAdvertAdapter(getSaleAdapter(), getActivity());
        pAdvertVisFuncAdapter = new AdvertVisFuncAdapter(pAdvertAdapter);
        pAdvertVisFuncAdapter.setVisibleStatisticsTag("降价");
        mAdvertModel = new SaleRankingAdvertModel(pAdvertAdapter, pAdvertVisFuncAdapter);
        setAdapter(pAdvertVisFuncAdapter);
    }

    @Override
    public void loadDatas(boolean isRefresh) {
        // The advert request is sent before the network check, so it goes out on every load
        // whether or not the device is online.
        loadAdvert();
        // Offline and online differ only in the last two flags, which are always opposite. For
        // example, a refresh while offline calls loadSaleList(false, true, false).
        if (!NetUtil.CheckNetState()) {
            loadSaleList(!isRefresh, true, false);
        } else {
            loadSaleList(!isRefresh, false, true);
        }

    }

    @Override
    public void loadAdvert() {
        // pBrandName stays empty until a brand result arrives, so the first advert request carries
        // an empty brand part.
        loadAdvert(pBrandName,levelName,priceName);
    }

    /**
     * Sent as the advert "city" parameter; it stays "0" until notifyADCity or a city pick in
     * onActivityResult replaces it.
     */
    private String advertUserChoseCityId = "0";
    @Override
    public void notifyADCity(String cityid) {
        advertUserChoseCityId = cityid;
    }

    @Override
    public void showAD(boolean readCache) {

    }

    @Override
    public void hideAD(boolean readCache) {

    }

    @Override
    public void notifyADState() {

    }

    @Override
    public void onLoadComplate(List lData) {

    }

    @Override
    public void onLoadMoreNotify() {

    }

    @Override
    protected void updateTopFilter() {
        // Rebuilds the drop-down lists and the whole bar from the current filter fields.
        initViewData();
    }

    /**
     * Filled from the "brandname" extra of the brand picker result; it is used only in the advert
     * keyword.
     */
    private String pBrandName = "";

    public void initViewData() {
        initBuildFilter();
        // mCity and mBrand are assigned after initBuildFilter has already built the bar, so they
        // only show up on the next rebuild. Slot 0 is refreshed straight away through updateItem
        // instead.
        if (mSaleRankFrom == 0) {
            mCity = !TextUtils.isEmpty(locationName) ? locationName : "城市";
            AHAbstractExpandView.ExpandMenuItem menuItem = new AHAbstractExpandView.ExpandMenuItem();
            menuItem.menuId = 0;
            menuItem.menuContent = locationName;
            menuItem.isExpanded = false;
            compositeExpandView.updateItem(0, menuItem);
            mBrand = !TextUtils.isEmpty(chooseBrandName) ? chooseBrandName : "品牌";
        }
    }

    private void initBuildFilter() {
        // The price label is set only when mSaleRankFrom is 0; the level and order labels below
        // are set for every mode.
        priceDrawerList = CarAppConfigDb.getInstance().getConfig("price", 4);
        if (mSaleRankFrom == 0) {
            // Both bounds at 0 means no price range. For example, min 0 and max 0 shows the
            // default label, while min 10 and max 20 shows priceName.
            if (priceMinId == 0 && priceMaxId == 0) {
                mPrice = "价格";
            } else {
                mPrice = priceName;
            }
        }
        if (priceDrawerList != null && priceDrawerList.size() > 0) {
            // Only the first entry whose name equals priceName is checked, and if none matches
            // nothing is checked. With no stored name, the first entry is checked as the default.
            if (!TextUtils.isEmpty(priceName)) {
                for (ChooseEntity t : priceDrawerList) {
                    if (t.getName().equals(priceName)) {
                        t.setChecked(true);
                        break;
                    }
                }
            } else {
                priceDrawerList.get(0).setChecked(true);
            }
        }

        levelDrawerList = CarAppConfigDb.getInstance().getConfig("level", 4);
        // Same pattern as price, but the label depends only on whether levelName is empty and not
        // on any id.
        mlevel = !TextUtils.isEmpty(levelName) ? levelName : "级别";
        if (levelDrawerList != null && levelDrawerList.size() > 0) {
            if (!TextUtils.isEmpty(levelName)) {
                for (ChooseEntity t : levelDrawerList) {
                    if (t.getName().equals(levelName)) {
                        t.setChecked(true);
                        break;
                    }
                }
            } else {
                levelDrawerList.get(0).setChecked(true);
            }
        }

        orderDrawerList = CarAppConfigDb.getInstance().getConfig("buyorder", 4);
        // The order label falls back to the default only when orderName is empty, and entries are
        // matched by name the same way as price and level.
        mOrder = !TextUtils.isEmpty(orderName) ? orderName : "排序";
        if (orderDrawerList != null && orderDrawerList.size() > 0) {
            if (!TextUtils.isEmpty(orderName)) {
                for (ChooseEntity t : orderDrawerList) {
                    if (t.getName().equals(orderName)) {
                        t.setChecked(true);
                        break;
                    }
                }
            } else {
                orderDrawerList.get(0).setChecked(true);
            }
        }
        // The bar is rebuilt with all five slots collapsed, so any slot left open before the
        // rebuild closes.
        compositeExpandView.setMenuList(initcompositeExpandView(), true);
        compositeExpandView.collapseAll();
        compositeExpandView.setOnItemStateChangedClickListener(new AHSlidingFilterView.OnItemStateChangedClickListener() {
            @Override
            public void onItemStateChange(int position, AHAbstractExpandView.ExpandMenuItem item) {
                Intent intent;
                switch (position) {
                    case 0: {
                        // City is picked in another activity, and the reply comes back through
                        // onActivityResult with REQUEST_CODE_LOCATION. The slot is collapsed at
                        // once because no popup stays open here.
                        LocationProvinceActivity.invoke(getActivity(), SaleHomeFragment.this, true, true, false, false);
                        compositeExpandView.changeItemState(0, false);
                        break;
                    }
                    case 1: {
                        intent = new Intent(SaleHomeFragment.this.getActivity(), SelectBrandActivity.class);
                        // The brand picker also replies through onActivityResult. Collapsing the
                        // slot mirrors the city case.
                        IntentHelper.startActivityForResult(SaleHomeFragment.this, intent, SelectBrandActivity.REQUEST_SELECTBRAND_RESULT);
                        compositeExpandView.changeItemState(1, false);
                        break;
                    }

                    case 2: {
                        // Fills the shared window with the price list and shows it tagged with
                        // index 2. It is then widened to the screen width; the -1 height leaves
                        // the height as it is, as PopupWindow.update treats -1. The slot is marked
                        // expanded until the dismiss listener collapses it.
                        singleDropDownSelectorWindow.setDataList(priceDrawerList);
                        singleDropDownSelectorWindow.show(2, 0,1);
                        singleDropDownSelectorWindow.update(ScreenUtils.getScreenWidth(getContext()), -1);
                        compositeExpandView.changeItemState(2, true);
                        break;
                    }
                    case 3: {
                        singleDropDownSelectorWindow.setDataList(levelDrawerList);
                        singleDropDownSelectorWindow.show(3, 0,1);
                        singleDropDownSelectorWindow.update(ScreenUtils.getScreenWidth(getContext()), -1);
                        compositeExpandView.changeItemState(3, true);
                        break;
                    }
                    case 4: {
                        singleDropDownSelectorWindow.setDataList(orderDrawerList);
                        singleDropDownSelectorWindow.show(4, 0, 1);
                        singleDropDownSelectorWindow.update(ScreenUtils.getScreenWidth(getContext()), -1);
                        compositeExpandView.changeItemState(4, true);
                        break;
                    }
                    default:
                        break;
                }
            }
        });

        singleDropDownSelectorWindow.setOnItemClickListener(new AHSingleDropDownSelectorWindow.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, int position, long id) {
                // index is the value passed to show() for the list that is open; position is the
                // row inside that list.
                switch (index){
                    case 2: {
                        priceName = priceDrawerList.get(position).getName();
                        // sid holds "min|max"
                        String[] priceBys = priceDrawerList.get(position).getSid().split("\\|");
                        if (priceBys.length == 2) {
                            priceMinId = Integer.parseInt(priceBys[0]);
                            priceMaxId = Integer.parseInt(priceBys[1]);
                            AHAbstractExpandView.ExpandMenuItem menuItem = new AHAbstractExpandView.ExpandMenuItem();
                            menuItem.menuId = 2;
                            menuItem.isExpanded = true;
                            if (priceMinId == 0 && priceMaxId == 0) {
                                menuItem.menuContent = "价格";
                            } else {
                                menuItem.menuContent = priceName;
                            }
                            compositeExpandView.updateItem(2, menuItem);
                            // Clearing every flag and then checking the chosen row keeps exactly
                            // one price entry checked.
                            for (ChooseEntity entity : priceDrawerList) {
                                entity.setChecked(false);
                            }
                            priceDrawerList.get(position).setChecked(true);
                        }
                        break;
                    }
                    case 3: {
                        levelName = levelDrawerList.get(position).getName();
                        String levelBy = levelDrawerList.get(position).getSid();
                        // The level sid must be a plain integer. For example, "0" gives levelId 0,
                        // which shows the default label instead of the level name.
                        levelId = Integer.parseInt(levelBy);
                        AHAbstractExpandView.ExpandMenuItem menuItem = new AHAbstractExpandView.ExpandMenuItem();
                        menuItem.menuId = 3;
                        menuItem.isExpanded = true;
                        if (levelId == 0) {
                            menuItem.menuContent = "级别";
                        } else {
                            menuItem.menuContent = levelName;
                        }
                        compositeExpandView.updateItem(3, menuItem);
                        for (ChooseEntity entity : levelDrawerList) {
                            entity.setChecked(false);
                        }
                        levelDrawerList.get(position).setChecked(true);
                        break;
                    }
                    case 4: {
                        orderName = orderDrawerList.get(position).getName();
                        // The order sid is kept as a string without parsing, and the slot always
                        // shows the chosen name, with no default-label case.
                        orderId = orderDrawerList.get(position).getSid();
                        mOrder = orderName;
                        AHAbstractExpandView.ExpandMenuItem menuItem = new AHAbstractExpandView.ExpandMenuItem();
                        menuItem.menuId = 4;
                        menuItem.menuContent = mOrder;
                        menuItem.isExpanded = true;
                        compositeExpandView.updateItem(4, menuItem);
                        for (ChooseEntity entity : orderDrawerList) {
                            entity.setChecked(false);
                        }
                        orderDrawerList.get(position).setChecked(true);
                        break;
                    }
                    default:{
                        break;
                    }
                }
                // Runs for every index, including unknown ones. Dismissing also fires the dismiss
                // listener, and then the list reloads with doReload(true).
                singleDropDownSelectorWindow.dismiss();
                compositeExpandView.collapseAll();
                doReload(true);
            }
        });
    }

    private List<AHAbstractExpandView.ExpandMenuItem> initcompositeExpandView() {
        // Always five items, with ids equal to their index, so slot ids line up with the positions
        // used in the click switch and in updateItem.
        List<AHAbstractExpandView.ExpandMenuItem> compositeList = new ArrayList<>(5);
        int len = 5;
        for (int i = 0; i < len; i++) {
            AHAbstractExpandView.ExpandMenuItem expandMenuItem = new AHAbstractExpandView.ExpandMenuItem();
            expandMenuItem.isExpanded = false;
            String title = null;
            switch (i) {
                case 0:
                    title = mCity;
                    break;
                case 1:
                    title = mBrand;
                    break;
                case 2:
                    title = mPrice;
                    break;
                case 3:
                    title = mlevel;
                    break;
                case 4:
                    title = mOrder;
                    break;
                default:
                    break;
            }
            expandMenuItem.menuContent = title;
            expandMenuItem.menuId = i;
            compositeList.add(expandMenuItem);
        }
        return compositeList;
    }

    @Override
    public void onDestroyView() {
        // Pending SDK adverts are cancelled before super tears the view down.
        if (mAdvertModel != null) mAdvertModel.cancelSDKAdvert();
        super.onDestroyView();
    }

    @Override
    public void beginPagePV() {
        CarUmsParam params = new CarUmsParam();
        // Page-view parameters for the filter result page, each put with a running position from 1
        // to 8.
        params.put("objectid", this.brandId, 1);
        params.put("provinceId", this.provinceId, 2);
        params.put("c_cityId", this.cityId, 3);
        params.put("l_level", this.levelId + "", 4);
        params.put("userid", String.valueOf(this.userId), 5);
        params.put("seriesid", this.seriesId, 6);
        params.put("specid", this.specId, 7);
        // The price range is sent as "min-max"; with no range chosen this is "0-0".
        params.put("map", this.priceMinId + "-" + this.priceMaxId, 8);
        UmsAnalytics.pvBegin("sale_homepage_filter_result_page", params);
    }

    @Override
    public void endPagePV() {
        UmsAnalytics.pvEnd("sale_homepage_filter_result_page");
    }

    public void loadAdvert(String brandName, String levelName, String price) {
        // Adverts are requested only when mSaleRankFrom is 0; in other modes this method sends
        // nothing.
        if (mSaleRankFrom == 0) {
            HashMap<String, String> requestParams = new HashMap<>();
            requestParams.put("series", seriesId);
            requestParams.put("level", String.valueOf(levelId));
            // The keyword joins brand, level and price names with commas. For example, "", "SUV",
            // "" gives ",SUV,".
            requestParams.put("wd", new StringBuilder(brandName).append(",").append(levelName).append(",").append(price).toString());
            // These literals are sent unchanged on every request.
            requestParams.put("areaid", "1793");
            requestParams.put("v", AHClientConfig.getInstance().getAhClientVersion());
            requestParams.put("deviceid", AHDeviceUtils.getDeviceId(getContext()));
            // The advert city comes from advertUserChoseCityId rather than cityId, and the GPS
            // fields below come from LocationHelper.
            requestParams.put("city", advertUserChoseCityId);
            requestParams.put("lng", LocationHelper.getInstance().getCurrentLongitude());
            requestParams.put("lat", LocationHelper.getInstance().getCurrentLatitude());
            requestParams.put("gps_city", LocationHelper.getInstance().getCurrentCityId(false));
            requestParams.put("wdt", "2000");
            requestParams.put("islistmodel", "0");
            if (mAdvertModel != null) {
                mAdvertModel.loadSDKAdvert(requestParams);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored entirely, and super.onActivityResult is not
        // called for them.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // brand picker
                case SelectBrandActivity.REQUEST_SELECTBRAND_RESULT:
                    // The brand ids and names replace the previous brand filter in full, including
                    // the series and spec ids.
                    brandId = data.getStringExtra("brandid");
                    seriesId = data.getStringExtra("seriesid");
                    specId = data.getStringExtra("specid");
                    chooseBrandName = data.getStringExtra("name");
                    pBrandName = data.getStringExtra("brandname");

                    AHAbstractExpandView.ExpandMenuItem menuItem = new AHAbstractExpandView.ExpandMenuItem();
                    menuItem.menuId = 1;
                    menuItem.isExpanded = false;

                    // Choosing the all-brands entry shows the default label, while any other name
                    // is shown as picked. The list reloads before the slot label is updated.
                    if ("全部品牌".equals(chooseBrandName)) {
                        menuItem.menuContent = "品牌";
                    } else {
                        menuItem.menuContent = chooseBrandName;
                    }
                    doReload(false);
                    compositeExpandView.updateItem(1, menuItem);
                    break;
                // city picker
                case LocationProvinceActivity.REQUEST_CODE_LOCATION:
                    // A city result with no intent leaves the filter unchanged but still reaches
                    // super.onActivityResult through the break.
                    if (data == null) {
                        break;
                    }
                    CityEntity cityEntity = (CityEntity) data.getSerializableExtra("cityEntity");
                    if (cityEntity != null && !TextUtils.isEmpty(cityEntity.getId())) {
                        // The city id must parse as an integer so it can be compared with
                        // ALLCOUNTRY_CODE.
                        int result_cityid = Integer.parseInt(cityEntity.getId());
                        AHAbstractExpandView.ExpandMenuItem item = new AHAbstractExpandView.ExpandMenuItem();
                        // ALLCOUNTRY_CODE is the nationwide choice. Only the specific-city branch writes the
                        // choice back to LocationHelper, so nationwide stays local to this
                        // fragment.
                        if (result_cityid == LocationProvinceActivity.ALLCOUNTRY_CODE) {
                            // The nationwide choice resets province, city and advert city to "0",
                            // so the page-view and advert parameters send 0 for them.
                            provinceId = "0";
                            cityId = "0";
                            advertUserChoseCityId = cityId;
                            locationName = "全国";
                            item.menuId = 0;
                            item.menuContent = locationName;
                            item.isExpanded = false;
                            doReload(false);
                        } else {
                            provinceId = cityEntity.getProvinceId();
                            cityId = cityEntity.getId();
                            advertUserChoseCityId = cityId;
                            // A specific choice whose city id is "0" is labelled with getNameShow;
                            // any other city uses getName.
                            if ("0".equals(cityId)) {
                                locationName = cityEntity.getNameShow();
                                item.menuId = 0;
                                item.menuContent = locationName;
                                item.isExpanded = false;
                            } else {
                                locationName = cityEntity.getName();
                                item.menuId = 0;
                                item.menuContent = locationName;
                                item.isExpanded = false;
                            }
                            // Clears the stored switched-location flag before reloading with the
                            // new city.
                            SpHelper.setIsSwitchedLocationFlag(false);
                            doReload(false);
                            LocationHelper.getInstance().setChoseCityId(cityId);
                            LocationHelper.getInstance().setChoseCityName(cityEntity.getName());
                            LocationHelper.getInstance().setChoseProvinceId(cityEntity.getProvinceId());
                            LocationHelper.getInstance().setChoseProvinceName(cityEntity.getProvinceName());
                        }
                        // Runs after both branches, so the base class sees the new location
                        // whichever kind was picked.
                        setChooseLocation();
                        if (mSaleRankFrom == 0) {
                            // Slot 0 is relabelled only when mSaleRankFrom is 0, the same mode in
                            // which initViewData shows the city.
                            compositeExpandView.updateItem(0, item);
                        }
                    } else {
                        // A missing entity or empty id returns early, which skips
                        // super.onActivityResult.
                        return;
                    }
                    break;
                default:
                    break;
            }
            // Handled brand and city results, as well as any other request code, are passed on to
            // the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (singleDropDownSelectorWindow != null) {
            // The -1 height is MATCH_PARENT. An open popup is dismissed, which also collapses the
            // bar through the dismiss listener, so it is never left sized for the old screen.
            singleDropDownSelectorWindow.setHeight(-1);
            if (singleDropDownSelectorWindow.isShowing()) {
                singleDropDownSelectorWindow.dismiss();
            }
        }
    }

}
