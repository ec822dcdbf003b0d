/*
 * Serializable row of a live-stream list; the three text lines start as empty strings, while the
 * avatar and order count start null.
 */
package com.calbedor.main.car.bean;

import java.io.Serializable;

/**
 *
 * 直播条目bean
 */
public class ActivityConfigItemBean implements Serializable {

    public String usericon;         //预约人的头像
    public String textA = "";       //直播第一行文字
    public String textB = "";       //直播第二行文字
    public String textC = "";       //直播第三行文字
    public String ordernum;         //直播预约人数
}
