/*
 * Drives a car-spec price chart panel with two tabs, one nationwide and one for the host's
 * province, and a toggle between a column chart and a price-trend line chart. A tab click, a retry
 * or a reset runs reLoadData. A cached bean for the current spec and province key is shown at
 * once; otherwise loadSpecPriceInfo fetches it through SpecPriceChartsServant, stores it, and then
 * refreshes the view. The chart mode is not kept in a field but read from whichever view currently
 * sits in the content layout, so adding or removing that child changes the mode. Show PVs are
 * recorded once per province and mode until the host forwards onPause.
 */
package com.calbedor.main.car.fragment.charts;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.tabbar.AHBaseSlidingTabBar;
import com.calbedor.commonlib.view.tabbar.AHSlidingTabBar;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.charts.ColumnlistBean;
import com.calbedor.main.car.bean.charts.PricetrendlistBean;
import com.calbedor.main.car.bean.charts.SpecPriceChartBean;
import com.calbedor.main.car.servant.SpecPriceChartsServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.NetUtil;
import com.calbedor.main.car.util.pv.PVSpecDealerUtils;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Owns the views under layout_price_port and the loading layout, and talks to its host only
 * through IOnChartHandlerLinstener.
 */
public class ChartsSpecPriceHolder implements View.OnClickListener {

    /**
     * Value 1 or 2 names the chart in the content area, and 0 means neither wrapper is its first
     * child. value() is only used to build the PV dedupe key.
     */
    public static enum CurrentMode {
        ChartColumn(1), ChartLine(2), ChartNoData(0);

        private int value;

        private CurrentMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private Context mContext;

    private View mRootView;

    private SpecPriceChartsServant mSpecPriceChartsServant;

    private AHSlidingTabBar mSlidingTabBar;

    private LinearLayout mLayoutSwitch, mLayoutChartContent;

    private TextView mBtnPriceSwitch, mPublishCarPrice, mPublishKoubei;

    private ChartColumnViewWrapper mChartColumnViewWrapper;

    private ChartLineViewWrapper mChartLineViewWrapper;

    private View mNodataView, mImportPanelColumn, mImportPanelLine;

    private TextView mMinPrice, mGuidePrice, mMaxPrice;

    private TextView mMinPriceLabel, mGuidePriceLabel, mMaxPriceLabel;

    /**
     * Holds one bean per "specId#proId" key built by initCacheKey, so spec 123 on the nationwide
     * tab is stored under "123#0". It is created lazily by readCache or writeCacheHandler, and
     * onDestroy sets it to null.
     */
    private Map<String, SpecPriceChartBean> mChartsDataCache;

    /**
     * 0 stands for the first, nationwide tab; otherwise it holds the host's proId. It feeds both
     * the cache key and the PV key.
     */
    private int mCurrentProId; //当前省份ID

    /**
     * Starts at 0, so tapping the first tab before any other tab is ignored as a repeat.
     */
    private int mLastTabIndex;  //当前tab下标

    private IOnChartHandlerLinstener mIOnChartHandlerLinstener;

    /**
     * The last bean passed to onRefreshViewData. onClick uses it when the cache has nothing for
     * the current key.
     */
    private SpecPriceChartBean mCurrentPriceChartBean;

    /**
     * PV keys already reported since the last onPause.
     */
    private Set<String> mRecordPVFlag = new HashSet<String>();

    private ImageView mPriceChartTip;

    private AHErrorLayout vErrorLayoutLoading;

