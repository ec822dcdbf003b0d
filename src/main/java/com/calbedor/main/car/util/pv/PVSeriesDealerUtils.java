/*
 * Records analytics events for dealer actions on series pages: entering a dealer home, the VR and
 * list buttons, the view-dealers button and the dealer list page. Each method fills a fresh param
 * object and posts one event via UmsAnalytics. The dealer-home and view-dealers clicks add shared
 * dealer fields through PVCommonUtil.buildCommonDealerParams. The dealer list page is timed by
 * pvSeriesDealerListBegin and pvSeriesDealerListEnd under one shared name.
 */
package com.calbedor.main.car.util.pv;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;

/**
 * 车系经销商相关pv点
 */
public class PVSeriesDealerUtils {
    //进入经销商主页的pv点
    public static void recordDealerPageClickPV(String dealerid, int typeid, String seriesid, String hcity, String modules, String hclassid) {
        // Puts the user id, dealerid and typeid at positions 1 to 3, then hands the same params to
        // PVCommonUtil.buildCommonDealerParams with an empty spec argument. The posted event
        // carries those three fields plus whatever the helper adds.
        CarUmsParam params = new CarUmsParam();
        params.put("userid", "" + UmsAnalytics.getUserId(), 1);
        params.put("dealerid", dealerid,2);//经销商id
        params.put("typeid", typeid + "", 3);//进入类型
        PVCommonUtil.buildCommonDealerParams(seriesid, "", hcity, modules, hclassid, params);
        UmsAnalytics.postEventWithParams("dealer_home_enter", params);
    }

    //车系经销商列表 VR看车按钮的pv点
    public static void recordDealerVRClickPV(String seriesid) {
        // Declared as UmsParams but built as CarUmsParam. Here seriesid comes first and the user
        // id second.
        UmsParams params = new CarUmsParam();
        params.put("seriesid", seriesid, 1);
        params.put("userid", "" + UmsAnalytics.getUserId(), 2);
        UmsAnalytics.postEventWithParams("car_series_dealer_all_round", params);
    }

    //车系列表按钮的点击pv
    public static void recordSeriesListButtonClickPV(int seriesId, int classid, int typeid) {
        // seriesId, typeid and classid are ints sent as decimal text.
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesId + "", 1);//车系id
        params.put("typeid", typeid + "", 2);
        params.put("userid", "" + UmsAnalytics.getUserId(), 3);
        params.put("classid", classid+"",4);
        UmsAnalytics.postEventWithParams("car_series_list_button", params);
    }

    //车系页->"查看经销商"按钮点击
    public static void recordSeriesDealerClickPV(String enfrom,String copa,String seriesid,String specid,String hcity,String modules,String hclassid) {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("enfrom", enfrom, 2);
        params.put("copa", copa, 3);
        // specid is forwarded to the shared dealer builder, whereas recordDealerPageClickPV passes
        // an empty one.
        PVCommonUtil.buildCommonDealerParams(seriesid, specid, hcity, modules, hclassid, params);
        UmsAnalytics.postEventWithParams("market_clue_enquiry_root_series_dealer", params);
    }

    /********************************经销商列表页begin&end****************/
    public static void pvSeriesDealerListBegin(int seriesId, String scopeStatus) {
        // scopeStatus is sent unchanged as searchCategory. The matching pvSeriesDealerListEnd
        // closes the same name.
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid",""+seriesId, 1);//车系id
        params.put("userid", ""+UmsAnalytics.getUserId(), 2);
        params.put("searchCategory", scopeStatus, 3);
        UmsAnalytics.pvBegin("car_series_channel_dealer_list", params);
    }

    public static void pvSeriesDealerListEnd() {
        UmsAnalytics.pvEnd("car_series_channel_dealer_list");
    }
}
