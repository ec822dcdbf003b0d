/*
 * Measures a stay with one shared static start time: initTime records it, and pvTouchStatus
 * reports the elapsed milliseconds with series, spec and source ids as an analytics event.
 */
package com.calbedor.main.car.common.wrapper;

import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;

/**
 * VR的PV点
 */

public class VrPvUtils {
    private static long mStartTime;


    public static void initTime() {
        mStartTime = System.currentTimeMillis();
    }

    /**
     * VR的PV点，上报从initTime开始经过的时长
     */
    public static void pvTouchStatus(int seriesid, int specid, int sourceid) {
        // Without a prior initTime the start is 0, so times is the current epoch millis.
        long endTime = System.currentTimeMillis() - mStartTime;
        CarUmsParam carUmsParam = new CarUmsParam();
        carUmsParam.put("seriesid", String.valueOf(seriesid), 1);
        carUmsParam.put("specid", String.valueOf(specid), 2);
        carUmsParam.put("sourceid", String.valueOf(sourceid), 3);
        carUmsParam.put("times", String.valueOf(endTime), 4);

        UmsAnalytics.postEventWithParamsStatus("car_vr_details", carUmsParam);
    }
}
