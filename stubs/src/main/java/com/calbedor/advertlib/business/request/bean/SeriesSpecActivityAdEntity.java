package com.calbedor.advertlib.business.request.bean;

/** Stand-in for the ad library's activity ad of a series or spec page. */
public class SeriesSpecActivityAdEntity {
}
