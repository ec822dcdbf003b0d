/*
 * Base class for series summary modules. It stores the context and params listener for subclasses,
 * and gives every presenter method an empty body, so each module overrides only the hooks it
 * needs. The advert modules, for example, override only init, callback and teardown methods.
 * Because every method is empty by default, a module can be driven through the whole lifecycle
 * even if it ignores most of the calls.
 */
package com.calbedor.main.car.fragment.seriessummary.base;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.app.FragmentManager;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.main.car.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.car.fragment.IOnGetParamsListener;

public abstract class AbsSeriesFunctionModule implements ISeriesFunctionPresenter {
    /**
     * Public and not final; subclasses read it directly, for example to build advert holders.
     */
    public Context mContext;
    /**
     * Supplies page parameters such as the series id, name and level, and whether the fragment is
     * added; subclasses call it from their constructors, so it must be non-null when passed in.
     */
    public IOnGetParamsListener mParamsListener;


    public AbsSeriesFunctionModule(Context context, IOnGetParamsListener paramsListener) {
        this.mContext = context;
        this.mParamsListener = paramsListener;
    }

    @Override
    public void initTopBarView() {

    }

    @Override
    public void initHeadView() {

    }

    @Override
    public void initBottomBarView() {

    }

    @Override
    public void initSeriesRNInfo() {

    }

    @Override
    public void initHotChatInfo() {

    }

    @Override
    public void initFunTabViewPager(FragmentManager fragmentManager) {

    }

    /**
     * Default ignores both the fragment manager and the starting tab position.
     */
    @Override
    public void initFunTabViewPager(FragmentManager fragmentManager, int defTabPosition) {

    }

    @Override
    public void initMiddleADView() {

    }

    @Override
    public void initFloatADView() {

    }

    @Override
    public void attentionSeries(SeriesSummaryEntity item) {

    }

    @Override
    public void attentionSeries() {

    }

    @Override
    public void updateTopBarView() {

    }

    @Override
    public void updateHeadView() {

    }

    @Override
    public void updateBottomBarView() {

    }

    @Override
    public void updateSpecListView(boolean isChangeCondition) {

    }

    @Override
    public void updateVSCount() {

    }

    /**
     * Not part of the presenter interface; callers need this class's type to reach it, and
     * subclasses may override it.
     */
    public void onScrolling(int scrollViewY, int totalRange) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean isOpenDrawer() {
        // Defaults to no drawer open, so a module without a drawer never reports one.
        return false;
    }

    @Override
    public void onRefresh(int pageIndex) {

    }

    @Override
    public void closeDrawer() {

    }

    @Override
    public void onRequestLayout() {

    }

    @Override
    public void loadVrInfo() {

    }

    @Override
    public void updateBottomLabel(boolean isShowClueInfo) {

    }

    @Override
    public void updateSpecListViewClueLabel(boolean isShowClueInfo) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void updateBaseInfo() {

    }

    @Override
    public void updateBaseOperationInfo() {

    }

    @Override
    public void updateBigDataRecommend() {

    }

    @Override
    public void updateFloatDanmuInfo() {

    }

    @Override
    public void updateBuyCarInfo() {

    }

    @Override
    public void updateGlodADInfo(AdvertItemBean item) {

    }

    @Override
    public void updateFloatLiveInfo() {

    }

    @Override
    public void resetFloatTop() {

    }
}
