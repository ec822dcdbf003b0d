package com.calbedor.advertsdk.common.bean;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad SDK's answer: the ads (none from the stand-in). */
public class AdvertResultBean {

    public List<AdvertItemBean> list = new ArrayList<>();
}
