/*
 * Titled group of config differences, where each Item is an image URL and a text that default to
 * empty strings, not null.
 */
package com.calbedor.main.car.bean;

import java.util.List;

public class SpecConfigDiffEntity {
    public int typeid;
    public String title;
    public boolean showDetail;
    public String maintitle;

    public List<Item> list;

    public static class Item {
        public String imageurl = "";
        public String text = "";
    }
}
