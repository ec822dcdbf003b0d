/*
 * Spec row of the installment list: image, name, price text, spec id as a String, link and
 * minprice.
 */
package com.calbedor.main.car.bean;

/**
 * 分期车型实体
 */
public class SpecStageSpecEntity extends SpecStageEntity {
    public String imgurl;
    public String specname;
    public String price;
    public String specid;
    public String linkurl;
    public String minprice;
}
