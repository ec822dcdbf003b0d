package com.calbedor.commonlib.view.labelview;

import java.io.Serializable;

/**
 * Replacement for the maker's commonlib label data: an id, a name and a type.
 */
public class LabelEntity implements Serializable {

    private int mId;
    private String mName;
    private String mType;

    public LabelEntity() {
    }

    public LabelEntity(int id, String name) {
        this(id, name, null);
    }

    public LabelEntity(int id, String name, String type) {
        mId = id;
        mName = name;
        mType = type;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }
}
