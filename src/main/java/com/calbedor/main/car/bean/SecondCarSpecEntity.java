/*
 * Plain record for one used-car spec entry. entitytype chooses which attribute mark describes, and
 * the spec ids and links are kept as strings.
 */
package com.calbedor.main.car.bean;

public class SecondCarSpecEntity {
	/**
	 * 条目类型：0里程，1车龄，2排量，3变速箱，4原厂质保，5颜色，6驱动
	 */
	public int entitytype;
	/**
	 * 数据描述
	 */
	public String mark;
	/**
	 *二手车推荐：跳转主搜车需携带的数据集(新的级别、价格、排量) 
	 */
	public String submark;
	/**
	 * 二手车车款链接
	 */
	public String rnlinkurl;
	/**
	 * 车款id
	 */
	public String specid;
	/**
	 * 车款名称
	 */
	public String specname;
	/**
	 * 车款价格，带“厂商指导价”
	 */
	public String price;
	/**
	 * 车款提示信息
	 */
	public String tip;
	/**
	 * 车款链接
	 */
	public String linkurl;
	/**
	 * 车款图片
	 */
	public String specimage;

}
