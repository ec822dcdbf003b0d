/*
 * Holds a spec's inquiry-price data: an int spec id, two price texts, a main title and url, a loan
 * title and url, and an int type. All of it is set and read through plain accessors with no
 * checks.
 */
package com.calbedor.main.car.bean;

/** Bean of the car module: SpecInquiryPriceBean, written from the fields its callers read and set. */
public class SpecInquiryPriceBean {
    private String copa;
    /**
     * loantitle and loanurl form a second title-and-link pair beside title and url. Each field is
     * set on its own, so one can be null while its partner is not.
     */
    private String loantitle;
    private String loanurl;
    private String minprice;
    private String price;
    private int specid;
    private String title;
    /**
     * An int type that defaults to 0 until setType runs.
     */
    private int type;
    private String url;

    public String getCopa() {
        return copa;
    }

    public void setCopa(String copa) {
        this.copa = copa;
    }

    public String getLoantitle() {
        return loantitle;
    }

    public void setLoantitle(String loantitle) {
        this.loantitle = loantitle;
    }

    public String getLoanurl() {
        return loanurl;
    }

    public void setLoanurl(String loanurl) {
        this.loanurl = loanurl;
    }

    public String getMinprice() {
        return minprice;
    }

    public void setMinprice(String minprice) {
        this.minprice = minprice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getSpecid() {
        return specid;
    }

    public void setSpecid(int specid) {
        this.specid = specid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
