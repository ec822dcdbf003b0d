package com.calbedor.advertlib.business.request.bean;

/** Stand-in for the ad library's price-cut ranking ad: its landing link. */
public class SaleRankingAdvertEntity {

    public String adUrl;
}
