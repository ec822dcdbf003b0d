/*
 * Holds one car series entry: a numeric id, a name, a logo, a price kept as text and a tag list,
 * plus whatever BaseCarEntity supplies. Values go in and out of the accessors unchanged, with no
 * checks.
 */
package com.calbedor.main.car.bean.CarMainIntelBean;

import com.calbedor.main.car.bean.TagBean;
import com.calbedor.main.car.stats.exposure.BaseCarEntity;

import java.util.List;

public class BrandBean extends BaseCarEntity {
	private int seriesid;
	private String seriesname;
	private String serieslogo;
	private String seriesprice;
	/**
	 * Stored and returned as the same reference, not copied.
	 */
	private List<TagBean> taglist;
	public void setSeriesid(int seriesid) {
		this.seriesid = seriesid;
	}

	public void setSeriesname(String seriesname) {
		this.seriesname = seriesname;
	}

	public void setSerieslogo(String serieslogo) {
		this.serieslogo = serieslogo;
	}

	public void setSeriesprice(String seriesprice) {
		this.seriesprice = seriesprice;
	}
	public void setTaglist(List<TagBean> taglist) {
		this.taglist = taglist;
	}

	public int getSeriesid() {
		return seriesid;
	}

	public String getSeriesname() {
		return seriesname;
	}

	public String getSerieslogo() {
		return serieslogo;
	}

	public String getSeriesprice() {
		return seriesprice;
	}
	
	public List<TagBean> getTaglist() {
		return taglist;
	}

	/**
	 * Prints only the id, the name and the inherited position and pvid; logo, price and tags are
	 * left out.
	 */
	@Override
	public String toString() {
		return "BrandBean{" +
				"seriesid=" + seriesid +
				", seriesname='" + seriesname + '\'' +
				", position=" + position +
				", pvid='" + pvid + '\'' +
				'}';
	}
}
