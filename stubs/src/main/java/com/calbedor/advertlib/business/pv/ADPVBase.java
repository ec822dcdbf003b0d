package com.calbedor.advertlib.business.pv;

import android.util.Log;

/**
 * Stand-in for the ad library's exposure (ad page view) tracker: keeps the ad, whether its UI is
 * visible and whether a page view is running; an exposure is logged, nothing is sent.
 */
public class ADPVBase {

    protected final String mTag;
    protected Object mData;
    private boolean mUIVisible = true;
    private boolean mInPV;

    public ADPVBase(String tag) {
        mTag = tag;
    }

    public void initPVData(Object data) {
        mData = data;
    }

    public void setUIVisibleZ(boolean visible) {
        mUIVisible = visible;
    }

    public boolean isUIVisible() {
        return mUIVisible;
    }

    public boolean isUIVisibleZ() {
        return mUIVisible;
    }

    public void beginCurrentPV() {
        mInPV = true;
    }

    public void endCurrentPV() {
        mInPV = false;
    }

    protected void expose(Object ad) {
        if (mInPV && mUIVisible && ad != null) {
            Log.i("ADPV", mTag + " exposure " + ad);
        }
    }
}
