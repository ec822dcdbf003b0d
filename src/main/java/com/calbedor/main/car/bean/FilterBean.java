/*
 * Serializable popup data: a linked list of timeline entries and a two-level filter map whose
 * inner maps keep insertion order.
 */
package com.calbedor.main.car.bean;

import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 弹窗实体类
 * 
 */
public class FilterBean implements Serializable{
	
	public LinkedList<TimeLineEntity> dateList;// 时间属性列表
	public Map<String, LinkedHashMap<String, List<ChooseEntity>>> fiterMap; // 筛选属性
	
}
