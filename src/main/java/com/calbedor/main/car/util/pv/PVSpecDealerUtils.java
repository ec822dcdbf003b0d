/*
 * Builds and posts analytics events for a car spec's dealer, price, car mall and used-car
 * features. Each public method fills a new CarUmsParam with string values, each paired with a
 * position number, and passes it to UmsAnalytics under a fixed event id. The id is sent either as
 * a click through postEventWithParams or as a show through postEventWithShowParams, and several
 * ids are sent both ways. endPagePV closes a page view, and with type 0 it closes the one that
 * PVSpecSummaryUtils.beginDealerPagePv opens. Apart from the log tag, no state is kept between
 * calls, so the methods do not depend on call order.
 */
package com.calbedor.main.car.util.pv;

import android.support.annotation.NonNull;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.common.util.LogUtil;

public class PVSpecDealerUtils {
    /**
     * Log tag passed to LogUtil, used only by recordSpecsPageUsedCarClickPv.
     */
    private static final String UMS_ANALY_TAG = "UmsAnalytics";

    public static void recordSpecTeamBuyingClickPV( int seriesid, int specid,String copa) {
        // Each call builds its own parameter object, so values from one event never carry into the
        // next. The int ids become decimal text through string concatenation, so seriesid 1234 is
        // sent as "1234".
        UmsParams params = new CarUmsParam();
        params.put("seriesid", "" + seriesid, 1);
        params.put("specid", "" + specid,  2);
        // enfrom is a fixed literal rather than a caller value; recordSpecJukeClickPV sends a
        // different fixed literal under the same key.
        params.put("enfrom", "1nza10000024", 3);
        params.put("copa", copa, 4);
        UmsAnalytics.postEventWithParams("spec_page_teambuying", params);
    }

    public static void recordSeriesCarMallClickPV(int seriesid, int specid) {
        UmsParams params = new CarUmsParam();
        params.put("seriesid", "" + seriesid, 1);
        params.put("specid", "" + specid,  2);
        // The user id is read from UmsAnalytics at the moment of the call, so it reflects whoever
        // is signed in when the event fires.
        params.put("userid", "" + UmsAnalytics.getUserId(), 3);
        // typeid is always 2 for this event, whatever the caller passes in.
        params.put("typeid", 2 + "", 4);
        UmsAnalytics.postEventWithParams("car_mall_detail", params);
    }

    /** The car mall's buy-now button of a spec (top or bottom). */
    public static void recordCarmallBuynowButtonClickPV(int seriesid, int specid) {
        UmsParams params = new CarUmsParam();
        params.put("seriesid", "" + seriesid, 1);
        params.put("specid", "" + specid, 2);
        UmsAnalytics.postEventWithParams("car_mall_buynow", params);
    }

    /** A car mall card of a spec's exclusive sale, with the user and where they are. */
    public static void recordCarmallGoodsClickPV(int userId, String url, int cardtype, int cityId, String lat, String lon) {
        UmsParams params = new CarUmsParam();
        // Unlike most methods here, the user id comes from the caller and is not read from
        // UmsAnalytics; url, lat and lon are put exactly as the strings passed in.
        params.put("userid", "" + userId, 1);
        params.put("url", url, 2);
        params.put("cardtype", "" + cardtype, 3);
        params.put("cityid", "" + cityId, 4);
        params.put("lat", lat, 5);
        params.put("lon", lon, 6);
        UmsAnalytics.postEventWithParams("car_mall_goods", params);
    }

    public static void recordSpecJukeClickPV(String copa, int specid, String tabid) {
        UmsParams params = new CarUmsParam();
        params.put("specid", "" + specid,  1);
        params.put("userid", "" + UmsAnalytics.getUserId(), 2);
        params.put("tabid", tabid,  3);
        // enfrom is a fixed literal, and the caller's tabid and copa strings are put unchanged.
        params.put("enfrom", "1nza10000020",  4);
        params.put("copa", copa, 5);
        UmsAnalytics.postEventWithParams("car_jukehui_detail_spec", params);
    }

