package com.calbedor.advertsdk.common.bean;

import java.util.List;

/** Stand-in for the ad SDK's ad content: its parts, buttons and nested ads. */
public class AdvertUIBean {

    public AdvertCommonPartBean title;
    public AdvertCommonPartBean subtitle;
    public AdvertCommonPartBean description;
    public AdvertCommonPartBean img;
    public AdvertCommonPartBean background;
    public AdvertCommonPartBean file;
    public List<AdvertCommonPartBean> imgs;
    public List<AdvertCommonPartBean> buttons;
    public List<AdvertUIBean> combines;
    public AdvertAddInfoBean info;
}
