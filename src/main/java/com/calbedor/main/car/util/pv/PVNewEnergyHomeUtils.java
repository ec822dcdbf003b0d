/*
 * Posts click events for the new-energy home page's topics, type choices and brand series, and
 * brackets the page view with beginNewEnergyPagePV and endNewEnergyPagePV under "car_energy_page".
 */
package com.calbedor.main.car.util.pv;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;

public class PVNewEnergyHomeUtils {

	/**
	 * 新能源首页顶部专题点击事件上报
	 */
	public static void recordPvParamsForTopClick(String typeid) {
		CarUmsParam params = new CarUmsParam();
		params.put("typeid", typeid, 1);
		UmsAnalytics.postEventWithParams("car_energy_page_activity", params);
	}

	/**
	 * 新能源首页顶部类型点击事件上报
	 */
	public static void recordPvParamsForLabelClick(String value) {
		CarUmsParam params = new CarUmsParam();
		params.put("typeid", value, 1);
		UmsAnalytics.postEventWithParams("car_energy_page_choice", params);
	}

	/**
	 * 新能源首页车系点击事件上报
	 */
	public static void recordPvBrandSeriseClick(String brandid) {
		CarUmsParam params = new CarUmsParam();
		params.put("brandid", brandid, 1);
		UmsAnalytics.postEventWithParams("car_energy_page_series_list", params);
	}

	public static void beginNewEnergyPagePV() {
		CarUmsParam params = new CarUmsParam();
		// The page view always starts with typeid "0"; no value from the caller is taken.
		params.put("typeid", "0", 1);
		UmsAnalytics.pvBegin("car_energy_page", params);
	}

	public static void endNewEnergyPagePV() {
		UmsAnalytics.pvEnd("car_energy_page");
	}
}
