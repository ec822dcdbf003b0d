/*
 * Abstract base fragment that shows a paged list of discounted car offers in a pull-to-refresh
 * list, filtered by public fields (brand, series, spec, level, price, order, province, city) that
 * subclasses set. onCreate restores filters and finds coordinates, either from LocationHelper's
 * cache or from a permission-gated location request. onActivityCreated hands the first load to the
 * subclass and loads the province list and filter options. loadSaleList requests page 1 and
 * replaces saleList through onRefreshListDataComplete; loadMoreSaleList requests page + 1 and
 * appends. A floating inquiry drawer is attached to the activity's content view and wired to the
 * SaleAdapter, and inquiry exposure PVs are gated by the recorder flag.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calbedor.business.permission.Permission;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.commonlib.view.refreshableview.tipview.TipViewController;
import com.calbedor.location.main.AHLocationClient;
import com.calbedor.location.main.AHLocationConfig;
import com.calbedor.location.main.IAHLocationListener;
import com.calbedor.location.model.AHLocation;
import com.calbedor.main.car.R;
import com.calbedor.main.car.adapter.SaleAdapter;
import com.calbedor.main.car.bean.CityEntity;
import com.calbedor.main.car.bean.ProvinceEntity;
import com.calbedor.main.car.bean.SaleInfoEntity;
import com.calbedor.main.car.bean.SaleSpecEntity;
import com.calbedor.main.car.common.location.AreaServant;
import com.calbedor.main.car.constant.AHConstant;
import com.calbedor.main.car.fragment.floatinquiry.FloatInquiryHandler;
import com.calbedor.main.car.servant.SaleRankingOptionsServant;
import com.calbedor.main.car.servant.SaleServant;
import com.calbedor.main.car.storage.CarAppConfigDb;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.PermissionUtil;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.main.car.util.ViewUtils;
import com.calbedor.main.car.util.pv.PVClueAskPriceUtils;
import com.calbedor.main.car.util.pv.PVFloatInquiryUtil;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.view.scrolllayout.BaseScrollFragment;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * -详情降价基类（车系降价， 车型降价，车市、降价里面的，降价排行，只是不同的表现，就做一个基类）
 * 
 */
