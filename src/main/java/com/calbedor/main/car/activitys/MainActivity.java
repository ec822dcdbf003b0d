/*
 * Holds shared constants only: a log tag, the sale tab tag, an action string for refreshing the
 * current list, and the bundle key for a tab id.
 */
package com.calbedor.main.car.activitys;

public class MainActivity {
	public static final String TAG = "MainActivity";

	public final static String TAB_TAG_SALE = "sale";
	public final static String ACTION_REFRESH_CURRENT_LIST = "com.miravex.autohome.ACTION_REFRESH_CURRENT_LIST";

	public static final String BUNDLE_TAB_ID = "bundle_tab_id";

}
