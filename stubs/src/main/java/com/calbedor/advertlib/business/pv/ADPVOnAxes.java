package com.calbedor.advertlib.business.pv;

/** Stand-in for the ad library's tracker of an ad in a scrolled page: exposed while on screen. */
public class ADPVOnAxes extends ADPVBase {

    private int mAxesVisibleTop = -1;
    private int mAxesVisibleBottom = -1;
    private int mAdvertAreaHeight = -1;

    public ADPVOnAxes(String tag) {
        super(tag);
    }

    public void setAxesVisibleTop(int top) {
        mAxesVisibleTop = top;
    }

    public void setAxesVisibleBottom(int bottom) {
        mAxesVisibleBottom = bottom;
    }

    public void setAdvertAreaHeight(int height) {
        mAdvertAreaHeight = height;
    }

    public boolean isStableAxesVisibleTop() {
        return mAxesVisibleTop >= 0;
    }

    public boolean isStableAxesVisibleBottom() {
        return mAxesVisibleBottom >= 0;
    }

    public boolean isStableAdvertAreaHeight() {
        return mAdvertAreaHeight >= 0;
    }

    public void forceBeginPV() {
        beginCurrentPV();
    }

    public void forceEndPV() {
        endCurrentPV();
    }

    /** The ad's top is at {@code y}: exposed when it lies between the visible top and bottom. */
    public void pv(int y) {
        if (y >= mAxesVisibleTop && (mAxesVisibleBottom < 0 || y <= mAxesVisibleBottom)) {
            expose(mData);
        }
    }
}
