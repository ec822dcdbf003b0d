/*
 * Holds one page of list data: a status code, a message, counts, and several lists that all start
 * out empty, so callers can append to them without null checks. displayList accepts items of any
 * type.
 */
package com.calbedor.main.car.bean;

import java.util.ArrayList;

/**
 * 经销商报价列表实体
 * 
 * 
 */
public class GrouponListEntity {

	public int success;
	public String message;

	public int recentCount;
	public int pageCount;

	public ArrayList<GrouponEntity> grouponList = new ArrayList<GrouponEntity>();
	public ArrayList<ActivityEntity> activityCommentList = new ArrayList<ActivityEntity>();

	/**
	 * 标签内容
	 */
	public ArrayList<String> labelTextList = new ArrayList<String>();
	public ArrayList<Integer> labelPositionList = new ArrayList<Integer>();
	/**
	 * 要显示到列表中的数据
	 */
	public ArrayList<Object> displayList = new ArrayList<Object>();
}
