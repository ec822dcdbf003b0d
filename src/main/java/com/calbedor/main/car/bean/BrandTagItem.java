/*
 * Stores a brand tag's id, title, tag type and scheme string, each with a getter and a setter.
 */
package com.calbedor.main.car.bean;

import java.io.Serializable;

/** Bean of the car module: BrandTagItem, written from the fields its callers read and set. */
public class BrandTagItem implements Serializable {
    /**
     * The class is Serializable with no declared serialVersionUID, so Java derives one from the
     * class shape, and adding or removing a field changes it.
     */
    private int id;
    private String scheme;
    private int tagtype;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getTagtype() {
        return tagtype;
    }

    public void setTagtype(int tagtype) {
        this.tagtype = tagtype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
