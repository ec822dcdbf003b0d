/*
 * Sends page-view begin and end events for the shared car web view, with the user id attached on
 * begin.
 */
package com.calbedor.main.car.util.pv;

import android.text.TextUtils;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;

/**
 * 汽车通用webview埋点统计的工具类
 */
public class PVCarCommonWebviewUtils {
    /**
     * PV：通用页面开始
     *
     * @param eventId pv自定义事件Id
     */
    public static void pvCommWebviewBegin(String eventId) {
        // A null or empty event id sends nothing; the end method checks the same way, so a blank
        // id is skipped at both ends.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        CarUmsParam umsParams = new CarUmsParam();
        umsParams.put("userid", UmsAnalytics.getUserId() + "", 1);
        UmsAnalytics.pvBegin(eventId, umsParams);
    }

    /**
     * PV：通用页面结束
     *
     * @param eventId pv自定义事件Id
     */
    public static void pvCommWebviewEnd(String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        UmsAnalytics.pvEnd(eventId);
    }
}
