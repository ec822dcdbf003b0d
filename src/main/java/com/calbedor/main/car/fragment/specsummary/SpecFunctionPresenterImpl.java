/*
 * Groups the spec page's five function modules behind one presenter interface. The constructor
 * builds each module with the same context, root view and params listener, keeps a typed reference
 * to each one, and registers them in mFunctionModules. The lifecycle methods and
 * updateOperationInfo walk that list in order: top bar, bottom bar, info, ad, tab pager. Feature
 * calls go straight to the module that owns them, and some go to two modules. The info and
 * tab-pager modules share one AbsOutTransportListener, which sends scroll positions to the info
 * module and layout requests to the tab-pager module.
 */
package com.calbedor.main.car.fragment.specsummary;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.calbedor.location.model.AHLocation;
import com.calbedor.main.car.fragment.IOnGetParamsListener;
import com.calbedor.main.car.fragment.seriessummary.base.AbsOutTransportListener;
import com.calbedor.main.car.fragment.specsummary.base.AbsSpecFunctionModule;
import com.calbedor.main.car.fragment.specsummary.base.ISpecFunctionPresenter;

import java.util.ArrayList;
import java.util.List;

public class SpecFunctionPresenterImpl implements ISpecFunctionPresenter {
    List<AbsSpecFunctionModule> mFunctionModules = new ArrayList<>();
    /**
     * The listener reads the module fields when it is called, not when it is created. The null
     * checks cover calls that arrive before the target module is assigned, such as a layout
     * request from the info module before the tab-pager module exists.
     */
    private AbsOutTransportListener mOutTransportListener = new AbsOutTransportListener(){
        //滑动
        @Override
        public void onScrolling(int currentY, int maxY) {
            if(null != mSpecInfoViewModule)
            {
                mSpecInfoViewModule.onScrolling(currentY, maxY);
            }
        }

        @Override
        public void onRequestLayout() {
            if (null != mSpecTabPagerViewModule)
                mSpecTabPagerViewModule.onRequestLayout();
        }
    };

    public SpecFunctionPresenterImpl(Context context, View rootView, IOnGetParamsListener paramsListener) {
        // The ad module is built first but registered fourth, so the lifecycle calls follow the
        // add order below, not the construction order.
        mSpecAdViewModule = new SpecAdViewModule(context, rootView, paramsListener);
        mSpecTopViewModule = new SpecTopBarViewModule(context, rootView, paramsListener);
        mSpecBottomViewModule = new SpecBottomViewModule(context, rootView, paramsListener);
        mSpecInfoViewModule = new SpecInfoViewModule(context, rootView, paramsListener);
        ((SpecInfoViewModule)mSpecInfoViewModule).setOutTransportListener(mOutTransportListener);
        mSpecTabPagerViewModule = new SpecTabPagerViewModule(context, rootView, paramsListener);
        ((SpecTabPagerViewModule)mSpecTabPagerViewModule).setOutTransportListener(mOutTransportListener);

        mFunctionModules.add(mSpecTopViewModule);
        mFunctionModules.add(mSpecBottomViewModule);
        mFunctionModules.add(mSpecInfoViewModule);
        mFunctionModules.add(mSpecAdViewModule);
        mFunctionModules.add(mSpecTabPagerViewModule);
    }

    AbsSpecFunctionModule mSpecTopViewModule;
    AbsSpecFunctionModule mSpecBottomViewModule;
    AbsSpecFunctionModule mSpecInfoViewModule;
    AbsSpecFunctionModule mSpecAdViewModule;
    AbsSpecFunctionModule mSpecTabPagerViewModule;
    @Override
    public void initTopBarView() {
        mSpecTopViewModule.initTopBarView();
    }

    @Override
    public void initBottomBarView() {
        mSpecBottomViewModule.initBottomBarView();
    }

    @Override
    public void initSpecInfoView() {
        mSpecInfoViewModule.initSpecInfoView();
    }

    @Override
    public void initSpecAdView() {
        mSpecAdViewModule.initSpecAdView();
    }

    @Override
    public void initHotChatInfo() {
        mSpecInfoViewModule.initHotChatInfo();
    }

    @Override
    public void initFunTabViewPager(FragmentManager fragmentManager) {
        mSpecTabPagerViewModule.initFunTabViewPager(fragmentManager);
    }

    @Override
    public void initFunTabViewPager(FragmentManager fragmentManager, int scrollTab) {

    }

    @Override
    public void updateLocationName(String locationName) {
        // A location change reaches both the top bar and the tab pager, just as a VS count change
        // reaches both the top and bottom bars.
        mSpecTopViewModule.updateLocationName(locationName);
        mSpecTabPagerViewModule.updateLocationName(locationName);
    }

    @Override
    public void updateVSCount() {
        mSpecTopViewModule.updateVSCount();
        mSpecBottomViewModule.updateVSCount();
    }

    @Override
    public void updateBottomLabel(boolean show) {
        // Any exception from the bottom module is caught and dropped, so the caller never sees a
        // failure from this call.
        try {
            mSpecBottomViewModule.updateBottomLabel(show);
        }
        catch (Exception e){

        }
    }

    @Override
    public void updateSpecListViewClueLabel(boolean priceVisible) {

    }

    @Override
    public void onResume() {
        // Each registered module receives onResume, onPause, onDestroy, configuration changes and
        // operation updates in the order it was added.
        for (AbsSpecFunctionModule module:mFunctionModules
             ) {
            module.onResume();
        }
    }

    @Override
    public void onPause() {
        for (AbsSpecFunctionModule module:mFunctionModules
             ) {
            module.onPause();
        }
    }

    @Override
    public void onDestroy() {
        for (AbsSpecFunctionModule module:mFunctionModules
             ) {
            module.onDestroy();
        }
    }

    @Override
    public void onRefresh(int size) {
        mSpecTabPagerViewModule.onRefresh(size);
    }

    @Override
    public void onRefreshLocation(AHLocation location) {
        mSpecTabPagerViewModule.onRefreshLocation(location);
    }

    @Override
    public void updateOperationInfo() {
        for (AbsSpecFunctionModule module:mFunctionModules
             ) {
            module.updateOperationInfo();
        }
    }

    @Override
    public void onActivityResult() {
        mSpecTabPagerViewModule.onActivityResult();
    }

    @Override
    public boolean isOpenDrawer() {
        // Returns false instead of throwing when there is no tab-pager module.
        return mSpecTabPagerViewModule == null ? false : mSpecTabPagerViewModule.isOpenDrawer();
    }

    @Override
    public void closeDrawer() {
        if(mSpecTabPagerViewModule != null)
            mSpecTabPagerViewModule.closeDrawer();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        for (AbsSpecFunctionModule module:mFunctionModules
        ) {
            module.onConfigurationChanged(newConfig);
        }
    }
}
