/*
 * Records analytics for the car picture pages: share and tab clicks, high-image and AR clicks,
 * show and click events for the spec-detail and used-car buttons, and begin and end of the
 * picture-gallery page view. Show events go through postEventWithShowParams and clicks through
 * postEventWithParams, often under the same event id, so the call, not the id, tells them apart.
 * The gallery begin and end methods choose the series or spec event id from one boolean and must
 * get the same value to pair.
 */
package com.calbedor.main.car.util.pv;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;

/**
 * 汽车图片页统计的工具类
 */
public class PVCarPictureUtils {

    /**
     * PV:分享点击统计
     *
     * @param objecttypeid 分享渠道
     * @param objectid     分享对象
     * @param seriesid     车系Id
     * @param specid       车型Id
     */
    public static void RecordShareClickPV(int objecttypeid, String objectid, int seriesid, int specid) {
        // 事件ID: share_event
        CarUmsParam umsParams = new CarUmsParam();
        // Integer arguments are turned into text by concatenation with an empty string.
        umsParams.put("objecttypeid", "" + objecttypeid, 1);
        umsParams.put("objectid", objectid, 2);
        umsParams.put("seriesid", "" + seriesid, 3);
        umsParams.put("specid", "" + specid, 4);
        UmsAnalytics.postEventWithParams("share_event", umsParams);
    }

    /**
     * 点击分期tab统计
     *
     * @param seriesid
     * @param specid
     * @param type
     */
    public static void RecordLoanCarClickPV(int seriesid, int specid, int type) {
        CarUmsParam umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesid + "", 1);
        umsParams.put("specid", "" + specid, 2);
        umsParams.put("typeid", type + "", 3);
        // The tab type is sent under the key typeid.
        UmsAnalytics.postEventWithParams("car_pic_page_fenqi_tab", umsParams);
    }

    /*
     * 点击查看高图
     */
    public static void recordLookHighClickPV() {
        UmsParams umsParams = new CarUmsParam();
        int userId = (int) UmsAnalytics.getUserId();
        umsParams.put("userid", String.valueOf(userId), 1);
        UmsAnalytics.postEventWithParams("car_picbrowser_highimage", umsParams);
    }

    /**
     * 车型详情按钮展现
     *
     * @param specId
     */
    public static void recordDetailButtonShowPV(String specId) {
        UmsParams umsParams = new CarUmsParam();
        // A null specId becomes the text "null" through concatenation instead of failing.
        umsParams.put("specid", specId + "", 1);
        int userId = (int) UmsAnalytics.getUserId();
        umsParams.put("userid", String.valueOf(userId), 2);
        // Shares its event id with recordDetailButtonClickPV; only the show call differs.
        UmsAnalytics.postEventWithShowParams("car_pic_spec_detail", umsParams);
    }

    /**
     * 点击车型详情
     *
     * @param specId
     */
    public static void recordDetailButtonClickPV(String specId) {
        UmsParams umsParams = new CarUmsParam();
        umsParams.put("specid", specId + "", 1);
        int userId = (int) UmsAnalytics.getUserId();
        umsParams.put("userid", String.valueOf(userId), 2);
        UmsAnalytics.postEventWithParams("car_pic_spec_detail", umsParams);
    }

    /**
     * 二手车按钮点击PV
     *
     * @param seriesId
     * @param specId
     */
    public static void RecordErShouCheClickPV(int seriesId, int specId) {
        UmsParams umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesId + "", 1);
        umsParams.put("specid", specId + "", 2);
        int userId = (int) UmsAnalytics.getUserId();
        umsParams.put("userid", String.valueOf(userId), 3);
        // Same fields and event id as RecordErShouCheShowPV, posted as a click.
        UmsAnalytics.postEventWithParams("car_pic_page_used_car", umsParams);
    }

    /**
     * 二手车按钮曝光
     *
     * @param seriesId
     * @param specId
     */
    public static void RecordErShouCheShowPV(int seriesId, int specId) {
        UmsParams umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesId + "", 1);
        umsParams.put("specid", specId + "", 2);
        int userId = (int) UmsAnalytics.getUserId();
        umsParams.put("userid", String.valueOf(userId), 3);
        UmsAnalytics.postEventWithShowParams("car_pic_page_used_car", umsParams);
    }

    /**
     * 图集页开始
     * <p>
     * car_series_channel_pic_page：车系图集
     * <p>
     * car_spec_channel_pic_page：车型图集
     *
     * @param isSeries
     * @param attachInfo
     */
    public static void pvCarPictureBegin(boolean isSeries, CarUmsParam attachInfo) {
        //车系图集pv统计、车型图集pv统计
        String eventId = isSeries ? "car_series_channel_pic_page" : "car_spec_channel_pic_page";
        // 车系或车型图集
        UmsAnalytics.pvBegin(eventId, attachInfo);
    }

    /**
     * 图集页结束
     *
     * @param isSeries
     */
    public static void pvCarPictureEnd(boolean isSeries) {
        //车系图集pv统计、车型图集pv统计
        String eventId = isSeries ? "car_series_channel_pic_page" : "car_spec_channel_pic_page";
        // Pass the same isSeries as the begin call so the end uses the same event id.
        UmsAnalytics.pvEnd(eventId);
    }

    /**
     * 点击AR的按钮
     */
    public static void recordARClickPV() {
        UmsParams params = new CarUmsParam();
        // Sends only the plugin entries that CarUmsParam adds on construction.
        UmsAnalytics.postEventWithParams("car_pic_page_ar", params);
    }
}
