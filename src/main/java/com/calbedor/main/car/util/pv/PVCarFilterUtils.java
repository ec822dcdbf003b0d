/*
 * Reports the filter choices the user committed on the car-filter page as a single analytics
 * event, car_filter_condition_commit. Each of the eight conditions is passed through as the string
 * the caller gives.
 */
package com.calbedor.main.car.util.pv;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;

/**
 * 选车条件页到结果页pv 统计工具类
 */
public class PVCarFilterUtils {
    /**
     *  条件选中后点查看按钮的时候 点击条件查看车型
     * @param price
     * @param brandId
     * @param level
     * @param country
     * @param fuel
     * @param displacement
     * @param attribute
     * @param configs
     */
    public static void recordConditionCommitClickPV(String price,
                                                    String brandId,
                                                    String level,
                                                    String country,
                                                    String fuel,
                                                    String displacement,
                                                    String attribute,
                                                    String configs){
        // The eight conditions are put with the numbers 1 to 8 in a fixed order. Each value goes
        // to put exactly as given, including null or empty strings.
        CarUmsParam params = new CarUmsParam();
        params.put("price", price, 1);
        params.put("brandid", brandId, 2);
        params.put("level", level, 3);
        params.put("country", country, 4);
        params.put("fuel", fuel, 5);
        params.put("displacement", displacement, 6);
        params.put("attribute", attribute, 7);
        params.put("configs", configs, 8);
        // Exactly one event is posted per call, and nothing checks that any condition was chosen.
        UmsAnalytics.postEventWithParams("car_filter_condition_commit",
                params);
    }
}
