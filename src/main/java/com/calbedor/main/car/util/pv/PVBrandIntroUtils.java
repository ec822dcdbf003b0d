/*
 * Posts one analytics event, car_brand_intro_serise, when a series in the brand-intro list is
 * clicked, carrying the current user id, the series id and its position in the list.
 */
package com.calbedor.main.car.util.pv;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;

/**
 * 品牌介绍-pv 工具类
 */
public final class PVBrandIntroUtils {
    private PVBrandIntroUtils(){

    }

    /**
     * 点击车系List
     * @param seriesid
     * @param positionid
     */
    public static void recordSeriesClickPV(int seriesid, int positionid) {
        // The three keys go in with the numbers 1 to 3 in a fixed order, and the ints are turned
        // into strings first.
        UmsParams params = new CarUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("seriesid", String.valueOf(seriesid), 2);
        params.put("positionid", String.valueOf(positionid), 3);
        UmsAnalytics.postEventWithParams("car_brand_intro_serise", params);
    }

}
