/*
 * A process-wide singleton that posts click events. It builds a parameter set of userid, enfrom,
 * copa, seriesid and specid, or passes a caller-built UmsParams through unchanged. Unlike the
 * exposure path, it does not skip empty enfrom or copa values.
 */
package com.calbedor.main.car.stats;

import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;

/**
 * 点击统计
 */
public class StatsClickImpl extends IStatsPV {

    private static volatile StatsClickImpl mInstance;

    private StatsClickImpl() {

    }

    /**
     * Double-checked locking. The volatile field ensures other threads see a fully built instance,
     * and the lock is taken on StatsAEImpl.class.
     */
    public static StatsClickImpl getInstance() {
        if (mInstance == null) {
            synchronized (StatsAEImpl.class) {
                if (mInstance == null) {
                    mInstance = new StatsClickImpl();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void recordClick(String pushName, String enfrom, String copa, String seriesid) {
        // The four-argument form sends an empty specid rather than leaving the key out.
        recordClick(pushName, buildClickDefaultPVParams(enfrom, copa, seriesid, ""));
    }

    public void recordClick(String pushName, String enfrom, String copa, String seriesid, String specid) {
        recordClick(pushName, buildClickDefaultPVParams(enfrom, copa, seriesid, specid));
    }

    @Override
    public void recordClick(String pushName, UmsParams params) {
        UmsAnalytics.postEventWithParams(pushName, params);
    }

    private CarUmsParam buildClickDefaultPVParams(String enfrom, String copa, String seriesid, String specid) {
        CarUmsParam umsParam = new CarUmsParam();

        // String.valueOf turns whatever getUserId returns into text, so a missing user shows as
        // that value's text form, not as an absent key.
        umsParam.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        umsParam.put("enfrom", enfrom, 2);
        umsParam.put("copa", copa, 3);
        umsParam.put("seriesid", seriesid, 4);
        umsParam.put("specid", specid, 5);

        return umsParam;
    }

}
