/*
 * Requests one floating-window advert for a set area and hands the first returned item to a view
 * callback. initFloatAdvertId must be called with a positive id before loadFloatAdvert does
 * anything. Once a response has produced an item, further loads are skipped for the life of the
 * instance. Each request stays in a pending list from dispatch until its response or failure
 * arrives, so onDestroy can cancel whatever is still in flight and then empty the list.
 */
package com.calbedor.main.car.advert.model;

import com.calbedor.advertlib.common.sdk.request.MainAppAdvertRequest;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.advertsdk.common.request.AdvertRequestUtil;
import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Description: 浮窗广告<br/>
 */
public class AdvertFloatWindowModel {
    /**
     * Receives the shown item. If it is null, a successful response still marks the float as
     * present, but nothing is displayed.
     */
    private AdvertSDKView advertSDKView;
    /**
     * 广告ID
     */
    private int pFloatAdvertAreaId;
    /**
     * 广告请求对象
     */
    private List<MainAppAdvertRequest> pOnDestroyServantsForSDK = new ArrayList<>();

    /**
     * 是否有投放广告浮窗
     */
    private boolean isExistFloatEntity = false;

    public AdvertFloatWindowModel (AdvertSDKView advertSDKView){
        this.advertSDKView = advertSDKView;
    }
    /**
     * 初始化 广告id
     *
     * @param areaId
     */
    public void initFloatAdvertId(int areaId) {
        pFloatAdvertAreaId = areaId;
    }

    /**
     * 加载浮窗广告
     */
    public void loadFloatAdvert() {
        // The default id of 0 blocks loading until a positive id is set. isExistFloatEntity only
        // turns true inside a successful response, so calls made after that send nothing, while a
        // second call made before the first response arrives still sends a second request.
        if (pFloatAdvertAreaId > 0 && !isExistFloatEntity) {
            loadSDKFloatAdvert(pFloatAdvertAreaId);
        }
    }

    /**
     * 加载浮窗广告数据 根据区域获取广告
     *
     * @param rid 广告areaid
     */
    private void loadSDKFloatAdvert(final int rid) {
        HashMap<String, String> params = new HashMap<>();
        // 广告ID
        params.put("areaid", String.valueOf(rid));
        // app版本号
        params.put("v", AHClientConfig.getInstance().getAhClientVersion());
        // 设备ID
        params.put("deviceid", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext()));
        // 城市编号
        params.put("city", LocationHelper.getInstance().getChoseCityId());
        // 经度
        params.put("lng", LocationHelper.getInstance().getCurrentLongitude());
        // 纬度
        params.put("lat", LocationHelper.getInstance().getCurrentLatitude());
        // GPS当前城市ID（用于判断是否异地）
        params.put("gps_city", LocationHelper.getInstance().getCurrentCityId(false));
        //省份
        params.put("province", LocationHelper.getInstance().getChoseProvinceId());

        final MainAppAdvertRequest request = new MainAppAdvertRequest();
        // Registered before dispatch so onDestroy can cancel it while it is in flight; both
        // callbacks remove it again.
        pOnDestroyServantsForSDK.add(request);
        request.getAdvertData(params, new ResponseListener<AdvertResultBean>() {
            @Override
            public void onReceiveData(AdvertResultBean result, EDataFrom eDataFrom, Object tracking) {
                AdvertRequestUtil.thirdReport(result);
                pOnDestroyServantsForSDK.remove(request);
                if (result != null) {
                    List<AdvertItemBean> list = result.list;
                    if (list != null && list.size() > 0) {
                        // Only the first item is used and any others are ignored. A null or empty
                        // list leaves the flag false, so a later loadFloatAdvert tries again.
                        AdvertItemBean ad = list.get(0);
                        isExistFloatEntity = true;
                        if (advertSDKView != null) {
                            advertSDKView.onShowFloatWindow(ad);
                        }
                    }
                }
            }

            @Override
            public void onFailure(AHError error, Object tracking) {
                // Failure only drops the request from the pending list. The flag stays false, so
                // the next loadFloatAdvert call sends a new request.
                super.onFailure(error, tracking);
                pOnDestroyServantsForSDK.remove(request);
            }
        });
    }

    /**
     * Dealloc
     */
    public void onDestroy() {
        // Cancels every pending request, skipping null entries, then clears the list so no handle
        // is kept after teardown.
        if (pOnDestroyServantsForSDK != null) {
            Iterator<MainAppAdvertRequest> it = pOnDestroyServantsForSDK.iterator();
            while (it.hasNext()) {
                MainAppAdvertRequest request = it.next();
                if (request != null) {
                    request.cancel();
                }
            }
            pOnDestroyServantsForSDK.clear();
        }
    }


    /**
     * A raw type is used here; the model always passes an AdvertItemBean to onShowFloatWindow.
     */
    public interface AdvertSDKView<T> {
        public void onShowFloatWindow(T data);
    }
}
