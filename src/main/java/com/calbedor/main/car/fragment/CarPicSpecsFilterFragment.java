/*
 * Shows the car specs for one model-year key as a sectioned, selectable list and hands the tapped
 * spec back to the hosting activity. onCreate reads the key from the arguments and the filter
 * data, series id and preselected spec id from the activity intent, then fills mFiterMap.
 * onCreateView passes through AspectJ around advice to onCreateView_aroundBody0, which builds the
 * list and then marks the preselected entry. A tap on a spec or on the "all" header stores the
 * choice, and finishResult closes the activity with it as extras. onResume, onPause and
 * setMenuVisibility begin and end page-view tracking while the fragment is visible to the user.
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
import android.widget.RadioButton;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.headerlistview.AHPinnedHeaderListView;
import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.CarPicFilterPageActivity;
import com.calbedor.main.car.adapter.SampleSectionSelectAdapter;
import com.calbedor.main.car.bean.FilterBean;
import com.calbedor.main.car.util.pv.PVCarSeriesSpecPicUtils;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 车系图库车型筛选
 */
public class CarPicSpecsFilterFragment extends BaseFragment {
    /**
     * tjp_0, tjp_1 and tjp_2 describe onCreate, onCreateView and onResume, and are passed to
     * Factory.makeJP in those methods.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private SampleSectionSelectAdapter mAdapter;
    private AHQuickIndexListView vListview;
    /**
     * Maps section titles to their spec entries, and LinkedHashMap keeps sections in insertion
     * order. The same instance is given to the adapter, and its entries' checked flags are later
     * changed in place by initSelection and addSelectionById.
     */
    private Map<String, List<ChooseEntity>> mFiterMap;
    /**
     * The literal "全部车型" switches on merged mode and the "all" header. Elsewhere "款" is stripped
     * for tracking, so "2020款" is reported as "2020".
     */
    private String mTimeKey;
    /**
     * Starts from the intent's "prespecId" (0 if absent). 0 means "all specs". It is overwritten
     * on a tap and returned as "fiterId".
     */
    private int mFiterId;
    private int mNeishiType;
    /**
     * Not reassigned in this class, so "currentType" is always returned as 2.
     */
    private int mCurrentType = 2;
    private int mSeriesId;
    private AHErrorLayout mNoDataLayout;
    private View mHeadView;
    private RadioButton vAllRadioBtn;
    private TextView vAllSpecsTx;

    static {
        ajc$preClinit();
    }

