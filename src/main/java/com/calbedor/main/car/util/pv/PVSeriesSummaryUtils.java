/*
 * Builds analytics parameters for the car series pages and posts them through UmsAnalytics, one
 * static method per event, with no state kept between calls. Each method creates a fresh
 * CarUmsParam, fills it with string values under numbered positions (int ids turned into text with
 * + "" or String.valueOf), and passes it to one UmsAnalytics posting call. Show methods use
 * postEventWithShowParams and click methods postEventWithParams, and several pairs share one event
 * name. pvSeriesSummaryBegin and pvSeriesSummaryEnd must be called in that order with the same
 * type so both resolve to the same page name.
 */
package com.calbedor.main.car.util.pv;

import com.calbedor.main.car.abtest.ABTestConstant;
import com.calbedor.main.car.abtest.ABTestManager;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;

/**
 * Holds only static methods, so no instance is ever needed.
 */
public class PVSeriesSummaryUtils {

    /**
     * Posts the show event with an empty parameter set; nothing from the caller is attached.
     */
    public static void pvSeriesXiaoMiShow() {
        CarUmsParam params = new CarUmsParam();
        UmsAnalytics.postEventWithShowParams("car_series_nav_xiaomi", params);
    }

    public static void pvSeriesOperateActivityShow(int seriesId, String typeid){
        CarUmsParam params = new CarUmsParam();
        // The int id becomes its decimal text, so seriesId 512 is sent as "512", while typeid
        // passes through unchanged.
        params.put("seriesid",seriesId + "",1);
        params.put("typeid",typeid,2);
        UmsAnalytics.postEventWithShowParams("car_activity_right_top", params);
    }

    /**
     * Click counterpart of the method above: same event name and the same two parameters, posted
     * through postEventWithParams instead of the show call.
     */
    public static void pvSeriesOperateActivityClick(int seriesId,String typeid){
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid",seriesId + "",1);
        params.put("typeid",typeid,2);
        UmsAnalytics.postEventWithParams("car_activity_right_top",params);
    }

