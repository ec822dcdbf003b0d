package com.calbedor.main.car.storage.bean;

/**
 * One row of the legacy browsing history that HistoryDb.importHistory moves into the new table
 * (filled from the old data by Gson): id, title, type (1 series, 2 spec), time in epoch
 * milliseconds, bbsType (a series' picture count) and the five free attributes.
 */
public class HistoryEntity {

    private int id;
    private String title;
    private int attritype;
    private String time;
    private String bbsType;
    private String attr1;
    private String attr2;
    private String attr3;
    private String attr4;
    private String attr5;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getAttritype() {
        return attritype;
    }

    public String getTime() {
        return time;
    }

    public String getBbsType() {
        return bbsType;
    }

    public String getAttr1() {
        return attr1;
    }

    public String getAttr2() {
        return attr2;
    }

    public String getAttr3() {
        return attr3;
    }

    public String getAttr4() {
        return attr4;
    }

    public String getAttr5() {
        return attr5;
    }
}
