/*
 * Receives UI-state events from the inquiry flow, such as city, spec and dealer switches, commit,
 * error and footer states, adapter, tab and header updates, and page PV records. Every method has
 * an empty body, so a subclass overrides only the events it reacts to and the rest are ignored. No
 * method returns a value, so the caller never learns whether a subclass handled an event.
 */
package com.calbedor.main.car.fragment.inquiry.base;

import com.calbedor.main.car.DealerEntity;
import com.calbedor.main.car.bean.inquiry.RecommDealerEntity;

import java.util.List;

/**
 * 询价UI状态处理
 */
public abstract class InquiryUIStateListener {

    public void switchCity() {
    }

    //切换车型
    public void switchSpec() {
    }

    //切换经销商
    public void switchDealer() {
    }

    //打开车方案抽屉/tab
    public void openPlanDrawer() {
    }

    //提交
    public void commitOrder(String username, String usermobile, boolean replace, int isloans) {
    }

    //车方案Tab点击结果
    public void onSwitchItemClick(int position) {
    }

    //切换询价/车方案
    public void setSwitchFindType(int position) {
    }

    //隐藏异常页面
    public void hideErrorLayout() {
    }

    //详细异常（网络异常、无数据）
    public void showErrorLayout(int errorType) {
    }

    //底部loading异常类型
    public void showFooterErrorLayout(int errorType) {
    }

    //经销商加载完成
    public void onLoadCompleteDealer() {
    }

    /**
     * Takes an int rather than a boolean, unlike updateHeadTipVisibility, so the caller and the
     * overriding subclass must agree on which values are used.
     */
    public void showFooterLocationError(int visible) {
    }

    public void setAdapterForFirstRecommoned(int selectType) {
    }

    public void setAdapterDefualtSelectCount(int selectCount) {
    }

    public void setTabList(List<RecommDealerEntity.TypeInfo> typeinfo) {
    }

    public void setHeaderDealerInfo(DealerEntity dealerInfo) {
    }

    /**
     * Receives the loan data as a title plus a raw JSON string, and any parsing is left to the
     * overriding subclass.
     */
    public void setLoanComplete(String title, String loanJson) {
    }

    public void hideProgressDialog() {
    }

    public void notifyAdapter() {
    }

    public void updateHeadTipVisibility(boolean isvisiable) {
    }

    public void setAskPriceHnitVisible(String dealertips) {
    }

    public void recordNewPagePVShow() {
    }

    public void recordBeginPagePV() {
    }
}
