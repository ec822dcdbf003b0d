/*
 * A value holder for one bar segment: a start value and a second count fixed at construction, and
 * an x start and distance filled in later through setters. It is Parcelable, writing all four
 * fields in a fixed order that the creator reads back in the same order.
 */
package com.miravex.autohome.common.view.rangebar;

import android.os.Parcel;
import android.os.Parcelable;

public class Tick implements Parcelable {

    private int startValue;
    private int contantsNum;
    /**
     * Both stay 0 until their setters run.
     */
    private float startX;
    private float distance;

    public Tick(int startValue, int contantsNum) {
        super();
        this.startValue = startValue;
        this.contantsNum = contantsNum;
    }


    public int getStartValue() {
        return startValue;
    }

    public int getContantsNum() {
        return contantsNum;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public float getStartX() {

        return startX;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order int, int, float, float must match the reads in createFromParcel, or fields are
        // swapped.
        dest.writeInt(startValue);
        dest.writeInt(contantsNum);
        dest.writeFloat(startX);
        dest.writeFloat(distance);
    }

    public static final Parcelable.Creator<Tick> CREATOR = new Parcelable.Creator<Tick>() {
        @Override
        public Tick createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first int read becomes startValue.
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
        // The label text differs from the class name but holds all four fields.
        return "Graduated [startValue=" + startValue + ", contantsNum=" + contantsNum
                + ", startX=" + startX + ", distance=" + distance + "]";
    }

}
