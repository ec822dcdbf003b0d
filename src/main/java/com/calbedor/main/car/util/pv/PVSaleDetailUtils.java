/*
 * Records the phone-call tracking for the price-cut detail screens: nowCallPv for the first tap on
 * the call button and secondCallPv for the follow-up confirmation. Both map fromType 0, 1 or 2 to
 * a price-cut detail, series price-cut detail or spec price-cut detail source. For that source
 * they send one count through UMengHelper and one event through UmsAnalytics. The event parameters
 * always come from generatePVEventForCall, which bundles the entity's sellphone number with the
 * dealer, brand, series, spec, city and province ids. Any other fromType sends nothing.
 */
package com.calbedor.main.car.util.pv;

import com.calbedor.main.car.bean.SaleDetatilEntity;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;

/**
 * 降价
 * 详情，打开400电话的pv统计，以及ym统计
 */
public class PVSaleDetailUtils {

    /**
     * 第一次拨打电话的pv统计
     * @param fromType
     * @param entity
     * @param dealerId
     * @param brandId
     * @param seriesid
     * @param specid
     * @param citi
     * @param provinceId
     */
    public static void nowCallPv(int  fromType ,SaleDetatilEntity entity ,String dealerId ,String brandId,String seriesid,String specid,String citi , String  provinceId){
        // 0 is the price-cut detail page, 1 the series page and 2 the spec page; any other value
        // falls through with nothing recorded. entity must be non-null for 0 to 2, since its
        // sellphone field is read.
        switch (fromType) {
            case 0:
                // The count key is the same for every source and for secondCallPv, so only the
                // label text tells them apart.
                UMengHelper.addUMengCount("v400_other_saleKey", "电话来源-降价详情");
                UmsAnalytics.postEventWithParams(
                        "market_clue_phone_root_sale_detail",
                        generatePVEventForCall(entity.sellphone,
                                dealerId, brandId,
                                seriesid, specid, citi, provinceId));
                // 降价详情
                break;
            case 1:
                UMengHelper.addUMengCount("v400_other_saleKey", "电话来源-车系降价详情");
                // 车系页
                UmsAnalytics.postEventWithParams(
                        "market_clue_phone_root_series_sale_detail",
                        generatePVEventForCall(entity.sellphone,
                                dealerId, brandId,
                                seriesid, specid, citi, provinceId));
                break;
            case 2:
                UMengHelper.addUMengCount("v400_other_saleKey", "电话来源-车型降价详情");

                // pv统计：点击现在拨打,车型详情
                UmsAnalytics.postEventWithParams(
                        "market_clue_phone_root_spec_sale_detail",
                        generatePVEventForCall(entity.sellphone,
                                dealerId, brandId,
                                seriesid, specid, citi, provinceId));
                break;
        }
    }

    /**
     * 二次弹出询问的pv统计
     * @param fromType
     * @param entity
     * @param dealerId
     * @param brandId
     * @param seriesid
     * @param specid
     * @param citi
     * @param provinceId
     */
    public static void secondCallPv(int  fromType ,SaleDetatilEntity entity ,String dealerId ,String brandId,String seriesid,String specid,String citi , String  provinceId){
        // Follows nowCallPv case by case, but every label and event name uses its
        // second-confirmation variant. This lets the first tap and the confirmation be counted
        // separately.
        switch (fromType) {
            case 0:
                UMengHelper.addUMengCount("v400_other_saleKey", "电话二次确认来源-降价详情");
                UmsAnalytics.postEventWithParams(
                        "market_clue_phone_twice_root_sale_detail",
                        generatePVEventForCall(entity.sellphone,
                                dealerId, brandId,
                                seriesid, specid, citi, provinceId));
                // 降价详情
                break;
            case 1:
                UMengHelper.addUMengCount("v400_other_saleKey", "电话二次确认来源-车系降价详情");
                // 车系页
                UmsAnalytics.postEventWithParams(
                        "market_clue_phone_twice_root_series_sale_detail",
                        generatePVEventForCall(entity.sellphone,
                                dealerId, brandId,
                                seriesid, specid, citi, provinceId));
                break;
            case 2:
                UMengHelper.addUMengCount("v400_other_saleKey", "电话二次确认来源-车型降价详情");

                // pv统计：点击现在拨打,车型详情
                UmsAnalytics.postEventWithParams(
                        "market_clue_phone_twice_root_spec_sale_detail",
                        generatePVEventForCall(entity.sellphone,
                                dealerId, brandId,
                                seriesid, specid, citi, provinceId));
                break;
        }
    }
    /**
     * Builds the shared parameter set for both call methods: eight keys numbered 1 to 8, with the
     * citi argument reported as cityid. A new object is made on each call, so no parameters carry
     * over between events.
     */
    private static  CarUmsParam generatePVEventForCall(String phone400, String dealerid,
                                                       String brandId, String seriesid, String specid, String cityid,String provinceId) {
        CarUmsParam params = new CarUmsParam();
        params.put("phone400", phone400, 1);
        params.put("dealerid", dealerid, 2);
        params.put("brandid", brandId, 3);
        params.put("seriesid", seriesid, 4);
        params.put("specid", specid, 5);
        // No caller value feeds rowid, so every call event reports it as 0.
        params.put("rowid", "0", 6);
        params.put("cityid", cityid, 7);
        params.put("provinceId", provinceId, 8);
        return params;
    }
}
