/*
 * Exposes a car's brand, series and spec ids and names, its picture, price info, reference price
 * and promotion flag, all read through getters only.
 */
package com.calbedor.main.car.bean.inquiry;

/** Bean of the car module: InquiryCarInfo, written from the fields its callers read and set. */
public class InquiryCarInfo {
    /**
     * The ids here are strings, not ints, so callers comparing them with int ids must convert.
     */
    private String brandid;
    private String carimage;
    /**
     * An int that defaults to 0 when no value is filled in.
     */
    private int ispromotion;
    private String priceinfo;
    private String referprice;
    private String seriesid;
    private String seriesname;
    private String specid;
    private String specname;

    public String getBrandid() {
        return brandid;
    }

    public String getCarimage() {
        return carimage;
    }

    public int getIspromotion() {
        return ispromotion;
    }

    public String getPriceinfo() {
        return priceinfo;
    }

    public String getReferprice() {
        return referprice;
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

    public String getSpecname() {
        return specname;
    }
}
