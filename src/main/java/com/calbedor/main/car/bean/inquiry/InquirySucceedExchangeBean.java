/*
 * Public state code plus tip text, both unset until assigned.
 */
package com.calbedor.main.car.bean.inquiry;

public class InquirySucceedExchangeBean {


    /**
     * state : 0
     * tipinfo : 添加成功
     */

    public int state;
    public String tipinfo;

}
