/*
 * Loads a single advert for a series picture view and drives a view interface to fill it and to
 * show or hide it. loadADTeamBuy decides from the tab and position whether a new request is worth
 * sending, saves that state and passes the built parameters to the inherited loadSDKAdvert.
 * onReceiveData fills and shows the view from the first valid item, and onFailure hides the view.
 */
package com.calbedor.main.car.advert.model;

import android.text.TextUtils;

import com.calbedor.advertlib.common.sdk.model.AdvertCommonModel;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.net.error.AHError;

import java.util.HashMap;
import java.util.List;

/**
 * Description: 车系图广告<br/>
 */
public class AdvertPicTeamBuyModel extends AdvertCommonModel {

    private IADTeamBuyView vAdvertView;

    private String mSeriesId;
    private String mSeriesName;

    /**
     * 记录 tab 状态 防止手指滑动之后  切换其他tab 位置相近没有加载图集数据
     */
    private int mTabIndex = -1;
    /**
     * Position at which the last request was actually sent. With mTabIndex starting at -1, the
     * first call with any real tab index always sends a request.
     */
    private int mCurrentIndex;

    public void setADTeamBuyView(IADTeamBuyView ADTeamBuyView) {
        this.vAdvertView = ADTeamBuyView;
    }

    public void setSeriesId(String seriesId) {
        mSeriesId = seriesId;
    }

    public void setSeriesName(String seriesName) {
        mSeriesName = seriesName;
    }


    /**
     * Acts only when the first item exists and has a non-empty areaid; otherwise the view is left
     * as it was. The data is set before the view is shown, so the view never appears empty.
     */
    public void onReceiveData(AdvertResultBean advertResultBean, Object tracking) {
        List<AdvertItemBean> list = null == advertResultBean ? null : advertResultBean.list;
        if (null != list && list.size() > 0) {
            AdvertItemBean data = list.get(0);
            if (null != data && !TextUtils.isEmpty(data.areaid)) {
                if (null != vAdvertView) {
                    vAdvertView.setADTeamBuyData(data);
                    vAdvertView.showADTeamBuyView(true);
                }
            }
        }
    }


    /**
     * 加载广告失败
     */
    @Override
    public void onFailure(AHError error, Object tracking) {
        super.onFailure(error, tracking);
        /**加载广告失败 隐藏广告view**/
        if (null != vAdvertView) {
            vAdvertView.showADTeamBuyView(false);
        }
    }

    /**
     * 加载广告能力
     */
    public void loadADTeamBuy(int tabIndex, int currentIndex) {
        boolean request = false;
        // A tab change always reloads. Within the same tab, a reload needs a move of at least
        // three positions: with the last request at 2, moving to 4 gives 2 and is skipped, while
        // moving to 5 gives 3 and reloads.
        if (tabIndex != mTabIndex) {
            request = true;
        } else if (Math.abs(currentIndex - mCurrentIndex) >= 3) {
            request = true;
        }
        if (null != vAdvertView && request) {
            // State is saved only when a request is really sent, so skipped calls keep measuring
            // the distance from the last real request.
            mCurrentIndex = currentIndex;
            mTabIndex = tabIndex;
            HashMap<String, String> params = new HashMap<>();
            params.put("deviceid", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext()));
            params.put("areaid", "7620");
            params.put("city", LocationHelper.getInstance().getChoseCityId());
            params.put("lng", LocationHelper.getInstance().getCurrentLongitude());
            params.put("lat", LocationHelper.getInstance().getCurrentLatitude());
            // GPS当前城市ID（用于判断是否异地）
            params.put("gps_city", LocationHelper.getInstance().getCurrentCityId(false));
            params.put("series", mSeriesId);
            params.put("wd", mSeriesName);
            params.put("province", LocationHelper.getInstance().getChoseProvinceId());
            loadSDKAdvert(params);
        }
    }

    /**
     * 广告view 暴露给 view层
     */
    public interface IADTeamBuyView<V> {
        void showADTeamBuyView(boolean isShow);

        void setADTeamBuyData(V data);
    }
}
