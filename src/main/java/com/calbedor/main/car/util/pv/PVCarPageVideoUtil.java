/*
 * Records video events on the series detail page. All three methods build the same four fields,
 * user id, object id, session id and mode id, and differ only in event id and in the UmsAnalytics
 * call: the first two post ordinary events for first play and play, the third posts through the
 * status call.
 */
package com.calbedor.main.car.util.pv;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;

/**
 * 视频统计工具类
 */
public class PVCarPageVideoUtil {

    /**
     * 车系概况页面点击首次播放pv
     *
     * @param objectid
     * @param sessionId
     * @param modeId
     */
    public static void recordSeriesPageH5FirstPlayClickPV(String objectid, String sessionId, String modeId) {
        UmsParams umsParams = new CarUmsParam();
        // The user id is narrowed to int before it is turned into text, so the value sent is the
        // int form of what getUserId returns.
        int userId = (int) UmsAnalytics.getUserId();
        umsParams.put("userid", String.valueOf(userId), 1);
        umsParams.put("objectid", objectid, 2);
        umsParams.put("session_id", sessionId, 3);
        umsParams.put("modeid", modeId, 4);
        // Differs from recordSeriesPageH5PlayClickPV only in this event id.
        UmsAnalytics.postEventWithParams("car_series_detail_page_video_first_play", umsParams);
    }

    /**
     * 车系概况页面点击播放pv
     *
     * @param objectid
     * @param sessionId
     * @param modeId
     */
    public static void recordSeriesPageH5PlayClickPV(String objectid, String sessionId, String modeId) {
        UmsParams umsParams = new CarUmsParam();
        int userId = (int) UmsAnalytics.getUserId();
        umsParams.put("userid", String.valueOf(userId), 1);
        umsParams.put("objectid", objectid, 2);
        umsParams.put("session_id", sessionId, 3);
        umsParams.put("modeid", modeId, 4);
        UmsAnalytics.postEventWithParams("car_series_detail_page_video_play", umsParams);
    }

    /**
     * 车系概况页面视频状态
     *
     * @param objectid
     * @param sessionId
     * @param modeId
     */
    public static void recordSeriesPageH5StatusClickPV(String objectid, String sessionId, String modeId) {
        UmsParams umsParams = new CarUmsParam();
        int userId = (int) UmsAnalytics.getUserId();
        umsParams.put("userid", String.valueOf(userId), 1);
        umsParams.put("objectid", objectid, 2);
        umsParams.put("session_id", sessionId, 3);
        umsParams.put("modeid", modeId, 4);
        // Goes through postEventWithParamsStatus instead of postEventWithParams, under an event id
        // without the play suffix.
        UmsAnalytics.postEventWithParamsStatus("car_series_detail_page_video", umsParams);
    }
}
