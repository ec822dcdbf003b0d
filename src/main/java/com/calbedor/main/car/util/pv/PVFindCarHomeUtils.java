/*
 * Builds analytics parameter sets for the car home page, the brand list and related entry points,
 * and posts them through UmsAnalytics as click events, show events, or paired pvBegin/pvEnd page
 * views. Each method creates a fresh CarUmsParam, fills it with string values (numbers are turned
 * into strings first), and posts it under a fixed event id. The methods share no state and can be
 * called in any order, except that each pvBegin call has a matching end method that uses the same
 * id. The three showPv methods read a CarMainIntelBean, turn one of its lists into ItemListBean
 * entries serialized to a JSON array with Gson, and still post when the bean or list is missing.
 * pvFirstVisibleShow does the same for BaseCarEntity lists through getResultDataJson, using
 * org.json.
 */
package com.calbedor.main.car.util.pv;

import android.util.Log;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.abtest.ABTestConstant;
import com.calbedor.main.car.abtest.ABTestManager;
import com.calbedor.main.car.bean.CarMainIntelBean.CarMainIntelBean;
import com.calbedor.main.car.bean.CarMainIntelBean.IntelBrand;
import com.calbedor.main.car.stats.exposure.BaseCarEntity;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.common.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PVFindCarHomeUtils {

	/**
	 * Log tag used by the two top-nav show methods when they log a posted show event.
	 */
	private static final String UMS_ANALY_TAG = "UmsAnalytics";

	/**
	 * 记录 PV 参数
	 */
	public static void recordPvParamsForTopClick(String typeid) {
		// Delegates with empty enfrom and copa values; these are only added when typeid is "21" or
		// "20", so for those two ids the event carries empty strings for them.
		recordPvParamsForTopClick(typeid, "", "");
	}

	public static void recordPvParamsForTopClick(String typeid, String enfrom, String copa) {
		int userId = UmsAnalytics.getUserId();
		CarUmsParam params = new CarUmsParam();
		params.put("userid", String.valueOf(userId), 1);
		params.put("typeid", typeid, 2);
		// Only these two type ids carry enfrom and copa; for any other id, including null, the
		// event has just userid and typeid.
		if ("21".equals(typeid) || "20".equals(typeid)) {
			params.put("enfrom", enfrom, 3);
			params.put("copa", copa, 4);
		}
		UmsAnalytics.postEventWithParams("car_top_page", params);

	}

	public static void recordPvParamsForBrandClick(String typeid, String brandid, int position) {
		int userId = UmsAnalytics.getUserId();
		CarUmsParam params = new CarUmsParam();
		params.put("userid", String.valueOf(userId), 1);
		params.put("typeid", typeid, 2);
		params.put("objectid", brandid, 3);
		params.put("position", position + "", 4);
		UmsAnalytics.postEventWithParams("car_brand_page", params);

	}

	public static void recordPvParamsForLabelClick(int typeid, String objectid, int position, String mABVersion) {
		CarUmsParam params = new CarUmsParam();
		// The AB version is stored under the experiment key itself, using the put overload without
		// a number, ahead of the numbered typeid, objectid and position values.
		params.put("android_car_condition_mainpage", mABVersion);
		params.put("typeid", typeid + "", 1);
		params.put("objectid", objectid, 2);
		params.put("position", position + "", 3);
		UmsAnalytics.postEventWithParams("car_shouye_car_label", params);

	}

	public static void recordPvParamsForFollowClick(int typeid, String objectid, int positionid) {
		CarUmsParam params = new CarUmsParam();
		params.put("typeid", typeid + "", 1);
		params.put("objectid", objectid, 2);
		params.put("position", positionid + "", 3);
		UmsAnalytics.postEventWithParams("car_shouye_my_attention", params);

	}

	/**
	 * Show event carrying only the current user id.
	 */
	public static void recordSelectCarTopNavModuleShowPV() {
		CarUmsParam params = new CarUmsParam();
		params.put("userid", "" + UmsAnalytics.getUserId(), 1);
		UmsAnalytics.postEventWithShowParams("car_select_top_nav_module", params);

		// eventId only feeds the log line below; the posted id above is the name without the
		// "_show" suffix.
		String eventId = "car_select_top_nav_module_show";
		LogUtil.e(UMS_ANALY_TAG, "!!!!!!!!!!!!!!!!!上报统计展示事件!!!!!!!!!!!!!!!!!!!!!!!!" + eventId);
	}

	public static void recordBuycarTopNavModuleShowPV() {
		CarUmsParam params = new CarUmsParam();
		params.put("userid", "" + UmsAnalytics.getUserId(), 1);
		UmsAnalytics.postEventWithShowParams("car_buy_top_nav_module", params);

		// As in recordSelectCarTopNavModuleShowPV, eventId only appears in the log message, not in
		// the posted event.
		String eventId = "car_buy_top_nav_module_show";
		LogUtil.e(UMS_ANALY_TAG, "!!!!!!!!!!!!!!!!!上报统计展示事件!!!!!!!!!!!!!!!!!!!!!!!!" + eventId);
	}

	/**
	 * 开始记录 选车PV
	 */
	public static void pvFindCarHomeBegin() {
		CarUmsParam params = new CarUmsParam();
		params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
		// Attaches the main-ad experiment name and the version ABTestManager reports for it when
		// the page view starts.
		params.put("ab_variable", ABTestConstant.MAIN_AD_VARIABLE);
		params.put("ab_version", ABTestManager.getInstance().obtainVersion(ABTestConstant.MAIN_AD_VARIABLE));
		// Starts the page view under "car_brand_list"; pvFindCarHomeEnd closes it by the same id,
		// so the two must be called as a pair with matching strings.
		UmsAnalytics.pvBegin("car_brand_list", params);
	}

	/**
	 * 上报选车页面结束点
	 */
	public static void pvFindCarHomeEnd() {
		UmsAnalytics.pvEnd("car_brand_list");
	}

	/**
	 * 双十一一级页面入口点击统计
	 */
	public static void recordPvParamsForDoubleElevenClick() {
		CarUmsParam params = new CarUmsParam();
		// Posts an empty parameter set; only the event id identifies the click.
		UmsAnalytics.postEventWithParams("car_brand_top_activity", params);
	}

	public static void recordWordPVClick(String typeid) {
		CarUmsParam params = new CarUmsParam();
		params.put("typeid", typeid, 1);
		UmsAnalytics.postEventWithParams("car_shouye_words", params);

	}

	/**
	 * 品牌列表功能导航总入口PV开始
	 */
	public static void pvFuncNavigationBegin() {
		CarUmsParam params = new CarUmsParam();
		// Opens the "car_brand_all_page" page view with no parameters; pvFuncNavigationEnd ends it
		// by the same id.
		UmsAnalytics.pvBegin("car_brand_all_page", params);
	}

	/**
	 * 品牌列表功能导航总入口PV结束
	 */
	public static void pvFuncNavigationEnd() {
		UmsAnalytics.pvEnd("car_brand_all_page");
	}

	public static void car_first_page_price_brand_showPv(CarMainIntelBean data) {
		CarUmsParam params = new CarUmsParam();
		// Stays 0 when data or its brand list is null, because the exception is thrown and caught
		// before the count is assigned.
		int itemcount = 0;
		List<ItemListBean> list = new ArrayList<>();
		try {
			// The count is taken before the loop, so if an element access fails midway, the posted
			// count is the full size while itemlist holds only the entries built so far.
			itemcount = data.getBrandlist().size();
			for (int i = 0; i < data.getBrandlist().size(); i++) {
				String mpvid = data.getBrandlist().get(i).pvid;
				// Positions are one-based: the brand at index 0 is sent with position 1, so three
				// brands give positions 1, 2, 3 and itemcount 3.
				ItemListBean itemListBean = new ItemListBean(data.getBrandlist().get(i).getBrandid(), i + 1, mpvid);
				list.add(itemListBean);
			}
		} catch (Exception e) {
			// Failures such as a null bean, list or element are only logged; the event below is
			// still posted with whatever was collected, down to an empty "[]" itemlist.
			Log.d("qwer", "car_first_page_price_brand_showPv: " + e);
		}

		// Gson serializes the list with its declared element type, giving a JSON array whose text
		// goes into the itemlist parameter.
		JsonArray itemlist =
			new Gson().toJsonTree(list, new TypeToken<List<ItemListBean>>() {
			}.getType()).getAsJsonArray();
		// typeid "1" tags the brand-list exposure; car_first_page_user_showPv posts the same event
		// id with typeid "2".
		params.put("typeid", "1", 1);
		params.put("itemcount", "" + itemcount, 3);
		params.put("itemlist", itemlist.toString(), 4);

		UmsAnalytics.postEventWithShowParams("car_first_page_price_brand", params);

	}

	public static void car_first_page_user_showPv(CarMainIntelBean data) {
		CarUmsParam params = new CarUmsParam();
		int itemcount = 0;
		List<ItemListBean> list = new ArrayList<>();
		try {
			// itemcount is the user list size minus 2, computed before filtering, so it does not
			// follow how many entries are kept: a list of 5 entries gives 3 whatever their type
			// ids are. A null list leaves it at 0.
			itemcount = data.getUserlist().size() - 2;
			for (int j = 0; j < data.getUserlist().size(); j++) {
				// Only entries whose typeid is "80" or "81" are reported. Other entries are
				// skipped but still advance j, so reported positions come from the full list; for
				// example, entries at indexes 1 and 3 are sent as positions 2 and 4.
				if ("80".equals(data.getUserlist().get(j).getTypeid())) {
					String pvid = data.getUserlist().get(j).pvid;
					// The matched typeid string is parsed to its integer, 80 or 81, which serves
					// as the item id.
					ItemListBean itemListBean = new ItemListBean(Integer.valueOf(data.getUserlist().get(j).getTypeid()), j + 1, pvid);
					list.add(itemListBean);
				} else if ("81".equals(data.getUserlist().get(j).getTypeid())) {
					String pvid = data.getUserlist().get(j).pvid;
					ItemListBean itemListBean = new ItemListBean(Integer.valueOf(data.getUserlist().get(j).getTypeid()), j + 1, pvid);
					list.add(itemListBean);
				}
			}
		} catch (Exception e) {
			Log.d("qwer", "car_first_page_price_brand_showPv: " + e);
		}

		JsonArray itemlist =
			new Gson().toJsonTree(list, new TypeToken<List<ItemListBean>>() {
			}.getType()).getAsJsonArray();
		params.put("typeid", "2", 1);
		params.put("itemcount", "" + itemcount, 3);
		params.put("itemlist", itemlist.toString(), 4);

		UmsAnalytics.postEventWithShowParams("car_first_page_price_brand", params);

	}

	public static void car_first_page_guess_like_showPv(CarMainIntelBean data) {
		CarUmsParam params = new CarUmsParam();
		String pvid = "";
		int itemcount = 0;
		List<ItemListBean> list = new ArrayList<>();
		try {
			// The shared pvid comes from the first series only. With an empty list, get(0) throws
			// and the exception is caught, leaving pvid empty, itemcount 0 and no items.
			pvid = data.getSerieslist().get(0).pvid;
			itemcount = data.getSerieslist().size();
			for (int i = 0; i < data.getSerieslist().size(); i++) {
				// Items carry an empty pvid because the single pvid is sent once as a separate
				// parameter below.
				ItemListBean itemListBean = new ItemListBean(data.getSerieslist().get(i).getSeriesid(), i + 1, "");
				list.add(itemListBean);
			}
		} catch (Exception e) {
			Log.d("qwer", "car_first_page_price_brand_showPv: " + e);
		}

		JsonArray itemlist =
			new Gson().toJsonTree(list, new TypeToken<List<ItemListBean>>() {
			}.getType()).getAsJsonArray();
		// Unlike the other two showPv methods, no typeid is sent; the shared pvid is put with
		// number 2 instead.
		params.put("pvid", pvid, 2);
		params.put("itemcount", "" + itemcount, 3);
		params.put("itemlist", itemlist.toString(), 4);

		UmsAnalytics.postEventWithShowParams("car_first_page_guess_like", params);

	}

	/**
	 * 车系聚合页一级页面点击上报
	 *
	 * @param typeid 点击车系ID
	 * @param finalI 点击车系位置
	 * @param pvid   点击车系pvid
	 */
	public static void car_first_page_price_brand_click(String typeid, int finalI, String pvid) {
		CarUmsParam params = new CarUmsParam();
		params.put("objectid", typeid, 1);
		params.put("position", finalI + "", 2);
		params.put("pvid", pvid, 3);

		// Posts a click under the same event id that the brand and user showPv methods use for
		// their show events.
		UmsAnalytics.postEventWithParams("car_first_page_price_brand", params);
	}

	/**
	 * 车系聚合页一级页面推荐助手车系点击上报
	 *
	 * @param typeid 点击推荐助手车系ID
	 * @param finalI 点击推荐助手车系位置
	 * @param pvid   点击推荐助手车系pvid
	 */
	public static void car_first_page_assistant_click(String typeid, int finalI, String pvid) {
		CarUmsParam params = new CarUmsParam();
		params.put("objectid", typeid, 1);
		params.put("position", finalI + "", 2);
		params.put("pvid", pvid, 3);
		// Sends the same fields as car_first_page_price_brand_click, plus the
		// recommendation-assistant experiment version keyed by the experiment name itself.
		params.put(ABTestConstant.ANDROID_HOME_RECOMM_ASSISTANT_VARIABLE, ABTestManager.getInstance().obtainVersion(ABTestConstant.ANDROID_HOME_RECOMM_ASSISTANT_VARIABLE));
		UmsAnalytics.postEventWithParams("car_first_page_price_brand", params);
	}

	public static void pvFirstVisibleShow(List<BaseCarEntity> list) {
		UmsParams params = new CarUmsParam();
		// The item count is the array length, which counts only non-null entities because
		// getResultDataJson skips nulls; a null or empty list posts itemcount "0" and itemlist
		// "[]".
		JSONArray array = getResultDataJson(list);
		params.put("itemcount", array.length() + "", 1);
		params.put("itemlist", array.toString(), 2);
		UmsAnalytics.postEventWithShowParams("car_first_page_price_brand_sight", params);
	}

	/**
	 * Show event carrying only the given id as objectid.
	 */
	public static void pvFirstVisibleAssShow(String subid) {
		UmsParams params = new CarUmsParam();
		params.put("objectid", subid, 1);
		UmsAnalytics.postEventWithShowParams("car_page_mi", params);
	}

	public static void pvVisibleAssShow(int i) {
		UmsParams params = new CarUmsParam();
		// classid is put without a number; the click variant below sends the same field under the
		// same event id and differs only in the post method.
		params.put("classid", i + "");
		UmsAnalytics.postEventWithShowParams("car_page_jjxm_enter", params);

	}


	public static void pvVisibleAssClik(int i) {
		UmsParams params = new CarUmsParam();
		params.put("classid", i + "");
		UmsAnalytics.postEventWithParams("car_page_jjxm_enter", params);
	}

	/**
	 * History-car click; pvEnergyHistoryClick sends identical fields under the energy-page event
	 * id.
	 */
	public static void pvHistoryClick(int seriesid, int specid, int position) {
		UmsParams params = new CarUmsParam();
		params.put("seriesid", seriesid + "", 1);
		params.put("specid", specid + "", 2);
		params.put("position", position + "", 3);
		UmsAnalytics.postEventWithParams("car_page_history_cars", params);
	}

	public static void pvEnergyHistoryClick(int seriesid, int specid, int position) {
		UmsParams params = new CarUmsParam();
		params.put("seriesid", seriesid + "", 1);
		params.put("specid", specid + "", 2);
		params.put("position", position + "", 3);
		UmsAnalytics.postEventWithParams("car_energy_page_history_cars", params);
	}


	/**
	 * Show events for the two history modules, posted with no parameters.
	 */
	public static void pvCarHistoryShow() {
		UmsParams params = new CarUmsParam();
		UmsAnalytics.postEventWithShowParams("car_page_history_cars", params);
	}
	public static void pvNewEnergyHistoryShow() {
		UmsParams params = new CarUmsParam();
		UmsAnalytics.postEventWithShowParams("car_energy_page_history_cars", params);
	}


	/**
	 * Builds one JSON object per non-null entity with "id" (the brand id, only for IntelBrand
	 * entries), "p" (the one-based position) and "pvid". A null or empty list returns an empty
	 * array.
	 */
	private static JSONArray getResultDataJson(List<BaseCarEntity> list) {
		JSONArray array = new JSONArray();
		if (!CollectionUtils.isEmpty(list)) {
			try {
				for (int i = 0; i < list.size(); i++) {
					BaseCarEntity entity = list.get(i);
					if (entity != null) {
						JSONObject json = new JSONObject();
						// Other BaseCarEntity subtypes get no "id" key, only position and pvid.
						if (entity instanceof IntelBrand) {
							IntelBrand item = (IntelBrand) entity;
							json.put("id", item.getBrandid());
						}

						// position on the entity is zero-based; adding 1 sends it one-based, so
						// position 0 is reported as p 1.
						json.put("p", entity.position + 1);
						json.put("pvid", entity.pvid);

						array.put(json);
					}

				}
			} catch (JSONException e) {
				// A JSONException ends the loop; the objects already added are still returned.
				e.printStackTrace();
			}
		}

		return array;
	}

	/**
	 * Show and click share the event id "car_small_routine_mf_enter" and the typeid field; only
	 * the post method differs.
	 */
	public static void pvMiniProgramShow(int typeid) {
		CarUmsParam params = new CarUmsParam();
		params.put("typeid", typeid + "", 1);
		UmsAnalytics.postEventWithShowParams("car_small_routine_mf_enter", params);
	}


	public static void pvMiniProgramClick(int typeid) {
		CarUmsParam params = new CarUmsParam();
		params.put("typeid", typeid + "", 1);
		UmsAnalytics.postEventWithParams("car_small_routine_mf_enter", params);
	}
	/**
	 * Same show/click pairing for the ask entry, with the given id sent as typeid.
	 */
	public  static  void  showAskBobPv(String id){
		CarUmsParam params = new CarUmsParam();
		params.put("typeid", id, 1);
		UmsAnalytics.postEventWithShowParams("car_askbob_enter", params);
	}
	public  static  void clickAskBobPv(String id){
		CarUmsParam params = new CarUmsParam();
		params.put("typeid", id, 1);
		UmsAnalytics.postEventWithParams("car_askbob_enter", params);
	}


	/**
	 * 搜索框点击上报
	 *
	 * @param i classid
	 */
	public static void car_mainpage_search_bar_click(int i) {
		// The argument goes to classid through the unnumbered put, while typeid is fixed at "3"
		// and posted with the user id under the "article_search" event id.
		CarUmsParam params = new CarUmsParam();
		params.put("classid", i + "");
		params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
		params.put("typeid", "3", 2);
		UmsAnalytics.postEventWithParams("article_search", params);
	}
}
