/*
 * Gives each main-page view wrapper an empty default for the whole IMainViewWrapper contract, so a
 * subclass overrides only the display and lifecycle calls it needs. The constructor stores the
 * activity, the shared header view and a presenter. Subclasses look up their own widgets inside
 * the header and reach the presenter through getPresenter. getErrorLayout and getADView return
 * null, and onDestroy is the only other default that does anything: it drops the activity and
 * header references, so subclass code that runs after it sees them as null.
 */
package com.calbedor.main.car.fragment.mainpage.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.main.car.bean.BrandBean;
import com.calbedor.main.car.bean.CarMainIntelBean.IntelBrand;
import com.calbedor.main.car.bean.HomeEntryInfoBean;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mvp.base.AbsBasePresenter;

import java.util.List;
import java.util.Map;

/**
 * The PRESENTER bound lets a subclass get its concrete presenter type back from getPresenter
 * without a cast. A subclass declared with the raw type, as MainADWrapper is, sees it only as
 * AbsBasePresenter.
 */
public abstract class AbsMainViewWrapper<PRESENTER extends AbsBasePresenter> implements IMainViewWrapper {
    /**
     * Not final, so that onDestroy can release it; it is null after teardown.
     */
    protected Activity activity;

    /**
     * Root view that each subclass searches in its initView. It is cleared in onDestroy, so any
     * lookups in it must happen before then.
     */
    protected View headView;
    /**
     * Final and never cleared, unlike the activity and header, so getPresenter still returns it
     * after onDestroy.
     */
    private final PRESENTER presenter;


    public AbsMainViewWrapper(Activity activity,View headView,PRESENTER presenter){
        this.activity=activity;
        this.headView=headView;
        this.presenter=presenter;
    }

    /**
     * Final, so subclasses cannot swap the presenter; click handlers call it to read the page's
     * source type.
     */
    protected final PRESENTER getPresenter(){
        return presenter;
    }


    @Override
    public void showToast(String msg) {

    }

    public void showToast(String msg, int type) {

    }

    @Override
    public void showProgressDialog(String msg, boolean allowBackKey, boolean touchOutsideCancel) {

    }

    public void showProgressDialog(String message, boolean allowBackKey, boolean touchOutsideCancel, DialogInterface.OnCancelListener mDialogCancelListener) {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void showErrorLayout(int errorType) {

    }

    @Override
    public AHErrorLayout getErrorLayout() {
        // Null by default, so a caller of a wrapper that does not override this gets no error
        // layout.
        return null;
    }

    public void setErrorLayout(AHErrorLayout errorLayout) {

    }

    public void setErrorLayout(AHErrorLayout errorLayout, AHErrorLayout.LoadActionListener mLoadActionListener) {

    }

    @Override
    public void hideErrorLayout() {

    }

    @Override
    public void showListData(Map<String, List<BrandBean>> regionBrands) {

    }

    @Override
    public void bindADData(List<AdvertItemBean> mLeadCarItemBeanList) {

    }

    @Override
    public void showIntelData(List<IntelBrand> intelbrands) {

    }

    @Override
    public void showDynamicData(HomeEntryInfoBean homeEntryInfoBean) {

    }

    @Override
    public void updateListForTag(HomeEntryInfoBean homeEntryInfoBean) {

    }

    @Override
    public void updateHistoryPart() {

    }

    @Override
    public void setListScrollCallback(MainPageFragment.ListOnScrollCallBack scrollCallBack) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public View getADView() {
        // Null unless a subclass supplies a view; MainADWrapper returns its advert view here.
        return null;
    }

    @Override
    public void showSearchBar(boolean isShow) {

    }

    @Override
    public void showAssistantHotIcon(int showHotType) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * Releasing both references means a wrapper held beyond the page's lifetime does not keep the
     * destroyed activity and its views reachable.
     */
    @Override
    public void onDestroy() {
        activity=null;
        headView=null;
    }

    @Override
    public void onStop() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void restore(int mRestoreIndex, int mRestoreOffset) {

    }

}
