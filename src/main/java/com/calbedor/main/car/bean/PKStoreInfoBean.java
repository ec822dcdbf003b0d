/*
 * Groups a titled list of PKStoreInfoItem rows with one button's title and link, all held by
 * reference and returned unchanged.
 */
package com.calbedor.main.car.bean;

import java.util.List;

/** Bean of the car module: PKStoreInfoBean, written from the fields its callers read and set. */
public class PKStoreInfoBean {
    private String btnlinkurl;
    private String btntitle;
    /**
     * Null until setList runs; getList hands back the same list object, so changes made through it
     * alter this bean's contents.
     */
    private List<PKStoreInfoItem> list;
    private String title;

    public String getBtnlinkurl() {
        return btnlinkurl;
    }

    public void setBtnlinkurl(String btnlinkurl) {
        this.btnlinkurl = btnlinkurl;
    }

    public String getBtntitle() {
        return btntitle;
    }

    public void setBtntitle(String btntitle) {
        this.btntitle = btntitle;
    }

    public List<PKStoreInfoItem> getList() {
        return list;
    }

    public void setList(List<PKStoreInfoItem> list) {
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
