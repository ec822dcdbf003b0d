package com.calbedor.main.car.bean;

import java.io.Serializable;

public class PriceCutter implements Serializable {
    /**
     * Only 1 and 2 are described here. An unset typeid reads as 0.
     */
    public int typeid;//是否显示：1显示 2不显示

    public String title;//标题

    public String subtitle;//副标题

    public String buttontext;//"点此立即询价"

    public String pricetitle;//降低金额

    public String subpricetitle;//降低金额

    public String linkurl;//跳转链接
}
