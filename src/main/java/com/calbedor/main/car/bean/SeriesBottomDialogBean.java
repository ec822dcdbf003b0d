/*
 * Carries the content of one bottom dialog for a series: a title, series and spec names, a tag, an
 * image, a button name, sub-name and link, and an int type, all read through getters only.
 */
package com.calbedor.main.car.bean;

/** Bean of the car module: SeriesBottomDialogBean, written from the fields its callers read and set. */
public class SeriesBottomDialogBean {
    private String btnlinkurl;
    private String btnname;
    private String btnsubname;
    private String image;
    private String seriesname;
    private String specname;
    private String tag;
    private String title;
    /**
     * type defaults to 0 and, like the string fields, has no setter or constructor here, so an
     * instance made with new reads 0 and nulls.
     */
    private int type;

    public String getBtnlinkurl() {
        return btnlinkurl;
    }

    public String getBtnname() {
        return btnname;
    }

    public String getBtnsubname() {
        return btnsubname;
    }

    public String getImage() {
        return image;
    }

    public String getSeriesname() {
        return seriesname;
    }

    public String getSpecname() {
        return specname;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
