/*
 * Carries the settings for a clue dialog on a spec page: the spec and series it belongs to, button
 * and tip texts, bottom lines, and a per-series list of SerieslistBean entries. totalpopnum and y
 * are overall values, while each SerieslistBean holds popnum and x for one series id. Like the
 * other beans, it only stores values and returns them as given.
 */
package com.calbedor.main.car.bean.specsummary;

import java.io.Serializable;
import java.util.List;

public class SpecClueInfo implements Serializable {

    private int totalpopnum;
    /** The most series a clue dialog is shown for. */
    private int y;
    private String eid;
    private String siteid;
    private String btntitle;
    private String btnsubtitle;
    private String tipinfo;
    /**
     * Each entry is keyed by its own seriesid, so one clue object can hold per-series values for
     * several series. A null list is returned as null.
     */
    private List<SerieslistBean> serieslist;
    /**
     * bottominfo is a list of plain strings, and getBottominfo returns the stored list itself, not
     * a copy.
     */
    private List<String> bottominfo;
    private String seriesname;
    private String specname;
    private int brandid;
    private int seriesid;

    public String getSeriesname() {
        return seriesname;
    }

    public void setSeriesname(String seriesname) {
        this.seriesname = seriesname;
    }

    public String getSpecname() {
        return specname;
    }

    public void setSpecname(String specname) {
        this.specname = specname;
    }

    public int getY() {
        return y;
    }

    public int getTotalpopnum() {
        return totalpopnum;
    }

    public void setTotalpopnum(int totalpopnum) {
        this.totalpopnum = totalpopnum;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public String getBtntitle() {
        return btntitle;
    }

    public void setBtntitle(String btntitle) {
        this.btntitle = btntitle;
    }

    public String getBtnsubtitle() {
        return btnsubtitle;
    }

    public void setBtnsubtitle(String btnsubtitle) {
        this.btnsubtitle = btnsubtitle;
    }

    public String getTipinfo() {
        return tipinfo;
    }

    public void setTipinfo(String tipinfo) {
        this.tipinfo = tipinfo;
    }

    public List<SerieslistBean> getSerieslist() {
        return serieslist;
    }

    public void setSerieslist(List<SerieslistBean> serieslist) {
        this.serieslist = serieslist;
    }

    public List<String> getBottominfo() {
        return bottominfo;
    }

    public void setBottominfo(List<String> bottominfo) {
        this.bottominfo = bottominfo;
    }

    public int getBrandid() {
        return brandid;
    }

    public void setBrandid(int brandid) {
        this.brandid = brandid;
    }

    public int getSeriesid() {
        return seriesid;
    }

    public void setSeriesid(int seriesid) {
        this.seriesid = seriesid;
    }

    public int getSpecid() {
        return specid;
    }

    public void setSpecid(int specid) {
        this.specid = specid;
    }

    /**
     * specid is declared after the accessors; field order does not matter to Java, so getSpecid
     * and setSpecid work with it as usual.
     */
    private int specid;

    /**
     * The nested bean is static, so it can be built without an outer SpecClueInfo, for example by
     * a deserializer. Unlike its outer class, it does not declare Serializable.
     */
    public static class SerieslistBean {

        private int seriesid;
        private int popnum;
        /** The most times the dialog is shown for this series. */
        private int x;

        public int getX() {
            return x;
        }

        public int getSeriesid() {
            return seriesid;
        }

        public void setSeriesid(int seriesid) {
            this.seriesid = seriesid;
        }

        public int getPopnum() {
            return popnum;
        }

        public void setPopnum(int popnum) {
            this.popnum = popnum;
        }
    }
}
