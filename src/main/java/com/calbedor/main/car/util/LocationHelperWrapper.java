/*
 * Reads the user's chosen city and province from LocationHelper and falls back to the current
 * location when nothing was chosen. The id getters treat an empty value or "0" as unset and parse
 * the result through StringHelper.getInt with a fixed default. The name getters treat only an
 * empty value as unset and end with the literal 北京 when both the chosen and the current name are
 * empty.
 */
package com.calbedor.main.car.util;

import android.text.TextUtils;

import com.calbedor.mainlib.common.location.LocationHelper;

public class LocationHelperWrapper {

	public static int getChoseCityId() {
		String currentCityId = LocationHelper.getInstance().getChoseCityId();
		if (TextUtils.isEmpty(currentCityId) || "0".equals(currentCityId)) {
			currentCityId = LocationHelper.getInstance().getCurrentCityId();
		}
		// If neither the chosen nor the current id can be read as a number, the default 110100 is
		// returned.
		return StringHelper.getInt(currentCityId, 110100);
	}

	public static String getChoseCityName() {
		String currentCity = LocationHelper.getInstance().getChoseCityName();
		if (TextUtils.isEmpty(currentCity)) {
			currentCity = LocationHelper.getInstance().getCurrentCityName();
			if (TextUtils.isEmpty(currentCity)) {
				currentCity = "北京";

			}

		}
		return currentCity;
	}

	public static int getChoseProvinceId() {
		String provinceId = LocationHelper.getInstance().getChoseProvinceId();
		if (TextUtils.isEmpty(provinceId) || "0".equals(provinceId))
			provinceId = LocationHelper.getInstance().getCurrentProvinceId(false);
		return StringHelper.getInt(provinceId, 110000);
	}

	public static String getChoseProvinceName() {
		String currentProvinceName = LocationHelper.getInstance().getChoseProvinceName();
		if (TextUtils.isEmpty(currentProvinceName)) {
			currentProvinceName = LocationHelper.getInstance().getCurrentProvinceName();
			if (TextUtils.isEmpty(currentProvinceName)) {
				currentProvinceName = "北京";

			}

		}
		return currentProvinceName;
	}
}
