package com.calbedor.main.car.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 大家还在看
 * 
 *
 */

public class ErShouCarInfo {

	/**
	 * 大家还在看的标题
	 */
	public String title;
	/**
	 * 大家还在看的更多title
	 */
	public String moretitle;
	/**
	 * 大家还在看的更多link
	 */
	public String morelinkurl;
	/**
	 * 大家还在看的二手车list
	 */
	public List<ErShouCarItem> erShouCarItemList = new ArrayList<ErShouCarItem>();

}
