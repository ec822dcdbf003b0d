/*
 * Posts analytics events for the spec configuration page through UmsAnalytics, each static method
 * building a fresh CarUmsParam from its arguments and sending it at once. pvCarConfigBegin and
 * pvCarConfigEnd bracket a page duration and must be called in that order, both using one fixed
 * page name.
 */
package com.calbedor.main.car.util.pv;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;

public class PVSpecConfigUtil {

    public static void recordPvParamsForConfigClick(String typeid) {
        // getUserId returns an int, turned into text with + "" below.
        int userId = UmsAnalytics.getUserId();
        CarUmsParam params = new CarUmsParam();
        params.put("userid", userId + "", 1);
        params.put("typeid", typeid, 2);
        UmsAnalytics.postEventWithParams("series_spec_config_page", params);
    }

    public static void recordPvParamsForBaiKeClick() {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", UmsAnalytics.getUserId() + "", 1);
        UmsAnalytics.postEventWithParams("car_baike", params);
    }

    /**
     * 点击配置详情页车型百科tab
     */
    public static void recordPvBaikeClick(String type) {
        CarUmsParam param = new CarUmsParam();
        param.put("typeid", type, 1);

        UmsAnalytics.postEventWithParams("car_series_parameter_config_page_baike", param);
    }


    /**
     * times passes through as given and goes out via postEventWithParamsStatus.
     */
    public static void recordPvBaikePlay(String times) {
        CarUmsParam param = new CarUmsParam();
        param.put("times", times, 1);

        UmsAnalytics.postEventWithParamsStatus("car_series_parameter_config_page_play", param);
    }

    public static void recordPvParamsForCarVideo(int seriesId, int specId) {
        CarUmsParam params = new CarUmsParam();

        params.put("seriesid", seriesId + "", 1);
        params.put("specid", specId + "", 2);
        // sourceid is always "1" here, whatever the caller passes.
        params.put("sourceid", "1", 3);
        UmsAnalytics.postEventWithParams("car_video_source_enter", params);

    }

    public static void pvCarConfigBegin(int seriesId, int specId, String status) {
        CarUmsParam params = new CarUmsParam();
        params.put("specid", specId + "", 1);
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 2);
        params.put("seriesid", seriesId + "", 3);
        // typeid is fixed at "0", while status is passed through from the caller.
        params.put("typeid", "0", 4);
        params.put("status", status, 5);

        UmsAnalytics.pvBegin("car_spec_channel_spec_config_page", params);
    }

    public static void pvCarConfigEnd() {
        UmsAnalytics.pvEnd("car_spec_channel_spec_config_page");
    }

    public static void pvCarConfigBYEnterCLick(int sourceid, int specid) {
        CarUmsParam param = new CarUmsParam();
        // sourceid is put first but given position 2, and specid gets 1, so the numbers passed,
        // not the call order, set the positions.
        param.put("sourceid", sourceid + "", 2);
        param.put("specid", specid + "", 1);
        UmsAnalytics.postEventWithParams("car_config_by_enter", param);
    }
}
