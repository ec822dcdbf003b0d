/*
 * Holds the base details of one car spec for display: the brand, series and spec ids and names,
 * the price texts, the sale and level codes, a picture count and a few flags. There is no logic
 * here; each getter returns its field and each setter stores its argument unchanged. The class
 * implements Serializable, so whole instances can be written out and read back with the standard
 * Java mechanism.
 */
package com.calbedor.main.car.bean.specsummary;

import java.io.Serializable;

public class SpecBaseInfo implements Serializable {
    private String logo;
    private int brandid;
    private String brandname;
    private int seriesid;
    private String seriesname;
    private int specid;
    private String specname;
    /**
     * Most prices are kept as display strings, not numbers, so no price formatting or parsing
     * happens in this class; intminprice is the only price held as an int.
     */
    private String fctprice;
    private String fctpricename;
    private String newenergyprice;
    private String newenergypricetip;
    /**
     * salestate, levelid and paramisshow are raw int codes that no code here checks; an unset code
     * reads as 0.
     */
    private int salestate;
    private int levelid;
    private int piccount;
    private int paramisshow;
    /**
     * intminprice is a plain int field, so it reads 0 until its setter is called.
     */
    private int intminprice;
    private String sscpricname;
    private String sscpriceinfo;
    private String ssclinkurl;
    /**
     * tabdefaluttypeid is spelled this way in the field and in both of its accessors, so any
     * mapping by name must use this spelling.
     */
    private int tabdefaluttypeid;
    /**
     * The field is named isNewEnergy, but its accessors are isNewEnergy() and setNewEnergy(). Bean
     * introspection therefore sees a property called newEnergy, while tools that map by field name
     * see isNewEnergy. It stays false unless a caller or a field-level writer sets it.
     */
    private boolean isNewEnergy=false;

    public boolean isNewEnergy() {
        return isNewEnergy;
    }

    public void setNewEnergy(boolean newEnergy) {
        isNewEnergy = newEnergy;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getBrandid() {
        return brandid;
    }

    public void setBrandid(int brandid) {
        this.brandid = brandid;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public int getSeriesid() {
        return seriesid;
    }

    public void setSeriesid(int seriesid) {
        this.seriesid = seriesid;
    }

    public String getSeriesname() {
        return seriesname;
    }

    public void setSeriesname(String seriesname) {
        this.seriesname = seriesname;
    }

    public int getSpecid() {
        return specid;
    }

    public void setSpecid(int specid) {
        this.specid = specid;
    }

    public String getSpecname() {
        return specname;
    }

    public void setSpecname(String specname) {
        this.specname = specname;
    }

    public String getFctprice() {
        return fctprice;
    }

    public void setFctprice(String fctprice) {
        this.fctprice = fctprice;
    }

    public String getFctpricename() {
        return fctpricename;
    }

    public void setFctpricename(String fctpricename) {
        this.fctpricename = fctpricename;
    }

    public String getNewenergyprice() {
        return newenergyprice;
    }    public String getNewenergypricetip() {
        return newenergypricetip;
    }

    public void setNewenergypricetip(String newenergypricetip) {
        this.newenergypricetip = newenergypricetip;
    }

    public void setNewenergyprice(String newenergyprice) {
        this.newenergyprice = newenergyprice;
    }

    public int getSalestate() {
        return salestate;
    }

    public void setSalestate(int salestate) {
        this.salestate = salestate;
    }

    public int getLevelid() {
        return levelid;
    }

    public void setLevelid(int levelid) {
        this.levelid = levelid;
    }

    public int getPiccount() {
        return piccount;
    }

    public void setPiccount(int piccount) {
        this.piccount = piccount;
    }

    public int getParamisshow() {
        return paramisshow;
    }

    public void setParamisshow(int paramisshow) {
        this.paramisshow = paramisshow;
    }

    public String getSscpricname() {
        return sscpricname;
    }

    public void setSscpricname(String sscpricname) {
        this.sscpricname = sscpricname;
    }

    public String getSscpriceinfo() {
        return sscpriceinfo;
    }

    public void setSscpriceinfo(String sscpriceinfo) {
        this.sscpriceinfo = sscpriceinfo;
    }

    public String getSsclinkurl() {
        return ssclinkurl;
    }

    public void setSsclinkurl(String ssclinkurl) {
        this.ssclinkurl = ssclinkurl;
    }

    public int getTabdefaluttypeid() {
        return tabdefaluttypeid;
    }

    public void setTabdefaluttypeid(int tabdefaluttypeid) {
        this.tabdefaluttypeid = tabdefaluttypeid;
    }

    public int getIntminprice() {
        return intminprice;
    }

    public void setIntminprice(int intminprice) {
        this.intminprice = intminprice;
    }
}
