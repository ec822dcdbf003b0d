/*
 * Requests the series middle light-box advert with series, level and search-word parameters and
 * passes matching items to a view. loadSDKCarAdvert sends one request per call for the caller's
 * area id and keeps it in a pending list until its response or failure arrives. A response goes
 * through processData, which fills the view for every item whose areaid equals SEIRES_AREAID, and
 * a failure notifies the view through onFailureSDKAD. onDestroy cancels whatever is still pending
 * and empties the list.
 */
package com.calbedor.main.car.advert.model;

import android.text.TextUtils;
import android.util.SparseArray;

import com.calbedor.advertlib.common.sdk.request.MainAppAdvertRequest;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.advertsdk.common.net.AdvertRequester;
import com.calbedor.advertsdk.common.request.AdvertRequestUtil;
import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Description: 车系中间灯箱<br/>
 */
public class AdvertSeriesMiddleModel {
    /**
     * 广告区域id
     */
    public static final String SEIRES_AREAID = "5334_V1";

    protected AdvertSDKView<AdvertItemBean> pAdvertSDKView;
    /**
     * Pending requests, typed as Object so onDestroy can cancel either of the two request kinds it
     * checks for.
     */
    private List<Object> pOnDestroyServantsForSDK = new ArrayList<>();

    public AdvertSeriesMiddleModel(AdvertSDKView<AdvertItemBean> pView) {
        pAdvertSDKView = pView;
    }


    /**
     * Each call sends a new request, and earlier ones stay pending until they complete, so
     * overlapping calls can each fill the view. The areaId argument decides what is requested,
     * while processData keeps only items that match SEIRES_AREAID.
     */
    public void loadSDKCarAdvert(final String seriesId, final int level, final String seriesName, final String areaId) {
        HashMap<String, String> params = new HashMap<String, String>();
        //车系id
        params.put("series", seriesId);
        // 级别
        params.put("level", String.valueOf(level));
        // 搜索词
        params.put("wd", seriesName);
        // 广告id
        params.put("areaid", areaId);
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
        final MainAppAdvertRequest request = new MainAppAdvertRequest();
        // Added before dispatch so onDestroy can cancel it while in flight; both callbacks remove
        // it.
        pOnDestroyServantsForSDK.add(request);
        //车系中间广告
        request.getAdvertData(params, new ResponseListener<AdvertResultBean>() {
            @Override
            public void onReceiveData(AdvertResultBean result, EDataFrom eDataFrom, Object tracking) {
                AdvertRequestUtil.thirdReport(result);
                pOnDestroyServantsForSDK.remove(request);
                processData(result, seriesId);
            }

            @Override
            public void onFailure(AHError error, Object tracking) {
                super.onFailure(error, tracking);
                pOnDestroyServantsForSDK.remove(request);
                pAdvertSDKView.onFailureSDKAD();
            }
        });
    }

    /**
     * Scans the whole list rather than stopping at the first match, so two items with
     * SEIRES_AREAID fill the view twice, the later one last. A null result, an empty list, a null
     * view or no matching item leaves the view untouched.
     */
    protected void processData(AdvertResultBean result, String serieId) {
        SparseArray<AdvertItemBean> advertMap = new SparseArray<AdvertItemBean>();
        if (result != null) {
            List<AdvertItemBean> list = result.list;
            if (list != null && list.size() > 0 && pAdvertSDKView != null) {
                //从全部广告中找到车系中间广告
                AdvertItemBean data;
                for (int i = 0; i < list.size(); i++) {
                    data = list.get(i);
                    if (data != null && !TextUtils.isEmpty(data.areaid)
                            && data.areaid.equals(SEIRES_AREAID)) {
                        //填充视图
                        pAdvertSDKView.fillSDKMiddleAdUI(data);
                    }
                }
            }
        }
    }

    /**
     * Dealloc
     */
    public void onDestroy() {
        if (pOnDestroyServantsForSDK != null) {
            Iterator<Object> it = pOnDestroyServantsForSDK.iterator();
            while (it.hasNext()) {
                Object req = it.next();
                if (req != null) {
                    // Each entry is cancelled as a BaseServant or an AdvertRequester, whichever it
                    // is an instance of. Entries that are neither are only dropped by the clear
                    // below.
                    if (req instanceof BaseServant) {
                        ((BaseServant) req).cancel();
                    }
                    if (req instanceof AdvertRequester) {
                        ((AdvertRequester) req).cancel();
                    }
                }
            }
            pOnDestroyServantsForSDK.clear();
        }

    }


    /**
     * Implemented by the screen. fillSDKMiddleAdUI may run more than once for a single response.
     */
    public interface AdvertSDKView<T> {
        public void fillSDKMiddleAdUI(T bean);

        public void onFailureSDKAD();
    }
}
