/*
 * Dealer recommendation payload: a tip text, an id string, a dealer list and a type list, exposed
 * through getters with no setters. Every field except selectcount starts null.
 */
package com.calbedor.main.car.bean.inquiry;

import com.calbedor.main.car.DealerEntity;

import java.util.List;

public class RecommDealerEntity{

    private String dealertip;

    /**
     * reqid
     */
    private String pvid;

    /**
     * 推荐的经销商数量
     */
    private int selectcount=3;

    public String getDealertip() {
        return dealertip;
    }

    public String getPvid() {
        return pvid;
    }

    /**
     * Returns 3 unless something outside the class overwrote the field initializer.
     */
    public int getSelectcount() {
        return selectcount;
    }

    /**
     * Returns the stored list, not a copy, and may be null.
     */
    public List<DealerEntity> getList() {
        return list;
    }

    public List<TypeInfo> getTypelist() {
        return typelist;
    }

    /**
     * 经销商信息list
     */
    private List<DealerEntity> list;

    /**
     * Public id/name pair; the list below links these type ids to the dealers.
     */
    public static class TypeInfo{
        public int typeid;
        public String typename;
    }
    /**
     * 经销商与typeid关联
     */
    private List<TypeInfo> typelist;



}
