/*
 * Groups the four optional blocks of a series' parameter-configuration big-data data: a live card,
 * an entry config, a crosscut floating card and a used-car recommendation. Each block is a plain
 * field behind a getter and setter, and all start null, so a block that is never set reads back as
 * null.
 */
package com.calbedor.main.car.bean;

/**
 * 车系：参配 big_data配置
 */
public class SeriesBigDataEntity {

    private LiveEnterBean liveinfo;// 车系参配直播卡配置

    private ActivityConfigBean entryconfig;//智能避保

    private ExtendCardEntity crosscut;//车系参配智能浮层

    /**
     * The type argument fixes the recommended items as UsedCarEntity objects.
     */
    private RecommendEntity<UsedCarEntity> usedcarrecommend;//二手车推荐

    public LiveEnterBean getLiveinfo() {
        return liveinfo;
    }

    public void setLiveinfo(LiveEnterBean liveinfo) {
        this.liveinfo = liveinfo;
    }

    public ActivityConfigBean getEntryconfig() {
        return entryconfig;
    }

    public void setEntryconfig(ActivityConfigBean entryconfig) {
        this.entryconfig = entryconfig;
    }

    public ExtendCardEntity getCrosscut() {
        return crosscut;
    }

    public void setCrosscut(ExtendCardEntity crosscut) {
        this.crosscut = crosscut;
    }

    public RecommendEntity<UsedCarEntity> getUsedcarrecommend() {
        return usedcarrecommend;
    }

    public void setUsedcarrecommend(RecommendEntity<UsedCarEntity> usedcarrecommend) {
        this.usedcarrecommend = usedcarrecommend;
    }
}
