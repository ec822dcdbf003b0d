/*
 * Gathers everything a spec summary needs in one Serializable object: the base info, the params
 * config, the tab list, the series operate entity and a list of dealer infos. Callers fill it
 * through the setters and read the parts back through the getters. Fields carry an m prefix while
 * the accessors do not, so name-based mappers see different names for the fields and for the bean
 * properties.
 */
package com.calbedor.main.car.bean.specsummary;

import com.calbedor.main.car.bean.SpecTabinfoEntity;
import com.calbedor.main.car.bean.seriessummary.SeriesOperateEntity;

import java.io.Serializable;
import java.util.List;

public class SpecSummaryEntity implements Serializable {
    private SpecBaseInfo mSpecBaseInfo;
    private SpecParamsConfig mSpecParamsConfig;
    /**
     * The tab and dealer lists are stored as the same references the caller passes in, so later
     * changes to those lists show through this object.
     */
    private List<SpecTabinfoEntity> mSpecTabInfos;
    private SeriesOperateEntity mSeriesOperateEntity;
    /**
     * The dealer info is a list, so one summary can hold several SpecDealerInfo entries; nothing
     * here limits or orders them.
     */
    private List<SpecDealerInfo> mSpecDealerInfoList;

    public SpecBaseInfo getSpecBaseInfo() {
        return mSpecBaseInfo;
    }

    public void setSpecBaseInfo(SpecBaseInfo specBaseInfo) {
        mSpecBaseInfo = specBaseInfo;
    }

    public SpecParamsConfig getSpecParamsConfig() {
        return mSpecParamsConfig;
    }

    public void setSpecParamsConfig(SpecParamsConfig specParamsConfig) {
        mSpecParamsConfig = specParamsConfig;
    }

    public List<SpecTabinfoEntity> getSpecTabInfos() {
        return mSpecTabInfos;
    }

    public void setSpecTabInfos(List<SpecTabinfoEntity> specTabInfos) {
        mSpecTabInfos = specTabInfos;
    }

    public SeriesOperateEntity getSeriesOperateEntity() {
        return mSeriesOperateEntity;
    }

    public void setSeriesOperateEntity(SeriesOperateEntity seriesOperateEntity) {
        mSeriesOperateEntity = seriesOperateEntity;
    }

    public List<SpecDealerInfo> getSpecDealerInfoList() {
        return mSpecDealerInfoList;
    }

    public void setSpecDealerInfoList(List<SpecDealerInfo> specDealerInfoList) {
        mSpecDealerInfoList = specDealerInfoList;
    }
}
