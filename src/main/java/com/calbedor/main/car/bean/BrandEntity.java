/*
 * Brand record adding gold and vip flags, a museum title and link, and a last-in-group marker to
 * the fields inherited from CommonBean.
 */
package com.calbedor.main.car.bean;

public class BrandEntity extends CommonBean {
	private int isgolden;

	private int vip;

	/**
	 * Has a setter but no getter in this class.
	 */
	private boolean last;

	//博物馆
	private String musem_title;
	private String musem_url;

	public int getIsgolden() {
		return isgolden;
	}

	public void setIsgolden(int isgolden) {
		this.isgolden = isgolden;
	}

	public String getMusem_title() {
		return musem_title;
	}

	public void setMusem_title(String musem_title) {
		this.musem_title = musem_title;
	}

	public String getMusem_url() {
		return musem_url;
	}

	public void setMusem_url(String musem_url) {
		this.musem_url = musem_url;
	}

	public int getVip() {
		return vip;
	}
	
	public void setVip(int vip) {
		this.vip = vip;
	}

	/** Marks the last brand of its letter group. */
	public void setLast(boolean last) {
		this.last = last;
	}
}
