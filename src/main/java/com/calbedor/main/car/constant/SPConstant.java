/*
 * Holds a preference key marking whether the page quality estimate data was viewed.
 */
package com.calbedor.main.car.constant;

public class SPConstant {

	/** 页面品质度评估数据是否浏览过 */
	public final static String IS_PAGE_QUALITY_ESTIMATE_BROWSED = "is_page_quality_estimate_browsed";
}
