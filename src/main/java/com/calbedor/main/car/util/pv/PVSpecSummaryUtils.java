/*
 * Posts analytics events for a car spec's summary page, covering extension and used-car entries,
 * dealer enquiries, the ask buttons, a gold module and the dealer list page view. Most methods
 * fill a new CarUmsParam and send it to UmsAnalytics as a click or a show. beginDealerPagePv opens
 * the dealer list page view with pvBegin, and endPagePV must be called later to close that same
 * event id. recordSpecDealerBtnClickPV copies a caller's map instead of building fields, and the
 * gold module pair shares one private builder.
 */
package com.calbedor.main.car.util.pv;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.db.SpHelper;

import java.util.Map;

public class PVSpecSummaryUtils {
    public static void pvSeriesSpecExtendsClick(int typeid, int seriesId, int specId) {
        CarUmsParam params = new CarUmsParam();
        // typeid is passed first but is put last, at position 3, after the series and spec ids.
        params.put("seriesid", "" + seriesId, 1);
        params.put("specid", "" + specId,  2);
        params.put("typeid", "" + typeid,3);
        UmsAnalytics.postEventWithParams("car_series_spec_bus", params);
    }

    public static void recordSpecUsedCarListClickPV(String seriesId, String specId) {
        UmsParams params = new CarUmsParam();
        params.put("seriesid", seriesId, 1);
        params.put("specid", specId,  2);
        UmsAnalytics.postEventWithParams("car_spec_used_car_list", params);
    }

    public static void recordSaleCalculateClickPV(String seriesId, String specId) {
        UmsParams params = new CarUmsParam();
        params.put("seriesid", seriesId, 1);
        params.put("specid", specId,  2);
        UmsAnalytics.postEventWithParams("car_spec_cut_price_count", params);
    }

    public static void recordSpecDealerClickPV(String enfrom, String copa,String seriesid, String specid, String hcity, String modules,String hclassid) {
        CarUmsParam params = new CarUmsParam();
        // The user id is read from UmsAnalytics when the event fires; the enquiry source and copa
        // strings come from the caller.
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("enfrom", enfrom, 2);
        params.put("copa", copa, 3);
        // PVCommonUtil fills the shared series, spec, city, module and class fields into the same
        // params object after the three fields above.
        PVCommonUtil.buildCommonDealerParams(seriesid, specid, hcity, modules, hclassid, params);
        UmsAnalytics.postEventWithParams("market_clue_enquiry_root_spec_overview", params);

    }
    public static void recordSpecDealerBtnClickPV(Map<String,String> map) {
        CarUmsParam params = new CarUmsParam();
        // A null map posts the event without any of the caller's entries instead of failing.
        if(map != null) {
            // The entries are added through getHashMap(), so they skip put and carry no position
            // numbers.
            params.getHashMap().putAll(map);
        }
        UmsAnalytics.postEventWithParams("dlr_enter_source", params);
    }

    /**
     * Opens a page view under "car_spec_channel_dealer_list", which endPagePV here, or
     * PVSpecDealerUtils.endPagePV(0), closes.
     */
    public static void beginDealerPagePv(int seriesId, int specId, String scopeStatus, int proId, int cityId) {
        CarUmsParam params = new CarUmsParam();
        params.put("specid", String.valueOf(specId), 1);
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 2);
        params.put("searchCategory", scopeStatus, 3);
        params.put("c_cityId", String.valueOf(cityId), 4);
        params.put("seriesid", String.valueOf(seriesId), 5);
        params.put("provinceId", String.valueOf(proId), 6);
        // This field is put without a position number, and the A/B test flag from SpHelper is
        // converted to text.
        params.put("ab_version", "" + SpHelper.isCarUseABTest());
        String eventId = "car_spec_channel_dealer_list";
        UmsAnalytics.pvBegin(eventId, params);
    }

    public static void endPagePV() {
        // Must match the id used in beginDealerPagePv, or the page view opened there is not the
        // one ended.
        String eventId =  "car_spec_channel_dealer_list";
        UmsAnalytics.pvEnd(eventId);
    }

    public static void pvSpecBottomFunShow() {
        // Posted as a show with an empty parameter object.
        CarUmsParam params = new CarUmsParam();
        UmsAnalytics.postEventWithShowParams("car_spec_bottom_ac", params);
    }

    public static void recordSpecGoldLineClick(String seriesid, String specid, String jpseriesid,String jpspecid) {
        // The click and the show of the gold module build identical fields and differ only in the
        // UmsAnalytics call.
        CarUmsParam params = getCarRecordUmsParam(seriesid,specid,jpseriesid,jpspecid);
        UmsAnalytics.postEventWithParams("car_spec_gold_module", params);
    }

    public static void recordSpecGoldLineShow(String seriesid, String specid, String jpseriesid,String jpspecid) {
        CarUmsParam params = getCarRecordUmsParam(seriesid,specid,jpseriesid,jpspecid);
        UmsAnalytics.postEventWithShowParams("car_spec_gold_module", params);
    }

    /**
     * Puts the shown spec and the linked spec's series and spec ids. seriesid must not be null,
     * because equals is called on it.
     */
    private static CarUmsParam getCarRecordUmsParam(String seriesid, String specid, String jpseriesid,String jpspecid){

        CarUmsParam params=new CarUmsParam();
        params.put("seriesid",seriesid,1);
        params.put("specid",specid,2);
        params.put("jpseriesid",jpseriesid,3);
        params.put("jpspecid",jpspecid,4);
        // typeid marks whether both specs share a series: "123" against "123" gives "1", and "123"
        // against "456" gives "0".
        params.put("typeid", seriesid.equals(jpseriesid)?"1":"0",5);
        return  params;
    }

    public static void recordSpecUsedCarPriceClick(int seriesid, int specid) {
        CarUmsParam params=new CarUmsParam();
        // The ints become text by appending an empty string.
        params.put("seriesid",seriesid+"",1);
        params.put("specid",specid+"",2);
        UmsAnalytics.postEventWithParams("car_spec_used_car_pirce",params);
    }

    public static void pvASKButtonClick(int specid){
        CarUmsParam params = new CarUmsParam();
        // The same event id is posted as a show by pvASKButtonShow.
        params.put("specid", "" + specid, 1);
        UmsAnalytics.postEventWithParams("car_spec_button_ask", params);
    }

    public static void pvASKButtonShow(int specid){
        CarUmsParam params = new CarUmsParam();
        params.put("specid", "" + specid, 1);
        UmsAnalytics.postEventWithShowParams("car_spec_button_ask", params);
    }

    public static void pvASKContentClick(int objectid, int specid){
        CarUmsParam params = new CarUmsParam();
        // objectid is put at position 1 and specid at position 2; the matching show event sends
        // only the spec id.
        params.put("objectid", "" + objectid, 1);
        params.put("specid", "" + specid,  2);
        UmsAnalytics.postEventWithParams("car_spec_button_asks", params);
    }

    public static void pvASKContentShow(int specid){
        CarUmsParam params = new CarUmsParam();
        params.put("specid", "" + specid, 1);
        UmsAnalytics.postEventWithShowParams("car_spec_button_asks",params);
    }

}
