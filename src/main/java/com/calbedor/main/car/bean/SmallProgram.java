package com.calbedor.main.car.bean;

/** Bean of the car module: SmallProgram, written from the fields its callers read and set. */
public class SmallProgram {
    private String btnimage;
    private String btntext;
    private int typeid;
    private String url;

    public String getBtnimage() {
        return btnimage;
    }

    public void setBtnimage(String btnimage) {
        this.btnimage = btnimage;
    }

    public String getBtntext() {
        return btntext;
    }

    public void setBtntext(String btntext) {
        this.btntext = btntext;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
