/*
 * Shows a paged list of discounted car specs that the user narrows by area, brand, price, level
 * and sort order, with an optional advert row merged into the same list. Filter state lives in
 * string and int fields that onCreate fills from saved state, fragment arguments or the current
 * location; the filter handlers, error actions and pickers mostly go through doReload, which
 * requests the advert and the area list and then page 1 through loadSaleList. Network replies land
 * in the shared temp field, and onRefreshListDataComplete or onLoadMoreListDataComplete copy it
 * into saleList and the SaleAdapter. saleRankFrom picks the layout: 0 shows the five-item sliding
 * filter bar with adverts and advert page views, any other value shows a sort tab bar instead.
 * ResponseSync collects the list reply and the advert reply and decides from both whether the
 * advert row is shown.
 */
package com.calbedor.main.car.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.advertlib.business.pv.ADPVOnInfoStream;
import com.calbedor.advertlib.business.request.SaleRankingAdvertServant;
import com.calbedor.advertlib.business.request.bean.SaleRankingAdvertEntity;
import com.calbedor.advertlib.common.pv.ADPVPushManager;
import com.calbedor.advertlib.common.util.AdvertAHSchemaParser;
import com.calbedor.advertlib.common.util.AdvertDevice;
import com.calbedor.commonlib.view.alert.AHCustomSnackbar;
import com.calbedor.commonlib.view.expandableview.AHAbstractExpandView;
import com.calbedor.commonlib.view.expandableview.AHSlidingFilterView;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.commonlib.view.tabbar.AHBaseSlidingTabBar;
import com.calbedor.commonlib.view.tabbar.AHSlidingTabBar;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.LocationProvinceActivity;
import com.calbedor.main.car.activitys.SaleSubActivity;
import com.calbedor.main.car.activitys.SaleSubMapActivity;
import com.calbedor.main.car.activitys.SelectBrandActivity;
import com.calbedor.main.car.adapter.SaleAdapter;
import com.calbedor.main.car.adapter.SaleRankingAdvertAdapter;
import com.calbedor.main.car.bean.CityEntity;
import com.calbedor.main.car.bean.ProvinceEntity;
import com.calbedor.main.car.bean.SaleDealerEntity;
import com.calbedor.main.car.bean.SaleInfoEntity;
import com.calbedor.main.car.bean.SaleSpecEntity;
import com.calbedor.main.car.common.location.AreaServant;
import com.calbedor.main.car.servant.SaleRankingOptionsServant;
import com.calbedor.main.car.servant.SaleServant;
import com.calbedor.main.car.storage.CarAppConfigDb;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.util.ViewUtils;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.view.AHButtonFilterView;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.constant.DataCache;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.map.AHLocation;
import com.calbedor.mainlib.common.map.AHMapLocationFactory;
import com.calbedor.mainlib.common.map.IAHMapLocation;
import com.calbedor.mainlib.common.map.ILocationOKListener;
import com.calbedor.mainlib.common.net.ServantUtils;
import com.calbedor.mainlib.common.util.DeviceHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.common.view.dropdownselector.AHSingleDropDownSelectorWindow;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.List;

/**
 * 降价页面
 */
