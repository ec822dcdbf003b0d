/*
 * Series summary hooks layered on the base presenter: header, series data, RN and VR loads, hot
 * chat, and the middle and floating advert setup. It also covers following a series, update calls
 * for bars, lists and floats, a relayout request and a gold-slot advert update. Every method here
 * is given an empty body by the abstract module base, so a module overrides only its slice.
 */
package com.calbedor.main.car.fragment.seriessummary.base;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.main.car.bean.seriessummary.SeriesSummaryEntity;

/**
 * Implemented by the abstract module base, through which the concrete advert modules get default
 * bodies.
 */
public interface ISeriesFunctionPresenter extends IBaseFunctionPresenter {
    /**
     * 初始化头部
     */
    void initHeadView();

    /**
     * 拉取车系逻辑参数
     */
    void updateBaseInfo();

    /**
     * 车系拉取基础动作参数
     */
    void updateBaseOperationInfo();

    /**
     * 更新吸顶导航的精准推荐
     */
    void updateBigDataRecommend();

    /**
     * 拉取车系RN数据
     */
    void initSeriesRNInfo();

    /**
     * 拉取车系VR数据
     */
    void loadVrInfo();

    /**
     * 初始化热聊
     */
    void initHotChatInfo();

    /******************************广告Start*****************************************/

    /**
     * 初始化中间浮层广告
     */
    void initMiddleADView();

    /**
     * 初始化浮窗广告
     */
    void initFloatADView();

    /******************************广告END*******************************************/

    void attentionSeries(SeriesSummaryEntity item);

    /**
     * The no-argument overload takes no series entity, unlike the one above, which receives the
     * series item to follow.
     */
    void attentionSeries();

    /**
     * 更新顶部bar
     */
    void updateTopBarView();

    /**
     * 更新取最低价
     */
    void updateBottomBarView();

    /**
     * 更新头部
     */
    void updateHeadView();

    /**
     * 刷新底部价格
     */
    void updateSpecListView(boolean isChangeCondition);

    /**
     * 请求重新布局
     */
    void onRequestLayout();

    /**
     * 刷新浮窗
     */
    void updateFloatDanmuInfo();

    /**
     * 点击刷新购车信息
     */
    void updateBuyCarInfo();

    /**
     * 金刚位广告
     */
    void updateGlodADInfo(AdvertItemBean item);

    /**
     * 浮窗位重置位置
     */
    void resetFloatTop();

    /**
     * 更新浮窗的直播信息
     */
    void updateFloatLiveInfo();
}
