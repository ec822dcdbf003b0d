/*
 * Describes one hot brand entry: image path, name, brand id, a flag for whether it carries an ad,
 * three URLs for click tracking, click target and click posting, and a position index. It is a
 * plain holder: nothing here reads the URLs or acts on the ad flag.
 */
package com.calbedor.main.car.bean;

import java.io.Serializable;

/**
 *	热门品牌实体类
 */
public class HotBrandEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String imgpath;
	private String name;
	/**
	 * brandid and posindex are ints, so an unset entry reads 0 for both.
	 */
	private int brandid;
	private boolean ishavead;
	private String thirdclickurl;	//第三方点击监测地址
	private String clicktransurl; 	//点击跳转地址
	private String clickposturl;		//点击要发送的地址 
	private int posindex;			//位置

	public String getImgpath() {
		return imgpath;
	}
	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * The getter for the boolean ishavead is named getIshavead rather than isIshavead.
	 */
	public boolean getIshavead() {
		return ishavead;
	}
	public void setIshavead(boolean ishavead) {
		this.ishavead = ishavead;
	}
	public int getBrandid() {
		return brandid;
	}
	public void setBrandid(int brandid) {
		this.brandid = brandid;
	}
	public String getThirdclickurl() {
		return thirdclickurl;
	}
	public void setThirdclickurl(String thirdclickurl) {
		this.thirdclickurl = thirdclickurl;
	}
	public String getClicktransurl() {
		return clicktransurl;
	}
	public void setClicktransurl(String clicktransurl) {
		this.clicktransurl = clicktransurl;
	}
	public int getPosindex() {
		return posindex;
	}
	public void setPosindex(int posindex) {
		this.posindex = posindex;
	}
	public String getClickposturl() {
		return clickposturl;
	}
	public void setClickposturl(String clickposturl) {
		this.clickposturl = clickposturl;
	}
	
}
