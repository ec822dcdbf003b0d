/*
 * Shows a paged list of car series for one filter choice, built either from a result entity handed
 * in through the arguments or by asking the server for pages of 20. initializeData copies the
 * arguments into fields and rebuilds the page-view params. onViewCreated then renders the given
 * entity or starts the first request. Pull-to-refresh goes back to page 1, and load-more moves to
 * the next page. FilterResponseListener then replaces or extends resultEntity and redraws the
 * adapter. mPageIndex, isFirst and resultEntity are shared between the request methods and that
 * callback, and each request carries only the page, page size, price range, label and sort order.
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
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.servant.MultiFilterCarPriceResultServant;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.List;

public class CarFilterRecommendListFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, RefreshableView.OnRefreshListener{

	public final static String CAR_FILTER_ENTITY = "CAR_FILTER_ENTITY";
	public final static String MIN_PRICE = "MIN_PRICE";
	public final static String MAX_PRICE = "MAX_PRICE";

	public final static String LEVER = "LEVER";
	public final static String CITYID = "CITYID";//国别
	public final static String GEARBOX = "GEARBOX";
	public final static String STRUCT = "STRUCT";
	public final static String OIL = "OIL";
	public final static String CONFIG = "CONFIG";
	public final static String FUEL = "FUEL";
	public final static String BRANDID = "BRANDID";
	public final static String BRANDNAME = "BRANDNAME";
	public final static String DRIV = "DRIV";
	public final static String NUMSEATS = "NUMSEATS";
	public final static String ATTRIBUTE = "ATTRIBUTE";
	public final static String ORDER = "ORDER";
	public final static String CONDITION_NAME = "CONDITION_NAME";
	public final static String FROMTYPE = "fromType";
	public final static String LABEL = "label";
	public final static String LABELNAME = "labelName";

	/*
	 * label
	 * labelName
	 * mip
	 * map
	 * order
	 * 0 表示价格,2表示口碑,1表示热度
	 * */



	private View mDiver_1;
	private AHRefreshableListView mRefreshListView;
	private FilterCarResultEntity resultEntity;
	private Bundle mBundle;
	private CarFilterResultAdapter mAdapter;
	private AHErrorLayout errorLayout;
	private boolean isFirst;

	/**
	 * Page size sent with every request, and also the cut-off for paging: a reply with fewer
	 * series than this turns load-more off.
	 */
	private final int PAGESIZE = 20;
	private int minPrice = 0;
	private int maxPrice = 0;
	private String level = "";
	private String nation = "";
	private String gearbox = "";
	private String struct = "";
	private String displacement = "";
	private String config = "";
	/**
	 * Keeps "2" only until a non-null bundle arrives, because initializeData then assigns whatever
	 * the bundle holds, which is null if the key is missing.
	 */
	private String order = "2";
	private String fuel = "";
	private String brandId = "";
	private String brandName = "";
	private String driv = "";
	private String numseats = "";
	private String attribute = "";
	private String label = "";
	private String labelName = "";
	private String mConditionName;
	/**
	 * JSON of the current entity, or an empty string when a bundle arrives without one.
	 */
	private String saveJson;
	/**
	 * One-based page number, raised before a load-more request and lowered again if that request
	 * fails.
	 */
	private int mPageIndex = 1;

	public CarFilterRecommendListFragment()
	{
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// A bundle set through setmBundle before onCreate wins; the fragment arguments are used
		// only when none was set.
		if (mBundle == null){
			setmBundle(getArguments());
		}
		initializeData(mBundle);
		openThread = false;
	}
	
	public void setmBundle(Bundle mBundle) {
		this.mBundle = mBundle;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Runs on create and again from onDataChanged; with a null bundle the fields keep their old
	 * values, but the page-view params are still rebuilt from them.
	 */
	public void initializeData(Bundle bundle) {
		setmBundle(bundle);
		if (bundle != null) {
			resultEntity = (FilterCarResultEntity) bundle.getSerializable(CAR_FILTER_ENTITY);
			minPrice = bundle.getInt(MIN_PRICE, 0);
			maxPrice = bundle.getInt(MAX_PRICE, 0);
			level = bundle.getString(LEVER);
			nation = bundle.getString(CITYID);
			gearbox = bundle.getString(GEARBOX);
			struct = bundle.getString(STRUCT);
			displacement = bundle.getString(OIL);
			config = bundle.getString(CONFIG);
			fuel = bundle.getString(FUEL);
			brandId = bundle.getString(BRANDID);
			brandName = bundle.getString(BRANDNAME);
			driv = bundle.getString(DRIV);
			numseats = bundle.getString(NUMSEATS);
			order = bundle.getString(ORDER);
			attribute = bundle.getString(ATTRIBUTE);
			mConditionName = bundle.getString(CONDITION_NAME);
			if(!TextUtils.isEmpty(mConditionName)){
				// Slashes in the condition name become commas, so "A/B" is stored as "A,B".
				mConditionName = mConditionName.replace("/",",");
			}
			label = bundle.getString(LABEL);
			labelName = bundle.getString(LABELNAME);
		
			if (resultEntity != null) {
				saveJson = resultEntity.getResultJson();
			} else {
				saveJson = "";
			}
		}
		createPvParamsRecommendList(UmsAnalytics.getUserId(), label, minPrice, maxPrice, order);
		// 友盟统计
		UMengHelper.addUMengCount("v400_car", "找车-条件筛选-进筛选结果页");
	}
	
	/**
	 * Swaps in a new filter on a live fragment: clearing resultEntity first means a bundle without
	 * an entity triggers a fresh page-1 request instead of redrawing the old list.
	 */
	public void onDataChanged(Bundle bundle) {
		if (isAdded()) {
			resultEntity = null;
			initializeData(bundle);
			mPageIndex = 1;
			if (resultEntity == null) {
				isFirst = true;
				errorLayout.setErrorType(4);
				mPageIndex = 1;
				getCarFilterResultDatas(mPageIndex, false);
			} else {
				fillUiData(resultEntity, true);
				mRefreshListView.setSelection(0);
			}
			// Re-enabled because a previous short page may have switched load-more off.
			mRefreshListView.setLoadMoreEnabled(true);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_car_filter_result,container,false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		initListener();
		initData();
	}

	private void initView(View v) {
		mDiver_1 = v.findViewById(R.id.car_filter_result_diver_1);
		mRefreshListView = (AHRefreshableListView) v.findViewById(R.id.car_filter_result_list);
		errorLayout = (AHErrorLayout) v.findViewById(R.id.loadingLayout);
		mAdapter = new CarFilterResultAdapter(getActivity());
		mRefreshListView.setAdapter(mAdapter);
		onSkinChangedFragment();
	}

	/**
	 * With no entity passed in, the error layout is put into type 4 and the current page is
	 * requested; isFirst stays true until data comes back.
	 */
	private void initData() {
		if (resultEntity == null) {
			isFirst = true;
			errorLayout.setErrorType(4);
			getCarFilterResultDatas(mPageIndex, false);
		} else {
			fillUiData(resultEntity, true);
		}
	}

	/**
	 * Load-more appends into the same entity list, so the adapter always receives the whole list,
	 * not just the newest page.
	 */
	private void fillUiData(FilterCarResultEntity resultEntity, boolean iscache) {
		if (resultEntity != null) {
			errorLayout.dismiss();
			// A series count of zero or less shows the no-data message with error type 3 instead
			// of filling the adapter.
			if (resultEntity.getSeriesCount() <= 0) {
				errorLayout.setNoDataContent(getString(R.string.car_filter_no_data));
				errorLayout.setVisibility(View.VISIBLE);
				errorLayout.setErrorType(3);
			} else {
				mAdapter.initData(resultEntity.getList());
			}
		}
	}

	private void initListener() {
		mRefreshListView.setOnItemClickListener(this);
		mRefreshListView.setOnRefreshListener(this);
		errorLayout.setOnLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The retry is a replacing load, not an appending one, at the current page index.
				getCarFilterResultDatas(mPageIndex, false);
			}
		});
		// 车型详细参数查看
		mAdapter.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_car_filter_result_count:
			// Only an Integer tag is read as the adapter position of the tapped series.
			if (v.getTag() instanceof Integer) {
				openSpecDrawer(((Integer) v.getTag()).intValue());
			}
			break;
		default:
			break;
		}
	}
	
	private void openSpecDrawer(int position) {
		SeriesEntity entity = (SeriesEntity) mAdapter.getList().get(position);
		CarFilterResultSpecActivity.invoke(getActivity(), entity);
		// 友盟统计
		UMengHelper.addUMengCount("v400_car", "找车-条件筛选-进筛选结果页-车系点击");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the end of the adapter list are ignored, so no series is opened for
		// them.
		if (mAdapter.getList() != null && position < mAdapter.getList().size()) {
			SeriesEntity seriesEntity = (SeriesEntity) mAdapter.getList().get(position);
			if (seriesEntity != null) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), SeriesMainActivity.class);
				intent.putExtra("seriesentity", seriesEntity);
				startActivity(intent);
				// 友盟统计
				UMengHelper.addUMengCount("v400_car", "找车-筛选结果页-直接进入车系");
			}
		}
	}

	/**
	 * Page 1 with loadMore false makes the reply replace the stored entity; a page view is also
	 * recorded.
	 */
	public void onRefresh() {
		mRefreshListView.setLoadMoreEnabled(true);
		mPageIndex = 1;
		getCarFilterResultDatas(mPageIndex, false);
		addPv();
	}

	/**
	 * If this request fails, the listener lowers the index again, so a failed page 2 leaves
	 * mPageIndex at 1 for the next attempt.
	 */
	public void onLoadMore() {
		mPageIndex = mPageIndex + 1;
		getCarFilterResultDatas(mPageIndex, true);
		addPv();
	}

	MultiFilterCarPriceResultServant mMultiFilterCarPriceResultServant;

	/**
	 * Each call creates a new servant and overwrites the field, so onDestroy releases only the
	 * most recent request.
	 */
	public void getCarFilterResultDatas(final int pageIndex, final boolean loadMore) {
		mMultiFilterCarPriceResultServant = new MultiFilterCarPriceResultServant(pageIndex, PAGESIZE, minPrice, maxPrice, label, order);
		mMultiFilterCarPriceResultServant.getMultiFilterCarResult(new FilterResponseListener(loadMore));
	}

	private boolean checkedShowConditionRestoreBtn() {
		// True when any string filter is non-empty or either price bound is non-zero; false only
		// when every field is empty and both prices are 0.
		return !(TextUtils.isEmpty(level) && TextUtils.isEmpty(nation) && TextUtils.isEmpty(gearbox) && TextUtils.isEmpty(struct) && TextUtils.isEmpty(config) && TextUtils.isEmpty(fuel) && TextUtils.isEmpty(driv) && TextUtils.isEmpty(numseats) && TextUtils.isEmpty(attribute) && TextUtils.isEmpty(displacement) && minPrice == 0 && maxPrice == 0);
	}

	public void onSkinChangedFragment(){
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onStart() {
		// The base onStart runs with page-view logging turned off, and logging is switched back on
		// afterwards.
		setPvEnabled(false);
		super.onStart();
		setPvEnabled(true);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void addPv(){
		createPvParamsRecommendList(UmsAnalytics.getUserId(), label, minPrice, maxPrice, order);
		endCurrentDataBeginPv(mPvParams);
	}

	/**
	 * Builds the params later read by addPv, setMenuVisibility and beginPV. A 0/0 price range is
	 * sent as two empty strings, so "no price limit" is not sent as zeros. The sort order is
	 * shifted into the range 1 to 3: "0" becomes "1", "1" becomes "2" and "2" becomes "3", so the
	 * default "2" is sent as "3". Any other value, including null, is passed through unchanged.
	 */
	private void createPvParamsRecommendList(int userid, String objectid,
										 int mip, int map, String typeid) {
		UmsParams params = new CarUmsParam();

		String tempmip;
		String tempmap;
		if (mip == 0 && map == 0) {
			tempmip = "";
			tempmap = "";
		} else {
			tempmip = String.valueOf(mip);
			tempmap = String.valueOf(map);
		}
		if ("0".equals(typeid)) {// 表示价格
			typeid = "1";// 要求值的取值范围1-3
		} else if ("1".equals(typeid)) {// 表示热度
			typeid = "2";// 要求值的取值范围1-3
		} else if ("2".equals(typeid)) {// 表示口碑
			typeid = "3";// 要求值的取值范围1-3
		}
		params.put("userid", String.valueOf(userid), 1);
		params.put("objectid", objectid, 2);
		params.put("mip", tempmip, 3);
		params.put("map", tempmap, 4);
		params.put("typeid", typeid, 5);
		mPvParams = params;
		setPvLabel("car_car_recommend_list");
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// Each time the menu becomes visible, a page view is recorded with the params as they are
		// at that moment.
		if (menuVisible) {
			addPvForMenuVisible(mPvParams);
		}
	}

	public void beginPV() {
		beginPv(mPvParams);
	}

	public FilterCarResultEntity getResultEntity() {
		return resultEntity;
	}

	// 处理根据条件查询车系列表的请求结果
	public class FilterResponseListener extends ResponseListener<FilterCarResultEntity> {

		/**
		 * Fixed per request: it tells the callback whether to append to the stored entity or
		 * replace it.
		 */
		boolean loadMore;

		public FilterResponseListener(boolean loadmore) {
			loadMore = loadmore;
		}

		@Override
		public void onReceiveData(FilterCarResultEntity result, EDataFrom eDataFrom, Object o) {

			// Replies can arrive after the fragment is detached; views and getString are not
			// touched then.
			if(!isAdded()){
				return;
			}

			mRefreshListView.onRefreshComplete();
			mRefreshListView.onLoadMoreComplete();
			if (result != null) {
				isFirst = false;
				List<SeriesEntity> seriesEntities = result.getList();
				// A full page keeps the footer and paging on; a shorter one ends paging, e.g. 13
				// series on page 3 means no page 4 is asked for.
				if (seriesEntities != null && seriesEntities.size() >= PAGESIZE) {
					mRefreshListView.showFooter(true);
				} else {
					mRefreshListView.showFooter(false);
					mRefreshListView.setLoadMoreEnabled(false);
				}

				// Appends only when this was a load-more and an entity already exists; otherwise
				// the reply becomes the new entity and its JSON is saved.
				if (loadMore && resultEntity != null) {
					if (resultEntity.getList() != null && seriesEntities != null) {
						resultEntity.getList().addAll(seriesEntities);
					}
				} else {
					resultEntity = result;
					saveJson = resultEntity.getResultJson();
				}

				fillUiData(resultEntity, false);
			}
		}

		@Override
		public void onFailure(AHError ahError, Object o) {

			if(!isAdded()){
				return;
			}

			mRefreshListView.onRefreshComplete();
			mRefreshListView.onLoadMoreComplete();
			// The snackbar is shown only when the device is offline and the list already has rows,
			// anchored to the divider for 2000 ms.
			if (!NetUtil.CheckNetState()){
				if ((mAdapter != null) && (mAdapter.getList() != null) && mAdapter.getList().size() > 0) {
					AHCustomSnackbar.createTextTip(getContext().getApplicationContext(), getString(R.string.network_error_info), mDiver_1, 2000);
				}
			}
			if (loadMore) {
				// Undoes the increment from onLoadMore so the same page is asked for again next
				// time.
				mPageIndex--;
			}
			// The full error layout is shown only while no load has succeeded and no entity was passed in.
			// Otherwise the existing list stays on screen.
			if (isFirst) {
				errorLayout.setErrorType(1);
			}
		}
	}

	public void scollToTop() {
		mRefreshListView.setSelection(0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the last request so its callback is not left pending after the fragment is
		// gone.
		RequestUtil.releaseRequest(mMultiFilterCarPriceResultServant);
	}

}
