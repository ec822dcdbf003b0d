/*
 * Shows a paged list of second-hand car listings for one series or spec: local results come first
 * from SecondCarQueryServant, then a non-local section from SecondCarNolocalServant once the
 * server reports that local pages are done but other cars exist. Both servants answer through the
 * one mNetResponseListener, which tells their responses apart by comparing MojorKey with each
 * servant's getMojorKey(). refresh() resets selection and paging state and asks for page one, and
 * onLoadMore uses isShowNoLocalCar() to pick which servant gets the next page. The header
 * vNoLocalView holds two tab bars: viewPagerTabBar switches mDataType, and vSlidTabBar picks a
 * city or series whose id is sent as markid. onCreate reads the arguments, and initView must run
 * before refresh because refresh writes to the views.
 */
package com.calbedor.main.car.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.expandableview.AHAbstractExpandView;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.commonlib.view.tabbar.AHBaseSlidingTabBar;
import com.calbedor.commonlib.view.tabbar.AHSlidingTabBar;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.main.car.R;
import com.calbedor.main.car.adapter.SecondCarAdapter;
import com.calbedor.main.car.bean.CityAndSeriesInfoEntity;
import com.calbedor.main.car.bean.ExpandMenuItemEntity;
import com.calbedor.main.car.bean.SecondCarSpecEntity;
import com.calbedor.main.car.servant.SecondCarNolocalServant;
import com.calbedor.main.car.servant.SecondCarQueryServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.NetUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;
import com.calbedor.main.car.util.pv.PVSpecSummaryUtils;
import com.calbedor.main.car.util.pv.SummaryTimeRecorder;
import com.calbedor.main.car.view.lazyviewpager.LazyFragmentPagerAdapter;
import com.calbedor.mainlib.business.view.scrolllayout.BaseScrollFragment;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手车列表
 */

public class SecondCarFragment extends BaseScrollFragment implements RefreshableView.LoadMoreCallback, LazyFragmentPagerAdapter.ILazyLoadFragment {

	/**
	 * Tabs inside vNoLocalView: position 0 selects DATATYPE_CITY and position 1 selects
	 * DATATYPE_SERIES; the second tab exists only when no spec id was given.
	 */
	private AHViewPagerTabBar viewPagerTabBar;
	/**
	 * City or series tabs; their titles are rebuilt from the non-local servant's lists on each
	 * non-local response, so a tab position indexes that list.
	 */
	private AHSlidingTabBar vSlidTabBar;
	// 二手车头部
	private AHSlidingTabBar vSlidFilterView;
	// 二手车头部下面的分割线
	private View vDividerView;
	/**
	 * Pull-to-refresh is disabled in initView, so paging happens only through the load-more
	 * callback.
	 */
	private AHRefreshableListView vListView;
	private AHErrorLayout vErrorLayout;
	private SecondCarAdapter mSecondCarAdapter;
	/**
	 * Set in initView from getActivity() and used as the context for scheme jumps from list and
	 * menu clicks.
	 */
	private  Context mContext;
	/**
	 * Both ids come from the fragment arguments; an empty mSpecId means a series page, which adds
	 * the second header tab and picks the series PV call on item clicks.
	 */
	private String mSeriesId;
	private String mSpecId;
	//mCityId：城市id mSelectCityId：选择的城市id mSelectSeriesId：选择的车系id
	private String mCityId, mSelectCityId, mSelectSeriesId;
	//列表排序方式 默认0
	private int mOrderId = 0;
	//是否加载本地二手车
	private int isLoadMore = 0;
	//是否显示非本地二手车 
	private int isShowOther = 0;
	//"按照外地相同、本地相似显示" DATATYPE=1表示外地相同，DATATYPE=2表示本地相似  默认显示外地相同
	public int mDataType = 1;

	/**
	 * Both servants are created on their first load and released in onDestroy.
	 */
	private SecondCarQueryServant mSecondCarQueryServant;
	private SecondCarNolocalServant mSecondCarNolocalServant;

