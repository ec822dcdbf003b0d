/*
 * Carries three VR link strings and can be passed between Android components as a Parcelable or
 * stored through Java serialization. writeToParcel writes liteurl, showurl and schemashowurl, and
 * CREATOR reads them back in the same order into a new instance.
 */
package com.calbedor.main.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * @describe 车系VR配置数据
 */
public class VRExtendInfo implements Parcelable,Serializable {

    public String liteurl;
    public String showurl; // 新的跳转地址
    public String schemashowurl;

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match createFromParcel; swapping writes would put each URL into the
        // wrong field when the parcel is read.
        dest.writeString(this.liteurl);
        dest.writeString(this.showurl);
        dest.writeString(this.schemashowurl);
    }

    public static final Parcelable.Creator<VRExtendInfo> CREATOR = new Parcelable.Creator<VRExtendInfo>() {
        @Override
        public VRExtendInfo createFromParcel(Parcel in) {
            VRExtendInfo vrInfo = new VRExtendInfo();
            vrInfo.liteurl = in.readString();
            vrInfo.showurl = in.readString();
            vrInfo.schemashowurl = in.readString();
            return vrInfo;
        }

        @Override
        public VRExtendInfo[] newArray(int size) {
            return new VRExtendInfo[size];
        }
    };
}
