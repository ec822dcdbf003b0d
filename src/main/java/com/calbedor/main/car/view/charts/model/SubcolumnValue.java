package com.calbedor.main.car.view.charts.model;

import java.util.List;

/**
 * One bar of a column: its value, its label, a vertical gradient (start at the top, end at the
 * bottom; the darken colours while touched) and the anchors marked on it.
 */
public class SubcolumnValue {

    private float mValue;
    private String mLabel;
    private int mStartColor;
    private int mEndColor;
    private int mDarkenStartColor;
    private int mDarkenEndColor;
    private List<AnchorBean> mAnchorBeans;

    public float getValue() {
        return mValue;
    }

    public SubcolumnValue setValue(float value) {
        mValue = value;
        return this;
    }

    public String getLabels() {
        return mLabel;
    }

    public SubcolumnValue setLabel(String label) {
        mLabel = label;
        return this;
    }

    public int getStartColor() {
        return mStartColor;
    }

    public void setStartColor(int color) {
        mStartColor = color;
    }

    public int getEndColor() {
        return mEndColor;
    }

    public void setEndColor(int color) {
        mEndColor = color;
    }

    public int getDarkenStartColor() {
        return mDarkenStartColor;
    }

    public void setDarkenStartColor(int color) {
        mDarkenStartColor = color;
    }

    public int getDarkenEndColor() {
        return mDarkenEndColor;
    }

    public void setDarkenEndColor(int color) {
        mDarkenEndColor = color;
    }

    public List<AnchorBean> getAnchorBeans() {
        return mAnchorBeans;
    }

    public void setAnchorBeans(List<AnchorBean> anchorBeans) {
        mAnchorBeans = anchorBeans;
    }
}
