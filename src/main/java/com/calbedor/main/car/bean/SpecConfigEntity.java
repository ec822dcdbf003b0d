package com.calbedor.main.car.bean;

import java.util.List;


/** Bean of the car module: SpecConfigEntity, written from the fields its callers read and set. */
public class SpecConfigEntity {
    private AskPriceInfoEntity askPriceInfoEntity;
    private String dealerprice;
    private String downprice;
    private String price;
    private String seriesId;
    private String seriesName;
    private String specid;
    private String specname;
    private List<Object> configEntityMap;
    private String cpsinfo;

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

    public List<Object> getConfigEntityMap() {
        return configEntityMap;
    }

    public String getCpsinfo() {
        return cpsinfo;
    }
}
