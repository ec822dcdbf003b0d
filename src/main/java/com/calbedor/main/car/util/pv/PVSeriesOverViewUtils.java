/*
 * Records analytics events for the car series and spec overview screens, using static methods and
 * no mutable state. Most methods build a CarUmsParam, put string values under fixed keys with
 * numbered slots, and pass it to UmsAnalytics under a fixed event name. postEventWithParams sends
 * click events and postEventWithShowParams sends show events, and several names are used for both.
 * The ask-price methods instead call StatsClickImpl.recordClick, and two private helpers build the
 * shared series or spec payloads that include the chosen city. beginPagePv and endPagePV must be
 * called with matching type values so that both use the same page key.
 */
package com.calbedor.main.car.util.pv;

import com.calbedor.main.car.stats.StatsClickImpl;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.common.util.LogUtil;

public class PVSeriesOverViewUtils {
	private final static String TAG = "PVSeriesOverViewUtils";
	/**
	 * Log tag for the LogUtil.e lines written by the big-picture show, module show and used-car
	 * click methods after they post.
	 */
	private final static String UMS_ANALY_TAG = "UmsAnalytics";

	/**
	 * 质检评估点击事件
	 * 
	 * @param serialId 车系id
	 */
	public static void recordQualityEstimateClickPV(int serialId, int userid) {
		// A CarUmsParam is held as UmsParams here, so it is accepted wherever the base type is
		// expected.
		UmsParams params = new CarUmsParam();
		// serialId + "" turns the int into its decimal text, so 123 becomes "123". The third
		// argument numbers the slots 1, 2 in put order.
		params.put("seriesid", serialId + "", 1);
		params.put("userid", userid + "", 2);
		UmsAnalytics.postEventWithParams("series_view_quality_evaluate", params);
	}

	/**
	 * 视频点击事件 (from: where the video list was opened)
	 */
	public static void recordVideoClickPV(int serialId, int userid, int from) {
		// from is sent as its decimal string (3 becomes "3") in slot 3, after the series and user
		// slots.
		UmsParams params = new CarUmsParam();
		params.put("seriesid", String.valueOf(serialId), 1);
		params.put("userid", String.valueOf(userid), 2);
		params.put("from", String.valueOf(from), 3);
		UmsAnalytics.postEventWithParams("car_series_overview_video", params);
	}

	/**
	 * AR看车点击事件
	 * 
	 * @param serialId
	 * @param userid
	 */
	public static void recordARSeeCarClickPV(int serialId, int userid) {
		UmsParams params = new CarUmsParam();
		// The slot numbers here are 2 for seriesid and 1 for userid, the reverse of the put order,
		// unlike the quality-evaluate event above.
		params.put("seriesid", String.valueOf(serialId), 2);
		params.put("userid", String.valueOf(userid), 1);
		UmsAnalytics.postEventWithParams("car_series_overview_ar", params);

	}

	public static void recordCarmallExclusivesalesClickPV(int seriesId) {
		UmsParams params = new CarUmsParam();
		// sourceid is always the literal "1" whatever the caller passes, and seriesId is the only
		// varying value.
		params.put("sourceid", "1", 1);
		params.put("seriesid", seriesId + "", 2);
		UmsAnalytics.postEventWithParams("carmall_exclusivesales", params);
	}

	/**
	 * tabid is sent under the key typeid. The user id is read from UmsAnalytics.getUserId at call
	 * time rather than passed in.
	 */
	public static void recordSeriesFuncationClickPV(int seriesId, int tabid, int classid) {
		UmsParams params = new CarUmsParam();
		params.put("seriesid", seriesId + "", 1);
		params.put("typeid", tabid + "", 2);
		params.put("userid", UmsAnalytics.getUserId() + "", 3);
		params.put("classid", classid + "", 4);
		UmsAnalytics.postEventWithParams("car_series_nav", params);
	}

	/**
	 * Overload that fixes classid at 1, so (100, 2) sends seriesid "100", typeid "2" and classid
	 * "1".
	 */
	public static void recordSeriesFuncationClickPV(int seriesId, int tabid) {
		recordSeriesFuncationClickPV(seriesId, tabid, 1);
	}

