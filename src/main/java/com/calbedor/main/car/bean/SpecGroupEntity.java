package com.calbedor.main.car.bean;

import java.util.ArrayList;

/** Bean of the car module: SpecGroupEntity, written from the fields its callers read and set. */
public class SpecGroupEntity {
    private ArrayList<SpecEntity> groups = new ArrayList<SpecEntity>();
    private String name;

    public ArrayList<SpecEntity> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<SpecEntity> groups) {
        this.groups = groups;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
