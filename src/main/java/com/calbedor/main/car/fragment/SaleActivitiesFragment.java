/*
 * Shows a list of sale activities and group-buy entries for one city, filtered by brandId and
 * seriesId, with an expandable header that opens the province picker. Requests go through
 * ActivityServant. Its listener stores the response in activityList, copies displayList into the
 * list view's temp, posts WHAT_REFRESH_FINISH and calls onRefreshListDataComplete to hand the data
 * to ActivityAdapter. activityCityId is the shared filter: fillStaticUIData seeds it from the
 * saved city, and onResume and onActivityResult overwrite it and reload. fillUI, onResume and the
 * receiver use views that fillStaticUIData finds, so it must run first.
 */
package com.calbedor.main.car.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.drawer.AHMainDrawer;
import com.calbedor.commonlib.view.expandableview.AHAbstractExpandView;
import com.calbedor.commonlib.view.expandableview.AHEdgedExpandView;
import com.calbedor.commonlib.view.refreshableview.tipview.RefreshableTopView;
import com.calbedor.commonlib.view.refreshableview.tipview.RefreshableTopViewHolder;
import com.calbedor.commonlib.view.refreshableview.tipview.TipViewController;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.LocationProvinceActivity;
import com.calbedor.main.car.activitys.SaleSubActivity;
import com.calbedor.main.car.adapter.ActivityAdapter;
import com.calbedor.main.car.bean.ActivityEntity;
import com.calbedor.main.car.bean.CityEntity;
import com.calbedor.main.car.bean.GrouponEntity;
import com.calbedor.main.car.bean.GrouponListEntity;
import com.calbedor.main.car.bean.ProvinceEntity;
import com.calbedor.main.car.common.location.AreaServant;
import com.calbedor.main.car.common.view.quickindex.CombinePinnedHeaderListView;
import com.calbedor.main.car.servant.ActivityServant;
import com.calbedor.main.car.servant.CommRequestManager;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.util.pv.PVSaleActivityUtils;
import com.calbedor.main.car.view.AHListView;
import com.calbedor.main.car.view.AHPullView;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implements the refresh, item-click and drawer interfaces on itself, so the list view and adapter
 * call back into this same instance.
 */
public class SaleActivitiesFragment extends BaseFragment implements RefreshableTopViewHolder, AHListView.IRefeshListData, AdapterView.OnItemClickListener, AHMainDrawer.IMainDrawerListener {
	static final String TAG = "SaleActivitiesFragment";

	// AspectJ 织入的连接点
	private static JoinPoint.StaticPart createJoinPoint = null;
	/**
	 * Filled once by initJoinPoints in the static block; onCreate, onCreateView and onResume build
	 * a per-call join point from these.
	 */
	private static JoinPoint.StaticPart createViewJoinPoint = null;
	private static JoinPoint.StaticPart resumeJoinPoint = null;

	/**
	 * Inflated in onCreateViewAroundBody; every findViewById in fillStaticUIData reads from it, so
	 * it stays null until onCreateView has run.
	 */
	View mainView;
	private LinearLayout pinnedHeaderViewLinearLayout;
	private TextView pinnedHeaderViewText;
	private RefreshableTopView mTipView;
	private CombinePinnedHeaderListView sale_activities_list; // 活动的PinnedHeader(以下简称CPHL)
	private AHEdgedExpandView sale_activities_edgedexpand_view;
	private ActivityAdapter activityAdapter;// 活动Adapter
	private AHPullView sale_activities_pullview;
	/**
	 * Replaced wholesale by each response, so it becomes null when a response carries null data;
	 * onDestroy also nulls it.
	 */
	private GrouponListEntity activityList = new GrouponListEntity(); // 当前展示的列表信息
	/**
	 * Filled only by the cache-only area request in loadData, and kept as is when that request
	 * yields null.
	 */
	private List<ProvinceEntity> provinceList = new ArrayList<ProvinceEntity>();

	ActivityServant mActivityServant;// 活动interface
	AreaServant mAreaServant;

	/**
	 * Sent as the city filter with every ActivityServant request and to each page-view begin call.
	 */
	private int activityCityId = 0;// 未选择城市时为0
	/**
	 * Kept as a string and parsed with Integer.parseInt on every request; a non-numeric value
	 * throws inside the request's try and takes the failure path.
	 */
	private String brandId = "0";// 品牌id
	private String seriesId = "0";// 车系id

