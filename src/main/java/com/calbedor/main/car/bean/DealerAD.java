/*
 * Dealer-page ad: image, title, dealer, series and spec ids and names, two price strings and a
 * competitive channel id.
 */
package com.calbedor.main.car.bean;

/**
 * 经销商页面广告
 *
 */

public class DealerAD {
    public String adimage;
    public String adtitle;
    public int addealerid;
    public String addearname;
    public String addearschema;
    public int adseriesid;
    public String adseriesname;

    public int adspecid;
    public String adspecname;

    public String adguideprice;

    public String adreferprice;

    public int competitiveChannelId;
}