	/**
	 * Header inflated from second_car_item_2 that holds both non-local tab bars; it is handed to
	 * the adapter at construction.
	 */
	private View vNoLocalView;
	// 记录外地相同、本地相似显示选择城市的下标
	private int mSelectCityPos = 0;
	// 记录外地相同、本地相似显示选择车系的下标
	private int mSelectSeriesPos = 0;
	/**
	 * Last viewPagerTabBar position that was applied, used to put the highlight back when a tab
	 * click is refused for lack of network; refresh resets it to 0.
	 */
	private int erShouLastIndex = 0;

	/**
	 * Paused and resumed around lifecycle, visibility changes and each load-more.
	 */
	private SummaryTimeRecorder mPageTimeRecorder = new SummaryTimeRecorder("6", this);
	/**
	 * 车系二手车
	 */
	private final static int DATATYPE_CITY = 1;
	/**
	 * 同城二手车
	 */
	private final static int DATATYPE_SERIES = 2;

	/**
	 * Row with entitytype 1 that is added once before the first non-local rows; null means it has
	 * not been added in the current refresh cycle.
	 */
	private SecondCarSpecEntity mItem2Entity;

	/**
	 * Row with entitytype 2 shown when the non-local section is empty; it is kept so it can be
	 * deleted from the adapter once rows arrive.
	 */
	private SecondCarSpecEntity mCarSpecEntityNoData;

	public void onSkinChangedFragment() {
	};

	/**
	 * Arguments are read before any view exists, so initView can use mSpecId to decide the header
	 * tabs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle arg = getArguments();
		if (arg != null) {
			mSeriesId = getArguments().getString("seriesid");
			mSpecId = getArguments().getString("specid");
			if(TextUtils.isEmpty(mSpecId)){
				mPageTimeRecorder.setSeriesSummary(false);
			}
		}
		// Read here and again on every refresh, so a city chosen elsewhere takes effect on the
		// next refresh.
		mCityId = getCityId();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_second_car, null);
		// initView must come first because refresh sets selections on the tab bars and the list
		// view.
		initView(rootView);
		initData();
		return rootView;
	}

	private void initData() {
		refresh();
	}

	/**
	 * Resets all list and tab state and starts again from the first local page. mOrderId is not
	 * reset, so a chosen sort order survives.
	 */
	private void refresh() {
		// Re-enabled so that a "no more pages" state left by the previous query does not block
		// paging of the new one.
		vListView.setLoadMoreEnabled(true);
		mCarSpecEntityNoData = null;
		mCityId = getCityId();
		mItem2Entity = null;
		mDataType = DATATYPE_CITY;
		// -1 means no city or series tab has been picked yet; markid stays empty until the user
		// taps one.
		mSelectCityPos = -1;
		mSelectSeriesPos = -1;
		mSelectCityId = "";
		mSelectSeriesId = "";
		// With both flags at 0, isShowNoLocalCar() stays false until the first local response sets
		// them.
		isLoadMore = 0;
		isShowOther = 0;
		vSlidTabBar.setSelection(0); 
		erShouLastIndex = 0;
		viewPagerTabBar.setSelection(0);
		showNetLoading();
		loadSecondCarData(true);
	}

	/**
	 * Only a reload stops when offline, and it shows the retry layout; a load-more still calls the
	 * servant, and any failure comes back through onFailed.
	 */
	private void loadSecondCarData(boolean isReload) {
		if (!NetUtil.CheckNetState()) {
			if (isReload) {
				showNetFailed();
				return;
			}
		}
		if (mSecondCarQueryServant == null) {
			mSecondCarQueryServant = new SecondCarQueryServant();
		}
		// Sends the current sort order and city; the result arrives in mNetResponseListener and is
		// matched by the query servant's MojorKey.
		mSecondCarQueryServant.getSecondCar(isReload, mSeriesId,mSpecId, mOrderId, mCityId, mNetResponseListener);

	}

