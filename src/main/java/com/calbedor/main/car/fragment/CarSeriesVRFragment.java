/*
 * Shows a series' VR items passed in through the fragment arguments, with no network loading.
 * onCreate reads the list and series id from the arguments and derives mTypeId from the host
 * activity's intent extras. onCreateView hands creation to AspectJ around advice through
 * CarSeriesVRFragmentCreateViewClosure, which calls onCreateViewBody to inflate the layout, set up
 * views and page-view parameters, then render the list. A tapped item opens its VR link in the
 * in-app browser when WebGL is enabled, and records a click view with the same series and type
 * ids.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.adapter.CarVRListAdapter;
import com.calbedor.main.car.bean.VRInfo;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.util.pv.PVCarSeriesSpecPicUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @describe 车系页vr列表
 */
public class CarSeriesVRFragment extends BaseFragment implements AdapterView.OnItemClickListener{

	private static JoinPoint.StaticPart sCreateJoinPoint;
	private static JoinPoint.StaticPart sCreateViewJoinPoint;

	private View                vRootView;
	private AHRefreshableListView   vAHRefreshableListView;
	private AHErrorLayout			vAHErrorLayout;
	private CarVRListAdapter        mAdapter;
	private List<VRInfo>        mList;
	private int                 mSeriesid;
	/**
	 * These intent extras are mapped by onCreate to mTypeId. mTypeId defaults to "2" and goes into
	 * both the list and the click page-view parameters.
	 */
	private int                 mFromType = 0;
	private int        		    mFromSearchType = 0;
	private String              mTypeId = "2";

	static {
		initJoinPoints();
	}

