/*
 * Holds the per-tracker state that the exposure and click recorders share: a re-armable visibility
 * flag, the enfrom and copa values, a source type that selects extra parameters, and an extension
 * map. The four record methods are package-private no-ops here, and StatsAEImpl and StatsClickImpl
 * override them as public.
 */
package com.calbedor.main.car.stats;

import com.calbedor.mainlib.business.analysis.UmsParams;

import java.util.Map;

public abstract class IStatsPV {
    //UI是否可见
    private boolean isUIVisibleZ = true;

    private String mEnfrom;
    private String mCopa;
    //用来决定是外部获取还是本地获取enfrom，copa
    private int mFromType;
    private Map<String, String> extendParams;

    public enum ViewEnum {
        LIST, VIEW, CARD
    }

    void recordShow() {}

    void recordShow(String pushName) {}

    void recordClick(String pushName, String enfrom, String copa, String seriesid) {}

    void recordClick(String pushName, UmsParams params) {}

    public boolean isUIVisibleZ() {
        return isUIVisibleZ;
    }

    public void setUIVisibleZ(boolean UIVisibleZ) {
        this.isUIVisibleZ = UIVisibleZ;
    }

    public String getEnfrom() {
        return mEnfrom;
    }

    public void setEnfrom(String enfrom) {
        this.mEnfrom = enfrom;
    }

    public String getCopa() {
        return mCopa;
    }

    public void setCopa(String copa) {
        this.mCopa = copa;
    }

    public int getFromType() {
        return mFromType;
    }

    public void setFromType(int fromType) {
        this.mFromType = fromType;
    }

    public Map<String, String> getExtendParams() {
        return extendParams;
    }

    public void setExtendParams(Map<String, String> extendParams) {
        this.extendParams = extendParams;
    }
}
