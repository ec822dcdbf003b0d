/*
 * Serializable live-stream entry holding an icon, a visibility flag, a jump URL, a button label
 * and a list of ActivityConfigItemBean text rows.
 */
package com.calbedor.main.car.bean;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 直播实体类
 */
public class ActivityConfigBean implements Serializable {

    public String icon;                 //直播icon
    public String isview;               //是否可见
    public String gotourl;              //点击直播icon跳转的url
    public List<ActivityConfigItemBean> textlist; //列表下的直播文案列表
    public String textopen;          //点击直播按钮背部标签的文案
}
