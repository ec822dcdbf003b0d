package com.calbedor.mainlib.business.view.specslistview;

import java.io.Serializable;

/** Replacement for mainlib's spec bean of the spec list: id, name, and its series and brand. */
public class CarSpecsEntity implements Serializable {

    private int mId;
    private String mName;
    private String mBrandId;
    private String mSeriesId;
    private String mSeriesName;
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

    public String getSeriesId() {
        return mSeriesId;
    }

    public void setSeriesId(String seriesId) {
        mSeriesId = seriesId;
    }

    public String getSeriesName() {
        return mSeriesName;
    }

    public void setSeriesName(String seriesName) {
        mSeriesName = seriesName;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        mPrice = price;
    }
}
