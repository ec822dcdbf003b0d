/*
 * Exposes one same-level car suggestion's series, spec, price text, image, and button title and
 * link through getters only.
 */
package com.calbedor.main.car.bean;

/** Bean of the car module: SameLevelCarBean, written from the fields its callers read and set. */
public class SameLevelCarBean {
    /**
     * With no setters or constructor here, an instance built with plain new returns null from
     * every getter.
     */
    private String btnlinkurl;
    private String btntitle;
    private String image;
    private String priceinfo;
    private String seriesid;
    private String seriesname;
    private String specid;

    public String getBtnlinkurl() {
        return btnlinkurl;
    }

    public String getBtntitle() {
        return btntitle;
    }

    public String getImage() {
        return image;
    }

    public String getPriceinfo() {
        return priceinfo;
    }

    public String getSeriesid() {
        return seriesid;
    }

    public String getSeriesname() {
        return seriesname;
    }

    public String getSpecid() {
        return specid;
    }
}
