/*
 * Describes one mall card for a car model: a link URL, card type, corner label, title, image,
 * description and two prices. Every value except cardtype is a String, stored as given with no
 * formatting or parsing.
 */
package com.calbedor.main.car.bean;

import java.io.Serializable;

/**
 * 车型商城卡片实体类
 * 
 */
public class SpecCarmallcardsEntity implements Serializable {
	private String carmallUrl;
	/**
	 * cardtype defaults to 0 until set; nothing here checks which values are allowed.
	 */
	private int cardtype;// 卡片类型
	private String cardicon;// 卡片左上角的文字描述
	private String cardtitle;// 卡片名称
	private String cardimg;// 卡片图片
	private String cardad;// 卡片描述
	/**
	 * Both prices are Strings, so any comparison or arithmetic needs parsing by the caller.
	 */
	private String carmailprice;// 车型批发价
	private String guideprice;// 官方指导价

	public String getCarmallUrl() {
		return carmallUrl;
	}

	public void setCarmallUrl(String carmallUrl) {
		this.carmallUrl = carmallUrl;
	}

	public int getCardtype() {
		return cardtype;
	}

	public void setCardtype(int cardtype) {
		this.cardtype = cardtype;
	}

	public String getCardicon() {
		return cardicon;
	}

	public void setCardicon(String cardicon) {
		this.cardicon = cardicon;
	}

	public String getCardtitle() {
		return cardtitle;
	}

	public void setCardtitle(String cardtitle) {
		this.cardtitle = cardtitle;
	}

	public String getCardimg() {
		return cardimg;
	}

	public void setCardimg(String cardimg) {
		this.cardimg = cardimg;
	}

	public String getCardad() {
		return cardad;
	}

	public void setCardad(String cardad) {
		this.cardad = cardad;
	}

	public String getCarmailprice() {
		return carmailprice;
	}

	public void setCarmailprice(String carmailprice) {
		this.carmailprice = carmailprice;
	}

	public String getGuideprice() {
		return guideprice;
	}

	public void setGuideprice(String guideprice) {
		this.guideprice = guideprice;
	}

}
