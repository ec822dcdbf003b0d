/*
 * Groups a list of NewSaleEntity items under a date label and a row count. The count is kept as a
 * String, not a number.
 */
package com.calbedor.main.car.bean;

import java.io.Serializable;
import java.util.List;

public class NewSaleBase implements Serializable {
	private String datestr;// 如：5月份车市
	private String rowcount;// 上市车型数
	/**
	 * list is null until setList is called.
	 */
	private List<NewSaleEntity> list;

	public String getDatestr() {
		return datestr;
	}

	public void setDatestr(String datestr) {
		this.datestr = datestr;
	}

	public String getRowcount() {
		return rowcount;
	}

	public void setRowcount(String rowcount) {
		this.rowcount = rowcount;
	}

	public List<NewSaleEntity> getList() {
		return list;
	}

	public void setList(List<NewSaleEntity> list) {
		this.list = list;
	}

}
