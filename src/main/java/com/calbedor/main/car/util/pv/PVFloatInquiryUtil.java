/*
 * Posts analytics events for a floating inquiry window: a show event and a close click under fixed
 * ids that carry typeid, and three click methods whose event id comes from the caller. Each call
 * builds its own CarUmsParam, so calls share no state.
 */
package com.calbedor.main.car.util.pv;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;

public class PVFloatInquiryUtil {

    /**
     * The close click uses its own id, "car_jy_list_fast_close", rather than the show id.
     */
    public static void recordCloseFloatWindowClick(int typeid) {
        CarUmsParam params = new CarUmsParam();
        params.put("typeid", typeid + "", 1);
        UmsAnalytics.postEventWithParams("car_jy_list_fast_close", params);
    }

    public static void recordFloatWindowShow(int typeid) {
        UmsParams params = new CarUmsParam();
        params.put("typeid", typeid + "", 1);
        UmsAnalytics.postEventWithShowParams("car_jy_list_fast", params);
    }
    
    /**
     * This method and recordFloatInquiryEntryClick send the same single userid field, so only the
     * caller's event id tells them apart.
     */
    public static void recordFloatInquiryChangePhoneClick(String event) {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", "" + UmsAnalytics.getUserId(), 1);
        UmsAnalytics.postEventWithParams(event, params);
    }
    
    public static void recordFloatInquiryEntryClick(String event) {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", "" + UmsAnalytics.getUserId(), 1);
        UmsAnalytics.postEventWithParams(event, params);
    }

    public static void recordSendFloatInquiryEntryClick(String dlr, String event) {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", "" + UmsAnalytics.getUserId(), 1);
        // typeid is always sent as an empty string, ahead of dlr as the third value.
        params.put("typeid", "", 2);
        params.put("dlr", dlr, 3);
        UmsAnalytics.postEventWithParams(event, params);
    }
}
