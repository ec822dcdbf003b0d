/*
 * Holds one tab or navigation entry: key and value, type and type id as text, hint and hot types
 * as ints, a logo, schemes, a child JSON string and a list of NavInfoEntity items. It is
 * Serializable, so the stored list and its NavInfoEntity items must themselves be serializable for
 * standard serialization to succeed.
 */
package com.calbedor.main.car.bean;

import java.io.Serializable;
import java.util.List;

/** Bean of the car module: TabinfoEntity, written from the fields its callers read and set. */
public class TabinfoEntity implements Serializable {
    /**
     * Raw JSON text held as a string, and nothing here parses it.
     */
    private String childjson;
    private String copa;
    private String extend;
    private int hinttype;
    private int hottype;
    private String key;
    private String logo;
    /**
     * Null until setNavInfoEntityList runs, and the getter returns the stored list itself.
     */
    private List<NavInfoEntity> navInfoEntityList;
    private String parametername;
    private String rnscheme;
    /**
     * scheme and rnscheme are separate strings, each set on its own.
     */
    private String scheme;
    private String type;
    private String typeid;
    /**
     * Read through getValue, but no method here assigns it, so it stays null unless it is set by
     * reflection.
     */
    private String value;

    public void setChildjson(String childjson) {
        this.childjson = childjson;
    }

    public void setCopa(String copa) {
        this.copa = copa;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public int getHinttype() {
        return hinttype;
    }

    public void setHinttype(int hinttype) {
        this.hinttype = hinttype;
    }

    public int getHottype() {
        return hottype;
    }

    public void setHottype(int hottype) {
        this.hottype = hottype;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<NavInfoEntity> getNavInfoEntityList() {
        return navInfoEntityList;
    }

    public void setNavInfoEntityList(List<NavInfoEntity> navInfoEntityList) {
        this.navInfoEntityList = navInfoEntityList;
    }

    public void setParametername(String parametername) {
        this.parametername = parametername;
    }

    public void setRnscheme(String rnscheme) {
        this.rnscheme = rnscheme;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getValue() {
        return value;
    }
}
