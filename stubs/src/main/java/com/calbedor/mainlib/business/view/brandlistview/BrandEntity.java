package com.calbedor.mainlib.business.view.brandlistview;

import java.io.Serializable;

/** Replacement for mainlib's brand bean of the brand list: the brand's id, name and logo, its index letter group's label, and the extra rows' title and link. */
public class BrandEntity implements Serializable {

    private String mId;
    private String mName;
    private String mIcon;
    private String mUrl;
    private String mTitle;
    private String mLabel;
    private boolean mLast;
    private boolean mChecked;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public boolean isLast() {
        return mLast;
    }

    public void setLast(boolean last) {
        mLast = last;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }
}
