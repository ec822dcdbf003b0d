package com.calbedor.main.car.constant;

/**
 *  销售相关PVid集合
 */

public class SalePVConstants {

    /**
     * 车天下车用页
     */
    public final static String CAR_USERCAR_PV_ID = "102254";
    /**
     * Series counterpart of CAR_USERCAR_PV_ID.
     */
    public final static String CAR_SERIES_USERCAR_PV_ID = "103988";

    /**
     * Ends with '=', so a PV id is appended directly: PVAREA_ID + SERIES_CARD_SALE_PV_ID gives
     * "#pvareaid=2018131".
     */
    public final static String PVAREA_ID = "#pvareaid=";

    /**
     * 询底价PV
     */
    //车型页卡片 询底价
    public final static String SERIES_CARD_SALE_PV_ID = "2018131";
    //车款页卡片 询底价
    public final static String SPEC_CARD_SALE_PV_ID = "2018134";
    //车型页 经销商询底价
    public final static String SERIES_SALE_PV_ID = "2018133";
    //车型页底部 询底价
    public final static String SERIES_BOTTOM_SALE_PV_ID = "2018132";
    //车款页底部 询底价
    public final static String SPEC_BOTTOM_SALE_PV_ID = "2018135";
    /**
     * 团购PV
     */
    //车型页 团购
    public final static String SERIES_TEAMBUYING_PV_ID = "2070127";
    //车款页 团购
    public final static String SPEC_TEAMBUYING_PV_ID = "2070128";

    /**
     * 询底价订单PV
     */
    //车型页 订单
    public final static String INQUIRY_PRICE_ORDER_PV_ID = "2113569";
    //车款页 订单
    public final static String SPEC_LIST_PRICE_ORDER_PV_ID = "6823117";
}
