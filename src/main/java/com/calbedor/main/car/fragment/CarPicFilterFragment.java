/*
 * Shows a single-choice list of filter options taken from the host activity's intent, checks the
 * option chosen before, and returns the user's pick through the activity result. onCreate reads
 * "currentType" and a SeriesFilterBean. onCreateView goes through AspectJ join points and a
 * CreateViewClosure, so the injected aspects wrap the body that inflates the layout, wires up the
 * list and fills it. Tapping an option with a non-empty sid finishes the activity with its id, its
 * type, its param3 value and the current type.
 */
package com.calbedor.main.car.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SeriesFilterBean;
import com.calbedor.main.car.common.view.singleMultiple.SingleMultipleListDataAdapter;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 车系车型
 */
public class CarPicFilterFragment extends BaseFragment{

	/**
	 * Join point descriptors built once in the static initializer; they are used on every call to
	 * create the JoinPoint passed to the advice.
	 */
	private static JoinPoint.StaticPart sOnCreateStaticPart;
	private static JoinPoint.StaticPart sOnCreateViewStaticPart;

	private View vRootView;

    private SingleMultipleListDataAdapter mAdapter;
	private ListView vListview;
	private List<ChooseEntity> mList = new ArrayList<ChooseEntity>();
	private List<ChooseEntity> mFilterList = new ArrayList<ChooseEntity>();
	private SeriesFilterBean mSeriesFilterBean;
	private int mFiterId;
	private int mNeishiType;
	private int mCurrentType ;
	private AHErrorLayout mNoDataLayout;

	static {
		initStaticParts();
	}

	// 为onCreate和onCreateView构建切面所需的静态连接点
	private static void initStaticParts() {
		Factory factory = new Factory("CarPicFilterFragment.java", CarPicFilterFragment.class);
		sOnCreateStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreate", "com.calbedor.main.car.fragment.CarPicFilterFragment",
				"android.os.Bundle", "savedInstanceState", "", "void"), 53);
		sOnCreateViewStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.car.fragment.CarPicFilterFragment",
				"android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
				"inflater:container:savedInstanceState", "", "android.view.View"), 67);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The tracer is notified before super.onCreate runs.
		JoinPoint point = Factory.makeJP(sOnCreateStaticPart, this, this, savedInstanceState);
		VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
		super.onCreate(savedInstanceState);
		// Assumes the fragment is attached. Without the extras, mCurrentType stays 0 and the list
		// stays empty.
		if(getActivity().getIntent() != null){
			mCurrentType = getActivity().getIntent().getIntExtra("currentType",0);
			mSeriesFilterBean = (SeriesFilterBean)getActivity().getIntent().getSerializableExtra("seriesFilterBean");
			if(mSeriesFilterBean != null){
				// Replaces the empty list with the bean's own list; if that is null, addList shows
				// the empty state.
				mFilterList = mSeriesFilterBean.fiterList;
				mFiterId = mSeriesFilterBean.fiterId;
			}
		}
	}

	/**
	 * initView must run before initData, because addList uses the list view, the adapter and the
	 * error layout that initView assigns.
	 */
	static final View onCreateViewBody(CarPicFilterFragment fragment, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
		fragment.vRootView = inflater.inflate(R.layout.fragment_series_pic_filter, null);
		fragment.initView();
		fragment.initData();
		return fragment.vRootView;
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(sOnCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        Object[] state = {this, inflater, container, savedInstanceState, point};
        // The state array order must match the indexes read in CreateViewClosure.run.
        return injector.aroundAllFragmentCreateView(new CreateViewClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The lists are dropped here, so no list method may run after onDestroy.
        if (mList != null) {
            mList.clear();
            mList = null;
        }
		if(mFilterList != null){
			mFilterList.clear();
			mFilterList = null;
		}
		if(mSeriesFilterBean != null){
			mSeriesFilterBean = null;
		}
        super.onDestroy();
    }

	/**
	 * init views
	 */
	private void initView() {
		mNoDataLayout = (AHErrorLayout) vRootView.findViewById(R.id.loadingLayout);
		vListview = (ListView) vRootView.findViewById(R.id.ah_list_drawer_list);
		// The adapter shares mList, so clearing or filling that list followed by
		// notifyDataSetChanged is what updates the rows.
		mAdapter = new SingleMultipleListDataAdapter(getContext(), true);
		mAdapter.setList(mList);
		mAdapter.setListView(vListview);
		vListview.setAdapter(mAdapter);
		vListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes mList directly, which holds only while the ListView has no
				// header views.
				ChooseEntity chooseEntity = mList.get(position);
				// Rows with an empty sid are ignored; a non-numeric sid makes parseInt throw.
				if(!TextUtils.isEmpty(chooseEntity.getSid())){
					mFiterId = Integer.parseInt(chooseEntity.getSid());
					mNeishiType = chooseEntity.getNeishiType();
					finishResult(chooseEntity);
				}
			}
		});
	}

	private void initData() {
		addList(mFilterList, true, 1);
		addSelectionById(mFiterId);
	}

	private void finishResult(ChooseEntity chooseEntity) {
		Intent intent = new Intent();
		intent.putExtra("fiterId", Integer.parseInt(chooseEntity.getSid()));
		intent.putExtra("neishiType",chooseEntity.getNeishiType());
		intent.putExtra("vrvalue",chooseEntity.getParam3());
		intent.putExtra("currentType",mCurrentType);
		// The choice is returned with RESULT_CANCELED, so the caller has to read the extras
		// whatever the result code.
		getActivity().setResult(Activity.RESULT_CANCELED, intent);
		getActivity().finish();
	}

    /**
     * 添加数据
     *
     * @param list       数据源
     * @param singleMode 单选/多选标识
     *                   true为单选,false为多选
     * @param categoryId 栏目id
     */
	public void addList(List<ChooseEntity> list, boolean singleMode, int categoryId) {
		// Null or empty input clears the list and choices, shows the error layout, and returns
		// without notifying the adapter.
		if(list == null || list.size() == 0){
			mList.clear();
			vListview.clearChoices();
			mNoDataLayout.setErrorType(3);
			return;
		}
		mNoDataLayout.dismiss();

        if (singleMode) {
            vListview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            mAdapter.setmIsLeft(false);
        } else {
            vListview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            mAdapter.setmIsLeft(true);
        }

		// Every entry is unchecked after copying; the entries are the caller's objects, so their
		// checked flags change too.
		mList.clear();
		vListview.clearChoices();
		mList.addAll(list);
		for (int i = 0, size = list.size(); i < size; i++) {
			ChooseEntity entity = list.get(i);
			entity.setChecked(false);
		}
		mAdapter.notifyDataSetChanged();
	}


    /**
     * 根据已提交的id选择对应的状态
     * @param ids
     */
	public void addSelectionById(int... ids) {
		for (int i = 0; i < ids.length; i++) {
			int id = ids[i];
			for (int k = 0; k < mList.size(); k++) {
				ChooseEntity entity = mList.get(k);
				// Ids are compared as text, so id 12 matches sid "12" but not "012"; only the
				// first match for each id is checked.
				if (entity.getSid() != null && entity.getSid().equals(id + "")) {
					entity.setChecked(true);
					break;
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
    }

    @Override
    public void onSkinChangedFragment() {
    }
}
