/*
 * Banner data: image, link URL and a String type id.
 */
package com.calbedor.main.car.bean;

public class CpsBannerInfo {

    public String image;

    public String linkurl;

    public String typeid;
}
