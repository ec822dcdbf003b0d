/*
 * A general item with icon, label, title, subtitle, URL and id fields, plus two ints, typeid and
 * type. Most fields have both a getter and a setter, but subtitle and type can only be read and
 * copa can only be written. Through these methods alone, subtitle stays null and type stays 0.
 */
package com.calbedor.main.car.bean;

/** Bean of the car module: CommonBean, written from the fields its callers read and set. */
public class CommonBean {
    private String copa;
    private String icon;
    private int id;
    private String label;
    private String title;
    /**
     * typeid and type are separate ints, and nothing in this class links one to the other.
     */
    private int typeid;
    private String url;
    private String subtitle;
    private int type;

    public void setCopa(String copa) {
        this.copa = copa;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getType() {
        return type;
    }
}
