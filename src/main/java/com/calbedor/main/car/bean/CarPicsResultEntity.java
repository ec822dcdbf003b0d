/*
 * Carries a picture-listing result: a return code and message, paging numbers, a type id, a
 * category position, a jump target, lists of VRInfo, ImgCate, ChooseEntity, ImageEntity and
 * ImageTypeEntity items, and ChooseEntity lists grouped under two string keys. Every collection
 * starts empty rather than null, so callers can read or add to them without null checks unless a
 * setter stores null. returnCode starts at -1 and message at an empty string until a result is
 * filled in.
 */
package com.calbedor.main.car.bean;

import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 车图片实体数据
 */
public class CarPicsResultEntity{

	// DATA
	private int returnCode = -1;
	private String message = "";
	/**
	 * rowcount, pagecount and pageindex start at 0. rowcount is a separate field from rowCount
	 * below, and each has its own accessor pair.
	 */
	private int rowcount = 0;
	private int pagecount = 0;
	private int pageindex = 0;
	private int typeid;
	private int categoryPos;
	/**
	 * pageSize, typeid, categoryPos and rowCount have no initializer, so they also read 0 until
	 * set.
	 */
	private int pageSize;
	private int rowCount;
	private int jumpTo = 0;

	/**
	 * vrList has only a getter, so callers fill it by adding to the returned list; the same holds
	 * for specList and defaultPicList.
	 */
	private List<VRInfo> vrList = new ArrayList<VRInfo>();
	private List<ImgCate> imgCates = new ArrayList<ImgCate>();
	private List<ChooseEntity> categoryList = new ArrayList<ChooseEntity>();
	private List<ChooseEntity> colorList = new ArrayList<ChooseEntity>();
	/**
	 * Both map levels are LinkedHashMaps, so keys iterate in insertion order. The setter takes any
	 * Map, so that order holds only if the caller passes an ordered map.
	 */
	private Map<String, LinkedHashMap<String, List<ChooseEntity>>> specGroupMap = new LinkedHashMap<String, LinkedHashMap<String, List<ChooseEntity>>>();
	private List<ImageEntity> picList = new ArrayList<ImageEntity>();
	/** The older picture page's specs to filter by and its pictures grouped by category. */
	private List<ChooseEntity> specList = new ArrayList<ChooseEntity>();
	private List<ImageTypeEntity> defaultPicList = new ArrayList<ImageTypeEntity>();

	public List<ChooseEntity> getSpecList() {
		return specList;
	}

	public List<ImageTypeEntity> getDefaultPicList() {
		return defaultPicList;
	}

	public List<ImgCate> getImgCates() {
		return imgCates;
	}

	public void setImgCates(List<ImgCate> imgCates) {
		this.imgCates = imgCates;
	}

	public List<ImageEntity> getPicList() {
		return picList;
	}

	public void setPicList(List<ImageEntity> picList) {
		this.picList = picList;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<ChooseEntity> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List<ChooseEntity> categoryList) {
		this.categoryList = categoryList;
	}

	public List<ChooseEntity> getColorList() {
		return colorList;
	}

	public void setColorList(List<ChooseEntity> colorList) {
		this.colorList = colorList;
	}

	public int getRowcount() {
		return rowcount;
	}

	public void setRowcount(int rowcount) {
		this.rowcount = rowcount;
	}

	public int getPagecount() {
		return pagecount;
	}

	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}

	public int getPageindex() {
		return pageindex;
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	public Map<String, LinkedHashMap<String, List<ChooseEntity>>> getSpecGroupMap() {
		return specGroupMap;
	}

	public void setSpecGroupMap(
			Map<String, LinkedHashMap<String, List<ChooseEntity>>> specGroupMap) {
		this.specGroupMap = specGroupMap;
	}

	public List<VRInfo> getVrList() {
		return vrList;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTypeid() {
		return typeid;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}

	public int getCategoryPos() {
		return categoryPos;
	}

	public void setCategoryPos(int categoryPos) {
		this.categoryPos = categoryPos;
	}

	public int getJumpTo() {
		return jumpTo;
	}

	public void setJumpTo(int jumpTo) {
		this.jumpTo = jumpTo;
	}

	/**
	 * getRowCount reads rowCount, not the rowcount returned by getRowcount; the two values are set
	 * independently.
	 */
	public int getRowCount() {
		return rowCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}
}
