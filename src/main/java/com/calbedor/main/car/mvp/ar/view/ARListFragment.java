/*
 * A fragment that shows either a quick-index list of car brands or the series of one brand for AR
 * viewing, depending on the brand id passed through newInstance. initView hands that id to the
 * presenter, initData picks the matching adapter and request, and the presenter then calls
 * onRefreshBrandsUI or onRefreshSeriesUI to fill the list. Tapping a brand opens that brand's
 * series list by scheme, and tapping a series opens the AR plugin for it; both happen only after a
 * double-click check and a device-support check. Page views are opened in onResume and closed in
 * onPause.
 */
package com.calbedor.main.car.mvp.ar.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.headerlistview.AHPinnedHeaderListView;
import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.commonlib.view.headerlistview.LetterListView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.adapter.CarListAdapter;
import com.calbedor.main.car.adapter.FindCarSeriesAdapter;
import com.calbedor.main.car.bean.BrandEntity;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.mvp.ar.persenter.ARListPersenter;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.util.pv.PVFindCarHomeUtils;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.pluginload.PluginLoadManager;
import com.calbedor.mainlib.common.mvp.AHBaseMVPFragment;
import com.calbedor.mainlib.common.util.ARUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ARListFragment extends AHBaseMVPFragment<ARListPersenter> implements IARBrandListView {

    /**
     * Created only in brand mode, just as mSeriesAdapter is created only in series mode.
     */
    private CarListAdapter mCarListAdapter;
    private FindCarSeriesAdapter mSeriesAdapter;
    private AHQuickIndexListView vQuickIndexLV;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.car_findcar;
    }

    @Override
    public void onSkinChanged() {

    }

    @Override
    protected void initView() {
        setErrorLayout((AHErrorLayout) find(R.id.loadingLayout));
        vQuickIndexLV = find(R.id.lvbrands);
        if (getArguments() != null) {
            // The "param" key matches the one written by newInstance. If there are no arguments,
            // the presenter's id stays null, which means brand mode.
            String brandid = getArguments().getString("param");
            getPresenter().setBrandId(brandid);
        }
    }
    public static ARListFragment newInstance(String brandid) {
        ARListFragment fragment = new ARListFragment();
        Bundle args = new Bundle();
        args.putString("param", brandid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initListener() {
        vQuickIndexLV.setDivider(null);
        vQuickIndexLV.getPinnedHeaderListView().setSelector(R.drawable.bg_listview_item_selector);
        vQuickIndexLV.getPinnedHeaderListView().setOnScrollListener(new ListScrollListener());
        vQuickIndexLV.initOverlay(getActivity(), getRootView());
        vQuickIndexLV.setOnItemClickListener(mOnItemClickListener);
        getErrorLayout().setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onNoDataStatusAction(View v) {

            }

            @Override
            public void onFailStatusAction(View v) {
                // Shows status 4 while retrying, then repeats the request that initData would
                // choose from the stored brand id.
                showErrorLayout(4);
                if(!TextUtils.isEmpty(getPresenter().getmBrangid())){
                    getPresenter().getSeriesData();
                }else{
                    getPresenter().getBrandData();
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (TextUtils.isEmpty(getPresenter().getmBrangid())) {
            mCarListAdapter = new CarListAdapter(getActivity());
            mCarListAdapter.setFromType(1);
            getPresenter().getBrandData();
        } else {
            mSeriesAdapter= new FindCarSeriesAdapter(getActivity());
            getPresenter().getSeriesData();
        }
        // Status 4 is shown right after the request starts and is hidden by hideErrorLayout in
        // either refresh callback.
        showErrorLayout(4);
    }

    private AHPinnedHeaderListView.OnItemClickListener mOnItemClickListener = new AHPinnedHeaderListView.OnItemClickListener() {

        @Override
        public void onItemClick(final AdapterView<?> arg0, View arg1, int sectionIndex, int position, long arg4) {
            if(ClickUtil.isFastDoubleClick()){
                return;
            }
            // On a device without AR support, a dialog that cannot be cancelled is shown, its
            // button finishes the host activity, and nothing is opened.
            if (!ARUtil.isShowAR()) {
                AHCustomDialog.showCancelDialog(getContext(), "", "该设备暂时不支持AR看车", "关闭", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                }).setCancelable(false);
                return;
            }
            Object object = vQuickIndexLV.getItem(sectionIndex, position);
            if (object instanceof BrandEntity) {
                BrandEntity brand = (BrandEntity) object;

                String url = "autohome://rninsidebrowser?url=rn://Car_SeriesSummary/ARSeriesList?brandid=" + brand.getId();
                SchemaInvokeUtil.invokeNativeScheme(getActivity(), url);
                // Turns the section-relative position into a flat one for the statistic. For a tap
                // at position 1 of section 2, where sections 0 and 1 hold 5 and 3 brands,
                // itemIndex is 8 and the recorded value is 8 + 1 + 1 = 10.
                int itemIndex = 0;
                for (int i = 0; i < sectionIndex; i++) {
                    itemIndex=itemIndex+mCarListAdapter.getItemCount(i);
                }
                PVFindCarHomeUtils.recordPvParamsForBrandClick("3", brand.getId() + "", itemIndex+position + 1);//点击品牌统计

            } else {
                // Any item that is not a BrandEntity is cast to SeriesEntity, and its series id
                // goes to both the AR plugin and the click statistic.
                SeriesEntity series = (SeriesEntity) object;
                PluginLoadManager.getInstance().openPlugin(getContext(),
                        "com.calbedor.plugin.artool", "autohome://ar/main?from=mainApp_series&seriesid=" + series.getSeriesId());
                PVSeriesOverViewUtils.recordARSeeCarClickPV(series.getSeriesId(), UmsAnalytics.getUserId());
            }
        }

        @Override
        public void onSectionClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        }
    };

    @Override
    protected void beforeOnCreateView() {
        if (getActivity().getIntent() != null && getActivity().getIntent().getData() != null) {

        }
    }

    /**
     * 品牌数据更新
     * @param brandsMap
     * @param letters
     */
    @Override
    public void onRefreshBrandsUI(Map<String, List<BrandEntity>> brandsMap, ArrayList<LetterListView.LetterEntity> letters) {
        hideErrorLayout();
        // The letters passed here come from the presenter's extractLetters on the same map.
        vQuickIndexLV.setAdapter(mCarListAdapter, letters);
        mCarListAdapter.setData(brandsMap);
        //初始化指示条
        vQuickIndexLV.updateLetterIndex("A");
    }

    /**
     * 已选品牌 车系ui更新
     * @param seriesmap
     */
    @Override
    public void onRefreshSeriesUI(Map<String, List<QuickIndexBaseEntity>> seriesmap) {
        hideErrorLayout();
        mSeriesAdapter.setData(seriesmap);
        // In series mode, setAdapter is called without a letter list.
        vQuickIndexLV.setAdapter(mSeriesAdapter);
    }
    private class ListScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Nothing is updated until the list has laid out at least one child.
            View firstChildView = view.getChildAt(0);
            if (firstChildView == null) {
                return;
            }
            // While the first item is at the top, the indicator keeps its current letter.
            // Otherwise it follows the section of the first visible item, looked up through
            // mCarListAdapter.
            if (firstVisibleItem > 0) {
                try {
                    int currentIndex = mCarListAdapter.getSectionForPosition(firstVisibleItem);
                    String currentLetter = mCarListAdapter.getSection(currentIndex);
                    vQuickIndexLV.updateLetterIndex(currentLetter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
    @Override
    public void onResume() {
        super.onResume();
        beginPagePV();
    }

    @Override
    public void onPause() {
        super.onPause();
        endPagePV();
    }
    /**
     * Opens the "car_ar_show_list" page view with the user id and source id 0. endPagePV closes
     * the same key, so the two calls must stay paired.
     */
    private void beginPagePV() {
        CarUmsParam umsParams = new CarUmsParam();
        umsParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        umsParams.put("sourceid", "0", 2);
        UmsAnalytics.pvBegin("car_ar_show_list", umsParams);
    }
    private void endPagePV() {
        UmsAnalytics.pvEnd("car_ar_show_list");
    }


}