    public static void pvSeriesSummaryFavourClick(int seriesid) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesid + "", 1);
        // The user id is read at call time rather than stored, and String.valueOf turns the int
        // into text.
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 2);
        UmsAnalytics.postEventWithParams("series_page_car_favour", params);
    }

    /**
     * Same parameters as the favour click; only the event name differs.
     */
    public static void pvSeriesSummaryDriveTryClick(int seriesid) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesid + "", 1);
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 2);
        UmsAnalytics.postEventWithParams("series_page_car_drive_try", params);
    }

    public static void pvSeriesSummayInquiryClick(boolean isNative, String endfrom, String cpa, String seriesId) {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        // The keys are "enfrom" and "copa" as written, not the argument names, so editing them
        // changes what is posted.
        params.put("enfrom", endfrom, 2);
        params.put("copa", cpa, 3);
        params.put("seriesid", seriesId, 4);
        // All four values are put before this branch, so both event names receive an identical
        // parameter set and only isNative picks the name.
        if(isNative){
            UmsAnalytics.postEventWithParams("market_clue_enquiry_root_series_middle_rec", params);
        }else{
            UmsAnalytics.postEventWithParams("market_clue_enquiry_root_series_middle_rec2", params);
        }
    }

    /**
     * Posts the same four parameters as pvSeriesSummayInquiryClick under one fixed event name,
     * with no isNative switch.
     */
    public static void pvSeriesSummaryRNInquiryClick(String endfrom, String cpa, String seriesId) {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("enfrom", endfrom, 2);
        params.put("copa", cpa, 3);
        params.put("seriesid", seriesId, 4);
        UmsAnalytics.postEventWithParams("market_clue_enquiry_root_series_bottom_rn", params);
    }

    /**
     * Identical to the method above except for the event name.
     */
    public static void pvSeriesSummarySpecRNInquiryClick(String endfrom, String cpa, String seriesId) {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("enfrom", endfrom, 2);
        params.put("copa", cpa, 3);
        params.put("seriesid", seriesId, 4);
        UmsAnalytics.postEventWithParams("market_clue_enquiry_root_series_spec_rn", params);
    }

    public static void pvSeriesSummaryBegin(int seriesid, int type, int cityId, boolean isnewenergy) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesid + "", 1);
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 2);
        params.put("cityid", String.valueOf(cityId), 3);
        // isnewenergy is encoded as "1" for true and "0" for false.
        params.put("typeid", isnewenergy ? "1" : "0", 4);
        // The two AB fields use the put overload without a position number, unlike the four fields
        // above.
        params.put("ab_variable", ABTestConstant.GARAGE_FLOATBALL_VARIABLE);
        // The version is looked up for the same variable reported in ab_variable, so the pair
        // always describes one experiment.
        params.put("ab_version", ABTestManager.getInstance().obtainVersion(ABTestConstant.GARAGE_FLOATBALL_VARIABLE));

        // Only 0 selects the overview page; any other value, for example 1 or -1, selects the
        // exclusivesell page.
        if (type == 0) {
            UmsAnalytics.pvBegin("car_series_channel_overview_page", params);
        } else {
            UmsAnalytics.pvBegin("car_series_channel_exclusivesell_page", params);
        }
    }

    /**
     * Must receive the same type as pvSeriesSummaryBegin: passing 0 there and 1 here ends a
     * different page name from the one begun.
     */
    public static void pvSeriesSummaryEnd(int type) {
        if (type == 0) {
            UmsAnalytics.pvEnd("car_series_channel_overview_page");
        } else {
            UmsAnalytics.pvEnd("car_series_channel_exclusivesell_page");
        }
    }

    public static void pvSeriesSummaryHeaderVideClick(int seriesId) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesId + "", 1);
        params.put("objectid", "", 2);
        UmsAnalytics.postEventWithParams("car_series_page_video", params);
    }

    /**
     * No parameters are attached to this show event.
     */
    public static void pvSeriesBottomFunShow(){
        CarUmsParam params = new CarUmsParam();
        UmsAnalytics.postEventWithShowParams("car_series_bottom_ac",params);
    }

    /**
     * seriesid must not be null because equals is called on it; a null jpseriesid is allowed and
     * gives typeid "0".
     */
    public static void recordSeriesGoldLineShow(String seriesid, String specid, String jpseriesid, String jpspecid) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesid, 1);
        params.put("specid", specid, 2);
        params.put("jpseriesid", jpseriesid, 3);
        params.put("jpspecid", jpspecid, 4);
        // Strings are compared exactly: "100" against "100" gives "1", "100" against "200" gives
        // "0".
        params.put("typeid", seriesid.equals(jpseriesid)?"1":"0", 5);

        UmsAnalytics.postEventWithShowParams("car_series_gold_module", params);
    }

    /**
     * Posted through postEventWithParamsStatus rather than the show or click calls used elsewhere.
     */
    public static void recordPvAssistantWakeup(int seriesId) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesId + "", 1);

        UmsAnalytics.postEventWithParamsStatus("car_aide_car_series_page", params);
    }

    /**
     * The dialog click and the top click send the same userid then seriesid pair and differ only
     * in event name.
     */
    public static void recordPvClueDialogClick(int seriesId) {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()),1);
        params.put("seriesid", seriesId + "",2);

        UmsAnalytics.postEventWithParams("market_clue_enquiry_series_windows", params);
    }

    public static void recordPvClueTopClick(int seriesId) {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()),1);
        params.put("seriesid", seriesId + "",2);

        UmsAnalytics.postEventWithParams("market_clue_enquiry_series_page_top", params);
    }

    /**
     * Only seriesid is sent; unlike the dialog click, no userid is attached.
     */
    public static void recordPvClueDialogShow(int seriesId) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesId + "",1);

        UmsAnalytics.postEventWithShowParams("car_series_windows", params);
    }

    public static void recordPvSeriesBackClick(int seriesId) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesId + "",1);

        UmsAnalytics.postEventWithParams("car_series_back", params);
    }

    /**
     * Same event name and parameters as recordSeriesGoldLineShow, built by the helper below, but
     * posted as a click.
     */
    public static void recordSeriesGoldLineClick(String seriesid, String specid, String jpseriesid, String jpspecid) {
        CarUmsParam params = getCarRecordUmsParam(seriesid, specid, jpseriesid, jpspecid);

        UmsAnalytics.postEventWithParams("car_series_gold_module", params);
    }

    /**
     * Builds the five gold-line parameters under the same null rule for seriesid; "100" against
     * "0100" gives typeid "0" because no numeric parsing happens.
     */
    private static CarUmsParam getCarRecordUmsParam(String seriesid, String specid, String jpseriesid, String jpspecid) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesid, 1);
        params.put("specid", specid, 2);
        params.put("jpseriesid", jpseriesid, 3);
        params.put("jpspecid", jpspecid, 4);
        params.put("typeid", seriesid.equals(jpseriesid)?"1":"0", 5);
        return params;
    }

    /**
     * typid is sent as text under typeid, and the show and click methods share this event name.
     */
    public static void recordIntelligenChoosePvShow(int seriesid, int typid) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesid + "", 1);
        params.put("typeid", typid + "", 2);
        UmsAnalytics.postEventWithShowParams("car_spider_it_enter", params);
    }

    public static void recordIntelligenChoosePvClick(int seriesid, int typid) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesid + "", 1);
        params.put("typeid", typid + "", 2);
        UmsAnalytics.postEventWithParams("car_spider_it_enter", params);
    }

    public static void recordDrlComplaintPvShow(){
        CarUmsParam params = new CarUmsParam();
        UmsAnalytics.postEventWithShowParams("car_drl_ts_bs",params);
    }

    /**
     * Both ids are strings and pass through unchanged.
     */
    public static void recordDrlVideoStorePvShow(String seriesid,String specid){
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesid, 1);
        params.put("specid", specid, 2);
        UmsAnalytics.postEventWithShowParams("car_ser_spec_video_store",params);
    }

    public static void recordSmallProgramePvShow(String seriesid, String specid) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesid, 1);
        params.put("specid", specid, 2);
        UmsAnalytics.postEventWithShowParams("car_ser_spec_xcx", params);
    }


    //car_series_spec_xs_delete
    public static void recordClueClosePvClick(int typeId, int seriesId, int specid) {
        // Positions run typeid, seriesid, specid here, unlike most methods, which put seriesid
        // first.
        CarUmsParam params = new CarUmsParam();
        params.put("typeid", typeId + "", 1);
        params.put("seriesid", seriesId + "", 2);
        params.put("specid", specid + "", 3);
        UmsAnalytics.postEventWithParams("car_series_spec_xs_delete", params);
    }

    /**
     * Show and click for this entry share one event name and send only seriesid.
     */
    public static void pvSeriesTopBarCPSShow(int seriesid) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesid + "", 1);
        UmsAnalytics.postEventWithShowParams("car_series_page_liang_car", params);
    }

    public static void pvSeriesTopBarCPSClick(int seriesid) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesid + "", 1);
        UmsAnalytics.postEventWithParams("car_series_page_liang_car", params);
    }


    public static void recordSpecListABTestPV(String value) {
        CarUmsParam params = new CarUmsParam();
        // The flag name itself is the key and value is posted as given, without a position number
        // and through postEventWithParamsStatus.
        params.put("Android_Summary_SpecList_Sort", value);
        UmsAnalytics.postEventWithParamsStatus("car_series_ab_user", params);
    }

    public static void recordSpecListFilterClick(String value) {
        CarUmsParam params = new CarUmsParam();
        // value is sent under the key typeid.
        params.put("typeid", value, 1);
        UmsAnalytics.postEventWithParams("car_series_filer", params);
    }

    public static void recordSpecListYearsClick(String value) {
        CarUmsParam params = new CarUmsParam();
        // value is sent under the key year.
        params.put("year", value, 1);
        UmsAnalytics.postEventWithParams("car_series_years", params);
    }
}
