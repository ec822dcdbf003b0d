/*
 * Two lists of ChannelItem, one for spec configuration and one for series configuration, each item
 * pairing a type code with a display name.
 */
package com.calbedor.main.car.bean;

import java.util.List;

/**
 * 对应配置频道数据结构
 */
public class ConfigChannelEntity {
    //规格配置频道
    private List<ChannelItem> specconfigchannel;
    //车系频道
    private List<ChannelItem> seriesconfigchannel;

    public List<ChannelItem> getSpecconfigchannel() {
        return specconfigchannel;
    }

    public void setSpecconfigchannel(List<ChannelItem> specconfigchannel) {
        this.specconfigchannel = specconfigchannel;
    }

    public List<ChannelItem> getSeriesconfigchannel() {
        return seriesconfigchannel;
    }

    public void setSeriesconfigchannel(List<ChannelItem> seriesconfigchannel) {
        this.seriesconfigchannel = seriesconfigchannel;
    }

    /**
     * Static nested, so instances need no outer ConfigChannelEntity; public fields default to 0
     * and null.
     */
    public static class ChannelItem {
        //激活的图文标签type,1代表外观
        public int type;
        //激活的图文标签name
        public String name;
    }
}
