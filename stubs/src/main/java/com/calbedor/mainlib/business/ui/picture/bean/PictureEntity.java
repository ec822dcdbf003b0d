package com.calbedor.mainlib.business.ui.picture.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** Replacement for mainlib's picture bean: one picture's id, spec, small, big and high-definition links, and whether HD is on. It travels in intents as a Parcelable. */
public class PictureEntity implements Serializable, Parcelable {

    private int mId;
    private int mSpecId;
    private String mSmallImageUrl;
    private String mBigImageUrl;
    private String mHighPic;
    private boolean mEnableHD;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getSpecId() {
        return mSpecId;
    }

    public void setSpecId(int specId) {
        mSpecId = specId;
    }

    public String getSmallImageUrl() {
        return mSmallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        mSmallImageUrl = smallImageUrl;
    }

    public String getBigImageUrl() {
        return mBigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        mBigImageUrl = bigImageUrl;
    }

    public String getHighPic() {
        return mHighPic;
    }

    public void setHighPic(String highPic) {
        mHighPic = highPic;
    }

    public boolean isEnableHD() {
        return mEnableHD;
    }

    public void setEnableHD(boolean enableHD) {
        mEnableHD = enableHD;
    }

    public PictureEntity() {
    }

    protected PictureEntity(Parcel in) {
        mId = in.readInt();
        mSpecId = in.readInt();
        mSmallImageUrl = in.readString();
        mBigImageUrl = in.readString();
        mHighPic = in.readString();
        mEnableHD = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeInt(mSpecId);
        dest.writeString(mSmallImageUrl);
        dest.writeString(mBigImageUrl);
        dest.writeString(mHighPic);
        dest.writeInt(mEnableHD ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PictureEntity> CREATOR = new Creator<PictureEntity>() {
        @Override
        public PictureEntity createFromParcel(Parcel in) {
            return new PictureEntity(in);
        }

        @Override
        public PictureEntity[] newArray(int size) {
            return new PictureEntity[size];
        }
    };
}
