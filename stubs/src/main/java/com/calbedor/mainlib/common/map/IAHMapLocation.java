package com.calbedor.mainlib.common.map;

/** Stand-in for mainlib's map location client. */
public interface IAHMapLocation {

    void initLocation(ILocationOKListener listener);

    void setHightAccuracyMode(boolean hightAccuracy);

    void locationRequest();

    void locationStop();

    void locationRelease();
}
