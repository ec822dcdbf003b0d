/*
 * Serializable tag with an int id, a name and a color string.
 */
package com.calbedor.main.car.bean;

import java.io.Serializable;

public class TagBean implements Serializable {
    public int tagid; //标签id
    public String tagname; //标签名称
    public String color; //颜色值
}
