package com.calbedor.main.car.bean.inquiry;

/**
 * 询价对话框红包信息
 *
 */
public class InquiryRedPacketInfo {
    /**
     * Label
     */
    public String labeltitle = "";
    /**
     * 红包描述，支持html展示，支持变量替换
     */
    public String content = "";
}
