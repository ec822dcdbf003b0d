/*
 * Page-level hooks shared by function presenters: creating the top bar, the bottom bar and the tab
 * pager, refreshing clue labels and counts, forwarding activity lifecycle and configuration
 * changes, and controlling the drawer. Each method has no return value except isOpenDrawer, so the
 * hosting page drives these modules by calling them, not by reading their state.
 */
package com.calbedor.main.car.fragment.seriessummary.base;

import android.content.res.Configuration;
import android.support.v4.app.FragmentManager;

/**
 * Extended by the series presenter interface, which adds the series-specific data and advert
 * hooks.
 */
public interface IBaseFunctionPresenter {
    /**
     * 初始化顶部bar
     */
    void initTopBarView();

    /**
     * 初始化底部bar
     */
    void initBottomBarView();

    /**
     * 初始化tabviewpage
     */
    void initFunTabViewPager(FragmentManager fragmentManager);

    /**
     * 初始化tabviewpage，从外部跳转过来定位
     */
    void initFunTabViewPager(FragmentManager fragmentManager, int position);

    /**
     * 更新险比
     */
    void updateVSCount();

    /**
     * 刷新价格列表的线索展示
     */
    public void updateSpecListViewClueLabel(boolean isShowClueInfo);

    /**
     * 展示底部的线索展示
     */
    void updateBottomLabel(boolean isShowClueInfo);

    /**
     * Activity的onResume
     */
    void onResume();

    /**
     * Activity的onPause
     */
    void onPause();

    /**
     * Activity的onDestroy
     */
    void onDestroy();

    /**
     * 抽屉是否开启
     */
    boolean isOpenDrawer();

    /**
     * 上拉加载更多的时候，更新状态
     */
    void onRefresh(int nextIndex);


    /**
     * 关闭抽屉
     */
    void closeDrawer();


    /**
     * 屏幕配置变化时回调
     */
    void onConfigurationChanged(Configuration newConfig);
}
