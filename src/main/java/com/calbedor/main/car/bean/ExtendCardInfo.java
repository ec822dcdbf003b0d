/*
 * Describes an extension card: title, logo, button title, link URL, id, type id, submit type and
 * copa, each with a getter and a setter. Four more Strings, clickaction, extvalue, realdeliverpage
 * and showaction, have getters only, so within this class they stay null unless set outside these
 * methods.
 */
package com.calbedor.main.car.bean;

/** Bean of the car module: ExtendCardInfo, written from the fields its callers read and set. */
public class ExtendCardInfo {
    private String btntitle;
    private String copa;
    private int id;
    private String linkurl;
    private String logo;
    /**
     * submittype and typeid are ints that read 0 when unset; this class defines no meaning for
     * their values.
     */
    private int submittype;
    private String title;
    private int typeid;
    /**
     * This field and the three after it have no setters here, so any value must come from outside
     * these methods.
     */
    private String clickaction;
    private String extvalue;
    private String realdeliverpage;
    private String showaction;

    public String getBtntitle() {
        return btntitle;
    }

    public void setBtntitle(String btntitle) {
        this.btntitle = btntitle;
    }

    public String getCopa() {
        return copa;
    }

    public void setCopa(String copa) {
        this.copa = copa;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getSubmittype() {
        return submittype;
    }

    public void setSubmittype(int submittype) {
        this.submittype = submittype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getClickaction() {
        return clickaction;
    }

    public String getExtvalue() {
        return extvalue;
    }

    public String getRealdeliverpage() {
        return realdeliverpage;
    }

    public String getShowaction() {
        return showaction;
    }
}
