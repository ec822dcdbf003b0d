/*
 * Public fields for an image popup: image, source id, button link, day/week caps.
 */
package com.calbedor.main.car.bean.inquiry;

/**
 * 询价弹层，IM图片
 * 
 */

public class InquiryIMInfo {
    public String img;
    public String sourceid;
    public String btnlinkurl;
    public int daytimes; // 用户天展示次数，弹层和IM限制共用
    public int weektimes; // 用户周展示次数，弹层和IM限制共用
}
