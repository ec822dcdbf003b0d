/*
 * Shows the user's saved car series or car specs in a refreshable list. The "fromFlag" argument
 * picks series or specs, and the "follow" argument switches the source to followed data. A
 * receiver registered in onCreate takes "type" commands from the host screen for edit mode,
 * selection, deletion and refresh, and the fragment answers on a shared communication action with
 * edit-button and selection-count state. init syncs with the server when logged in and online,
 * then loadDatas reads the local store and onRefreshUI swaps the adapter rows on the UI thread.
 * onCreateView goes through an AspectJ around closure, so createRootView inflates the layout and
 * initView wires the list.
 */
package com.calbedor.main.car.owner;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.tools.ListUtils;
import com.calbedor.commonlib.tools.NetUtil;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.commonlib.view.refreshableview.tipview.TipViewController;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.DBTypeEnum;
import com.calbedor.main.car.bean.Series;
import com.calbedor.main.car.bean.Spec;
import com.calbedor.main.car.owner.utils.CarCollectDisposer;
import com.calbedor.main.car.owner.utils.CarProviderUtils;
import com.calbedor.main.car.servant.FavoritiesServantManager;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.PvAnalyticsUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVFindCarHomeUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * T is the adapter's row type; rows are cast to Series when mFrom equals the series value and to
 * Spec otherwise, so T must match the fromFlag argument.
 */
public class OwnerCollectCarFragment<T> extends BaseFragment implements AdapterView.OnItemClickListener {
	public static final String TAG = "OwnerCollectCarFragment";
	/**
	 * Detail pages are opened for a result with this code, and onActivityResult reloads the list
	 * when that result comes back.
	 */
	public static final int REQUEST_CODE_CAR_OVERVIEW = 1000;

	// AspectJ 连接点，供 VisitPathTracer 与 AHUIInjector 使用
	private static JoinPoint.StaticPart onCreatePart;
	private static JoinPoint.StaticPart onCreateViewPart;
	private static JoinPoint.StaticPart onResumePart;

	static {
		// Built once at class load, so each lifecycle method only has to wrap its arguments in a
		// join point.
		initStaticParts();
	}

