/*
 * Response model for a dealer list: the dealers, car info, tips, ranking info, a header clue
 * block, a type list, a red-packet block and a default dealer selection count. Fields are private
 * with plain accessors, except getCarinfo, which never returns null. Apart from selectcount, which
 * starts at 3, every field starts null until set.
 */
package com.calbedor.main.car.bean;

import com.calbedor.main.car.DealerEntity;
import com.calbedor.main.car.bean.inquiry.InquiryCarInfo;
import com.calbedor.main.car.bean.inquiry.InquiryClueInfo;
import com.calbedor.main.car.bean.inquiry.InquiryDealerBusinessItem;
import com.calbedor.main.car.bean.inquiry.InquiryRedPacketInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 经销商列表返回实体类
 */
public class DealerListEntity {
    //经销商列表
    private ArrayList<DealerEntity> list;
    private InquiryCarInfo carinfo;
    private String pvid;
    private String dealertip;
    private String wyfqUrl;
    //竞优列表信息
    private InquiryClueInfo yxlinfo;
    private List<InquiryDealerBusinessItem> dealertiplist;
    //上方的线索信息
    private HeaderClueInfo clueinfo;
    //默认查询的经销商个数
    private int selectcount = 3;
    private List<TypeInfo> typelist;
    //红包
    private InquiryRedPacketInfo buyinsinfo;

    public InquiryRedPacketInfo getBuyinsinfo() {
        return buyinsinfo;
    }

    public void setBuyinsinfo(InquiryRedPacketInfo buyinsinfo) {
        this.buyinsinfo = buyinsinfo;
    }

    public int getSelectcount() {
        return selectcount;
    }

    public void setSelectcount(int selectcount) {
        this.selectcount = selectcount;
    }

    public List<InquiryDealerBusinessItem> getDealertiplist() {
        return dealertiplist;
    }

    public HeaderClueInfo getClueinfo() {
        return clueinfo;
    }

    public void setClueinfo(HeaderClueInfo clueinfo) {
        this.clueinfo = clueinfo;
    }

    public void setDealertiplist(List<InquiryDealerBusinessItem> dealertiplist) {
        this.dealertiplist = dealertiplist;
    }

    public InquiryClueInfo getYxlinfo() {
        return yxlinfo;
    }

    public void setYxlinfo(InquiryClueInfo yxlinfo) {
        this.yxlinfo = yxlinfo;
    }

    public String getWyfqUrl() {
        return wyfqUrl;
    }

    public void setWyfqUrl(String wyfqUrl) {
        this.wyfqUrl = wyfqUrl;
    }

    public String getDealertip() {
        return dealertip;
    }

    public void setDealertip(String dealertip) {
        this.dealertip = dealertip;
    }

    public String getPvid() {
        return pvid;
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }

    /**
     * Typed as ArrayList rather than List, so setList needs an ArrayList.
     */
    public ArrayList<DealerEntity> getList() {
        return list;
    }

    public void setList(ArrayList<DealerEntity> list) {
        this.list = list;
    }

    /**
     * On null, returns a fresh empty InquiryCarInfo each call without storing it, so changes made
     * to it are not kept and two calls give different instances.
     */
    public InquiryCarInfo getCarinfo() {
        if (carinfo == null) {
            return new InquiryCarInfo();
        }
        return carinfo;
    }

    public void setCarinfo(InquiryCarInfo carinfo) {
        this.carinfo = carinfo;
    }

    public List<TypeInfo> getTypelist() {
        return typelist;
    }

    public void setTypelist(List<TypeInfo> typelist) {
        this.typelist = typelist;
    }

    /**
     * Static nested pair of a display name and an int id, both public.
     */
    public static class TypeInfo {
        public String typename;
        public int typeid;
    }
}
