/*
 * Describes one newly listed car model: ids, image, times, title, subtitle and tags, all kept as
 * Strings, plus the int ison flag and a model total. Nothing here parses the time strings or the
 * count.
 */
package com.calbedor.main.car.bean;

/**
 * 上市车型 实体类
 */
public class NewSaleEntity {
	private String newsid;// 面板ID
	private String carimage;// 图片地址
	private String selecttime;// 发布时间
	private String title;// 标题
	private String subtitle;// 副标题
	private String tags;// 标签
	private String saletime;// 上市时间
	
	/**
	 * An entity whose ison was never set reads 0, which by the field's own note means not yet on
	 * sale.
	 */
	private int ison;//是否已上市 0：未上市；1：上市
	private String seriesid;//车系id
	/**
	 * totalCount is a String, so callers must parse it themselves to use it as a number.
	 */
	private String totalCount;//车型总数
	
	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getNewsid() {
		return newsid;
	}

	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}

	public String getCarimage() {
		return carimage;
	}

	public void setCarimage(String carimage) {
		this.carimage = carimage;
	}

	public String getSelecttime() {
		return selecttime;
	}

	public void setSelecttime(String selecttime) {
		this.selecttime = selecttime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getSaletime() {
		return saletime;
	}

	public void setSaletime(String saletime) {
		this.saletime = saletime;
	}

	public int getIson() {
		return ison;
	}

	public void setIson(int ison) {
		this.ison = ison;
	}

	public String getSeriesid() {
		return seriesid;
	}

	public void setSeriesid(String seriesid) {
		this.seriesid = seriesid;
	}
	
}
