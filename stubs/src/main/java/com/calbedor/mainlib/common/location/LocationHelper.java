package com.calbedor.mainlib.common.location;

import android.location.Location;

import com.calbedor.location.model.AHLocation;
import com.calbedor.mainlib.core.AHBaseApplication;

/**
 * Stand-in for mainlib's location helper: the current (located) place is the configured fixed
 * location (see {@link AHLocation}); the chosen city starts there and keeps what the user picks
 * while the application runs (a new application starts from the fixed location again).
 */
public class LocationHelper {

    private static LocationHelper sInstance;
    private static Object sApp;

    private String mChoseCityId = AHLocation.cityId();
    private String mChoseCityName = AHLocation.cityName();
    private String mChoseProvinceId = AHLocation.provinceId();
    private String mChoseProvinceName = AHLocation.provinceName();

    public static synchronized LocationHelper getInstance() {
        if (sInstance == null || sApp != AHBaseApplication.getInstance()) {
            sInstance = new LocationHelper();
            sApp = AHBaseApplication.getInstance();
        }
        return sInstance;
    }

    public String getCurrentCityId() {
        return AHLocation.cityId();
    }

    public String getCurrentCityId(boolean orChosen) {
        return getCurrentCityId();
    }

    public String getCurrentCityName() {
        return AHLocation.cityName();
    }

    public String getCurrentProvinceId() {
        return AHLocation.provinceId();
    }

    public String getCurrentProvinceId(boolean orChosen) {
        return getCurrentProvinceId();
    }

    public String getCurrentProvinceName() {
        return AHLocation.provinceName();
    }

    /** No district is known for the fixed location. */
    public String getCurrentDistrictId() {
        return "";
    }

    public String getCurrentLatitude() {
        return String.valueOf(fix().getLatitude());
    }

    public String getCurrentLongitude() {
        return String.valueOf(fix().getLongitude());
    }

    private static Location fix() {
        return AHLocation.fixed().getBdLocation();
    }

    public String getChoseCityId() {
        return mChoseCityId;
    }

    public void setChoseCityId(String cityId) {
        mChoseCityId = cityId;
    }

    public String getChoseCityName() {
        return mChoseCityName;
    }

    public void setChoseCityName(String cityName) {
        mChoseCityName = cityName;
    }

    public String getChoseProvinceId() {
        return mChoseProvinceId;
    }

    public void setChoseProvinceId(String provinceId) {
        mChoseProvinceId = provinceId;
    }

    public String getChoseProvinceName() {
        return mChoseProvinceName;
    }

    public void setChoseProvinceName(String provinceName) {
        mChoseProvinceName = provinceName;
    }

    /** The chosen city, handed to the callback at once. */
    public void getSyncCity(LocationCallBack callBack) {
        callBack.onCallback(mChoseCityId, mChoseCityName, mChoseProvinceId, mChoseProvinceName);
    }
}