	private static void initStaticParts() {
		Factory factory = new Factory("OwnerCollectCarFragment.java", OwnerCollectCarFragment.class);
		onCreatePart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreate", "com.calbedor.main.car.owner.OwnerCollectCarFragment",
						"android.os.Bundle", "savedInstanceState", "", "void"), 85);
		onCreateViewPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.car.owner.OwnerCollectCarFragment",
						"android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
						"inflater:container:savedInstanceState", "", "android.view.View"), 168);
		onResumePart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onResume", "com.calbedor.main.car.owner.OwnerCollectCarFragment", "", "",
						"", "void"), 658);
	}

	private AHRefreshableListView vList;

	private View vAnchor;
	private OwnerCarCollectAdapter<T> mAdapter;

	public int totalNum;// 总的数据数量
	public int totalPage;// 总页数
	public int page = 1;
	/**
	 * totalPage is totalNum divided by pageSize, rounded up: 120 items give 3 pages and 100 give
	 * 2; the footer shows while page is below totalPage.
	 */
	public int pageSize = 50;
	private LinearLayout list_foot;
	/**
	 * Cleared on return from a detail page so that reload skips the page-view restart; a pull
	 * refresh sets it again.
	 */
	private boolean isRecordPV = true;
	/**
	 * Set by a pull refresh and cleared when the reload finishes; while it is set, the
	 * changeEditState command is ignored.
	 */
	private boolean isRefreshing = false;

	/**
	 * Defaults to series; decides the receiver action, the texts, the casts on rows and whether
	 * deleted IDs are broadcast.
	 */
	private int mFrom = DBTypeEnum.CarSeries.value();

	/**
	 * mInit lets setUserVisibleHint touch page-view tracking only after onCreate; mIsFollow makes
	 * loadDataFromDB read followed data instead.
	 */
	private boolean mInit, mIsFollow;
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.d(TAG, "onReceive:" + intent.getAction());
			// Commands are dropped while this fragment is not visible to the user.
			if (!getUserVisibleHint()) {
				return;
			}
			String type = intent.getStringExtra("type");
			// A missing type becomes empty, so the equals checks below can't throw and no branch
			// matches.
			type = type == null ? "" : type;
			LogUtil.v(TAG, "PluginCommunicationBroadcast===type=" + type);
			if (type.equals("collectCancel")) {
				collectCancel();
			} else if (type.equals("changeEditState")) {
				// Edit mode starts only when no refresh is running and the list has rows; the host
				// is then told with performanceEditState.
				if (!isRefreshState()) {
					boolean hasItem = collectEdit();
					if (hasItem) {
						vList.setPullRefreshEnabled(false);
						setEditEnable();
					}
				}
			} else if (type.equals("getTotalCount")) {// 如果当前在前台，则显示编辑按钮
				if (isAdded() && getUserVisibleHint()) {
					boolean show = getTotalCount() > 0 ? true : false;
					setEditVisibility(show);
				}
			} else if (type.equals("selectAll")) {
				// After selecting every row, the new selected count is sent back to the host as
				// selectAllState.
				selectAll();
				updateSelectedAllUi();
			} else if (type.equals("unSelectAll")) {
				unSelectAll();
			} else if (type.equals("collectDelete")) {
				collectDelete();
			} else if (type.equals("pullRefreshEnabled")) {
				// Lets the host turn pull-to-refresh back on, since entering edit mode turned it
				// off.
				vList.setPullRefreshEnabled(true);
			}
		}
	};

	public OwnerCollectCarFragment() {
	}

	private int userId = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The tracer is called before super.onCreate, so the visit is recorded before the base
		// class runs.
		JoinPoint point = Factory.makeJP(onCreatePart, this, this, savedInstanceState);
		VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
		super.onCreate(savedInstanceState);
		userId = UmsAnalytics.getUserId();
		if (getArguments() != null) {
			mFrom = getArguments().getInt("fromFlag", DBTypeEnum.CarSeries.value());
			mIsFollow = getArguments().getBoolean("follow", false);
		}
		mInit = true;
		// Registration needs a non-null activity; onDestroy unregisters, and its try block catches
		// the failure if nothing was registered.
		registerUIReceiver();
	}

	private void registerUIReceiver() {
		Activity activity = getActivity();
		if (activity != null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(obtainUIReceiverAction());
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			// From Android 13 the receiver is registered as not exported, so only broadcasts sent
			// from within the app reach it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				activity.registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				activity.registerReceiver(mBroadcastReceiver, filter);
			}
		}
	}

	private String obtainUIReceiverAction() {
		return mFrom == DBTypeEnum.CarSeries.value() ? "com.calbedor.main.car.ACTION_PLUGIN_COLLECT_CAR_SERIES" : "com.calbedor.main.car.ACTION_PLUGIN_COLLECT_CAR_SPEC";
	}

	// onCreateView 的实际内容，由 AHUIInjector 的环绕通知回调
	static View createRootView(OwnerCollectCarFragment fragment, LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, JoinPoint point) {
		View root = inflater.inflate(R.layout.owner_collect_series, null);
		// initView must run here, because onActivityCreated uses the mErrorLayout that initView
		// assigns.
		fragment.initView(root);
		return root;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The order of the state array must match the indexes the closure reads: fragment,
		// inflater, container, saved state, join point.
		JoinPoint point = Factory.makeJP(onCreateViewPart, this, this, new Object[]{inflater, container, savedInstanceState});
		AHUIInjector injector = AHUIInjector.aspectOf();
		Object[] state = {this, inflater, container, savedInstanceState, point};
		return injector.aroundAllFragmentCreateView(new OwnerCollectCarFragmentViewClosure(state).linkClosureAndJoinPoint(69648));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The error layout is shown before init; onRefreshUI hides it once rows arrive, or sets
		// type 6 when the list is empty.
		mErrorLayout.setErrorType(4);
		mErrorLayout.setVisibility(View.VISIBLE);
		init();
	}

	private boolean isLoading;

	private void init() {
		boolean isLogin = UserHelper.isLogin();
		// When logged in and online, the server sync runs first and its callback reloads;
		// otherwise the local store is read directly.
		if (isLogin && NetUtil.CheckNetState(getContext())) {
			syncData(false);
		} else {
			loadDatas();
			isLoading = false;
		}
	}

	private void loadDatas() {
		// loadDataFromDB also updates totalNum and totalPage, which onRefreshUI reads for the
		// footer.
		ArrayList<T> list = loadDataFromDB(mFrom);
		onRefreshUI(list);
	}

	private void syncData(final boolean isRefresh) {
		// Success and failure both reach onHandle, so the list reloads from the local store even
		// when the sync fails.
		CarCollectDisposer.syncFavoritesFromServer(mFrom, new CarCollectDisposer.IResponseListener() {
			@Override
			public void onSuccess(Object object) {
				onHandle(true, isRefresh);
			}

			@Override
			public void onFailure() {
				onHandle(false, isRefresh);
			}
		});
	}

	private void onHandle(boolean isSuccess, boolean isRefresh) {
		// The callback can arrive after the fragment is detached; in that case nothing is touched.
		if (isAdded()) {
			isRefreshing = false;
			// The sync result tip appears only for a pull refresh, not for the first load.
			if (isRefresh && UserHelper.isLogin()) {
				showTopTips(isSuccess ? "同步成功!" : "同步失败!");
			}
			loadDatas();
		}
	}

	@Override
	public void onSkinChangedFragment() {

	}

	protected AHErrorLayout getErrorLayout() {
		return mErrorLayout;
	}

	public boolean isRefreshState() {
		return isRefreshing;
	}

	public void initView(View root) {
		mErrorLayout = (AHErrorLayout) root.findViewById(R.id.owner_collect_series_errorlayout);
		String content = obtainNoContentTips();
		mErrorLayout.setNoDataContent(content);
		mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
			@Override
			public void onFailStatusAction(View v) {
				// Both the retry action and the no-data action rerun init.
				init();
			}

			@Override
			public void onNoDataStatusAction(View v) {
				init();
			}
		});

		vAnchor = root.findViewById(R.id.anchor);
		vList = (AHRefreshableListView) root.findViewById(R.id.owner_collect_series_list);
		// The footer is added as not selectable, so taps on it don't reach onItemClick.
		list_foot = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.collect_list_foot_layout, null);
		((ListView) vList.getListView()).addFooterView(list_foot, null, false);
		vList.setFooterDividersEnabled(false);

		mAdapter = new OwnerCarCollectAdapter<T>(getActivity());
		vList.setAdapter(mAdapter);

		vList.setOnRefreshListener(mOnRefreshListener);
		vList.setOnItemClickListener(this);
		// The list stays hidden until onRefreshUI has rows to show.
		vList.setVisibility(View.GONE);
	}

	private RefreshableView.OnRefreshListener mOnRefreshListener = new RefreshableView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Without a network the refresh is ended at once, so the spinner stops and no sync
			// starts.
			if (getActivity() != null && !NetUtil.CheckNetState(getActivity())) {
				showTopTips("当前网络不可用,请检查网络设置");
				vList.onRefreshComplete();
			} else {
				isRefreshing = true;
				isRecordPV = true;
				if (!isLoading) {
					syncData(true);
				}
			}
		}

		@Override
		public void onLoadMore() {
			// Loading more only hides the footer, because the whole list was already read in one
			// pass.
			vList.showFooter(false);
		}
	};

	private void onRefreshUI(final ArrayList<T> list) {
		Activity activity = getActivity();
		// The UI is updated only while the fragment is attached and not being removed.
		if (activity != null && isAdded() && !isRemoving()) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					vList.onRefreshComplete();
					isRefreshing = false;
					// Old rows are cleared first, so a reload replaces the list instead of
					// appending to it.
					mAdapter.mList.clear();
					boolean isEmpty = ListUtils.equalsNull(list);
					if (isAdded() && getUserVisibleHint()) {
						setEditVisibility(!isEmpty);
					}
					if (!isEmpty) {
						mAdapter.mList.addAll(list);
						// With 120 rows, totalPage is 3 and page is 1, so the footer shows.
						boolean showFooter = page < totalPage;
						vList.showFooter(showFooter);
						vList.setVisibility(View.VISIBLE);
						mErrorLayout.setVisibility(View.GONE);
					} else {
						mErrorLayout.setErrorType(6);
						mErrorLayout.setVisibility(View.VISIBLE);
						vList.setVisibility(View.GONE);
					}
					mAdapter.notifyDataSetChanged();
					// The page view is restarted only when isRecordPV is set and the user is
					// logged in.
					if (isRecordPV && UserHelper.isLogin()) {
						endPagePV();
						beginPagePV();
					}
				}
			});
		}
	}

	/*
	 * 从数据库获取数据
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<T> loadDataFromDB(int typeid) {
		ArrayList<T> list = null;

		// The follow flag overrides typeid, and the follow list is cast to T.
		if (mIsFollow) {
			list = (ArrayList<T>) CarCollectDisposer.getFollowData();
		} else {
			list = CarCollectDisposer.loadDataFromDB(typeid);
		}

		// A null list leaves totalNum and totalPage at their previous values.
		if (list != null) {
			totalNum = list.size();
			totalPage = totalNum % pageSize == 0 ? totalNum / pageSize : totalNum / pageSize + 1;
		}
		return list;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mIsFirst = true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < mAdapter.getCount()) {
			T record = (T) mAdapter.getItem(position);
			if (record != null) {
				// In edit mode a tap goes to setSelectedRecord and the counts are sent as
				// setDeleteBtnText; otherwise the tap opens the detail page.
				if (mAdapter.isShowRadio()) {
					mAdapter.setSelectedRecord(record);
					updateSelectedUi();
				} else {
					if (mFrom == DBTypeEnum.CarSeries.value()) {
						Series bean = (Series) record;
						SchemaInvokeUtil.invokeSeriesDetail(this, bean.getId() + "", bean.getName(), REQUEST_CODE_CAR_OVERVIEW);
						if (mIsFollow) {
							// The follow click is recorded with a 1-based position, so the first
							// row is 1.
							PVFindCarHomeUtils.recordPvParamsForFollowClick(3, bean.getId() + "", position + 1);
						}
					} else {
						Spec bean = (Spec) record;
						SchemaInvokeUtil.invokeSpecDetail(this, bean.getSeriesName(), bean.getId() + "", bean.getName(), REQUEST_CODE_CAR_OVERVIEW);
					}
				}
			}
		}
	}

	public void showTopTips(String tips) {
		Activity activity = getActivity();
		if (activity != null && getUserVisibleHint()) {
			// The tip is anchored to the list for 2000 ms, and only while the fragment is visible.
			TipViewController.showTip(vList, tips, 2000L);
		}
	}

	/**
	 * Returns false on an empty list, so the receiver neither turns off pull refresh nor notifies
	 * the host.
	 */
	private boolean collectEdit() {
		boolean hasItem = true;
		if (mAdapter.mList.size() > 0) {
			mAdapter.setShowRadio(true);
			mAdapter.notifyDataSetChanged();
			vList.setPullRefreshEnabled(false);
		} else {
			hasItem = false;
		}
		return hasItem;
	}

	private boolean collectDelete() {
		boolean delete = true;
		if (mAdapter.getSelectedCount() == 0) {
			AHCustomToast.makeTextShow(getActivity(), 0, obtainNoDeleteTips());
			delete = false;
		} else {
			// When every row is selected, a single call with id 0 clears the whole set; if it
			// fails, a toast is shown and false is returned with the list and selection unchanged.
			if (mAdapter.getSelectedCount() == mAdapter.mList.size()) {// 删除全部直接清空
				boolean isSuccess = CarProviderUtils.deleteFavoriteForId(0, mFrom);
				if (isSuccess) {
					mAdapter.mList.clear();
				} else {
					AHCustomToast.makeTextShow(getActivity(), 0, "删除失败");
					return false;
				}
			} else {
				// Otherwise each selected row is deleted from the store by its id and removed from
				// the adapter list.
				for (T temp : mAdapter.getIsSelected()) {
					if (mFrom == DBTypeEnum.CarSeries.value()) {
						CarProviderUtils.deleteFavoriteForId(((Series) temp).getId(), mFrom);
					} else {
						CarProviderUtils.deleteFavoriteForId(((Spec) temp).getId(), mFrom);
					}
					mAdapter.mList.remove(temp);
				}
			}

			// IDs are collected only for series; deleting specs sends no broadcast. For example,
			// IDs 12 and 34 become "12,34" once the trailing comma is cut.
			StringBuffer sb = new StringBuffer();
			for (T temp : mAdapter.getIsSelected()) {
				if (mFrom == DBTypeEnum.CarSeries.value()) {
					int seriesId = ((Series) temp).getId();
					sb.append(seriesId).append(",");
				}
			}

			if (sb.length() > 0) {
				String ids = sb.substring(0, sb.length() - 1);
				sendBroadcastExtends(ids);
			}

			// This must run after the ID loop, because it clears the selection that loop reads.
			// With false, it subtracts the selected count from totalNum.
			updateUINewsForDelData(false);
			AHCustomToast.makeTextShow(getActivity(), 1, "删除成功");
			PvAnalyticsUtil.createPvParamsForUserBehavior(12, 0, 0, 0, 0);
			if (mAdapter.mList.size() == 0) {
				_handler.sendEmptyMessage(6);
			}
		}
		return delete;
	}

	/**
	 * 广播已删除车系的取消关注状态
	 * 
	 * @param ids 逗号分隔的车系id
	 */
	private void sendBroadcastExtends(String ids) {
		// The intent is limited to this app's package; type 3 and isFollow false go with the
		// comma-separated IDs.
		Intent intent = new Intent("com.calbedor.recivebroadcast.followstatus.attention");
		intent.putExtra("type", 3);
		intent.putExtra("ids", ids);
		intent.putExtra("isFollow", false);
		intent.setPackage(AHBaseApplication.getContext().getPackageName());
		getContext().sendBroadcast(intent);
	}

	private String obtainNoContentTips() {
		return mFrom == DBTypeEnum.CarSeries.value() ? "暂无收藏车系" : "暂无收藏车型";
	}

	private String obtainNoDeleteTips() {
		return mFrom == DBTypeEnum.CarSeries.value() ? "请选择需要删除的车系" : "请选择需要删除的车型";
	}

	private void selectAll() {
		if (mAdapter != null) {
			mAdapter.setSelectAll();
		}
	}

	private void unSelectAll() {
		if (mAdapter != null) {
			mAdapter.setUnSelectAll();
		}
	}

	private int getTotalCount() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	/**
	 * Leaves edit mode: clears the selection, hides the radio buttons and turns pull refresh back
	 * on.
	 */
	private void collectCancel() {
		if (mAdapter != null) {
			mAdapter.clearSelect();
			mAdapter.setShowRadio(false);
			mAdapter.notifyDataSetChanged();
			vList.setPullRefreshEnabled(true);
		}
	}

	private void updateUINewsForDelData(boolean deleteAll) {
		// 更新记录总数totalNum
		totalNum = deleteAll ? mAdapter.mList.size() : totalNum - mAdapter.getSelectedCount(); // 重新计算总数
		// 更新页数totalPage
		totalPage = totalNum % pageSize == 0 ? totalNum / pageSize : totalNum / pageSize + 1;
		// The footer is adjusted only while rows remain.
		if (mAdapter.mList.size() > 0) {
			if (page >= totalPage) {
				vList.showFooter(false);
			} else if (page < totalPage) {
				vList.showFooter(true);
			}
		}
		mAdapter.clearSelect();
		mAdapter.setShowRadio(false);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// On becoming visible, the fragment tells the host whether to show the edit button.
		if (getUserVisibleHint()) {
			// 可见时
			setEditVisibility(mAdapter != null && mAdapter.getCount() > 0);
		}

		// Visibility changes before onCreate leave page-view tracking alone.
		if (mInit) {
			if (isVisibleToUser) {
				beginPagePV();
			} else {
				endPagePV();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from a detail page reloads the list through init, with isRecordPV cleared so
		// the page view is not restarted.
		if (requestCode == REQUEST_CODE_CAR_OVERVIEW) {
			isRecordPV = false;
			init();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// getActivity may be null here, or the receiver may never have been registered; any
		// exception is caught and logged.
		try {
			if (mBroadcastReceiver != null) {
				getActivity().unregisterReceiver(mBroadcastReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		FavoritiesServantManager.getInstance().releasePullFavoritesListServant();
	}

	private void beginPagePV() {
	}

	private void endPagePV() {
	}

	private void setEditEnable() {
		Activity activity = getActivity();
		if (activity != null) {
			Intent intent = new Intent();
			// Every message to the host uses this shared action; "from" tells the host which list
			// sent it.
			intent.setAction("com.calbedor.main.me.ACTION_PLUGIN_COMMUNICATION");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.putExtra("from", String.valueOf(mFrom));
			intent.putExtra("type", "performanceEditState");
			intent.setPackage(AHBaseApplication.getContext().getPackageName());
			activity.sendBroadcast(intent);
		}
	}

	private void setEditVisibility(boolean show) {
		Activity activity = getActivity();
		if (activity != null) {
			Intent intent = new Intent();
			intent.setAction("com.calbedor.main.me.ACTION_PLUGIN_COMMUNICATION");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.putExtra("from", String.valueOf(mFrom));
			intent.putExtra("type", "editButtonState");
			// isShow is true when the list has rows, false when it is empty.
			intent.putExtra("isShow", show);
			intent.setPackage(AHBaseApplication.getContext().getPackageName());
			activity.sendBroadcast(intent);
		}
	}

	private void updateSelectedAllUi() {
		Activity activity = getActivity();
		if (activity != null) {
			Intent intent = new Intent();
			intent.setAction("com.calbedor.main.me.ACTION_PLUGIN_COMMUNICATION");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.putExtra("from", String.valueOf(mFrom));
			intent.putExtra("type", "selectAllState");
			intent.putExtra("selectCount", mAdapter == null ? 0 : mAdapter.getSelectedCount());
			intent.setPackage(AHBaseApplication.getContext().getPackageName());
			activity.sendBroadcast(intent);
		}
	}

	private void updateSelectedUi() {
		Activity activity = getActivity();
		if (activity != null) {
			Intent intent = new Intent();
			intent.setAction("com.calbedor.main.me.ACTION_PLUGIN_COMMUNICATION");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.putExtra("from", String.valueOf(mFrom));
			intent.putExtra("type", "setDeleteBtnText");
			// Sends both counts so the host can label its delete button.
			intent.putExtra("selectCount", mAdapter == null ? 0 : mAdapter.getSelectedCount());
			intent.putExtra("totalCount", getTotalCount());
			intent.setPackage(AHBaseApplication.getContext().getPackageName());
			activity.sendBroadcast(intent);
		}
	}

	@Override
	public void onResume() {
		JoinPoint point = Factory.makeJP(onResumePart, this, this);
		VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
		super.onResume();
		boolean visibleHint = getUserVisibleHint();
		// Page-view tracking starts only while the fragment is visible, and onPause ends it under
		// the same check.
		if (visibleHint) {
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

}
