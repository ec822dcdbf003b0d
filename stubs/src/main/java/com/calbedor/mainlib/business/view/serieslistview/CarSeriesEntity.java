package com.calbedor.mainlib.business.view.serieslistview;

import java.io.Serializable;

/** Replacement for mainlib's series bean of the series list: id, name, brand, picture, level and price. */
public class CarSeriesEntity implements Serializable {

    private int mId;
    private String mName;
    private String mBrandId;
    private String mImageUrl;
    private String mLevelName;
    private String mPrice;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getBrandId() {
        return mBrandId;
    }

    public void setBrandId(String brandId) {
        mBrandId = brandId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public String getLevelName() {
        return mLevelName;
    }

    public void setLevelName(String levelName) {
        mLevelName = levelName;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        mPrice = price;
    }
}
