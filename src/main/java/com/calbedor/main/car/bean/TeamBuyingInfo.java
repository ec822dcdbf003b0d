/*
 * Stores the team-buying title, label, their two URLs and a copa string as plain fields with
 * getters and setters, doing no checks.
 */
package com.calbedor.main.car.bean;

public class TeamBuyingInfo {
	/**
	 * No field has an initializer, so each getter returns null until its setter runs.
	 */
	private String teambuyingtitle;

	public String getTeambuyinglabel() {
		return teambuyinglabel;
	}

	public void setTeambuyinglabel(String teambuyinglabel) {
		this.teambuyinglabel = teambuyinglabel;
	}

	private String teambuyinglabel;

	public String getTeambuyingtitle() {
		return teambuyingtitle;
	}

	public void setTeambuyingtitle(String teambuyingtitle) {
		this.teambuyingtitle = teambuyingtitle;
	}

	public String getTeambuyingurl() {
		return teambuyingurl;
	}

	public void setTeambuyingurl(String teambuyingurl) {
		this.teambuyingurl = teambuyingurl;
	}

	private String teambuyingurl;

	public String getLabelurl() {
		return labelurl;
	}

	public void setLabelurl(String labelurl) {
		this.labelurl = labelurl;
	}

	private String labelurl;

	public String getCopa() {
		return copa;
	}

	public void setCopa(String copa) {
		this.copa = copa;
	}

	private String copa;
}
