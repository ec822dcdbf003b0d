/*
 * Serializable holder for year and order choice lists plus a map from string keys to lists of spec
 * groups.
 */
package com.calbedor.main.car.bean.seriessummary;

import com.calbedor.main.car.bean.SpecGroupBean;
import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeriesSpecListInfo implements Serializable {
	/**
	 * All three collections start empty and non-null, but each setter stores the given reference
	 * unchanged, so passing null makes the getter return null and the caller's later edits to its
	 * collection show through here.
	 */
	private List<ChooseEntity> years=new ArrayList<>();
	private List<ChooseEntity> orders=new ArrayList<>();
	
	//车款的下级内容
	private Map<String, List<SpecGroupBean>> mListHashMap=new HashMap<>();
	
	public Map<String, List<SpecGroupBean>> getListHashMap() {
		return mListHashMap;
	}
	public void setListHashMap(Map<String, List<SpecGroupBean>> listHashMap) {
		mListHashMap = listHashMap;
	}
	public List<ChooseEntity> getOrders() {
		return orders;
	}
	public void setOrders(List<ChooseEntity> orders) {
		this.orders = orders;
	}
	public List<ChooseEntity> getYears() {
		return years;
	}
	public void setYears(List<ChooseEntity> years) {
		this.years = years;
	}
}
