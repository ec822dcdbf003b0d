/*
 * Reports analytics events for the inquiry success page through UmsAnalytics. Most methods build a
 * fresh CarUmsParam, fill it with text values and post one named event as either a show or a
 * click. pvInquirySuccessBegin and pvInquirySuccessEnd time the page and work as a pair keyed by
 * the same name, car_enquiry_success. The two continue-click methods go through the StatsClickImpl
 * singleton instead, with fixed event names and ids. No state is kept between calls.
 */
package com.calbedor.main.car.util.pv;

import com.calbedor.main.car.stats.StatsClickImpl;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;

/**
 * 预约页成功页pv点
 */
public class PVSaleInquirySuccessUtils {
    /**
     * Starts timing the success page. typeid carries count as text, and classid carries pvtype,
     * except that -1 is sent as an empty string: pvtype 7 gives "7", and pvtype -1 gives "".
     * Follow each call with pvInquirySuccessEnd, which closes the same name.
     */
    public static void pvInquirySuccessBegin(int pvtype, int count) {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("typeid", count + "", 2);
        params.put("classid", pvtype == -1 ? "" : pvtype + "", 3);
        UmsAnalytics.pvBegin("car_enquiry_success", params);
    }

    public static void pvInquirySuccessEnd() {
        UmsAnalytics.pvEnd("car_enquiry_success");
    }

    /**
     * No param object is built here, unlike most methods in this class.
     */
    public static void recordInquiryPriceMyorderClickPV() {
        UmsAnalytics.postEventWithUserIdParams("car_enquiry_success_myorder");
    }

    public static void recordInquiryPriceLoginPV() {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParamsStatus("car_enquiry_success_login", params);
    }

    /**
     * Goes through StatsClickImpl rather than UmsAnalytics and passes a fixed event name and id
     * along with the caller's copa and seriesid unchanged. The list variant below differs only in
     * those two constants.
     */
    public static void recordContinueInquiryPriceClickPV(String copa, String seriesid) {
        StatsClickImpl.getInstance().recordClick("market_clue_enquiry_root_inquiry_success_continue", "1nza10000055", copa, seriesid);
    }

    public static void recordContinueListInquiryPriceClickPV(String copa, String seriesid) {
        StatsClickImpl.getInstance().recordClick("market_clue_enquiry_root_inquiry_success_list_continue", "1nza10000056", copa, seriesid);
    }


    /**
     * Sent as a show event, with the user id, enfrom and copa put at positions 1 to 3 in call
     * order.
     */
    public static void recordListInquiryPriceShowPV(String enfrom, String copa) {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("enfrom", enfrom, 2);
        params.put("copa", copa, 3);
        UmsAnalytics.postEventWithShowParams("dlr_enter_source", params);
    }

    //【成功页】业务推荐点击pv
    public static void recordINquiryPriceSeccessRecomClickPV(int index) {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("typeid", String.valueOf(index), 2);//坑位
        UmsAnalytics.postEventWithParams("car_enquiry_success_business_model", params);
    }

    //【成功页】业务推荐广告点击
    public static void recordINquiryPriceSeccessADClickPV(int index) {
        // Unlike the recommendation click above, this sends no user id, so typeid takes position
        // 1.
        CarUmsParam params = new CarUmsParam();
        params.put("typeid", String.valueOf(index), 1);
        UmsAnalytics.postEventWithParams("car_enquiry_page_success_ad", params);
    }


    /**
     * The show and the click both use the event name car_enquiry_success_change. Only the posting
     * call, show versus plain, tells them apart.
     */
    public static void recordExchangeShowPV() {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithShowParams("car_enquiry_success_change", params);
    }

    public static void recordExchangeClickPV() {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("car_enquiry_success_change", params);
    }

    /**
     * The int values dlr and seriesid are turned into text. The three id strings that follow are
     * put without a position number, unlike the numbered keys.
     */
    public static void recordInquiryPriceSeccessRecomSpecShowPV(int dlr, int seriesid, String competitivechannelid, String specid_req, String specid_res) {
        CarUmsParam params = new CarUmsParam();
        params.put("dlr", dlr + "", 1);//经销商id
        params.put("seriesid", seriesid + "", 2);//车系id
        params.put("competitiveChannelId", competitivechannelid);
        params.put("specId_req", specid_req);
        params.put("specId_res", specid_res);
        UmsAnalytics.postEventWithShowParams("car_enquiry_jp_series_ad", params);
    }

    /**
     * This click counterpart takes seriesid and dlr already as strings and puts the user id at
     * position 1. It posts under a different event name from the show method above.
     */
    public static void recordInquiryPriceSuccessRecomSpecClick(String seriesid, String dlr, String competitivechannelid, String specid_req, String specid_res) {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", "" + UmsAnalytics.getUserId(), 1);
        params.put("seriesid", seriesid, 2);
        params.put("dlr", dlr, 3);
        params.put("competitiveChannelId", competitivechannelid);
        params.put("specId_req", specid_req);
        params.put("specId_res", specid_res);
        UmsAnalytics.postEventWithParams("market_clue_enquiry_success_ad_series", params);
    }

    /**
     * Posts an empty param set. pvCpsBannerClick uses the same event name with the click call.
     */
    public static void pvCpsBannerShow() {
        CarUmsParam param = new CarUmsParam();
        UmsAnalytics.postEventWithShowParams("car_cps_activity_drl_enter", param);
    }

    public static void pvCpsBannerClick() {
        CarUmsParam param = new CarUmsParam();
        UmsAnalytics.postEventWithParams("car_cps_activity_drl_enter", param);
    }

    //预约返回
    public static void pvOnBackPressed(int typeid) {
        // typeid is the decimal text of the int, so 2 becomes "2".
        CarUmsParam param = new CarUmsParam();
        param.put("typeid", typeid + "", 1);
        UmsAnalytics.postEventWithParams("car_xj_back", param);
    }
}
