/*
 * Serializable block with a subtitle, an int type id and a list of ClueInfoItem entries.
 * ClueInfoItem extends ClueInfo, so each item carries these three fields as well.
 */
package com.calbedor.main.car.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 映像力
 * 
 *
 */
public class ClueInfo implements Serializable {

	/**
	 * 置换热点的标题
	 */
	private String topsubtitle;
	// cluetype=30001
	private int typeid;
	/**
	 * 置换热点列表
	 */
	private List<ClueInfoItem> list;

	public String getTopsubtitle() {
		return topsubtitle;
	}

	public void setTopsubtitle(String topsubtitle) {
		this.topsubtitle = topsubtitle;
	}

	public int getTypeid() {
		return typeid;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}

	public List<ClueInfoItem> getList() {
		return list;
	}

	public void setList(List<ClueInfoItem> list) {
		this.list = list;
	}


}
