/*
 * Holds a spec's id, name, picture, price and series as mutable fields. Every accessor reads or
 * writes its field directly, with no validation, copying or conversion, so values stay exactly as
 * the caller set them.
 */
package com.calbedor.main.car.bean;

/** Bean of the car module: Spec, written from the fields its callers read and set. */
public class Spec {
    private int id;
    private String imgurl;
    private String name;
    /**
     * Defaults to false until setNewEnergy is called, so a spec built without that call reads as
     * not new energy.
     */
    private boolean newEnergy;
    /**
     * Price is held as text, not as a number, so it carries whatever string the caller sets and
     * nothing here parses or compares it.
     */
    private String price;
    private int seriesId;
    private String seriesName;
    private String structure;
    private String timestamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNewEnergy() {
        return newEnergy;
    }

    public void setNewEnergy(boolean newEnergy) {
        this.newEnergy = newEnergy;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
