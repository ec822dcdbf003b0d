/*
 * Pairs a list of BrandIntroItemEntity items with a list of SeriesEntity hot series. Both lists
 * start null, and the setters keep the caller's own list objects rather than copies.
 */
package com.calbedor.main.car.bean;

import java.util.List;

/**
 * 品牌介绍实体类
 */
public class BrandIntroEntity {
	
	/**
	 * 品牌介绍列表
	 */
	private List<BrandIntroItemEntity> brandIntroList = null;
	/**
	 * 热门车系列表
	 */
	private List<SeriesEntity> hotCarList = null;

	public List<BrandIntroItemEntity> getBrandIntroList() {
		return brandIntroList;
	}

	public void setBrandIntroList(List<BrandIntroItemEntity> brandIntroList) {
		this.brandIntroList = brandIntroList;
	}

	public List<SeriesEntity> getHotCarList() {
		return hotCarList;
	}

	public void setHotCarList(List<SeriesEntity> hotCarList) {
		this.hotCarList = hotCarList;
	}
	
	
}
