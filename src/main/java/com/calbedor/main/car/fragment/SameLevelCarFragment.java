/*
 * Shows a list of cars at the same level as a series. onCreate reads the series and hot-spec ids
 * from the arguments. View creation is routed through an AspectJ around closure; it inflates the
 * layout, wires the list and error layout, and then starts a request. The query servant reports
 * back through mNetResponseListener, which ignores stale or late callbacks and switches the error
 * layout between loading, failure, empty and hidden. Tapping a row opens that series and posts an
 * analytics event, lifecycle and visibility callbacks drive the page timer, and onDestroy detaches
 * and cancels the request.
 */
package com.calbedor.main.car.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.SeriesMainActivity;
import com.calbedor.main.car.adapter.SameLevelCarAdapter;
import com.calbedor.main.car.bean.SameLevelCarBean;
import com.calbedor.main.car.servant.SameLevelCarQueryServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.NetUtil;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.util.pv.SummaryTimeRecorder;
import com.calbedor.main.car.view.lazyviewpager.LazyFragmentPagerAdapter;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.view.scrolllayout.BaseScrollFragment;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SameLevelCarFragment extends BaseScrollFragment implements LazyFragmentPagerAdapter.ILazyLoadFragment {

	// AspectJ join point metadata for the woven lifecycle methods
	private static JoinPoint.StaticPart ajc$tjp_0;
	private static JoinPoint.StaticPart ajc$tjp_1;
	private static JoinPoint.StaticPart ajc$tjp_2;

	private AHErrorLayout vErrorLayout;
	private AHRefreshableListView vListView;
	private SameLevelCarAdapter mSameLevelCarAdapter;

	/**
	 * The page timer is resumed and paused from onResume, onPause and setUserVisibleHint.
	 */
	private SummaryTimeRecorder mPageTimeRecorder = new SummaryTimeRecorder("12", this);

	/**
	 * Read from the "seriesid" argument in onCreate; it stays null without arguments and is passed
	 * as-is to getSameLevelCar.
	 */
	private String mSeriesId;

	/**
	 * Read from the "hotspecid" argument, with the same null rule as mSeriesId.
	 */
	private String mSpecId;

	static {
		// The join point metadata must exist before any instance builds join points from it in its
		// lifecycle methods.
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("SameLevelCarFragment.java", SameLevelCarFragment.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreate", "com.calbedor.main.car.fragment.SameLevelCarFragment",
				"android.os.Bundle", "savedInstanceState", "", "void"), 59);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.car.fragment.SameLevelCarFragment",
				"android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
				"inflater:container:savedInstanceState", "", "android.view.View"), 69);
		ajc$tjp_2 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onResume", "com.calbedor.main.car.fragment.SameLevelCarFragment", "", "",
				"", "void"), 222);
	}

	public void onSkinChangedFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The tracer is notified before super.onCreate, so it sees the creation ahead of the base
		// class.
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
		VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
		super.onCreate(savedInstanceState);
		
		if (getArguments() != null) {
			mSeriesId = getArguments().getString("seriesid");
			mSpecId = getArguments().getString("hotspecid");
		}
	}

	/**
	 * The real view-creation body, reached through the closure's run. initView must come before
	 * initData because refresh writes to vErrorLayout at once and later callbacks use the adapter.
	 */
	static final View onCreateView_aroundBody0(SameLevelCarFragment ajc$this, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
		View rootView = inflater.inflate(R.layout.fragment_spec_stage, container, false);
		ajc$this.initView(rootView);
		ajc$this.initData();
		return rootView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Packs the fragment and arguments in the slot order the closure's run expects; the
		// returned View is whatever AHUIInjector's around advice yields.
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{inflater, container, savedInstanceState});
		AHUIInjector injector = AHUIInjector.aspectOf();
		Object[] os = {this, inflater, container, savedInstanceState, point};
		return (View) injector.aroundAllFragmentCreateView(new SameLevelCarFragment$AjcClosure1(os)
				.linkClosureAndJoinPoint(69648));
	}

	private void initData() {
		refresh();
	}

	/**
	 * Shows the loading overlay before requesting, so it covers the list until a callback arrives;
	 * the failure action also reloads through this method.
	 */
	private void refresh() {
		showNetLoading();
		loadSecondCarData();
	}

	private void loadSecondCarData() {
		// With no network the request is skipped and the failure state is shown, whose action
		// retries through refresh.
		if (!NetUtil.CheckNetState()) {
			showNetFailed();
		} else {
			// Created once and reused by retries, so the listener compares keys against this
			// single servant.
			if (mSameLevelCarQueryServant == null) {
				mSameLevelCarQueryServant = new SameLevelCarQueryServant();
			}
			mSameLevelCarQueryServant.getSameLevelCar(mSeriesId, mSpecId, mNetResponseListener);
		}
	}

	private AdapterView.OnItemClickListener mOnItemClickListenerForListView = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// A null item is ignored, so nothing opens and no event is posted.
			SameLevelCarBean carBean = (SameLevelCarBean) parent.getItemAtPosition(position);
			if (carBean == null)
				return;

			Intent intent = new Intent();
			intent.setClass(getActivity(), SeriesMainActivity.class);
			intent.putExtra("seriesid", carBean.getSeriesid());
			IntentHelper.startActivity(getContext(), intent);
			
			// The event carries the tapped series and spec ids with typeid fixed at "1", ordered
			// 1, 2, 3 by the third argument.
			UmsParams params = new CarUmsParam();
			params.put("seriesid", ""+carBean.getSeriesid(), 1);
			params.put("specid", ""+carBean.getSpecid(), 2);
			params.put("typeid", "1", 3);
			UmsAnalytics.postEventWithParams("car_series_list_cars_like", params);
		}
	};

	/**
	 * Shared by every request. Both callbacks return early when the fragment is detached, when the
	 * servant was released in onDestroy, or when the key differs from the servant's current key,
	 * which discards responses to earlier requests.
	 */
	private NetResponseListener<List<SameLevelCarBean>> mNetResponseListener = new NetResponseListener<List<SameLevelCarBean>>() {

		@Override
		public void onStart(Object tag) {

		}

		@Override
		public void onResponse(int MojorKey, List<SameLevelCarBean> list, EDataFrom from, Object Tag) {
			if (!isAdded() || list == null || mSameLevelCarQueryServant == null
					|| mSameLevelCarQueryServant.getMojorKey() != MojorKey) {
				return;
			}
			// Hidden first so a non-empty result reveals the list; an empty list shows the layout
			// again in the no-data state.
			vErrorLayout.setVisibility(View.GONE);

			if (list != null) {
				if (list.size() == 0) {
					showNoData();
				} else {
					mSameLevelCarAdapter.setList(list);
				}
			}
		}

		@Override
		public void onFailed(int MojorKey, AHError error, Object tag) {
			if (!isAdded() || mSameLevelCarQueryServant == null
					|| mSameLevelCarQueryServant.getMojorKey() != MojorKey) {
				return;
			}
			// Same state as showNetFailed, but the message text is left as it was last set.
			vErrorLayout.setFocusable(true);
			vErrorLayout.setClickable(true);
			vErrorLayout.setEnabled(true);
			vErrorLayout.setErrorType(1);
			vErrorLayout.setVisibility(View.VISIBLE);

		}

	};

	/**
	 * Null until the first online load and again after onDestroy; the listener treats null as a
	 * reason to ignore callbacks.
	 */
	private SameLevelCarQueryServant mSameLevelCarQueryServant;

	private void initView(View view) {
		vListView = (AHRefreshableListView) view.findViewById(R.id.spec_stage_pullview);
		vListView.setBackground(null);
		vListView.setDivider(null);
		// Pull-to-refresh and load-more are off, so reloading happens only through the error
		// layout's fail action.
		vListView.setPullRefreshEnabled(false);
		vListView.setLoadMoreEnabled(false);
		((ListView)vListView.getListView()).setSelector(R.drawable.bg_listview_item_selector);
		vListView.setOnItemClickListener(mOnItemClickListenerForListView);

		vErrorLayout = (AHErrorLayout) view.findViewById(R.id.spec_stage_error_layout);

		mSameLevelCarAdapter = new SameLevelCarAdapter(getActivity());
		vListView.setAdapter(mSameLevelCarAdapter);

		// Only the failure state's action reloads; the no-data action does nothing.
		vErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {

			@Override
			public void onNoDataStatusAction(View view) {

			}

			@Override
			public void onFailStatusAction(View view) {
				refresh();
			}
		});
	}

	/**
	 * While loading, the overlay is non-focusable, non-clickable and disabled, unlike the failure
	 * and no-data states.
	 */
	private void showNetLoading() {
		vErrorLayout.setVisibility(View.VISIBLE);
		vErrorLayout.setNoDataContent("正在加载...");
		vErrorLayout.setFocusable(false);
		vErrorLayout.setClickable(false);
		vErrorLayout.setEnabled(false);
		vErrorLayout.setErrorType(4);
	}

	private void showNetFailed() {
		vErrorLayout.setFocusable(true);
		vErrorLayout.setClickable(true);
		vErrorLayout.setEnabled(true);
		vErrorLayout.setErrorType(1);
		vErrorLayout.setVisibility(View.VISIBLE);
		vErrorLayout.setNoDataContent("请刷新重试");
	}

	private void showNoData() {
		vErrorLayout.setFocusable(true);
		vErrorLayout.setClickable(true);
		vErrorLayout.setEnabled(true);
		vErrorLayout.setErrorType(3);
		vErrorLayout.setVisibility(View.VISIBLE);
		vErrorLayout.setNoDataContent("暂无数据");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the listener and cancels the request; nulling the field also makes any callback
		// that still arrives return early on its null check.
		if (mSameLevelCarQueryServant != null) {
			mSameLevelCarQueryServant.setNetResponseListener(null);
			mSameLevelCarQueryServant.cancel();
			mSameLevelCarQueryServant = null;
		}

	}

	@Override
	public void onResume() {
		JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
		VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
		super.onResume();
		// The timer resumes after the tracer and the base class have run.
		mPageTimeRecorder.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mPageTimeRecorder.onPause();
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		LogUtil.d("SameLevelCarFragment", "setUserVisibleHint:" + isVisibleToUser);
		// The timer resumes on every visibility change and pauses straight away when hidden, so
		// hiding ends in the paused state.
		mPageTimeRecorder.onResume();
		if (!isVisibleToUser) {
			mPageTimeRecorder.onPause();
		}
	}

	@Override
	public View getScrollableView() {
		// Null until initView has run during view creation.
		return vListView;
	}
}
