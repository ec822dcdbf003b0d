/*
 * Loads the advert for a series picture gallery and tells an AdvertView how to fill, show, hide or
 * remove it, and when to start page-view counting. loadAdvert checks a stored switch, an enable
 * flag and a tab/position throttle before calling the inherited loadSDKAdvert. A response sets an
 * ad type from the item's viewstyle and fills the view. The orientation is remembered, so an
 * advert that arrives in landscape is filled but kept hidden. startPv is reached after a response,
 * after a failure and when a load is skipped.
 */
package com.calbedor.main.car.advert.model;

import android.text.TextUtils;

import com.calbedor.advertlib.common.sdk.model.AdvertCommonModel;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.car.storage.utils.CarSpHelper;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.net.error.AHError;

import java.util.HashMap;
import java.util.List;

/***
 * 车系图集广告
 */

public class AdvertPictureDetailModel extends AdvertCommonModel {

    private AdvertView vAdvertSDKView;

    /**
     * Type taken from the last response's viewstyle: 2 for 7, 1 for 20, 0 for any other value and
     * after a failure. It is read through getmAdType.
     */
    private int mAdType = 0;

    private String mSeriesId;

    private String mSeriesName;

    /**
     * When false, loadAdvert never sends a request, and onScreenOrientation neither records the
     * orientation nor toggles the view.
     */
    private boolean mEnableAdvert = true;

    /**
     * Last orientation reported. onReceiveData reads it to keep a late result hidden in landscape.
     */
    private boolean mIsPortrait = true;

    /**
     * 记录 滑动状态 防止手指滑动之后  切换其他tab 位置相近没有加载广告
     */
    private int mTabIndex = -1;
    /**
     * Together with mTabIndex, which starts at -1 so the first load passes, this records where the
     * last request was sent.
     */
    private int mCurrentIndex;

    public AdvertPictureDetailModel(AdvertView advertView) {
        this.vAdvertSDKView = advertView;
    }

    public int getmAdType() {
        return mAdType;
    }

    public void setEnableAdvert(boolean mEnableAdvert) {
        this.mEnableAdvert = mEnableAdvert;
    }

    public void setmSeriesId(String mSeriesId) {
        this.mSeriesId = mSeriesId;
    }

    public void setmSeriesName(String mSeriesName) {
        this.mSeriesName = mSeriesName;
    }
    public void onScreenOrientation(boolean isPortrait) {
        if (!mEnableAdvert) return;
        mIsPortrait = isPortrait;
        if (!isPortrait) {
            vAdvertSDKView.showAdvertView(false);
        } else {
            vAdvertSDKView.showAdvertView(true);
        }
    }


    public void onReceiveData(AdvertResultBean advertResultBean, Object tracking) {
        List<AdvertItemBean> list = null == advertResultBean ? null : advertResultBean.list;
        if (null != list && list.size() > 0) {
            AdvertItemBean data = list.get(0);
            if (null != data && !TextUtils.isEmpty(data.areaid)) {
                if (null != vAdvertSDKView) {
                    // Only the first item is considered, and it must have a non-empty areaid.
                    // Otherwise neither mAdType nor the UI changes, but startPv still runs below.
                    switch (data.viewstyle) {
                        case 7: {
                            mAdType = 2;
                            break;
                        }
                        case 20: {
                            mAdType = 1;
                            break;
                        }
                        default: {
                            mAdType = 0;
                            break;
                        }
                    }
                    // The view is filled before the landscape check, so rotating back to portrait
                    // can show it without another request.
                    vAdvertSDKView.fillAdvertUI(data);

                    if (!mIsPortrait) {
                        vAdvertSDKView.showAdvertView(false);
                    }
                }
            }
        }
        vAdvertSDKView.startPv();
    }


    /**
     * 加载广告失败
     */
    @Override
    public void onFailure(AHError error, Object tracking) {
        // The type resets to 0 and the view is removed rather than hidden, after page-view
        // counting starts. The base class failure handling runs last.
        mAdType = 0;
        vAdvertSDKView.startPv();
        vAdvertSDKView.removeAdvertView();
        super.onFailure(error, tracking);
    }

    /**
     * 加载广告能力
     */
    public void loadAdvert(int tabIndex, int currentIndex) {
        boolean request = false;
        // Same throttle as the picture team-buy model: a new tab always reloads, and the same tab
        // needs a position change of at least three.
        if (tabIndex != mTabIndex) {
            request = true;
        } else if (Math.abs(currentIndex - mCurrentIndex) >= 3) {
            request = true;
        }
        // The stored switch is read with a default of 1, so only an explicit 0 turns requests off.
        int isShow = CarSpHelper.getInt("isshowad", 1);//是否显示广告灰度控制
        if (isShow != 0 && mEnableAdvert && null != vAdvertSDKView && request) {
            mCurrentIndex = currentIndex;
            mTabIndex = tabIndex;
            HashMap<String, String> params = new HashMap<>();
            // 设备id
            params.put("deviceid", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext()));
            //请求广告areaid
            String areaid = "3140";
            params.put("areaid", areaid);
            //城市
            params.put("city", LocationHelper.getInstance().getChoseCityId());
            //经度
            params.put("lng", LocationHelper.getInstance().getCurrentLongitude());
            //纬度
            params.put("lat", LocationHelper.getInstance().getCurrentLatitude());
            params.put("wdt", "3");
            params.put("wdc", "999");
            // GPS当前城市ID（用于判断是否异地）
            params.put("gps_city", LocationHelper.getInstance().getCurrentCityId(false));
            //车系id
            params.put("series", mSeriesId);
            //车系名称
            params.put("wd", mSeriesName);
            //省份
            params.put("province", LocationHelper.getInstance().getChoseProvinceId());
            loadSDKAdvert(params);

        } else {
            // Any skipped load, whether stopped by the switch, the enable flag or the throttle,
            // still starts page-view counting.
            vAdvertSDKView.startPv();
        }

    }

    public interface AdvertView<V> {
        public void showAdvertView(boolean isShow);

        public void fillAdvertUI(V data);

        public void removeAdvertView();

        public void startPv();
    }
}
