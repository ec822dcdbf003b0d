package com.calbedor.mainlib.business.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbedor.framework.core.PluginContext;

/**
 * Replacement for mainlib's settings store: the host app's values in one SharedPreferences file
 * (user names and phones of inquiries, the located coordinates, switches and time stamps).
 */
public class SpHelper {

    private static final String SP_NAME = "host_settings";

    private static SharedPreferences sp() {
        return PluginContext.getInstance().getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    public static void commitString(String key, String value) {
        put(key, value);
    }

    public static void commitInt(String key, int value) {
        put(key, value);
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static int getOperatorCardState() {
        return sp().getInt("operator_card_state", 0);
    }

    public static long getTimestamp4BrandsRequest() {
        return sp().getLong("timestamp4brands", 0L);
    }

    public static void setTimestamp4BrandsRequest(long timestamp) {
        put("timestamp4brands", timestamp);
    }

    /** The located longitude and latitude, as the location service stored them (the fixed location when none). */
    public static String getLocalLo() {
        return sp().getString("local_lo", com.calbedor.mainlib.common.location.LocationHelper.getInstance().getCurrentLongitude());
    }

    public static String getLocalLa() {
        return sp().getString("local_la", com.calbedor.mainlib.common.location.LocationHelper.getInstance().getCurrentLatitude());
    }

    public static String getChannel() {
        return sp().getString("channel", "");
    }

    public static long getClubSubTimeStamp(long defValue) {
        return sp().getLong("club_sub_timestamp", defValue);
    }

    public static boolean containsClubSubTimeStamp() {
        return sp().contains("club_sub_timestamp");
    }

    public static boolean isCarUseABTest() {
        return sp().getBoolean("car_use_abtest", false);
    }

    public static void setSeriesArticlePosition(int position) {
        put("series_article_position", position);
    }

    public static int getSpMode() {
        return sp().getInt("sp_mode", 0);
    }

    public static int getFontSize() {
        return sp().getInt("font_size", 0);
    }

    public static boolean getIsSwitchLocationFlag() {
        return sp().getBoolean("is_switched_location", false);
    }

    public static void setIsSwitchedLocationFlag(boolean switched) {
        put("is_switched_location", switched);
    }

    public static boolean getIsSwitchFlag() {
        return sp().getBoolean("is_switched", false);
    }

    public static void setIsSwitchedFlag(boolean switched) {
        put("is_switched", switched);
    }

    public static String getLoginUserName() {
        return sp().getString("login_user_name", "");
    }

    /** The signed-in user's phone as stored at sign-in (the sign-in stand-in's user's phone when none). */
    public static String getLoginUserPhone() {
        com.calbedor.mainlib.common.user.User user = com.calbedor.mainlib.common.user.UserHelper.getUser();
        String phone = user == null ? null : user.getMobilePhone();
        return sp().getString("login_user_phone", phone == null ? "" : phone);
    }

    public static String getInquiryUserName() {
        return sp().getString("inquiry_user_name", "");
    }

    public static void saveInquiryUserName(String name) {
        put("inquiry_user_name", name);
    }

    public static String getInquiryUserPhone() {
        return sp().getString("inquiry_user_phone", "");
    }

    public static void saveInquiryUserPhone(String phone) {
        put("inquiry_user_phone", phone);
    }

    public static String getInquiryAllCityUserPhone() {
        return sp().getString("inquiry_all_city_user_phone", "");
    }

    public static void saveInquiryAllCityUserPhone(String phone) {
        put("inquiry_all_city_user_phone", phone);
    }

    public static boolean isWebGLEnable() {
        return sp().getBoolean("webgl_enable", true);
    }

    public static String getFloatOperateViewTime() {
        return sp().getString("float_operate_view_time", "");
    }

    public static void setFloatOperateViewTime(String day) {
        put("float_operate_view_time", day);
    }

    public static String getClubUserShow() {
        return sp().getString("club_user_show", "");
    }

    public static void saveCommentReplyRefresh(boolean refresh) {
        put("comment_reply_refresh", refresh);
    }

    public static void saveClubReplyRefresh(boolean refresh) {
        put("club_reply_refresh", refresh);
    }

    public static void saveMyTopicRefresh(boolean refresh) {
        put("my_topic_refresh", refresh);
    }

    /** The picture quality mode, -1 until chosen. */
    public static int getPictureMode() {
        return sp().getInt("picture_mode", -1);
    }

    public static void setPictureMode(int mode) {
        put("picture_mode", mode);
    }
}
