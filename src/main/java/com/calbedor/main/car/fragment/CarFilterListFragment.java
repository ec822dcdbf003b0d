/*
 * Shows a paged list of car series matching filter criteria passed in the launching intent, with
 * sort buttons and a spec drawer for each series. onCreate copies the criteria into fields.
 * onCreateView builds the list and the sort RadioGroup from the "findorder" config, then either
 * shows a result entity handed in by the intent or starts a reload. Every refresh or load-more
 * goes through getMultiCarFilterResult, whose callback uses pageIndex to route the response to the
 * refresh or load-more handler and then reports a page view. Load-more advances the shared
 * pageIndex and rolls it back on failure.
 */
package com.calbedor.main.car.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.adapter.SeriesFilterAdapter;
import com.calbedor.main.car.bean.FilterCarResultEntity;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.bean.SpecGroupEntity;
import com.calbedor.main.car.servant.CarRequestManager;
import com.calbedor.main.car.storage.CarAppConfigDb;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.view.FilterSpecDrawer;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.webview.util.ToastUtils;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/***
 * Fragment购车-多车型筛选结果页
 */
public class CarFilterListFragment extends BaseFragment {

	public static final String TAG = CarFilterListFragment.class
			.getSimpleName();
	/**
	 * Keys under which onCreate reads the filter criteria from the launching intent.
	 */
	public static final String MIN_PRICE = "MIN_PRICE";
	public static final String MAX_PRICE = "MAX_PRICE";
	public static final String LEVER = "LEVER";
	public static final String CITYID = "CITYID";
	public static final String GEARBOX = "GEARBOX";
	public static final String STRUCT = "STRUCT";
	public static final String OIL = "OIL";
	public static final String CONFIG = "CONFIG";
	public static final String FUEL = "FUEL";
	public static final String DRIV = "DRIV";
	public static final String CAR_FILTER_ENTITY = "CAR_FILTER_ENTITY";
	public static final String BRANDID = "BRANDID";
	public static final String NUMSEATS = "NUMSEATS";
	public static final String FLOWMODE = "FLOWMODE";

	private View mainView;

	private FilterCarResultEntity resultEntity;
	/**
	 * These criteria are sent unchanged with every page request; only order changes, when the sort
	 * buttons are built or checked.
	 */
	private int minPrice = 0;
	private int maxPrice = 0;
	private String level = "";
	private String cityid = "";
	private String gearbox = "";
	private String struct = "";
	private String oil = "";
	private String config = "";
	private int order = 0;
	private String fuel = "";
	private String brandId = "";
	private String driv = "";
	private String numseats = "";
	private String flowmode = "";
	private List<ChooseEntity> orderList;

	/**
	 * 1-based number of the last requested page; the response callback treats 1 as a refresh and
	 * any other value as load-more. pageCount is both the page size requested and the threshold
	 * for showing the load-more footer.
	 */
	private int pageIndex = 1;
	private int pageCount = 20;

	private SeriesFilterAdapter mAdapter;

	private AHRefreshableListView mRefreshableListView;
	private RadioGroup mRadioGroup;
	private AHErrorLayout errorLayout;
	private FilterSpecDrawer specDrawer;

	/**
	 * Set from whether the last page came back full; onLoadMore checks it before requesting
	 * another page, and onRefresh resets it to true.
	 */
	private boolean isCanLoadData = true;// 是否可以加载更多数据
	private int userId = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		userId = UmsAnalytics.getUserId();

		// Missing string extras come back as null and replace the empty-string defaults above.
		Intent intent = getActivity().getIntent();
		resultEntity = (FilterCarResultEntity) intent
				.getSerializableExtra(CAR_FILTER_ENTITY);
		minPrice = intent.getIntExtra(MIN_PRICE, 0);
		maxPrice = intent.getIntExtra(MAX_PRICE, 0);
		level = intent.getStringExtra(LEVER);
		cityid = intent.getStringExtra(CITYID);
		gearbox = intent.getStringExtra(GEARBOX);
		struct = intent.getStringExtra(STRUCT);
		oil = intent.getStringExtra(OIL);
		config = intent.getStringExtra(CONFIG);
		fuel = intent.getStringExtra(FUEL);
		brandId = intent.getStringExtra(BRANDID);
		driv = intent.getStringExtra(DRIV);
		numseats = intent.getStringExtra(NUMSEATS);
		flowmode = intent.getStringExtra(FLOWMODE);

