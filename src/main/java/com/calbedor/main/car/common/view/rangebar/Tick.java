/*
 * Holds one tick segment: a start value and a step count, plus a start x and pixel distance that
 * are filled in later through setters, not by the constructor. Parcelable writes startValue,
 * contantsNum, startX and distance in that order, and createFromParcel must read them back in the
 * same order. Java evaluates constructor arguments left to right, so the first readInt becomes
 * startValue and the second contantsNum; changing either method's order alone would mix fields up.
 */
package com.calbedor.main.car.common.view.rangebar;

import android.os.Parcel;
import android.os.Parcelable;

public class Tick implements Parcelable {


    private int startValue;// 刻度
    private int contantsNum;// 间隔
    private float startX;// 起始点X坐标
    private float distance;// X坐标距离

    public Tick(int startValue, int contantsNum) {
        this.startValue = startValue;
        this.contantsNum = contantsNum;
    }

    public int getStartValue() {
        return startValue;
    }

    public int getContantsNum() {
        return contantsNum;
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so the flags are 0.
        return 0;
    }

    public float getStartX() {
        return startX;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.startValue);
        dest.writeInt(this.contantsNum);
        dest.writeFloat(this.startX);
        dest.writeFloat(this.distance);
    }

    public static final Parcelable.Creator<Tick> CREATOR = new Parcelable.Creator<Tick>() {
        @Override
        public Tick createFromParcel(Parcel source) {
            Tick tick = new Tick(source.readInt(), source.readInt());
            tick.setStartX(source.readFloat());
            tick.setDistance(source.readFloat());
            return tick;
        }

        @Override
        public Tick[] newArray(int size) {
            return new Tick[size];
        }
    };

    @Override
    public String toString() {
        return "Graduated [startValue=" + startValue + ", contantsNum=" + contantsNum + ", startX=" + startX + ", distance=" + distance + "]";
    }
}
