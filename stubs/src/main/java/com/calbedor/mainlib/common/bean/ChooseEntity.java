package com.calbedor.mainlib.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Replacement for mainlib's choice bean: one option of a filter or selector list (its id, string
 * id, name, type, three free parameters and whether it is checked); it travels in intents as a
 * Parcelable.
 */
public class ChooseEntity implements Serializable, Parcelable {

    private int mId;
    private String mSid;
    private String mName;
    private String mType;
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private int mItemViewType;
    private int mNeishiType;
    private boolean mChecked;

    public ChooseEntity() {
    }

    public ChooseEntity(int id, String name) {
        mId = id;
        mName = name;
    }

    public ChooseEntity(String sid, String name) {
        mSid = sid;
        mName = name;
    }

    private ChooseEntity(Parcel in) {
        mId = in.readInt();
        mSid = in.readString();
        mName = in.readString();
        mType = in.readString();
        mParam1 = in.readString();
        mParam2 = in.readString();
        mParam3 = in.readString();
        mItemViewType = in.readInt();
        mNeishiType = in.readInt();
        mChecked = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mSid);
        dest.writeString(mName);
        dest.writeString(mType);
        dest.writeString(mParam1);
        dest.writeString(mParam2);
        dest.writeString(mParam3);
        dest.writeInt(mItemViewType);
        dest.writeInt(mNeishiType);
        dest.writeInt(mChecked ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChooseEntity> CREATOR = new Creator<ChooseEntity>() {
        @Override
        public ChooseEntity createFromParcel(Parcel in) {
            return new ChooseEntity(in);
        }

        @Override
        public ChooseEntity[] newArray(int size) {
            return new ChooseEntity[size];
        }
    };

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getSid() {
        return mSid;
    }

    public void setSid(String sid) {
        mSid = sid;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getParam1() {
        return mParam1;
    }

    public void setParam1(String param1) {
        mParam1 = param1;
    }

    public String getParam2() {
        return mParam2;
    }

    public void setParam2(String param2) {
        mParam2 = param2;
    }

    public String getParam3() {
        return mParam3;
    }

    public void setParam3(String param3) {
        mParam3 = param3;
    }

    public int getItemViewType() {
        return mItemViewType;
    }

    public void setItemViewType(int itemViewType) {
        mItemViewType = itemViewType;
    }

    public int getNeishiType() {
        return mNeishiType;
    }

    public void setNeishiType(int neishiType) {
        mNeishiType = neishiType;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    @Override
    public String toString() {
        return mName;
    }
}
