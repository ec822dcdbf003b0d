/*
 * Describes one group of filter conditions: an int type taken from the TYPE_ constants, a display
 * title and the FilterConditionEntity options in the group. It implements Serializable, so a group
 * can be passed through Java serialization.
 */
package com.calbedor.main.car.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 筛选条件分组
 */
public class CarConditionEntity implements Serializable {

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 2518515578390509830L;

	/**
	 * Apart from TYPE_LEVEL, which is 0, each type is a distinct power of two from 1 to 4096, so
	 * each occupies its own bit; TYPE_LEVEL has no bit of its own.
	 */
	public static final int TYPE_LEVEL = 0;
	public static final int TYPE_COUNTRY = 1;
	public static final int TYPE_GEARBOX = 2;
	public static final int TYPE_STRUCTURE = 4;
	public static final int TYPE_CONFIG = 8;
	public static final int TYPE_FUEL =  16;
	public static final int TYPE_DRIVE=  32;
	public static final int TYPE_SEAT =  64;
	public static final int TYPE_DELIVERY_CAPACITY =  128;
	public static final int TYPE_ATTRIBUTE =  256;
	public static final int TYPE_FLOWMODE =  512;
	public static final int TYPE_PRICE =  1024;
	public static final int TYPE_USE= 2048;
	public static final int TYPE_BRAND=  4096;
	// DATA
	private int type;
	private String title;
	private List<FilterConditionEntity> entities;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The accessor names differ from the field name entities, so bean tools that go by getter
	 * names see a property called conditionEntities.
	 */
	public List<FilterConditionEntity> getConditionEntities() {
		return entities;
	}

	public void setConditionEntities(List<FilterConditionEntity> entities) {
		this.entities = entities;
	}

}
