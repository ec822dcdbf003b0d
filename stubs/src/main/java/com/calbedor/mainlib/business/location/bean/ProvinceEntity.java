package com.calbedor.mainlib.business.location.bean;

import java.util.List;

/** Stand-in for mainlib's province bean: a province and its cities. */
public class ProvinceEntity {

    private final String mId;
    private final String mName;
    private final List<CityEntity> mCityList;

    public ProvinceEntity(String id, String name, List<CityEntity> cityList) {
        mId = id;
        mName = name;
        mCityList = cityList;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public List<CityEntity> getCityList() {
        return mCityList;
    }
}
