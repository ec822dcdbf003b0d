/*
 * Holds one page of hot series results: the SeriesEntity list plus paging state, namely the
 * current page index, the total series and page counts and a flag for loading more. It extends
 * CommonResultEntity, so it also carries whatever that base type holds.
 */
package com.calbedor.main.car.bean;

import com.calbedor.main.car.common.bean.CommonResultEntity;

import java.util.List;

/**
 * 热门车系实体类
 */
public class CarFilterHotSeriesEntitiy extends CommonResultEntity {
	/**
	 * Changing this value breaks deserialization of instances written with the old one.
	 */
	private static final long serialVersionUID = 7129265773395975541L;

	private boolean isloadmore;// 是否加载更多
	private int pageindex;// 当前页码
	private int totalseriescount;// 总车系数量
	private int totalpagecount;// 总页数
	private List<SeriesEntity> carEntities;

	/**
	 * The boolean field isloadmore gives the bean getter the doubled name isIsloadmore.
	 */
	public boolean isIsloadmore() {
		return isloadmore;
	}

	public void setIsloadmore(boolean isloadmore) {
		this.isloadmore = isloadmore;
	}

	public int getPageindex() {
		return pageindex;
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	public int getTotalSeriescount() {
		return totalseriescount;
	}

	public void setTotalSeriescount(int seriescount) {
		this.totalseriescount = seriescount;
	}

	public int getTotalPagecount() {
		return totalpagecount;
	}

	/**
	 * Whatever the parameter is called, the value is stored as the total page count.
	 */
	public void setTotalPagecount(int speccount) {
		this.totalpagecount = speccount;
	}

	public List<SeriesEntity> getCarEntities() {
		return carEntities;
	}

	public void setCarEntities(List<SeriesEntity> carEntities) {
		this.carEntities = carEntities;
	}

}