    // Static join point descriptors used by the woven aspects
    private static void ajc$preClinit() {
        Factory factory = new Factory("CarPicSpecsFilterFragment.java", CarPicSpecsFilterFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calbedor.main.car.fragment.CarPicSpecsFilterFragment",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 66);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.main.car.fragment.CarPicSpecsFilterFragment",
                        "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                        "inflater:container:savedInstanceState", "", "android.view.View"), 111);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calbedor.main.car.fragment.CarPicSpecsFilterFragment", "",
                        "", "", "void"), 276);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracer is notified of fragment creation before super.onCreate runs.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);

        mFiterMap = new LinkedHashMap<String, List<ChooseEntity>>();
        // Requires an arguments bundle holding "timekey" and an intent carrying "filterBean". A
        // null key or a null bean throws when it is used below.
        Intent mIntent = getActivity().getIntent();
        if (mIntent != null) {
            mTimeKey = getArguments().getString("timekey");
            FilterBean result = (FilterBean) mIntent.getSerializableExtra("filterBean");
            mSeriesId = mIntent.getIntExtra("seriesid", 0);
            mFiterId = mIntent.getIntExtra("prespecId", 0);
            // 构建全部数据
            if (mTimeKey.equals("全部车型")) {
                buildAllData(result);
            } else {
                // For a single-year key, that year's sections are copied as they are. A key
                // missing from the bean leaves mFiterMap empty, and initView then shows the
                // no-data layout.
                Map<String, List<ChooseEntity>> chooseMap = result.fiterMap.get(mTimeKey);
                if (chooseMap != null) {
                    mFiterMap.putAll(chooseMap);
                }
            }
        }

    }

    /**
     * Flattens each outer entry into one section. For example, "2020款" → {"1.5T": [a, b], "2.0T":
     * [c]} becomes "2020款" → [a, b, c]. The order follows the inner map's iteration order.
     */
    private void buildAllData(FilterBean result) {
        // 把所有的车型组装在一起,key
        for (Map.Entry<String, LinkedHashMap<String, List<ChooseEntity>>> entry : result.fiterMap.entrySet()) {
            String key = entry.getKey();
            Map<String, List<ChooseEntity>> fiterMap = entry.getValue();
            List<ChooseEntity> tempList = new ArrayList<ChooseEntity>();
            for (List<ChooseEntity> list : fiterMap.values()) {
                tempList.addAll(list);
            }
            mFiterMap.put(key, tempList);

        }

    }

    /**
     * The real view-creation body, reached through the closure's run. initView must come before
     * initData because initData uses mAdapter and the header views that initView creates.
     */
    static final View onCreateView_aroundBody0(CarPicSpecsFilterFragment ajc$this, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        View view = inflater.inflate(R.layout.fragment_series_pic_filter_list, null);
        ajc$this.setPvEnabled(false);
        ajc$this.initView(view);
        ajc$this.initData();
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Packs this, the arguments and the join point in exactly the order the closure's run
        // unpacks them. AHUIInjector's around advice then runs the body through the closure.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        Object[] os = {this, inflater, container, savedInstanceState, point};
        return injector.aroundAllFragmentCreateView(new CarPicSpecsFilterFragment$AjcClosure1(os)
                .linkClosureAndJoinPoint(69648));
    }

    private void initView(View view) {
        mNoDataLayout = (AHErrorLayout) view.findViewById(R.id.loadingLayout);
        vListview = (AHQuickIndexListView) view.findViewById(R.id.ah_list_drawer_list);
        // A null or empty map shows error layout type 3 and hides the list, but the adapter is
        // still attached below.
        if (mFiterMap == null || mFiterMap.size() == 0) {
            mNoDataLayout.setErrorType(3);
            mNoDataLayout.show();
            vListview.setVisibility(View.GONE);
        } else {
            mNoDataLayout.dismiss();
            vListview.setVisibility(View.VISIBLE);
        }
        vListview.setLetterListViewShowed(false);
        vListview.setDividerHeight(0);

        // The "all specs" header exists only in merged mode. initPreTitleView and finishResult
        // rely on vAllRadioBtn being set only when this branch runs.
        if (mTimeKey.equals("全部车型")) {
            initHeadView();
        }
        vListview.getPinnedHeaderListView().setSelector(R.drawable.bg_listview_item_selector);
        mAdapter = new SampleSectionSelectAdapter(getContext(), false);
        mAdapter.setData(mFiterMap);
        vListview.setAdapter(mAdapter);

        vListview.setOnItemClickListener(new AHPinnedHeaderListView.OnItemClickListener() {

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                // Entries with an empty sid are ignored. The sid is parsed as an int, so a
                // non-numeric sid throws NumberFormatException. The click is recorded with the
                // series id, the spec id and the key with "款" removed.
                ChooseEntity entity = (ChooseEntity) vListview.getItem(section, position);
                if (!TextUtils.isEmpty(entity.getSid())) {
                    mFiterId = Integer.parseInt(entity.getSid());
                    mNeishiType = entity.getNeishiType();
                    PVCarSeriesSpecPicUtils.recordSpecFilterClickPV(mSeriesId + "", mFiterId + "", mTimeKey.replace("款", ""));
                    finishResult();

                }

            }
        });

    }

    private void initHeadView() {
        mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.layout_car_pic_filter_head, null);
        vAllRadioBtn = (RadioButton) mHeadView.findViewById(R.id.allRadioBtn);
        vAllSpecsTx = (TextView) mHeadView.findViewById(R.id.allSpecs);
        vListview.addHeaderView(mHeadView);
        // Tapping the header means "all specs", returned as spec id 0 and neishi type 0.
        mHeadView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mFiterId = 0;
                mNeishiType = 0;
                finishResult();
            }
        });
    }

    private void initData() {
        initSelection();
        initPreTitleView();
    }

    /**
     * Id 0 checks the header radio and colours its label blue. Any other id unchecks the header,
     * restores the selector colour and checks the matching entry. Without merged mode only the
     * entry is marked.
     */
    private void initPreTitleView() {
        if (mFiterId == 0) {
            if (mTimeKey.equals("全部车型")) {
                vAllRadioBtn.setChecked(true);
                vAllSpecsTx.setTextColor(getResources().getColor(R.color.color_blue));
            }
        } else {
            if (mTimeKey.equals("全部车型")) {
                vAllRadioBtn.setChecked(false);
                vAllSpecsTx.setTextColor(getResources().getColorStateList(R.color.text3_to_text2_selector));
            }
            addSelectionById(mFiterId);
        }
    }

    /**
     * Does nothing if the activity is gone or finishing. The host must be a
     * CarPicFilterPageActivity, or the cast throws. The extras are sent with RESULT_CANCELED, not
     * RESULT_OK.
     */
    private void finishResult() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            CarPicFilterPageActivity mCarPicFilterPageActivity = (CarPicFilterPageActivity) getActivity();
            Intent intent = new Intent();
            intent.putExtra("fiterId", mFiterId);
            intent.putExtra("neishiType", mNeishiType);
            intent.putExtra("currentType", mCurrentType);
            if (mCarPicFilterPageActivity != null) {
                intent.putExtra("pretimekey", mCarPicFilterPageActivity.getmPreTime());
            }
            getActivity().setResult(Activity.RESULT_CANCELED, intent);
            getActivity().finish();
        }
    }

    /**
     * Clears every checked flag and refreshes the list. initData calls it before addSelectionById,
     * so only the preselected entry ends up checked. It does nothing on an empty map.
     */
    public void initSelection() {
        if (mFiterMap != null && mFiterMap.size() > 0) {
            // 子项
            @SuppressWarnings("rawtypes")
            Iterator iter = mFiterMap.entrySet().iterator();
            while (iter.hasNext()) {
                @SuppressWarnings("unchecked")
                Map.Entry<String, List<ChooseEntity>> entry = (Map.Entry<String, List<ChooseEntity>>) iter.next();
                List<ChooseEntity> entityList = entry.getValue();
                for (int j = 0; j < entityList.size(); j++) {
                    ChooseEntity entity = entityList.get(j);
                    entity.setChecked(false);
                }
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * For each id, checks the first entry in every section whose sid equals the id as a string,
     * e.g. id 123 matches sid "123". The break only leaves the inner loop, so the same id is
     * checked in each section that holds it. mFiterMap must be non-null here, and the list is
     * refreshed even when nothing matched.
     */
    public void addSelectionById(int... select) {
        for (int i = 0; i < select.length; i++) {
            int id = select[i];
            // 子项
            @SuppressWarnings("rawtypes")
            Iterator iter = mFiterMap.entrySet().iterator();
            while (iter.hasNext()) {
                @SuppressWarnings("unchecked")
                Map.Entry<String, List<ChooseEntity>> entry = (Map.Entry<String, List<ChooseEntity>>) iter.next();
                List<ChooseEntity> entityList = entry.getValue();
                for (int j = 0; j < entityList.size(); j++) {
                    ChooseEntity entity = entityList.get(j);
                    if (entity.getSid() != null && entity.getSid().equals(id + "")) {
                        entity.setChecked(true);
                        break;
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
    }

    public void onSkinChangedFragment() {
    }

    /**
     * When the fragment becomes visible to the user and has a key, any running filter page view is
     * ended and a new one starts for this series and year.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (!TextUtils.isEmpty(mTimeKey) && this.getUserVisibleHint()) {
            PVCarSeriesSpecPicUtils.pvPicSpecsFilterEnd();
            PVCarSeriesSpecPicUtils.pvPicSpecsFilterBegin(mSeriesId, mTimeKey.replace("款", ""));
        }
    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
        VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
        super.onResume();
        // Tracking starts only for the visible fragment. onPause ends it under the same visibility
        // check.
        if (this.getUserVisibleHint()) {
            if (!TextUtils.isEmpty(mTimeKey)) {
                PVCarSeriesSpecPicUtils.pvPicSpecsFilterBegin(mSeriesId, mTimeKey.replace("款", ""));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.getUserVisibleHint()) {
            PVCarSeriesSpecPicUtils.pvPicSpecsFilterEnd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties and drops the section map. Any later call that reads mFiterMap, such as
        // addSelectionById, would throw after this.
        if (mFiterMap != null) {
            mFiterMap.clear();
            mFiterMap = null;
        }
    }

}
