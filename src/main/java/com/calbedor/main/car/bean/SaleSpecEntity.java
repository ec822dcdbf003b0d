/*
 * Holds one spec row of sale listings: spec, series and brand ids as strings, price and tip text,
 * a picture link, an embedded SaleDealerEntity and a few int fields. Five fields are public, so
 * code can read and write them directly as well as through their setters, and both paths change
 * the same field. Values are stored as given, with no conversion or checking.
 */
package com.calbedor.main.car.bean;

/** Bean of the car module: SaleSpecEntity, written from the fields its callers read and set. */
public class SaleSpecEntity {
    /**
     * type defaults to 0 and can be read directly through this public field; setType writes this
     * same field.
     */
    public int type;
    public String pkurl;
    public String pktitle;
    public String cpslink;
    public String cpsimage;
    private String articleId;
    private String articleType;
    private String brandId;
    private String copa;
    /**
     * The dealer is held by reference: setDealer keeps the given object and getDealer returns it,
     * so edits made through either reach the same SaleDealerEntity; it stays null until set.
     */
    private SaleDealerEntity dealer;
    /**
     * This entity's dealer price, tip, order range, copa, isother and position are separate from
     * the same-named fields inside dealer; setting one side never updates the other.
     */
    private String dealerPrice;
    private String dealertip;
    /**
     * inventoryState and isother are ints defaulting to 0 and stored as given, with no check that
     * they stay within a particular range.
     */
    private int inventoryState;
    private int isother;
    private String name;
    private String orderrange;
    private String picUrl;
    private int position;
    /**
     * Series, spec and brand ids are strings, so "12" and "012" compare as different ids.
     */
    private String seriesId;
    private String seriesName;
    private String specId;
    /**
     * suggestPrice and dealerPrice are separate display strings; no difference or comparison
     * between them is computed here.
     */
    private String suggestPrice;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getCopa() {
        return copa;
    }

    public void setCopa(String copa) {
        this.copa = copa;
    }

    public void setCpsimage(String cpsimage) {
        this.cpsimage = cpsimage;
    }

    public void setCpslink(String cpslink) {
        this.cpslink = cpslink;
    }

    public SaleDealerEntity getDealer() {
        return dealer;
    }

    public void setDealer(SaleDealerEntity dealer) {
        this.dealer = dealer;
    }

    public String getDealerPrice() {
        return dealerPrice;
    }

    public void setDealerPrice(String dealerPrice) {
        this.dealerPrice = dealerPrice;
    }

    public String getDealertip() {
        return dealertip;
    }

    public void setDealertip(String dealertip) {
        this.dealertip = dealertip;
    }

    public void setInventoryState(int inventoryState) {
        this.inventoryState = inventoryState;
    }

    public int getIsother() {
        return isother;
    }

    public void setIsother(int isother) {
        this.isother = isother;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderrange() {
        return orderrange;
    }

    public void setOrderrange(String orderrange) {
        this.orderrange = orderrange;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPktitle(String pktitle) {
        this.pktitle = pktitle;
    }

    public String getPkurl() {
        return pkurl;
    }

    public void setPkurl(String pkurl) {
        this.pkurl = pkurl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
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

    public String getSpecId() {
        return specId;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public String getSuggestPrice() {
        return suggestPrice;
    }

    public void setSuggestPrice(String suggestPrice) {
        this.suggestPrice = suggestPrice;
    }

    /**
     * Writes the public field type, the same field that code can also set directly.
     */
    public void setType(int type) {
        this.type = type;
    }
}