	public static void RecordShareClickPV(int objecttypeid, String objectid,
			int seriesid, int specid) {
		UmsParams params = new CarUmsParam();
		params.put("objecttypeid", objecttypeid + "", 1);
		// objectid is already a String and is put unchanged, while the three int arguments are
		// converted with + "".
		params.put("objectid", objectid, 2);
		params.put("seriesid", seriesid + "", 3);
		params.put("specid", specid + "", 4);
		UmsAnalytics.postEventWithParams("share_event", params);
	}

	public static void RecordCarmall_buynow_buttonClickPV(int sourceid,
                                                          int seriesid, int specid) {
		// Declared as CarUmsParam rather than UmsParams, but it is filled and posted the same way
		// as the other events.
		CarUmsParam params = new CarUmsParam();
		params.put("sourceid", sourceid + "", 1);
		params.put("seriesid", seriesid + "", 2);
		params.put("specid", specid + "", 3);
		UmsAnalytics.postEventWithParams("carmall_buynow_button", params);

	}

	public static void RecordCarmall_exclusivesell_specClickPV(int sourceid,
			int seriesid, int specid) {
		UmsParams params = new CarUmsParam();
		params.put("sourceid", sourceid + "", 1);
		params.put("seriesid", seriesid + "", 2);
		params.put("specid", specid + "", 3);
		UmsAnalytics.postEventWithParams("carmall_exclusivesell_spec", params);

	}

	public static void recordSeriesTeamBuyingClickPV(int seriesId, String copa) {
		// Reads the current user id once and sends it as text in slot 2.
		int userid = UmsAnalytics.getUserId();
		UmsParams params = new CarUmsParam();
		params.put("seriesid", seriesId + "", 1);
		params.put("userid", String.valueOf(userid), 2);
		// enfrom is a fixed literal for this event, and only seriesId, userid and copa vary
		// between calls.
		params.put("enfrom", "1nza10000012", 3);
		params.put("copa", copa, 4);
		UmsAnalytics.postEventWithParams("series_page_teambuying", params);
	}

	public static void recordSeriesCarMallClickPV(int seriesId, int specId,
			int typeId) {
		// Same user id lookup as the team-buying event, but here userid goes in slot 3, after
		// specid.
		int userid = UmsAnalytics.getUserId();
		UmsParams params = new CarUmsParam();
		params.put("seriesid", seriesId + "", 1);
		params.put("specid", specId + "", 2);
		params.put("userid", String.valueOf(userid), 3);
		params.put("typeid", typeId + "", 4);
		UmsAnalytics.postEventWithParams("car_mall_detail", params);
	}

	public static void recordSeriesJukeClickPV(int seriesId, String copa,
			String tabid) {
		// tabid arrives as a String and goes into slot 3 as given. The fixed enfrom in slot 4
		// differs from the team-buying one.
		int userid = UmsAnalytics.getUserId();
		UmsParams params = new CarUmsParam();
		params.put("seriesid", seriesId + "", 1);
		params.put("userid", String.valueOf(userid), 2);
		params.put("tabid", tabid, 3);
		params.put("enfrom", "1nza10000009", 4);
		params.put("copa", copa, 5);
		UmsAnalytics.postEventWithParams("car_jukehui_detail", params);
	}

	public static void recommenrCarAdClickPv(int seriesId, int position) {
		CarUmsParam params = new CarUmsParam();
		// position is the caller's index, sent as text beside the series id.
		params.put("seriesid", String.valueOf(seriesId), 1);
		params.put("position", String.valueOf(position), 2);
		UmsAnalytics.postEventWithParams("series_over_view_recommend_car_ad", params);
	}

	/**
	 * 创建车系UMS PV统计对象
	 * 
	 * @param serialId
	 * @return
	 */
	private static CarUmsParam generatePVEventForCreateSaleSeries(int serialId) {
		// Shared by the series keeper click and show methods, so both events carry the same two
		// keys: seriesid and locationid.
		CarUmsParam params = new CarUmsParam();
		params.put("seriesid", String.valueOf(serialId), 1);
		// The city id is read from LocationHelperWrapper every time a payload is built, so a show
		// and a later click can report different cities if the selection changed in between.
		params.put("locationid", String.valueOf(LocationHelperWrapper.getChoseCityId()), 2);
		return params;
	}