@SuppressWarnings("rawtypes")
public abstract class BaseSaleFragment extends BaseScrollFragment 
		implements ISaleRankAD, AdapterView.OnItemClickListener
{
	/**
	 * Argument key read in onCreate into mSaleRankFrom. That value picks the from string, the
	 * inquiry from-type code, the click PV name and the exposure PV branches.
	 */
	public static final String SALE_RANK_FROM = "SALE_RANK_FROM";

	/**
	 * Created by loadProvinceList with a cache-only read policy and released in onDestroyView.
	 */
	AreaServant mAreaServant;
	/**
	 * Built in initView. Its drawer view is added to the activity's content view and it becomes
	 * the adapter's inquiry listener; destroyed in onDestroyView.
	 */
	private FloatInquiryHandler mFloatInquiryHandler;
	
	private AHRefreshableListView mRefreshableListView;
	private SaleAdapter mSaleAdapter;

	/**
	 * Replaced by every loadSaleList and loadMoreSaleList call, so it refers to the latest
	 * request. showCluePv reads its getDataStyle and onDestroyView releases it.
	 */
	SaleServant mSaleServant;
	/**
	 * Holds only the latest page-1 response; load-more responses are not stored here.
	 */
	private SaleInfoEntity saleInfoEntity;
	private LinearLayout mHeadView;
	/**
	 * totalNum and totalPage are overwritten by each page-1 response; totalPage is compared with
	 * page to decide whether the load-more footer shows.
	 */
	public int totalNum;
	public int totalPage;
	public String specName;

	/**
	 * Read from the "location" argument. When false, onCreate skips the permission request and
	 * calls location() directly if no cached coordinates exist.
	 */
	private boolean location = true;	// 默认获取位置，不过没有权限就不获取了
	/**
	 * Set by subclasses before the view is built: pull-to-refresh is enabled only when it is 0,
	 * and onItemClick picks its PV by the values 4 and 5.
	 */
	public int mFromType; // 非降价标记，0表示降价;4表示车系天下;5表示车型天下
	/** 0首页降价 1车系降价 2车型降价*/
	public int mSaleRankFrom = -1;
	/**
	 * Overwritten in onCreate for mSaleRankFrom 0 to 2 after the saved-state restore, so a
	 * restored value survives only for other modes; passed to the SaleAdapter constructor.
	 */
	private String from = "";
	/**
	 * mLatitude and mLongitude go into every SaleServant request. 0 stands for no position and is
	 * set on location error or permission denial.
	 */
	private double mLatitude;
	private double mLongitude;
	/**
	 * Nulled in onDestroyView and recreated in onCreateView, so it exists only while a view does;
	 * the completion handlers return early on null.
	 */
	private ArrayList<SaleSpecEntity> saleList = new ArrayList<SaleSpecEntity>();		// 降价列表
	/**
	 * Used by switchCity to find the province and city entries matching a located city name.
	 */
	private List<ProvinceEntity> provinceList = new ArrayList<ProvinceEntity>();		// 省市（请求所有的城市信息，获取的cityid要归属于哪个省下的城市）
	public String locationName = "";
	/**省份id*/
	public String provinceId = "0";
	/**城市id*（用于车系改款的筛选城市）*/
	public String cityId = "0";
	public String chooseBrandName = "";
	/**品牌*/
	public String brandId = "0";
	/**车系*/
	public String seriesId = "0";
	/**
	 * A value of "-1000" is turned into "0" by loadSaleList. In mode 2, showCluePv reports this id
	 * rather than the ids of the listed items.
	 */
	public String specId = "0";
	/**车型级别(16,17..)联级用的*/
	public int levelId = 0;
	public String levelName = "";
	/**价格范围*/
	public int priceMinId = 0;
	public int priceMaxId = 0;
	public String priceName = "";
	/**排序*/
	public String orderId = "4";
	public String orderName = "";
	/**
	 * Nothing here sets it to false, so addPV runs on every network refresh, load-more and
	 * dialog-style reload.
	 */
	private boolean isOpenPv = true;
	/**第几页*/
	public int page = 1;
	/**每页数量*/
	public int PAGE_SIZE = 20;
	/**
	 * Taken from UmsAnalytics in onCreate.
	 */
	public int userId = 0;
	/**
	 * Recreated by each loadSaleRankingOptions call; handleRankOptionCache parses its built-in
	 * defaults through the same instance.
	 */
	SaleRankingOptionsServant mSaleRankingOptionsServant;
	/**
	 * Created lazily by location(). onStop stops and releases it, but the field keeps the
	 * instance, so a later location() reuses it instead of building a new one.
	 */
	private AHLocationClient ahLocationClient;

	/**
	 * Set once showCluePv has reported a non-empty list, which blocks repeat reports from
	 * setUserVisibleHint and onRefreshListDataComplete; onLoadMoreListDataComplete clears it in
	 * mode 1 to report newly loaded items.
	 */
	protected boolean recorder = false;

	/**
	 * The PV pair is called end-then-begin by addPV, and singly by onResume and onPause when the
	 * fragment is visible to the user.
	 */
	public abstract void beginPagePV();
	public abstract void endPagePV();
	/**
	 * Called once from initView; the returned view is appended to the base_headview container.
	 */
	public abstract View initHeadView();
	/**
	 * Called with false from onActivityCreated and with true from pull-to-refresh once the network
	 * check passes.
	 */
	public abstract void loadDatas(boolean refresh);
	/**
	 * Called only when the filter-options request returns a non-empty string.
	 */
	protected abstract void updateTopFilter();
	/**
	 * Called after every successful page-1 response, with the received list or with an empty list
	 * when the response holds none; failures do not call it.
	 */
	public abstract void onLoadComplate(List dataList);
	/**
	 * Called just before loadMoreSaleList sends its request.
	 */
	public abstract void onLoadMoreNotify();
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Arguments and saved state are read first; the mode switch and the live location lookup
        // after them override restored values.
        super.onCreate(savedInstanceState);
		userId = UmsAnalytics.getUserId();
        // If arguments exist but lack SALE_RANK_FROM, getInt yields 0, which is the home mode;
        // with no arguments the mode stays -1.
        if(getArguments()!=null){
        	mSaleRankFrom = getArguments().getInt(SALE_RANK_FROM);
			location = getArguments().getBoolean("location", true);
        }
        
        if(savedInstanceState!=null){//这里应该也是判断是否崩溃，重建状态
            // Each missing string falls back to a default. orderId falls back to "0", unlike the
            // field's initial "4".
            chooseBrandName = savedInstanceState.getString("chooseBrandName")==null?"":savedInstanceState.getString("chooseBrandName");
            brandId = savedInstanceState.getString("brandId")==null?"0":savedInstanceState.getString("brandId");
        	seriesId =savedInstanceState.getString("seriesId")==null?"0":savedInstanceState.getString("seriesId");
            levelId = savedInstanceState.getInt("levelId",0);
            levelName = savedInstanceState.getString("levelName")==null?"":savedInstanceState.getString("levelName");
            priceName = savedInstanceState.getString("priceName")==null?"":savedInstanceState.getString("priceName");
            priceMinId = savedInstanceState.getInt("priceMinId",0);
            priceMaxId = savedInstanceState.getInt("priceMaxId",0);
            orderId = savedInstanceState.getString("orderId")==null?"0":savedInstanceState.getString("orderId");
            orderName = savedInstanceState.getString("orderName")==null?"":savedInstanceState.getString("orderName");
            from = savedInstanceState.getString("from")==null?"":savedInstanceState.getString("from");
            // getDouble returns 0.0 for a missing key, which the requests treat as no position.
            mLatitude = savedInstanceState.getDouble("latitude");
            mLongitude = savedInstanceState.getDouble("longitude");
        }
        
        switch(mSaleRankFrom){
        case 0:
        	from = AHConstant.INQUIRYPRICE_FROM_HOMESALE;
        	break;
        case 1:
        	from = AHConstant.INQUIRYPRICE_FROM_SERIESSALE;
        	break;
        case 2:
        	from = AHConstant.INQUIRYPRICE_FROM_SPECSSALE;
        	break;
        }
        
        String currentLogitude = LocationHelper.getInstance().getCurrentLongitude();
        String currentLatitude = LocationHelper.getInstance().getCurrentLatitude();
    	// Both cached coordinate strings must be non-empty; otherwise a fresh fix is requested.
    	if(!TextUtils.isEmpty(currentLogitude) && !TextUtils.isEmpty(currentLatitude)){
    		mLatitude = Double.valueOf(currentLatitude);
            mLongitude = Double.valueOf(currentLogitude);
    	}else{
			if(location){
				try {
					// Granting the permission starts location(). Denial zeroes the coordinates and
					// calls setDistanceGone(false), the same as onAHLocationError. Any exception
					// from the request is printed and swallowed, leaving the coordinates
					// unchanged.
					PermissionUtil.requestPermission("",  getContext(), getContext().getResources().getString(R.string.permission_location_message),
							new PermissionUtil.IPermissionResultListener() {
								@Override
								public void onGranted(List<String> list) {
									location();
								}

								@Override
								public void onDenied(List<String> list) {
									mLatitude = 0;
									mLongitude = 0;
									// The adapter is built in initView, which runs after onCreate,
									// so this callback can fire before it exists.
									if (mSaleAdapter != null) {
										mSaleAdapter.setDistanceGone(false);
									}
								}
							}, Permission.Group.LOCATION);
				} catch (Exception e){
					e.printStackTrace();
				}
			}else{
				location();
			}
    	}

        
    }
    
   	@Override
	public View onCreateView(LayoutInflater inflater, 
			ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Page PVs here come from beginPagePV and endPagePV driven by this class, with the
        // inherited PV handling switched off.
        openThread = false;
        setPvEnabled(false);
		// Inflated with a null parent, so the XML root's layout params are not resolved against
		// the container.
		View view = inflater.inflate(R.layout.base_sale_ranking, null);
		// Both lists are nulled in onDestroyView; recreating them lets the view be rebuilt while
		// the fragment instance lives on.
		if (saleList == null) {
			saleList = new ArrayList<SaleSpecEntity>();
		}
		if (provinceList == null) {
			provinceList = new ArrayList<ProvinceEntity>();
		}
        initView(view);
		return view;
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs after onCreateView, so the loads below can touch the list view and the adapter. The
		// province list comes from cache only, and switchCity needs it when a location fix
		// arrives.
		super.onActivityCreated(savedInstanceState);
		// 请求选项缓存
		loadDatas(false);
		loadProvinceList();
		loadSaleRankingOptions();
	}
	
	private View mLayoutMark;
	private void initView(View view)
	{
		mLayoutMark = view.findViewById(R.id.layout_mark);
		mHeadView = (LinearLayout) view.findViewById(R.id.base_headview);
		// The subclass header is added before the list is set up, so it sits above the list inside
		// base_headview.
		mHeadView.addView(initHeadView());
		mRefreshableListView = (AHRefreshableListView) view.findViewById(R.id.sale_ranking_pullview);
		mRefreshableListView.setBackground(null);
		((ListView)mRefreshableListView.getListView()).setSelector(R.drawable.bg_listview_item_selector);
		// The adapter must exist before setChooseLocation, otherwise that call does nothing.
		mSaleAdapter = new SaleAdapter(getActivity(), from, brandId, mSaleRankFrom);
		setChooseLocation();
		// Pull-to-refresh is enabled only when mFromType is 0, so subclasses must set mFromType
		// before onCreateView.
		mRefreshableListView.setPullRefreshEnabled(mFromType == 0);
		mRefreshableListView.setAdapter(mSaleAdapter);
		mRefreshableListView.setOnRefreshListener(mOnRefreshListener);
		mRefreshableListView.setOnItemClickListener(this);
		mRefreshableListView.setDivider(null);
		initErrorLayout(view);
		initADView();
		
		mFloatInquiryHandler = new FloatInquiryHandler(getActivity(), mSaleRankFrom);
		mFloatInquiryHandler.setOutOnClickListener(new View.OnClickListener() {
            
            @Override
			public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_replace_phone:
                    	// After 300 ms, records the change-phone click and starts an inquiry for
                    	// the entity currently held by the drawer, using this mode's from-type
                    	// code.
                    	getView().postDelayed(new Runnable() {
                    		
                    		@Override
                    		public void run() {
                    			recordInquiryPriceClick();
                    			mSaleAdapter.nativeInquiryPrice(mFloatInquiryHandler.getSaleSpecEntity(),
                    					getInquiryPriceFromType());
                    		}
                    	}, 300);
                        break;
                    default:
                        break;
                }
            }
        });
		// The drawer is added to the activity's android.R.id.content, so it overlays the whole
		// screen rather than only this fragment. Each initView call adds another one.
		ViewGroup contentParent = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
		contentParent.addView(mFloatInquiryHandler.getInquiryDrawer());
		mSaleAdapter.setInquiryPriceListener(mFloatInquiryHandler);
	}
	
	/**
	 * Maps mode 0, 1, 2 to 202, 208, 209 for nativeInquiryPrice; any other mode, including the
	 * default -1, yields 0.
	 */
	private int getInquiryPriceFromType(){
		int fromType = 0;
		switch (mSaleRankFrom) {
		case 0:
			fromType = 202;
			break;
		case 1:
			fromType = 208;
			break;
		case 2:
			fromType = 209;
			break;
		default:
			break;
		}
		return fromType;
	}
	
	private void recordInquiryPriceClick(){
		// Each of the three modes records its own event name; other modes record nothing.
		switch (mSaleRankFrom) {
		case 0:
			PVFloatInquiryUtil.recordFloatInquiryChangePhoneClick("market_clue_enquiry_root_jy_fast_change");
			break;
		case 1:
			PVFloatInquiryUtil.recordFloatInquiryChangePhoneClick("market_clue_enquiry_root_series_fast_change");
			break;
		case 2:
			PVFloatInquiryUtil.recordFloatInquiryChangePhoneClick("market_clue_enquiry_root_spec_fast_change");
			break;
		default:
			break;
		}
	}

	/**
	 * 把当前选择的省市同步给列表适配器
	 */
	public void setChooseLocation() {
		// Does nothing until initView has created the adapter, so callers that change cityId or
		// provinceId must call this again to sync them.
		if (mSaleAdapter != null) {
			mSaleAdapter.setCityid(cityId);
			mSaleAdapter.setProvinceId(provinceId);
		}
	}
	
	private void initErrorLayout(View view)
	{
		mErrorLayout = (AHErrorLayout) view.findViewById(R.id.sale_ranking_errorlayout);
		mErrorLayout.setNoDataContent("当前地区暂无降价活动");
		// Both the failure and the no-data action reload page 1 with a PV and fetch the filter
		// options again.
		mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener()
		{
			@Override
			public void onFailStatusAction(View v)
			{
				doReload(true);
				loadSaleRankingOptions();
			}

			@Override
			public void onNoDataStatusAction(View v)
			{
				doReload(true);
				loadSaleRankingOptions();
			}
		});
	}
	
	protected AHErrorLayout getErrorLayout() {
		return mErrorLayout;
	}


	/**
	 * The ad hooks are empty here. They are called by loadSaleList (show or hide), its failure
	 * path (notifyADState), switchCity (notifyADCity), doReload (loadAdvert) and initView
	 * (initADView), so subclasses can override them.
	 */
	@Override
	public void showAD(boolean fromCache) {
	}
	@Override
	public void hideAD(boolean fromCache){
	}
	/**当城市切换的时候，通知广告条重新读取数据*/
	@Override
	public void notifyADCity(String chooseCityId){
	}
    /** - 通知广告条去获取广告状态（是否显示隐藏，如果没有网络一级关闭广告条）*/
	@Override
	public void notifyADState(){
	}
	/**初始化广告条*/
	@Override
	public void initADView(){
	}
	/**加载广告数据*/
	@Override
	public void loadAdvert(){
	}

	/**
	 * Swaps the list's adapter, but the load and refresh methods keep updating mSaleAdapter.
	 */
	public void setAdapter(BaseAdapter adapter) {
		mRefreshableListView.setAdapter(adapter);
	}
	public SaleAdapter getSaleAdapter(){
		return mSaleAdapter;
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		mRefreshableListView.setOnScrollListener(listener);
	}
	/**
	 * Returns the live list, which is null after onDestroyView.
	 */
	public ArrayList<SaleSpecEntity> getSaleList(){
		return saleList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		// Asks the parent's adapter, so positions stay right when the list view adds its own
		// header rows. Non-entity items are ignored.
		Object object = parent.getAdapter().getItem(position);
	    if(object instanceof SaleSpecEntity){
			SaleSpecEntity entity = (SaleSpecEntity) object;
			if (entity != null) {					
				// Every entity opens its dealer link. The PV is chosen by priority: mFromType 4,
				// then 5, then home mode; other cases record no PV.
				SchemaInvokeUtil.invokeNativeScheme(getActivity(), entity.getDealer().getDealerlink());
				if(mFromType == 4){
					// The series id is parsed with 0 as the fallback for non-numeric text.
					PVSeriesOverViewUtils.recordSeriesListButtonClickPV(StringHelper.getInt(entity.getSeriesId(), 0), 8,
						2);
				}else if(mFromType == 5) {
					PVSeriesOverViewUtils.recordCarSpecDlrJJClickpv(entity.getDealer().getDealerId());
				}else if(mSaleRankFrom == 0 ){
					PVSeriesOverViewUtils.recordCarJJClickpv(entity.getSeriesId(), entity.getSpecId());
				}
			}
		}
	}

	/**
	 * 错误点击后调用，可调用改成页面的私有刷新方法
	 */
	public void doReload(boolean isShowDialog) {
		// Without network, showErrorLayout picks between a tip and the error layout. With network
		// it optionally restarts the page PV, reloads ads and reloads page 1 with the loading
		// indicator, skipping the cache read but writing the result to cache.
		if (!NetUtil.CheckNetState()) {
			showErrorLayout();
		} else {
			if (isOpenPv && isShowDialog) {
				addPV();
			}
			loadAdvert();
			loadSaleList(true,false,true);
		}
	}
	/**
	 * 加载筛选选项
	 */
	private void loadSaleRankingOptions() { 
		mSaleRankingOptionsServant = new SaleRankingOptionsServant();
		// The request and the cache fallback run independently; handleRankOptionCache runs right
		// after the request is sent, not after its answer.
		mSaleRankingOptionsServant.getSaleRankingOptions(new ResponseListener<String>() {
			@Override
			public void onReceiveData(String result, EDataFrom from, Object tag) {
				if (!TextUtils.isEmpty(result)) {
					updateTopFilter();
				}
			}
		});
		handleRankOptionCache();
	}

	// 缓存里没有筛选选项时，用内置的默认选项
	private void handleRankOptionCache() {
		CarAppConfigDb appconfdb = CarAppConfigDb.getInstance();
		// Each config key is read with the argument 4. If any of the three lists is null or empty,
		// the built-in option JSON is parsed instead; a parse exception is printed and ignored.
		List saleSort = appconfdb.getConfig("buyorder", 4);
		List pricesale = appconfdb.getConfig("price", 4);
		List carLevel = appconfdb.getConfig("level", 4);
		if (saleSort == null || saleSort.size() == 0 ||
				pricesale == null || pricesale.size() == 0 ||
				carLevel == null || carLevel.size() == 0) {
			try {
				String SaleRankOtionJson = "{\"result\":{\"metalist\":[{\"key\":\"price\",\"timestamp\":635997892243064478,\"list\":[{\"name\":\"不限\",\"value\":\"0|0\",\"type\":\"1\"},{\"name\":\"5万以下\",\"value\":\"0|5\",\"type\":\"1\"},{\"name\":\"5-8万\",\"value\":\"5|8\",\"type\":\"1\"},{\"name\":\"8-10万\",\"value\":\"8|10\",\"type\":\"1\"},{\"name\":\"10-15万\",\"value\":\"10|15\",\"type\":\"1\"},{\"name\":\"15-20万\",\"value\":\"15|20\",\"type\":\"1\"},{\"name\":\"20-25万\",\"value\":\"20|25\",\"type\":\"1\"},{\"name\":\"25-35万\",\"value\":\"25|35\",\"type\":\"1\"},{\"name\":\"35-50万\",\"value\":\"35|50\",\"type\":\"1\"},{\"name\":\"50-70万\",\"value\":\"50|70\",\"type\":\"1\"},{\"name\":\"70-100万\",\"value\":\"70|100\",\"type\":\"1\"},{\"name\":\"100万以上\",\"value\":\"100|0\",\"type\":\"1\"}]},{\"key\":\"level\",\"timestamp\":635997892243064478,\"list\":[{\"name\":\"不限\",\"value\":\"0\",\"type\":\"1\"},{\"name\":\"微型车\",\"value\":\"1\",\"type\":\"1\"},{\"name\":\"小型车\",\"value\":\"2\",\"type\":\"1\"},{\"name\":\"紧凑型车\",\"value\":\"3\",\"type\":\"1\"},{\"name\":\"中型车\",\"value\":\"4\",\"type\":\"1\"},{\"name\":\"中大型车\",\"value\":\"5\",\"type\":\"1\"},{\"name\":\"大型车\",\"value\":\"6\",\"type\":\"1\"},{\"name\":\"跑车\",\"value\":\"7\",\"type\":\"1\"},{\"name\":\"MPV\",\"value\":\"8\",\"type\":\"1\"},{\"name\":\"全部SUV\",\"value\":\"9\",\"type\":\"1\"},{\"name\":\"小型SUV\",\"value\":\"16\",\"type\":\"1\"},{\"name\":\"紧凑型SUV\",\"value\":\"17\",\"type\":\"1\"},{\"name\":\"中型SUV\",\"value\":\"18\",\"type\":\"1\"},{\"name\":\"中大型SUV\",\"value\":\"19\",\"type\":\"1\"},{\"name\":\"大型SUV\",\"value\":\"20\",\"type\":\"1\"},{\"name\":\"微面\",\"value\":\"11\",\"type\":\"1\"},{\"name\":\"微卡\",\"value\":\"12\",\"type\":\"1\"},{\"name\":\"轻客\",\"value\":\"13\",\"type\":\"1\"},{\"name\":\"皮卡\",\"value\":\"14\",\"type\":\"1\"}]},{\"key\":\"buyorder\",\"timestamp\":635997892243064478,\"list\":[{\"name\":\"降幅大\",\"value\":\"7\",\"type\":\"1\"},{\"name\":\"销量多\",\"value\":\"5\",\"type\":\"1\"},{\"name\":\"价格低\",\"value\":\"30\",\"type\":\"1\"},{\"name\":\"距离近\",\"value\":\"8\",\"type\":\"1\"}]}]},\"returncode\":0,\"message\":\"ok\"}";
				mSaleRankingOptionsServant.parseData(SaleRankOtionJson);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void loadProvinceList() {
		// Loads only when the list is null or empty, using a cache-only read; a null result keeps
		// the current list.
		if (provinceList == null || provinceList.size() == 0) {
			mAreaServant = new AreaServant(AHBaseServant.ReadCachePolicy.ReadCacheOnly, false);
			mAreaServant.getAreaData(new ResponseListener<List<ProvinceEntity>>() {
				@Override
				public void onReceiveData(List<ProvinceEntity> dataList, EDataFrom dataFrom, Object tag) {
					if (dataList != null) {
						provinceList = dataList;
					}
				}
			});
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// On becoming visible, reports exposure for the current list if nothing has been reported
		// yet; an empty list reports nothing and leaves recorder false.
		if (isVisibleToUser && !recorder) {
			showCluePv(saleList);
		}
	}
	// 上报询价线索的曝光PV
	private void showCluePv(List<SaleSpecEntity> childList){
		// Only modes 1 and 2 send events, but any non-empty list sets recorder, so the other modes
		// just mark the report as done.
		if(childList.size() != 0) {
			if(mSaleRankFrom == 1){
				List<String> otherSpecIdList = new ArrayList<String>();
				List<String> normalSpecIdList = new ArrayList<String>();
				for (int i=0; i< childList.size(); i++) {
					// Mode 1 splits spec ids by getIsother: for items A (0), B (1) and C (0),
					// specIds becomes "A,C" and otherSpecIds becomes "B".
					if(childList.get(i).getIsother() == 0){
						normalSpecIdList.add(childList.get(i).getSpecId());
					}else{
						otherSpecIdList.add(childList.get(i).getSpecId());
					}
				}
				String specIds = TextUtils.join(",",normalSpecIdList);
				String otherSpecIds = TextUtils.join(",", otherSpecIdList);

				// Sent for every non-empty mode-1 list before the data-style-specific events.
				PVClueAskPriceUtils.pvClueAskPriceShow("3|1412001|48|33|203979|302203",
						"" + seriesId, specIds, "" + seriesId, 0, "0", "0");

				if(mSaleServant != null){
					// Style 0 reports normal ids, style 1 reports other ids and then normal ids,
					// and style 2 reports only other ids. Login state picks the event code. Any
					// other style sends nothing further.
					switch(mSaleServant.getDataStyle()){
						case 0:
							if(UserHelper.isLogin() && UserHelper.getUser() != null){
								PVClueAskPriceUtils.pvClueAskPriceShow("3|1412001|48|33|203715|301690",
										"" + seriesId, specIds, "" + seriesId, 0, "0", "0");
							}else{
								PVClueAskPriceUtils.pvClueAskPriceShow("3|1412033|490|0|203347|300917",
										"" + seriesId, specIds, "" + seriesId, 0, "0", "0");
							}
							break;
						case 1:
							if(UserHelper.isLogin() && UserHelper.getUser() != null){
								PVClueAskPriceUtils.pvClueAskPriceShow("3|1412001|48|33|204204|302427",
										"" + seriesId, otherSpecIds, "" + seriesId, 0, "0", "0");
							}else{
								PVClueAskPriceUtils.pvClueAskPriceShow("3|1412001|48|33|204192|302414",
										"" + seriesId, otherSpecIds, "" + seriesId, 0, "0", "0");
							}
							if(UserHelper.isLogin() && UserHelper.getUser() != null){
								PVClueAskPriceUtils.pvClueAskPriceShow("3|1412001|48|33|203715|301690",
										"" + seriesId, specIds, "" + seriesId, 0, "0", "0");
							}else{
								PVClueAskPriceUtils.pvClueAskPriceShow("3|1412033|490|0|203347|300917",
										"" + seriesId, specIds, "" + seriesId, 0, "0", "0");
							}
							break;
						case 2:
							if(UserHelper.isLogin() && UserHelper.getUser() != null){
								PVClueAskPriceUtils.pvClueAskPriceShow("3|1412001|48|33|203715|301690",
										"" + seriesId, otherSpecIds, "" + seriesId, 0, "0", "0");
							}else{
								PVClueAskPriceUtils.pvClueAskPriceShow("3|1412033|490|0|203347|300917",
										"" + seriesId, otherSpecIds, "" + seriesId, 0, "0", "0");
							}
							break;
					}
				}else{
					// With no servant yet, mode 1 falls back to the same normal-id event as style
					// 0.
					if(UserHelper.isLogin() && UserHelper.getUser() != null){
						PVClueAskPriceUtils.pvClueAskPriceShow("3|1412001|48|33|203715|301690",
								"" + seriesId, specIds, "" + seriesId, 0, "0", "0");
					}else{
						PVClueAskPriceUtils.pvClueAskPriceShow("3|1412033|490|0|203347|300917",
								"" + seriesId, specIds, "" + seriesId, 0, "0", "0");
					}
				}
			}else if(mSaleRankFrom == 2){
				if(mSaleServant != null){
					// Mode 2 follows the same style and login split but always reports the
					// fragment's own specId.
					switch(mSaleServant.getDataStyle()){
						case 0:
							if(UserHelper.isLogin() && UserHelper.getUser() != null){
								PVClueAskPriceUtils.pvClueAskPriceShow("3|1412001|108|216|203716|301691",
										"" + seriesId, specId,"" + specId, 0, "0", "0");
							}else{
								PVClueAskPriceUtils.pvClueAskPriceShow("3|1412033|492|0|203351|300921",
										"" + seriesId, specId,"" + specId, 0, "0", "0");
							}
							break;
						case 1:
							if(UserHelper.isLogin() && UserHelper.getUser() != null){
								PVClueAskPriceUtils.pvClueAskPriceShow("3|1412001|108|216|204208|302431",
										"" + seriesId, specId,"" + specId, 0, "0", "0");
							}else{
								PVClueAskPriceUtils.pvClueAskPriceShow("3|1412001|108|216|204200|302423",
										"" + seriesId, specId,"" + specId, 0, "0", "0");
							}
							if(UserHelper.isLogin() && UserHelper.getUser() != null){
								PVClueAskPriceUtils.pvClueAskPriceShow("3|1412001|108|216|203716|301691",
										"" + seriesId, specId,"" + specId, 0, "0", "0");
							}else{
								PVClueAskPriceUtils.pvClueAskPriceShow("3|1412033|492|0|203351|300921",
										"" + seriesId, specId,"" + specId, 0, "0", "0");
							}
							break;
						case 2:
							if(UserHelper.isLogin() && UserHelper.getUser() != null){
								PVClueAskPriceUtils.pvClueAskPriceShow("3|1412001|108|216|204210|302433",
										"" + seriesId, specId,"" + specId, 0, "0", "0");
							}else{
								PVClueAskPriceUtils.pvClueAskPriceShow("3|1412001|108|216|204202|302425",
										"" + seriesId, specId,"" + specId, 0, "0", "0");
							}
							break;
					}
				}else{
					if(UserHelper.isLogin() && UserHelper.getUser() != null){
						PVClueAskPriceUtils.pvClueAskPriceShow("3|1412001|108|216|203716|301691",
								"" + seriesId, specId,"" + specId, 0, "0", "0");
					}else{
						PVClueAskPriceUtils.pvClueAskPriceShow("3|1412033|492|0|203351|300921",
								"" + seriesId, specId,"" + specId, 0, "0", "0");
					}
				}
				// Sent for every non-empty mode-2 list after the style-specific events.
				PVClueAskPriceUtils.pvClueAskPriceShow("3|1412001|108|216|203985|302207",
						"" + seriesId, specId,"" + specId, 0, "0", "0");
			}
			recorder = true;
		}
	}

	// 加载数据
	public void loadSaleList(final boolean isShowLoading, final boolean isReadCache, final boolean isAddCache){
		// 品牌、车系、车型为这些值时都等同于0，标识的是获取的数据范围是全部
		if ("-1000".equals(brandId) || "-2000".equals(brandId) || "-3".equals(brandId)) {
			brandId = "0";
		}
		if ("-1000".equals(seriesId)) {
			seriesId = "0";
		}
		if ("-1000".equals(specId)) {
			specId = "0";
		}
		if (TextUtils.isEmpty(provinceId)) {
			provinceId = "0";
		}
		if (TextUtils.isEmpty(cityId)) {
			cityId = "0";
		}

		// A reload always restarts from page 1; loadMoreSaleList then asks for page + 1.
		page = 1; //每次重新加载的时候应该改成第一页
		if (isShowLoading) {
			// Message 4 goes to the inherited handler only when a visible loading state is wanted;
			// the silent reload after a location fix skips it.
			_handler.sendEmptyMessage(4);
		}
		mSaleServant = new SaleServant(mSaleRankFrom, provinceId, cityId,
				orderId, brandId, seriesId, specId, levelId, priceMinId, priceMaxId
				, page, PAGE_SIZE, mLatitude, mLongitude, isReadCache, isAddCache);
		mSaleServant.getSaleList(new ResponseListener<SaleInfoEntity>() {
			@Override
			public void onReceiveData(SaleInfoEntity saleInfo, EDataFrom dataFrom, Object tag) {
				// The response can arrive after the fragment is detached; returning early avoids
				// touching its views and callbacks.
				if (!isAdded()) {
					return;
				}
				saleInfoEntity = saleInfo;
				if (saleInfoEntity != null && saleInfoEntity.getSaleList() != null) {
					List<SaleSpecEntity> tempList = saleInfoEntity.getSaleList().resourceList;
					// The totals are set before onRefreshListDataComplete, because it compares
					// page with totalPage to choose the footer.
					totalNum = saleInfoEntity.getSaleList().Total;
					totalPage = saleInfoEntity.getSaleList().pageCount;
					_handler.sendEmptyMessage(5);

					onRefreshListDataComplete(tempList);
					// An empty result hides the ad and sends message 3; a non-empty one shows the
					// ad, with isReadCache telling the ad hook whether data came from a cache
					// read.
					if (tempList.size() == 0) {
						hideAD(isReadCache);
						_handler.sendEmptyMessage(3);
					} else {
						showAD(isReadCache);
					}

					onLoadComplate(tempList);
				} else {
					hideAD(isReadCache);
					_handler.sendEmptyMessage(3);
					onLoadComplate(Collections.emptyList());
				}
				// The refresh indicator is stopped on both success paths.
				mRefreshableListView.onRefreshComplete();
			}
			
			@Override
			public void onFailure(AHError error, Object target) {
				super.onFailure(error, target);
				if (!isAdded())
					return;
				// On failure the refresh indicator stops, showErrorLayout picks a tip or the error
				// layout, and the ad state is refreshed.
				mRefreshableListView.onRefreshComplete();
				showErrorLayout();
				notifyADState();
			}
			
		});
	}

	private void loadMoreSaleList()
	{
		mSaleServant = new SaleServant(mSaleRankFrom, provinceId, cityId,
				orderId, brandId, seriesId, specId, levelId, priceMinId, priceMaxId
				, page + 1, PAGE_SIZE, mLatitude, mLongitude, false, false);
		mSaleServant.getSaleList(new ResponseListener<SaleInfoEntity>() {
			@Override
			public void onReceiveData(SaleInfoEntity saleInfo, EDataFrom dataFrom, Object tag) {
				// Also checks isRemoving and isDetached, since load-more responses can arrive
				// during teardown.
				if (!isAdded() || isRemoving() || isDetached()) {
					return;
				}
				if (saleInfo != null && saleInfo.getSaleList() != null) {
					onLoadMoreListDataComplete(saleInfo.getSaleList().resourceList);
				}
				mRefreshableListView.onLoadMoreComplete();
			}
			@Override
			public void onFailure(AHError error, Object target) {
				super.onFailure(error, target);
				if (!isAdded())
					return;
				mRefreshableListView.onLoadMoreComplete();
				showErrorLayout();
			}
		});
	}

	
	public void onRefreshListDataComplete(List tempList){
		// Returns silently when the activity is gone, the view was destroyed (saleList null) or no
		// list was given.
		if(getActivity()== null || getActivity().isFinishing() || saleList == null || tempList == null) 
			return;
        if (tempList.size() > 0) {
        	// The existing list is cleared and refilled rather than reassigned, so the adapter
        	// given saleList through setList keeps seeing the same object.
        	saleList.clear();
    		saleList.addAll(tempList);

			if (getUserVisibleHint() && !recorder){
				showCluePv(saleList);
			}

    		// page is 1 here: with totalPage 3 the footer shows; with totalPage 1 or 0 it is
    		// hidden.
    		if(page >= totalPage){
        		mRefreshableListView.showFooter(false);
        	}else{
        		mRefreshableListView.showFooter(true);
        	}
    		mSaleAdapter.setList(saleList);
    		mSaleAdapter.setBrandId(brandId);
    		// Scrolls back to the top after each fresh page 1.
    		mRefreshableListView.setSelection(0);
        } else {
        	// An empty result clears the list, redraws the adapter and sends message 3.
        	saleList.clear();
        	mSaleAdapter.notifyDataSetChanged();
        	_handler.sendEmptyMessage(3);
        }
        // Clears the inherited auto-refresh PV flag after any completed refresh.
        if (isAutoRefreshPv) {
            isAutoRefreshPv = false;
        }
	}
	public void onLoadMoreListDataComplete(List tempList){
		if(getActivity()== null || getActivity().isFinishing() || saleList == null || tempList == null) 
			return;
		// An empty page changes nothing. Otherwise page advances: from page 1 with totalPage 2,
		// twenty new items make page 2 and hide the footer.
		if (tempList.size() > 0){
			page += 1;
			saleList.addAll(tempList);
			if(mSaleRankFrom == 1){
				// In mode 1 recorder is cleared so exposure is reported for just the newly
				// appended items.
				recorder = false;
				showCluePv(tempList);
			}
			if(page >= totalPage){
				mRefreshableListView.showFooter(false);
			}else{
				mRefreshableListView.showFooter(true);
			}
			mSaleAdapter.notifyDataSetChanged();
		}
    }
	
	public void showErrorLayout(){
		// With rows on screen, a two-second network-error tip keeps the list visible; with none,
		// message 1 shows the error state. Requires initView to have built the adapter.
		if(mSaleAdapter.getCount() > 0){
			TipViewController.showTip(mRefreshableListView, getContext().getResources().getString(R.string.network_error_info), 2000);
		}else{
			_handler.sendEmptyMessage(1);
		}
	}
	
	protected void addPV()
	{
		// Ends the running page PV before beginning a new one, so each refresh counts as a new
		// page view.
		endPagePV();
		beginPagePV();
	}

	/**
	 * 下拉刷新监听器
	 */
	private RefreshableView.OnRefreshListener mOnRefreshListener = new RefreshableView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Without network, the refresh indicator is stopped at once and the error is shown;
            // otherwise the subclass performs the reload through loadDatas(true).
            if (!NetUtil.CheckNetState()) {
                mRefreshableListView.onRefreshComplete();
                showErrorLayout();
            } else {
                if(isOpenPv){
                    addPV();
                }
                
                loadDatas(true);
            }
        }

        @Override
        public void onLoadMore() {
            // Load-more follows the same network check, stopping the load-more indicator instead
            // of the refresh indicator.
            if (!NetUtil.CheckNetState()) {
                mRefreshableListView.onLoadMoreComplete();
                showErrorLayout();
            } else {
                if(isOpenPv){
                    addPV();
                }
                onLoadMoreNotify();
                loadMoreSaleList();
            }
        }
    };

	@Override
	public void onStop() {
		super.onStop();
		// Location is stopped and released each time the fragment stops.
		locationStop();
		locationRelease();
	}
	protected void locationStop() {
		if(ahLocationClient != null){
			ahLocationClient.locationStop();
		}
	}
	
	protected void locationRelease() {
		if(ahLocationClient != null){
			ahLocationClient.locationRelease();
		}
	}

	/**
	 * Builds a low-accuracy client on first use, then starts a request.
	 */
	private void location() {
		if(ahLocationClient == null){
			AHLocationConfig.Builder builder = new AHLocationConfig.Builder();
			builder.hightAccuracy(false);
			ahLocationClient = new AHLocationClient(builder.build());
		}
		startLocating();
	}
	
    /**
     * Does nothing until location() has created the client.
     */
    public void startLocating() {
        if(ahLocationClient != null){
        	ahLocationClient.locationRequest(new IAHLocationListener() {
				
				@Override
				public void onLocationSuccess(AHLocation location) {
					onAHLocationSuccess(location);
				}
				
				@Override
				public void onLocationError(int errorcode, String errorMessage) {
					onAHLocationError();
				}
			});
        }
    }

	private void onAHLocationSuccess(AHLocation location){
		// A result counts only with a non-null BD location; otherwise the error path runs. On
		// success the coordinates are updated, a city switch may be offered, page 1 reloads
		// silently with cache writing, distance display is enabled and locating stops.
		if(location != null && location.getBdLocation() != null){
			mLatitude = location.getBdLocation().getLatitude();
			mLongitude = location.getBdLocation().getLongitude();
			switchCity(location.getCityName());
			loadSaleList(false,false,true);
			if(mSaleAdapter != null){
				mSaleAdapter.setDistanceGone(true);
			}
			locationStop();	//定位到后，就停止了定位
		}else{
			onAHLocationError();
        }
	}
	
	private void onAHLocationError(){
		// Zeroed coordinates tell the following requests there is no position.
		mLatitude = 0;
		mLongitude = 0;
		if(mSaleAdapter != null){
			mSaleAdapter.setDistanceGone(false);
		}
		locationStop();
	}
	/**切换城市*/
    private void switchCity(final String cityName){
        // Prompts only when the located name does not contain the current city name. The SpHelper
        // flag is checked first and set right after the dialog is shown, whatever the user picks.
        if(!TextUtils.isEmpty(cityName)){
        	if(!SpHelper.getIsSwitchLocationFlag() && getActivity() != null)
            {
            	if(!cityName.contains(LocationHelper.getInstance().getCurrentCityName())){
                	ViewUtils.showDialogPrompt(getActivity(), "提示", "当前城市与定位城市不一样,是否选择定位城市?", "取消", "确定", new ViewUtils.PromptListener() {
    					@Override
    					public void onClick(ViewUtils.CLICK_LISTENER clickType) {
    						switch (clickType) {
    						// On confirm, finds a city whose name is a prefix of the located name,
    						// for example located "北京市" matches city "北京". The break leaves only
    						// the inner city loop, so the remaining provinces are still scanned.
    						case RITHT:
    							for(ProvinceEntity provinceEntity : provinceList){
    	        	    			List<CityEntity> cityListTemp = provinceEntity.getCityList();
    	        	    			for(CityEntity cityEntity : cityListTemp){
    	        	    				if(cityName.startsWith(cityEntity.getName())){
    	                   		    		// Acts only when a chosen city id is set (greater than
    	                   		    		// 0) and differs from the match. It then updates
    	                   		    		// LocationHelper, cityId and the ads, and reloads page
    	                   		    		// 1.
    	                   		    		if((LocationHelperWrapper.getChoseCityId() > 0) && (LocationHelperWrapper.getChoseCityId() != Integer.parseInt(cityEntity.getId()))){
    	            			    			String chooseProvinceId = provinceEntity.getId();
    	            			    			LocationHelper.getInstance().setChoseCityId(cityEntity.getId());
    	                                        LocationHelper.getInstance().setChoseCityName(cityEntity.getName());
    	                                        LocationHelper.getInstance().setChoseProvinceId(chooseProvinceId);
    	            			    			cityId = "" + LocationHelperWrapper.getChoseCityId();
    	            			    			
    	            			    			notifyADCity(cityId);
    	            			    			doReload(true); 
    	                   		    		}
    	                   		    		break;
    	        	    				}
    	        	    			}
    	        	    		}
    							break;
    						default:
    							break;
    						}
    					}
                		
                	});

                	SpHelper.setIsSwitchedLocationFlag(true);
                }
            }
        }
    }
	@Override
	public void onDestroyView() {
		// Lists are cleared and nulled before super, so any late callback sees null and returns
		// early through its guards.
		if (saleList != null) {
			saleList.clear();
			saleList = null;
		}
		
		if (provinceList != null) {
			provinceList.clear();
			provinceList = null;
		}
		
		// Releases the latest list and area requests and destroys the drawer handler while the
		// views still exist.
		RequestUtil.releaseRequest(mSaleServant);
		RequestUtil.releaseRequest(mAreaServant);

		if (mFloatInquiryHandler != null) {
			mFloatInquiryHandler.onDestroy();
		}
		
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page PVs follow the user-visible hint, so hidden pages in a pager do not record time.
		if (getUserVisibleHint()) {
			beginPagePV();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		if (getUserVisibleHint()) {
			endPagePV();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void onSkinChangedFragment() {
	}

	@Override
	public View getScrollableView() {
		return mRefreshableListView;
	}

	public boolean isOpenDrawer() {
		// Reports false until initView has built the handler.
		return mFloatInquiryHandler == null ? false : mFloatInquiryHandler.isOpenDrawer();
	}

	public void closeDrawer() {
		if (mFloatInquiryHandler != null) {
			mFloatInquiryHandler.closeDrawer();
		}
	}

}
