/*
 * Describes one dealer offer for a spec on sale. Nearly all fields are public strings, including
 * prices and map coordinates. ordercount is an int, and list holds the sale specs.
 */
package com.calbedor.main.car.bean;

import com.miravex.autohome.common.bean.BaseEntity;

import java.util.ArrayList;

/**
 * 车系在售车款实体 SpecElist
 * 
 * 
 */
public class SaleDetatilEntity extends BaseEntity {

    public static final long serialVersionUID = 1L;
    public String seriesname;
    public String specname;
    public String factoryprice;
    public String specprice;
    public String specimg;
    public String dealerlink;
    public String dealershortname;
    public String dealeraddress;
    public String sellphone;
    public String appsellphone;
    /**
     * Two separate coordinate pairs are kept: maplat/maplon and maplatbaidu/maplonbaidu.
     */
    public String maplat;
    public String maplon;
    public String maplatbaidu;
    public String maplonbaidu;
    public String esaletime;
    public String bsaletime;
    public String copa;
    public String orderrang;
    public String rangepercent;
    public String orderstock;
    public int ordercount;
    public String reporturl;
    public String priceintroduc;
    /**
     * This list is not initialized, so it is null until assigned.
     */
    public ArrayList<SaleSpecEntity> list;
    public String dealertype;
}