    /**
     * Shows the loading layout and hides the chart root; the root becomes visible only after the
     * first non-null response.
     */
    public ChartsSpecPriceHolder(Context context, View mainView,
            IOnChartHandlerLinstener mIOnChartHandlerLinstener) {
        this.mContext = context;
        this.mIOnChartHandlerLinstener = mIOnChartHandlerLinstener;
        mRootView = mainView.findViewById(R.id.layout_price_port);

        vErrorLayoutLoading = (AHErrorLayout) mainView
                .findViewById(R.id.loadingLayout);
        vErrorLayoutLoading.setVisibility(View.VISIBLE);
        vErrorLayoutLoading.setErrorType(4);
        vErrorLayoutLoading.setActionListener(new AHErrorLayout.LoadActionListener() {

            public void onNoDataStatusAction(View errorContainer) {

            }

            // Clearing the cache first makes the reload inside updateSlidingBarData go to the
            // network instead of redisplaying a stored bean.
            public void onFailStatusAction(View errorContainer) {
                mChartsDataCache.clear();
                updateSlidingBarData();
            }
        });
        mRootView.setVisibility(View.GONE);

        init(mRootView);
    }

    private void init(View rootView) {
        mImportPanelColumn = rootView.findViewById(R.id.stub_import_column);
        mImportPanelLine = rootView.findViewById(R.id.stub_import_line);

        mLayoutChartContent = (LinearLayout) rootView.findViewById(R.id.layout_chart_content);
        mPriceChartTip = (ImageView) rootView.findViewById(R.id.iv_chart_tip);
        mBtnPriceSwitch = (TextView) rootView.findViewById(R.id.btn_price_switch);
        mLayoutSwitch = (LinearLayout) rootView.findViewById(R.id.layout_switch_part);

        mPriceChartTip.setOnClickListener(this);
        mLayoutSwitch.setOnClickListener(this);
        mBtnPriceSwitch.setOnClickListener(this);

        // The slider is set up before the column chart, and initColumnChartView is what makes
        // getCurrentMode report ChartColumn from the start.
        initSlidingBarView(rootView);
        initColumnChartView();
    }

    private void initSlidingBarView(View rootView) {
        mSlidingTabBar = (AHSlidingTabBar) rootView.findViewById(R.id.sliding_tabbar_price_area);

        mSlidingTabBar.setStyle(2);

        mSlidingTabBar
                .setFirstTabMarginLeft(ScreenUtils.dpToPxInt(mContext, 1));
        mSlidingTabBar
                .setLastTabMarginRight(ScreenUtils.dpToPxInt(mContext, 1));
        mSlidingTabBar.setIsCenterMode(false);
        mSlidingTabBar.setIndicatorVisible(false);

        mSlidingTabBar.setOnItemClickListener(new AHBaseSlidingTabBar.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, ViewGroup parentView) {
                // A repeat tap on the selected tab triggers neither a PV nor a reload.
                if (mLastTabIndex == position) {
                    return;
                }
                mLastTabIndex = position;
                // mCurrentProId must change before reLoadData, because readCache and the request
                // both build their key from it. Position 0 gives key "specId#0"; position 1 uses
                // the host's province id.
                mCurrentProId = (position == 0) ? 0 : mIOnChartHandlerLinstener.proId();
                PVSpecDealerUtils.recordSpecDealPriceCityClickPV(mIOnChartHandlerLinstener.specId(), mCurrentProId);
                reLoadData();
            }
        });

