/*
 * Sends begin and end of the page view of the owner's collected-car list under one fixed event id,
 * with user id and type id on begin.
 */
package com.calbedor.main.car.util.pv;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;

/**
 * 选车收藏列表Pv统计的工具类
 */
public final class PVCarSelectCollectUtils {

    /**
     * 收藏列表开始
     *
     * @param typeId
     */
    public static void pvCarSelectCollectListBegin(String typeId) {
        CarUmsParam umsParams = new CarUmsParam();
        // The user id is sent as given, without narrowing to int.
        umsParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        umsParams.put("typeid", typeId, 2);
        UmsAnalytics.pvBegin("car_list_owner_collect_page", umsParams);
    }

    /**
     * 收藏列表结束
     */
    public static void pvCarSelectCollectListEnd() {
        UmsAnalytics.pvEnd("car_list_owner_collect_page");
    }
}