    public static void recordSpecTopClickPV(int specId,int typeid) {
        UmsParams params = new CarUmsParam();
        params.put("specid", "" + specId, 1);
        params.put("typeid", "" + typeid, 2);
        UmsAnalytics.postEventWithParams("car_spec_top", params);
    }

    public static void recordLoadMoreDealerClickPv(int userId, int seriesId) {
        CarUmsParam params = new CarUmsParam();
        // String.valueOf gives the same decimal text as the "" + form used elsewhere.
        params.put("userid", String.valueOf(userId), 1);
        params.put("seriesid", String.valueOf(seriesId), 2);
        UmsAnalytics.postEventWithParams("spec_dealer_load_more_dealer", params);
    }

    public static void recordShareClickPV(int objecttypeid, String objectid,int seriesid, int specid) {
        UmsParams params = new CarUmsParam();
        // objectid is already a string and is put as given, while the type and the two ids are
        // converted from ints.
        params.put("objecttypeid", "" + objecttypeid, 1);
        params.put("objectid", objectid, 2);
        params.put("seriesid", "" + seriesid, 3);
        params.put("specid", "" + specid, 4);
        UmsAnalytics.postEventWithParams("share_event", params);
    }
    public static void recordSpecFuncationClickPV(int specId,int tabid) {
        UmsParams params = new CarUmsParam();
        params.put("specid", "" + specId, 1);
        // The caller's tabid is sent under the key typeid, not tabid.
        params.put("typeid", "" + tabid, 2);
        params.put("userid", "" + UmsAnalytics.getUserId(), 3);
        UmsAnalytics.postEventWithParams("car_spec_nav", params);
    }
    public static void recordTopLendMoneyClickPV(int specId) {
        UmsParams params = new CarUmsParam();
        params.put("specid", "" + specId, 1);
        // The same event id is posted as a show by recordTopLendMoneyShowPV, so the method called
        // tells a click from a display, not the id.
        UmsAnalytics.postEventWithParams("car_top_cash_enter", params);
    }
    public static void recordTopLendMoneyShowPV(int specId) {
        UmsParams params = new CarUmsParam();
        params.put("specid", "" + specId, 1);
        UmsAnalytics.postEventWithShowParams("car_top_cash_enter", params);
    }
    public static void recordDealerPageClickPV(String dealerid,int typeid, String seriesid, String specid, String hcity, String modules,String hclassid) {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", "" + UmsAnalytics.getUserId(), 1);
        params.put("dealerid", dealerid, 2);
        params.put("typeid", "" + typeid, 3);
        // The three fields above are put first, then PVCommonUtil fills the shared dealer fields
        // into the same params object before it is posted.
        PVCommonUtil.buildCommonDealerParams(seriesid, specid, hcity, modules,hclassid, params);
        UmsAnalytics.postEventWithParams("dealer_home_enter", params);
    }

    /** A dealer page opened outside a series or spec page (the nationwide dealers): no shared dealer fields. */
    public static void recordDealerPageClickPV(String dealerid, int typeid) {
        // Sends the same event id as the seven-argument overload, with only the user, dealer and
        // type fields.
        CarUmsParam params = new CarUmsParam();
        params.put("userid", "" + UmsAnalytics.getUserId(), 1);
        params.put("dealerid", dealerid, 2);
        params.put("typeid", "" + typeid, 3);
        UmsAnalytics.postEventWithParams("dealer_home_enter", params);
    }

