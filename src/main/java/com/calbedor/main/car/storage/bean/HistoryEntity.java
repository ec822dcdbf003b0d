package com.calbedor.main.car.storage.bean;

/**
 * One row of the legacy browsing history table that HistoryDb reads and moves into the new one:
 * id, title, attribute id and type (1 series, 2 spec), time in epoch milliseconds, bbsType (a
 * series' picture count) and the five free attributes.
 */
public class HistoryEntity {

    private int id;
    private String title;
    private int attriId;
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

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAttriId(int attriId) {
        this.attriId = attriId;
    }

    public int getAttritype() {
        return attritype;
    }

    public void setAttritype(int attritype) {
        this.attritype = attritype;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBbsType() {
        return bbsType;
    }

    public void setBbsType(String bbsType) {
        this.bbsType = bbsType;
    }

    public String getAttr1() {
        return attr1;
    }

    public void setAttr1(String attr1) {
        this.attr1 = attr1;
    }

    public String getAttr2() {
        return attr2;
    }

    public void setAttr2(String attr2) {
        this.attr2 = attr2;
    }

    public String getAttr3() {
        return attr3;
    }

    public void setAttr3(String attr3) {
        this.attr3 = attr3;
    }

    public String getAttr4() {
        return attr4;
    }

    public void setAttr4(String attr4) {
        this.attr4 = attr4;
    }

    public String getAttr5() {
        return attr5;
    }

    public void setAttr5(String attr5) {
        this.attr5 = attr5;
    }
}
