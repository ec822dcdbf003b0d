/*
 * Generic holder pairing a title and moreurl with a list of type T.
 */
package com.calbedor.main.car.bean;

import java.util.List;

/**
 * 车系页、车型页、 车款页的文字推荐
 */
public class RecommendEntity<T> {

	/**
	 * 文字推荐标题
	 */
	public String title;

	public String moreurl;
	
	/**
	 * 推荐列表
	 */
	public List<T> list;
}
