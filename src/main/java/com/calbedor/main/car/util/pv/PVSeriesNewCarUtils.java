/*
 * Records analytics events for the new-car buying block on a series page: buy, full-payment,
 * limited-price, deposit and installment clicks, plus a timed page view. Each method builds a
 * fresh CarUmsParam and puts every value as text with the two-argument put, which has no position
 * number. It then posts one named event through UmsAnalytics. pvSeriesNewCarBegin and
 * pvSeriesNewCarEnd share the name app_buy_car_series_details and work as a pair.
 */
package com.calbedor.main.car.util.pv;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;

public class PVSeriesNewCarUtils {

    /**
     * The key used by the two methods that send a buy type, so both spell it the same way.
     */
    public static final String BUYTYPE = "buytype";
    //车系页->购车点击
    public static void recordBuyCarClick(int seriesId, int cityid) {
        // Ints become text by string concatenation, so seriesId 66 and cityid 110 are sent as "66"
        // and "110".
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", ""+seriesId);
        params.put("cityid", ""+cityid);
        UmsAnalytics.postEventWithParams("app_buy_car_series_buy", params);
    }

    //车系页->全款购车点击
    public static void recordCashPayClick(int seriesId, int cityid, String buytype) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", ""+seriesId);
        params.put("cityid", ""+cityid);
        // String concatenation turns a null buytype into the text "null"; the key is still put.
        params.put(BUYTYPE, ""+buytype);
        UmsAnalytics.postEventWithParams("app_buy_car_series_cash", params);
    }

    //车系页->限时价格点击
    public static void recordLimitBuyClick(int seriesId, int specid, int cityid, String buytype) {
        // The only limited-price event that also carries specid. The more-specs click below sends
        // just the series and city.
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", ""+seriesId);
        params.put("specid", ""+specid);
        params.put("cityid", ""+cityid);
        params.put(BUYTYPE, ""+buytype);
        UmsAnalytics.postEventWithParams("app_buy_car_series_limit_buy", params);
    }

    //车系页->限时价格查看更多车型点击
    public static void recordLimitBuyMoreSpecClick(int seriesId, int cityid) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", ""+seriesId);
        params.put("cityid", ""+cityid);
        UmsAnalytics.postEventWithParams("app_buy_car_series_limit_more", params);
    }

    //车系内页->订金锁车点击
    public static void recordOddsOderClick(int seriesId, int cityid) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", ""+seriesId);
        params.put("cityid", ""+cityid);
        UmsAnalytics.postEventWithParams("app_buy_car_series_odds_oder", params);
    }

    //车系内页->分期购车点击
    public static void recordPaymentBuyClick(int seriesId, int specid, int cityid) {
        CarUmsParam params = new CarUmsParam();
        // Among the installment events, only this one sends specid.
        params.put("seriesid", ""+seriesId);
        params.put("specid", ""+specid);
        params.put("cityid", ""+cityid);
        UmsAnalytics.postEventWithParams("app_buy_car_series_payment_buy", params);
    }

    //车系内页->分期购车查看全部车型点击
    public static void recordPaymentMoreClick(int seriesId, int cityid) {
        // This method and recordPaymentMoreSpecClick send the same two fields and differ only in
        // event name.
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", ""+seriesId);
        params.put("cityid", ""+cityid);
        UmsAnalytics.postEventWithParams("app_buy_car_series_payment_more", params);
    }

    //车系内页->分期购车车型卡片点击
    public static void recordPaymentMoreSpecClick(int seriesId, int cityid) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", ""+seriesId);
        params.put("cityid", ""+cityid);
        UmsAnalytics.postEventWithParams("app_buy_car_series_payment_spec", params);
    }

    public static void pvSeriesNewCarBegin(int seriesId, int cityId) {
        // Opens the timing for the new-car page. pvSeriesNewCarEnd takes no arguments and closes
        // the same name.
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", seriesId +"");
        params.put("cityid", cityId +"");
        UmsAnalytics.pvBegin("app_buy_car_series_details", params);
    }

    public static void pvSeriesNewCarEnd() {
        UmsAnalytics.pvEnd("app_buy_car_series_details");
    }
}
