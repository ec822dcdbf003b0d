/*
 * Display item of an also-viewed list: image, name, price, tag, subtitle and link, plus spec and
 * series ids and names used by the special-sale car info.
 */
package com.calbedor.main.car.bean;

public class ErShouCarItem {

	/**
	 * 大家还在看的图片url
	 */
	public String image;
	/**
	 * 大家还在看的标题
	 */
	public String name;
	/**
	 * 大家还在看的价格
	 */
	public String priceinfo;
	/**
	 * 大家还在看的tag
	 */
	public String tipinfo;
	/**
	 * 大家还在看的子标题
	 */
	public String bottomtip;
	/**
	 * 大家还在看的跳转url
	 */
	public String linkurl;
	/**
	 * 大家还在看的特卖carinfo专用
	 */
	public int specid;
	/**
	 * 大家还在看的特卖carinfo专用
	 */
	public String specname;
	/**
	 * 大家还在看的特卖carinfo专用
	 */
	public int seriesid;
	/**
	 * 大家还在看的特卖carinfo专用
	 */
	public String seriesname;
}