public class SaleRankingFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	/**
	 * Intent extra key that onCreate reads from the host activity into saleRankFrom.
	 */
	public static final String	SALE_RANK_FROM	= "SALE_RANK_FROM";
	/**
	 * Stays -1 only until onCreate runs; a missing extra then gives 0. 0 selects the filter-bar
	 * layout with adverts, any other value the sort tab bar, and 2 also shows chooseBrandName as a
	 * fixed label above the list.
	 */
	public int					saleRankFrom	= -1;
	/**
	 * Total count from the latest page-1 response.
	 */
	public int					totalNum;
	/**
	 * Page count from the latest page-1 response; each footer decision compares page with it, and
	 * onLoadMore sends no request once page has reached it.
	 */
	public int					totalPage;
	static final String TAG = "SaleRankingFragment" ;
	
    /**
     * 请求数据
     */
    AreaServant           mAreaServant;
    /**
     * Kept so onDestroy can release the options request.
     */
    SaleRankingOptionsServant mSaleRankingOptionsServant;
    /**
     * Replaced by every page-1 and load-more request, so the release calls in onDestroyView and
     * onDestroy reach only the most recent one.
     */
    SaleServant mSaleServant ;
    
    /** 传入的是否对应车系或车型页 */
    public static final String ARG_FROM     = "bundle_arg_from";
    /**
     * Last page-1 response body; its sale list, total and page count are copied into temp,
     * totalNum and totalPage.
     */
    private SaleInfoEntity     saleInfoEntity;

    /**
     * Rows from the latest response, shared between the network callbacks and the completion
     * methods; null or empty means the reply had no rows. loadMoreSaleList sets it to null before
     * reading, so a failed or empty next page adds nothing.
     */
    public List temp         = null;
    /** 当前页 */
    public int  page         = 1;
    /** 每页数量 */
    public int  PAGE_SIZE    = 20;

    /**
     * Pull-to-refresh list; its adapter is pAdvertAdapter, which wraps saleAdapter.
     */
    private AHRefreshableListView   mRefreshableListView;
    private SaleAdapter saleAdapter;

    /**
     * Cleared at the end of each page-1 completion.
     */
    protected boolean isAutoRefreshPv = false;

    /**
     * 数据集合
     */
    private ArrayList<SaleSpecEntity> saleList    = new ArrayList<SaleSpecEntity>();
    /**
     * Filled from cache by getProvinceList when empty; switchCity searches it for the located
     * city. Set to null in onDestroyView.
     */
    private List<ProvinceEntity> provinceList = new ArrayList<ProvinceEntity>();

    /**
     * Label for the chosen area; goes on filter item 0 or on the title option button depending on
     * saleRankFrom.
     */
    private String                   locationName   = "";
    /**
     * Ids are strings sent as they are to SaleServant, and "0" means no restriction; loadSaleList
     * turns empty area ids and the listed brand, series and spec sentinel values back into "0"
     * before each request.
     */
    private String                   provinceId     = "0";
    private String                   cityId         = "0";
    /**
     * Name shown on the brand filter item; in the series or spec entry the series name replaces
     * the brand name here.
     */
    private String                   chooseBrandName= "";
    private String                   brandId        = "0";
    private String                   seriesId       = "0";
    private String                   specId         = "0";
    /**
     * 0 means all levels, and the level item then shows its placeholder label.
     */
    private int                      levelId        = 0;
    private String                   levelName      = "";
 // 报价格
    private int                      priceMinId    = 0;
    private int                      priceMaxId    = 0;
    private String                   priceName     = "";

    /**
     * Sort id sent with every list request; "7" is used until a sort is chosen, while a restore
     * without the key gives "0".
     */
    private String                   orderId        = "7";
    /**
     * Name of the chosen sort; empty means none was picked yet, which initBaseUI treats as the
     * first visit.
     */
    private String                   orderName      = "";

    /**
     * Set true once a location fix succeeds; saved and restored with the instance state.
     */
    private boolean					 locationOk     = false;
    
    /**
     * Name of the screen that opened this one, from ARG_FROM; "SeriesOverViewFragment" and
     * "SpecMainActivity" switch the analytics keys, the page-view parameters and the title-bar
     * buttons.
     */
    private String                   from           = "";
    /**
     * Read in onCreate and sent as "userid" in every page-view parameter set.
     */
    private int					     userId			= 0;
    /**
     * When true, reloads and load-mores end the current page view and begin a new one with fresh
     * parameters.
     */
    private boolean 				isOpenPv		= true;
    
    /**
     * Root inflated in onCreateView; fillStaticUIData looks up every child view through it.
     */
    private View mainView;
	/**
	 * Made visible only when saleRankFrom is 2.
	 */
	private AHButtonFilterView sale_spec_name;
	/**
	 * Sort options from the "buyorder" config; a tab position indexes straight into it.
	 */
	private ArrayList<ChooseEntity> mMenuList;
	/**
	 * Used instead of the filter bar when saleRankFrom is not 0.
	 */
	private AHSlidingTabBar sale_ranking_check_tab;
	/**
	 * Title views belong to the host activity and are looked up only when saleRankFrom is not 0;
	 * otherwise they stay null.
	 */
	private TextView tvTitleRight;
	private TextView tvTitleOption;
	
	 /**
	  * Holds the five-item filter bar and also anchors the dropdown window.
	  */
	 private RelativeLayout rankingFilter2Layout;
	 /**
     * 多条件筛选
     */
    private AHSlidingFilterView compositeExpandView;
    /** 多条件筛选 **/
    private AHSingleDropDownSelectorWindow singleDropDownSelectorWindow;
    /**
     * Options for the price, level and sort dropdowns from CarAppConfigDb; the checked flag on
     * each entry marks the current choice.
     */
    private List<ChooseEntity> priceDrawerList;// 价格
    private List<ChooseEntity> levelDrawerList;// 级别
    private List<ChooseEntity> orderDrawerList;// 排序

    /**
     * Labels for filter items 0 to 4; initcompositeExpandView reads them, so they must be set
     * before the bar is built.
     */
    private String mCity = "城市";
    private String mBrand = "品牌";
    private String mPrice = "价格";
    private String mlevel = "级别";
    private String mOrder = "排序";

	/**
	 * City id sent with advert requests; it changes only when the user picks an area or accepts
	 * the located city, so it stays "0" until then.
	 */
	private String advertUserChoseCityId="0";

    /**
     * Pull-down reloads page 1; pull-up requests the next page only while page is below totalPage,
     * so with page 3 of 3 it just hides the footer and sends nothing.
     */
    private RefreshableView.OnRefreshListener mOnRefreshListener = new RefreshableView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            onRefreshListData();
        }

        @Override
        public void onLoadMore() {
            if (page >= totalPage) {
                mRefreshableListView.showFooter(false);
            } else {
                mRefreshableListView.showFooter(true);
                onLoadMoreListData();
            }
        }
    };
	
	/**
	 * Picks the starting filters from one source: saved state first, else arguments, else the
	 * current location for a plain entry. It then takes cached coordinates or starts a fresh fix,
	 * and sends the options request.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		userId = UmsAnalytics.getUserId();
		// getIntExtra defaults to 0, so a missing extra selects the filter-bar layout.
		saleRankFrom = getActivity().getIntent().getIntExtra(SALE_RANK_FROM, 0);
		if (saleRankFrom != 0) {
			tvTitleRight = (TextView)getActivity().findViewById(R.id.salesub_main_share);
			tvTitleOption = (TextView)getActivity().findViewById(R.id.salesub_main_loc);
		}
		LogUtil.d(TAG,"saleRankFrom:"+saleRankFrom);
        // On restore the city comes from DataCache rather than the bundle, because
        // onSaveInstanceState stores neither cityId nor locationName.
        if (savedInstanceState != null) {
            provinceId = savedInstanceState.getString("provinceId") == null ? "0" : savedInstanceState
                    .getString("provinceId");
            cityId = DataCache.getMycityid() + "";
            locationName    = DataCache.getMycityname();
            chooseBrandName    = savedInstanceState.getString("chooseBrandName") == null ? "" : savedInstanceState
                    .getString("chooseBrandName");
            brandId         = savedInstanceState.getString("brandId") == null ? "0" : savedInstanceState
                    .getString("brandId");
            seriesId        = savedInstanceState.getString("seriesId") == null ? "0" : savedInstanceState
                    .getString("seriesId");
            specId          = savedInstanceState.getString("specId") == null ? "0" : savedInstanceState
                    .getString("specId");
            levelId         = savedInstanceState.getInt("levelId",0);
            levelName        = savedInstanceState.getString("levelName") == null ? "" : savedInstanceState
                    .getString("levelName");
            priceName        = savedInstanceState.getString("priceName") == null ? "" : savedInstanceState
                    .getString("priceName");
            priceMinId        = savedInstanceState.getInt("priceMinId",0);
            priceMaxId        = savedInstanceState.getInt("priceMaxId",0);
            // Unlike the field default "7", a restore without the key falls back to "0".
            orderId        = savedInstanceState.getString("orderId") == null ? "0" : savedInstanceState.getString("orderId");
            orderName        = savedInstanceState.getString("orderName") == null ? "" : savedInstanceState
                    .getString("orderName");
            from        = savedInstanceState.getString("from") == null ? "" : savedInstanceState.getString("from");
            // The title buttons belong to the host activity, so the listeners are attached again
            // after recreation.
            if ("SeriesOverViewFragment".equals(from) || "SpecMainActivity".equals(from)) {
                tvTitleOption.setOnClickListener(mOnClickListener);
                tvTitleRight.setOnClickListener(mOnClickListener);
            }
            locationOk  = savedInstanceState.getBoolean("locationOk", false);
            // getDouble returns 0.0 for a missing key, the same value a failed fix leaves.
            mLatitude    = savedInstanceState.getDouble("latitude");
            mLongitude   = savedInstanceState.getDouble("longitude");
        } else if (getArguments() != null) {
            from        = getArguments().getString(ARG_FROM);
            // Series or spec entry: empty ids become "0", and a non-empty series name replaces the
            // brand name as the shown label.
            if ("SeriesOverViewFragment".equals(from) || "SpecMainActivity".equals(from)) {
            	brandId = TextUtils.isEmpty(getArguments().getString("brand_id"))?"0":getArguments().getString("brand_id");
            	seriesId   = TextUtils.isEmpty(getArguments().getString("series_id"))?"0":getArguments().getString("series_id");
            	specId   = TextUtils.isEmpty(getArguments().getString("spec_id"))?"0":getArguments().getString("spec_id");
            	chooseBrandName = getArguments().getString("brand_name");
                String seriesName  = getArguments().getString("series_name");
                if (!TextUtils.isEmpty(seriesName)) {
                	chooseBrandName = seriesName;
                }
                // A missing city_id becomes "0" here; only a present but empty one reaches the
                // fallback below.
                cityId = getArguments().getString("city_id") == null ? "0"
                        : getArguments().getString("city_id");
                locationName    = getArguments().getString("city_name") == null ? "" : getArguments()
                        .getString("city_name");
                // Falls back to the cached city id and name.
                if (TextUtils.isEmpty(cityId)) {
					 cityId = DataCache.getMycityid() + "";
					 locationName  = DataCache.getMycityname();
				}
            	// Shows the city on the option button and a "地图" button on the right; both share
            	// mOnClickListener.
            	tvTitleOption.setVisibility(View.VISIBLE);
            	tvTitleOption.setText(locationName);
                tvTitleRight.setVisibility(View.VISIBLE);
                tvTitleRight.setText("地图");
                tvTitleRight.setBackgroundDrawable(null);
                tvTitleOption.setOnClickListener(mOnClickListener);
                tvTitleRight.setOnClickListener(mOnClickListener);
            } else {
            	// Plain entry: area comes from the current location, and the filter bar later
            	// shows the city name.
            	cityId     = LocationHelper.getInstance().getCurrentCityId();
                provinceId = LocationHelper.getInstance().getCurrentProvinceId();
                locationName    = LocationHelper.getInstance().getCurrentCityName();
            }
            
        
        }
        // Cached coordinates are used only when both are non-empty; otherwise a fresh fix is
        // requested, and its listener reloads the list when it arrives. A non-numeric string would
        // make Double.valueOf throw.
        String longitude = LocationHelper.getInstance().getCurrentLongitude();
		String latitude = LocationHelper.getInstance().getCurrentLatitude();
		if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
			mLatitude    = Double.valueOf(latitude);
	        mLongitude   = Double.valueOf(longitude);
		} else {
			location();
		}
        loadSaleRankingOptions();
       
    }
	
	
	/**
	 * Handles the two title-bar buttons, the city picker and the dealer map.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 switch (v.getId()) {
				case R.id.salesub_main_loc:
					if ("SeriesOverViewFragment".equals(from)) {
						UMengHelper.addUMengCount("v440_series_sale","车系降价-城市");
					} else if ("SpecMainActivity".equals(from)) {
						UMengHelper.addUMengCount("v440_spec_sale", "车型降价-城市");
					}
					// The picker result returns to this fragment through onActivityResult with
					// REQUEST_CODE_LOCATION, and locating starts at the same time.
					SpHelper.setIsSwitchedFlag(true);
					LocationProvinceActivity.invoke(getActivity(), SaleRankingFragment.this,true, true,false, false);
					startLocating();
					break;
				case R.id.salesub_main_share:
					if ("SeriesOverViewFragment".equals(from)) {
						UMengHelper.addUMengCount("v440_series_sale","车系降价-地图");
					} else if ("SpecMainActivity".equals(from)) {
						UMengHelper.addUMengCount("v440_spec_sale", "车型降价-地图");
					}
					// One dealer per loaded row, in list order; empty when saleList is null or has
					// no rows.
					ArrayList<SaleDealerEntity> dealerList = new ArrayList<SaleDealerEntity>();

					if (saleList != null) {
						if (saleList.size() > 0) {
							for (int i = 0; i < saleList.size(); i++) {
								SaleSpecEntity item = saleList.get(i);
								dealerList.add(item.getDealer());
							}
						}
					}
					Intent locIntent = new Intent(getActivity(),
							SaleSubMapActivity.class);
					// The map screen receives pageTo 2 along with the dealer list.
					locIntent.putExtra("pageTo", 2);
					locIntent.putExtra("dealerList", dealerList);
					getActivity().startActivity(locIntent);
					break;
				}
			
		}
	};

    /**
     * Public no-argument constructor so the framework can recreate the fragment after process
     * death.
     */
    public SaleRankingFragment(){ }
    
	
    /**
     * Inflates the layout without attaching it to container and sets the two BaseFragment flags
     * before returning the root.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
    	
    	LogUtil.d(TAG,"onCreateView start  :  "+System.currentTimeMillis());
    	
    	super.onCreateView(inflater, container, savedInstanceState);
    	mainView = inflater.inflate(R.layout.sale_ranking, null);
        isShowErrorLayout = true;
        openThread = false;
        
        LogUtil.d(TAG,"onCreateView end  :  "+System.currentTimeMillis());
        
        return mainView;
    }

   
    /**
     * Loads the first page once the host activity exists. With saleRankFrom 0 the advert and area
     * list load first; offline, the list reads from cache, online it skips the cache read; both
     * store to cache. Other modes neither read nor store cache.
     */
    @Override
    // 设置基本元素
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears rows left from an earlier view so the completion methods do not reuse them.
        temp = null;
        if (saleRankFrom == 0) {
		loadloadSaleListAndAD();
			if (!NetUtil.CheckNetState()) {
				loadSaleList(true,true,true);
			} else {
				loadSaleList(true,false,true);
			}
		} else {
			loadSaleList(true,false,false);
		}
    }

    /**
     * 共有静态属性
     */
    public static final int    PAGE_SIZE_20   = 20;

    /**
     * Only filters and coordinates are saved; the city is rebuilt from DataCache in onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	LogUtil.d(TAG,"onSaveInstanceState start  :  "+System.currentTimeMillis());
        outState.putString("provinceId", provinceId);
        outState.putString("chooseBrandName", chooseBrandName);
        outState.putString("brandId", brandId);
        outState.putString("seriesId", seriesId);
        outState.putString("specId", specId);
        outState.putInt("levelId", levelId);
        outState.putString("levelName", levelName);
        
        outState.putInt("priceMinId", priceMinId);
        outState.putInt("priceMaxId", priceMaxId);
        outState.putString("priceName", priceName);
        
        outState.putString("orderId", orderId);
        outState.putString("orderName", orderName);
        
        outState.putString("from", from);
        outState.putBoolean("locationOk", locationOk);
        
        outState.putDouble("latitude", mLatitude);
        outState.putDouble("longitude", mLongitude);
        super.onSaveInstanceState(outState);
        
        LogUtil.d(TAG,"onSaveInstanceState end  :  "+System.currentTimeMillis());
    }
  
    /**
     * 经纬度
     */
    private double             mLatitude;
    private double             mLongitude;
    /**
     * 定位
     */
    private void location() {
    	// The location instance is keyed by this fragment's hash code, and startLocating and
    	// onStop use the same key, so all three reach one instance. On error the coordinates drop
    	// to 0; on success they are stored, a city switch may be offered, updates stop and page 1
    	// reloads without a spinner.
    	final IAHMapLocation iahMapLocation = AHMapLocationFactory.getLocationInstance(String.valueOf(SaleRankingFragment.this.hashCode()), true,PluginContext.getInstance().getContext());
        iahMapLocation.initLocation(new ILocationOKListener() {
            @Override
            public void onError(AHLocation location) {
                mLatitude = 0;
                mLongitude = 0;
                if (saleAdapter != null) {
                    saleAdapter.setDistanceGone(false);
                }
                iahMapLocation.locationStop();
               
            }

            @SuppressLint("NewApi")
            @Override
            public void onComplete(AHLocation location) {
            	locationOk = true;
                mLatitude = location.getLatitude();
                mLongitude = location.getLongitude();
                switchCity(location.getCity());
                iahMapLocation.locationStop();
                // Reloads without the spinner, from the network only, and stores the result to
                // cache.
                loadSaleList(false,false,true);
                if (saleAdapter != null) {
                    saleAdapter.setDistanceGone(true);
                }
            }
        });
        startLocating();
    }
    
    /**
     * Clears and nulls both lists; the completion methods return early on a null saleList, so late
     * replies after this do nothing. The advert request is cancelled and the area and list
     * requests released.
     */
    @Override
    public void onDestroyView() {
        if (saleList != null) {
            saleList.clear();
            saleList = null;
        }

        if (provinceList != null) {
            provinceList.clear();
            provinceList = null;
        }
        if(pAdvertServant != null){
        	pAdvertServant.cancel();
        	pAdvertServant = null;
        }
        RequestUtil.releaseRequest(mAreaServant);
        RequestUtil.releaseRequest(mSaleServant);
        super.onDestroyView();
    }

    /**
     * Releases the location instance under the same hash-code key used by location and
     * startLocating.
     */
    @Override
	public void onStop() {
		super.onStop();
		IAHMapLocation iahMapLocation = AHMapLocationFactory.getLocationInstance(String.valueOf(SaleRankingFragment.this.hashCode()), false,PluginContext.getInstance().getContext()); 
		if (iahMapLocation != null) {
			iahMapLocation.locationRelease();
		}
	}

    
    /**
     * Acts only for a non-empty name, an attached fragment and a user not yet prompted. If the
     * cached location city id is at least 1 and the located name contains the cached name, they
     * count as the same city and nothing happens.
     */
    private void switchCity(final String cityName) {
        if (!TextUtils.isEmpty(cityName) && !SpHelper.getIsSwitchLocationFlag() && getActivity() != null) {
            if (DataCache.getLocationCityid() >= 1 && cityName.contains(DataCache.getLocationCityName())) {
                return;
            }
            ViewUtils.showDialogPrompt(getActivity(), "提示", "当前城市与定位城市不一样,是否选择定位城市?", "取消", "确定",
                    new ViewUtils.PromptListener() {
                        @Override
                        public void onClick(ViewUtils.CLICK_LISTENER whick) {
                            switch (whick) {
                                case RITHT:
                                    // Picks the first city whose name is a prefix of the located
                                    // name, stores it in DataCache and as the advert city, then
                                    // reloads; the break leaves only the inner loop.
                                    for (ProvinceEntity provinceEntity : provinceList) {
                                        List<CityEntity> cityList = provinceEntity.getCityList();
                                        for (CityEntity cityEntity : cityList) {
                                            if (cityName.startsWith(cityEntity.getName())) {
                                                DataCache.setLocationCityName(cityEntity.getName());
                                                DataCache.setLocationCityid(Integer.parseInt(cityEntity.getId()));
                                                cityId = DataCache.getLocationCityid() + "";
                                                advertUserChoseCityId = cityId;
                                                doReload(true);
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
            // Set as soon as the dialog shows, whatever the user picks, so the prompt appears once
            // until a manual area choice resets the flag.
            SpHelper.setIsSwitchedLocationFlag(true);
        }
    }
    
    /**
     * Requests a fix on the shared instance with high accuracy turned off; results go to the
     * listener that location() registered, if any.
     */
    private void startLocating() {
		final IAHMapLocation iahMapLocation = AHMapLocationFactory.getLocationInstance(String.valueOf(SaleRankingFragment.this.hashCode()),true,PluginContext.getInstance().getContext());
		iahMapLocation.setHightAccuracyMode(false);
		iahMapLocation.locationRequest();
	}
    
    /**
     * Loads only when the list is null or empty, using the cache-only read policy; a null reply
     * leaves the current list as it is.
     */
    private void getProvinceList() {
        if (provinceList == null || provinceList.size() == 0) {
        	mAreaServant = new AreaServant(AHBaseServant.ReadCachePolicy.ReadCacheOnly, false);
        	mAreaServant.getAreaData(new ResponseListener<List<ProvinceEntity>>() {
				
				@Override
				public void onReceiveData(List<ProvinceEntity> data, EDataFrom dataFrom, Object tag) {
					if (data != null) {
                        provinceList = data;
                    }
				}
			});
        }

    }


    protected AHErrorLayout getErrorLayout() {
        return mErrorLayout;
    }

    /**
     * Binds the views, picks the layout by saleRankFrom, and builds the adapter chain SaleAdapter,
     * then SaleRankingAdvertAdapter, then the list. Both error-layout actions reload with a page
     * view.
     */
    @Override
    public void fillStaticUIData() {
        sale_spec_name = (AHButtonFilterView) mainView.findViewById(R.id.sale_spec_name);

        mErrorLayout = (AHErrorLayout) mainView.findViewById(R.id.sale_ranking_errorlayout);
        mErrorLayout.setNoDataContent("当前地区暂无降价活动");
        mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
			
			@Override
			public void onNoDataStatusAction(View v) {
				doReload(true);
			}
			
			@Override
			public void onFailStatusAction(View v) {
				doReload(true);
			}
		});
        
        rankingFilter2Layout = (RelativeLayout) mainView.findViewById(R.id.sale_ranking_filter2_layout);
        compositeExpandView = (AHSlidingFilterView) mainView.findViewById(R.id.sale_ranking_filter2);
        // Dismissing the dropdown collapses the bar so no item stays marked as expanded.
        singleDropDownSelectorWindow = new AHSingleDropDownSelectorWindow(getActivity(), rankingFilter2Layout);
        
        singleDropDownSelectorWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                if(compositeExpandView != null){
                	compositeExpandView.collapseAll();
                }
            }
        });
        // The window receives the full screen height in pixels.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        singleDropDownSelectorWindow.setHostFrameHeight(dm.heightPixels);

        sale_ranking_check_tab = (AHSlidingTabBar) mainView.findViewById(R.id.car_sort_AHSlidingTabBar);
        if (saleRankFrom == 0) {
        	sale_ranking_check_tab.setVisibility(View.GONE);
			rankingFilter2Layout.setVisibility(View.VISIBLE);
			initBuildFilter();
		} else {
			rankingFilter2Layout.setVisibility(View.GONE);
			sale_ranking_check_tab.setVisibility(View.VISIBLE);
			initBuildBtnFilter();
			if (saleRankFrom == 2) {
				// A single disabled tab with nothing checked (-1) shows the chosen name.
				String[] specName = { chooseBrandName };
				sale_spec_name.setVisibility(View.VISIBLE);
				sale_spec_name.setCheckPosition(-1);
				sale_spec_name.setTabContent(specName);
				sale_spec_name.setTabGravity(Gravity.LEFT);
				sale_spec_name.setViewEnabled(0, false);
			}
		}
        // 下拉刷新
        mRefreshableListView = (AHRefreshableListView) mainView.findViewById(R.id.sale_ranking_pullview);
        // Order matters: pAdvertAdapter wraps saleAdapter, and pResponseSync needs pAdvertAdapter
        // and the page-view stream, which a field initializer has already built.
        saleAdapter = new SaleAdapter(getActivity(), from,brandId,saleRankFrom);
        pAdvertAdapter = new SaleRankingAdvertAdapter(saleAdapter, getActivity());
        pResponseSync = new ResponseSync(pADPVSaleRanking,pAdvertAdapter);
        mRefreshableListView.setAdapter(pAdvertAdapter);
        mRefreshableListView.setOnRefreshListener(mOnRefreshListener);
        mRefreshableListView.setOnItemClickListener(this);
        mRefreshableListView.setOnScrollListener(new ListScrollListener());
        mRefreshableListView.setDivider(null);
        if (saleRankFrom == 0) {
        	// In the filter layout the area is read again from the current location here,
        	// replacing any restored or argument city, and item 0 shows the city name or the "城市"
        	// placeholder.
        	cityId     = LocationHelper.getInstance().getCurrentCityId();
            provinceId = LocationHelper.getInstance().getCurrentProvinceId();
            locationName    = LocationHelper.getInstance().getCurrentCityName();
            mCity = !TextUtils.isEmpty(locationName) ? locationName : "城市";
        	AHAbstractExpandView.ExpandMenuItem menuItem = new AHAbstractExpandView.ExpandMenuItem();
             menuItem.menuId = 0;
             menuItem.menuContent = mCity;
             menuItem.isExpanded = false;
             compositeExpandView.updateItem(0, menuItem);
		}
        // Builds page-view parameters for the current filters before the first page view.
        savePV();
        changedSkin();
    }
    

	/**
	 * A null config leaves the tab bar without tabs.
	 */
	private void initBuildBtnFilter() {
		mMenuList = CarAppConfigDb.getInstance().getConfig("buyorder", 4);
		if (mMenuList != null) {
			List<String> tabTitles = new ArrayList<String>();
			String[] mTitles = new String[mMenuList.size()];
			for (int i = 0; i < mMenuList.size(); i++) {
				mTitles[i] = mMenuList.get(i).getName();
				tabTitles.add(mMenuList.get(i).getName());
			}
			initTabLayout(tabTitles);
		}
	}
    
    
    
    /**
     * A tab click looks up the entry at the same position, makes its sid the sort id, logs it and
     * reloads page 1 with a page view; positions outside mMenuList are ignored.
     */
    private void initTabLayout(List<String> tabTitles) {
		sale_ranking_check_tab.setIsCenterMode(true);
		sale_ranking_check_tab.setShouldExpand(true);
		sale_ranking_check_tab.setTextTabs(tabTitles);
		// tabbar选中事件
		sale_ranking_check_tab.setOnItemClickListener(
				new AHBaseSlidingTabBar.OnItemClickListener() {
					@Override
					public void onItemClick(int position, View view,
							ViewGroup tabbar) {
						LogUtil.d(TAG,"position" + position);
						if (mMenuList != null
								&& mMenuList.size() > 0
								&& position < mMenuList.size()) {
							ChooseEntity chooseEntity = mMenuList.get(position);
							orderId = chooseEntity.getSid();
							String name = chooseEntity.getName();
							callFilterPv(name);
							doReload(true);
						}
					}
				});
	}

	/**
	 * 筛选UMeng统计
	 * @param name
	 */
	private void callFilterPv(String name) {
		// Records one counter per sort name and entry screen; the key follows from, and a name
		// outside the five listed records nothing.
		if ("综合排序".equals(name)) {
			if ("SeriesOverViewFragment".equals(from)) {
				UMengHelper.addUMengCount("v440_series_sale","车系降价-综合排序");
			} else if ("SpecMainActivity".equals(from)) {
				UMengHelper.addUMengCount("v440_spec_sale", "车型降价-综合排序");
			} else {
				UMengHelper.addUMengCount("v400_sale","车系降价-综合排序");
			}
		} else if ("价格低".equals(name)) {
			if ("SeriesOverViewFragment".equals(from)) {
				UMengHelper.addUMengCount("v440_series_sale","车系降价-价格低");
			} else if ("SpecMainActivity".equals(from)) {
				UMengHelper.addUMengCount("v440_spec_sale", "车型降价-价格低");
			} else {
				UMengHelper.addUMengCount("v400_sale","车系降价-价格低");
			}
		} else if ("销量多".equals(name)) {
			if ("SeriesOverViewFragment".equals(from)) {
				UMengHelper.addUMengCount("v440_series_sale","车系降价-销量多");
			} else if ("SpecMainActivity".equals(from)) {
				UMengHelper.addUMengCount("v440_spec_sale", "车型降价-销量多");
			} else {
				UMengHelper.addUMengCount("v400_sale","车系降价-销量多");
			}
		} else if ("降幅大".equals(name)) {
			if ("SeriesOverViewFragment".equals(from)) {
				UMengHelper.addUMengCount("v440_series_sale","车系降价-降幅大");
			} else if ("SpecMainActivity".equals(from)) {
				UMengHelper.addUMengCount("v440_spec_sale", "车型降价-降幅大");
			} else {
				UMengHelper.addUMengCount("v400_sale","车系降价-降幅大");
			}
		} else if ("距离近".equals(name)) {
			if ("SeriesOverViewFragment".equals(from)) {
				UMengHelper.addUMengCount("v440_series_sale","车系降价-距离近");
			} else if ("SpecMainActivity".equals(from)) {
				UMengHelper.addUMengCount("v440_spec_sale", "车型降价-距离近");
			} else {
				UMengHelper.addUMengCount("v400_sale","车系降价-距离近");
			}
		}
		
	}
    
    
    
    /**
     * Used only in the filter-bar layout.
     */
    private void initBuildFilter() {
        initBaseUI();

    }

	/**
	 * For the price, level and sort lists, marks the option whose name matches the saved name as
	 * checked, or the first option when no name is saved. It then builds the five-item bar and
	 * installs the item and dropdown handlers.
	 */
	private void initBaseUI() {
		// 价格
		priceDrawerList = CarAppConfigDb.getInstance().getConfig("price", 4);
		if (saleRankFrom == 0) {
			// Both bounds 0 means any price, so the placeholder label stays.
			if (priceMinId == 0 && priceMaxId == 0) {
	            mPrice = "价格";
	        } else {
	            mPrice= priceName;
	        }
		}
		
		if (priceDrawerList != null && priceDrawerList.size() > 0) {
			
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
		
		// 级别
		levelDrawerList = CarAppConfigDb.getInstance().getConfig("level", 4);
		mlevel = !TextUtils.isEmpty(levelName) ? levelName : "级别";
		mBrand = !TextUtils.isEmpty(chooseBrandName) ? chooseBrandName : "品牌";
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
		
		// 排序
		orderDrawerList = CarAppConfigDb.getInstance().getConfig("buyorder", 4);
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
		//是否第一次判断
		if (TextUtils.isEmpty(orderName)) {
			if (isMenuVisable()) {
				if("SeriesOverViewFragment".equals(from)) {
					UMengHelper.addUMengCount("v440_series_sale","车系降价-降幅最高");
				}else if("SpecMainActivity".equals(from)) {
					UMengHelper.addUMengCount("v440_spec_sale", "车型降价-降幅最高");
				}
			}
			
		}
		
		// The bar is built from the mCity to mOrder labels, so those must be final by this point.
		compositeExpandView.setMenuList(initcompositeExpandView(), true);
        compositeExpandView.collapseAll();
        
		// Items 0 and 1 open a picker activity and are set back to collapsed at once; items 2 to 4
		// fill the dropdown with their list and stay expanded until a pick or a dismiss. The first
		// argument of show returns as type in the dropdown click handler.
		compositeExpandView.setOnItemStateChangedClickListener(new AHSlidingFilterView.OnItemStateChangedClickListener() {
			
			@Override
			public void onItemStateChange(int position, AHAbstractExpandView.ExpandMenuItem menuItem) {
				switch (position) {
				case 0:// 地区
					UMengHelper.addUMengCount("v400_sale", "降价-降价-地区");
					LocationProvinceActivity.invoke(getActivity(), SaleRankingFragment.this,true, true,false, false);
					// The area picker result returns through onActivityResult with
					// REQUEST_CODE_LOCATION.
					compositeExpandView.changeItemState(0, false);
					break;
				case 1:// 品牌
					if ("SeriesOverViewFragment".equals(from)) {
						UMengHelper.addUMengCount("v440_series_sale", "车系降价-品牌");
					} else if ("SpecMainActivity".equals(from)) {
						UMengHelper.addUMengCount("v440_spec_sale", "车型降价-品牌");
					} else {
						UMengHelper.addUMengCount("v400_sale", "降价-降价-品牌");
					}
					Intent intent = new Intent(getActivity(),SelectBrandActivity.class);
					// onActivityResult handles REQUEST_SELECTBRAND_RESULT as the brand choice.
					startActivityForResult(intent,SelectBrandActivity.REQUEST_SELECTBRAND_RESULT);
					compositeExpandView.changeItemState(1, false);
					break;
				case 2:// 价格
					if ("SeriesOverViewFragment".equals(from)) {
						UMengHelper.addUMengCount("v440_series_sale", "车系降价-价格");
					} else if ("SpecMainActivity".equals(from)) {
						UMengHelper.addUMengCount("v440_spec_sale", "车型降价-价格");
					} else {
						UMengHelper.addUMengCount("v400_sale", "降价-降价-价格");
					}
					singleDropDownSelectorWindow.setDataList(priceDrawerList);
					singleDropDownSelectorWindow.show(2,0,1);
					compositeExpandView.changeItemState(2, true);
					break;
				case 3:// 级别
					if ("SeriesOverViewFragment".equals(from)) {
						UMengHelper.addUMengCount("v440_series_sale", "车系降价-级别");
					} else if ("SpecMainActivity".equals(from)) {
						UMengHelper.addUMengCount("v440_spec_sale", "车型降价-级别");
					} else {
						UMengHelper.addUMengCount("v400_sale", "降价-降价-级别");
					}
					singleDropDownSelectorWindow.setDataList(levelDrawerList);
					singleDropDownSelectorWindow.show(3,0,1);
					compositeExpandView.changeItemState(3, true);
					break;
				case 4://排序
					if ("SeriesOverViewFragment".equals(from)) {
						UMengHelper.addUMengCount("v440_series_sale", "车系降价-排序");
					} else if ("SpecMainActivity".equals(from)) {
						UMengHelper.addUMengCount("v440_spec_sale", "车型降价-排序");
					} else {
						UMengHelper.addUMengCount("v400_sale", "降价-降价-排序");
					}
					singleDropDownSelectorWindow.setDataList(orderDrawerList);
					singleDropDownSelectorWindow.show(4,0,1);
					compositeExpandView.changeItemState(4, true);
					break;

				default:
					break;
				}
			}
		});

		// type is the filter index, 2 price, 3 level, 4 sort. After any pick the window closes,
		// the bar collapses and page 1 reloads with a page view.
		singleDropDownSelectorWindow.setOnItemClickListener(new AHSingleDropDownSelectorWindow.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int type,
					int position, long id) {
				switch (type) {
				case 2:
		    		priceName = priceDrawerList.get(position).getName();
		    		// A sid "10|15" gives min 10 and max 15; a sid that does not split into two
		    		// parts leaves the bounds and checks as they were, though priceName still
		    		// changes and the list still reloads. A non-numeric part would make parseInt
		    		// throw.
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
		    			for (ChooseEntity chooseEntity : priceDrawerList) {
		    				chooseEntity.setChecked(false);
		    			}
	    				priceDrawerList.get(position).setChecked(true);
		    		}
					break;
				case 3:
					levelName = levelDrawerList.get(position).getName();
					String levelBy = levelDrawerList.get(position).getSid();
					// The level sid is parsed as an int; 0 shows the placeholder label.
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
					for (ChooseEntity chooseEntity : levelDrawerList) {
						chooseEntity.setChecked(false);
					}
					levelDrawerList.get(position).setChecked(true);
					break;
				case 4:
					orderName = orderDrawerList.get(position).getName();
					// orderId stays a string for the request and is parsed to int only to choose
					// the analytics event; ids other than 0, 1, 30 and 31 log nothing more.
					orderId = orderDrawerList.get(position).getSid();
					
					if ("降幅大".equals(orderName)) {
						UMengHelper.addUMengCount("v400_sale",
								"降价-降价-排序-降幅大");
					} else if ("销量多".equals(orderName)) {
						UMengHelper.addUMengCount("v400_sale", "降价-降价-排序-销量多");
					} else if ("价格低".equals(orderName)) {
						UMengHelper.addUMengCount("v400_sale", "降价-降价-排序-价格低");
					} else if ("距离近".equals(orderName)) {
						UMengHelper.addUMengCount("v400_sale", "降价-降价-排序-距离近");
					}
					switch (Integer.parseInt(orderId)) {
						case 0:
							if ("SeriesOverViewFragment".equals(from)) {
								UMengHelper.addUMengCount("v440_series_sale","车系降价-降幅最高");
							}else if ("SpecMainActivity".equals(from)) {
								UMengHelper.addUMengCount("v440_spec_sale", "车型降价-降幅最高");
							} else {
								UMengHelper.addUMengCount("v400_sale","降价-降价-降幅最高");
							}
							break;
						case 1:
							if ("SeriesOverViewFragment".equals(from)) {
								UMengHelper.addUMengCount("v440_series_sale","车系降价-关注最高");
							}else if ("SpecMainActivity".equals(from)) {
								UMengHelper.addUMengCount("v440_spec_sale", "车型降价-关注最高");
							} else {
								UMengHelper.addUMengCount("v400_sale","降价-降价-关注最高");
							}
							break;
						case 30:
							if ("SeriesOverViewFragment".equals(from)) {
								UMengHelper.addUMengCount("v440_series_sale","车系降价-价格最低");
							}else if ("SpecMainActivity".equals(from)) {
								UMengHelper.addUMengCount("v440_spec_sale", "车型降价-价格最低");
							} else {
							UMengHelper.addUMengCount("v400_sale","降价-降价-价格最低");
							}
							break;
						case 31:
							if ("SeriesOverViewFragment".equals(from)) {
								UMengHelper.addUMengCount("v440_series_sale","车系降价-价格最高");
							}else if ("SpecMainActivity".equals(from)) {
								UMengHelper.addUMengCount("v440_spec_sale", "车型降价-价格最高");
							} else {
								UMengHelper.addUMengCount("v400_sale","降价-降价-价格最高");
							}
							break;
	
						default:
							break;
					}
					
					// Unlike price and level, the sort label always shows the chosen name, even
					// for the first option.
					mOrder = orderName;
					AHAbstractExpandView.ExpandMenuItem menuItem1 = new AHAbstractExpandView.ExpandMenuItem();
					menuItem1.menuId = 4;
					menuItem1.menuContent = mOrder;
					menuItem1.isExpanded = true;
					compositeExpandView.updateItem(4, menuItem1);
					for (ChooseEntity chooseEntity : orderDrawerList) {
			    		chooseEntity.setChecked(false);
			    	}
					orderDrawerList.get(position).setChecked(true);
					break;
				}
				
				singleDropDownSelectorWindow.dismiss();
                compositeExpandView.collapseAll();
				doReload(true);
			}
		});
	}
	
	/**
	 * Index equals menuId: 0 area, 1 brand, 2 price, 3 level, 4 sort. The item handler and every
	 * updateItem call rely on these positions.
	 */
	private List<AHAbstractExpandView.ExpandMenuItem>  initcompositeExpandView() {
        List<AHAbstractExpandView.ExpandMenuItem> compositeList = new ArrayList<AHAbstractExpandView.ExpandMenuItem>(5);
        for (int i = 0; i < 5; i++) {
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
            }
            expandMenuItem.menuContent = title;
            expandMenuItem.menuId = i;
            compositeList.add(expandMenuItem);
        }
        return compositeList;
    }

    /**
     * Uses temp itself as the row list; a null or empty temp sends message 3 in place of 5 and
     * leaves the adapter unchanged.
     */
    public void fillUI() {
        mRefreshableListView.setVisibility(View.VISIBLE);
        if (temp != null && temp.size() > 0) {
            saleList = (ArrayList<SaleSpecEntity>) temp;
            if (page >= totalPage) {
                mRefreshableListView.showFooter(false);
            } else {
                mRefreshableListView.showFooter(true);
            }
            saleAdapter.setList(saleList); 
            _handler.sendEmptyMessage(5);
        } else {
            _handler.sendEmptyMessage(3);
        }
    }

    /**
     * 刷新数据
     */
    private void doReload(boolean isAutoRefresh) {
        // Offline only stops the refresh spinner and shows the error layout when nothing is on
        // screen. Online it begins a page view when isAutoRefresh is true, then requests the
        // advert, the area list and page 1 with the spinner.
        if (!NetUtil.CheckNetState()) {
            mRefreshableListView.onRefreshComplete();
            showErrorLayout();
        }else {
        	if(isOpenPv && isAutoRefresh){
        		addPV();
        	}
        	loadAdvert(pBrandName,levelName,priceName);
        	getProvinceList();
    		loadSaleList(true,false,true);
        }
        
        
    }
    
    /**
     * Shows the error state only when no rows are loaded, so a failed refresh keeps the current
     * rows visible.
     */
    private void showErrorLayout() {
		if (temp == null || temp.size() == 0) {
			_handler.sendEmptyMessage(1);
		}
	}
    
    /**
     * 子类修改皮肤
     */
    public void changedSkin() {
        // Resets the adapter's drawables and redraws the rows.
        mRefreshableListView.setDivider(null);
        if (saleAdapter != null) {
            saleAdapter.resetDrawable();
            saleAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Forwards a skin change to changedSkin.
     */
    public void onSkinChangedFragment() {
        changedSkin();
    }

    // 下拉刷新
    public void onRefreshListData() {
        // Offline shows a 2000 ms tip but still continues; loadloadSaleListAndAD then handles the
        // offline state.
        if (!NetUtil.CheckNetState()) {
            AHCustomSnackbar.createTextTip(getActivity(),
                    getString(R.string.network_error_info),
                    compositeExpandView, 2000);
        }
        loadloadSaleListAndAD();
        // Refresh skips the spinner and the cache read, and stores the result to cache.
        loadSaleList(false,false,true);
        if(isOpenPv){
        	addPV();
        }
    }
    
    /**
     * Offline stops the spinner and may show the error layout; online it requests the advert and
     * the area list but not the sale list.
     */
    public void loadloadSaleListAndAD() {
        if (!NetUtil.CheckNetState()) {
            mRefreshableListView.onRefreshComplete();
            showErrorLayout();
        } else {
        	loadAdvert(pBrandName,levelName,priceName);
			getProvinceList();
        }
    }
    
    /**
     * True when the latest page-1 reply came from a request that read the cache; the completion
     * methods log no analytics then.
     */
    private boolean getmIsCache(){
    	return mIsCache;
    }
    
    private boolean mIsCache = false;
    
    public void setmIsCache(boolean isCache){
    	mIsCache = isCache;
    }

    /**
     * Runs after each page-1 reply and returns early once the activity is gone or onDestroyView
     * has nulled saleList. Rows replace saleList and the view scrolls to the top; an empty reply
     * clears the rows and sends message 3; a null temp leaves the rows unchanged.
     */
    @SuppressLint("NewApi")
	public void onRefreshListDataComplete() {
        if (getActivity() == null || getActivity().isFinishing() || saleList == null) {
            return;
        }
        
        if(temp!=null){
        	
        	 if (temp != null && temp.size() > 0) {
        		 saleList.clear();
                 saleList.addAll(temp);
                 // With page 1 and totalPage 1 the footer hides; with totalPage 3 it shows.
                 if (page >= totalPage) {
                     mRefreshableListView.showFooter(false);
                 } else {
                     mRefreshableListView.showFooter(true);
                 }
                 saleAdapter.setList(saleList);
                 saleAdapter.notifyDataSetChanged();
                 mRefreshableListView.setSelection(0);
                 if (("SeriesOverViewFragment".equals(from)) && !getmIsCache()){
                     if (isMenuVisable()) {
                         UMengHelper.addUMengCount("v440_series_sale","车系降价-有结果页");
                         UMengHelper.addUMengCount("v440_series_sale","车系降价-下拉刷新");
                     }
                 } else if (("SpecMainActivity".equals(from)) && !getmIsCache()){
                     if (isMenuVisable()) {
                         UMengHelper.addUMengCount("v440_spec_sale", "车型降价-有结果页");
                         UMengHelper.addUMengCount("v440_spec_sale", "车型降价-下拉刷新");
                     }
                 } else if (!getmIsCache()) {
                     if (isMenuVisable()) {
                         UMengHelper.addUMengCount("v400_sale", "降价-降价-下拉刷新");
                     }
                 }
             } else {
            	 // An empty reply from the plain entry clears the rows but logs no event.
            	 saleList.clear();
            	 saleAdapter.notifyDataSetChanged();
                 _handler.sendEmptyMessage(3);
                 if (("SeriesOverViewFragment".equals(from)) && !getmIsCache()){
                     if (isMenuVisable()) {
                         UMengHelper.addUMengCount("v440_series_sale", "车系降价-无结果页");
                         UMengHelper.addUMengCount("v440_series_sale", "车系降价-下拉刷新");
                     }
                 } else if (("SpecMainActivity".equals(from)) && !getmIsCache()){
                     if (isMenuVisable()) {
                         UMengHelper.addUMengCount("v440_spec_sale", "车型降价-无结果页");
                         UMengHelper.addUMengCount("v440_spec_sale", "车型降价-下拉刷新");
                     }
                 }
            }
        }
        if(isAutoRefreshPv){
    	isAutoRefreshPv = false;
        }
    }

    /**
     * 加载更多
     */
    public void onLoadMoreListData() {
        // Offline shows a 2000 ms tip and ends the footer spinner without a request.
        if (!NetUtil.CheckNetState()) {
            AHCustomSnackbar.createTextTip(getActivity(),
                    getString(R.string.network_error_info),
                    compositeExpandView, 2000);
            mRefreshableListView.onLoadMoreComplete();
        }else{
        	loadMoreSaleList();
        }
    }

    /**
     * Appends the next page only when it has rows, and page goes up only then, so an empty page is
     * asked for again with the same number. From page 1 of 3, two non-empty replies give page 3
     * and hide the footer.
     */
    public void onLoadMoreListDataComplete() {
        if (getActivity() == null || getActivity().isFinishing() || saleList == null) {
            return;
        }
        if (temp != null && temp.size() > 0) {
        	page++;
            saleList.addAll(temp);
            if (page >= totalPage) {
                mRefreshableListView.showFooter(false);
            } else {
                mRefreshableListView.showFooter(true);
            }
            saleAdapter.notifyDataSetChanged();
            if((!getmIsCache())){
            	if ("SeriesOverViewFragment".equals(from)) {
                	UMengHelper.addUMengCount("v440_series_sale","车系降价-上拉加载");
                } else if ("SpecMainActivity".equals(from)) {
                	UMengHelper.addUMengCount("v440_spec_sale", "车型降价-上拉加载");
                }else{
                	UMengHelper.addUMengCount("v400_sale", "降价-降价-上拉加载");
                }
            }
        }
        
    }

    /**
     * The list holds advert entries mixed with sale rows: an advert opens its URL through the
     * scheme parser, a sale row opens SaleSubActivity with its dealer and spec ids. The click
     * event is logged for sale positions even when the row is null.
     */
    @Override
    //List setOnClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	
    	Object obj = parent.getAdapter().getItem(position);
        if(obj instanceof SaleRankingAdvertEntity){
        	SaleRankingAdvertEntity adEntity = (SaleRankingAdvertEntity)obj;
        	AdvertAHSchemaParser.clickAction(getActivity(), adEntity.adUrl);
        } else {
        	SaleSpecEntity seriesEntity = (SaleSpecEntity) parent.getAdapter().getItem(position);
        	if(seriesEntity!=null){
        		Intent intent = new Intent(getActivity(), SaleSubActivity.class);
        		intent.putExtra("pageTo", 1);
        		intent.putExtra("SALE_INFO_FROM", saleRankFrom);
        		intent.putExtra(ARG_FROM, from);
        		intent.putExtra("dealerid", seriesEntity.getDealer().getDealerId());
        		intent.putExtra("specid", seriesEntity.getSpecId());
        		intent.putExtra("seriesid", seriesEntity.getSeriesId());
        		intent.putExtra("brandid", seriesEntity.getBrandId());
        		intent.putExtra("articleid", seriesEntity.getArticleId());
        		getActivity().startActivity(intent);
        	}
        	if ("SeriesOverViewFragment".equals(from)) {
        		UMengHelper.addUMengCount("v440_series_sale","车系降价-点击进详情");
        	} else if ("SpecMainActivity".equals(from)) {
        		UMengHelper.addUMengCount("v440_spec_sale", "车型降价-点击进详情");
        	} else {
        		UMengHelper.addUMengCount("v400_sale","降价-降价-点击进详情页");
        	}
        }       
	}

    // 请求数据
    private void loadSaleList(boolean isShowLoading,boolean readCache,boolean addCache) {
    	// Sentinel brand, series and spec ids and empty area ids become "0" before the request.
    	if("-1000".equals(brandId) || "-2000".equals(brandId)){
    		brandId = "0";
    	}
        if("-1000".equals(seriesId)){
        	seriesId = "0";
        }
        if("-1000".equals(specId)){
        	specId = "0";
        }
        if (TextUtils.isEmpty(provinceId)) {
			provinceId = "0";
		}
        if (TextUtils.isEmpty(cityId)) {
        	cityId = "0";
		}
        // The request is always for page 1; load-more asks for page + 1 separately.
        page = 1;
        
        if(isShowLoading){
        	// Message 4 is sent before the request when the spinner is wanted.
        	_handler.sendEmptyMessage(4);
        }
        mSaleServant = new SaleServant(saleRankFrom, provinceId, cityId, orderId, brandId, seriesId, specId, levelId, priceMinId, priceMaxId, page, PAGE_SIZE, mLatitude, mLongitude, readCache, addCache);
        mSaleServant.getSaleList(new ResponseListener<SaleInfoEntity>() {
			
			@Override
			public void onReceiveData(SaleInfoEntity data, EDataFrom dataFrom, Object tag) {
				// Replies after the fragment is detached are dropped.
				if (!isAdded()) {
                    return;
                }
                saleInfoEntity = data;
                if(saleInfoEntity!=null && saleInfoEntity.getSaleList()!=null){
                	// Remembers whether this request read the cache, for getmIsCache.
                	setmIsCache(readCache);
                	temp = saleInfoEntity.getSaleList().resourceList;
                	totalNum     = saleInfoEntity.getSaleList().Total;
                	totalPage    = saleInfoEntity.getSaleList().pageCount;
                	_handler.sendEmptyMessage(5);
                	if (temp.size() == 0) {
                		// A success that read the cache does not notify ResponseSync; a failure
                		// always does.
                		if(!readCache){
                			pResponseSync.notifyRequestState(ResponseSync.REQUEST_STATE_NO_DATA);
                		}
        				_handler.sendEmptyMessage(3);
        			}  else {
        				if(!readCache){
        					pResponseSync.notifyRequestState(ResponseSync.REQUEST_STATE_EXIST_DATA);
        				}
        			}
                } else {
                	// A reply without a sale list counts as empty, so temp becomes an empty list
                	// rather than null.
                	temp = new ArrayList<SaleSpecEntity>();
                	if(!readCache){
                		pResponseSync.notifyRequestState(ResponseSync.REQUEST_STATE_NO_DATA);
                	}
                	_handler.sendEmptyMessage(3);
                }
                // Completion runs before the spinner stops, so rows are in place when it hides.
                onRefreshListDataComplete();
                mRefreshableListView.onRefreshComplete();
            }
			
			@Override
			public void onFailure(AHError error, Object tag) {
				super.onFailure(error, tag);
                if (!isAdded()) {
                    return;
                }
                mRefreshableListView.onRefreshComplete();
                showErrorLayout();
                pResponseSync.notifyRequestState(ResponseSync.REQUEST_STATE_ERROR);
			}
		});
        
    
    }

    // 上拉加载
    private void loadMoreSaleList() {
    	// Asks for page + 1 from the network with no cache; page itself changes only in
    	// onLoadMoreListDataComplete.
    	mSaleServant = new SaleServant(saleRankFrom, provinceId, cityId, orderId, brandId, seriesId, specId, levelId, priceMinId, priceMaxId, page + 1, PAGE_SIZE, mLatitude, mLongitude, false, false);
    	mSaleServant.getSaleList(new ResponseListener<SaleInfoEntity>() {
			
			@Override
			public void onReceiveData(SaleInfoEntity data, EDataFrom dataFrom, Object tag) {
				if (!isAdded() || isRemoving() || isDetached()) {
                    return;
                }
				temp = null;
				if (data != null && data.getSaleList() != null) {
					temp = data.getSaleList().resourceList;
				}
                // Each successful load-more also begins a new page view when page views are on.
                if(isOpenPv){
                	addPV();
                }
                onLoadMoreListDataComplete();
                mRefreshableListView.onLoadMoreComplete();
            }
			@Override
			public void onFailure(AHError error, Object tag) {
				super.onFailure(error, tag);
				if (!isAdded()) {
                    return;
                }
                // Clears temp so a failure adds no stale rows, shows the shared error tip and ends
                // the footer spinner.
                temp = null;
                ServantUtils.commmonFailedTips(error);
                mRefreshableListView.onLoadMoreComplete();
			}
		});
        
    }
    
    /**
     * For the plain entry, each time isMenuVisable reports true page views turn on and the visit
     * counter is logged.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
    	super.setMenuVisibility(menuVisible);
    	if (isMenuVisable()) {
			try {
				if (!("SeriesOverViewFragment".equals(from))
						&& !("SpecMainActivity".equals(from))) {
					isOpenPv = true;
					UMengHelper.addUMengCount("v400_sale", "降价-降价");
				}
			} catch (NullPointerException e) {
			}
			
		}
    }

    /**
     * savePV must run first so the new page view carries the current filter parameters.
     */
    private void addPV() {
    	savePV();
    	endCurrentDataBeginPv(mPvParams);
    }
    

    /**
     * Chooses the parameter set by the entry screen: series, spec, or the full filter set.
     */
    private void savePV() {
        if ("SeriesOverViewFragment".equals(from)){
        	createPvParamsFromSeries(seriesId,userId);//车系
        }else if ("SpecMainActivity".equals(from)){
        	createPvParamsFromSpec(seriesId,specId,userId);//车型
        }else{
        	createPvParams();//全国或者地区
        }

    }

    /**
     * Releases the list, area and options requests.
     */
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	RequestUtil.releaseRequest(mSaleServant);
    	RequestUtil.releaseRequest(mAreaServant);
    	RequestUtil.releaseRequest(mSaleRankingOptionsServant);
    }

    /**
     * pIsOnResume false stops the scroll listener from reporting; in the filter layout the advert
     * page view ends and pending records are pushed.
     */
    @Override
    public void onPause() {
    	pIsOnResume = false;
    	if(saleRankFrom == 0){
    	   pADPVSaleRanking.endCurrentPV();
    	   ADPVPushManager.forcePush();
    	}
    	super.onPause();
    }

    /**
     * True between onResume and onPause; ListScrollListener reports only while it holds.
     */
    private boolean pIsOnResume;
    
    /**
     * In the filter layout the advert page view begins before the base resume.
     */
    @Override
    public void onResume() {
    	pIsOnResume = true;
    	if(saleRankFrom == 0){
    		pADPVSaleRanking.beginCurrentPV();
    	}
    	super.onResume();
    }
    
    //车系降价列表
    private void createPvParamsFromSeries(String seriesId,int userId) {
   	   // The third argument of put numbers the parameters from 1 in the order they are added.
   	   CarUmsParam params = new CarUmsParam();
   	   params.put("seriesid",seriesId,1);
   	   params.put("userid",String.valueOf(userId),2);
   	   mPvParams = params;
   	   setPvLabel("car_series_price_list");
   }
       
    
    //车型降价列表
    private void createPvParamsFromSpec(String seriesId,String specId,int userId) {
    	// Same as the series set, with specid inserted as parameter 2.
    	CarUmsParam params = new CarUmsParam();
    	params.put("seriesid",seriesId,1);
    	params.put("specid",specId,2);
    	params.put("userid",String.valueOf(userId),3);
    	mPvParams = params;
    	setPvLabel("car_spec_price_list");
    }
    
    
    
    //降价筛选结果页(全国地区降价)
    private void createPvParams() {
    	// Sends every filter; the price goes as "min-max", so bounds 10 and 15 give "10-15" and
    	// any price gives "0-0".
    	CarUmsParam params = new CarUmsParam();
    	params.put("objectid",brandId,1);
    	params.put("provinceId",provinceId,2);
    	params.put("c_cityId",cityId,3);
    	params.put("l_level",levelId+"",4);
    	params.put("userid",String.valueOf(userId),5);
    	params.put("seriesid",seriesId,6);
    	params.put("specid",specId,7);
    	params.put("map",priceMinId+"-"+priceMaxId,8);
    	mPvParams = params;
    	setPvLabel("sale_homepage_filter_result_page");
        Log.e("UmsAnalytics","brandId="+brandId+"provinceId="+provinceId+
        		"cityId="+cityId+"levelId="+levelId+"userid="+String.valueOf(userId)+
        		"seriesId="+seriesId+
        		"specId="+specId+"priceMaxId="+priceMaxId);
	}

    // 请求筛选条件，
    private void loadSaleRankingOptions() {
    	// Keeps the servant so onDestroy can release it.
    	mSaleRankingOptionsServant = new SaleRankingOptionsServant();
    	mSaleRankingOptionsServant.getSaleRankingOptions(new ResponseListener<String>() {
			
			@Override
			public void onReceiveData(String data, EDataFrom dataFrom, Object tag) {
				
			}
			
		});
	}
    
    
    /**
     * Advert page-view stream, shared with ResponseSync: begun in onResume, ended in onPause, and
     * given the visible row range by ListScrollListener.
     */
    ADPVOnInfoStream pADPVSaleRanking = new ADPVOnInfoStream("降价");
    /**
     * Requests an advert only in the filter layout, sending the filter names, client version,
     * device id, chosen city and current coordinates. Both results reach ResponseSync only while
     * attached; a failure counts as no advert.
     */
    public void loadAdvert(String brandName,String levelName,String price) {
    	if(saleRankFrom == 0){
			pAdvertServant = new SaleRankingAdvertServant();
			pAdvertServant.getAdvertData(brandName,levelName,price,
					AHClientConfig.getInstance().getAhClientVersion(),
	                DeviceHelper.getIMEI(),
	                advertUserChoseCityId,
	                LocationHelper.getInstance().getCurrentLongitude(),
	                LocationHelper.getInstance().getCurrentLatitude(),
	                LocationHelper.getInstance().getCurrentCityId(false),
	                AdvertDevice.getOri(getActivity()),
					new ResponseListener<SaleRankingAdvertEntity>(){
						@Override
						public void onReceiveData(SaleRankingAdvertEntity saleRankingAdvertEntity, EDataFrom eDataFrom,Object tag) {
							if(isAdded()){
								pResponseSync.setAdvertData(saleRankingAdvertEntity);
							}
						}
						@Override
						public void onFailure(AHError error, Object tag) { // 请求失败
							if (isAdded()) {
								pResponseSync.setAdvertData(null);
								super.onFailure(error, tag);
							}
						}
			});
    	}
    }
    
    /**
     * Replaced by each advert request and cancelled in onDestroyView.
     */
    private SaleRankingAdvertServant pAdvertServant;
    private SaleRankingAdvertAdapter pAdvertAdapter;
    /**
     * ResponseSync keeps the list request state and the advert request state; each arrival calls
     * mergeRequest, which shows the advert only when the list has rows, or the list failed while
     * rows were already on screen, and the advert has arrived.
     */
    private ResponseSync pResponseSync;
    /**
     * 同步通知
     */
    private static class ResponseSync{
    	/**
    	 * 请求有数据
    	 */
    	public final static int REQUEST_STATE_EXIST_DATA = 20;
    	/**
    	 * 请求无数据
    	 */
    	public final static int REQUEST_STATE_NO_DATA = 30;
    	/**
    	 * 请求出现错误
    	 */
    	public final static int REQUEST_STATE_ERROR = 40;
    	/**
    	 * 请求还未开始
    	 */
    	private static final int REQUEST_STATE_INIT = 10;
    	private SaleRankingAdvertAdapter pAdvertAdapter;
		/**
		 * Starts at REQUEST_STATE_INIT and returns there once both replies of a round are in.
		 */
		private int requestState = REQUEST_STATE_INIT;
    	private int requestAdvertState = REQUEST_STATE_INIT;
    	/**
    	 * Starts at REQUEST_STATE_EXIST_DATA, so a first failed list still lets the advert show;
    	 * ERROR replies do not change it.
    	 */
    	private int currentUIState = REQUEST_STATE_EXIST_DATA;//页面初始有数据
    	private SaleRankingAdvertEntity advertEntity;
    	private ADPVOnInfoStream pADPVInfStream;
    	public ResponseSync(ADPVOnInfoStream pADPVInfStream,SaleRankingAdvertAdapter pAdvertAdapter){
    		this.pADPVInfStream = pADPVInfStream;
    		this.pAdvertAdapter = pAdvertAdapter;
    	}
    	/**
    	 * A null advert marks the round as having no advert but keeps the last advertEntity.
    	 */
    	public void setAdvertData(SaleRankingAdvertEntity data){
    		if(data == null){
    			requestAdvertState = REQUEST_STATE_NO_DATA;
    		} else {
    			advertEntity = data;
    			requestAdvertState = REQUEST_STATE_EXIST_DATA;
    		}
    		mergeRequest();
    	}
    	public void notifyRequestState(int requestState){
    		this.requestState = requestState;
    		mergeRequest();
    	}
    	/**
    	 * Example: list EXIST arrives while the advert is still INIT, so nothing shows; the advert
    	 * then arrives, the merge shows it and both states reset. If the list says NO_DATA, the
    	 * advert row is removed at once, whatever the advert state.
    	 */
    	public void mergeRequest(){
    		if(requestState == REQUEST_STATE_NO_DATA){
    			pADPVInfStream.endCurrentPV();
    			pADPVInfStream.clearAD();
				pAdvertAdapter.setData(null);
    		}
    		/*
    		 * 1、请求成功，直接显示广告信息
    		 * 2、请求失败，
    		 * 	1）初始失败，不显示广告信息
    		 * 	2）二次失败，延续上次样式
    		 */
    		boolean needRefreshAdvert = false;
    		
    		//请求成功
    		if(requestState == REQUEST_STATE_EXIST_DATA){
    			needRefreshAdvert = true;
    		} else if(requestState == REQUEST_STATE_ERROR){
    			//请求失败，如果初始页面有数据，则使用表头显示数据，否则不需要
    			if(currentUIState==REQUEST_STATE_EXIST_DATA){
    				needRefreshAdvert = true;
    			}
    		}
    		
    		// The stream is cleared and given the advert at position 0 before the adapter receives
    		// it at the same position.
    		if(needRefreshAdvert && requestAdvertState==REQUEST_STATE_EXIST_DATA){
    			pADPVInfStream.endCurrentPV();
    			pADPVInfStream.clearAD();
    			pADPVInfStream.putADEntity(0, advertEntity);
    			SparseArray<SaleRankingAdvertEntity> advertMap = new SparseArray<SaleRankingAdvertEntity>();
    			advertMap.put(0, advertEntity);
    			pAdvertAdapter.setData(advertMap);
			}
    		
    		if(requestState == REQUEST_STATE_NO_DATA){
    			currentUIState = REQUEST_STATE_NO_DATA;
    		} else if(requestState == REQUEST_STATE_EXIST_DATA){
    			currentUIState = REQUEST_STATE_EXIST_DATA;
    		}
    		
    		//两个请求都返回后重置
    		if(requestState != REQUEST_STATE_INIT && requestAdvertState != REQUEST_STATE_INIT){
    			requestAdvertState = REQUEST_STATE_INIT;
    			requestState = REQUEST_STATE_INIT;
    		}
    		
    	}
    }
    /**
     * 请求的广告标识
     */
    private String pBrandName = "";

    /**
     * Handles only RESULT_OK; the brand and area results update the filters and reload without a
     * page view, then savePV refreshes the parameters and super runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK){
        switch (requestCode) {
        //品牌选择
            case SelectBrandActivity.REQUEST_SELECTBRAND_RESULT:
                 brandId = data.getStringExtra("brandid");
                 seriesId = data.getStringExtra("seriesid");
                 specId = data.getStringExtra("specid");
                 chooseBrandName = data.getStringExtra("name");
                 // Brand name sent with later advert requests.
                 pBrandName = data.getStringExtra("brandname");
                 AHAbstractExpandView.ExpandMenuItem menuItem1 = new AHAbstractExpandView.ExpandMenuItem();
                 menuItem1.menuId = 1;
                 menuItem1.isExpanded = false;
                 if ("全部品牌".equals(chooseBrandName)) {
                	 menuItem1.menuContent = "品牌";
				} else {
					menuItem1.menuContent = chooseBrandName;
				}
                 // Reloads before the label updates, and the brand item stays collapsed.
                 doReload(false);
                 compositeExpandView.updateItem(1, menuItem1);
                 break;
                 //地区选择
            case LocationProvinceActivity.REQUEST_CODE_LOCATION:
                // REQUEST_CODE_LOCATION is the area choice. A missing Intent stops here. An entity
                // without an id returns before savePV and super.
                if (data == null) break;
                CityEntity cityEntity = (CityEntity)data.getSerializableExtra("cityEntity");
                if (cityEntity == null || TextUtils.isEmpty(cityEntity.getId())) return;
                int result_cityid = Integer.parseInt(cityEntity.getId());
                AHAbstractExpandView.ExpandMenuItem menuItem = new AHAbstractExpandView.ExpandMenuItem();
                // ALLCOUNTRY_CODE selects nationwide. Both ids become "0" and the label becomes "全国".
                if (result_cityid == LocationProvinceActivity.ALLCOUNTRY_CODE) {//全国地区
                	provinceId = "0";
            		cityId = "0";
            		advertUserChoseCityId = cityId;
                    locationName = "全国";
                    if (saleRankFrom == 0) {
                    	 menuItem.menuId = 0;
         				 menuItem.menuContent = locationName;
         				 menuItem.isExpanded = false;
					} else {
						updateTitleOption(locationName);
					}
                    doReload(false);
                } else { //选择的是城市或者某地规定的地区
                	provinceId = cityEntity.getProvinceId();
                	cityId     = cityEntity.getId();
                	advertUserChoseCityId = cityId;
                	// An entry whose id is "0" but is not the nationwide code shows its display
                	// name; otherwise the city name is shown.
                	if ("0".equals(cityId)) {
                		locationName    = cityEntity.getNameShow();
                		if (saleRankFrom == 0) {
                			 menuItem.menuId = 0;
             				 menuItem.menuContent = locationName;
             				 menuItem.isExpanded = false;
    					} else {
    						updateTitleOption(locationName);
    					}
					} else {
						locationName    = cityEntity.getName();
						if (saleRankFrom == 0) { 
							menuItem.menuId = 0;
	             		    menuItem.menuContent = locationName;
	             		    menuItem.isExpanded = false;
    					} else {
    						updateTitleOption(locationName);
    					}
					}
                	// Clears the prompted flag so switchCity may offer the located city again
                	// after a manual choice.
                	SpHelper.setIsSwitchedLocationFlag(false);
                	doReload(false);
                }
                // menuItem is filled only in the filter layout; other layouts update the title
                // option button instead.
                if (saleRankFrom == 0) {
                	compositeExpandView.updateItem(0, menuItem);
				}
                break;
            default:
                break;
        }
        // Refreshes the page-view parameters for the new filters without beginning a page view.
        savePV();
        super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * The title view is null in the filter layout, so the call then does nothing.
     */
    private void updateTitleOption(String locationName) {
    	if (tvTitleOption != null) {
			tvTitleOption.setText(locationName);
		}
		
	}

	/**
	 * Reports the visible row range to the advert page-view stream while resumed, in the filter
	 * layout only.
	 */
	private class ListScrollListener implements AbsListView.OnScrollListener{
		/**
		 * Last first-visible position reported.
		 */
		public int firstVisibleItem;
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			// With first position 3 and 5 rows visible the range passed is 3 to 8; an empty
			// visible range reports nothing.
			if(saleRankFrom == 0 && visibleItemCount > 0 && pIsOnResume){
				this.firstVisibleItem = firstVisibleItem;
				pADPVSaleRanking.pv(firstVisibleItem,firstVisibleItem+visibleItemCount);
			}
		}
	}
}
