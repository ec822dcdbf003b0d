package com.calbedor.main.car.fragment;

/**
 * 销量地方榜广告
 */
public interface ISaleRankAD {
    /**
     * 加载广告位
     */
    void loadAdvert();

    /**
     * 显示广告
     */
    void showAD(boolean isShowHead);

    /**
     * 隐藏广告
     *
     * @param isOnlyHood true:销量地方榜广告头部；false:销量地方榜广告底部
     */
    void hideAD(boolean isOnlyHood);

    /**
     * 销量地方榜定位城市刷新通知广告
     */
    void notifyADCity(String cityName);

    /**
     * 销量地方榜状态刷新通知广告
     */
    void notifyADState();

    /**
     * 初始化界面参数
     */
    void initADView();
}
