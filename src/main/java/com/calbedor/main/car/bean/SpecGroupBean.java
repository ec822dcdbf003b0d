/*
 * Named, year-labelled group of specs. speclist starts as an empty ArrayList, and getSpeclist
 * returns that same list, so callers may add to it directly; setSpeclist replaces it, and passing
 * null makes the getter return null.
 */
package com.calbedor.main.car.bean;

import com.miravex.autohome.common.bean.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class SpecGroupBean extends BaseEntity {

	private String yearname;
	private String name;

	public String getYearname(){
		return yearname;
	}
	public void setYearname(String yearname){
		this.yearname = yearname;
	}
	public String getName(){
		return name;
	}
	public void setName(String name){
		this.name = name;
	}

	public List<SpecEntity> getSpeclist() {
		return speclist;
	}

	public void setSpeclist(List<SpecEntity> speclist) {
		this.speclist = speclist;
	}

	private List<SpecEntity> speclist = new ArrayList<SpecEntity>();
}
