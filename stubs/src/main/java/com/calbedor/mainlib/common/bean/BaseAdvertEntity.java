package com.calbedor.mainlib.common.bean;

import java.io.Serializable;

/** Replacement for mainlib's base ad bean: the ad's type, which picks its layout. */
public class BaseAdvertEntity implements Serializable {

    private int mAdvertType;

    public int getAdvertType() {
        return mAdvertType;
    }

    public void setAdvertType(int advertType) {
        mAdvertType = advertType;
    }
}