	/**
	 * 创建车型UMS PV统计对象
	 * 
	 * @param serialId
	 * @param specId
	 * @return
	 */
	private static CarUmsParam generatePVEventForCreateSaleSpec(String serialId, String specId) {
		// Spec variant of the helper. The ids come in as Strings and are stored unchanged, with
		// locationid moved to slot 3.
		CarUmsParam params = new CarUmsParam();
		params.put("seriesid", serialId, 1);
		params.put("specid", specId, 2);
		params.put("locationid", String.valueOf(LocationHelperWrapper.getChoseCityId()), 3);
		return params;
	}

	/**
	 * 车系头部点击统计
	 * 
	 * @param seriesId
	 */
	public static void recordSeriesTopClickPV(int seriesId, int typeid) {
		// typeid comes straight from the caller. Its meaning is given in the comment on the next
		// put.
		UmsParams params = new CarUmsParam();
		params.put("seriesid", seriesId + "", 1);
		params.put("typeid", typeid + "", 2);// 0:车系页;1:新车页
		UmsAnalytics.postEventWithParams("car_series_top", params);
	}

	/**
	 * 车系列表入口点击 userid用来去重
	 * 
	 * @param seriesId
	 */
	public static void recordSeriesListButtonClickPV(int seriesId, int typeid, int classid) {
		UmsParams params = new CarUmsParam();
		params.put("seriesid", seriesId + "", 1);
		params.put("typeid", typeid + "", 2);// 0:车系页;1:新车页
		params.put("userid", UmsAnalytics.getUserId() + "", 3);
		params.put("classid", classid + "", 4); // 车系页咨询1，新车页内容2
		UmsAnalytics.postEventWithParams("car_series_list_button", params);
	}

	/**
	 * 美享淘车服务入口点击统计
	 * 
	 * @param dealerid 经销商id
	 */
	public static void recordCarSpecDlrJJClickpv(String dealerid) {
		UmsParams params = new CarUmsParam();
		// dealerid + "" turns a null String into the text "null" instead of passing null.
		params.put("dlr", dealerid + "", 1);
		UmsAnalytics.postEventWithParams("car_spec_dlr_jj", params);

	}

	public static void recordSpecListButtonClickPV(String seriesId,
			String specId, int userid, String position, String hclassid) { // hclassid
																			// 是否配置移车送车 0 否，1 是，
																			// -1是无数据
		CarUmsParam params = new CarUmsParam();
		params.put("specid", specId + "", 1);
		params.put("userid", userid + "", 2);
		// Each String argument is joined with "", so a null seriesId, position or hclassid reaches
		// the helper as "null". The chosen city id is converted the same way.
		PVCommonUtil.buildCommonDealerParams(seriesId + "", specId + "",
				LocationHelperWrapper.getChoseCityId() + "", position + "",
				hclassid + "", params);
		UmsAnalytics.postEventWithParams("car_spec_list_button", params);
	}

	/**
	 * 询底价-车系总览
	 * 
	 * @param seriesid
	 */
	public static void recordSeriesAskPriceClickPV(String seriesid) {
		// Posts through the StatsClickImpl singleton, not UmsAnalytics. The third argument is
		// empty here, while the variants that take copa pass copa there.
		StatsClickImpl.getInstance().recordClick(
				"market_clue_enquiry_root_series_overview", "1nza10000010", "", seriesid);
	}

	/**
	 * 询经销商最低价-车系总览-购物车 顶部
	 * 
	 * @param copa
	 * @param seriesid
	 */
	public static void recordSeriesAskPriceAllTopClickPV(
			String copa, String seriesid) {
		// Same call shape as the plain series ask-price, with the caller's copa in the third
		// position.
		StatsClickImpl.getInstance().recordClick(
				"market_clue_enquiry_root_series_overview_buoy", "1nza10000011", copa, seriesid);
	}

