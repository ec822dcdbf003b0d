/*
 * Records analytics for brand-list series clicks, brand-store clicks, the shopping cart tab, the
 * garage A/B state, super-car show and click, and time spent on used-car lists in series and spec
 * pages. The stay-time methods attach type id and duration, then call buildCommonDealerParams to
 * add series, spec, chosen city, modules, an empty class id and the current district, and post
 * through the status call.
 */
package com.calbedor.main.car.util.pv;

import com.calbedor.main.car.abtest.ABTestConstant;
import com.calbedor.main.car.abtest.ABTestManager;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.location.LocationHelper;

public class PVCommonUtil {

    /**
     * PV:品牌列表车系点击统计
     *
     * @param seriesid 车系Id
     * @param sourceid 来源
     */
    public static void recordPvBrandSeriseClick(String seriesid, int sourceid) {

        // getUserId is narrowed to int before being sent as text.
        int userid = (int) UmsAnalytics.getUserId();
        CarUmsParam umsParams = new CarUmsParam();
        umsParams.put("userid", String.valueOf(userid), 1);
        umsParams.put("seriesid", seriesid, 2);
        umsParams.put("sourceid", sourceid + "", 3);
        UmsAnalytics.postEventWithParams("car_brand_list_serise", umsParams);
    }

    /**
     * PV:品牌馆点击统计
     *
     * @param objectid 对象Id
     * @param typeid   点击序号
     */
    public static void recordPvBrandMusemClick(String objectid, int typeid) {
        int userid = (int) UmsAnalytics.getUserId();
        CarUmsParam umsParams = new CarUmsParam();
        umsParams.put("userid", String.valueOf(userid), 1);
        umsParams.put("typeid", typeid + "", 2);
        // Concatenation turns a null objectid into the text "null".
        umsParams.put("objectid", objectid + "", 3);
        UmsAnalytics.postEventWithParams("car_brand_store", umsParams);
    }

    /**
     * 汽车购物车tab
     */
    public static void recordPvMyhoppingCartClick(int typeid) {
        CarUmsParam params = new CarUmsParam();
        params.put("typeid", typeid + "", 1);
        UmsAnalytics.postEventWithParams("my_car_shopping_cart_tab", params);
    }

    /**
     * PV:AB用户状态
     */
    public static void recordPvABUserStatus(int typeid) {
        CarUmsParam params = new CarUmsParam();
        params.put("typeid", typeid + "", 1);
        // The A/B variable name and the version ABTestManager reports for it are put without the
        // numbered form.
        params.put("ab_variable", ABTestConstant.GARAGE_FLOATBALL_VARIABLE);
        params.put("ab_version", ABTestManager.getInstance().obtainVersion(ABTestConstant.GARAGE_FLOATBALL_VARIABLE));
        // Posted through the status call instead of as a click.
        UmsAnalytics.postEventWithParamsStatus("my_car_ab_user", params);
    }

/**
 * 停留时长统计：车系页二手车车源列表的停留时长统计
 */
    public static void recordPvSeriesTimesStatus(String typeid, long stayTime, String seriesid, String specid, int modules) {
        CarUmsParam params = new CarUmsParam();
        params.put("typeid", typeid, 1);
        // The stay time is sent as text without conversion, so its unit is whatever the caller
        // measured.
        params.put("times", stayTime + "", 2);
        // The city comes from LocationHelperWrapper's chosen city id, modules is turned into text,
        // and the class id is passed as an empty string.
        buildCommonDealerParams(seriesid, specid, LocationHelperWrapper.getChoseCityId()+"", modules+"", "", params);
        UmsAnalytics.postEventWithParamsStatus("car_serise_page_second_list", params);
    }


    /**
     * 停留时长统计：车型页二手车车源列表的停留时长统计
     */
    public static void recordPvSpecTimesStatus(String typeid, long stayTime, String seriesid, String specid, int modules) {
        CarUmsParam params = new CarUmsParam();
        params.put("typeid", typeid, 1);
        params.put("times", stayTime + "", 2);
        buildCommonDealerParams(seriesid, specid, LocationHelperWrapper.getChoseCityId()+"", modules+"", "", params);
        // Same fields as the series version; only the event id differs.
        UmsAnalytics.postEventWithParamsStatus("car_spec_page_second_list", params);
    }

    /**
     * 添加通用统计参数
     *
     * @param seriesId
     * @param specId
     * @param cityId
     * @param modules
     * @param classId
     * @param params
     */
    public static void buildCommonDealerParams(String seriesId, String specId, String cityId, String modules, String classId, CarUmsParam params) {
        // Writes into the caller's params in place and returns nothing; these keys use the
        // two-argument put, and county comes from LocationHelper's current district id, not from
        // an argument.
        params.put("seriesid", seriesId);
        params.put("specid", specId);
        params.put("hcity", cityId);
        params.put("modules", modules);
        params.put("hclassid", classId);
        params.put("county", LocationHelper.getInstance().getCurrentDistrictId());
    }

    /**
     * 车系PV:超跑曝光量展现量
     */
    public static void recordShowPVSuperCar(int seriesid) {
        CarUmsParam umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesid + "", 1);
        // Same event id as recordClickPVSuperCar; the show call is what marks this as exposure.
        UmsAnalytics.postEventWithShowParams("car_supercar_brand", umsParams);
    }

    /**
     * 车系PV:超跑点击PV
     */
    public static void recordClickPVSuperCar(int seriesid) {
        CarUmsParam umsParams = new CarUmsParam();
        umsParams.put("seriesid", seriesid + "", 1);
        UmsAnalytics.postEventWithParams("car_supercar_brand", umsParams);
    }
}
