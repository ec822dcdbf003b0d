package com.calbedor.main.car.bean.seriessummary;

/** Bean of the car module: GoldLineBean, written from the fields its callers read and set. */
public class GoldLineBean {
    private String buttontitle;
    private String colortext;
    private String scheme;
    private String seriesid;
    private String specid;
    private String title;

    public String getButtontitle() {
        return buttontitle;
    }

    public String getColortext() {
        return colortext;
    }

    public String getScheme() {
        return scheme;
    }

    public String getSeriesid() {
        return seriesid;
    }

    public String getSpecid() {
        return specid;
    }

    public String getTitle() {
        return title;
    }
}
