package com.calbedor.main.car.bean;

/**
 * 询底价，城市车系信息
 */

public class CityAndSeriesInfoEntity {

	/**
	 * 数据类型 1:车系 2:规格
	 */
	public int entitytype;
	/**
	 * 默认车系id
	 */
	public String seriesid;
	/**
	 * 默认车系名称
	 */
	public String seriesname;
	/**
	 * 默认城市id
	 */
	public String cityid;
	/**
	 * 默认城市
	 */
	public String cityname;
}
