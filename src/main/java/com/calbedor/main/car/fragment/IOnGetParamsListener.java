package com.calbedor.main.car.fragment;

import com.calbedor.main.car.bean.ChatInfo;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.car.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.car.bean.specsummary.SpecSummaryEntity;
import com.calbedor.mainlib.business.view.share.AHShareDrawer;
import com.calbedor.mainlib.common.view.BaseFragment;

/**
 * on get params listener
 */
public abstract class IOnGetParamsListener {
    /**
     * Every method has a default, so a subclass overrides only what its page provides. Numbers
     * return 0, strings return empty, objects return null and flags return false. Callers must
     * handle null entities, share drawer, fragment and chat info.
     */
    public int getSeriesId() {
        return 0;
    }

    public int getSpecId() {
        return 0;
    }

    public String getSpecIds() {
        return "";
    }

    public String getSeriesName() {
        return "";
    }

    public String getBrandName() {
        return "";
    }

    public int getBrandId() {
        return 0;
    }

    public int getLevelid() {
        return 0;
    }

    public String getSpecName() {
        return "";
    }

    public SeriesEntity getSeriesEntity() {
        return null;
    }

    public SeriesSummaryEntity getSeriesSummaryEntity() {
        return null;
    }

    public SeriesOperateEntity getSeriesOperateEntity() {
        return null;
    }

    public SpecSummaryEntity getSpecSummaryEntity() {
        return null;
    }

    /**
     * By default, loading is reported as not complete and the fragment as not added.
     */
    public boolean isLoadComplate() {
        return false;
    }

    public boolean isAddedFragment() {
        return false;
    }

    /**
     * 获取广告位ID
     */
    public int getADvertId() {
        return 0;
    }

    /**
     * 获取默认省ID
     */
    public int getProId() {
        return 0;
    }

    /**
     * 获取定位城市
     */
    public String getLocationName() {
        return "";
    }

    /**
     * 获取定位ID
     */
    public int getCityId() {
        return 0;
    }

    /**
     * 获取在售状态
     */
    public int getSalestate() {
        return 0;
    }

    /**
     * 获取分享
     */
    public AHShareDrawer getShareDrawer() {
        return null;
    }

    /**
     * 获取fragment对象
     */
    public BaseFragment getFragment() {
        return null;
    }

    /**
     * 获取车系名称和图片信息
     */
    public ChatInfo getChatInfo() {
        return null;
    }

    /*获取ViewPager里的页面Index*/
    public int getViewPageIndex() {
        return 0;
    }

    /*是否拦截返回键时间 ： true:拦截返回键的事件 ； false:不拦截返回键事件*/
    public boolean interceptBackPressed() {
        // Returning false leaves back-key handling to the host.
        return false;
    }

    public int getFromType(){
        return 0;
    }

    public int getOption(){
        return 0;
    }

    /* The function row's (CarFunctionViewHolder) city, club, car-mall and spec-config values. */
    public int getCityID() {
        return 0;
    }

    public String getCityName() {
        return "";
    }

    public int getClubId() {
        return 0;
    }

    public String getBbsName() {
        return "";
    }

    public String getCarMallUrl() {
        return "";
    }

    /* Appended to the car-mall URL before its fixed pvareaid anchor; none by default. */
    public String getPvareaId() {
        return "";
    }

    public boolean getShowSpecConfig() {
        return false;
    }
}
