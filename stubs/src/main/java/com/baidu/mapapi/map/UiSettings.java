package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's gesture settings: keeps the switches. */
public class UiSettings {

    private boolean mAllGestures = true;
    private boolean mRotateGestures = true;
    private boolean mZoomGestures = true;

    public void setAllGesturesEnabled(boolean enabled) {
        mAllGestures = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        mRotateGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        mZoomGestures = enabled;
    }
}
