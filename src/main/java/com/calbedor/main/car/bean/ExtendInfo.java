/*
 * Serializable pair of a display text and a jump scheme, read and written through plain accessors;
 * both start null.
 */
package com.calbedor.main.car.bean;

import java.io.Serializable;

public class ExtendInfo implements Serializable {

    private String speccounttext; // 扩展文案
    private String scheme; // 跳转地址

    public String getSpeccounttext() {
        return speccounttext;
    }

    public void setSpeccounttext(String speccounttext) {
        this.speccounttext = speccounttext;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

}
