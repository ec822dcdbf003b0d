/*
 * Holds a car search result: spec and series counts, a list of SeriesEntity and the raw result
 * JSON string, on top of whatever CommonEntity carries.
 */
package com.calbedor.main.car.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 品牌通用搜索车系车型信息实体类
 */
public class FilterCarResultEntity extends CommonEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The count and list fields are public as well as having accessors, so code can change them
	 * directly. list starts empty, and resultJson starts null.
	 */
	public int specCount = 0;
	public int seriesCount = 0;
	public List<SeriesEntity> list = new ArrayList<SeriesEntity>();
	private String resultJson;

	public int getSeriesCount() {
		return seriesCount;
	}

	public void setSeriesCount(int seriesCount) {
		this.seriesCount = seriesCount;
	}

	public int getSpecCount() {
		return specCount;
	}

	public void setSpecCount(int count) {
		this.specCount = count;
	}

	public List<SeriesEntity> getList() {
		return list;
	}

	public void setList(List<SeriesEntity> list) {
		this.list = list;
	}

	public String getResultJson() {
		return resultJson;
	}

	public void setResultJson(String resultJson) {
		this.resultJson = resultJson;
	}

}
