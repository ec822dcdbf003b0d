/*
 * Wraps one private SharedPreferences file of the application context, fetched again on every
 * call, with typed getters and commit setters. The named accessors build their keys from a fixed
 * prefix plus a type, id or pair of ids, so each entry has its own value. The history methods read
 * a string, append one item through append, and commit it back, which gives comma-separated lists
 * such as show times in milliseconds or series ids.
 */
package com.calbedor.main.car.storage.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbedor.mainlib.core.AHBaseApplication;

/**
 * The car module's SharedPreferences: plain typed values, and the named flags and show histories
 * (comma-separated lists of show times in milliseconds or of series ids) that screens keep.
 */
public class CarSpHelper {

    /**
     * Renaming the file or any key below makes stored values unreadable, and readers get their
     * defaults back.
     */
    private static final String SP_NAME = "car_sp_helper";
    private static final String KEY_BRANDS_TIMESTAMP = "brands_request_timestamp";
    /**
     * Prefixes ending in "_" take a suffix. For example, KEY_IM_SERIES with imId 3 and seriesId 42
     * becomes "im_series_history_3_42".
     */
    private static final String KEY_HOME_NAVIGATION = "home_navigation_type_";
    private static final String KEY_HOT_HOME_TAB = "hot_home_tab_";
    private static final String KEY_HOME_GUEST_FIRST = "home_guest_first_show";
    private static final String KEY_PIC_ASSISTANT_ANIM = "pic_assistant_audio_anim";
    private static final String KEY_SHOW_ANIM = "series_show_anim";
    private static final String KEY_SELECTED_USER = "series_selected_user";
    private static final String KEY_DANMU_ASKPRICE = "series_danmu_askprice_history";
    private static final String KEY_DANMU_SHOW = "series_danmu_show_history";
    private static final String KEY_IM_TOTAL = "im_total_history_";
    private static final String KEY_IM_SERIES = "im_series_history_";
    private static final String KEY_CPS_TOTAL = "cps_total_history_";
    private static final String KEY_CPS_SERIES = "cps_series_history_";

    private static SharedPreferences sp() {
        return AHBaseApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void commitBoolean(String key, boolean value) {
        // commit writes synchronously, and its boolean result is ignored here and in the other
        // setters.
        sp().edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void commitInt(String key, int value) {
        sp().edit().putInt(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void commitLong(String key, long value) {
        sp().edit().putLong(key, value).commit();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void commitString(String key, String value) {
        sp().edit().putString(key, value).commit();
    }

    public static String getString(String key) {
        // A missing key reads as "", the base that append and the history methods build on.
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    /** The server timestamp of the cached brand list (0 before the first fetch). */
    public static long getTimestamp4BrandsRequest() {
        return getLong(KEY_BRANDS_TIMESTAMP, 0L);
    }

    public static void setTimestamp4BrandsRequest(long timestamp) {
        commitLong(KEY_BRANDS_TIMESTAMP, timestamp);
    }

    /** The entry type as stored once the user has seen it; "" while it is still new. */
    public static String getHomeNavigationType(String type) {
        // setHomeNavigationType stores the type under its own key, so this returns either the type
        // itself or "".
        return getString(KEY_HOME_NAVIGATION + type, "");
    }

    public static void setHomeNavigationType(String type) {
        commitString(KEY_HOME_NAVIGATION + type, type);
    }

    /** Whether the home tab may still show its hot badge (true until cleared). */
    public static boolean getHotHomeTab(String typeId) {
        return getBoolean(KEY_HOT_HOME_TAB + typeId, true);
    }

    public static void setHotHomeTab(String typeId, boolean hot) {
        commitBoolean(KEY_HOT_HOME_TAB + typeId, hot);
    }

    public static boolean getIsFirstShowForHomeGuest() {
        // Defaults to true, and the setter can only write false, so once written it stays false.
        return getBoolean(KEY_HOME_GUEST_FIRST, true);
    }

    public static void setIsFirstShowForHomeGuest() {
        commitBoolean(KEY_HOME_GUEST_FIRST, false);
    }

    public static int getPicAssistantAudioAnim() {
        return getInt(KEY_PIC_ASSISTANT_ANIM, 0);
    }

    public static void setPicAssistantAudioAnim(int state) {
        commitInt(KEY_PIC_ASSISTANT_ANIM, state);
    }

    /** "true" until the zoom-animation group has been chosen, then "false". */
    public static String isShowAnim() {
        return getString(KEY_SHOW_ANIM, "true");
    }

    public static void setShowAnimState(String state) {
        commitString(KEY_SHOW_ANIM, state);
    }

    /** "true"/"false" once the user is put into or out of the animation group; "" before. */
    public static String isSelectedUser() {
        return getString(KEY_SELECTED_USER, "");
    }

    public static void setSelectedUser(String selected) {
        commitString(KEY_SELECTED_USER, selected);
    }

    /** Series ids whose ask-price tip was tapped, comma-separated. */
    public static String getSeriesDanmuAskPriceHistory() {
        return getString(KEY_DANMU_ASKPRICE, "");
    }

    public static void updateSeriesDanmuAskPriceHistory(int seriesId) {
        // There is no duplicate check, so a series tapped twice appears twice in the list.
        commitString(KEY_DANMU_ASKPRICE, append(getSeriesDanmuAskPriceHistory(), String.valueOf(seriesId)));
    }

    /** The day (yyyy-MM-dd) followed by the series ids whose tip was shown that day. */
    public static String getSeriesDanmuShowHistory() {
        return getString(KEY_DANMU_SHOW, "");
    }

    public static void updateSeriesDanmuShowHistory(String today, int seriesId) {
        String history = getSeriesDanmuShowHistory();
        // The list always begins with the day, so a list from an earlier day fails this prefix
        // test and restarts from today alone. For example "dayA,12,34" on dayB becomes "dayB,56"
        // after series 56.
        if (!history.startsWith(today)) {
            history = today;
        }
        commitString(KEY_DANMU_SHOW, append(history, String.valueOf(seriesId)));
    }

    public static String getIMTotalHistory(int imId) {
        return getString(KEY_IM_TOTAL + imId, "");
    }

    public static void incrementIMTotalCount(int imId) {
        // Appends the current time in milliseconds, so the list's length is the count and its
        // entries are the show times.
        appendNow(KEY_IM_TOTAL + imId);
    }

    public static String getIMSeriesHistoryTime(int imId, int seriesId) {
        return getString(KEY_IM_SERIES + imId + "_" + seriesId, "");
    }

    public static void recordIMSeriesShowTime(int imId, int seriesId) {
        appendNow(KEY_IM_SERIES + imId + "_" + seriesId);
    }

    public static void incrementCpsTotalCount(int strategyId) {
        appendNow(KEY_CPS_TOTAL + strategyId);
    }

    public static String getCpsSeriesHistoryTime(int strategyId, int seriesId) {
        return getString(KEY_CPS_SERIES + strategyId + "_" + seriesId, "");
    }

    public static void recordCpsSeriesShowTime(int strategyId, int seriesId) {
        appendNow(KEY_CPS_SERIES + strategyId + "_" + seriesId);
    }

    private static void appendNow(String key) {
        // Read and write are two separate steps, with the current time added as the last entry.
        commitString(key, append(getString(key, ""), String.valueOf(System.currentTimeMillis())));
    }

    private static String append(String list, String item) {
        // The first item is stored without a comma: "" plus 5 gives "5", then "5" plus 7 gives
        // "5,7".
        return list.isEmpty() ? item : list + "," + item;
    }
}
