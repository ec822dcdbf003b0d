/*
 * Holds one car filter condition: brand, a price range, a sort order, and many attribute filters
 * such as level, gearbox, fuel, seats and body structure. All fields are Strings except the three
 * ints maxPrice, minPrice and order. Only conditionName, content, labelId and those three ints can
 * be read back; the other filters only have setters here. No relation between minPrice and
 * maxPrice is enforced.
 */
package com.calbedor.main.car.bean;

/** Bean of the car module: FilterCarConditionEntity, written from the fields its callers read and set. */
public class FilterCarConditionEntity {
    private String attribute;
    private String brandId;
    private String brandname;
    private String conditionName;
    private String config;
    private String content;
    private String country;
    /**
     * deliveryCapacity, like the other String filters, is stored exactly as given, with no
     * trimming, parsing or null check.
     */
    private String deliveryCapacity;
    private String driv;
    private String flowmode;
    private String fuel;
    private String gearbox;
    private String labelId;
    private String level;
    /**
     * Prices are ints that read 0 when unset, so an unset bound looks the same as a bound of 0.
     */
    private int maxPrice;
    private int minPrice;
    private String numseat;
    /**
     * order is an int that reads 0 when unset; this class gives its values no fixed meaning.
     */
    private int order;
    /**
     * pricevalue is a separate String kept next to the int bounds; nothing here derives it from
     * minPrice and maxPrice, or the bounds from it.
     */
    private String pricevalue;
    private String struct;

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public String getConditionName() {
        return conditionName;
    }

    public void setConditionName(String conditionName) {
        this.conditionName = conditionName;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDeliveryCapacity(String deliveryCapacity) {
        this.deliveryCapacity = deliveryCapacity;
    }

    public void setDriv(String driv) {
        this.driv = driv;
    }

    public void setFlowmode(String flowmode) {
        this.flowmode = flowmode;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    public void setGearbox(String gearbox) {
        this.gearbox = gearbox;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public void setNumseat(String numseat) {
        this.numseat = numseat;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPricevalue(String pricevalue) {
        this.pricevalue = pricevalue;
    }

    public void setStruct(String struct) {
        this.struct = struct;
    }
}
