/*
 * Public-field entry holding a logo, title, subtitle, an int typeid and a link.
 */
package com.calbedor.main.car.bean;

public class SevenBuyCarInfo {
    public String logo;
    public String title;
    public String subtitle;
    public int    typeid;
    public String linkurl;
}
