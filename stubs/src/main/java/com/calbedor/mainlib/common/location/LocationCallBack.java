package com.calbedor.mainlib.common.location;

/** Stand-in for mainlib's city-sync callback. */
public interface LocationCallBack {

    void onCallback(String cityId, String cityName, String provinceId, String provinceName);
}
