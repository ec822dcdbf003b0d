/*
 * Holds one image category: a numeric id and count, a link, a name and a short name, each read and
 * written through plain accessors.
 */
package com.calbedor.main.car.bean;

/** Bean of the car module: ImgCate, written from the fields its callers read and set. */
public class ImgCate {
    /**
     * Both ints default to 0 before their setters run, so an unset category reads as id 0 with
     * count 0.
     */
    private int count;
    private int id;
    private String linkurl;
    private String name;
    private String shortName;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