	/**
	 * 询经销商最低价-车系总览-全部报价 底部
	 * 
	 * @param seriesid
	 */
	public static void recordSeriesAskPriceBottomClickPV(String seriesid) {
		// Shares the fixed code of the buoy variant above, differing only in event name and the
		// empty copa.
		StatsClickImpl.getInstance().recordClick(
				"market_clue_enquiry_root_series_overview_all", "1nza10000011", "", seriesid);
	}

	public static void recordSeriesAutohomeKeeperClickPV(int serialId) {

		// The click uses the same event name as the show below. Only the UmsAnalytics method
		// called tells the two apart.
		UmsAnalytics.postEventWithParams("sale_series_query_city_reserve_price",
				generatePVEventForCreateSaleSeries(serialId));
	}

	public static void recordSeriesAutohomeKeeperShowPV(int seriesid) {

		// Show counterpart of the keeper click. It rebuilds the payload, so it reads the chosen
		// city again.
		UmsAnalytics.postEventWithShowParams("sale_series_query_city_reserve_price",
				generatePVEventForCreateSaleSeries(seriesid));
	}

	/*-----------------------h5---------------------------------*/
	/**
	 * 车系-顶部Bar<br/>
	 * 询底价-车系咨询H5-页头询。
	 * @param seriesid
	 */
	public static void recordSeriesAskPriceEnquiryH5TopMarkClickPV(String copa, String seriesid){
		// H5 top-bar ask-price click that forwards the caller's copa.
		StatsClickImpl.getInstance().recordClick(
				"market_clue_enquiry_serise_top_mark", "1nza10000008", copa, seriesid);
	}

	/**
	 * 车系-底部<br/>
	 * 询底价-车系咨询H5-底询。
	 * @param seriesid
	 */
	public static void recordSeriesAskPriceEnquiryH5BottomClickPV(String seriesid){
		// H5 bottom ask-price click with an empty copa. Its fixed code is the same one the
		// top-mark variant uses.
		StatsClickImpl.getInstance().recordClick(
				"market_clue_enquiry_serise_bottom", "1nza10000008", "", seriesid);
	}

	/**
	 * 车系-左上（首控位）
	 * 询底价-车系-列表
	 * @param seriesid
	 */
	public static void recordSeriesAskPriceEnquiryH5ListClickPV(String seriesid){
		// List-entry ask-price click with an empty copa and its own fixed code.
		StatsClickImpl.getInstance().recordClick(
				"market_clue_enquiry_serise_list", "1nza10000007", "", seriesid);
	}

	/**
	 * 车型-总览-询总价-询全部-底部
	 * @param copa
	 * @param seriesid
	 */
	public static void recordSpecAskPriceAllTopClickPV(String copa, String seriesid){
		// Spec overview buoy click that forwards copa and seriesid.
		StatsClickImpl.getInstance().recordClick(
				"market_clue_enquiry_root_spec_overview_buoy", "1nza10000032", copa, seriesid);
	}

	/**
	 * 车型-总览-询全部-底部
	 * @param copa
	 * @param seriesid
	 */
	public static void recordSpecAskPriceAllBottomClickPV(String copa, String seriesid, String specid){
		// Uses the five-argument recordClick, which adds specid after seriesid.
		StatsClickImpl.getInstance().recordClick(
				"market_clue_enquiry_root_spec_overview_public", "1nza10000021", copa, seriesid, specid);
	}

	public static void recordSpecAutohomeKeeperClickPV(String serial, String spec) {

		// Spec keeper click. It posts the string-id payload that includes the current city.
		UmsAnalytics.postEventWithParams("sale_model_query_city_reserve_price",
				generatePVEventForCreateSaleSpec(serial, spec));
	}

	public static void recordSpecAutohomeKeeperShowPV(String seriesId, String specId) {

		// Show counterpart under the same event name as the spec keeper click.
		UmsAnalytics.postEventWithShowParams("sale_model_query_city_reserve_price",
				generatePVEventForCreateSaleSpec(seriesId, specId));
	}