        initSlidingBarData(initCurrentProvinceName());
    }

    /**
     * A cache hit redraws without a network call; a miss starts a request whose response later
     * redraws the view.
     */
    private void reLoadData() {
        SpecPriceChartBean catche = readCache();
        if (catche == null) {
            loadSpecPriceInfo();
        } else {
            onRefreshViewData(catche);
        }
    }

    //init Views

    private void initColumnChartView() {
        // Swaps the content child for the column wrapper, which is created once and reused. The
        // null check on mMinPrice makes the price TextViews be looked up only the first time.
        mLayoutChartContent.removeAllViews();
        if (mChartColumnViewWrapper == null) {
            mChartColumnViewWrapper = new ChartColumnViewWrapper(mContext,
                    mIOnChartLinstener);
        }

        mLayoutChartContent.addView(mChartColumnViewWrapper);

        if (mMinPrice == null) {
            mMinPrice = (TextView) mImportPanelColumn.findViewById(R.id.tv_min_price);
            mGuidePrice = (TextView) mImportPanelColumn.findViewById(R.id.tv_guide_price);
            mMaxPrice = (TextView) mImportPanelColumn.findViewById(R.id.tv_max_price);

            mMinPriceLabel = (TextView) mImportPanelColumn.findViewById(R.id.tv_min_price_label);
            mGuidePriceLabel = (TextView) mImportPanelColumn.findViewById(R.id.tv_guide_price_label);
            mMaxPriceLabel = (TextView) mImportPanelColumn.findViewById(R.id.tv_max_price_label);
        }

        mImportPanelColumn.setVisibility(View.VISIBLE);
        mImportPanelLine.setVisibility(View.GONE);
    }

    /**
     * Puts the line wrapper, also created once, into the content area, so getCurrentMode then
     * reports ChartLine.
     */
    private void initLineChartView() {
        mLayoutChartContent.removeAllViews();
        if (mChartLineViewWrapper == null) {
            mChartLineViewWrapper = new ChartLineViewWrapper(mContext,
                    mIOnChartLinstener);
        }

        mLayoutChartContent.addView(mChartLineViewWrapper);

        mImportPanelLine.setVisibility(View.VISIBLE);
        mImportPanelColumn.setVisibility(View.GONE);
    }

    /**
     * Derives the mode from the first child. An empty layout or the inflated no-data view both
     * yield ChartNoData.
     */
    private CurrentMode getCurrentMode() {
        return (mLayoutChartContent.getChildAt(0) instanceof ChartColumnViewWrapper) ? CurrentMode.ChartColumn :
                (mLayoutChartContent.getChildAt(0) instanceof ChartLineViewWrapper) ? CurrentMode.ChartLine :
                        CurrentMode.ChartNoData;
    }

    /**
     * The button captions come from the bean only when the view is first inflated. Later beans
     * reuse the existing view and do not change its text.
     */
    private void initChartNoDataView(SpecPriceChartBean specPriceChartBean) {
        mLayoutChartContent.removeAllViews();
        if (mNodataView == null) {
            mNodataView = LayoutInflater.from(mContext).inflate(R.layout.layout_spec_price_charts_no_data, null);
            mPublishCarPrice = (TextView) mNodataView.findViewById(R.id.btn_car_price);
            mPublishKoubei = (TextView) mNodataView.findViewById(R.id.btn_koubei);
            mPublishKoubei.setText(specPriceChartBean.getAbilibtntitle());
            mPublishCarPrice.setText(specPriceChartBean.getOwnerpricebtnttile());

            mPublishCarPrice.setOnClickListener(this);
            mPublishKoubei.setOnClickListener(this);
            mNodataView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dpToPxInt(mContext, 170)));
        }
        mLayoutChartContent.addView(mNodataView);
        // Even with an empty column list, the min, guide and max price panel is still filled from
        // the same ColumnlistBean.
        updateColumnPrice(specPriceChartBean.getColumnlist());
    }

    /**
     * A null bean leaves everything unchanged. NoData and Column modes re-check the column list
     * each time, while line mode passes the trend list on unchecked.
     */
    private void onRefreshViewData(SpecPriceChartBean specPriceChartBean) {
        if (specPriceChartBean == null) {
            return;
        }
        mCurrentPriceChartBean = specPriceChartBean;

        switch (getCurrentMode()) {
            case ChartNoData:
            case ChartColumn:
                ColumnlistBean columnlistBean = specPriceChartBean.getColumnlist();
                if (columnlistBean == null || CollectionUtils.isEmpty(columnlistBean.getList())) {
                    initChartNoDataView(specPriceChartBean);
                } else {
                    // Returning from the no-data view to real data needs the column wrapper put
                    // back before its data is updated.
                    if (getCurrentMode() == CurrentMode.ChartNoData) {
                        initColumnChartView();
                    }
                    onRefreshColumnView(columnlistBean);
                }
                break;
            case ChartLine:
                mChartLineViewWrapper.updateLineChartData(specPriceChartBean.getPricetrendlist());
                break;
        }
        // Recorded last, so the PV key uses the mode that was just displayed.
        recordChartShowPV();
    }

    private void onRefreshColumnView(ColumnlistBean columnlistBean) {
        mChartColumnViewWrapper.updateColumnData(columnlistBean);
        updateColumnPrice(columnlistBean);
    }

    /**
     * Returns early when the panel's views were never looked up, or when isShown() is false, for
     * example in line mode. A non-positive price turns its label gray: with minprice 0, the min
     * label is color_gray and not color_orange.
     */
    public void updateColumnPrice(ColumnlistBean columnlistBean) {
        if (columnlistBean == null || mMinPrice == null || !mMinPrice.isShown()) {
            return;
        }

        mMinPriceLabel.setTextColor(mContext.getResources().getColor(columnlistBean.getMinprice() > 0 ? R.color.color_orange : R.color.color_gray));
        mGuidePriceLabel.setTextColor(mContext.getResources().getColor(columnlistBean.getPrice() > 0 ? R.color.color_blue : R.color.color_gray));
        mMaxPriceLabel.setTextColor(mContext.getResources().getColor(columnlistBean.getMaxprice() > 0 ? R.color.color_red : R.color.color_gray));

        mMinPrice.setText(columnlistBean.getMinpricetip());
        mGuidePrice.setText(columnlistBean.getPricetip());
        mMaxPrice.setText(columnlistBean.getMaxpricetip());
    }

    /**
     * Public reset. It rebuilds the tab names from the host's current province, selects tab 0 and
     * zeroes the province id before reloading, so the reload uses the nationwide key and the
     * column chart.
     */
    public void updateSlidingBarData() {
        initSlidingBarData(initCurrentProvinceName());
        mSlidingTabBar.setSelection(0);
        mLastTabIndex = 0;
        mCurrentProId = 0;

        initColumnChartView();
        reLoadData();
    }

    // init sliding bar
    private void initSlidingBarData(String provinceName) {
        // The first tab is a fixed label; the second is the host's province name or the fallback.
        List<String> specTabs = new ArrayList<String>();
        specTabs.add("全国");
        specTabs.add(provinceName);

        mSlidingTabBar.setTextTabs(specTabs);
    }

    private String initCurrentProvinceName() {
        String provinceName = mIOnChartHandlerLinstener.proName();
        // Falls back to a fixed province name when the host returns null or an empty string.
        return TextUtils.isEmpty(provinceName) ? "北京" : provinceName;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_chart_tip:
                PVSpecDealerUtils.recordSpecDealPriceModelClickPV(mIOnChartHandlerLinstener.specId(), 1);
                showTipDialog();
                break;
            case R.id.layout_switch_part:
            case R.id.btn_price_switch:
                // ChartNoData toggles the same way as ChartColumn, so the no-data view is replaced
                // by the line chart.
                switch (getCurrentMode()) {
                    case ChartNoData:
                    case ChartColumn:
                        mBtnPriceSwitch.setText("价格趋势");
                        mImportPanelColumn.setVisibility(View.GONE);
                        initLineChartView();
                        break;
                    case ChartLine:
                        mBtnPriceSwitch.setText("成交价参考");
                        mImportPanelLine.setVisibility(View.GONE);
                        initColumnChartView();
                        break;
                }
                // Redraws the newly chosen chart with the bean cached for the current key, or with
                // the last shown bean. Without this, the new wrapper would stay empty.
                onRefreshViewData((readCache() != null) ? readCache() : mCurrentPriceChartBean);
                // The mode is read after the switch, so 3 means the user moved to the line chart
                // and 2 means back to columns. The tip icon reports 1.
                PVSpecDealerUtils.recordSpecDealPriceModelClickPV(mIOnChartHandlerLinstener.specId(),
                        (getCurrentMode() == CurrentMode.ChartLine) ? 3 : 2);
                break;
            case R.id.btn_car_price://车主成交价
            case R.id.btn_koubei://口碑
                // Both buttons of the no-data view are handled by the host.
                mIOnChartHandlerLinstener.onClick(v);
                break;
        }
    }

    /**
     * Sizes the window to 75% of the screen width, so a 1080px-wide screen gives an 810px dialog
     * whose height wraps its content.
     */
    private void showTipDialog() {
        AHCustomDialog customDialog = new AHCustomDialog(mContext);
        customDialog.setTitle("说明");
        customDialog.setOkBtnOnClickListener("确定", null);
        customDialog.setMessage(mContext.getResources().getString(R.string.spec_chart_tip));
        customDialog.getContentView().setBackground(mContext.getResources().getDrawable(R.drawable.specdealer_bg_dialog));

        WindowManager.LayoutParams lp = customDialog.getWindow().getAttributes();
        lp.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.75f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        customDialog.getWindow().setAttributes(lp);
        customDialog.show();
    }

    // load data
    public void loadSpecPriceInfo() {
        // Offline, only a toast is shown; the loading or error layout and the current chart are
        // left as they were.
        if (!NetUtil.CheckNetState()) {
            AHCustomToast.makeText(mContext,
                    mContext.getResources().getString(
                            R.string.network_error_info), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (mSpecPriceChartsServant == null) {
            mSpecPriceChartsServant = new SpecPriceChartsServant();
        }
        mSpecPriceChartsServant.setParams(mIOnChartHandlerLinstener.specId(),
                mCurrentProId);
        // The tag is the key at request time, so the response is stored under the province it was
        // requested for. If the user switched tabs meanwhile, readCache on the new key may return
        // null, and onRefreshViewData then does nothing.
        mSpecPriceChartsServant.setTag(initCacheKey());
        mSpecPriceChartsServant.getSpecPriceData(new NetResponseListener() {
            @Override
            public void onStart(Object tag) {

            }

            @Override
            public void onResponse(int MojorKey, Object data, EDataFrom from, Object Tag) {
                LogUtil.d("hyp", "SpecPriceChartsServant----onResponse");
                // Responses are dropped once the host reports the fragment is no longer added, and
                // also when the data is null.
                if (!mIOnChartHandlerLinstener.isFragmentAdded() || data == null) {
                    return;
                }
                mRootView.setVisibility(View.VISIBLE);
                vErrorLayoutLoading.setVisibility(View.GONE);
                if (Tag != null) {
                    // A null tag skips caching, and the following readCache then finds nothing to
                    // show.
                    writeCacheHandler((String) Tag, (SpecPriceChartBean) data);
                }
                onRefreshViewData(readCache());
            }

            @Override
            public void onFailed(int MojorKey, AHError error, Object tag) {
                LogUtil.d("hyp", "SpecPriceChartsServant----onFailed:" + error.errorMsg);
                if (mIOnChartHandlerLinstener.isFragmentAdded()) {
                    // The root is hidden only while the fragment is added, but the error layout is
                    // shown in either case. Its retry action clears the cache and resets the tabs.
                    mRootView.setVisibility(View.GONE);
                }
                vErrorLayoutLoading.setVisibility(View.VISIBLE);
                vErrorLayoutLoading.setErrorType(1);
            }
        });
    }

    //Cache handle
    private void writeCacheHandler(String key, SpecPriceChartBean mSpecPriceChartBean) {
        // Null beans are never stored, so a null from readCache always means a miss.
        if (mSpecPriceChartBean == null) {
            return;
        }
        if (mChartsDataCache == null) {
            mChartsDataCache = new HashMap<String, SpecPriceChartBean>();
        }
        mChartsDataCache.put(key, mSpecPriceChartBean);
    }

    /**
     * Creates the map on first use, so callers get null for a miss and not an exception from a
     * null map.
     */
    private SpecPriceChartBean readCache() {
        if (mChartsDataCache == null) {
            mChartsDataCache = new HashMap<String, SpecPriceChartBean>();
        }

        return mChartsDataCache.get(initCacheKey());
    }

    private String initCacheKey() {
        return mIOnChartHandlerLinstener.specId() + "#" + mCurrentProId;
    }

    // PV相关
    private void recordChartShowPV() {
        // Dedupes by "proId#modeValue": the nationwide tab in line mode gives "0#2". The PV calls
        // themselves pass the host's proId rather than mCurrentProId.
        String key = initPVKey();
        if (mRecordPVFlag.contains(key)) {
            return;
        }
        mRecordPVFlag.add(key);
        switch (getCurrentMode()) {
            case ChartNoData:
            case ChartColumn:
                PVSpecDealerUtils.recordPriceChartColumnShowPV(mIOnChartHandlerLinstener.specId(), mIOnChartHandlerLinstener.proId());
                break;
            case ChartLine:
                // Line PVs combine the two state values as "pricestate,dealerPricestate". The key
                // was already added above, so a missing bean or trend list skips this PV until the
                // next onPause.
                SpecPriceChartBean chartBean = readCache();
                if (chartBean != null) {
                    PricetrendlistBean pricetrendlistBean = chartBean.getPricetrendlist();
                    if (pricetrendlistBean != null) {
                        int pricestate = pricetrendlistBean.getAbilipricestate();
                        int dealerPricestate = pricetrendlistBean.getDealerpricestate();
                        PVSpecDealerUtils.recordPriceChartLineShowPV(mIOnChartHandlerLinstener.specId(),
                                mIOnChartHandlerLinstener.proId(), pricestate + "," + dealerPricestate);
                    }
                }
                break;
        }
    }

    private String initPVKey() {
        return mCurrentProId + "#" + getCurrentMode().value();
    }

    /**
     * Clearing the set lets the same province and mode report again after the next onResume.
     */
    private void resetPVFlag() {
        if (mRecordPVFlag == null) {
            mRecordPVFlag = new HashSet<String>();
        } else {
            mRecordPVFlag.clear();
        }
    }

    /**
     * Closes any popup open on either chart wrapper when the configuration changes.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (mChartColumnViewWrapper != null) {
            mChartColumnViewWrapper.dismissPop();
        }
        if (mChartLineViewWrapper != null) {
            mChartLineViewWrapper.dismissPop();
        }
    }

    /**
     * Records only after a request has been started at least once, since the servant is created in
     * loadSpecPriceInfo. Any exception from recording is swallowed.
     */
    public void onResume() {
        if (mSpecPriceChartsServant != null) {
            try {
                recordChartShowPV();
            } catch (Exception e) {
            }
        }
    }

    public void onPause() {
        resetPVFlag();
    }

    /**
     * Clears and nulls the cache and PV set, and detaches the servant's response listener.
     */
    public void onDestroy() {
        if (mChartsDataCache != null) {
            mChartsDataCache.clear();
            mChartsDataCache = null;
        }
        if (mSpecPriceChartsServant != null) {
            mSpecPriceChartsServant.setNetResponseListener(null);
            mSpecPriceChartsServant = null;
        }
        if (mRecordPVFlag != null) {
            mRecordPVFlag.clear();
            mRecordPVFlag = null;
        }
    }

    // call back
    private ChartBaseViewWrapper.IOnChartLinstener mIOnChartLinstener = new ChartBaseViewWrapper.IOnChartLinstener() {

        // Lets the chart wrappers read the host's top navigation height and spec id without
        // holding the host listener themselves.
        @Override
        public int topNavHeight() {
            return mIOnChartHandlerLinstener.topNavHeight();
        }

        @Override
        public int specId() {
            return mIOnChartHandlerLinstener.specId();
        }
    };

    /**
     * The host supplies the province, spec, navigation height and fragment state, and handles the
     * no-data buttons.
     */
    public interface IOnChartHandlerLinstener {
        public void onClick(View v);

        public String proName();

        public int proId();

        public int topNavHeight();

        public int specId();

        /**
         * 判断Fragment确切显示状态
         */
        public boolean isFragmentAdded();
    }
}
