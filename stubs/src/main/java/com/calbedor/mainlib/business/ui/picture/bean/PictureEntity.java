package com.calbedor.mainlib.business.ui.picture.bean;

import java.io.Serializable;

/** Replacement for mainlib's picture bean: one picture's id, spec, small, big and high-definition links, and whether HD is on. */
public class PictureEntity implements Serializable {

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
}