	/**
	 * 询底价-车型咨询H5-总览-页头询。
	 * @param copa
	 * @param seriesid
	 */
	public static void recordSpecAskPriceEnquiryH5TopMarkClickPV(String copa, String seriesid){
		// Spec H5 top-mark click that forwards copa.
		StatsClickImpl.getInstance().recordClick(
				"market_clue_enquiry_spec_top_mark", "1nza10000038", copa, seriesid);
	}

	/**
	 * 询底价-车型咨询H5-总览-底询。
	 * @param copa
	 * @param seriesid
	 */
	public static void recordSpecAskPriceEnquiryH5BottomClickPV(String copa, String seriesid){
		// Spec H5 bottom click that forwards copa, with its own fixed code.
		StatsClickImpl.getInstance().recordClick(
				"market_clue_enquiry_spec_bottom", "1nza10000023", copa, seriesid);
	}

	/**
	 * 询底价-车型咨询H5-车型页头部配置-页头询。
	 * @param copa
	 * @param seriesid
	 */
	public static void recordSpecAskPriceEnquiryCfgH5ClickPV(String copa, String seriesid){
		// Click from the spec page's header configuration. Only the event name and fixed code
		// differ from the other spec H5 clicks.
		StatsClickImpl.getInstance().recordClick(
				"market_clue_enquiry_spec_configuration", "1nza10000013", copa, seriesid);
	}

	/**
	 * 车系-正在直播大图上报展示事件(车系首页的直播大图左上角有直播字样并且车系在开直播显示)
	 * @param seriesid  车系seriesid
	 */
	public static void recordSeriesBigPicShowPV(int seriesid){
		CarUmsParam params = new CarUmsParam();
		params.put("seriesid", String.valueOf(seriesid), 1);
		params.put("userid", UmsAnalytics.getUserId()+"", 2);
		// Show event. The click method below posts the same name, with the keys in the same order.
		UmsAnalytics.postEventWithShowParams("car_series_big_pic", params);
		// eventId is used only to build the log message. The posted event name stays
		// "car_series_big_pic".
		String eventId = "car_series_big_pic_show";

		// Runs after the post call returns, at error level, under UMS_ANALY_TAG.
		LogUtil.e(UMS_ANALY_TAG, "!!!!!!!!!!!!!!!!!上报统计展示事件!!!!!!!!!!!!!!!!!!!!!!!!"+ eventId);
	}

	/**
	 * 车系-直播大图点击事件(车系首页的直播大图左上角有直播字样并且车系在开直播显示)
	 * @param seriesid  车系seriesid
	 */
	public static void recordSeriesBigPicClickPV(int seriesid){
		UmsParams params = new CarUmsParam();
		params.put("seriesid", seriesid + "", 1);
		params.put("userid", UmsAnalytics.getUserId() + "", 2);
		// Click counterpart of the big-picture show, with the same seriesid and userid slots.
		UmsAnalytics.postEventWithParams("car_series_big_pic", params);
	}

	/**
	 * 在售车Tab-用上报一次即可(去重)
	 * @param seriesid
	 * @param specId
	 */
	public static void recordUserCarClickPV(int seriesid, int specId){
		// Nothing here stops repeat calls, since each call posts again. Any once-only reporting
		// has to be kept by the caller.
		UmsParams params = new CarUmsParam();
		params.put("seriesid", seriesid + "", 1);
		params.put("specid", specId + "", 2);
		UmsAnalytics.postEventWithParams("car_series_spec_list_user_car", params);
	}

	/**
	 * 车系-模块化Tab入口展示-用上报一次即可(去重)
	 * @param seriesid
	 */
	public static void recordSeriesModuleShowPV(int seriesid){
		CarUmsParam params = new CarUmsParam();
		// userid takes slot 1 and seriesid slot 2, the reverse of most events in this class.
		params.put("userid", UmsAnalytics.getUserId()+"", 1);
		params.put("seriesid", seriesid+"", 2);
		UmsAnalytics.postEventWithShowParams("car_series_tab_module", params);
		// As in the big-picture show, this name appears only in the log text, not in the posted
		// event.
		String eventId = "car_series_tab_module_show";

		LogUtil.e(UMS_ANALY_TAG, "!!!!!!!!!!!!!!!!!上报统计展示事件!!!!!!!!!!!!!!!!!!!!!!!!"+ eventId);
	}

