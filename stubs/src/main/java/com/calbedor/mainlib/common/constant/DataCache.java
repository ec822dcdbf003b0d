package com.calbedor.mainlib.common.constant;

import android.os.Environment;
import android.util.DisplayMetrics;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.business.db.SpHelper;

/**
 * Replacement for mainlib's runtime cache: the chosen and the located city and province (kept in
 * the settings store; Beijing until another is chosen), whether external storage is there, and
 * the screen's width and density.
 */
public class DataCache {

    private static final int DEFAULT_CITY_ID = 110100;
    private static final String DEFAULT_CITY_NAME = "北京";
    private static final String DEFAULT_PROVINCE_ID = "110000";

    public static int getMycityid() {
        return SpHelper.getInt("mycityid", DEFAULT_CITY_ID);
    }

    public static String getMycityname() {
        String name = SpHelper.getString("mycityname");
        return name.isEmpty() ? DEFAULT_CITY_NAME : name;
    }

    public static void setMycityid(int cityId) {
        SpHelper.commitInt("mycityid", cityId);
    }

    public static void setMycityname(String cityName) {
        SpHelper.commitString("mycityname", cityName);
    }

    public static String getMyprovinceId() {
        String id = SpHelper.getString("myprovinceid");
        return id.isEmpty() ? DEFAULT_PROVINCE_ID : id;
    }

    public static void setMyProvinceId(String provinceId) {
        SpHelper.commitString("myprovinceid", provinceId);
    }

    public static int getLocationCityid() {
        return SpHelper.getInt("locationcityid", DEFAULT_CITY_ID);
    }

    public static String getLocationCityName() {
        String name = SpHelper.getString("locationcityname");
        return name.isEmpty() ? DEFAULT_CITY_NAME : name;
    }

    public static void setLocationCityid(int cityId) {
        SpHelper.commitInt("locationcityid", cityId);
    }

    public static void setLocationCityName(String cityName) {
        SpHelper.commitString("locationcityname", cityName);
    }

    /** 1 when external storage is mounted, else 0. */
    public static int getIsHaveSDCARD() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? 1 : 0;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static float getPhoneDensity() {
        return metrics().density;
    }

    private static DisplayMetrics metrics() {
        return PluginContext.getInstance().getContext().getResources().getDisplayMetrics();
    }
}
