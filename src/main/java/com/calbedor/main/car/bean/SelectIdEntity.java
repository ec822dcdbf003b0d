package com.calbedor.main.car.bean;

import java.util.List;

/** Bean of the car module: SelectIdEntity, written from the fields its callers read and set. */
public class SelectIdEntity {
    private List<SelectIdEntity> clist;
    private String name;
    private String sid;
    private String value;

    public List<SelectIdEntity> getClist() {
        return clist;
    }

    public void setClist(List<SelectIdEntity> clist) {
        this.clist = clist;
    }

    public String getName() {
        return name;
    }

    public String getSid() {
        return sid;
    }

    public String getValue() {
        return value;
    }
}
