/*
 * Carries one spec row's prices, labels, links, series and brand ids, plus an optional config-diff
 * entity and a list of common beans, as mutable fields with plain accessors. Nothing here computes
 * one field from another, so callers must keep related fields, such as series id and series name,
 * consistent themselves.
 */
package com.calbedor.main.car.bean;

import com.miravex.autohome.common.bean.BaseEntity;

import java.util.List;

/**
 * Bean of the car module: a spec, written from the fields its callers read and set. A row of the
 * quick-index lists like the series, so its id and name also stand as the base id and name.
 */
public class SpecEntity extends BaseEntity {
    /**
     * attention, canaskprice, isHot, labletype and state are ints that default to 0, and the class
     * gives their values no meaning, so callers decide which numbers matter.
     */
    private int attention;
    private int brandId;
    private int canaskprice;
    private String carmailurl;
    /**
     * Kept as the exact list reference passed to setCommonList, so later changes to that list show
     * up in this entity.
     */
    private List<CommonBean> commonList;
    /**
     * Null until set, and the getter returns the stored object itself, not a copy.
     */
    private SpecConfigDiffEntity configDiffEntity;
    private String copa;
    private String description;
    /**
     * downPrice, minprice, price, price2hand and priceName are all text, and none is parsed or
     * compared here, so any numeric rule must be applied by the caller.
     */
    private String downPrice;
    /**
     * electriccarname and electriccarval are a separate pair of text fields, each set and read on
     * its own.
     */
    private String electriccarname;
    private String electriccarval;
    private int factoryid;
    private String icon;
    /**
     * The spec id is an int that defaults to 0, so a fresh instance reports 0 until setId runs.
     */
    private int id;
    private String imgurl;
    private int isHot;
    private int labletype;
    /**
     * Defaults to false, and setLastItem is the only method in this class that changes it.
     */
    private boolean lastItem;
    private String minPriceName;
    private String minprice;
    private String name;
    /**
     * Ordering values as boxed Longs. The field is null until setOrder runs, and the getter hands
     * back the same list, so sorting or editing it changes this entity's state.
     */
    private List<Long> order;
    /**
     * Defaults to false until setParamIsShow(true) is called.
     */
    private boolean paramIsShow;
    private String price;
    private String price2hand;
    private String priceName;
    /**
     * Held as text, unlike the int state field.
     */
    private String saletype;
    /**
     * The series id is an int, while seriesName is separate text, and setting one never updates
     * the other.
     */
    private int seriesId;
    private String seriesName;
    /**
     * specbottomtitle and specbottomurl are separate fields, each null until its own setter runs,
     * so a caller may hold a title with no url.
     */
    private String specbottomtitle;
    private String specbottomurl;
    private int state;
    /**
     * Free text, null by default, and returned exactly as set.
     */
    private String structure;

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getCanaskprice() {
        return canaskprice;
    }

    public void setCanaskprice(int canaskprice) {
        this.canaskprice = canaskprice;
    }

    public String getCarmailurl() {
        return carmailurl;
    }

    public void setCarmailurl(String carmailurl) {
        this.carmailurl = carmailurl;
    }

    public void setCommonList(List<CommonBean> commonList) {
        this.commonList = commonList;
    }

    public SpecConfigDiffEntity getConfigDiffEntity() {
        return configDiffEntity;
    }

    public void setConfigDiffEntity(SpecConfigDiffEntity configDiffEntity) {
        this.configDiffEntity = configDiffEntity;
    }

    public String getCopa() {
        return copa;
    }

    public void setCopa(String copa) {
        this.copa = copa;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownPrice() {
        return downPrice;
    }

    public void setDownPrice(String downPrice) {
        this.downPrice = downPrice;
    }

    public String getElectriccarname() {
        return electriccarname;
    }

    public void setElectriccarname(String electriccarname) {
        this.electriccarname = electriccarname;
    }

    public String getElectriccarval() {
        return electriccarval;
    }

    public void setElectriccarval(String electriccarval) {
        this.electriccarval = electriccarval;
    }

    public int getFactoryid() {
        return factoryid;
    }

    public void setFactoryid(int factoryid) {
        this.factoryid = factoryid;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public int getLabletype() {
        return labletype;
    }

    public void setLabletype(int labletype) {
        this.labletype = labletype;
    }

    public boolean isLastItem() {
        return lastItem;
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }

    public void setMinPriceName(String minPriceName) {
        this.minPriceName = minPriceName;
    }

    public String getMinprice() {
        return minprice;
    }

    public void setMinprice(String minprice) {
        this.minprice = minprice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Long> getOrder() {
        return order;
    }

    public void setOrder(List<Long> order) {
        this.order = order;
    }

    public boolean isParamIsShow() {
        return paramIsShow;
    }

    public void setParamIsShow(boolean paramIsShow) {
        this.paramIsShow = paramIsShow;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice2hand() {
        return price2hand;
    }

    public void setPrice2hand(String price2hand) {
        this.price2hand = price2hand;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public String getSaletype() {
        return saletype;
    }

    public void setSaletype(String saletype) {
        this.saletype = saletype;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getSpecbottomtitle() {
        return specbottomtitle;
    }

    public void setSpecbottomtitle(String specbottomtitle) {
        this.specbottomtitle = specbottomtitle;
    }

    public String getSpecbottomurl() {
        return specbottomurl;
    }

    public void setSpecbottomurl(String specbottomurl) {
        this.specbottomurl = specbottomurl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStructure() {
        return structure;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }
}
