package com.calbedor.main.car.bean.specsummary;

/** Bean of the car module: SpecParamsConfig, written from the fields its callers read and set. */
public class SpecParamsConfig {
    private String iconurl;
    private String linkurl;
    private String name;

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
