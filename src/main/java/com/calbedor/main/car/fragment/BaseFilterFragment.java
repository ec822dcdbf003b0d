/*
 * Abstract results screen for multi-condition car-series filtering: it flattens a
 * FilterCarConditionBean into request strings, fetches results page by page through
 * MultiFilterCarResultServant, and shows them in a refreshable list with an error and loading
 * layout. onCreate seeds an unrestricted price condition, and onViewCreated runs initializeData,
 * initView, initData and initListener in that order. onDataChanged repeats the flatten-and-reload
 * cycle after a subclass edits mFilterCarCondition. Responses arrive in FilterNetResponseListener,
 * which appends to or replaces mResultEntity and notifies CarFilterObservable after a first load.
 * Page-view statistics are rebuilt from the same condition fields.
 */
package com.calbedor.main.car.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.alert.AHCustomSnackbar;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.CarFilterResultSpecActivity;
import com.calbedor.main.car.activitys.SeriesMainActivity;
import com.calbedor.main.car.adapter.CarFilterResultAdapter;
import com.calbedor.main.car.bean.FilterCarConditionBean;
import com.calbedor.main.car.bean.FilterCarResultEntity;
import com.calbedor.main.car.bean.LabelMultiEntity;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.observer.CarFilterObservable;
import com.calbedor.main.car.servant.MultiFilterCarResultServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.FilterHelper;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 筛选结果页Fragment
 */
