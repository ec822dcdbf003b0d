/*
 * Shows a paged list of car series that match filter conditions passed in through the fragment
 * arguments. initializeData turns the argument strings into request ids and a price range and
 * writes the full condition set to FilterCarConditionDb. A supplied result entity is then shown,
 * or a request is sent through MultiFilterCarResultServant. FilterNetResponseListener receives
 * each page, replaces or extends resultEntity, and passes it to the adapter. Pull-to-refresh,
 * load-more and the error layout's click all go through getCarFilterResultDatas and share
 * mPageIndex, and each page change restarts page-view tracking through addPv.
 */
package com.calbedor.main.car.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calbedor.commonlib.view.alert.AHCustomSnackbar;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.CarFilterResultSpecActivity;
import com.calbedor.main.car.activitys.SeriesMainActivity;
import com.calbedor.main.car.adapter.CarFilterResultAdapter;
import com.calbedor.main.car.bean.FilterCarResultEntity;
import com.calbedor.main.car.bean.LabelMultiEntity;
import com.calbedor.main.car.bean.SelectIdEntity;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.observer.CarFilterObservable;
import com.calbedor.main.car.servant.MultiFilterCarResultServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.storage.FilterCarConditionDb;
import com.calbedor.main.car.storage.utils.GsonUitl;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class CarFilterResultFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, RefreshableView.OnRefreshListener {
    /**
     * Keys of the argument Bundle read by initializeData; LEVER, CITYID, GEARBOX, STRUCT, OIL,
     * FUEL, BRANDID, DRIV, NUMSEATS, ATTRIBUTE and FLOWMODE hold JSON arrays, while
     * CAR_FILTER_ENTITY and PRICE_ENTITY hold Serializable entities.
     */
    public static final String CAR_FILTER_ENTITY    = "CAR_FILTER_ENTITY";
    public static final String PRICE_ENTITY         = "PRICE_ENTITY";
    public static final String BRANDID              = "BRANDID";
    public static final String BRANDNAME            = "BRANDNAME";
    public static final String LEVER                = "LEVER";
    public static final String CITYID               = "CITYID";
    public static final String GEARBOX              = "GEARBOX";
    public static final String STRUCT               = "STRUCT";
    public static final String OIL                  = "OIL";
    public static final String CONFIG               = "CONFIG";
    public static final String ORDER                = "ORDER";
    public static final String FUEL                 = "FUEL";
    public static final String DRIV                 = "DRIV";
    public static final String NUMSEATS             = "NUMSEATS";
    public static final String ATTRIBUTE            = "ATTRIBUTE";
    public static final String CONDITION_NAME       = "CONDITION_NAME";
    public static final String LABEL                = "LABEL";
    public static final String FROMTYPE             = "fromType";
    public static final String FLOWMODE             = "flowmode";
    /**
     * Marks a custom price range: when the price entity's value equals this, min and max come from
     * the entity's own fields instead of being split out of the value.
     */
    public static final  String PRICE_EDIT_VALUE = "-1|-1";

    /**
     * Rows requested per page; a response with fewer rows than this is treated as the last page.
     */
    private final int PAGESIZE  = 20;

    /**
     * Raw argument strings, kept unchanged so they can be written back to FilterCarConditionDb;
     * the request fields further down are derived from them.
     */
    private String levelBundle      = "";
    private String nationBundle     = "";
    private String gearboxBundle    = "";
    private String structBundle     = "";
    private String displacementBundle   = "";
    private String configBundle = "";
    /**
     * Sort order sent with each request and parsed with Integer.parseInt for storage; "2" is only
     * the starting value, because initializeData overwrites it with whatever the ORDER argument
     * holds.
     */
    private String order = "2";
    private String fuelBundle = "";
    private String brandIdBundle = "";
    private String brandNameBundle = "";
    private String drivBundle = "";
    private String numseatsBundle = "";
    private String attributeBundle = "";
    private String labelBundle = "";
    private String flowmodeBundle = "";

    private CarFilterResultAdapter mAdapter;
    private AHErrorLayout errorLayout;
    private AHRefreshableListView mRefreshListView;
    private View mDiver_1;

    private LabelMultiEntity priceLabelEntity;
    private FilterCarResultEntity resultEntity;
    private MultiFilterCarResultServant mFilterCarResultServant;
    // 紧紧用来存储数据
    private String saveJson;
    // 价格开始，结束区间
    private int minPrice = 0 ;
    private int maxPrice = 0 ;
    // 用来自己传参的车辆条件参数
    private String level        = "";
    private String nation       = "";
    private String gearbox      = "";
    private String struct       = "";
    private String displacement = "";
    private String config       = "";
    private String fuel         = "";
    private String brandId      = "";
    private String brandName    = "";
    private String driv         = "";
    private String numseats     = "";
    private String attribute    = "";
    private String label        = "";
    private String flowmode = "";
    /**
     * One-based page number; onLoadMore raises it, and onFailed lowers it again so that a failed
     * page is requested again next time.
     */
    private int mPageIndex = 1;
    /**
     * Set before any fetch that has no supplied result behind it; while it is set, a first-page
     * response notifies CarFilterObservable and a first-page failure shows error type 1.
     */
    private boolean isFirst;
    private String mConditionName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        initializeData(arguments);
        openThread = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * onCreate and onDataChanged both call this, so each call overwrites every condition field.
     * With null arguments only the analytics count runs, and the fields keep their earlier values.
     */
    private void initializeData(Bundle arguments) {
        if(arguments != null){
            resultEntity = (FilterCarResultEntity) arguments.getSerializable(CAR_FILTER_ENTITY);
            priceLabelEntity = (LabelMultiEntity) arguments.getSerializable(PRICE_ENTITY);
            levelBundle = arguments.getString(LEVER);
            nationBundle = arguments.getString(CITYID);
            gearboxBundle = arguments.getString(GEARBOX);
            structBundle = arguments.getString(STRUCT);
            displacementBundle = arguments.getString(OIL);
            configBundle = arguments.getString(CONFIG);
            fuelBundle = arguments.getString(FUEL);
            brandIdBundle = arguments.getString(BRANDID);
            brandNameBundle = arguments.getString(BRANDNAME);
            drivBundle = arguments.getString(DRIV);
            numseatsBundle = arguments.getString(NUMSEATS);
            order = arguments.getString(ORDER);
            attributeBundle = arguments.getString(ATTRIBUTE);
            mConditionName = arguments.getString(CONDITION_NAME);
            flowmodeBundle = arguments.getString(FLOWMODE);
            // Slashes in the condition name become commas before it is stored, so "A/B" is saved
            // as "A,B".
            if(!TextUtils.isEmpty(mConditionName)){
                mConditionName = mConditionName.replace("/",",");
            }
            labelBundle = arguments.getString(LABEL);
            if(priceLabelEntity != null){
                if(PRICE_EDIT_VALUE.equals(priceLabelEntity.getValue())){
                    minPrice = priceLabelEntity.getMinPrice();
                    maxPrice = priceLabelEntity.getMaxPrice();
                }else if(!TextUtils.isEmpty(priceLabelEntity.getValue())){
                    //不是自定义
                    String[] prices = priceLabelEntity.getValue().split("\\|");
                    // A preset value such as "5|10" splits into minPrice 5 and maxPrice 10, with 0
                    // passed to getInt as the default; the value is expected to contain a '|'.
                    minPrice = StringHelper.getInt(prices[0],0);
                    maxPrice = StringHelper.getInt(prices[1],0);
                }
            }
            // config, brandName and label are used as given, while the other conditions are JSON
            // arrays converted into comma-separated ids.
            config = configBundle;
            level = formatJsonToRequestConditionId(levelBundle,",");
            nation = formatJsonToRequestConditionId(nationBundle,",");
            gearbox = formatJsonToRequestConditionId(gearboxBundle,",");
            struct = formatJsonToRequestConditionId(structBundle,",");
            displacement = formatJsonToRequestConditionId(displacementBundle,",");
            fuel = formatJsonToRequestConditionId(fuelBundle,",");
            brandId = formatJsonToRequestConditionId(brandIdBundle,",");
            brandName = brandNameBundle;
            driv = formatJsonToRequestConditionId(drivBundle,",");
            numseats = formatJsonToRequestConditionId(numseatsBundle,",");
            attribute = formatJsonToRequestConditionId(attributeBundle,",");
            flowmode = formatJsonToRequestConditionId(flowmodeBundle,",");
            label = labelBundle;

            if(resultEntity != null){
                saveJson = resultEntity.getResultJson();
            }else{
                saveJson = "";
            }
            // The database gets the raw argument strings rather than the converted ids, plus the
            // cached result JSON, or "" when there is none.
            FilterCarConditionDb.getInstance().addFilterCarData(priceLabelEntity != null ? priceLabelEntity.getValue() : null,minPrice, maxPrice, brandIdBundle,
                    brandNameBundle, levelBundle, nationBundle, gearboxBundle, structBundle, configBundle,
                    attributeBundle,fuelBundle,drivBundle,numseatsBundle, displacementBundle, Integer.parseInt(order), mConditionName, labelBundle,flowmodeBundle, TextUtils.isEmpty(saveJson)?"":saveJson);
        }
        UMengHelper.addUMengCount("v400_car", "找车-条件筛选-进筛选结果页");
    }

    /**
     * Applies a new set of conditions to a view that already exists. resultEntity is cleared first
     * so that only an entity supplied in the new arguments counts, and page 1 is fetched when none
     * is supplied. It uses errorLayout and mRefreshListView, so it must run after onViewCreated.
     */
    public void onDataChanged(Bundle arguments) {
        resultEntity = null;
        initializeData(arguments);
        mPageIndex = 1;
        if(resultEntity == null){
            isFirst = true;
            errorLayout.setErrorType(4);
            mPageIndex = 1;
            getCarFilterResultDatas(mPageIndex, false);
        }else{
            fillUiData(resultEntity, true);
            mRefreshListView.setSelection(0);
        }
        // Re-enabled because an earlier short page may have switched load-more off.
        mRefreshListView.setLoadMoreEnabled(true);
        addPv();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_car_filter_result,container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData(); //初始化数据
        initListener(); //初始化 监听事件
    }

    private void initView(View v) {
        mDiver_1 = v.findViewById(R.id.car_filter_result_diver_1);

        mRefreshListView = (AHRefreshableListView) v.findViewById(R.id.car_filter_result_list);
        errorLayout = (AHErrorLayout) v.findViewById(R.id.loadingLayout);

        onSkinChangedFragment();
    }


    /**
     * Creates the adapter before any data arrives; fillUiData and initListener both use mAdapter,
     * so this has to run first.
     */
    private void initData() {
        mAdapter = new CarFilterResultAdapter(getActivity());

        mRefreshListView.setAdapter(mAdapter); //给车系筛选结果实例化一个mAdapter，并且绑定到列表上
        if(resultEntity == null){
            isFirst=true;
            // Error type 4 stays set while the first page is requested; fillUiData dismisses the
            // layout once data arrives.
            errorLayout.setErrorType(4);
            getCarFilterResultDatas(mPageIndex, false); //刷新车系筛选结果里面的车系,重要
        }else{
            fillUiData(resultEntity, true);
        }
    }

    /**
     * Shows the no-data text with error type 3 when seriesCount is 0 or less. Otherwise it hands
     * the adapter the whole list, which after load-more holds every page appended so far.
     */
    private void fillUiData(FilterCarResultEntity resultEntity,boolean isFist) {
        errorLayout.dismiss();
        if(resultEntity.getSeriesCount()<=0){
            errorLayout.setNoDataContent(getString(R.string.car_filter_no_data));
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.setErrorType(3);
        }else{
            mAdapter.initData(resultEntity.getList());
        }
    }

    private void initListener() {
        mRefreshListView.setOnItemClickListener(this);
        mRefreshListView.setOnRefreshListener(this);

        //如果网络有问题，点击刷新
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries with the current mPageIndex as a fetch that is not load-more, so the
                // response replaces resultEntity.
                getCarFilterResultDatas(mPageIndex, false); //重新拉取车系筛选结果里面的车系
            }
        });

        mAdapter.setOnClickListener(this); //点击车系的图标跳入车型
    }

    // 车系筛选结果页点击车型的图标跳入到车型，UMeng统计
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //点击车型数量打开车型抽屉
            case R.id.item_car_filter_result_count:
                // The tag is read as the row's position in the adapter list; any other kind of tag
                // is ignored.
                if(view.getTag() instanceof Integer){
                    openSpecDrawer((Integer)view.getTag());
                }
                break;
        }
    }

    //车系筛选结果页，点击跳进车型
    private void openSpecDrawer(int position){
        // position indexes the adapter's list directly.
        SeriesEntity entity = mAdapter.getList().get(position);
        CarFilterResultSpecActivity.invoke(getActivity(),entity);
        UMengHelper.addUMengCount("v400_car", "找车-条件筛选-进筛选结果页-车系点击");
    }

    //车系筛选结果页，点击跳进车系,UMeng统计
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        SeriesEntity seriesEntity = mAdapter.getList().get(position);
        // A null row starts no activity and records no count.
        if (seriesEntity != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SeriesMainActivity.class);
            intent.putExtra("seriesentity", seriesEntity);
            startActivity(intent);
            UMengHelper.addUMengCount("v400_car", "找车-筛选结果页-直接进入车系");
        }
    }

    @Override
    public void onRefresh() {
        mRefreshListView.setLoadMoreEnabled(true);//允许上拉加载更多数据
        // Page 1 with loadMore false makes the response replace resultEntity instead of being
        // appended to it.
        mPageIndex = 1;
        getCarFilterResultDatas(mPageIndex, false);
        addPv();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request is sent; if page 3 fails, onFailed returns
        // mPageIndex to 2.
        mPageIndex++;
        getCarFilterResultDatas(mPageIndex, true);
        addPv();
    }

    /**
     * 获取多选筛选结果
     * @param mPageIndex
     */
    public void getCarFilterResultDatas(int mPageIndex, boolean loadMore){
        // The servant is created once and reused for every page, which gives onDestroy a single
        // request to release.
        if(mFilterCarResultServant == null){
            mFilterCarResultServant = new MultiFilterCarResultServant();
        }
        // Each request carries the current converted conditions and price range; brandName and
        // label are not among the parameters.
        mFilterCarResultServant.setParams(mPageIndex, PAGESIZE, minPrice, maxPrice, level, nation, gearbox, struct, order, config, brandId, fuel, driv, numseats, displacement, attribute, flowmode, null);
        mFilterCarResultServant.getMultiFilterCarResult(new FilterNetResponseListener(loadMore));
    }

    /**
     * True when any of level, nation, gearbox, struct, config, fuel, driv, numseats, attribute or
     * displacementBundle is non-empty, or either price bound is non-zero; brandId and flowmode are
     * not checked. The result goes to CarFilterObservable together with the first page.
     */
    private boolean checkedShowConditionRestoreBtn() {
        return !(TextUtils.isEmpty(level)
                && TextUtils.isEmpty(nation)
                && TextUtils.isEmpty(gearbox)
                && TextUtils.isEmpty(struct)
                && TextUtils.isEmpty(config)
                && TextUtils.isEmpty(fuel)
                && TextUtils.isEmpty(driv)
                && TextUtils.isEmpty(numseats)
                && TextUtils.isEmpty(attribute)
                && TextUtils.isEmpty(displacementBundle)
                && minPrice == 0
                && maxPrice == 0);
    }

    /**
     * loadMore is fixed when the listener is created, so each response knows whether to append or
     * replace. Both callbacks do nothing once the fragment is no longer added, which keeps
     * getString and the views from being used while detached.
     */
    private class FilterNetResponseListener implements NetResponseListener{
        boolean loadMore;

        public FilterNetResponseListener(boolean loadMore) {
            this.loadMore = loadMore;
        }

        @Override
        public void onResponse(int MojorKey, Object dataObj, EDataFrom from, Object Tag) {
            if(isAdded()){
                // Both indicators are stopped, because the listener does not record which gesture
                // started the request.
                mRefreshListView.onRefreshComplete();
                mRefreshListView.onLoadMoreComplete();
                if(dataObj != null){
                    FilterCarResultEntity data  = (FilterCarResultEntity)dataObj;
                    List<SeriesEntity> seriesEntities = data.getList();
                    // A page shorter than 20 rows ends paging: with 13 rows the footer hides and
                    // load-more stays off until onRefresh or onDataChanged turns it back on.
                    if (seriesEntities.size()<PAGESIZE) {
                        mRefreshListView.showFooter(false);
                        mRefreshListView.setLoadMoreEnabled(false);
                    }else{
                        mRefreshListView.showFooter(true);
                    }

                    // Appending needs an existing result; without one, the page replaces
                    // resultEntity as a first page would.
                    if(loadMore && resultEntity != null){
                        resultEntity.getList().addAll(seriesEntities);
                    }else{
                        // Only a replaced result is saved again, so the stored JSON is the first
                        // page of the latest fetch.
                        resultEntity = data;
                        saveJson = resultEntity.getResultJson();
                        //刷新sql数据
                        FilterCarConditionDb.getInstance().addFilterCarData(priceLabelEntity != null ? priceLabelEntity.getValue() : null,minPrice, maxPrice, brandIdBundle,
                                brandNameBundle, levelBundle, nationBundle, gearboxBundle, structBundle, configBundle, attributeBundle, fuelBundle,drivBundle,numseatsBundle,
                                displacementBundle,Integer.parseInt(order), mConditionName, labelBundle, flowmodeBundle,TextUtils.isEmpty(saveJson)?"":saveJson);
                    }

                    // Only a first page, and only while isFirst is set, is pushed to observers;
                    // appended pages are not.
                    if (isFirst && !loadMore){
                        CarFilterObservable.getInstance().notifyDataChangedObservers(checkedShowConditionRestoreBtn(),resultEntity);
                    }
                    fillUiData(resultEntity,false);
                }
            }
        }

        @Override
        public void onFailed(int MojorKey, AHError error, Object tag) {
            if(isAdded()){
                mRefreshListView.onRefreshComplete();
                mRefreshListView.onLoadMoreComplete();
                //网络错误
                if(!NetUtil.CheckNetState()&&mAdapter!=null&&mAdapter.getList()!=null&&mAdapter.getList().size()>0){
                    AHCustomSnackbar.createTextTip(getActivity(),getString(R.string.network_error_info),mDiver_1,2000);
                }
                // Undoes the increment from onLoadMore so the same page is asked for again on the
                // next scroll.
                if (loadMore){mPageIndex--;}
                if (isFirst && !loadMore){
                    errorLayout.setErrorType(1);
                }


            }
        }

        @Override
        public void onStart(Object Tag) {}
    }

    public void onSkinChangedFragment() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        // The base onStart runs with page-view tracking switched off, and tracking is turned back
        // on after it.
        setPvEnabled(false);
        super.onStart();
        setPvEnabled(true);
    }

    @Override
    public void onResume() {
        // Params are rebuilt from the current conditions before super.onResume runs.
        createPvParams(minPrice, maxPrice, level, nation, order, UmsAnalytics.getUserId());
        super.onResume();
    }

    /**
     * Called after each refresh, load-more or condition change; it rebuilds the params and passes
     * them to endCurrentDataBeginPv.
     */
    private void addPv(){
        createPvParams(minPrice, maxPrice, level, nation, order, UmsAnalytics.getUserId());
        endCurrentDataBeginPv(mPvParams);
    }

    /**
     * Puts six entries, numbered 1 to 6, into a CarUmsParam, with c_country taken from
     * LocationHelper's current city id. The params are stored in the inherited mPvParams under a
     * fixed label.
     */
    private void createPvParams(int mip, int map, String level, String country, String rankOrder, int userid){
        UmsParams params = new CarUmsParam();
        params.put("mip", String.valueOf(mip), 1);
        params.put("map", String.valueOf(map), 2);
        params.put("l_level", level, 3);
        params.put("c_country", LocationHelper.getInstance().getCurrentCityId(), 4);
        params.put("o_rankOrder", rankOrder, 5);
        params.put("userid", String.valueOf(userid), 6);
        mPvParams = params;
        setPvLabel("car_filter_car_option_result_page");
    }

    public FilterCarResultEntity getResultEntity() {
        return resultEntity;
    }
    /**
     * Each element is the JSON of a SelectIdEntity. A non-empty clist adds its entries' sids,
     * otherwise the sid is added. For example, one entry with sid 3 and one with clist sids 7, 8 give
     * "3,7,8". A null or empty collection gives "".
     */
    private String  getRequestConditionId(Collection<String> list,String yunsuanfu) {
        String result = "";
        if(list == null || list.isEmpty()){
            return result;
        }
        StringBuilder sb = new StringBuilder();
        for (String id : list) {
            // Each element is parsed separately into a SelectIdEntity.
            SelectIdEntity sen = GsonUitl.getObjectfromJson(SelectIdEntity.class,id);
            if(sen.getClist() != null && sen.getClist().size() != 0){
                for (SelectIdEntity cn : sen.getClist()) {
                    sb.append(cn.getSid()).append(yunsuanfu);
                }
            }else{
                sb.append(sen.getSid()).append(yunsuanfu);
            }
        }
        // Removes the trailing separator; every element appends at least one, so the builder is
        // non-empty here, and since only one character is removed the separator is expected to be
        // a single character.
        sb.deleteCharAt(sb.length()-1);
        result = sb.toString();
        return result;
    }

    /**
     * Parses json as a JSON array of strings into a Set, so a duplicate entry counts once. Gson
     * returns null for null or empty json, and getRequestConditionId turns that into "".
     */
    public String formatJsonToRequestConditionId(String json, String yunsuanfu) {
        Gson gson = new Gson();
        Type type = new TypeToken<Set<String>>(){}.getType();
        Set<String> chooseEntitys = gson.fromJson(json, type);
        return getRequestConditionId(chooseEntitys,yunsuanfu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the servant's request when the fragment is destroyed; mFilterCarResultServant
        // is still null here if no fetch was ever made.
        RequestUtil.releaseRequest(mFilterCarResultServant);
    }
}
