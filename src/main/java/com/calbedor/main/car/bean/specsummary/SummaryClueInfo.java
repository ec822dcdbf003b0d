/*
 * Wraps a SpecClueInfo together with a series list and the lineincrementaccurate code, storing
 * each value as given.
 */
package com.calbedor.main.car.bean.specsummary;

import java.io.Serializable;

public class SummaryClueInfo implements Serializable {

    /**
     * Here serieslist is a plain String, while SpecClueInfo keeps its serieslist as a list of
     * beans.
     */
    private String serieslist;
    private SpecClueInfo specClueInfo;
    private int lineincrementaccurate;

    public String getSerieslist() {
        return serieslist;
    }

    public void setSerieslist(String serieslist) {
        this.serieslist = serieslist;
    }

    public SpecClueInfo getSpecClueInfo() {
        return specClueInfo;
    }

    public void setSpecClueInfo(SpecClueInfo specClueInfo) {
        this.specClueInfo = specClueInfo;
    }

    public int getLineincrementaccurate() {
        return lineincrementaccurate;
    }

    public void setLineincrementaccurate(int lineincrementaccurate) {
        this.lineincrementaccurate = lineincrementaccurate;
    }
}
