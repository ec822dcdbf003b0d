/*
 * Declares the screen contract that a presenter calls, extending AHIBaseUI. Most methods push data
 * into the UI: clue, car, CPS and red packet info, dealer lists and business items, the city name
 * and tab choices. Others switch between the one-to-one and one-to-many layouts or change footer
 * error states. A few return UI state for the caller to read: the list adapter, the current tab
 * index and the footer error view.
 */
package com.calbedor.main.car.mvp.saleinquiry.view;

import com.calbedor.main.car.DealerEntity;
import com.calbedor.main.car.bean.HeaderClueInfo;
import com.calbedor.main.car.bean.inquiry.InquiryCPSInfo;
import com.calbedor.main.car.bean.inquiry.InquiryCarInfo;
import com.calbedor.main.car.bean.inquiry.InquiryClueInfo;
import com.calbedor.main.car.bean.inquiry.InquiryDealerBusinessItem;
import com.calbedor.main.car.bean.inquiry.InquiryRedPacketInfo;
import com.calbedor.main.car.view.InquiryPublicAdapter;
import com.calbedor.mainlib.common.mvp.AHIBaseUI;
import com.calbedor.mainlib.common.view.AHErrorLayout;

import java.util.List;

/**
 * @Description: 报价询底价界面
 */
public interface ISaleInquiryView extends AHIBaseUI {

    void setgetDataFailed(Object responseInfo);

    void setClueInfo(InquiryClueInfo clueInfo);

    void setDefaultLoanTitle();

    void setRedPacketInfo(InquiryRedPacketInfo info);

    /**
     * Hands out the list adapter itself, so the caller can read or change it directly instead of
     * only through the setters here.
     */
    InquiryPublicAdapter getAdapter();

    void setSwitchDefualtPostion(int position);

    void setAdapterDefualtSelectCount(int count);

    void onRefreshComplete();

    void setCarInfo(InquiryCarInfo carInfo);

    void setCPSInfo(InquiryCPSInfo inquiryCPSInfo);

    void notifyAdapter(List<DealerEntity> mAdapterData);

    /**
     * The current tab index comes back as a String, not an int, so callers must compare or parse
     * it as text.
     */
    String getCurrentTabIndex();

    void setCommitDisable();

    void setOneToManyUI();

    void setOneToOneUI();

    void setHeaderDealerInfo(DealerEntity entity);

    /**
     * Returns the footer error view object, alongside the show and hide methods below that change
     * its state.
     */
    AHErrorLayout getFooterErrorView();

    void showFooterLocationError(int tab);

    void hideFooterAHerror();

    void showFooterErrorLayout(int type);

    void setBusinessItem(List<InquiryDealerBusinessItem> data);

    void showListLabel(int recommendpos);

    void setClueInfoForHeader(HeaderClueInfo clueInfo);

    void clearClueInfo();

    void setVisiableAskPricesHint(int visiableAskPricesHint);

    void setAdapterForFirstRecommoned(int position);

    void notifyCommitButton();

    void setSwitchFindType(int SwitchTabIndex);

    void setCityName(String cityName);
}
