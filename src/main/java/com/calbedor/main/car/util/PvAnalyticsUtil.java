/*
 * Builds CarUmsParam sets and posts them as UmsAnalytics events: a user_behavior event, and a
 * hot-series click event whose name depends on specid.
 */
package com.calbedor.main.car.util;

import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.db.SpHelper;

public class PvAnalyticsUtil {
	/**
	 * 创建参数（user_behavior数据流）
	 */
	public static void createPvParamsForUserBehavior(int typeid, int userid1,int seriesid,int specid,int objectid) {
		// Each put gets a fixed ordinal from 1 to 8; the current user id and the stored longitude
		// and latitude are added here, and any exception is logged so tracking does not break the
		// caller.
		try {
			UmsParams params = new CarUmsParam();
			params.put("typeid", String.valueOf(typeid), 1);
			params.put("userid1", String.valueOf(userid1), 2);
			params.put("userid2", String.valueOf(UmsAnalytics.getUserId()), 3);
			params.put("seriesid", String.valueOf(seriesid), 4);
			params.put("specid", String.valueOf(specid), 5);
			params.put("lotid", SpHelper.getLocalLo(), 6);
			params.put("latid", SpHelper.getLocalLa(), 7);
			params.put("objectid", String.valueOf(objectid), 8);
			UmsAnalytics.postEventWithParams("user_behavior", params);
		} catch (Exception e) {
			LogUtil.e(e.toString());
		}
	}


	public static void recordHotSeriesClickPV(int seriesid,int position,int specid,String typeid){
		UmsParams params = new CarUmsParam();
		params.put("seriesid", "" + seriesid, 1);
		params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 2);
		// Position arrives zero-based and is sent one-based, so index 0 is sent as "1".
		params.put("position", "" + (position + 1), 3);
		params.put("typeid", typeid, 4);
		// specid 0 posts the series-page event; any other value posts the spec-page event.
		if(specid==0){
			UmsAnalytics.postEventWithParams("car_series_page_hot_car", params);
		}
		else {
			UmsAnalytics.postEventWithParams("car_spec_page_hot_car", params);
		}
	}
}