		// order is still 0 here because the sort buttons are built later, in onCreateView, so
		// these first page-view params carry order 0; plusPv rebuilds them after each response.
		createPvParams(minPrice, maxPrice, level, cityid, order, userId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.car_filter_list_frag, null);
		initView(inflater);
		openThread = false;
		return mainView;
	}

	private void initView(LayoutInflater inflater) {

		UMengHelper
				.addUMengCount("v400_car", "找车-条件筛选-进筛选结果页");
		mRadioGroup = (RadioGroup) mainView
				.findViewById(R.id.car_sort_RadioGroup);
		errorLayout = (AHErrorLayout) mainView.findViewById(R.id.loadingLayout);
		errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doReload();
			}
		});
		mRefreshableListView = (AHRefreshableListView) mainView
				.findViewById(R.id.pullview_car);
		mAdapter = new SeriesFilterAdapter(getActivity());
		mRefreshableListView.setAdapter(mAdapter);
		mRefreshableListView.setOnRefreshListener(mOnRefreshListener);
		mRefreshableListView.setDivider(new ColorDrawable(ResUtil.getColor(
				getActivity(), "ahlib_bgcolor04")));
		mRefreshableListView.setDividerHeight(getActivity().getResources()
				.getDimensionPixelOffset(
						R.dimen.ah_common_listview_divider_height));
		mRefreshableListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						SeriesEntity entity = (SeriesEntity) mAdapter.getList().get(position);
						List<SpecGroupEntity> groups = entity.getSpecGroup();
						// Groups each spec list under its group name in insertion order; a
						// repeated name keeps its first position, but its list is replaced by the
						// later group's.
						Map<String, List<QuickIndexBaseEntity>> map = new LinkedHashMap<String, List<QuickIndexBaseEntity>>();
						for (int i = 0; i < groups.size(); i++) {
							List<QuickIndexBaseEntity> tempList = new ArrayList<QuickIndexBaseEntity>();
							SpecGroupEntity group = groups.get(i);
							// The double cast through raw Collection lets the group's items be
							// added as QuickIndexBaseEntity without a compile-time element check.
							tempList.addAll((Collection<? extends QuickIndexBaseEntity>) (Collection) group.getGroups());
							map.put(group.getName(), tempList);
						}

						// The drawer and its overlay are created on the first click; later clicks
						// reuse it and only swap in the clicked series through setSeriesEntity.
						if (specDrawer == null) {
							specDrawer = new FilterSpecDrawer(getActivity(),
									entity);
							specDrawer.initOverlay(getActivity(), mainView);
						}
						specDrawer.setSeriesEntity(entity);
						UMengHelper
								.addUMengCount("v400_car", "找车-条件筛选-进筛选结果页-车系点击");
						specDrawer.displayMap(map);
						specDrawer.openDrawer();
					}
				});

		initCarFilter(inflater);

		// A result entity from the intent is shown directly without a request; otherwise the error
		// layout is shown and doReload starts the list's refresh.
		if (resultEntity != null) {
			resetEntity();
		} else {
			errorLayout.setVisibility(View.VISIBLE);
			errorLayout.setErrorType(4);
			doReload();
		}

		mRadioGroup.setBackgroundColor(ResUtil.getColor(getActivity(),
				"ahlib_bgcolor35"));
	}

	/**
	 * 用传入的筛选结果刷新数据
	 */
	private void resetEntity() {

		List<SeriesEntity> mLists = resultEntity.getList();
		// An empty list shows the no-data message instead of rows; error type 3 is the one paired
		// with that message throughout.
		if (mLists.size() == 0) {
			errorLayout.setVisibility(View.VISIBLE);
			errorLayout.setErrorType(3);
			errorLayout.setNoDataContent("未找到符合条件的车系，请重新筛选");
		} else {
			errorLayout.setVisibility(View.GONE);
			mAdapter.initData(resultEntity.getList());
			// A full page means more may exist: with pageCount 20, 20 rows shows the load-more
			// footer and 13 rows hides it.
			isCanLoadData = mLists.size() >= pageCount ? true : false;
			mRefreshableListView.showFooter(isCanLoadData);
		}
	}

	/**
	 * 报表函数
	 */
	public void plusPv() {
		// Rebuilds the params first so the reported page view carries the current sort order.
		createPvParams(minPrice, maxPrice, level, cityid, order, userId);
		endCurrentDataBeginPv(mPvParams);
	}

	/**
	 * 取PV 回调参数
	 */
	private void createPvParams(int minPrice, int maxPrice, String level,
			String cityid, int order, int userid) {
		// A fresh CarUmsParam replaces mPvParams on each call, so the report reflects the criteria
		// and order at that moment.
		CarUmsParam params = new CarUmsParam();
		params.put("mip", String.valueOf(minPrice), 1);
		params.put("map", String.valueOf(maxPrice), 2);
		params.put("l_level", level, 3);
		params.put("c_country", cityid, 4);
		params.put("o_rankOrder", String.valueOf(order), 5);
		params.put("userid", String.valueOf(userid), 6);
		mPvParams = params;
		setPvLabel("car_filter_car_home_result_page");
	}

	private void initCarFilter(LayoutInflater inflater) {
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(mDisplayMetrics);
		int w = mDisplayMetrics.widthPixels;

		// Sort options come from the stored "findorder" config; each entry's sid becomes its
		// button id and the order value sent with requests.
		orderList = CarAppConfigDb.getInstance().getConfig("findorder", 2);

		// Buttons share the screen width equally: 1080 px with 4 options gives 270 px each.
		int mItemWidth = w / orderList.size();

		for (int i = 0; i < orderList.size(); i++) {
			try {
				// An entry whose sid is not an integer gets no button because the catch skips it,
				// yet it still counts in the width split above.
				int currIndex = Integer.parseInt(orderList.get(i).getSid());
				RadioButton mRadioButton = (RadioButton) inflater.inflate(
						R.layout.item_radiobuttom, null);
				// The first entry becomes the initial order and is checked before the change
				// listener is attached, so this does not trigger a reload.
				if (i == 0) {
					order = currIndex;
					mRadioButton.setChecked(true);
				}
				mRadioButton.setId(currIndex);
				mRadioButton.setText(orderList.get(i).getName());
				ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(
						mItemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
				mRadioGroup.addView(mRadioButton, vlp);
			} catch (NumberFormatException e) {
			}
		}

		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// checkedId is the sid parsed above, so it goes straight into requests as
						// the order value, and doReload restarts loading with it.
						order = checkedId;
						LogUtil.d("JIMMY", "order  :  " + order);
						doReload();
						// Counting events exist only for sids 2, 3 and 4; other sids are not
						// counted here.
						switch (checkedId) {
						case 2:
							UMengHelper.addUMengCount("v400_car",
									"找车-条件筛选-进筛选结果页-关注高");
							break;
						case 3:
							UMengHelper.addUMengCount("v400_car",
									"找车-条件筛选-进筛选结果页-价格高");
							break;
						case 4:
							UMengHelper.addUMengCount("v400_car",
									"找车-条件筛选-进筛选结果页-价格低");
							break;
						default:
							break;
						}
					}
				});
	}

	/**
	 * 注销该 Activity 前的回调
	 */
	public void activityFinish() {
		// Sends back the entity received in onCreate; loaded pages never replace resultEntity, so
		// the caller gets that original result.
		Intent intent = getActivity().getIntent();
		intent.putExtra("carFilterEntity", resultEntity);
		getActivity().setResult(Activity.RESULT_OK, intent);
	}

	/**
	 * 加载更多数据
	 */
	public void onDragLoadMoreData() {
		// pageIndex is advanced before the request so the callback sees a value above 1 and takes
		// the load-more branch; it is rolled back if the request throws.
		pageIndex += 1;
		try {
			getMultiCarFilterResult();
		} catch (ApiException e) {
			e.printStackTrace();
			pageIndex -= 1;
		}
	}

	/**
	 * 加载更多完成回调
	 * 
	 * @param t
	 *            筛选结果
	 * @param isNetConnect
	 *            网络是否链接，无网络加载失败 true：有网络 false：无网络
	 */
	public void onDragLoadMoreDataComplete(FilterCarResultEntity t,
			boolean isNetConnect) {
		if (isNetConnect) {
			if (t == null) {
				ToastUtils.showMessage(getActivity(), "网络正忙，请稍后再试",
						false);
				// Failure rolls pageIndex back so the next load-more asks for the same page again.
				pageIndex -= 1;
			} else {
				List<SeriesEntity> mLists = t.getList();

				// Appends to the existing rows, unlike the refresh path's initData.
				mAdapter.loadMoreData(mLists);
				isCanLoadData = mLists.size() >= pageCount ? true : false;
				mRefreshableListView.showFooter(isCanLoadData);
			}
		} else {
			ToastUtils.showMessage(getActivity(), "当前网络不可用，请检查网络设置",
					false);
			pageIndex -= 1;
		}
	}

	/**
	 * 重新加载数据
	 * 
	 * @return void
	 */
	public void onRefreshListData() {
		// Resetting to 1 makes the callback take the refresh branch, which replaces the adapter
		// data.
		pageIndex = 1;
		try {
			getMultiCarFilterResult();
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	/*** 获取筛选列表数据 */
	private void getMultiCarFilterResult() throws ApiException {
		CarRequestManager.getInstance().getMultiCarFilterResult(getActivity(),
				pageIndex, pageCount, minPrice, maxPrice, level, cityid,
				gearbox, struct, "" + order, config, brandId, fuel, driv,
				numseats, oil, "", flowmode,
				new ResponseListener<FilterCarResultEntity>() {

					@Override
					public void onReceiveData(FilterCarResultEntity data,
							EDataFrom dataFrom, Object tag) {
						// The branch depends on pageIndex being unchanged between request and
						// response; the network state is checked when the response arrives.
						if (pageIndex == 1) {
							onRefreshListDataComplete(data,
									NetUtil.CheckNetState());
							// Ends the refresh indicator and scrolls back to the top so the new
							// first page is visible.
							mRefreshableListView.onRefreshComplete();
							mRefreshableListView.setSelection(0);
						} else {
							onDragLoadMoreDataComplete(data,
									NetUtil.CheckNetState());
						}
						// A page view is reported after every response, including ones with null
						// data.
						plusPv();
					}
				});
	}

	/**
	 * 刷新数据完成回调
	 * 
	 * @param t
	 *            筛选结果
	 * @param isNetConnect
	 *            网络是否链接，无网络加载失败 true：有网络 false：无网络
	 */
	public void onRefreshListDataComplete(FilterCarResultEntity t,
			boolean isNetConnect) {
		if (isNetConnect) {
			if (t == null) {
				ToastUtils.showMessage(getActivity(), "网络正忙，请稍后再试",
						false);
				// The adapter keeps its previous rows; only the error layout's type changes.
				errorLayout.setErrorType(1);
			} else {
				List<SeriesEntity> mLists = t.getList();

				if (mLists.size() == 0) {
					errorLayout.setVisibility(View.VISIBLE);
					errorLayout.setErrorType(3);
					errorLayout.setNoDataContent("未找到符合条件的车系，请重新筛选");
					// An empty first page also disables load-more, so the footer is hidden.
					isCanLoadData = false;
					mRefreshableListView.showFooter(isCanLoadData);
				} else {
					errorLayout.setVisibility(View.GONE);
					mAdapter.initData(mLists);
					isCanLoadData = mLists.size() >= pageCount ? true : false;
					mRefreshableListView.showFooter(isCanLoadData);
				}
			}
		} else {
			errorLayout.setErrorType(1);
			ToastUtils.showMessage(getActivity(), "当前网络不可用，请检查网络设置",
					false);
		}
	}

	/** 重新加载按钮 */
	private void doReload() {
		mRefreshableListView.startRefreshing();
	}

	/** 下拉刷新 */
	private RefreshableView.OnRefreshListener mOnRefreshListener = new RefreshableView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// Load-more is re-enabled before fetching page 1 because the flag still reflects the
			// previous result.
			isCanLoadData = true;
			onRefreshListData();
		}

		@Override
		public void onLoadMore() {
			// After a short last page no request is made; the footer only shows its no-more state.
			if (isCanLoadData) {
				onDragLoadMoreData();
			} else {
				mRefreshableListView.showFooterInfoNoMore();
			}
		}
	};

	public void onSkinChangedFragment() {
		mRadioGroup.setBackgroundColor(ResUtil.getColor(getActivity(),
				"ahlib_bgcolor35"));
	}

	@Override
	public void onDestroy() {
		// orderList is cleared and dropped; initCarFilter reloads it from config if the view is
		// built again.
		if (orderList != null) {
			orderList.clear();
			orderList = null;
		}
		super.onDestroy();
	}
}
