/*
 * Opens a "sale_activity_list" page view carrying the city id, the user id and a fixed pvid, and
 * pvSaleActivityEnd closes it by the same id.
 */
package com.calbedor.main.car.util.pv;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;

public final class PVSaleActivityUtils {
    public static void pvSaleActivityBegin(int cityId) {
        CarUmsParam params = new CarUmsParam();
        params.put("c_cityId", String.valueOf(cityId), 1);
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 2);
        // The pvid is a constant, the same for every city and user.
        params.put("pvid", "2070131", 3);

        UmsAnalytics.pvBegin("sale_activity_list", params);
    }

    public static void pvSaleActivityEnd() {
        UmsAnalytics.pvEnd("sale_activity_list");
    }
}
