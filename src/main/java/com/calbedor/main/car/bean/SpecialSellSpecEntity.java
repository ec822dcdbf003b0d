/*
 * Spec card for the special-sale channel, made only of public Strings, including the spec id,
 * prices, marks and link, which the caller fills.
 */
package com.calbedor.main.car.bean;

/**
 * 特卖频道车型实体
 */
public class SpecialSellSpecEntity {
    public String specid;
    public String name;
    public String specname;
    public String specimage;
    public String describe;
    public String linkurl;
    public String price;
    public String mark;
    public String minprice;
    public String submark;//车户补贴
}
