/*
 * Serializable card block with a show type starting at 101 and three lists of ExtendCardInfo, each
 * list with its own getter and setter.
 */
package com.calbedor.main.car.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 扩展卡片信息
 * 
 *
 */
public class ExtendCardEntity implements Serializable {

    private int showtype = 101;
    /**
     * Exposed as getCardInfos and setCardInfos, not under the field name list.
     */
    private List<ExtendCardInfo> list; // 语音车型入口列表
    private List<ExtendCardInfo> upperlist; // 语音车型入口
    /**
     * All three lists start null; nothing here creates empty ones.
     */
    private List<ExtendCardInfo> askbobbuycarguide; // 人机导购入口列表

    public int getShowtype() {
        return showtype;
    }

    public void setShowtype(int showtype) {
        this.showtype = showtype;
    }

    public List<ExtendCardInfo> getCardInfos() {
        return list;
    }

    public void setCardInfos(List<ExtendCardInfo> cardInfos) {
        this.list = cardInfos;
    }

    public List<ExtendCardInfo> getUpperlist() {
        return upperlist;
    }

    public void setUpperlist(List<ExtendCardInfo> upperlist) {
        this.upperlist = upperlist;
    }

    public List<ExtendCardInfo> getAskbobbuycarguide() {
        return askbobbuycarguide;
    }

    public void setAskbobbuycarguide(List<ExtendCardInfo> askbobbuycarguide) {
        this.askbobbuycarguide = askbobbuycarguide;
    }
}
