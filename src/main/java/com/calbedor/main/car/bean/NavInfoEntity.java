package com.calbedor.main.car.bean;

import java.io.Serializable;
import java.util.List;

/** Bean of the car module: NavInfoEntity, written from the fields its callers read and set. */
public class NavInfoEntity implements Serializable {
    private int id;
    private List<SpecTabinfoEntity> tabList;
    private String title;

    public void setId(int id) {
        this.id = id;
    }

    public List<SpecTabinfoEntity> getTabList() {
        return tabList;
    }

    public void setTabList(List<SpecTabinfoEntity> tabList) {
        this.tabList = tabList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
