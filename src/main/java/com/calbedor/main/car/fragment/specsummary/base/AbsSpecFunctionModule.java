/*
 * Gives every ISpecFunctionPresenter method an empty default, with isOpenDrawer answering false,
 * so a spec page module overrides only the hooks it uses. It also keeps the context and parameter
 * listener passed to its constructor for subclasses, and adds onScrolling and onRequestLayout as
 * further empty hooks.
 */
package com.calbedor.main.car.fragment.specsummary.base;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.app.FragmentManager;

import com.calbedor.location.model.AHLocation;
import com.calbedor.main.car.fragment.IOnGetParamsListener;

public abstract class AbsSpecFunctionModule implements ISpecFunctionPresenter {

    /**
     * Public and assigned only in the constructor; subclasses read both fields directly, and
     * neither value is checked for null here.
     */
    public Context mContext;
    public IOnGetParamsListener mParamsListener;
    public AbsSpecFunctionModule(Context context, IOnGetParamsListener paramsListener){
        mContext = context;
        mParamsListener = paramsListener;
    }

    @Override
    public void initTopBarView() {

    }

    @Override
    public void initBottomBarView() {

    }

    @Override
    public void initFunTabViewPager(FragmentManager fragmentManager) {

    }

    @Override
    public void initFunTabViewPager(FragmentManager fragmentManager, int scroll) {

    }

    @Override
    public void initSpecInfoView() {

    }

    @Override
    public void initHotChatInfo() {

    }

    @Override
    public void updateLocationName(String locationName) {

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
    public void updateVSCount() {

    }

    @Override
    public void onRefresh(int currentItem) {

    }

    @Override
    public void onRefreshLocation(AHLocation location) {

    }

    @Override
    public void initSpecAdView() {

    }

    /**
     * Callers see the drawer as closed unless a subclass overrides this.
     */
    @Override
    public boolean isOpenDrawer() {
        return false;
    }

    @Override
    public void closeDrawer() {

    }

    /**
     * Empty, so scroll offsets are ignored unless a subclass overrides it.
     */
    public void onScrolling(int topY, int deltaY) {

    }

    @Override
    public void updateOperationInfo(){

    }

    public void onRequestLayout(){

    }

    @Override
    public void updateBottomLabel(boolean isForceHide) {

    }

    @Override
    public void updateSpecListViewClueLabel(boolean isHasClue) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onActivityResult() {

    }
}
