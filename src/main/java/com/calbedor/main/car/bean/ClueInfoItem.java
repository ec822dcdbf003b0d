/*
 * Adds an int spec id to everything inherited from ClueInfo, including its list field.
 */
package com.calbedor.main.car.bean;

/**
 * 车系页置换热点的字段
 * 
 *
 */
public class ClueInfoItem extends ClueInfo {


	/**
	 * 车型id
	 */
	private int specid;

	
	public int getSpecid() {
		return specid;
	}

	public void setSpecid(int specid) {
		this.specid = specid;
	}

}
