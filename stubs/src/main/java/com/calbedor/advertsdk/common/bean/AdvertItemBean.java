package com.calbedor.advertsdk.common.bean;

import java.util.List;

/** Stand-in for the ad SDK's ad: where it goes (area, position), its style, content and links. */
public class AdvertItemBean {

    public String areaid;
    public int posindex;
    public int viewstyle;
    public int iconflag;
    public String land;
    public List<String> links;
    public AdvertUIBean addata;
}
