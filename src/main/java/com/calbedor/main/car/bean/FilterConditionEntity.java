/*
 * Adds an icon URL and a list of child conditions to ChooseEntity, so a condition can hold
 * sub-conditions of the same type and form a tree. The constructors pass the id and name straight
 * to the ChooseEntity constructor.
 */
package com.calbedor.main.car.bean;

import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 通用搜索车系车型
 */
public class FilterConditionEntity extends ChooseEntity implements Serializable {

	private String iconurl;
	/**
	 * A condition built by any of the constructors has a null clist until setClist is called.
	 */
	private List<FilterConditionEntity> clist;

	public FilterConditionEntity() {
	}

	public FilterConditionEntity(String Id, String Name) {
		super(Id, Name);
	}

	public FilterConditionEntity(String Id, String Name, String iconurl) {
		super(Id, Name);
		this.iconurl = iconurl;
	}

	public String getIconurl() {
		return iconurl;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public List<FilterConditionEntity> getClist() {
		return clist;
	}

	public void setClist(List<FilterConditionEntity> clist) {
		this.clist = clist;
	}

}
