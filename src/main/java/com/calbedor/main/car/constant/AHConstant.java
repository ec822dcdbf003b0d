/*
 * Shared constants for the car module: app ids, page sizes, a broadcast action, inquiry source
 * tags, filter and ranking option keys, and version and package strings.
 */
package com.calbedor.main.car.constant;

public class AHConstant {
    /**
     * Query-string fragment with its leading '?', for appending to a url; it repeats the version
     * text of versionName as a separate literal, so changing one leaves the other unchanged.
     */
    public static final String PLUGIN_VERSION = "?pluginversion=10.3.5";
    public static final String APP_ID = "app.android";
    public static final String APP_ID_IM = "app_im_android";

    public static final String USEDCAR_TYPEID = "9";//二手车

    public static final int PAGE_SIZE_50 = 50;
    public static final int PAGE_SIZE_30 = 30;
    public static final int PAGE_SIZE_20 = 20;
    public static final int PAGE_SIZE_5 = 5;

    /**
     * Broadcast action string; senders and receivers must use exactly this text.
     */
    public static final String FOLLOWSTATUS_ACTION = "com.calbedor.recivebroadcast.followstatus.attention";


    /**
     * These four tags are not final, so any code can reassign them at run time, unlike the
     * surrounding constants.
     */
    public static  String INQUIRYPRICE_FROM_SERIESSALE="inquiryprice_from_seriessale";
    public static  String INQUIRYPRICE_FROM_SPECSSALE="inquiryprice_from_specssale";
    public static  String INQUIRYPRICE_FROM_HOMESALE="inquiryprice_from_homesale";
    public static  String INQUIRYPRICE_FROM_SALEDETAIL="inquiryprice_from_saledetail";
    public static final String SeriesNews = "seriesnews";

    public static final int ADD_SPECS_MAX_COUNT = 30;

    // 车源筛选 车系车型在售待销字段
    public static final String Car_OPTION_brand = "brand";//品牌
    public static final String Car_OPTION_level = "level";//级别
    public static final String Car_OPTION_price = "price";//价格
    public static final String Car_OPTION_fueltype = "fueltype";//能源类型(旧)
    public static final String Car_OPTION_newenergy_fueltype = "newenergyfueltype";//能源类型(新)
    public static final String Car_OPTION_attribute = "attribute";//特征
    public static final String Car_OPTION_mileage = "mileage";//公里数
    public static final String Car_OPTION_country = "country";//国别
    public static final String Car_OPTION_structure = "structure";//结构
    public static final String Car_OPTION_displacement = "displacement";//排量
    public static final String Car_OPTION_gearbox = "gearbox";//变速箱
    public static final String Car_OPTION_drivetype = "drive";//驱动类型
    public static final String Car_OPTION_seattype = "seat";//座位
    public static final String Car_OPTION_flowmode = "flowmode";//进气
    public static final String Car_Option_Tag_label = "label";//标签
    public static final String Car_Option_Tag_Order = "order";//筛选排序
    public static final String Car_OPTION_Tag_use = "tag";//使用的tag
    public static final String Car_OPTION_configs = "configs";//其他选项
    public static final String Car_OPTION_findorder = "findorder";//排序择值
    /**
     * Format string for String.format: each %% becomes a literal percent sign, so formatting with
     * "a", "b", "c" gives "csh%2ba%2bb%2bc", where %2b is the percent-encoded plus sign.
     */
    public static final String CONTINUE_INQUIRY_COPA = "csh%%2b%s%%2b%s%%2b%s";//询问底价入参

    // 行情榜单
    public static final String SALERANKING_OPTIONS_PRICE = "price";
    /**
     * Ranking option keys; price and level use the same strings as the filter keys above.
     */
    public static final String SALERANKING_OPTIONS_LEVEL = "level";
    public static final String SALERANKING_OPTIONS_SORT = "buyorder";

    public static final String ACTION_HIDE_SALE_HOTPOINT_PROMPT = "com.miravex.autohome.ACTION_HIDE_SALE_HOTPOINT_PROMPT";

    public static final String versionName = "10.3.5";
    public static final String packageName = "com.calbedor.main.car";
}