public abstract class BaseFilterFragment
        extends BaseFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, RefreshableView.OnRefreshListener{

    /**
     * Join-point descriptors for onCreate, onCreateView and onResume, filled by ajc$preClinit
     * before any instance exists.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    
    /**
     * Holds the selected conditions. initializeData copies them into the string and price fields
     * below, so an edit reaches requests only after that copy runs. onDestroy sets this to null.
     */
    protected FilterCarConditionBean mFilterCarCondition;
    /**条件筛选查询请求Service*/
    protected MultiFilterCarResultServant mFilterCarResultServant;
    /**车系筛选结果*/
    protected FilterCarResultEntity mResultEntity;
    /**车系筛选结果界面-顶部布局*/
    protected LinearLayout mHeadContentView;
    /**车系筛选结果Adapter*/
    private CarFilterResultAdapter mAdapter;
    private AHRefreshableListView mRefreshListView;
    private AHErrorLayout errorLayout;
    /***是否为初始化条件筛选界面*/
    private boolean isFirst;
    /**
     * Page size sent with every request; a response with fewer rows is treated as the last page.
     */
    private final int PAGESIZE = 20;
    /**
     * Separator between the key:value pairs in the object2 statistics string.
     */
    private final String DEVIDE = " ";
    /**
     * Page counter starting at 1: reset to 1 on refresh or new conditions, incremented on
     * load-more, and decremented again if that load fails.
     */
    private int mPageIndex = 1;
    private View mDiver_1;

    /**
     * Each condition field holds the ids returned by FilterHelper.getRequestConditionId with a
     * comma separator; checkedShowConditionRestoreBtn treats an empty string as no filter.
     */
    protected String level = "";//级别
    protected String nation = "";//国别
    protected String gearbox = "";//变速箱
    protected String struct = "";//车身结构
    protected String displacement = "";//排量
    protected String config = "";
    /**
     * The default "2" lasts only until initializeData replaces it with
     * mFilterCarCondition.getOrder().
     */
    protected String order = "2";//排序
    protected String fuel = "";//燃油
    protected String brandId = "";
    protected String brandName = "";

    //--------------------增加4个筛选条件----------------------
    protected String driv ="";//驱动
    protected String numseats="";//座椅
    protected String attribute="";//属性
    protected String flowmode="";//进气
    //--------------------增加标签查询----------------------
	protected String tagsid ="";//标签
    /**
     * Parsed in initializeData from a "min|max" string; both are 0 for the "0|0" price entity
     * seeded in onCreate.
     */
    protected int minPrice;
    protected int maxPrice;
    /**
     * Marker value meaning the user entered a custom range; initializeData then reads the label's
     * custom value instead of its value.
     */
    public static final String PRICE_EDIT_VALUE = "-1|-1";

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("BaseFilterFragment.java", BaseFilterFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calbedor.main.car.fragment.BaseFilterFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 96);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.car.fragment.BaseFilterFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 191);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calbedor.main.car.fragment.BaseFilterFragment", "", "", "",
                "void"), 400);
    }
    
    public BaseFilterFragment() {
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The join point is reported to VisitPathTracer before the parent's onCreate runs.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
        mFilterCarCondition = new FilterCarConditionBean();
        // Seeds an unrestricted "0|0" price so initializeData finds a price entity on the first
        // display and parses both bounds as 0.
        mFilterCarCondition.setPriceEntity(new LabelMultiEntity(0,"不限","0|0","1"));
        openThread = false;
    }

  
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Flattens mFilterCarCondition into the request fields. It must run before
     * getCarFilterResultDatas, because requests read only these fields. Example: a price entity
     * whose value is "-1|-1" and whose custom value is "10|20" yields minPrice 10 and maxPrice 20.
     */
    public void initializeData() {
        LabelMultiEntity priceLabelEntity = mFilterCarCondition.getPriceEntity();
        if (priceLabelEntity != null) {
            String value = PRICE_EDIT_VALUE.equals(priceLabelEntity.getValue())
                    ? priceLabelEntity.getCustomValue() : priceLabelEntity.getValue();
            // Precondition: the chosen string must contain '|' so the split yields both a min part
            // and a max part.
            String[] price = value.split("\\|");
            minPrice = StringHelper.getInt(price[0], 0);
            maxPrice = StringHelper.getInt(price[1], 0);
        }
        config = mFilterCarCondition.getConfigs();
        order = mFilterCarCondition.getOrder();
        brandId = FilterHelper.getRequestConditionId(mFilterCarCondition.getBrandSelectes(), ",");
        level = FilterHelper.getRequestConditionId(mFilterCarCondition.getLevelSelectes(), ",");
        nation = FilterHelper.getRequestConditionId(mFilterCarCondition.getCountrySelectes(), ",");
        gearbox = FilterHelper.getRequestConditionId(mFilterCarCondition.getBoxSelectes(), ",");
        struct = FilterHelper.getRequestConditionId(mFilterCarCondition.getStructureSelectes(), ",");
        displacement = FilterHelper.getRequestConditionId(mFilterCarCondition.getDeliveryCapacitySelectes(),",");
        attribute = FilterHelper.getRequestConditionId(mFilterCarCondition.getAttributeSelectes(),",");
        fuel = FilterHelper.getRequestConditionId(mFilterCarCondition.getFuelSelectes(), ",");
        driv = FilterHelper.getRequestConditionId(mFilterCarCondition.getDriveSelectes(),",");
        numseats = FilterHelper.getRequestConditionId(mFilterCarCondition.getSeatSelectes(),",");
        flowmode = FilterHelper.getRequestConditionId(mFilterCarCondition.getFlowmodeSelectes(),",");
        tagsid = FilterHelper.getRequestConditionId(mFilterCarCondition.getTagSelectes(),",");
    }

    /**
     * 获取头view
     * @return
     */
    protected abstract View getHeadView();

    /**
     * 重新请求数据
     */
    protected void onDataChanged() {
        // Overload that also records a page view.
        onDataChanged(true);
    }

    /**
     * 重新请求数据
     */
    protected void onDataChanged(boolean isAddPv) {
        // Clearing the held result forces a fresh first-page request instead of reusing the old
        // rows.
        mResultEntity = null;
        initializeData();
        mPageIndex = 1;
        // The scroll reset is posted to the list's message queue, so it runs after the list's
        // pending work.
        mRefreshListView.post(new Runnable() {
            @Override
            public void run() {
                mRefreshListView.setSelection(0);
            }
        });
        if (mResultEntity == null) {
            // isFirst makes the next response that is not a load-more notify CarFilterObservable.
            isFirst = true;
            errorLayout.setErrorType(4);
            errorLayout.setVisibility(View.VISIBLE);
            mPageIndex = 1;
            getCarFilterResultDatas(mPageIndex, false);
        } else {
            fillUiData(mResultEntity);
        }
        // Re-enables load-more, which a short previous page may have turned off.
        mRefreshListView.setLoadMoreEnabled(true);
        if (isAddPv) {
            addPv();
        }
    }

    static final View onCreateView_aroundBody0(BaseFilterFragment ajc$this, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // Real view creation, reached through the closure: inflates the filter layout without
        // attaching it to the container, as Fragment.onCreateView requires.
        return inflater.inflate(R.layout.fragment_car_filter_main, container, false);
    }

    /**
     * 通过AHUIInjector的around切面执行原onCreateView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order of os must match the indices that BaseFilterFragment$AjcClosure1.run reads
        // back.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        Object[] os = {this, inflater, container, savedInstanceState, point};
        return injector.aroundAllFragmentCreateView(new BaseFilterFragment$AjcClosure1(os)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: fields are flattened before initData sends the first request, and
        // initView finds the views before initData and initListener use them.
        initializeData();
        initView(view);
        initData();
        initListener();
    }

    /**
     * 初始化视图
     * @param v
     */
    private void initView(View v) {
        mHeadContentView = (LinearLayout) v.findViewById(R.id.head_content_view);
        // getHeadView is called once for the check and again for the add, so a subclass that
        // builds a new view on each call adds the second one.
        if (getHeadView() != null) {
            mHeadContentView.addView(getHeadView());
        }
        mDiver_1 = v.findViewById(R.id.car_filter_result_diver_1);
        mRefreshListView = (AHRefreshableListView) v
                .findViewById(R.id.car_filter_result_list);
        errorLayout = (AHErrorLayout) v.findViewById(R.id.loadingLayout);
        // On a first view creation mAdapter is still null at this point, so this call refreshes
        // nothing.
        onSkinChangedFragment();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mAdapter = new CarFilterResultAdapter(getActivity());
        mRefreshListView.setAdapter(mAdapter);
        // When a result is already held, for example after the view is recreated, its rows are
        // shown without a new request.
        if (mResultEntity == null) {
            isFirst = true;
            errorLayout.setErrorType(4);
            getCarFilterResultDatas(mPageIndex, false);
            addPv();
        } else {
            fillUiData(mResultEntity);
        }

    }

    /**
     * 填充界面
     * @param resultEntity
     */
    private void fillUiData(FilterCarResultEntity resultEntity) {
        errorLayout.dismiss();
        // With zero series the no-data layout and a toast are shown, and the adapter is not given
        // the empty list.
        if (resultEntity.getSeriesCount() <= 0) {
            errorLayout.setNoDataContent(getString(R.string.car_filter_no_data));
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.setErrorType(3);
            AHCustomToast.makeText(getActivity(),getString(R.string.car_filter_no_data_see_again),Toast.LENGTH_SHORT).show();
        } else {
            mAdapter.initData(resultEntity.getList());
        }
    }

    /**
     * 注册控件监听
     */
    private void initListener() {
        mRefreshListView.setOnItemClickListener(this);
        mRefreshListView.setOnRefreshListener(this);
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry reuses the current page index, which onFailed has already stepped back
                // after a failed load-more.
                getCarFilterResultDatas(mPageIndex, false);
            }
        });
        mAdapter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.item_car_filter_result_count:
            // The tag is used as a row index into the adapter list; a missing or non-Integer tag
            // does nothing.
            if (v.getTag() instanceof Integer) {
                openSpecDrawer((Integer) v.getTag());
            }
            break;
        default:
            break;
        }
    }

    /**
     * 打开车系列表
     * @param position
     */
    private void openSpecDrawer(int position) {
        SeriesEntity entity = (SeriesEntity) mAdapter.getList().get(position);
        CarFilterResultSpecActivity.invoke(getActivity(), entity);
        UMengHelper.addUMengCount("v400_car","找车-条件筛选-进筛选结果页-车系点击");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Repeated fast taps are dropped, so a double tap does not open the series page twice.
        if(ClickUtil.isFastDoubleClick()){
        	return;
        }
        SeriesEntity seriesEntity = (SeriesEntity) mAdapter.getList().get(position);
        if (seriesEntity != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SeriesMainActivity.class);
            intent.putExtra("seriesentity", seriesEntity);
            startActivity(intent);
            UMengHelper.addUMengCount("v400_car","找车-筛选结果页-直接进入车系");
        }
    }

    /**
     * Pull-to-refresh restarts at page 1 and records a page view. isFirst is not set here, so no
     * observer notification follows.
     */
    public void onRefresh() {
        mRefreshListView.setLoadMoreEnabled(true);
        mPageIndex = 1;
        getCarFilterResultDatas(mPageIndex, false);
        addPv();
    }

    /**
     * Advances the page before requesting; onFailed undoes the increment if the request fails.
     */
    public void onLoadMore() {
        mPageIndex++;
        getCarFilterResultDatas(mPageIndex, true);
        addPv();
    }

    /**
     * 请求数据
     * @param page 页码
     * @param isLoadMore isLoadMore
     */
    private void getCarFilterResultDatas(int page,boolean isLoadMore) {
        // The servant is created lazily and then reused, so onDestroy releases the one instance.
        if (mFilterCarResultServant == null) {
            mFilterCarResultServant = new MultiFilterCarResultServant();
        }
        mFilterCarResultServant.setParams(page, PAGESIZE,minPrice, maxPrice, level
                , nation, gearbox, struct, order, config, brandId, fuel, driv
                ,numseats,displacement,attribute,flowmode,tagsid);
        // A new listener for each call carries whether its response should append rows or replace
        // them.
        mFilterCarResultServant.getMultiFilterCarResult(new FilterNetResponseListener(isLoadMore));
        LogUtil.i("hql","request:minPrice:"+minPrice+", maxPrice:"+maxPrice
                +", level:"+level+", nation:"+nation+", gearbox:"+gearbox+", struct:"+struct
                +", order:"+order+", config:"+config+", brandId:"+brandId+", fuel:"+fuel+", driv:"+driv
                +", numseats:"+numseats+", displacement:"+displacement+", attribute:"+attribute
                +", flowmode:"+flowmode+", tagsid:"+tagsid);
    }

    /**
     * 判断筛选界面按钮是否可用
     */
    private boolean checkedShowConditionRestoreBtn() {
        // True when any condition other than brand, order, flowmode and tags is set, or when
        // either price bound is non-zero; the result goes to CarFilterObservable with the first
        // page.
        if (!TextUtils.isEmpty(level) || !TextUtils.isEmpty(nation)
                || !TextUtils.isEmpty(gearbox) || !TextUtils.isEmpty(struct)
                || !TextUtils.isEmpty(config) || !TextUtils.isEmpty(fuel) || !TextUtils.isEmpty(driv)
                || !TextUtils.isEmpty(numseats) || !TextUtils.isEmpty(attribute)
                || !TextUtils.isEmpty(displacement)
                || minPrice != 0 || maxPrice != 0) {
            return true;
        }
        return false;
    }


    /**
     * 当主题变化以后会调用该方法，需要被子类重写
     */
    public void onSkinChangedFragment(){
        // The null check covers the call from initView, which runs before initData creates the
        // adapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    //***********************统计行为API方法**************************//

    @Override
    public void onResume() {
        // Rebuilding mPvParams before super.onResume means any page-view logic there reads the
        // current conditions.
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
        VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
        createPvParams();
        super.onResume();
    }

    @Override
    public void onStart() {
        // Page-view recording is turned off only for the parent's onStart and turned back on
        // afterwards.
        setPvEnabled(false);
        super.onStart();
        setPvEnabled(true);
    }

    /**
     * Closes the current page-view record and starts one with fresh parameters. It is called on
     * the load paths in initData, onRefresh, onLoadMore and, when asked, onDataChanged.
     */
    private void addPv() {
        createPvParams();
        endCurrentDataBeginPv(this.mPvParams);
    }

    private void createPvParams() {
        // Example: with level "3" and every other field empty, object2 reads "level:3 country:
        // gearbox: ..." and ends with "configs:" and no trailing separator.
        StringBuilder sp = new StringBuilder();
        sp.append("level:" + level).append(DEVIDE);
        sp.append("country:" + nation).append(DEVIDE);
        sp.append("gearbox:" + gearbox).append(DEVIDE);
        //增加到pv日志里
        sp.append("fueltype:" + fuel).append(DEVIDE);
        sp.append("displacement:" + displacement).append(DEVIDE);
        sp.append("seat:" + numseats).append(DEVIDE);
        sp.append("structure:" + struct).append(DEVIDE);
        sp.append("attribute:" + attribute).append(DEVIDE);
        sp.append("flowmode:" + flowmode).append(DEVIDE);
        sp.append("drive:" + driv).append(DEVIDE);
        sp.append("configs:" + config);

        UmsParams params = new CarUmsParam();
        // Formatted as min-max, for example "0-0" for the unrestricted price.
        params.put("mip", String.valueOf((minPrice + "-" + maxPrice)), 1);
        params.put("o_rankOrder", order, 2);
        params.put("brandid", brandId, 3);
        /***objectid用做标签上传**/
        params.put("objectid",tagsid,4);
        params.put("object2", sp.toString(),5);
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 6);
        this.mPvParams = params;
        setPvLabel("car_filter_car_option_result_page");
        LogUtil.i("UmsAnalytics", "object2:" + sp.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RequestUtil.releaseRequest(mFilterCarResultServant);
        // The condition and the result are dropped here; a later onCreate seeds a new condition
        // bean.
        if (mFilterCarCondition != null) {
            mFilterCarCondition = null;
        }
        if (mResultEntity != null) {
            mResultEntity = null;
        }
    }

    /**
     * 车系筛选数据回调监听
     */
    private class FilterNetResponseListener implements NetResponseListener{
        /***是否为加载更多*/
        boolean loadMore;

        public  FilterNetResponseListener(boolean loadMore){
            this.loadMore = loadMore;
        }
        @SuppressWarnings("unchecked")
        @Override
        public void onResponse(int MojorKey, Object dataObj, EDataFrom from, Object Tag) {

            // Skips responses that arrive after the fragment is detached, because getString and
            // the views need an attached fragment.
            if(!isAdded()){
                return;
            }
            // A null payload is ignored entirely, which leaves the refresh and load-more
            // indicators as they were.
            if(null != dataObj){
                mRefreshListView.onRefreshComplete();
                mRefreshListView.onLoadMoreComplete();
                FilterCarResultEntity data = (FilterCarResultEntity)dataObj;
                List<SeriesEntity> seriesEntities = data.getList();
                // A page with fewer than PAGESIZE rows is treated as the last one: the footer is
                // hidden and load-more stays off until a refresh or new conditions. Example: 13
                // rows hide the footer, and 20 rows keep it.
                if(seriesEntities.size() < PAGESIZE){
                    mRefreshListView.showFooter(false);
                    mRefreshListView.setLoadMoreEnabled(false);
                }else{
                    mRefreshListView.showFooter(true);
                }
                // Load-more appends to the held list. If no result is held yet, the page replaces
                // it instead.
                if(loadMore && mResultEntity != null){
                    mResultEntity.getList().addAll(seriesEntities);
                }else{
                    mResultEntity = data;
                }
                // Only the first page after initData or onDataChanged notifies observers, passing
                // whether any filter is active.
                if(isFirst && !loadMore){
                    CarFilterObservable.getInstance().notifyDataChangedObservers(checkedShowConditionRestoreBtn(), mResultEntity);
                    isFirst = false;
                }
                fillUiData(mResultEntity);

            }
        }

        @Override
        public void onFailed(int MojorKey, AHError error, Object tag) {

            if(!isAdded()){
                return;
            }
            mRefreshListView.onRefreshComplete();
            mRefreshListView.onLoadMoreComplete();
            // A snackbar is shown only when the device is offline and some rows are already
            // displayed.
            boolean isNetworkAvailable = NetUtil.CheckNetState();
           if (!isNetworkAvailable ){
                if(mResultEntity != null && mResultEntity.getList() != null && mResultEntity.getList().size()>0) {
                    AHCustomSnackbar.createTextTip(getActivity(), getString(R.string.network_error_info),mHeadContentView,2000);
                }
            }
            if(loadMore){
                // Steps back the page incremented in onLoadMore, so a retry requests the same
                // page.
                mPageIndex--;
            }

            // The error layout changes only while the first load is pending, so rows already shown
            // stay in place after later failures.
            if(isFirst){
                errorLayout.setErrorType(1);
            }
        }

        @Override
        public void onStart(Object tag) {

        }
    }
}
