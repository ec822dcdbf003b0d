package com.calbedor.advertsdk.common.bean;

import java.util.List;

/** Stand-in for the ad SDK's ad part (a text or picture): its content, landing link and report links. */
public class AdvertCommonPartBean {

    public String src;
    public String land;
    public int jumptype;
    public List<String> links;
}
