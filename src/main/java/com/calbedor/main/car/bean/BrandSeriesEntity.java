/*
 * Holds one brand's page data: its icon and name, plus mini-program and series listings each split
 * into a manufacturer group and an other group. Series maps key a string to a list of
 * QuickIndexBaseEntity, while mini-program maps key a string to one SmallProgram each. The two nav
 * fields are public and skip the getter and setter pairs the rest use.
 */
package com.calbedor.main.car.bean;

import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.List;
import java.util.Map;

/**
 * 品牌车系实体类
 *
 */
public class BrandSeriesEntity {
    private String brandicon;                //品牌Icon
    private String brandname;                //品牌名称
    private Map<String, SmallProgram> fctSmallProgram;      //厂商小程序列表
    private Map<String, SmallProgram> otherSmallProgram;    //其他小程序列表
    /**
     * Key order depends on the concrete Map passed to the setter; nothing here imposes one.
     */
    private Map<String, List<QuickIndexBaseEntity>> fctSeriesMap;         //厂商车系列表
    private Map<String, List<QuickIndexBaseEntity>> otherSeriesMap;       //其他车系列表
    /**
     * Set directly by callers; nothing here defaults them, so both start null.
     */
    public String navRightShema;
    public String NavRightText;

    public String getBrandicon() {
        return brandicon;
    }

    public void setBrandicon(String brandicon) {
        this.brandicon = brandicon;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public Map<String, SmallProgram> getFctSmallProgram() {
        return fctSmallProgram;
    }

    public void setFctSmallProgram(Map<String, SmallProgram> fctSmallProgram) {
        this.fctSmallProgram = fctSmallProgram;
    }

    public Map<String, SmallProgram> getOtherSmallProgram() {
        return otherSmallProgram;
    }

    public void setOtherSmallProgram(Map<String, SmallProgram> otherSmallProgram) {
        this.otherSmallProgram = otherSmallProgram;
    }

    public Map<String, List<QuickIndexBaseEntity>> getFctSeriesMap() {
        return fctSeriesMap;
    }

    public void setFctSeriesMap(Map<String, List<QuickIndexBaseEntity>> fctSeriesMap) {
        this.fctSeriesMap = fctSeriesMap;
    }

    public Map<String, List<QuickIndexBaseEntity>> getOtherSeriesMap() {
        return otherSeriesMap;
    }

    public void setOtherSeriesMap(Map<String, List<QuickIndexBaseEntity>> otherSeriesMap) {
        this.otherSeriesMap = otherSeriesMap;
    }
}
