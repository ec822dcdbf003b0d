/*
 * Loads the series-list banner and three recommended-series slots in one request and decides how
 * they are shown. loadAdvert asks for all four area ids at once. onReceiveData first fills the
 * banner from the first item with id 2131_V1, then routes items 7045, 7046 and 7047 to slots 1 to
 * 3 through handlerData, which fills two maps. The slots keep their addata and the divider is
 * shown only when all three carry addata and the banner had none. Otherwise every slot is filled
 * with addata removed and the divider is hidden. onDestroy releases the view so later responses no
 * longer reach it.
 */
package com.calbedor.main.car.advert.model;

import android.text.TextUtils;

import com.calbedor.advertlib.common.sdk.model.AdvertCommonModel;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.net.error.AHError;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Description: 车系列表Banner广告<br/>
 */
public class AdvertSeriesListModel extends AdvertCommonModel {

    private AdvertView vAdvertSDKView;
    /**
     * Maps slot number (1 to 3) to item, holding only items that still carry addata after
     * handlerData. Its size decides which display path runs.
     */
    private Map<Integer, AdvertItemBean> mRecommHandlerAD = new HashMap<>();
    /**
     * Maps slot number to every routed item, with or without addata; used for the fallback fill.
     */
    private Map<Integer, AdvertItemBean> mRecommOriginAD = new HashMap<>();

    public AdvertSeriesListModel(AdvertView advertView) {
        this.vAdvertSDKView = advertView;
    }


    public void onReceiveData(AdvertResultBean advertResultBean, Object tracking) {
        //广告   7045   7046   7047    代表 推荐的车系1   2  3
        List<AdvertItemBean> list = null == advertResultBean ? null : advertResultBean.list;
        // Nothing is touched when the list is empty or the view has been released.
        if (!CollectionUtils.isEmpty(list) && null != vAdvertSDKView) {
            boolean isHasData = false;
            for (AdvertItemBean data : list) {
                if (data == null || TextUtils.isEmpty(data.areaid)) {
                    continue;
                }
                //2131_V1  广告
                if (data.areaid.equals("2131_V1")) {
                    vAdvertSDKView.fillAdvertUI(data);
                    if (null != data.addata) {
                        isHasData = true;
                    }
                    // Stops at the first banner match. The banner is filled even without addata,
                    // but only with addata does isHasData turn true and remove addata from the
                    // slots.
                    break;
                }
            }
            //填充数据
            for (AdvertItemBean data : list) {
                if (data == null || TextUtils.isEmpty(data.areaid)) {
                    continue;
                }
                // Items with other ids are skipped. A repeated id overwrites the earlier entry for
                // that slot in both maps.
                switch (data.areaid) {
                    case "7045": {
                        handlerData(isHasData, data, 1);
                        break;
                    }
                    case "7046": {
                        handlerData(isHasData, data, 2);
                        break;
                    }
                    case "7047": {
                        handlerData(isHasData, data, 3);
                        break;
                    }
                }
            }

            // More than two entries means all three slots, because the keys are only 1 to 3.
            // Example: a banner without addata, 7045 and 7046 with addata, and 7047 without gives
            // 2 entries, so the else branch runs and all three slots are filled with addata set to
            // null.
            if (mRecommHandlerAD.size() > 2) {
                Iterator<HashMap.Entry<Integer, AdvertItemBean>> iterator = mRecommHandlerAD.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, AdvertItemBean> entry = iterator.next();
                    //填充数据
                    vAdvertSDKView.fillRecommSeriesUI(entry.getValue(), entry.getKey());
                }
                //显示推荐车系
                vAdvertSDKView.setDividerShow(true);
                //清除缓存  不在使用
                mRecommHandlerAD.clear();
            } else {
                Iterator<HashMap.Entry<Integer, AdvertItemBean>> iterator = mRecommOriginAD.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, AdvertItemBean> entry = iterator.next();
                    //填充数据
                    AdvertItemBean bean = entry.getValue();
                    // This changes the response item itself, so the slot is filled without its
                    // advert content.
                    bean.addata = null;
                    vAdvertSDKView.fillRecommSeriesUI(bean, entry.getKey());
                }
                //不显示推荐车系
                vAdvertSDKView.setDividerShow(false);
                mRecommOriginAD.clear();
                mRecommHandlerAD.clear();
            }

        }

    }

    private void handlerData(boolean isHasData, AdvertItemBean data, int position) {
        // When the banner had addata, the slot's addata is dropped first, so the slot never enters
        // mRecommHandlerAD and the fallback path is forced.
        if (isHasData) {
            data.addata = null;
        }
        if (data.addata != null) {
            mRecommHandlerAD.put(position, data);
        }
        mRecommOriginAD.put(position, data);
    }


    /**
     * 加载广告失败
     */
    @Override
    public void onFailure(AHError error, Object tracking) {
        // Base failure handling runs first; the view is told only if it has not been released.
        super.onFailure(error, tracking);
        if (null != vAdvertSDKView) {
            vAdvertSDKView.onFailure(error, tracking);
        }
    }


    /**
     * 加载广告能力
     */
    public void loadAdvert(String brandId, String areaName) {
        HashMap<String, String> params = new HashMap<>();
        // 设备id
        params.put("deviceid", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext()));
        //2131_V1  广告区域
        //7045     推荐车系1
        //7046     推荐车系2
        //7047     推荐车系3
        params.put("areaid", "2131_V1,7045,7046,7047");
        // GPS当前城市ID（用于判断是否异地）
        params.put("gps_city", LocationHelper.getInstance().getCurrentCityId(false));
        //经度
        params.put("lng", LocationHelper.getInstance().getCurrentLongitude());
        //纬度
        params.put("lat", LocationHelper.getInstance().getCurrentLatitude());
        //城市
        params.put("city", "0");
        //品牌id
        params.put("brand", brandId);
        //wd  品牌名
        params.put("wd", areaName);
        //wdc 品牌字     wdt 品牌
        params.put("wdc", brandId);
        params.put("wdt", "1");
        //省份
        params.put("province", LocationHelper.getInstance().getChoseProvinceId());
        loadSDKAdvert(params);
    }

    public void onDestroy() {
        // With the view null, onReceiveData and the view call in onFailure skip any response that
        // arrives later.
        vAdvertSDKView = null;
    }

    public interface AdvertView<V> {
        public void fillAdvertUI(V data);

        /**
         * index is the slot number 1, 2 or 3 assigned in handlerData.
         */
        public void fillRecommSeriesUI(V data, int index);

        public void setDividerShow(boolean isShow);

        public void onFailure(final AHError error, final Object tracking);
    }
}
