/*
 * Holds one spec row for a price inquiry: id, name, low price, sale range, inventory and a hot
 * flag stored as an int.
 */
package com.calbedor.main.car.bean;

public class SpecForAskPriceEntity {

	private int id;
	private String name;
	/**
	 * The three strings start empty, so their getters return "" rather than null until set. name
	 * has no default and reads null.
	 */
	private String lowPrice = "";
	private String saleRange = "";
	private String inventory="";	
	private int ishot;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLowPrice() {
		return lowPrice;
	}
	public void setLowPrice(String lowPrice) {
		this.lowPrice = lowPrice;
	}
	public String getSaleRange() {
		return saleRange;
	}
	public void setSaleRange(String saleRange) {
		this.saleRange = saleRange;
	}
	public String getInventory() {
		return inventory;
	}
	public void setInventory(String inventory) {
		this.inventory = inventory;
	}
	public int getIsHot() {
		return ishot;
	}
	public void setIsHot(int ishot) {
		this.ishot = ishot;
	}
	
	
}
