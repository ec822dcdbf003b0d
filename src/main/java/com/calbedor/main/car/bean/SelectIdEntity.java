/*
 * Builds a tree of selectable options: each node has a name, an id string, a value and an optional
 * child list of the same type, linked through the chaining constructors.
 */
package com.calbedor.main.car.bean;

import java.io.Serializable;
import java.util.List;

/** Bean of the car module: SelectIdEntity, written from the fields its callers read and set. */
public class SelectIdEntity implements Serializable {
    /**
     * Serializing a node also serializes this list, so its runtime list type and every child must
     * be serializable; the two-argument constructor leaves it null.
     */
    private List<SelectIdEntity> clist;
    private String name;
    private String sid;
    private String value;

    public SelectIdEntity() {
    }

    public SelectIdEntity(String name, String sid) {
        this.name = name;
        this.sid = sid;
    }

    /**
     * Delegates to the two-argument constructor first, so new SelectIdEntity("A", "1", kids) gives
     * name "A", sid "1" and clist kids, while value stays null until setValue runs.
     */
    public SelectIdEntity(String name, String sid, List<SelectIdEntity> clist) {
        this(name, sid);
        this.clist = clist;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<SelectIdEntity> getClist() {
        return clist;
    }

    public void setClist(List<SelectIdEntity> clist) {
        this.clist = clist;
    }

    public String getName() {
        return name;
    }

    public String getSid() {
        return sid;
    }

    public String getValue() {
        return value;
    }
}
