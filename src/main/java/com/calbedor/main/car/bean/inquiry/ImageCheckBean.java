/*
 * Public fields pairing raw image bytes with a message, guids and codes.
 */
package com.calbedor.main.car.bean.inquiry;

/**
 * 验证码信息
 *
 */
public class ImageCheckBean {
    public byte[] imageinfo;
    public String message;
    public String guid;
    public String imageGuid;
    public int type;
    public int state;
}
