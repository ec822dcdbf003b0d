/*
 * Adds a series id and an int flag to the article list data it extends, with plain getters and
 * setters.
 */
package com.calbedor.main.car.bean;

public class SpecVideoListEntity extends ArticleListBean{
	private static final long serialVersionUID = 1L;
	private int seriesid;
	private int isexitseriesvideo;

	public int getSeriesid() {
		return seriesid;
	}

	public void setSeriesid(int seriesid) {
		this.seriesid = seriesid;
	}

	public int getIsexitseriesvideo() {
		return isexitseriesvideo;
	}
	public void setIsexitseriesvideo(int isexitseriesvideo) {
		this.isexitseriesvideo = isexitseriesvideo;
	}
}
