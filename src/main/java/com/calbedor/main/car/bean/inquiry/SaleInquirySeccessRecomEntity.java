package com.calbedor.main.car.bean.inquiry;

/**
 * 推荐的数据列表
 * 
 *
 */
public class SaleInquirySeccessRecomEntity {
	/**
	 * 标题
	 */
	public String title ;
	/**
	 * 描述
	 */
	public String  tip ;
	/**
	 * 对应图片的url
	 */
	public String url ;
	/**
	 * 车系类型  1：车系列表车系类型   2：询价弹层车系类型
	 */
	public int type ;
}
