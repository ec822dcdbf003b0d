package com.calbedor.main.car.fragment.clueinfo;

/**
 * 线索弹层控制
 *
 */
public class ClueConstant {
    // 关闭最多弹二次
    public static final int MAX_COUNT_CLOSE = 2;
    // 车系最多弹一次
    public static final int MAX_SHOW_COUNT = 1;
    // app版本
    public static final String KEY_APP_VERSION = "key_app_version";
    // 用户关闭次数
    public static final String KEY_USER_CLOSE_DIALOG_COUNT = "key_user_close_dialog_count";
    // 当前用户浏览车系对应的展示次数
    public static final String KEY_CURR_SERIES_COUNT = "key_curr_series_count_";
    // 用户展示过的车系
    public static final String KEY_DIALOG_SHOW_SERIES = "key_dialog_show_series";
    // 记录上次展示日期
    public static final String KEY_DIALOG_LAST_SHOW_DATE = "key_dialog_last_show_date";
    // 记录每天浏览的车系
    public static final String KEY_READ_SERIES_CURRENTDAY = "key_read_series_currentday";
    // 用户询价过的车系列表
    public static final String KEY_USER_INQUIRY_SERIES_LIST = "key_user_inquiry_series_list";
    // 记录线索缓存时间
    public static final String KEY_POP_CLUE_TIME = "key_pop_clue_time";
    // 记录车型线索缓存
    public static final String KEY_POP_SPEC_CLUE_INFO = "key_pop_spec_clue_info";
    // 记录是否显示 综述本期接口
    public static final String KEY_SHOW_SYMMARY_PRICE = "lineincrementaccurate";
}
