package com.calbedor.main.car.bean;

/** Bean of the car module: LabelMultiEntity, written from the fields its callers read and set. */
public class LabelMultiEntity {
    private boolean checked;
    private String customValue;
    private int maxPrice;
    private int minPrice;
    private String name;
    private String value;
    private String icon;
    private int id;
    private int type;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getCustomValue() {
        return customValue;
    }

    public void setCustomValue(String customValue) {
        this.customValue = customValue;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
