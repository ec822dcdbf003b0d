/*
 * Aggregate of the inquiry screen's extra sections, reached through getters only. The class has no
 * setters or constructors and never assigns its six fields itself. Each getter returns null unless
 * something outside fills the fields, for example reflection-based deserialization.
 */
package com.calbedor.main.car.bean.inquiry;

import com.calbedor.main.car.bean.HeaderClueInfo;

import java.util.List;

public class InquiryOperateEntity {

    private InquiryClueInfo yxlinfo;
    /**
     * 买保险红包信息对象
     */
    private InquiryRedPacketInfo buyinsinfo;

    private HeaderClueInfo clueinfo;

    private List<InquiryDealerBusinessItem> dealertiplist;

    /**
     * 车的描述信息
     */
    private InquiryCarInfo carinfo;

    /**
     * 网易返钱
     */
    private String wyfqUrl;

    public String getWyfqUrl() {
        return wyfqUrl;
    }

    public InquiryCarInfo getCarinfo() {
        return carinfo;
    }

    public HeaderClueInfo getClueinfo() {
        return clueinfo;
    }

    public InquiryRedPacketInfo getBuyinsinfo() {
        return buyinsinfo;
    }

    /**
     * Returns the stored list itself, not a copy, so callers share it and any change they make is
     * seen by every other reader.
     */
    public List<InquiryDealerBusinessItem> getDealertiplist() {
        return dealertiplist;
    }

    public InquiryClueInfo getYxlinfo() {
        return yxlinfo;
    }


}