	private int userId = 0;

	/**
	 * Set true when a first load fails and false after any successful refresh; while true, later
	 * refresh failures post no network tip.
	 */
	private boolean isNoData = false;
	/**
	 * Attached to the list only when a refresh completes with data, not when the view is created.
	 */
	private View pinnedHeaderView;// CPHL的分隔条View

	static {
		initJoinPoints();
	}

	/**
	 * Describes onCreate, onCreateView and onResume as method-execution signatures for the tracing
	 * aspects, with parameter types and names given as colon-separated strings.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("SaleActivitiesFragment.java", SaleActivitiesFragment.class);
		createJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreate", "com.calbedor.main.car.fragment.SaleActivitiesFragment",
						"android.os.Bundle", "savedInstanceState", "", "void"), 126);
		createViewJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.car.fragment.SaleActivitiesFragment",
						"android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
						"inflater:container:savedInstanceState", "", "android.view.View"), 132);
		resumeJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onResume", "com.calbedor.main.car.fragment.SaleActivitiesFragment", "", "",
						"", "void"), 503);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The tracer receives the join point, with this as both this and target and the bundle as
		// the only argument, before super.onCreate runs.
		JoinPoint point = Factory.makeJP(createJoinPoint, this, this, savedInstanceState);
		VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
		super.onCreate(savedInstanceState);
		userId = UmsAnalytics.getUserId();
		
	}

	/**
	 * Body of onCreateView, reached through the closure. Registering the receiver here pairs with
	 * the unregister in onDestroyView.
	 */
	static final View onCreateViewAroundBody(SaleActivitiesFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
		fragment.getActivity().registerReceiver(fragment.mReloadBroadcastReceiver, new IntentFilter("com.miravex.autohome.ACTION_REFRESH_CURRENT_LIST"));

		// Inflated with a null parent, so the view is not attached here and root attributes that
		// need a parent are not applied.
		fragment.mainView = inflater.inflate(R.layout.sale_activities, null);
		
		fragment.openThread = true;
		
		fragment.isShowErrorLayout = true;

		return fragment.mainView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Arguments are boxed in the same order as the method's parameters.
		JoinPoint point = Factory.makeJP(createViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
		AHUIInjector injector = AHUIInjector.aspectOf();
		// The closure's run method casts these back by position: fragment, inflater, container,
		// bundle, join point.
		Object[] state = {this, inflater, container, savedInstanceState, point};
		// The view that aroundAllFragmentCreateView returns becomes this fragment's view.
		return injector.aroundAllFragmentCreateView(new SaleActivitiesFragment$OnCreateViewClosure(state).linkClosureAndJoinPoint(69648));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onDestroyView() {
		// The adapter exists only after fillStaticUIData; its timer is cancelled before the view
		// goes away.
		if (null != activityAdapter) {
			activityAdapter.cancelTimer();
		}
		// Matches the registerReceiver in onCreateViewAroundBody; unregistering a receiver that
		// was never registered throws IllegalArgumentException.
		getActivity().unregisterReceiver(mReloadBroadcastReceiver);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		if (activityList != null) {
			activityList = null;
		}
		if (provinceList != null) {
			provinceList.clear();
			provinceList = null;
		}
		// Both servants are released before super.onDestroy; either may still be null if no
		// request ever ran.
		RequestUtil.releaseRequest(mActivityServant);
		RequestUtil.releaseRequest(mAreaServant);
		super.onDestroy();
	}

	/** 隐藏红点提示 */
	public void hideHotPointPrompt() {
		if (getActivity() != null) {
			Intent intentAction = new Intent("com.miravex.autohome.ACTION_HIDE_SALE_HOTPOINT_PROMPT");
			// Limits the broadcast to this app's package.
			intentAction.setPackage(AHBaseApplication.getContext().getPackageName());
			getActivity().sendBroadcast(intentAction);
			if (getActivity() != null) {
				// The cast assumes the host activity is SaleSubActivity, and throws
				// ClassCastException otherwise.
				AHViewPagerTabBar tabStrp = ((SaleSubActivity) getActivity()).tabs;
				if (tabStrp != null) {
					// Clears the badge on the tab at index 1.
					tabStrp.hideBadge(1);
				}
			}

		}
	}

	
	/**
	 * Returns the layout found in fillStaticUIData, or null before that runs.
	 */
	protected AHErrorLayout getErrorLayout() {
		return mErrorLayout;
	};
	
	/**
	 * 初始化控件
	 */

	public void fillStaticUIData() {
		// Needs mainView to be inflated already; each lookup below expects its id in the
		// sale_activities layout.
		mTipView = (RefreshableTopView) mainView.findViewById(R.id.error_tip_view);
		
		mErrorLayout = (AHErrorLayout) mainView.findViewById(R.id.sale_activities_errorlayout);
		// Tapping the error layout calls reLoadData to retry.
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				reLoadData();
			}
		});
		

