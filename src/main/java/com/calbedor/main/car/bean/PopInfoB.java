/*
 * Plain holder for a second pop-up variant, with string fields for eid, mid title, reduction price
 * and button text, each behind a getter and setter.
 */
package com.calbedor.main.car.bean;

public class PopInfoB {
    private String eid;
    private String midtitle;
    private String reduceprice;
    private String buttontext;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getMidtitle() {
        return midtitle;
    }

    public void setMidtitle(String midtitle) {
        this.midtitle = midtitle;
    }

    public String getReduceprice() {
        return reduceprice;
    }

    public void setReduceprice(String reduceprice) {
        this.reduceprice = reduceprice;
    }

    public String getButtontext() {
        return buttontext;
    }

    public void setButtontext(String buttontext) {
        this.buttontext = buttontext;
    }
}
