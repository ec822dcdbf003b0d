/*
 * Holds string PV ID constants for sale-related entries, with a SERIES_ group for series pages, a
 * SPEC_ group for spec pages, one standalone ID and the prefix placed before a pvareaid value.
 */
package com.calbedor.main.car.activitys;

/**
 * PV ID 常量
 */
public class SalePVConstants {
    public static final String SERIES_CARD_SALE_PV_ID = "2018131";
    public static final String SERIES_BOTTOM_SALE_PV_ID = "2018132";
    public static final String SERIES_SALE_PV_ID = "2018133";
    public static final String SERIES_TEAMBUYING_PV_ID = "2070127";

    /**
     * The SPEC_ IDs cover card, bottom and teambuying entries like the SERIES_ group, but have no
     * plain sale ID.
     */
    public static final String SPEC_CARD_SALE_PV_ID = "2018134";
    public static final String SPEC_BOTTOM_SALE_PV_ID = "2018135";
    public static final String SPEC_TEAMBUYING_PV_ID = "2070128";
    /** pvareaid 参数前缀 */
    public static final String PVAREA_ID = "#pvareaid=";

    public static final String CAR_USERCAR_PV_ID = "102254";
}