	/** AspectJ 切点描述，供 onCreate / onCreateView 织入使用 */
	private static void initJoinPoints() {
		Factory factory = new Factory("CarSeriesVRFragment.java", CarSeriesVRFragment.class);
		sCreateJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreate", "com.calbedor.main.car.fragment.CarSeriesVRFragment",
				"android.os.Bundle", "savedInstanceState", "", "void"), 55);
		sCreateViewJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.car.fragment.CarSeriesVRFragment",
				"android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
				"inflater:container:savedInstanceState", "", "android.view.View"), 76);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		JoinPoint point = Factory.makeJP(sCreateJoinPoint, this, this, savedInstanceState);
		VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
		super.onCreate(savedInstanceState);
		// Both extras come from the host activity's intent and default to 0 when the activity was
		// started without them.
		mFromType = getActivity().getIntent().getIntExtra("M_FROM_KEY", 0);
		mFromSearchType = getActivity().getIntent().getIntExtra("fromSearchType", 0);
		Bundle bundle = getArguments();
		// Without arguments, mList stays null and mSeriesid stays 0, which onRefreshUI renders as
		// the empty state.
		if (bundle != null) {
			mList = bundle.getParcelableArrayList("vrlist");
			mSeriesid = bundle.getInt("seriesid");
		}
		// mTypeId becomes "1" for from-type 1, or for from-type 3 with search type 1; every other
		// combination keeps "2". Example: from-type 3 with search type 0 keeps "2".
		if(mFromType == 1){
			mTypeId = "1";
		}else if(mFromType == 3){
			if(mFromSearchType == 1){
				mTypeId = "1";
			}
		}
	}

	/** onCreateView 的实际实现，由 AHUIInjector 的 around 通知回调 */
	static final View onCreateViewBody(CarSeriesVRFragment fragment, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
		fragment.vRootView = inflater.inflate(R.layout.fragment_series_vr_list, null);
		fragment.openThread = false;
		// initView must run before initData, because rendering uses the adapter and error layout
		// that it creates.
		fragment.initView();
		fragment.initData();
		return fragment.vRootView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		JoinPoint point = Factory.makeJP(sCreateViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
		AHUIInjector injector = AHUIInjector.aspectOf();
		// The state order must match the indexes that CarSeriesVRFragmentCreateViewClosure.run
		// casts; the around advice decides when onCreateViewBody actually runs.
		Object[] state = {this, inflater, container, savedInstanceState, point};
		return injector.aroundAllFragmentCreateView(new CarSeriesVRFragmentCreateViewClosure(state)
				.linkClosureAndJoinPoint(69648));
	}
	
	/** 初始化view */
	private void initView() {
		vAHRefreshableListView = (AHRefreshableListView) vRootView.findViewById(R.id.car_list_ahpullview);
		vAHRefreshableListView.setDivider(null);
		vAHErrorLayout = (AHErrorLayout) vRootView.findViewById(R.id.article_list_aherrorlayout);
		vAHErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
			@Override
			public void onFailStatusAction(View v) {
				loadPictureData(true);
			}

			@Override
			public void onNoDataStatusAction(View v) {
			}
		});

		mAdapter = new CarVRListAdapter(getActivity());
		vAHRefreshableListView.setAdapter(mAdapter);
		vAHRefreshableListView.setOnItemClickListener(this);

		// The list comes whole from the arguments, so pull-to-refresh is off. mSeriesid and
		// mTypeId must already be set by onCreate for the page-view parameters.
		vAHRefreshableListView.setPullRefreshEnabled(false);
		createPvParamsVRList(mSeriesid, mTypeId);
	}

	
	/** 初始化数据*/
	private void initData() {
		onRefreshUI(mList);
	}
	
	private void loadPictureData(boolean isCache){
	}
	
	/** 刷新列表UI*/
	private void onRefreshUI(List<VRInfo> result) {
			// A null or empty list puts the 暂无VR text in the error layout. Otherwise the adapter
			// gets the list, the view scrolls to the top and load-more is switched off, since
			// nothing more is fetched.
			if (result == null || result.size() == 0) {
			vAHErrorLayout.setNoDataContent("暂无VR");
			vAHErrorLayout.setErrorType(3);
		} else {
			mAdapter.setList(result);
			mAdapter.notifyDataSetInvalidated();
			vAHRefreshableListView.setSelection(0);
			vAHRefreshableListView.setAutoLoadMore(false);
			vAHRefreshableListView.setLoadMoreEnabled(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		// A second tap inside ClickUtil's fast-click window is ignored.
		if (ClickUtil.isFastDoubleClick()) {
		} else {
			if (position <= adapterView.getAdapter().getCount()) {
				Object object = adapterView.getAdapter().getItem(position);
				invokeVRPicture((VRInfo)object);
			}
		}
	}

    /**
     * 在内置浏览器中打开VR链接
     */
	private void invokeVRPicture(VRInfo carInfoEntity){
        // Links open only when WebGL is reported enabled. An item with an empty vrlinkurl is
        // skipped with no toast and no page-view record.
        if(SpHelper.isWebGLEnable()) {
            if (!TextUtils.isEmpty(carInfoEntity.vrlinkurl)) {
				SchemaInvokeUtil.invokeInsideBrowser(this.getContext(), carInfoEntity.vrlinkurl, false);
				PVCarSeriesSpecPicUtils.recordSeriesVRClickPV("" + mSeriesid, mTypeId, "");
            }
        }else{
			AHCustomToast.makeTextShow(getContext(), 2, "设备暂不支持，请浏览其他图片");
        }
    }

	/**
	 * The list page-view parameters carry the series id, user id and type id, and the label names
	 * this VR list page.
	 */
	private void createPvParamsVRList(int series_Id, String typeid) {
		CarUmsParam params = new CarUmsParam();
		params.put("seriesid", String.valueOf(series_Id), 1);
		params.put("userid", "" + UmsAnalytics.getUserId(), 2);
		params.put("typeid", typeid, 3);
		mPvParams = params;
		setPvLabel("car_series_channel_vr_list");
	}

	@Override
	public void setMenuVisibility(boolean visible) {
		super.setMenuVisibility(visible);
		addPvForMenuVisible(mPvParams);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void onSkinChangedFragment() {
		
	}
}
