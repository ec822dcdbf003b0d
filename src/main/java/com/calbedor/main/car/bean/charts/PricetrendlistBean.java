/*
 * Wraps a list of monthly PriceListBean entries with one overall price, its tip, and two int state
 * values. The state ints have no defined set of values here and default to 0 when unset; the list
 * is stored and returned by reference.
 */
package com.calbedor.main.car.bean.charts;

import java.util.List;

public class PricetrendlistBean {

    private int price;
    private String pricetip;
    private int abilipricestate;
    private int dealerpricestate;
    /**
     * Null until set; entries keep whatever order the caller gave.
     */
    private List<PriceListBean> list;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPricetip() {
        return pricetip;
    }

    public void setPricetip(String pricetip) {
        this.pricetip = pricetip;
    }

    public int getAbilipricestate() {
        return abilipricestate;
    }

    public void setAbilipricestate(int abilipricestate) {
        this.abilipricestate = abilipricestate;
    }

    public int getDealerpricestate() {
        return dealerpricestate;
    }

    public void setDealerpricestate(int dealerpricestate) {
        this.dealerpricestate = dealerpricestate;
    }

    public List<PriceListBean> getList() {
        return list;
    }

    public void setList(List<PriceListBean> list) {
        this.list = list;
    }
}
