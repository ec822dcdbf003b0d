/*
 * Holds an icon, a bottom icon, a link url, a title and an int type id for one entry, each stored
 * exactly as its setter receives it.
 */
package com.calbedor.main.car.bean;

/** Bean of the car module: TestQuotaInfo, written from the fields its callers read and set. */
public class TestQuotaInfo {
    private String bottomicon;
    private String icon;
    /**
     * The link url is plain text, and no format check is made on it.
     */
    private String linkurl;
    private String title;
    /**
     * An int that defaults to 0 until setTypeid runs.
     */
    private int typeid;

    public void setBottomicon(String bottomicon) {
        this.bottomicon = bottomicon;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }
}