		sale_activities_edgedexpand_view = (AHEdgedExpandView) mainView.findViewById(R.id.sale_activities_window_edged_expand_view);
		// Only the expanding transition opens the province picker, with this fragment passed in;
		// onActivityResult reads the result under REQUEST_CODE_LOCATION.
		sale_activities_edgedexpand_view.setOnFoldStateChangedListener(new AHAbstractExpandView.OnFoldStateChangedListener() {
			public void onStateChange(AHAbstractExpandView.ExpandMenuItem expandMenuItem) {
				if (expandMenuItem.isExpanded) {
					LocationProvinceActivity.invoke(getActivity(), SaleActivitiesFragment.this, false);
				}
			}
		});

		sale_activities_pullview = (AHPullView) mainView.findViewById(R.id.sale_activities_pullview);
		sale_activities_list = (CombinePinnedHeaderListView) mainView.findViewById(R.id.sale_activities_list);

		// The adapter starts with the empty activityList; later responses reach it through
		// setList.
		activityAdapter = new ActivityAdapter(getActivity(), this, activityList);
		sale_activities_list.setAdapter(activityAdapter);
		sale_activities_list.setNoDataWords("");
		sale_activities_list.showFooterView(false);
		sale_activities_list.setRefeshListListener(this, 0, sale_activities_pullview);
		sale_activities_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				mTipView.onScroll(view, firstVisibleItem);// 列表滚动时通知提示条
			}
		});
		sale_activities_list.setOnItemClickListener(this);

		// Inflated against the list so its layout params fit the list, but not attached until a
		// refresh brings data.
		pinnedHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.sale_activities_groupon_list_pinned, sale_activities_list, false);// 初始化PinnedHeader
		pinnedHeaderViewLinearLayout = (LinearLayout) pinnedHeaderView.findViewById(R.id.sale_activities_groupon_list_pinned_linearLayout);
		pinnedHeaderViewText = (TextView) pinnedHeaderView.findViewById(R.id.sale_activities_groupon_list_pinned_title);

		// The header name and activityCityId both come from the saved location before any request
		// is sent.
		sale_activities_edgedexpand_view.update(generateExpandMenuItem(LocationHelperWrapper.getChoseCityName()));
		activityCityId = LocationHelperWrapper.getChoseCityId();
		
		changedSkin();
	}

	/**
	 * 加载省市数据（只读缓存）
	 */

	public void loadData() throws ApiException {
		// ReadCacheOnly is passed as the read policy, and a null result leaves provinceList
		// unchanged.
		mAreaServant = new AreaServant(AHBaseServant.ReadCachePolicy.ReadCacheOnly, false);
		mAreaServant.getAreaData(new ResponseListener<List<ProvinceEntity>>() {
			@Override
			public void onReceiveData(List<ProvinceEntity> entity, EDataFrom eDataFrom, Object o) {
				if (entity != null) {
					provinceList = entity;
				}
			}
		});
	}

	public void fillUI() {
		// Returns early when detached, since the request and adapter need a host activity.
		if (getActivity() == null) {
			return;
		}
		// Both branches start an initial load with isAutoRefreshPv set. When the list already has
		// items, the adapter first gets the kept activityList, so old rows stay visible while
		// reloading.
		if (sale_activities_list.temp == null || sale_activities_list.temp.size() <= 0) {
			isAutoRefreshPv = true;
			loadActivityList(sale_activities_list, true);
		} else {
			activityAdapter.setList(activityList);
			activityAdapter.notifyDataSetChanged();
			isAutoRefreshPv = true;
			loadActivityList(sale_activities_list, true);
		}
	}

	public void changedSkin() {
		// 设置背景色
		sale_activities_pullview.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor01"));
		// changedSkin can run before fillStaticUIData builds the adapter, hence the null check.
		if (null != activityAdapter) {
			activityAdapter.resetDrawable();
		}
	}
	
	/**
	 * 响应换肤的消息
	 */
	public void onSkinChangedFragment() {
		changedSkin();
	}

	/**
	 * 刷新列表（AHListView.IRefeshListData接口方法）
	 */

	@Override
	public void beginListData(AHListView listView) {
	}

	@Override
	public void onRefreshListData(AHListView listView) {
		// Ends the running page-view record and begins a new one for the current city, so each
		// pull refresh is counted separately.
		PVSaleActivityUtils.pvSaleActivityEnd();
		PVSaleActivityUtils.pvSaleActivityBegin(activityCityId);
		// isInit false: a failure posts a delayed network tip instead of WHAT_REFRESH_FAIL.
		loadActivityList(sale_activities_list, false);
	}

	@Override
	public void onRefreshListDataComplete(AHListView listView) {
		// Skips the adapter when temp is null, for example after a request threw before any data
		// was set.
		if (listView.temp != null) {// 数据显示
			sale_activities_list.setPinnedHeaderView(pinnedHeaderView);
			activityAdapter.setList(activityList);
			// Loads set page to 1 and listeners set totalPage to 1, so 1 >= 1 and setIsEnd(true)
			// runs after every response.
			if (listView.page >= listView.totalPage) {
				listView.setIsEnd(true);
			} else {
				listView.setIsEnd(false);
			}
			activityAdapter.notifyDataSetChanged();
		}
		// Clears the flag that fillUI set, once the first response is handled.
		if (isAutoRefreshPv) {
			isAutoRefreshPv = false;
		}

	}

	/**
	 * 加载更多列表（AHListView.IRefeshListData接口方法）
	 */

	@Override
	public void onLoadMoreListData(AHListView listView) {
		PVSaleActivityUtils.pvSaleActivityEnd();
		PVSaleActivityUtils.pvSaleActivityBegin(activityCityId);
		loadMoreActivityList(listView);
	}

	@Override
	public void onLoadMoreListDataComplete(AHListView listView) {
		// Only a non-empty page updates the adapter; a null or empty page leaves the shown rows.
		if (listView.temp != null && listView.temp.size() > 0) {
			activityAdapter.setList(activityList);
			activityAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 列表子项点击事件（OnItemClickListener接口方法）
	 */

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only ActivityEntity and GrouponEntity items open a page; any other item type is ignored.
		Object itemObject = parent.getAdapter().getItem(position);

		if (itemObject instanceof ActivityEntity) {
			ActivityEntity curActivityEntity = (ActivityEntity) itemObject;

			Intent saleActivityIntent = new Intent(getActivity(), SaleSubActivity.class);
			// Both branches send the same extras and differ only in the activityOrGroupon value.
			saleActivityIntent.putExtra("pageTo", 2);
			saleActivityIntent.putExtra("url", curActivityEntity.getActivityUrl());// 传递点击准备跳转的活动Url
			saleActivityIntent.putExtra("activityid", curActivityEntity.getId());// 传递点击准备跳转的活动Id
			saleActivityIntent.putExtra("activityOrGroupon", "activity");
			IntentHelper.startActivity(getActivity(), saleActivityIntent);
		} else if (itemObject instanceof GrouponEntity) {
			GrouponEntity curActivityEntity = (GrouponEntity) itemObject;
			Intent saleActivityIntent = new Intent(getActivity(), SaleSubActivity.class);
			saleActivityIntent.putExtra("pageTo", 2);
			saleActivityIntent.putExtra("url", curActivityEntity.getActivityUrl());// 传递点击准备跳转的Url
			saleActivityIntent.putExtra("activityid", curActivityEntity.getId());// 传递点击准备跳转的id
			saleActivityIntent.putExtra("activityOrGroupon", "groupon");
			IntentHelper.startActivity(getActivity(), saleActivityIntent);
		}
	}


	private void loadActivityList(final AHListView listView, final boolean isInit) {
		try {
			// A timestamp failure is only logged and does not stop the list request below.
			CommRequestManager.getInstance().getTimeStamp("app");
		} catch (ApiException e1) {
			e1.printStackTrace();
		}
		try {
			// Each refresh restarts from page 1.
			listView.page = 1;
			mActivityServant = new ActivityServant(activityCityId, listView.page, listView.PAGE_SIZE, Integer.parseInt(brandId), Integer.parseInt(seriesId));
			mActivityServant.getActivityData(new ResponseListener<GrouponListEntity>() {
				
				@Override
				public void onReceiveData(com.calbedor.main.car.bean.GrouponListEntity data, EDataFrom dataFrom, Object tag) {
					// Responses that arrive after the fragment has left its activity are dropped,
					// because the views and resources used below need a host.
					if (!isAdded()) {
						return;
					}
					isNoData = false;
					activityList = data;
					// Page counts are fixed at 1, so one response counts as the whole list.
					listView.totalPage = 1;// 总页数设置
					listView.totalNum = 1;
					if (data != null) {
						// Null data leaves temp as it was while activityList becomes null.
						listView.temp = data.displayList;
					}
					// Sends WHAT_REFRESH_FINISH (5) to the inherited _handler, then updates the
					// adapter directly.
					_handler.sendEmptyMessage(WHAT_REFRESH_FINISH);
					onRefreshListDataComplete(listView);
				}
				// A first load posts WHAT_REFRESH_FAIL and sets isNoData. A later refresh posts
				// message 100 after 10 ms for the network tip, unless isNoData is still true from
				// a failed first load.
				public void	onFailure(AHError error, Object tag){
					super.onFailure(error,tag);
					if (!isAdded()) {
						return;
					}
					if (isInit) {
						_handler.sendEmptyMessage(WHAT_REFRESH_FAIL);
						isNoData = true;
					} else {
						if (!isNoData) {
							handler.postDelayed(new Runnable() {
								public void run() {
									handler.sendEmptyMessage(100);
								}
							}, 10);
						}
					}
				}
			});
		} catch (Exception e) {
			// Same choice as onFailure, reached when building or sending the request throws, for
			// example on a non-numeric brandId; temp is cleared so the complete handler skips the
			// adapter.
			listView.temp = null;
			e.printStackTrace();
			if (isInit) {
				_handler.sendEmptyMessage(WHAT_REFRESH_FAIL);
				isNoData = true;
			} else {
				if (!isNoData) {
					handler.postDelayed(new Runnable() {
						public void run() {
							handler.sendEmptyMessage(100);
						}
					}, 10);
				}
			}
		}
	}

	private void loadMoreActivityList(final AHListView listView) {
		try {
			// page is reset to 1 and page + 1 is sent, so each load-more requests page 2.
			listView.page = 1;
			mActivityServant = new ActivityServant(activityCityId, listView.page + 1, listView.PAGE_SIZE, Integer.parseInt(brandId), Integer.parseInt(seriesId));
			mActivityServant.getActivityData(new ResponseListener<GrouponListEntity>() {
				
				@Override
				public void onReceiveData(com.calbedor.main.car.bean.GrouponListEntity data, EDataFrom dataFrom, Object tag) {
					// Also drops responses while the fragment is being removed or is detached.
					if (!isAdded() || isRemoving() || isDetached()) {
						return;
					}

					// Replaces activityList rather than appending, and finishes through
					// onRefreshListDataComplete, not onLoadMoreListDataComplete.
					activityList = data;
					listView.totalPage = 1;// 总页数设置
					listView.totalNum = 1;

					if (data != null) {
						listView.temp = data.displayList;
					}
					
					_handler.sendEmptyMessage(WHAT_REFRESH_FINISH);
					onRefreshListDataComplete(listView);

				}
			});
			
		} catch (Exception e) {
			// Only an exception thrown while building or sending the request posts
			// WHAT_REFRESH_FAIL; this listener does not override onFailure.
			_handler.sendEmptyMessage(WHAT_REFRESH_FAIL);
			listView.temp = null;
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		 // Ends the page-view record that onResume began, keeping begin and end paired across
		 // pause and resume.
		 PVSaleActivityUtils.pvSaleActivityEnd();
		
	}
	
	@Override
	public void onResume() {
		JoinPoint point = Factory.makeJP(resumeJoinPoint, this, this);
		// The tracer sees the resume join point before super.onResume.
		VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
		super.onResume();
		// Collapses the city header on every resume.
		sale_activities_edgedexpand_view.changeState(false);

		// Adopts the saved city only when it is positive and differs from the current one. For
		// example, current 0 and saved 110 update the header and reload; saved 0 keeps the current
		// city.
		if (LocationHelperWrapper.getChoseCityId() > 0) {
			if (activityCityId != LocationHelperWrapper.getChoseCityId()) {
				activityCityId = LocationHelperWrapper.getChoseCityId();

				AHAbstractExpandView.ExpandMenuItem expandMenuItem = generateExpandMenuItem(LocationHelperWrapper.getChoseCityName());
				// Marked collapsed before update.
				expandMenuItem.isExpanded = false;
				sale_activities_edgedexpand_view.update(expandMenuItem);
				sale_activities_list.doReload();// 更新数据
			}
		}
		
		// Begins page-view tracking for whichever city is in effect after the check above.
		PVSaleActivityUtils.pvSaleActivityBegin(activityCityId);
	}
	
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
	}

	public void endPvInDrawer() {
	}

	public void beginPvInDrawer() {
	}
	private BroadcastReceiver mReloadBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.d(TAG, "mReloadBroadcastReceiver");
			// Reacts only to the refresh action tagged with bundle_tab_id "sale", and only while
			// this fragment's menu is visible.
			if (intent != null && "com.miravex.autohome.ACTION_REFRESH_CURRENT_LIST".equals(intent.getAction()) && "sale".equals(intent.getStringExtra("bundle_tab_id"))
					&& isMenuVisable()) {
				// Skips when the list is not built yet or is hidden; otherwise scrolls to the top
				// before reloading.
				if (sale_activities_list != null && sale_activities_list.getVisibility() == View.VISIBLE) {
					sale_activities_list.requestFocusFromTouch();
					sale_activities_list.setSelection(0);
					sale_activities_list.doReload();
				}
			}

		}
	};
	/**
	 * Handles this fragment's own tip: message 100 shows the network-error string with 2000 as the
	 * duration, but only while the fragment is still added.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				if (isAdded()) {
					String mString = getResources().getString(R.string.network_error_info);
					TipViewController.showTip(SaleActivitiesFragment.this, mString, 2000);
				}
				break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the city picker's request code with a returned intent is handled.
		if (requestCode == LocationProvinceActivity.REQUEST_CODE_LOCATION && data != null) {

			// A missing cityEntity extra leaves city, header and list unchanged.
			CityEntity cityEntity = (CityEntity) (data.getSerializableExtra("cityEntity"));

			if (cityEntity != null) {
				// The id arrives as a string; a non-numeric id throws NumberFormatException from
				// parseInt.
				activityCityId = Integer.parseInt(cityEntity.getId());
				sale_activities_edgedexpand_view.update(generateExpandMenuItem(cityEntity.getName()));
				sale_activities_list.doReload();// 更新数据
				
				// The switched flag is set only after a city was applied.
				SpHelper.setIsSwitchedFlag(true);
			}
		}
	}

	/**
	 * Sets only menuContent; isExpanded keeps its default, which onResume overrides to false.
	 */
	public AHAbstractExpandView.ExpandMenuItem generateExpandMenuItem(String menuContent) {
		AHAbstractExpandView.ExpandMenuItem tempExpandMenuItem = new AHAbstractExpandView.ExpandMenuItem();
		tempExpandMenuItem.menuContent = menuContent;
		return tempExpandMenuItem;
	}

	public RefreshableTopView getRefreshableTopView() {
		// Null until fillStaticUIData runs.
		return mTipView;
	}
	
	
	/**
	 * Codes sent to the inherited _handler: 5 after a response, 1 when a first load fails.
	 */
	static final int WHAT_REFRESH_FINISH = 5; // 刷新完成
	static final int WHAT_REFRESH_FAIL = 1; // 刷新失败

}
