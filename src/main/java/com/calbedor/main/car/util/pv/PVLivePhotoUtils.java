/*
 * Posts a click event for a photo list item, and opens and closes a page view under
 * "car_spec_show_refresh_list". The caller must pair pvLivePhotoBegin with pvLivePhotoEnd, since
 * the end call carries only the id.
 */
package com.calbedor.main.car.util.pv;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;

public final class PVLivePhotoUtils {
    /**
     * 拍照
     */
    public static void recordShipaiClickPV(String seriesid, String specid, String objectid, String position) {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("seriesid", seriesid, 2);
        params.put("specid", specid, 3);
        params.put("objectid", objectid, 4);
        // position arrives already as a string and is sent unchanged.
        params.put("position", position, 5);
        UmsAnalytics.postEventWithParams("car_series_spec_shipai_list", params);
    }

    public static void pvLivePhotoBegin(String seriesId, String specsId, String typeid) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesId, 1);
        params.put("specid", specsId, 2);
        // userid comes third here, after the series and spec ids, whereas the click event puts it
        // first.
        params.put("userid", "" + UmsAnalytics.getUserId(), 3);
        params.put("typeid", typeid, 4);
        UmsAnalytics.pvBegin("car_spec_show_refresh_list", params);
    }

    public static void pvLivePhotoEnd() {
        UmsAnalytics.pvEnd("car_spec_show_refresh_list");
    }
}
