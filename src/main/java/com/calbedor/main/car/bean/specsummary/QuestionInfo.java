package com.calbedor.main.car.bean.specsummary;

/** Bean of the car module: QuestionInfo, written from the fields its callers read and set. */
public class QuestionInfo {
    private String icon;
    private String linkurl;
    private String title;
    private int type;

    public String getIcon() {
        return icon;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
