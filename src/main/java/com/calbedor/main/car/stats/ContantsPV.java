/*
 * String constants for analytics events. ENFROM and COPA are the parameter keys StatsAEImpl writes
 * into show events, and DLR_ENTER_SOURCE is the event name StatsAEImpl.recordShow() uses by
 * default. The remaining values are event names that callers pass as pushName, grouped by the
 * screen sections named in the divider comments.
 */
package com.calbedor.main.car.stats;

/**
 * 统计常量类
 */
public class ContantsPV {

    /**
     * These two keys are written as the first and second entries of every show event's parameters
     * in StatsAEImpl.buildShowPVParams.
     */
    public static final String ENFROM = "enfrom";
    public static final String COPA = "copa";
    /**
     * Changing this value renames every exposure event posted through the no-argument
     * StatsAEImpl.recordShow().
     */
    public static final String DLR_ENTER_SOURCE = "dlr_enter_source";

    public static final String FAKE_USER_REGISTER_CLICK = "ownercenter_login_reg_success";
    public static final String DLR_ORDER_PAGE_FORM_SUBMIT_CLICK = "dlr_order_page_form_submit";

    /**
     * Constant names use an NZA or NZI prefix, but every value here starts with the same lowercase
     * prefix, and the digits are what differ. Search analytics data by value, not by name.
     */
    public final static String NZA10000069 = "1nza10000069";//车身闪屏
    public final static String NZI10000035 = "1nza10000035"; //最新报价 0-115
    public final static String NZI10000001 = "1nza10000001";//0-75
    public final static String NZI10000008 = "1nza10000008";//降价车型
    public final static String NZI10000006 = "1nza10000006";//最新报价
    public final static String NZI10000007 = "1nza10000007";//最新优惠
    public final static String NZI10000009 = "1nza10000009";//优惠车型
    //---------------------首页---------------------
    public final static String NZI10000002 = "1nza10000002";//车型详情
    public final static String NZA10000074 = "1nza10000074";//实时底价
    public final static String NZA10000076 = "1nza10000076";//用户体验店
    public final static String NZI10000003 = "1nza10000003";//在售车型详情

    //---------------------经销商---------------------
    public final static String NZI10000052 = "1nza10000052";//经销商从车身挤出
    public final static String NZI10000036 = "1nza10000036";//点击历史经销商订单
    public final static String NZI10000053 = "1nza10000053";//去报价列表页，去车型页，去经销商页

    public final static String NZA10000057 = "1nza10000057";//刷新

    //---------------------车型页面，提交订单---------------------
    public final static String NZI10000004 = "1nza10000004";//在售车型详情
    public final static String NZI10000012 = "1nza10000012";//正在配置车型详情
    public final static String NZI10000040 = "1nza10000040";//停售车型详情
    public final static String NZI10000013 = "1nza10000013";//选择入口
    //---------------------报价页面，提交订单---------------------
    public final static String NZI10000010 = "1nza10000010";//在售车型-标准车款
    public final static String NZI10000011 = "1nza10000011";//正在配置车型-标准车款
    public final static String NZI10000015 = "1nza10000015";//停售车型-标准车款
    public final static String NZI10000014 = "1nza10000014";//在售车型-标配
    public final static String NZI10000016 = "1nza10000016";//正在配置车型-标配
    public final static String NZI10000018 = "1nza10000018";//停售车型-标配-标准车款
    public final static String NZI10000019 = "1nza10000019";//停售车型-标配-标配
    //------------------报价页面，车型详情入口，提交订单------------------------
    public final static String NZI10000020 = "1nza10000020";//在售车型-标准车款
    public final static String NZI10000022 = "1nza10000022";//在售车型-标配
    public final static String NZI10000023 = "1nza10000023";//正在配置车型-标准车款
    public final static String NZI10000028 = "1nza10000028";//正在配置车型-标配
    public final static String NZI10000021 = "1nza10000021";//停售车型-标准车款
    public final static String NZI10000025 = "1nza10000025";//停售车型-标配

    //---------------------首页九宫格---------------------
    public final static String NZA10000065 = "1nza10000065"; //首页报最新报价
    public final static String NZA10000066 = "1nza10000066"; //首页报最新优惠
    //---------------------历史订单---------------------
    public final static String NZI10000037 = "1nza10000037";//从订单列表点进订单详情
    public final static String NZI10000038 = "1nza10000038";//订单取消
    public final static String NZI10000024 = "1nza10000024";//点击电召顾问
    public final static String NZI10000029 = "1nza10000029";//点击SOS
    public final static String NZI10000032 = "1nza10000032";//点击订单栏位
    public final static String NZI10000039 = "1nza10000039";//订单详情，车型详情入口，点击报价
    public final static String NZI10000045 = "1nza10000045";//订单详情，报价列表入口，点击车型
    //------------------优惠活动---------------------------
    public final static String NZI10000051 = "1nza10000051";//点击一键电召
    public final static String NZI10000055 = "1nza10000055";//点击立即预约试驾
    public final static String NZI10000056 = "1nza10000056";//点击4s店

    /**
     * StatsClickImpl writes the literal "userid" rather than this constant, so changing the
     * constant alone does not change the click parameter key.
     */
    public final static String USERID = "userid";
}
