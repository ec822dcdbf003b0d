/*
 * Serializable bean for one dealer-business bubble. Its private fields are reached only through
 * plain getter/setter pairs that store and return values without checks. No serialVersionUID is
 * declared, so the JVM derives one from the class shape; adding, removing or retyping a field
 * changes it and stops older serialized instances from reading back.
 */
package com.calbedor.main.car.bean.inquiry;

import java.io.Serializable;

/**
 * 买车-经销商业务弹层气泡信息
 *
 */
public class InquiryDealerBusinessItem implements Serializable {

    private String dealertip;

    /**
     * 辅助信息，描述
     */
    private String dealersubtip;

    /**
     * 辅助信息，右侧描述区域
     */
    private String dealerrighttip;

    /**
     * 是否选中（0-未选中，1-选中）
     */
    private int isselect;


    /**
     * 气泡位置从0-10
     */
    private int type;

    public String getDealerrighttip() {
        return dealerrighttip;
    }

    public void setDealerrighttip(String dealerrighttip) {
        this.dealerrighttip = dealerrighttip;
    }

    public String getDealertip() {
        return dealertip;
    }

    public void setDealertip(String dealertip) {
        this.dealertip = dealertip;
    }

    public String getDealersubtip() {
        return dealersubtip;
    }

    public void setDealersubtip(String dealersubtip) {
        this.dealersubtip = dealersubtip;
    }

    public int getIsselect() {
        return isselect;
    }

    /**
     * Stores any int; the 0/1 meaning documented on the field is not enforced here, so a value
     * such as 2 passes through unchanged.
     */
    public void setIsselect(int isselect) {
        this.isselect = isselect;
    }

    public int getType() {
        return type;
    }

    /**
     * Likewise, the 0-10 position range is not checked; any int is stored.
     */
    public void setType(int type) {
        this.type = type;
    }
}
