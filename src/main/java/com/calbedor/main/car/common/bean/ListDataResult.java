package com.calbedor.main.car.common.bean;

import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list answer: the rows, the total and paging state, and the list's own extras
 * (a dealer list's filter id, car-change flag and filter options). Also joined here: the list result the code
 * imports from the other package name (one class for both).
 */
public class ListDataResult<T> {

    public ArrayList<T> resourceList = new ArrayList<T>();
    public int Total;
    public int pageCount;
    public int pageindex;
    public boolean isLoadMore;
    public int success;
    public String message;
    public String lastid;
    public String curfilterid;
    public int showcarchange;
    public ArrayList<ChooseEntity> filterList;

    public ArrayList<T> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<T> resourceList) {
        this.resourceList = new ArrayList<T>(resourceList);
    }

    public int getTotal() {
        return Total;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getLastid() {
        return lastid;
    }

    public void setLastid(String lastid) {
        this.lastid = lastid;
    }
}
