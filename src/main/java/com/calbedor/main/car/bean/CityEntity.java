/*
 * Holds a city as Strings: id, name, display name, first letter, and province id and name. It is
 * Serializable, so Java serialization can write it, for example into a Bundle.
 */
package com.calbedor.main.car.bean;

import java.io.Serializable;

/** Bean of the car module: CityEntity, written from the fields its callers read and set. */
public class CityEntity implements Serializable {
    /**
     * firstLetter can be set but this class has no getter for it.
     */
    private String firstLetter;
    private String id;
    private String name;
    /**
     * nameShow is a separate display string; nothing here derives it from name, so each one has to
     * be set on its own.
     */
    private String nameShow;
    private String provinceId;
    private String provinceName;

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameShow() {
        return nameShow;
    }

    public void setNameShow(String nameShow) {
        this.nameShow = nameShow;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }
}
