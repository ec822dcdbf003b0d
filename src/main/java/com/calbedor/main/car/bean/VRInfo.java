package com.calbedor.main.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * @describe 车系VR配置数据
 */
public class VRInfo implements Parcelable,Serializable {
    public int imageId;//前端逻辑来自动生成
    public String vrimage;
    public String vrlinkurl;//旧跳转地址
    public String vrlinkPanoUrl;
    public String linkurl; // 新的跳转地址
    public String type; //liveimage--直播轮播图；initimage--轮播图；model--SUV;特卖特储


    /**
     * CREATOR builds instances with this no-arg constructor before filling the fields.
     */
    public VRInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads imageId, vrimage, vrlinkurl, vrlinkPanoUrl, linkurl and type in this
        // same order. Any change on one side must be mirrored on the other, or later values shift.
        dest.writeInt(this.imageId);
        dest.writeString(this.vrimage);
        dest.writeString(this.vrlinkurl);
        dest.writeString(this.vrlinkPanoUrl);
        dest.writeString(this.linkurl);
        dest.writeString(this.type);
    }

    public static final Parcelable.Creator<VRInfo> CREATOR = new Parcelable.Creator<VRInfo>() {
        @Override
        public VRInfo createFromParcel(Parcel in) {
            VRInfo vrInfo = new VRInfo();
            vrInfo.imageId = in.readInt();
            vrInfo.vrimage = in.readString();
            vrInfo.vrlinkurl = in.readString();
            vrInfo.vrlinkPanoUrl = in.readString();
            vrInfo.linkurl = in.readString();
            vrInfo.type = in.readString();
            return vrInfo;
        }

        @Override
        public VRInfo[] newArray(int size) {
            return new VRInfo[size];
        }
    };
}