	private void loadSecondCarNoLocalData(boolean isReload) {
		if (mSecondCarNolocalServant == null) {
			mSecondCarNolocalServant = new SecondCarNolocalServant();
		}
		// markid is the selected city id for type 1 and the selected series id for type 2; it is
		// empty right after a refresh.
		String markid = "";
		if (mDataType == DATATYPE_CITY) {
			markid = mSelectCityId;
		} else if (mDataType == DATATYPE_SERIES) {
			markid = mSelectSeriesId;
		}
		mSecondCarNolocalServant.getSecondNoLocalCar(isReload, mDataType, mSeriesId,mSpecId, mCityId, markid, mNetResponseListener);

	}

	private void initView(View view) {
		mContext = getActivity();

		// Created with no parent because the adapter, not this layout, places it in the list.
		vNoLocalView = LayoutInflater.from(getActivity()).inflate(R.layout.second_car_item_2, null);

		viewPagerTabBar = (AHViewPagerTabBar) vNoLocalView.findViewById(R.id.car_second_AHViewPagerTabBar);
		viewPagerTabBar.setStyle(1);
		viewPagerTabBar.setIndicatorVisible(true);

		vSlidTabBar = (AHSlidingTabBar) vNoLocalView.findViewById(R.id.second_car_slidingtabbar);
		vSlidTabBar.setStyle(2);
		vSlidTabBar.setIsCenterMode(false);
		vSlidTabBar.setOnItemClickListener(mOnItemClickListenerForNolocal);

		
		List<String> tabTitles = new ArrayList<String>();
		
		tabTitles.add("外地相同");

		
		// The second tab is added only for a series page, so on a spec page only position 0 exists
		// and mDataType stays DATATYPE_CITY.
		if(TextUtils.isEmpty(mSpecId)){
			
			tabTitles.add("本地相似");
			
		}
		
		

	
		viewPagerTabBar.setTextTabs(tabTitles);
		viewPagerTabBar.setOnItemClickListener(mOnItemClickListener);
		viewPagerTabBar.setIsCenterMode(false);

		viewPagerTabBar.setVisibility(View.VISIBLE);

		// Sort and menu bar filled by setSecondTitle from the server's menu items; it is hidden
		// when the first local page comes back empty.
		vSlidFilterView = (AHSlidingTabBar) view.findViewById(R.id.second_car_filter);
		vSlidFilterView.setStyle(2);
		vSlidFilterView.setBackground(null);
		vSlidFilterView.setIndicatorVisible(false);

		// 二手车列表头部下面的分割线
		vDividerView = view.findViewById(R.id.second_car_divider_line);

		vListView = (AHRefreshableListView) view.findViewById(R.id.second_car_pullview);
		vListView.setBackground(null);
		vListView.setPullRefreshEnabled(false);
		vListView.setLoadMoreCallback(this);
		vListView.setDivider(null);
		((ListView) vListView.getListView()).setSelector(R.drawable.bg_listview_item_selector);
		vListView.setOnItemClickListener(mOnItemClickListenerForListView);
		vErrorLayout = (AHErrorLayout) view.findViewById(R.id.second_car_error_layout);

		mSecondCarAdapter = new SecondCarAdapter(getActivity(), vNoLocalView);
		vListView.setAdapter(mSecondCarAdapter);

		// The fail action runs a full refresh; the no-data action does nothing.
		vErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
			@Override
			public void onFailStatusAction(View view) {
				refresh();
			}

			@Override
			public void onNoDataStatusAction(View view) {

			}
		});
	}

	/**
	 * Loading state turns off focus, click and enable so a tap during loading does not trigger the
	 * retry refresh.
	 */
	private void showNetLoading() {
		vErrorLayout.setVisibility(View.VISIBLE);
		vErrorLayout.setNoDataContent("正在加载...");
		vErrorLayout.setFocusable(false);
		vErrorLayout.setClickable(false);
		vErrorLayout.setEnabled(false);
		vErrorLayout.setErrorType(4);
	}

	/**
	 * Failed state makes the layout clickable, so a tap reaches onFailStatusAction and calls
	 * refresh.
	 */
	private void showNetFailed() {
		vErrorLayout.setFocusable(true);
		vErrorLayout.setClickable(true);
		vErrorLayout.setEnabled(true);
		vErrorLayout.setErrorType(1);
		vErrorLayout.setVisibility(View.VISIBLE);
		vErrorLayout.setNoDataContent("请刷新重试");
	}

	private AdapterView.OnItemClickListener mOnItemClickListenerForListView = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Only entitytype 0 rows, the actual listings, open rnlinkurl; the type 1 marker and
			// type 2 empty rows ignore taps.
			SecondCarSpecEntity secondCarSpecEntity = (SecondCarSpecEntity) parent.getItemAtPosition(position);
			if (secondCarSpecEntity != null) {
				if (secondCarSpecEntity.entitytype == 0) {
					SchemaInvokeUtil.invokeNativeScheme(mContext,secondCarSpecEntity.rnlinkurl);
					
					// A series page records a series PV with the series id parsed as an int (0 if
					// it cannot be parsed); a spec page records a spec PV.
					if(TextUtils.isEmpty(mSpecId)){
						PVSeriesOverViewUtils.recordSeriesListButtonClickPV(StringHelper.getInt(mSeriesId, 0), 4, 3);
					}else{
						
						PVSpecSummaryUtils.recordSpecUsedCarListClickPV(mSeriesId, mSpecId);
					}
				}

			}
		}
	};

	/**
	 * 外地相同、本地相似显示
	 */
	private AHBaseSlidingTabBar.OnItemClickListener mOnItemClickListenerForNolocal = new AHBaseSlidingTabBar.OnItemClickListener() {

		@Override
		public void onItemClick(int position, View view, ViewGroup parentView) {
			// Stores the tapped position and id for the active data type, then reloads the
			// non-local first page. An out-of-range position returns without loading, and a null
			// list reloads with the previous id.
			if (mDataType == DATATYPE_CITY) {
				mSelectCityPos = position;
				List<CityAndSeriesInfoEntity> cityList = mSecondCarNolocalServant.cityList;
				if (cityList != null) {
					if(position >= cityList.size()){
						return;
					}
					CityAndSeriesInfoEntity cityAndSeriesInfoEntity = cityList.get(position);
					mSelectCityId = cityAndSeriesInfoEntity.cityid;
				}
			} else if (mDataType == DATATYPE_SERIES) {
				mSelectSeriesPos = position;
				List<CityAndSeriesInfoEntity> seriesList = mSecondCarNolocalServant.seriesList;
				if (seriesList != null) {
					if(position >= seriesList.size()){
						return;
					}
					CityAndSeriesInfoEntity cityAndSeriesInfoEntity = seriesList.get(position);
					mSelectSeriesId = cityAndSeriesInfoEntity.seriesid;
				}
			}
			loadSecondCarNoLocalData(true);

		}
	};

	/**
	 * 顶部下拉点击监听器
	 */
	private AHBaseSlidingTabBar.OnItemClickListener mOnItemClickListenerForTop = new AHBaseSlidingTabBar.OnItemClickListener() {

		@Override
		public void onItemClick(int position, View view, ViewGroup parentView) {
			// Tab positions match menuItemEntities indexes because setSecondTitle built the titles
			// in list order.
			List<AHAbstractExpandView.ExpandMenuItem> menuItemEntities = mSecondCarQueryServant.menuItemEntities;
			if (menuItemEntities == null || position >= menuItemEntities.size()) {
				return;
			}

			ExpandMenuItemEntity menuItemEntity = (ExpandMenuItemEntity) menuItemEntities.get(position);

			if (menuItemEntity != null) {

				// isextends 1 opens linkurl; 0 makes menuId the new sort order, for example menuId
				// 3 refreshes with orderId 3 from page one. Any other value is ignored.
				if (menuItemEntity.isextends == 1) {// 跳转到独立web页
					SchemaInvokeUtil.invokeNativeScheme(mContext,menuItemEntity.linkurl);
				} else if (menuItemEntity.isextends == 0) {// 列表排序
					mOrderId = menuItemEntity.menuId;
					refresh();
				}
			}
		}
	};

	/**
	 * ViewPagerTab条目被点击监听器
	 * <p>
	 * 将自身设置给AHViewPagerTabBar
	 * 
	 * @see com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar#setOnItemClickListener(com.calbedor.commonlib.view.tabbar.AHBaseSlidingTabBar.OnItemClickListener)
	 */
	private AHBaseSlidingTabBar.OnItemClickListener mOnItemClickListener = new AHBaseSlidingTabBar.OnItemClickListener() {

		@Override
		public void onItemClick(int position, View view, ViewGroup parentView) {
			// mDataType is changed only after the network check. If the check fails, the tab
			// highlight is put back.
			if (!NetUtil.CheckNetState()) {
				AHCustomToast.makeText(getActivity(), getResources().getString(R.string.network_error_info), Toast.LENGTH_SHORT).show();
				try {
					viewPagerTabBar.setSelection(erShouLastIndex);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// A position other than 0 or 1 keeps the old mDataType but still records the
				// position and reloads.
				if (position == 0) {
					mDataType = DATATYPE_CITY;
				} else if (position == 1) {
					mDataType = DATATYPE_SERIES;
				}
				erShouLastIndex = position;
				loadSecondCarNoLocalData(true);
			}

		}
	};

	private NetResponseListener mNetResponseListener = new NetResponseListener() {

		@Override
		public void onStart(Object Tag) {

		}

		@Override
		public void onResponse(int MojorKey, Object data, EDataFrom from, Object Tag) {
			// A response for a detached fragment is dropped because its views may be gone; null
			// data is also dropped without stopping the load-more spinner.
			if (!isAdded()) {
				return;
			} else {
				if (data == null) {
					return;
				}
			}

			// Local response: stops the spinner, hides the loading layout and clears the timeout
			// flag before the content is applied.
			if (mSecondCarQueryServant != null && mSecondCarQueryServant.getMojorKey() == MojorKey) {
							
				vListView.onLoadMoreComplete();
				vErrorLayout.setVisibility(View.GONE);
				mSecondCarQueryServant.setIsLoadMoreTimeOut(false);
				
				List<AHAbstractExpandView.ExpandMenuItem> menuItemEntities = mSecondCarQueryServant.menuItemEntities;
				if (menuItemEntities != null && menuItemEntities.size() > 0) {
					setSecondTitle(menuItemEntities);
				}

				// Load-more stays on if either more local pages or other cars exist; for example
				// isloadmore 0 and isshowother 1 keeps it on, so the next onLoadMore switches to
				// the non-local servant.
				isLoadMore = mSecondCarQueryServant.isloadmore;
				isShowOther = mSecondCarQueryServant.isshowother;
				// 0代表不加载更多 1代表加载更多
				if (isLoadMore == 0 && isShowOther == 0) {
					vListView.setLoadMoreEnabled(false);
				} else {
					vListView.setLoadMoreEnabled(true);
				}

				List<SecondCarSpecEntity> secondCarItemEntities = mSecondCarQueryServant.secondCarItemEntities;
				if (secondCarItemEntities != null) {
					// A refresh response replaces the adapter contents, and an empty list becomes
					// a single entitytype 2 row with the filter bar hidden; later pages are
					// appended.
					if (mSecondCarQueryServant.isRefresh()) {
						if (secondCarItemEntities.size() == 0) {
							SecondCarSpecEntity carSpecEntityNoData = new SecondCarSpecEntity();
							carSpecEntityNoData.entitytype = 2;
							mSecondCarAdapter.updateData(carSpecEntityNoData);
							vSlidFilterView.setVisibility(View.GONE);
						} else {
							vSlidFilterView.setVisibility(View.VISIBLE);
							mSecondCarAdapter.updateData(secondCarItemEntities);
						}
					} else {
						mSecondCarAdapter.addData(secondCarItemEntities);
					}
				}

				// Jumps back to the top only for a refresh, so appended pages keep the scroll
				// position.
				if (mSecondCarQueryServant.isRefresh()) {
					vListView.setSelection(0);
				}


				// When local pages end and other cars exist, the non-local first page is fetched
				// at once without waiting for the user to scroll.
				if (isShowNoLocalCar()) {
					loadSecondCarNoLocalData(true);
				}
			} else if (mSecondCarNolocalServant != null && mSecondCarNolocalServant.getMojorKey() == MojorKey) {
				vListView.onLoadMoreComplete();
				mSecondCarNolocalServant.setIsLoadMoreTimeOut(false);
				// Added once per refresh cycle because refresh nulls it; tab changes and later
				// pages reuse the same row.
				if (mItem2Entity == null) {
					mItem2Entity = new SecondCarSpecEntity();
					mItem2Entity.entitytype = 1;
					mSecondCarAdapter.addData(mItem2Entity);
				}

				// Tab titles follow the active data type: city names for type 1 and series names
				// for type 2; an empty list hides the bar.
				if (mDataType == DATATYPE_CITY) {
					List<CityAndSeriesInfoEntity> cityList = mSecondCarNolocalServant.cityList;
					if (cityList != null) {

						if (cityList.size() == 0) {
							vSlidTabBar.setVisibility(View.GONE);
						} else {
							List<String> tabTitles = new ArrayList<String>();
							for (int i = 0; i < cityList.size(); i++) {
								tabTitles.add(cityList.get(i).cityname);
							}
							vSlidTabBar.setVisibility(View.VISIBLE);
							
							vSlidTabBar.setTextTabs(tabTitles);
							// Scrolls to and highlights the stored choice after the titles are
							// reset, so the picked tab stays marked across reloads of the same
							// list.
							getActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									try {
										vSlidTabBar.scrollToChild(mSelectCityPos, 0);
										vSlidTabBar.updateTabTextColor(mSelectCityPos);
									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							});
						}
					}
				} else if (mDataType == DATATYPE_SERIES) {
					List<CityAndSeriesInfoEntity> seriesList = mSecondCarNolocalServant.seriesList;
					if (seriesList != null) {
						if (seriesList.size() == 0) {
							vSlidTabBar.setVisibility(View.GONE);
						} else {
							List<String> tabTitles = new ArrayList<String>();
							for (int i = 0; i < seriesList.size(); i++) {
								tabTitles.add(seriesList.get(i).seriesname);
							}
							vSlidTabBar.setVisibility(View.VISIBLE);
							vSlidTabBar.setTextTabs(tabTitles);
							getActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									try {
										vSlidTabBar.scrollToChild(mSelectSeriesPos, 0);
										vSlidTabBar.updateTabTextColor(mSelectSeriesPos);
									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							});
						}
					}
				}

				// 0代表不加载更多 1代表加载更多
				if (mSecondCarNolocalServant.isloadmore == 0) {
					vListView.setLoadMoreEnabled(false);
				} else {
					vListView.setLoadMoreEnabled(true);
				}

				// On a non-local first page, the rows listed in preousSecondCarList are removed
				// from the adapter and the list is cleared; the marker row stays.
				if (mSecondCarNolocalServant.isRefresh()) {
					mSecondCarAdapter.deleteData(mSecondCarNolocalServant.preousSecondCarList);
					mSecondCarNolocalServant.preousSecondCarList.clear();
				}

				List<SecondCarSpecEntity> secondCarSpecEntityList = mSecondCarNolocalServant.secondCarItemEntities;
				if (secondCarSpecEntityList != null) {
					// An empty first page adds one placeholder unless one is already shown, and an
					// empty later page adds nothing. A non-empty page removes any placeholder and
					// appends its rows, for example an empty city followed by one with 5 cars ends
					// with 5 rows and no placeholder.
					if (secondCarSpecEntityList.size() == 0) {
						if (mCarSpecEntityNoData == null) {
							if (mSecondCarNolocalServant.isRefresh()) {
								mCarSpecEntityNoData = new SecondCarSpecEntity();
								mCarSpecEntityNoData.entitytype = 2;
								mSecondCarAdapter.addData(mCarSpecEntityNoData);
							}
						}
					} else {
						mSecondCarAdapter.deleteData(mCarSpecEntityNoData);
						mCarSpecEntityNoData = null;
						mSecondCarAdapter.addData(secondCarSpecEntityList);
					}
				}

			}

		}

		@Override
		public void onFailed(int MojorKey, AHError error, Object tag) {
			if (!isAdded()) {
				return;
			}

			// Stops the spinner for either servant before the request is matched.
			vListView.onLoadMoreComplete();
			if (mSecondCarQueryServant != null && mSecondCarQueryServant.getMojorKey() == MojorKey) {
				mSecondCarQueryServant.setIsLoadMoreTimeOut(true);
				// Only a failed first local page brings up the retry layout; a failed later page
				// keeps the list and leaves the timeout flag set.
				if (mSecondCarQueryServant.pageindex == 1) {
					vErrorLayout.setFocusable(true);
					vErrorLayout.setClickable(true);
					vErrorLayout.setEnabled(true);
					vErrorLayout.setErrorType(1);
					vErrorLayout.setVisibility(View.VISIBLE);
				}

			} else if (mSecondCarNolocalServant != null && mSecondCarNolocalServant.getMojorKey() == MojorKey) {

				mSecondCarNolocalServant.setIsLoadMoreTimeOut(true);
				if (mDataType == DATATYPE_CITY) {// 外地相同
				} else if (mDataType == DATATYPE_SERIES) {// 本地相似
				}

			}

		}

	};

	/**
	 * Titles come from menuContent in list order, which keeps tab positions aligned with the
	 * indexes read in mOnItemClickListenerForTop.
	 */
	private void setSecondTitle(final List<AHAbstractExpandView.ExpandMenuItem> menuItemEntities) {

		if (null != menuItemEntities) {
			List<String> tabTitles = new ArrayList<String>();

			for (int i = 0; i < menuItemEntities.size(); i++) {
				tabTitles.add(menuItemEntities.get(i).menuContent);
			}
			vSlidFilterView.setTextTabs(tabTitles);
			vSlidFilterView.setUnderlineVisible(false);
			vSlidFilterView.setOnItemClickListener(mOnItemClickListenerForTop);
		}
	}

	@Override
	public boolean onLoadMore(boolean isUserManual) {

		mPageTimeRecorder.onPause();
		mPageTimeRecorder.onResume();
		
		if (isShowNoLocalCar()) {
			loadSecondCarNoLocalData(false);
		} else {
			loadSecondCarData(false);
		}
		return false;
	}

	private boolean isShowNoLocalCar() {
		// True only when the server reports no more local pages (isloadmore 0) and other cars to
		// show (isshowother 1).
		return isLoadMore == 0 && isShowOther == 1;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Listeners are detached before cancel so a late response cannot reach this fragment;
		// nulling the servants makes the next load create new ones.
		if (mSecondCarQueryServant != null) {
			mSecondCarQueryServant.setNetResponseListener(null);
			mSecondCarQueryServant.cancel();
			mSecondCarQueryServant = null;
		}

		if (mSecondCarNolocalServant != null) {
			mSecondCarNolocalServant.setNetResponseListener(null);
			mSecondCarNolocalServant.cancel();
			mSecondCarNolocalServant = null;
		}
	}

	@Override
	public View getScrollableView() {
		return vListView;
	}

	@Override
	public void onRefresh() {
		// A refresh from the containing scroll layout runs the same full reset as the retry
		// action.
		refresh();

	}

	/**
	 * 二手车当前城市id
	 */
	private String getCityId() {
		// String concatenation turns the chosen city id into the string form the servants take.
		return ""+LocationHelperWrapper.getChoseCityId();
	}



	@Override
	public void onResume() {
		super.onResume();
		mPageTimeRecorder.onResume();

	}
	
	@Override
	public void onPause(){
		super.onPause();
		mPageTimeRecorder.onPause();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		
		LogUtil.d("hyp","setUserVisibleHint:"+isVisibleToUser);
		
		// The recorder is always resumed first and then paused when the fragment is hidden, so
		// every visibility change goes through resume.
		mPageTimeRecorder.onResume();
		if(!isVisibleToUser){
			mPageTimeRecorder.onPause();
		}
	}


}
