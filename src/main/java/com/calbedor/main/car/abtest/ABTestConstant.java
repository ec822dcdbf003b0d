/*
 * Holds A/B test variable names as string constants, each with a note on the page or feature it
 * concerns. These are the kind of key that ABTestManager.obtainVersion turns into a version
 * string, so each value must match the platform's variable name exactly, including letter case.
 * Changing a value makes lookups point at a different experiment. The class holds no logic, only
 * these strings.
 */
package com.calbedor.main.car.abtest;

/**
 * <p/>
 * ABTest常量类
 */
public class ABTestConstant {

    /** 消息收缩提醒实验 */
    public static final String ANDROID_ASSISTANT_MESSAGE_NOTIFY = "Android_Assistant_Message_Notify";

    /**图片页电子管家声音动画*/
    public static final String ANDROID_BIG_PIC_ASSISTANT_AUDIO_ANIMATION = "Android_Big_Pic_Assistant_Audio_Animation";

    /** 车况估价页顶部banner+X减价记*/
    public static final String ANDROID_CAR_CONDITION_MAINPAGE = "android_car_condition_mainpage";

    /**图片页 硬件优化策略*/
    public static final String ANDROID_CAR_PIC_HARDWARE = "android_car_pic_hardware";

    /** Android车系评价ub减价实验 */
    public static final String CARPLUGIN_SERIESSUMMARY_DOWNPRICE_ANDROIDTEST = "carplugin_seriessummary_downprice_androidtest";

    /** car summary页ASK PRICE样式调整*/
    public static final String ANDROID_CAR_SUMMARY_ASSISTANT_PRICE_TIP = "Android_Car_Summary_Assistant_Price_Tip";

    //UB冲刺车型摘要页车源价差页面
    public static final String CARPLUGIN_SPECSUMMARY_DOWNPRICE_ANDROIDTEST = "carplugin_specsummary_downprice_androidtest";

    /** 冲刺车型摘要页车源价差页面 新样式 */
    public static final String CARPLUGIN_SPECSUMMARY_DOWNPRICE_STYLE = "carplugin_specsummary_downprice_style";

    /** summary页去掉ask price按钮 */
    public static final String CAR_PLUGIN_ANDROID_IS_SUMMARY_BUY_PRICE_SHOW = "CarPlugin_Android_IsSummaryBuyPriceShow";

    /** 车系摘要问底价试验, 如果为2现实底价tips */
    public static final String CAR_PLUGIN_SUMMARY_ASK_PRICE_TIPS_TEST_ANDROID = "CarPlugin_SummaryAskPriceTipsTest_Android";

    /**
     * The field name is spelled exactly like its value. Like the constants above it, it is final,
     * while the fields that follow are not final and can be reassigned at runtime by any code that
     * reaches the class.
     */
    public static final String CarPlugin_SummaryConfigTest_Android = "CarPlugin_SummaryConfigTest_Android";

    /** 选车页面查询开关 */
    public static String ANDROID_CONDITION_VARIABLE = "carplugin_rn_selectcar_androidtest";

    /** 车型页二手车推荐*/
    public static String ANDROID_CAR_MAIN_ASSISTANT = "Android_Car_Main_Assistant_Style";

    /** 客户端主页弹窗广告*/
    public static String MAIN_AD_VARIABLE = "new_car_main_ad_android";

    /** 车库小球*/
    public static String GARAGE_FLOATBALL_VARIABLE = "car_home_small_ball_android";

    /** 汽车主页-二手车数据源取值来自于RN*/
    public static String HOME_USEDCAR_VARIABLE = "car_home_usedcar_rn_android";
    /** 车系摘要页-数据源取值来自于RN*/
    public static String CAR_SUMMARY_DAIKUAN_VARIABLE = "car_serisummry_daikuan_rn_android";
    /** 车系摘要页-是否显示降价记录*/
    public static String CAR_COLLECT_HISTORY_ANDROID_VARIABLE = "car_collect_history_android";

    /** car_savings_deposit_Android 安卓车系摘要页活动定金*/
    public static String CAR_SERIES_SUMMARY_DEPOSIT_VARIABLE = "car_savings_deposit_Android";

    /** 降价页问底价banner*/
    public static String ANDROID_PRICEDOWN_ASKPRICE_VARIABLE = "Android_PriceDown_AskPrice";

    /** 车系摘要页问底价*/
    public static String ANDROID_SERIES_PRICEDOWN_ASKPRICE_VARIABLE = "Android_Series_PriceDown_AskPrice";

    /** 车型摘要页问底价*/
    public static String ANDROID_SPEC_PRICEDOWN_ASKPRICE_VARIABLE = "Android_Spec_PriceDown_AskPrice";

    /** 图片页 底bar询最低价按钮UI改版，去掉背景图*/
    public static String ANDROID_GALLERY_BOTTOM_INQUIRY_VARIABLE = "Android_Gallery_Bottom_Inquiry";

    /** 个推消息通知首页推荐语tab引导二手车入口*/
    public static String ANDROID_HOME_RECOMM_ASSISTANT_VARIABLE = "Android_Home_Recomm_Assistant";

    /** 系列 Summary接口verson变量 */
    public static String ANDROID_SERIES_SUMMARY_NEWINTERFACE_VARIABLE = "Android_Series_Summary_NewInterface";

    /** 车型 Summary接口verson变量 */
    public static String ANDROID_SPEC_SUMMARY_NEWINTERFACE_VARIABLE = "Android_Spec_Summary_NewInterface";

    /** TOP5页优化 */
    public static final String ANDROID_TOP5_PAGE_LOAD_TIME = "Android_Top5_Page_Load_Time";

    /** 相册预缓存VR图 */
    public static final String ANDROID_GALLERY_VR_PRELOADING = "Android_Gallery_VR_Preloading";

    /** 车型摘要参配页排序 */
    public static final String ANDROID_SUMMARY_SPECLIST_SORT = "Android_Summary_SpecList_Sort";
}
