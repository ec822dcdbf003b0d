/*
 * Serializable top-level holder for a series summary page, gathering base info, the spec list, buy
 * car data, dynamic quotes, big data, the operating entity and the tab list, plus a raw jsondata
 * string. Accessors store and return references as given; the one derived value is
 * getSeriesDynamicInfo, which scans the dynamic quote list set through setSeriesDynamicInfos and
 * read back through getNewSeriesDynamicInfo.
 */
package com.calbedor.main.car.bean.seriessummary;

import com.calbedor.main.car.bean.SeriesBigDataEntity;
import com.calbedor.main.car.bean.SpecTabinfoEntity;
import com.calbedor.main.car.bean.newcar.SeriesBuyCarEntity;

import java.io.Serializable;
import java.util.List;

/** 
 * 车系概况统一的数据结构类 
 */  
public class SeriesSummaryEntity implements Serializable{
	/**
	 * Starts as an empty string, so getJsondata returns "" rather than null until set.
	 */
	private String jsondata = "";
	//基本信息
	private SeriesBaseInfo mSeriesBaseInfo;
	//车款信息
	private SeriesSpecListInfo mSeriesSpecListInfo;
	//购车信息
	private SeriesBuyCarEntity mSeriesBuyCarEntity;
	//动态信息
	private List<SeriesDynamicInfo> mSeriesDynamicInfos;
	private SeriesBigDataEntity mSeriesBigDataEntity;
	//运营位信息
	private SeriesOperateEntity mSeriesOperateEntity;
	//tab列表
	private List<SpecTabinfoEntity> mSeriesTabInfos;

	public String getJsondata() {
		return jsondata;
	}

	public void setJsondata(String jsondata) {
		this.jsondata = jsondata;
	}

	public SeriesBaseInfo getSeriesBaseInfo() {
		return mSeriesBaseInfo;
	}
	public void setSeriesBaseInfo(SeriesBaseInfo seriesBaseInfo) {
		this.mSeriesBaseInfo = seriesBaseInfo;
	}
	public SeriesSpecListInfo getSeriesSpecListInfo() {
		return mSeriesSpecListInfo;
	}
	public void setSeriesSpecListInfo(SeriesSpecListInfo seriesSpecListInfo) {
		this.mSeriesSpecListInfo = seriesSpecListInfo;
	}


	// 返回第一条可询价（canaskprice 为 1 或 10）的动态信息
	public SeriesDynamicInfo getSeriesDynamicInfo() {
		// A null or empty list returns null before the loop; each pass then reads the same field
		// again through getNewSeriesDynamicInfo.
		if(getNewSeriesDynamicInfo() == null || getNewSeriesDynamicInfo().size()==0){
			return null;
		}

		for (int i = 0; i < getNewSeriesDynamicInfo().size(); i++) {
			// Elements are read without a null check, so the list must hold no null entries. For
			// canaskprice values [0, 10, 1] the second entry is returned; for [0, 2] the loop ends
			// and null is returned.
			SeriesDynamicInfo itemInfo = getNewSeriesDynamicInfo().get(i);
			if(itemInfo.getCanaskprice() == 1 || itemInfo.getCanaskprice() == 10)
			{
				return itemInfo;
			}
		}

		return null;
	}

	public SeriesOperateEntity getSeriesOperateEntity() {
		return mSeriesOperateEntity;
	}

	public void setSeriesOperateEntity(SeriesOperateEntity seriesOperateEntity) {
		this.mSeriesOperateEntity = seriesOperateEntity;
	}

	public List<SpecTabinfoEntity> getSeriesTabInfos() {
		return mSeriesTabInfos;
	}

	public void setSeriesTabInfos(List<SpecTabinfoEntity> seriesTabInfos) {
		this.mSeriesTabInfos = seriesTabInfos;
	}

	public List<SeriesDynamicInfo> getNewSeriesDynamicInfo() {
		return mSeriesDynamicInfos;
	}

	public void setSeriesDynamicInfos(List<SeriesDynamicInfo> seriesDynamicInfos) {
		this.mSeriesDynamicInfos = seriesDynamicInfos;
	}

	public SeriesBigDataEntity getSeriesBigDataEntity() {
		return mSeriesBigDataEntity;
	}

	public void setSeriesBigDataEntity(
			SeriesBigDataEntity seriesBigDataEntity) {
		this.mSeriesBigDataEntity = seriesBigDataEntity;
	}

	public SeriesBuyCarEntity getSeriesBuyCarEntity() {
		return mSeriesBuyCarEntity;
	}

	public void setSeriesBuyCarEntity(SeriesBuyCarEntity seriesBuyCarEntity) {
		this.mSeriesBuyCarEntity = seriesBuyCarEntity;
	}
}
