/*
 * Holds two lists of Item, preview and normal, each stored and returned as the same reference.
 */
package com.calbedor.main.car.bean.vr;

import java.util.List;

public class Hori {
    private List<Item> preview;
    private List<Item> normal;

    public List<Item> getNormal() {
        return normal;
    }

    public void setNormal(List<Item> normal) {
        this.normal = normal;
    }

    public List<Item> getPreview() {
        return preview;
    }

    public void setPreview(List<Item> preview) {
        this.preview = preview;
    }
}
