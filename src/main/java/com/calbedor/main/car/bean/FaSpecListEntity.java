package com.calbedor.main.car.bean;

import java.util.ArrayList;

/** Bean of the car module: FaSpecListEntity, written from the fields its callers read and set. */
public class FaSpecListEntity {
    private int pageCount;
    private int pageIndex;
    private int rowCount;
    private ArrayList<Spec> specList;

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public ArrayList<Spec> getSpecList() {
        return specList;
    }

    public void setSpecList(ArrayList<Spec> specList) {
        this.specList = specList;
    }
}
