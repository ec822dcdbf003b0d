package com.calbedor.main.car.bean.inquiry;

/**
 * 询价弹层信息
 *
 */

public class InquiryDialogInfo {
    /**
     * IM发送车型图片弹层信息
     */
    public InquiryIMInfo iminfo;
    /**
     * cps链接弹层信息
     */
    public InquiryCPSInfo cpsinfo;
}
