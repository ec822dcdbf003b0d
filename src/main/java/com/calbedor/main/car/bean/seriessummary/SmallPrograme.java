package com.calbedor.main.car.bean.seriessummary;

/** Bean of the car module: SmallPrograme, written from the fields its callers read and set. */
public class SmallPrograme {
    private String btntext;
    private String scheme;
    private String serieslogo;
    private String seriesname;
    private String text;
    private int typeid;

    public String getBtntext() {
        return btntext;
    }

    public String getScheme() {
        return scheme;
    }

    public String getSerieslogo() {
        return serieslogo;
    }

    public String getSeriesname() {
        return seriesname;
    }

    public String getText() {
        return text;
    }

    public int getTypeid() {
        return typeid;
    }
}
