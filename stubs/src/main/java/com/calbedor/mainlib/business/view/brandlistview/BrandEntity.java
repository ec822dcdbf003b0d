package com.calbedor.mainlib.business.view.brandlistview;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** Replacement for mainlib's brand bean of the brand list: the brand's id, name and logo, its index letter group's label, and the extra rows' title and link. It travels in intents as a Parcelable. */
public class BrandEntity implements Serializable, Parcelable {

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

    public BrandEntity() {
    }

    protected BrandEntity(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mIcon = in.readString();
        mUrl = in.readString();
        mTitle = in.readString();
        mLabel = in.readString();
        mLast = in.readInt() != 0;
        mChecked = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mIcon);
        dest.writeString(mUrl);
        dest.writeString(mTitle);
        dest.writeString(mLabel);
        dest.writeInt(mLast ? 1 : 0);
        dest.writeInt(mChecked ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BrandEntity> CREATOR = new Creator<BrandEntity>() {
        @Override
        public BrandEntity createFromParcel(Parcel in) {
            return new BrandEntity(in);
        }

        @Override
        public BrandEntity[] newArray(int size) {
            return new BrandEntity[size];
        }
    };
}
