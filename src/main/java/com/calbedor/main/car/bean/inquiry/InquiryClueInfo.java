/*
 * Public counts and strings; title and subtitle start empty rather than null.
 */
package com.calbedor.main.car.bean.inquiry;

/**
 * 车系下在谈客户数
 *
 */
public class InquiryClueInfo {
    public String title = "";
    public String subtitle = "";
    public int totalcount;
    public int seriescount;
    public String dealerid;
    public String phone;
}
