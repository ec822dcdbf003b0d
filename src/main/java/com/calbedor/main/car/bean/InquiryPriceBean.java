/*
 * Serializable holder for an inquiry-price prompt. It carries price tip and price text, the title
 * and URL for a button, a second title and link pair with the im_ prefix, and series and spec ids.
 * Every field is a String with a plain getter and setter.
 */
package com.calbedor.main.car.bean;

import java.io.Serializable;

public class InquiryPriceBean implements Serializable {
	private String pricetip;
	private String downprice;
	private String btnttile;
	private String btnurl;
	private String priceinfo;
	/**
	 * The series and spec ids are kept as strings, not numbers.
	 */
	private String seriesid;
	private String specid;
	/**
	 * The im_ link and its button title form a second link and title pair, separate from btnurl
	 * and btnttile.
	 */
	private String im_linkurl;

	private String im_btntitle;

	public String getIm_btntitle() {
		return im_btntitle;
	}

	public void setIm_btntitle(String im_btntitle) {
		this.im_btntitle = im_btntitle;
	}

	public String getIm_linkurl() {
		return im_linkurl;
	}

	public void setIm_linkurl(String im_linkurl) {
		this.im_linkurl = im_linkurl;
	}

	public String getPricetip() {
		return pricetip;
	}

	public void setPricetip(String pricetip) {
		this.pricetip = pricetip;
	}

	public String getDownprice() {
		return downprice;
	}

	public void setDownprice(String downprice) {
		this.downprice = downprice;
	}

	public String getBtnttile() {
		return btnttile;
	}

	public void setBtnttile(String btnttile) {
		this.btnttile = btnttile;
	}

	public String getBtnurl() {
		return btnurl;
	}

	public void setBtnurl(String btnurl) {
		this.btnurl = btnurl;
	}

	public String getPriceinfo() {
		return priceinfo;
	}

	public void setPriceinfo(String priceinfo) {
		this.priceinfo = priceinfo;
	}

	public String getSeriesid() {
		return seriesid;
	}

	public void setSeriesid(String seriesid) {
		this.seriesid = seriesid;
	}

	public String getSpecid() {
		return specid;
	}

	public void setSpecid(String specid) {
		this.specid = specid;
	}

}
