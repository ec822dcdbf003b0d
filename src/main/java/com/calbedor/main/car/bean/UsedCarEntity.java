/*
 * Exposes one used-car listing: picture, label, link, mileage, price, series and spec ids and
 * names, source and tip.
 */
package com.calbedor.main.car.bean;

/** Bean of the car module: UsedCarEntity, written from the fields its callers read and set. */
public class UsedCarEntity {
    /**
     * Every field has only a getter, so nothing in this class assigns them, and they stay null or
     * 0 unless they are filled by reflection.
     */
    private String carsource;
    private String imgurl;
    private String label;
    private String linkurl;
    /**
     * Mileage and price are text and are passed out unchanged.
     */
    private String miles;
    private String price;
    private int seriesid;
    private String seriesname;
    private int specid;
    private String specname;
    private String tip;

    public String getCarsource() {
        return carsource;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getLabel() {
        return label;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public String getMiles() {
        return miles;
    }

    public String getPrice() {
        return price;
    }

    public int getSeriesid() {
        return seriesid;
    }

    public String getSeriesname() {
        return seriesname;
    }

    public int getSpecid() {
        return specid;
    }

    public String getSpecname() {
        return specname;
    }

    public String getTip() {
        return tip;
    }
}
