/*
 * Public-field holder for a popup link: target URL, image, extra value, strategy id, the
 * display-frequency caps noted below and two action strings.
 */
package com.calbedor.main.car.bean.inquiry;

/**
 * 询价弹层，cps链接
 * 
 */

public class InquiryCPSInfo {
    public String linkurl;
    public String image;
    public String extvalue;
    public int strategyid;
    public int usershowtime; // 用户展示次数，0-不限制
    public int seriesshowtime; // 车系展示次数，0-不限制
    public int seriesdayshowtime; // 车系单天展示次数，0-不限制
    public int looptimeday; // 展示间隔时长，单位天；0－无展示间隔
    public String showaction;
    public String clickaction;

}
