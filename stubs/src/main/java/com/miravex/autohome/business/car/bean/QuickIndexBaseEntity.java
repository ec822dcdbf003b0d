package com.miravex.autohome.business.car.bean;

import java.io.Serializable;

/**
 * Replacement for the maker's quick-index list row: an item (id, name, icon) of a letter section
 * of a quick-index list, with its checked state.
 */
public class QuickIndexBaseEntity implements Serializable {

    private String mBaseId;
    private String mBaseName;
    private String mBaseIcon;
    private boolean mChecked;

    public String getBaseId() {
        return mBaseId;
    }

    public void setBaseId(String baseId) {
        mBaseId = baseId;
    }

    public String getBaseName() {
        return mBaseName;
    }

    public void setBaseName(String baseName) {
        mBaseName = baseName;
    }

    public String getBaseIcon() {
        return mBaseIcon;
    }

    public void setBaseIcon(String baseIcon) {
        mBaseIcon = baseIcon;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }
}