	/**
	 * 车系-二手车Tab 车源点击事件
	 * @param seriesid
	 */
	public static void recordSeriesPageUsedCarClickPv(int seriesid, int position) {
		CarUmsParam params = new CarUmsParam();
		params.put("seriesid", seriesid + "", 1);
		// Like the other user-id events, this reads UmsAnalytics.getUserId when it is called.
		params.put("userid", UmsAnalytics.getUserId() + "", 2);
		params.put("position", position + "", 3);
		UmsAnalytics.postEventWithParams("car_series_page_used_car", params);
		// The log text says "show", but this method posts a click, and the click suffix appears
		// only in this logged name.
		String eventId = "car_series_page_used_car_click";

		LogUtil.e(UMS_ANALY_TAG, "!!!!!!!!!!!!!!!!!上报统计展示事件!!!!!!!!!!!!!!!!!!!!!!!!"+ eventId);
	}

	/**
	 * 车系列表页item点击统计
	 * @param id  车型id
	 */
	public static void RecordSeriesItemClickPV(int id) {
		CarUmsParam params = new CarUmsParam();
		// specid is put first but numbered slot 2, and userid follows as slot 1.
		params.put("specid", id + "", 2);
		params.put("userid", UmsAnalytics.getUserId() + "", 1);
		UmsAnalytics.postEventWithParams("car_series_channel_overview_page_spec_list",
				params);
	}

	/**
	 * 详情车系车系页分期按钮点击统计
	 * 
	 * @param mSeriesId
	 */
	public static void recordfenQiButtonClickPV(int mSeriesId) {
		CarUmsParam params = new CarUmsParam();
		// Only the series id is sent.
		params.put("seriesid", String.valueOf(mSeriesId), 1);
		UmsAnalytics.postEventWithParams(
				"car_series_page_fenqi", params);
	}

	/**
	 * 车系顶部Banner点击统计
	 * 
	 * @param mSeriesId
	 */
	public static void recordTopImageClickPV(int mSeriesId, int type) {
		CarUmsParam params = new CarUmsParam();
		params.put("seriesid", String.valueOf(mSeriesId), 1);
		// type is sent as typeid. The show methods below post other event names, or this same name
		// with a String type.
		params.put("typeid", type + "", 2);
		UmsAnalytics.postEventWithParams(
				"car_series_page_cover",
				params);
	}

	/*
	 * 车系页顶部活动展示
	 * type： 0:三表无视频提示框，1：三表无视频1元喜提<br/>
	 * seriesId
	 */
	public static void recordTopBarShowPV(int mSeriesId ,String type) {
		// type is a String here, so type + "" sends "null" when it is null.
		CarUmsParam params = new CarUmsParam();
		params.put("seriesid", String.valueOf(mSeriesId), 1);
		params.put("typeid", type + "", 2);
		// Shows are posted under "car_series_page_cover", the same name as the banner click above.
		UmsAnalytics.postEventWithShowParams("car_series_page_cover", params);
	}

	/**
	 * 车系顶部Banner展示统计
	 * 
	 * @param mSeriesId
	 */
	public static void recordTopImageShowPV(int mSeriesId, int type) {
		CarUmsParam params = new CarUmsParam();
		params.put("seriesid", String.valueOf(mSeriesId), 1);
		// Only seriesid is put, and the show goes out as "car_series_page_s_video", not the cover
		// event.
		UmsAnalytics.postEventWithShowParams(
				"car_series_page_s_video", params);

	}

	/**
	 * 车系中部banner点击事件
	 * 
	 * @param series_id
	 */
	public static void recordSeriesMiddleADClickPV(int series_id, int i) {
		CarUmsParam params = new CarUmsParam();
		params.put("seriesid", String.valueOf(series_id), 1);
		// The second argument i becomes typeid, with its values given in the next comment.
		params.put("typeid", i + "", 2);
		// 0:车系页;1:新车页
		UmsAnalytics.postEventWithParams("car_hot_sold_series", params);

	}

