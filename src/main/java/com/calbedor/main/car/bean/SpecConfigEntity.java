/*
 * Groups one spec's pricing text, its series, an ask-price entity, a keyed map of configuration
 * lists and an optional CpsInfo link. The accessors pass references straight through, so callers
 * share the same map and objects that the bean holds.
 */
package com.calbedor.main.car.bean;

import java.util.List;
import java.util.Map;

/** Bean of the car module: SpecConfigEntity, written from the fields its callers read and set. */
public class SpecConfigEntity {
    private AskPriceInfoEntity askPriceInfoEntity;
    /**
     * dealerprice, downprice and price are separate text fields, and none is derived from another
     * here, so each must be set on its own.
     */
    private String dealerprice;
    private String downprice;
    private String price;
    /**
     * The series id is held as a string here, unlike the int series id on Spec, so a caller moving
     * values between the two must convert.
     */
    private String seriesId;
    private String seriesName;
    private String specid;
    private String specname;
    /**
     * Maps a key to its list of ConfigEntity rows. It is null until setConfigEntityMap is called,
     * and the getter returns the same map, so edits made through it change this bean.
     */
    private Map<String, List<ConfigEntity>> configEntityMap;
    private CpsInfo cpsinfo;

    public AskPriceInfoEntity getAskPriceInfoEntity() {
        return askPriceInfoEntity;
    }

    public void setAskPriceInfoEntity(AskPriceInfoEntity askPriceInfoEntity) {
        this.askPriceInfoEntity = askPriceInfoEntity;
    }

    public String getDealerprice() {
        return dealerprice;
    }

    public void setDealerprice(String dealerprice) {
        this.dealerprice = dealerprice;
    }

    public String getDownprice() {
        return downprice;
    }

    public void setDownprice(String downprice) {
        this.downprice = downprice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getSpecid() {
        return specid;
    }

    public void setSpecid(String specid) {
        this.specid = specid;
    }

    public String getSpecname() {
        return specname;
    }

    public void setSpecname(String specname) {
        this.specname = specname;
    }

    public Map<String, List<ConfigEntity>> getConfigEntityMap() {
        return configEntityMap;
    }

    public CpsInfo getCpsinfo() {
        return cpsinfo;
    }

    public void setCpsinfo(CpsInfo cpsinfo) {
        this.cpsinfo = cpsinfo;
    }

    public void setConfigEntityMap(Map<String, List<ConfigEntity>> configEntityMap) {
        this.configEntityMap = configEntityMap;
    }

    /** The spec's operation link (title, link, type). */
    public static class CpsInfo {
        public String linkurl;
        public String title;
        /**
         * These are public fields with no accessors, so typeid stays 0 and the strings stay null
         * until they are assigned directly.
         */
        public int typeid;
    }
}
