/*
 * One page of car pictures: paging counters, the image list, the type id, the category position
 * and optional VR data. Counters start at 0 and picList starts as an empty ArrayList, but
 * setPicList can replace it with null.
 */
package com.calbedor.main.car.bean;

import com.calbedor.main.car.bean.vr.VrData;

import java.util.ArrayList;
import java.util.List;

public class CarPicImageEntity {
    private int rowcount = 0;
    private int pagecount = 0;
    private int pageindex = 0;
    private List<ImageEntity> picList = new ArrayList<ImageEntity>();
    private int typeid;
    /**
     * Index of the category this page belongs to; a plain int that nothing here checks against any
     * list size.
     */
    private int categoryPos;//分类位置
    /**
     * Both VR fields start null and stay so unless set, so readers must null-check them.
     */
    private VRExtendInfo vrExtendInfo;
    private VrData vrData;

    public CarPicImageEntity() {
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

    public VRExtendInfo getVrExtendInfo() {
        return vrExtendInfo;
    }

    public void setVrExtendInfo(VRExtendInfo vrExtendInfo) {
        this.vrExtendInfo = vrExtendInfo;
    }

    public VrData getVrData() {
        return vrData;
    }

    public void setVrData(VrData vrData) {
        this.vrData = vrData;
    }

    public List<ImageEntity> getPicList() {
        return picList;
    }

    public void setPicList(List<ImageEntity> picList) {
        this.picList = picList;
    }

}
