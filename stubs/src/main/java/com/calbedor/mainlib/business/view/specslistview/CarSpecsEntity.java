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
    private String mDescription;
    private String mStructure;
    private String mParamIsShow;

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

    /** The spec's short description, body structure and whether its parameters show ("true"/"false"), as the picker passes them on. */
    public void setDescription(String description) {
        mDescription = description;
    }

    public void setStructure(String structure) {
        mStructure = structure;
    }

    public void setParamIsShow(String paramIsShow) {
        mParamIsShow = paramIsShow;
    }
}
