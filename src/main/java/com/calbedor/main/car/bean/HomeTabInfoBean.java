/*
 * Plain holder for home tab data. It has a string-keyed map of tab entry lists, five separate
 * entry lists and an extension bean, all reached through getters and setters. The fields have
 * package access, so code in this package can also read and write them directly.
 */
package com.calbedor.main.car.bean;

import java.util.List;
import java.util.Map;

public class HomeTabInfoBean {
	
	/**
	 * Keys map to whole lists of entries. Nothing here ties the map to the separate list fields
	 * below.
	 */
	Map<String,List<TabinfoEntity>> tabMap;
	
	List<TabinfoEntity> priceList;
	List<TabinfoEntity> markList;
	List<TabinfoEntity> brandList;
	List<TabinfoEntity> topFunList;
	List<TabinfoEntity> onlinshowList;
	/**
	 * Typed as ExtendBean, not the ExtendInfo used by HomeEntryInfoBean, so the two home beans
	 * cannot share this field's value.
	 */
	ExtendBean extInfo;

	public Map<String, List<TabinfoEntity>> getTabMap() {
		return tabMap;
	}
	public void setTabMap(Map<String, List<TabinfoEntity>> tabMap) {
		this.tabMap = tabMap;
	}
	public ExtendBean getExtInfo() {
		return extInfo;
	}
	public void setExtInfo(ExtendBean extInfo) {
		this.extInfo = extInfo;
	}
	public List<TabinfoEntity> getPriceList() {
		return priceList;
	}
	public void setPriceList(List<TabinfoEntity> priceList) {
		this.priceList = priceList;
	}
	public List<TabinfoEntity> getMarkList() {
		return markList;
	}
	public void setMarkList(List<TabinfoEntity> markList) {
		this.markList = markList;
	}
	public List<TabinfoEntity> getBrandList() {
		return brandList;
	}
	public void setBrandList(List<TabinfoEntity> brandList) {
		this.brandList = brandList;
	}
	public List<TabinfoEntity> getTopFunList() {
		return topFunList;
	}
	public void setTopFunList(List<TabinfoEntity> topFunList) {
		this.topFunList = topFunList;
	}
	public List<TabinfoEntity> getOnlinshowList() {
		return onlinshowList;
	}
	public void setOnlinshowList(List<TabinfoEntity> onlinshowList) {
		this.onlinshowList = onlinshowList;
	}
}
