/*
 * Describes one tab: its title, subtitle, icon, url, int tab type and hint type, position and show
 * flag, all kept as mutable fields. It is Serializable, and all its fields are strings, ints or a
 * boolean, so standard Java serialization can write it whole.
 */
package com.calbedor.main.car.bean;

import java.io.Serializable;

/** Bean of the car module: SpecTabinfoEntity, written from the fields its callers read and set. */
public class SpecTabinfoEntity implements Serializable {
    private String copa;
    private String extend;
    private int hinttype;
    /**
     * Defaults to false, so a tab built without setShow(true) reads as not shown.
     */
    private boolean show;
    /**
     * An int position that defaults to 0, so tabs never given a position all share 0.
     */
    private int position;
    private String tabicon;
    private String tabsubtitle;
    private String tabtitle;
    /**
     * tabtype and hinttype are ints that default to 0, and no particular values are defined for
     * them here.
     */
    private int tabtype;
    private String taburl;

    public String getCopa() {
        return copa;
    }

    public void setCopa(String copa) {
        this.copa = copa;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public int getHinttype() {
        return hinttype;
    }

    public void setHinttype(int hinttype) {
        this.hinttype = hinttype;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTabicon() {
        return tabicon;
    }

    public void setTabicon(String tabicon) {
        this.tabicon = tabicon;
    }

    public void setTabsubtitle(String tabsubtitle) {
        this.tabsubtitle = tabsubtitle;
    }

    public String getTabtitle() {
        return tabtitle;
    }

    public void setTabtitle(String tabtitle) {
        this.tabtitle = tabtitle;
    }

    public int getTabtype() {
        return tabtype;
    }

    public void setTabtype(int tabtype) {
        this.tabtype = tabtype;
    }

    public String getTaburl() {
        return taburl;
    }

    public void setTaburl(String taburl) {
        this.taburl = taburl;
    }
}
