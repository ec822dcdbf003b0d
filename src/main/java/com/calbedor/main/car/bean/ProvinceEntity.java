package com.calbedor.main.car.bean;

import java.util.List;

/** Bean of the car module: ProvinceEntity, written from the fields its callers read and set. */
public class ProvinceEntity {
    private List<CityEntity> cityList;
    private String firstLetter;
    private String id;
    private String name;

    public List<CityEntity> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityEntity> cityList) {
        this.cityList = cityList;
    }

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
}
