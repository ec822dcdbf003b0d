/*
 * Serializable holder for one dynamic quote entry: header image, bottom button texts and URL, a
 * followed spec's id, name and price, a view count and an ask-price flag, each reached through a
 * plain getter and setter.
 */
package com.calbedor.main.car.bean.seriessummary;

import java.io.Serializable;

public class SeriesDynamicInfo implements Serializable {

	private String headimg;
	/**
	 * The three bottom button strings start as empty strings, so their getters return "" rather
	 * than null unless a setter passes null.
	 */
	private String bottombtntitle="";
	private String bottombtnsubtitle="";
	private String bottombtnsubprice="";
	/**
	 * Both ints default to 0; SeriesSummaryEntity.getSeriesDynamicInfo only picks entries whose
	 * canaskprice is 1 or 10, so an entry left at the default 0 is never picked.
	 */
	private int attentionspecid=0;
	private String attentionspecname;
	private String attentionspecprice;
	private int canaskprice=0;
	/**
	 * View count is kept as a string, so it is shown as supplied rather than counted.
	 */
	private String viewcount;
	private String bottombtnurl;

	public String getHeadimg() {
		return headimg;
	}
	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
	public String getBottombtntitle() {
		return bottombtntitle;
	}
	public void setBottombtntitle(String bottombtntitle) {
		this.bottombtntitle = bottombtntitle;
	}
	public String getBottombtnsubtitle() {
		return bottombtnsubtitle;
	}
	public void setBottombtnsubtitle(String bottombtnsubtitle) {
		this.bottombtnsubtitle = bottombtnsubtitle;
	}
	public String getBottombtnsubprice() {
		return bottombtnsubprice;
	}
	public void setBottombtnsubprice(String bottombtnsubprice) {
		this.bottombtnsubprice = bottombtnsubprice;
	}
	public int getAttentionspecid() {
		return attentionspecid;
	}
	public void setAttentionspecid(int attentionspecid) {
		this.attentionspecid = attentionspecid;
	}
	public String getAttentionspecname() {
		return attentionspecname;
	}
	public void setAttentionspecname(String attentionspecname) {
		this.attentionspecname = attentionspecname;
	}
	public String getAttentionspecprice() {
		return attentionspecprice;
	}
	public void setAttentionspecprice(String attentionspecprice) {
		this.attentionspecprice = attentionspecprice;
	}
	public int getCanaskprice() {
		return canaskprice;
	}
	public void setCanaskprice(int canaskprice) {
		this.canaskprice = canaskprice;
	}
	public String getViewcount() {
		return viewcount;
	}
	public void setViewcount(String viewcount) {
		this.viewcount = viewcount;
	}

	public String getBottombtnurl() {
		return bottombtnurl;
	}

	public void setBottombtnurl(String bottombtnurl) {
		this.bottombtnurl = bottombtnurl;
	}
}
