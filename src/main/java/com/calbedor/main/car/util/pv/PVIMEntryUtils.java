/*
 * Posts show and click events for IM entry points. pvIMEntryShow and pvIMEntryClick both route
 * through pvIMEntryCommon with the id "im_entry_page". That method fills the entry, series and
 * spec ids, replaces blank series or spec ids with "0", and chooses the show or click post by a
 * flag, first removing a "_show" or "_click" suffix from the id when one is present. The
 * robot-entry methods post series, city and source ids directly under "car_im_robot_enter".
 */
package com.calbedor.main.car.util.pv;

import android.text.TextUtils;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;

/**
 *  im robot 入口
 */
public class PVIMEntryUtils {
    /**
     * Public sourceid strings for callers; nothing in this class reads them.
     */
    public static final String SPEC_DELEAR_IM = "sourceid__21";
    public static final String SERIES_DELEAR_IM = "sourceid__1";
    public static final String SPEC_FLOAT_SERVICE_AI = "sourceid__102";
    public static final String SPEC_FLOAT_SERVICE = "sourceid__16";
    public static final String SPEC_FLOAT_SERVICE_TEXT = "sourceid__5";
    public static final String SERIES_BOTTOM_BTN_ICON = "sourceid__15";
    public static final String SERIES_BOTTOM_BTN_TEXT = "sourceid__3";
    public static final String SERIES_SPEC_PIC_IM = "sourceid__22";

    public static void pvIMEntryShow(String entryId, String seriesId, String specId){
        pvIMEntryCommon("im_entry_page", true, entryId, seriesId, specId);
    }

    public static void pvIMEntryClick(String entryId, String seriesId, String specId){
        pvIMEntryCommon("im_entry_page",false, entryId, seriesId, specId);
    }

    public static void pvIMEntryCommon(String eventId, boolean isShowPV, String entryId, String seriesId, String specId){
        CarUmsParam param = new CarUmsParam();
        param.put("entry_id",entryId);
        // Null or empty ids become "0", so both fields are always present.
        param.put("series_id", TextUtils.isEmpty(seriesId) ? "0" : seriesId );
        param.put("spec_id", TextUtils.isEmpty(specId) ? "0" : specId );

        if(isShowPV){
            // 展示：去掉 "_show" 后缀
            String eventShow = eventId;
            // 5 is the length of "_show", so "x_show" becomes "x"; the id that pvIMEntryShow
            // passes has no such suffix and is posted unchanged.
            if(!TextUtils.isEmpty(eventShow) && eventShow.endsWith("_show")){
                try {
                    eventShow = eventShow.substring(0, eventShow.length() - 5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            UmsAnalytics.postEventWithShowParams(eventShow, param);
        }else{
            // 点击：去掉 "_click" 后缀
            String eventClick = eventId;
            // 6 is the length of "_click", so "x_click" becomes "x"; an id without the suffix,
            // such as the one pvIMEntryClick passes, is posted as given.
            if(!TextUtils.isEmpty(eventClick) && eventClick.endsWith("_click")){
                try {
                    eventClick = eventClick.substring(0, eventClick.length() - 6);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            UmsAnalytics.postEventWithParams(eventClick, param);
        }
    }

    /**
     * Unlike pvIMEntryCommon, blank ids are passed through as given; the click method below sends
     * the same fields under the same event id.
     */
    public static void pvCarIMRobotEntryShow(String seriesId, String cityId, String sourceid) {
        CarUmsParam param = new CarUmsParam();
        param.put("seriesid", seriesId, 1);
        param.put("city_id", cityId, 2);
        param.put("sourceid", sourceid, 3);
        UmsAnalytics.postEventWithShowParams("car_im_robot_enter", param);
    }

    public static void pvCarIMRobotEntryClick(String seriesId, String cityId, String sourceid) {
        CarUmsParam param = new CarUmsParam();
        param.put("seriesid", seriesId, 1);
        param.put("city_id", cityId, 2);
        param.put("sourceid", sourceid, 3);
        UmsAnalytics.postEventWithParams("car_im_robot_enter", param);
    }

}
