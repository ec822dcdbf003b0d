package com.calbedor.main.car.bean;

import java.util.ArrayList;

/** Bean of the car module: FaSeriesListEntity, written from the fields its callers read and set. */
public class FaSeriesListEntity {
    private int pageCount;
    private int pageIndex;
    private int rowCount;
    private ArrayList<Series> seriesList;

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public ArrayList<Series> getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(ArrayList<Series> seriesList) {
        this.seriesList = seriesList;
    }
}
