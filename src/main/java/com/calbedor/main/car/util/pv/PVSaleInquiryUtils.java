/*
 * Records analytics events for the inquiry page: commit and change-car clicks, verification-code
 * prompts, the clue and CPS dialogs, and a floating consult panel. Most methods fill a new
 * CarUmsParam, often with the current user id first, and post it through UmsAnalytics as either a
 * show or a click event. Three begin/end pairs time views: car_enquiry_page, car_xd_tc and
 * car_xd_tc_success. Each End call closes the name its Begin opened. Some event names are shared
 * by a show method and a click method and are told apart only by which post call is used.
 */
package com.calbedor.main.car.util.pv;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;

/**
 * 预约页pv点
 */
public class PVSaleInquiryUtils {
    public static void recordDealerClickPV() {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithParams("market_clue_send_enquiry_root_search_dealer", params);
    }

    /**
     * count becomes number, and type becomes typeid, with -1 sent as an empty string. For example,
     * type 3 and count 5 give typeid "3" and number "5". ab_version carries the result of
     * SpHelper.isCarUseABTest() as text and is put without a position number.
     */
    public static void recordInquiryPriceClickPV(int type, int count) {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("number", String.valueOf(count), 2);//经销商数量
        params.put("typeid", type == -1 ? "" : type + "", 3);
        params.put("ab_version", SpHelper.isCarUseABTest() + "");    //是否是ab实验
        UmsAnalytics.postEventWithParams("car_enquiry_commit", params);
    }

    /**
     * seriesid and specid are passed through as given, after the user id.
     */
    public static void recordInquiryReplaceClickPv(String seriesid, String specid) {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("seriesid", seriesid, 2);//车系id
        params.put("specid", specid, 3);//车型id
        UmsAnalytics.postEventWithParams("car_enquiry_change_car", params);
    }

    //展示图形验证码的PV点
    public static void showImageCodePV() {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithShowParams("car_enquiry_page_pic", params);
    }

    //展示短信验证码的PV点
    public static void showSmsCodePV() {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithShowParams("car_enquiry_page_message", params);
    }

    //展示图形短信验证码的PV点
    public static void showSmsImageCodePV() {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        UmsAnalytics.postEventWithShowParams("car_enquiry_page_pic_message_show", params);
    }

    //线索浮层 点击PV点
    public static void recordClueDialogClickPV(int typeid) {
        // typeid is the caller's int as text, and no user id is sent.
        CarUmsParam params = new CarUmsParam();
        params.put("typeid", "" + typeid, 1);
        UmsAnalytics.postEventWithParams("car_enquiry_page_xs_window", params);
    }

    //线索浮层 展示PV点
    public static void recordClueDialogShowkPV() {
        // Shares its event name with recordClueDialogClickPV but posts as a show with an empty
        // param set.
        CarUmsParam params = new CarUmsParam();
        UmsAnalytics.postEventWithShowParams("car_enquiry_page_xs_window", params);
    }

    /**
     * Opens the car_enquiry_page timing with six numbered params. A pv_typeid of -1 becomes an
     * empty typeid, and count becomes number. Close it with pvSaleInquiryEnd, which uses the same
     * name.
     */
    public static void pvSaleInquiryBegin(String series_id, String specId, String dealerId, int pv_typeid, int count) {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", "" + UmsAnalytics.getUserId(), 1);
        params.put("specid", specId, 2);
        params.put("dealerid", dealerId,3);
        params.put("seriesid", series_id,4);
        params.put("typeid", pv_typeid == -1 ? "" : pv_typeid + "", 5);
        params.put("number", String.valueOf(count), 6);//经销商数量
        UmsAnalytics.pvBegin("car_enquiry_page", params);
    }

    public static void pvSaleInquiryEnd() {
        UmsAnalytics.pvEnd("car_enquiry_page");
    }

    //线索页展示
    public static void pvSaleInquiryClueShow(String series_id, String spec_id, String eid) {
        // The position numbers are not in call order: eid is put last but numbered 1, series_id is
        // 2 and spec_id is 3. No user id is sent.
        CarUmsParam params = new CarUmsParam();
        params.put("series_id", series_id, 2);
        params.put("spec_id", spec_id, 3);
        params.put("eid", eid, 1);
        UmsAnalytics.postEventWithShowParams("auto_dlr_ics_common_xj_page", params);
    }

    //cps dialog 展示
    public static void pvCPSDialogShow() {
        // An empty show event that shares its name with pvCPSDialogClick.
        CarUmsParam params = new CarUmsParam();
        UmsAnalytics.postEventWithShowParams("car_cps_car_drl_enter", params);
    }

    //cps dialog 点击
    public static void pvCPSDialogClick(int typeid) {
        CarUmsParam params = new CarUmsParam();
        params.put("typeid", "" + typeid, 1);
        UmsAnalytics.postEventWithParams("car_cps_car_drl_enter", params);
    }


    //im dialog点击关闭
    public static void pvIMDialogCloseClick() {
        // Posted as a click with an empty param set.
        CarUmsParam params = new CarUmsParam();
        UmsAnalytics.postEventWithParams("IM_enquie_back_window_close", params);
    }

    //浮层咨询begin&end
    public static void pvInquiryFloatBegin() {
        // Begins car_xd_tc with no params, and pvInquiryFloatEnd closes it. The success panel
        // below follows the same pattern under car_xd_tc_success.
        CarUmsParam params = new CarUmsParam();
        UmsAnalytics.pvBegin("car_xd_tc", params);
    }

    public static void pvInquiryFloatEnd() {
        UmsAnalytics.pvEnd("car_xd_tc");
    }

    //浮层咨询 成功页begin&end
    public static void pvInquiryFloatSuccessBegin() {
        CarUmsParam params = new CarUmsParam();
        UmsAnalytics.pvBegin("car_xd_tc_success",params);
    }

    public static void pvInquiryFloatSuccessEnd() {
        UmsAnalytics.pvEnd("car_xd_tc_success");
    }

    //浮层页：立即咨询提交按钮的点击
    public static void pvInquiryFloatCommitClick() {
        // The submit click on the floating panel posts empty params. It is a separate event from
        // car_enquiry_commit, which recordInquiryPriceClickPV sends.
        CarUmsParam params = new CarUmsParam();
        UmsAnalytics.postEventWithParams("car_xd_tc_zx",params);
    }


}