    public static void recordSpecsPageUsedCarClickPv(int seriesId, int Specsid, int position) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", "" + seriesId, 1);
        params.put("userid", "" + UmsAnalytics.getUserId(), 2);
        params.put("position", "" + position, 3);
        // The spec id goes under the key "spec", not "specid"; several methods below use that key
        // as well.
        params.put("spec", "" + Specsid, 4);
        UmsAnalytics.postEventWithParams("car_spec_page_used_car", params);
        // The id that is logged is a separate literal with a "_click" suffix, so changing the
        // posted id does not change the log text.
        String eventId = "car_spec_page_used_car_click";
        // Logged at error level under the UmsAnalytics tag after the event has been posted.
        LogUtil.e(UMS_ANALY_TAG, "!!!!!!!!!!!!!!!!!上报统计展示事件!!!!!!!!!!!!!!!!!!!!!!!!" + eventId);
    }
    public static void recordfenQiButtonClickPV(int specId) {
        UmsParams params = new CarUmsParam();
        params.put("spec", "" + specId, 1);
        params.put("userid", "" + UmsAnalytics.getUserId(), 2);
        UmsAnalytics.postEventWithParams("car_spec_bottom_fenqi", params);
    }
    public static void recordCenterPKClickPV(int specId) {
        CarUmsParam params = new CarUmsParam();
        // The position numbers are given as 2 then 1, so they do not follow the order of the put
        // calls.
        params.put("spec", "" + specId, 2);
        params.put("userid", "" + UmsAnalytics.getUserId(), 1);
        UmsAnalytics.postEventWithParams("car_spec_channel_dealer_price_pk", params);
    }
    public static void recordPriceChartColumnShowPV(int specId, int proId) {
        UmsParams params = new CarUmsParam();
        params.put("userid", "" + UmsAnalytics.getUserId(), 1);
        params.put("specid", "" + specId, 2);
        // The province goes under "provinceId" here; recordSpecDealPriceCityClickPV uses lowercase
        // "provinceid".
        params.put("provinceId", "" + proId, 3);
        UmsAnalytics.postEventWithShowParams("car_spec_deal_price", params);
    }

    public static void recordPriceChartLineShowPV(int specId, int proId,String classid) {
        UmsParams params = new CarUmsParam();
        params.put("userid", "" + UmsAnalytics.getUserId(), 1);
        params.put("specid", "" + specId, 2);
        params.put("provinceId", "" + proId, 3);
        // classid is put as the string passed in, with no conversion.
        params.put("classid", classid, 4);
        UmsAnalytics.postEventWithShowParams("car_spec_trend_price", params);
    }

    public static void recordSpecDealPriceCityClickPV(int specId, int proId){
        CarUmsParam params = new CarUmsParam();
        params.put("userid", "" + UmsAnalytics.getUserId(), 1);
        params.put("spec", "" + specId, 2);
        // Lowercase "provinceid" key, unlike the two show events above.
        params.put("provinceid", "" + proId, 3);
        UmsAnalytics.postEventWithParams("car_spec_deal_price_area", params);
    }

    public static void recordSpecDealPriceModelClickPV(int specId, int typeid){
        CarUmsParam params = new CarUmsParam();
        params.put("userid", "" + UmsAnalytics.getUserId(), 1);
        params.put("spec", "" + specId, 2);
        params.put("typeid", "" + typeid, 3);
        UmsAnalytics.postEventWithParams("car_spec_deal_price_model", params);
    }

    public static void recordSpecTrendPriceModelClickPV(int specId){
        CarUmsParam params = new CarUmsParam();
        params.put("userid", "" + UmsAnalytics.getUserId(), 1);
        params.put("spec", "" + specId, 2);
        UmsAnalytics.postEventWithParams("car_spec_trend_price_deal", params);
    }

    public static void recordSpecTrendPricePointClickPV(int specId,String typeid){
        CarUmsParam params = new CarUmsParam();
        params.put("userid", "" + UmsAnalytics.getUserId(), 1);
        params.put("spec", "" + specId, 2);
        // typeid arrives as a string here and is put unchanged, unlike the int typeid of the model
        // click.
        params.put("typeid", typeid, 3);
        UmsAnalytics.postEventWithParams("car_spec_trend_price_point", params);
    }

    public static void endPagePV(int type) {
        // Type 0 selects the dealer list page; any other value, for example 1 or -1, selects the
        // exclusive sale page.
        String eventId = type == 0 ? "car_spec_channel_dealer_list" : "car_spec_exclusivesell_page";
        UmsAnalytics.pvEnd(eventId);
    }
    public static void recordPriceCutterShowPV(int specId,int seriesId) {
        UmsParams params = new CarUmsParam();
        // seriesid gets position 1 and specid position 2 even though specid is put first.
        params.put("specid", "" + specId, 2);
        params.put("seriesid", "" + seriesId, 1);
        UmsAnalytics.postEventWithShowParams("car_spec_page_deal_price", params);
    }

    public static void recordSpecDealerSaleClickPV(String specId) {
        UmsParams params = new CarUmsParam();
        // The spec id arrives as a string and is put without conversion.
        params.put("specid", specId, 1);
        UmsAnalytics.postEventWithParams("car_spec_drl_list", params);
    }

    public static void recordDealer360VRClickPV(int typeid, String seriesid, String specid, String objectid) {
        // The three dealer module events share getDealerUmsParams and differ only in their event
        // id.
        UmsParams params = getDealerUmsParams(typeid, seriesid, specid, objectid);
        UmsAnalytics.postEventWithParams("car_series_spec_dlr_360", params);
    }

    public static void recordDealerCommentClickPV(int typeid, String seriesid, String specid, String objectid) {
        UmsParams params = getDealerUmsParams(typeid, seriesid, specid, objectid);
        UmsAnalytics.postEventWithParams("car_series_spec_dlr_dp", params);
    }


    public static void recordDealerPK4SClickPV(int typeid, String seriesid, String specid, String objectid) {
        UmsParams params = getDealerUmsParams(typeid, seriesid, specid, objectid);
        UmsAnalytics.postEventWithParams("car_series_spec_dlr_pk", params);
    }


    /**
     * Returns a new four-field set for each call: typeid converted to text, then the series, spec
     * and object ids as passed in.
     */
    @NonNull
    private static UmsParams getDealerUmsParams(int typeid, String seriesid, String specid, String objectid) {
        UmsParams params = new CarUmsParam();
        params.put("typeid", "" + typeid, 1);
        params.put("seriesid", seriesid, 2);
        params.put("specid", specid, 3);
        params.put("objectid", objectid, 4);
        return params;
    }


    public static void recordUsedCarEnterClick(int seriesid, int specid) {
        // The fields match recordUsedCarSoldClick; only the event id differs.
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", "" + seriesid, 1);
        params.put("specid", "" + specid,  2);
        UmsAnalytics.postEventWithParams("car_spec_used_car_enter", params);
    }

    public static void recordUsedCarSoldClick(int seriesid, int specid) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", "" + seriesid, 1);
        params.put("specid", "" + specid,  2);
        UmsAnalytics.postEventWithParams("car_spec_used_car_sold", params);
    }
    public static void recordChangePriceClickPv(int mSeriesId, int mSpecId) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", "" + mSeriesId, 1);
        params.put("specid", "" + mSpecId, 2);
        // The same event id is posted as a show by recordChangePriceShowPv.
        UmsAnalytics.postEventWithParams("car_spec_drl_list_change", params);
    }

    public static void recordChangePriceShowPv(int mSeriesId, int mSpecId) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", "" + mSeriesId, 1);
        params.put("specid", "" + mSpecId, 2);
        UmsAnalytics.postEventWithShowParams("car_spec_drl_list_change", params);
    }
    public static void recordSpecConfigDiffClickPv(String  seriesid,int specid,boolean showDetail) {
        CarUmsParam param = new CarUmsParam();
        param.put("seriesid", seriesid, 1);
        param.put("specid", ""+specid, 2);
        // showDetail becomes "1" when true and "0" when false.
        param.put("typeid", showDetail?"1":"0", 3);
        UmsAnalytics.postEventWithParams("car_series_spec_chaji", param);
    }
    public static void recordSeriesListButtonClickPV(String specid,int typeid) {
       UmsParams param=new CarUmsParam();
        param.put("specid", specid, 1);
        // typeid is converted to text by appending an empty string, so 3 becomes "3".
        param.put("typeid", typeid+"", 2);
        UmsAnalytics.postEventWithParams("car_spec_list_jj_button", param);
    }


}
