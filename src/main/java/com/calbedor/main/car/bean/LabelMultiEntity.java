package com.calbedor.main.car.bean;

import java.io.Serializable;

/** Bean of the car module: LabelMultiEntity, written from the fields its callers read and set. */
public class LabelMultiEntity implements Serializable, Cloneable {
    private boolean checked;
    private String customValue;
    private int maxPrice;
    private int minPrice;
    private String name;
    private String value;
    private String icon;
    private int id;
    private String type;

    public LabelMultiEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /** A label with its value and type, e.g. the price label (0, "不限", "0|0", "1"). */
    public LabelMultiEntity(int id, String name, String value, String type) {
        this(id, name);
        this.value = value;
        this.type = type;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
