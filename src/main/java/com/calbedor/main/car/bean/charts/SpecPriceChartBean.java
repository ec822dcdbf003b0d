/*
 * Top-level holder that ties the price data together: five display strings sit beside a
 * ColumnlistBean and a PricetrendlistBean. Nothing here builds or checks the nested objects; each
 * is stored and returned by reference, so callers reach the nested data through getColumnlist and
 * getPricetrendlist and must handle null when either was never set.
 */
package com.calbedor.main.car.bean.charts;

public class SpecPriceChartBean {

    private String factorypricetip;
    private String dealerpricetip;
    private String abilipricetip;
    private String abilibtntitle;
    /**
     * Under JavaBeans naming the property is called ownerpricebtnttile, taken from the accessor
     * names; renaming the methods changes that property name.
     */
    private String ownerpricebtnttile;
    private ColumnlistBean columnlist;
    private PricetrendlistBean pricetrendlist;

    public String getFactorypricetip() {
        return factorypricetip;
    }

    public void setFactorypricetip(String factorypricetip) {
        this.factorypricetip = factorypricetip;
    }

    public String getDealerpricetip() {
        return dealerpricetip;
    }

    public void setDealerpricetip(String dealerpricetip) {
        this.dealerpricetip = dealerpricetip;
    }

    public String getAbilipricetip() {
        return abilipricetip;
    }

    public void setAbilipricetip(String abilipricetip) {
        this.abilipricetip = abilipricetip;
    }

    public String getAbilibtntitle() {
        return abilibtntitle;
    }

    public void setAbilibtntitle(String abilibtntitle) {
        this.abilibtntitle = abilibtntitle;
    }

    public String getOwnerpricebtnttile() {
        return ownerpricebtnttile;
    }

    public void setOwnerpricebtnttile(String ownerpricebtnttile) {
        this.ownerpricebtnttile = ownerpricebtnttile;
    }

    public ColumnlistBean getColumnlist() {
        return columnlist;
    }

    public void setColumnlist(ColumnlistBean columnlist) {
        this.columnlist = columnlist;
    }

    public PricetrendlistBean getPricetrendlist() {
        return pricetrendlist;
    }

    public void setPricetrendlist(PricetrendlistBean pricetrendlist) {
        this.pricetrendlist = pricetrendlist;
    }
}
