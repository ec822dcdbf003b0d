package com.calbedor.mainlib.common.bean;

import java.io.Serializable;

/**
 * Replacement for mainlib's choice bean: one option of a filter or selector list (its id, string
 * id, name, type, three free parameters and whether it is checked).
 */
public class ChooseEntity implements Serializable {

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
