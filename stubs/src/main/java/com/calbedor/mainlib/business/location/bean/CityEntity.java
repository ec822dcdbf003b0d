package com.calbedor.mainlib.business.location.bean;

/** Stand-in for mainlib's city bean of the city picker. */
public class CityEntity {

    private final String mId;
    private final String mName;
    private final String mProvinceId;
    private final String mProvinceName;

    public CityEntity(String id, String name, String provinceId, String provinceName) {
        mId = id;
        mName = name;
        mProvinceId = provinceId;
        mProvinceName = provinceName;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getNameShow() {
        return mName;
    }

    public String getFirstLetter() {
        return "";
    }

    public String getProvinceId() {
        return mProvinceId;
    }

    public String getProvinceName() {
        return mProvinceName;
    }

    /** A city of a province ("normal"), as opposed to a province's "all_city" entry. */
    public String getType() {
        return "normal";
    }
}
