package com.calbedor.main.car.constant;

/**
 * Action strings carry a package-style prefix and must match the receiver's text exactly.
 * ACTION_PLUGIN_COMMUNICATION sits under com.calbedor.main.me, not main.car. The callback names
 * below are bare keys, so renaming a value breaks every listener using it.
 */
public class IntentAction {
    //跳转车系收藏插件
    public static final String ACTION_PLUGIN_COLLECT_CAR_SERIES = "com.calbedor.main.car.ACTION_PLUGIN_COLLECT_CAR_SERIES";
    //跳转车款收藏插件
    public static final String ACTION_PLUGIN_COLLECT_CAR_SPEC = "com.calbedor.main.car.ACTION_PLUGIN_COLLECT_CAR_SPEC";
    //跳转车系浏览历史插件
    public static final String ACTION_PLUGIN_HISTORY_CAR_SERIES = "com.calbedor.main.car.ACTION_PLUGIN_HISTORY_CAR_SERIES";
    //跳转车款浏览历史插件
    public static final String ACTION_PLUGIN_HISTORY_CAR_SPEC = "com.calbedor.main.car.ACTION_PLUGIN_HISTORY_CAR_SPEC";
    //跳转消息中心
    public static final String ACTION_PLUGIN_COMMUNICATION = "com.calbedor.main.me.ACTION_PLUGIN_COMMUNICATION";
    //全选状态回调
    public final static String SELECT_ALL_STATE = "selectAllState";
    //编辑状态回调
    public final static String PERFORMANCE_EDIT_STATE = "performanceEditState";
    //删除状态回调
    public final static String EDIT_BUTTON_STATE = "editButtonState";
    //网络异常对话框回调
    public final static String NETWORK_ERROR = "networkError";
    //修改删除按钮显示
    public final static String SET_DELETE_BTN_TEXT = "setDeleteBtnText";
    //展示Snackbar
    public final static String SHOW_SNACKBAR = "showSnackbar";
    //收藏列表数据请求回调
    public final static String LOAD_DATE_SUCCEED = "loadDateSucceed";
}
