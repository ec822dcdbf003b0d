/*
 * Tab data for a car picture page: series name, image categories, colour choices, grouped specs
 * and an AR entry flag, with getPicTotalCount summing the category counts. Both lists and the map
 * start empty, and specGroupMap starts as a LinkedHashMap so groups keep insertion order.
 */
package com.calbedor.main.car.bean;

import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CarPicTabEntity {
    private String seriesname;
    private List<ImgCate> imgCateList = new ArrayList<ImgCate>();
    private List<ChooseEntity> colorList = new ArrayList<ChooseEntity>();// 颜色列表
    /**
     * Two levels: an outer key maps to an ordered inner map of key to ChooseEntity list; the
     * setter accepts any Map type.
     */
    private Map<String, LinkedHashMap<String, List<ChooseEntity>>> specGroupMap = new LinkedHashMap<>(); // 车型列表
    private boolean isShowAR;// 是否显示AR看车入口

    public String getSeriesname() {
        return seriesname;
    }

    public void setSeriesname(String seriesname) {
        this.seriesname = seriesname;
    }

    public List<ImgCate> getImgCateList() {
        return imgCateList;
    }

    public void setImgCateList(List<ImgCate> imgCateList) {
        this.imgCateList = imgCateList;
    }

    public List<ChooseEntity> getColorList() {
        return colorList;
    }

    public void setColorList(List<ChooseEntity> colorList) {
        this.colorList = colorList;
    }

    public Map<String, LinkedHashMap<String, List<ChooseEntity>>> getSpecGroupMap() {
        return specGroupMap;
    }

    public void setSpecGroupMap(Map<String, LinkedHashMap<String, List<ChooseEntity>>> specGroupMap) {
        this.specGroupMap = specGroupMap;
    }

    public boolean isShowAR() {
        return isShowAR;
    }

    public void setShowAR(boolean showAR) {
        isShowAR = showAR;
    }

    /**
     * Sums getCount over non-null categories and skips null entries; a null or empty list gives 0,
     * e.g. counts 12, null, 8 give 20.
     */
    public int getPicTotalCount() {
        int count = 0;
        if (imgCateList != null && imgCateList.size() > 0) {
            for (int i = 0; i < imgCateList.size(); i++) {
                ImgCate imgCate = imgCateList.get(i);
                if (imgCate != null) {
                    count += imgCate.getCount();
                }
            }
        }
        return count;
    }
}
