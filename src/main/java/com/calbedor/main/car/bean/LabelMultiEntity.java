package com.calbedor.main.car.bean;

import com.calbedor.commonlib.view.labelview.LabelEntity;

import java.io.Serializable;

/**
 * Bean of the car module: LabelMultiEntity, written from the fields its callers read and set; a
 * label of the label flow layouts (its id, name and type are the label's).
 */
public class LabelMultiEntity extends LabelEntity implements Serializable, Cloneable {
    private boolean checked;
    private String customValue;
    private int maxPrice;
    private int minPrice;
    private String value;
    private String icon;

    public LabelMultiEntity(int id, String name) {
        super(id, name);
    }

    /** A label with its value and type, e.g. the price label (0, "不限", "0|0", "1"). */
    public LabelMultiEntity(int id, String name, String value, String type) {
        this(id, name);
        this.value = value;
        setType(type);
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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
