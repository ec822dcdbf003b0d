/*
 * Posts the show and the click of one element under the same event id "car_dealer_li", each
 * carrying only the given typeid; the two methods differ only in postEventWithShowParams versus
 * postEventWithParams.
 */
package com.calbedor.main.car.util.pv;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;

public class PVFloatGiftExplainUtil {

    public static void recordFloatWindowShow(int typeid) {
        UmsParams params = new CarUmsParam();
        params.put("typeid", typeid + "", 1);
        UmsAnalytics.postEventWithShowParams("car_dealer_li", params);
    }

    public static void recordLableLiClick(int typeid) {
        UmsParams params = new CarUmsParam();
        params.put("typeid", typeid + "", 1);
        UmsAnalytics.postEventWithParams("car_dealer_li", params);
    }
}