	/**
	 * Starts a page-view timer. Type 0 picks the overview page key and adds cityid in slot 3. Any
	 * other type picks the exclusive-sell key with only seriesid and userid, so beginPagePv(1,
	 * 100, 5) sends no city.
	 */
	public static void beginPagePv(int type, int mSeriesId, int cityId) {
		UmsParams params = new CarUmsParam();
		params.put("seriesid", mSeriesId + "", 1);
		params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 2);
		// Only 0 is tested, so negative and other positive types all fall to the exclusive-sell
		// branch.
		if (type == 0) {
			params.put("cityid", String.valueOf(cityId), 3);
			UmsAnalytics.pvBegin("car_series_channel_overview_page", params);
		} else {
			UmsAnalytics.pvBegin("car_series_channel_exclusivesell_page", params);
		}

	}

	/**
	 * Must get the same type that started the page, because the key is chosen by the same 0 versus
	 * other rule. After begin type 0, an end type 2 would close the exclusive-sell key instead.
	 */
	public static void endPagePV(int type) {
		// The empty default is overwritten on both branches before pvEnd is called.
		String key = "";
		if (type == 0) {
			key = "car_series_channel_overview_page";
		} else {
			key = "car_series_channel_exclusivesell_page";
		}
		UmsAnalytics.pvEnd(key);
	}

	/**
	 * 延保点击统计
	 * 
	 * @param seriesId 车型id
	 * @param specId
	 */
	public static void recordCarJJClickpv(String seriesId, String specId) {
		UmsParams params = new CarUmsParam();
		// Both ids are already Strings and pass through unchanged, unlike the int-based events.
		params.put("seriesid", seriesId, 1);
		params.put("specid", specId, 2);
		UmsAnalytics.postEventWithParams("car_jj_yh_list", params);
	}

	/**
	 * 二手车固定人群展示
	 * 
	 * @param seriesid 车系id
	 * @param specid 车型id
	 * @param typeid 车型类别 0:在售车展示,1:停售车展示,2:意向车展示
	 */
	public static void recordUseCarAssiShowPV(int seriesid, int specid,
			int typeid) {
		UmsParams params = new CarUmsParam();
		params.put("seriesid", seriesid + "", 1);
		params.put("specid", specid + "", 2);
		// typeid carries the category code listed in the method comment, as text.
		params.put("typeid", typeid + "", 3);
		UmsAnalytics.postEventWithShowParams("car_series_spec_use_car_assi", params);
	}

	/**
	 * 二手车估价点击
	 * 
	 * @param seriesid 车系id
	 * @param specid 车型id
	 */
	public static void recordUsedCarPriceClick(int seriesid, int specid) {
		UmsParams params = new CarUmsParam();
		params.put("seriesid", seriesid + "", 1);
		params.put("specid", specid + "", 2);
		// Click sending the series and spec ids as text.
		UmsAnalytics.postEventWithParams("car_series_used_car_pirce", params);
	}

	/**
	 * 二手车进入点击
	 * 
	 * @param seriesid 车系id
	 * @param specid 车型id
	 */
	public static void recordUsedCarEnterClick(int seriesid, int specid) {
		UmsParams params = new CarUmsParam();
		params.put("seriesid", seriesid + "", 1);
		params.put("specid", specid + "", 2);
		// Same two keys as the price click, under the enter event name.
		UmsAnalytics.postEventWithParams("car_series_used_car_enter", params);
	}

	/**
	 * 热卖二手车点击
	 * 
	 * @param seriesid 推荐车系id
	 * @param specid 车系id
	 */
	public static void recordUsedCarSoldClick(int seriesid, int specid) {
		UmsParams params = new CarUmsParam();
		params.put("seriesid", seriesid + "", 1);
		params.put("specid", specid + "", 2);
		// Same payload shape again. Only the event name differs.
		UmsAnalytics.postEventWithParams("car_series_used_car_sold", params);
	}

	/**
	 * 点击IM 入口
	 * 
	 * @param typeid
	 * @param classid 车系页=1 新车页=2
	 * @param seriesid 车系id
	 * @param specid 车型id(只有在Spec参数比较多的页面才传车型id，反之不设置该值)
	 */
	public static void recordSeriesIMClickPV(int typeid, int classid,
			String seriesid, String specid) {
		UmsParams params = new CarUmsParam();
		params.put("typeid", typeid + "", 1);
		params.put("classid", classid + "", 2);
		// seriesid and specid are put as given. The method comment says specid is often left
		// unset, so callers may pass no spec.
		params.put("seriesid", seriesid, 3);
		params.put("specid", specid, 4);
		UmsAnalytics.postEventWithParams("car_im_enter", params);
	}

	/**
	 * 点击咱订车
	 * 
	 * @param seriesid 车系id
	 */
	public static void recordSeriesDingClickPV(String seriesid) {
		UmsParams params = new CarUmsParam();
		params.put("seriesid", seriesid, 1);
		// Only the series id String is sent.
		UmsAnalytics.postEventWithParams("car_series_ding_car", params);
	}

	/**
	 * 展示IM 入口
	 * 
	 * @param typeid
	 * @param classid(车系页=1 新车页=2)
	 * @param seriesid 车系id
	 * @param specid 车型id(如果没有特殊说明不设置该值)
	 */
	public static void recordSeriesIMShowPV(int typeid, int classid,
			String seriesid, String specid) {
		UmsParams params = new CarUmsParam();
		params.put("typeid", typeid + "", 1);
		params.put("classid", classid + "", 2);
		params.put("seriesid", seriesid, 3);
		params.put("specid", specid, 4);
		// Show counterpart with the same name and keys as the IM click above.
		UmsAnalytics.postEventWithShowParams("car_im_enter", params);
	}

	/**
	 * 官降/补贴标签展示或者点击UV 标签展示/标签被点击才上报UMS
	 * 
	 * @param activityName 补贴传“car_series_price_activity”，官降传 “car_series_price_reduce ”
	 * @param seriesid 车系id
	 */
	public static void recordLabelShowPV(String activityName, int seriesid) {
		UmsParams params = new CarUmsParam();
		params.put("seriesid", seriesid + "", 1);
		// The event name comes from the caller, so this posts under whatever activityName holds,
		// with seriesid as the only key.
		UmsAnalytics.postEventWithShowParams(activityName, params);
	}
	
	/**
	 * 官6展示
	 * @param seriesid
	 */
	public static void recordGuo6ShowPV(int seriesid){
		UmsParams params = new CarUmsParam();
		params.put("seriesid", seriesid+"", 1);
		// Show under the same name as the click method that follows.
		UmsAnalytics.postEventWithShowParams("car_series_guo_6", params);
	}

	/**
	 * 官6点击
	 * @param seriesid
	 */
	public static void recordGuo6ClickPV(int seriesid){
		UmsParams params = new CarUmsParam();
		params.put("seriesid", seriesid+"", 1);
		// Click under the same name as the show above.
		UmsAnalytics.postEventWithParams("car_series_guo_6", params);
	}

	/**
	 * 底部直播浮窗，用户车型展示统计
	 * @param seriesid
	 */
	public static void recordBottomLiveEnterShow(int seriesid, int roomid) {
		UmsParams params = new CarUmsParam();
		params.put("seriesid", seriesid+"", 1);
		params.put("roomid", roomid+"", 2);
		// Show of the bottom live float, keyed by series and room.
		UmsAnalytics.postEventWithShowParams("car_series_page_living_enter", params);
	}

	/**
	 * 底部直播浮窗，用户车型点击统计
	 * @param seriesid
	 * @param type 0-浮窗， 1-继续播放
	 */
	public static void recordBottomLiveEnterClick(int seriesid, int roomid, int type) {
		UmsParams params = new CarUmsParam();
		params.put("seriesid", seriesid+"", 1);
		params.put("roomid", roomid+"", 2);
		// type goes in slot 3 as typeid. Only the click sends it, the show above does not.
		params.put("typeid", type+"", 3);
		UmsAnalytics.postEventWithParams("car_series_page_living_enter", params);
	}
}
