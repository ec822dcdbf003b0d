/*
 * Requests series or spec advert data with location and device parameters, then routes each
 * returned item by its areaid to a fill method of the attached AdvertSDKView. loadSDKCarAdvert
 * builds the parameters and keeps the request in a pending list until it answers. On success it
 * hands the result to processData; on failure it hides the recommend-car layout and icon, shows
 * the clue label and fills the top, bottom-button and list-button slots with empty beans.
 * processData first decides clue-label and subtitle visibility over the whole list, then fills the
 * slots in a second pass. onDestroy cancels requests still pending.
 */
package com.calbedor.main.car.advert.model;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.calbedor.advertlib.common.sdk.request.MainAppAdvertRequest;
import com.calbedor.advertsdk.common.bean.AdvertCommonPartBean;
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
import java.util.List;

/**
 * 广告开关侧的model 主要负责请求到广告的数据成功之后的处理
 */
public class AdvertSeriesSpecModel
{

    //车系areaid:2117,2125,2126,2616,2729,2730
    //车型areaid:5335_V1,2127,2128,2129,2728,3139,6238,6239,6240,6241
    public static final String SEIRES_AREAID = "2117,2125,2126,2616,2729,2730";
    public static final String SPEC_AREAID = "5335_V1,2127,2128,2129,2728,3139,6238,6239,6240,6241";
    /**
     * Comma-separated areaid list for the series spec-list case: it keeps the series recommend ids
     * but swaps 2616 for 6242, 6243 and 6244, which processData routes to the list-button,
     * bottom-button and top slots.
     */
    public static final String SEIRES_SPECLIST_AREAID = "2117,2125,2126,2729,2730,6242,6243,6244";

    /**
     * 车系车型的广告SDK
     *
     * @param <T>
     */
    public interface AdvertSDKView<T>
    {
        /**
         * Default no-op slots let views without these areas skip them, yet the failure path still
         * calls them with blank beans.
         */
        default void fillSDKTopAdUI(T t) {
        }
        void fillSDKMiddleAdUI(T t);
        void fillSDKBottomAdUI(T t);
        void fillSDKActivityAdUI(T t);
        /**
         * index is the item's posindex from the response.
         */
        void fillSDKRecommendCarAdUI(int index, T t);
        void showRecommendCarLayout(boolean isShow);
        default void showCluelabel(boolean isShow) {
        }
        void refreshSDKRecommendCarAdUI(int index, T t);
        void showRecommendAdvertIcon(boolean isShow);
        default void fillSDKlistButtonAdUI(T t) {
        }
        default void fillSDKBottomButtonAdUI(T t) {
        }
    }

    /**
     * 车型多一个列表项广告UI填充
     *
     * @param <T>
     */
    public interface SpecAdvertSDKView<T> extends AdvertSDKView<T>
    {

        /**
         * Only called for areaid 6238, and only when the attached view implements this interface.
         */
        void fillSDKlistItemAdUI(T t);

    }

    /**
     * Pending requests: each is added before sending and removed in either callback, so onDestroy
     * cancels only unanswered ones.
     */
    private List<Object> pOnDestroyServantsForSDK = new ArrayList<>();

    /**
     * Must be set through the constructor or setter before any response arrives, because the
     * failure path and the closing visibility calls in processData use it without a null check.
     */
    protected AdvertSDKView<AdvertItemBean> pAdvertSDKView;

    public AdvertSeriesSpecModel()
    {
    }

    public AdvertSeriesSpecModel(AdvertSDKView<AdvertItemBean> advertSDKView)
    {
        this.pAdvertSDKView = advertSDKView;
    }

    public void setpAdvertSDKView(AdvertSDKView<AdvertItemBean> pAdvertSDKView)
    {
        this.pAdvertSDKView = pAdvertSDKView;
    }

    /**
     * 获取SDK广告
     *
     * @param seriesId
     * @param level
     * @param wd
     * @param areaId
     */
    public void loadSDKCarAdvert(final String seriesId, int level, String wd,
                                 String areaId)
    {
        LocationHelper helper = LocationHelper.getInstance();
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("series", seriesId);
        requestParams.put("level", String.valueOf(level));
        requestParams.put("wd", wd);
        requestParams.put("areaid", areaId);
        requestParams.put("v", AHClientConfig.getInstance().getAhClientVersion());
        requestParams.put("deviceid", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext()));
        requestParams.put("city", helper.getChoseCityId());
        requestParams.put("lng", helper.getCurrentLongitude());
        requestParams.put("lat", helper.getCurrentLatitude());
        requestParams.put("gps_city", helper.getCurrentCityId(false));/** 获取定位城市id **/
        final MainAppAdvertRequest request = new  com.calbedor.advertlib.common.sdk.request.MainAppAdvertRequest();
        // Registered before getAdvertData so that an onDestroy during the request can cancel it.
        pOnDestroyServantsForSDK.add(request);
        request.getAdvertData(requestParams, new ResponseListener<AdvertResultBean>() {
            @Override
            public void onReceiveData(AdvertResultBean data, EDataFrom from, Object tag) {
                AdvertRequestUtil.thirdReport(data);
                // Removed before processing, so a later onDestroy no longer touches a finished
                // request.
                pOnDestroyServantsForSDK.remove(request);
                processData(data, seriesId);
            }

            @Override
            public void onFailure(AHError errorType, Object tag) {
                super.onFailure(errorType, tag);
                pOnDestroyServantsForSDK.remove(request);
                // On failure no recommend items exist, so that area is hidden and the clue label
                // shown, the same as when no top or button advert has data.
                pAdvertSDKView.showRecommendAdvertIcon(false);
                pAdvertSDKView.showRecommendCarLayout(false);
                pAdvertSDKView.showCluelabel(true);
                pAdvertSDKView.fillSDKTopAdUI(new AdvertItemBean());
                pAdvertSDKView.fillSDKBottomButtonAdUI(new AdvertItemBean());
                pAdvertSDKView.fillSDKlistButtonAdUI(new AdvertItemBean());
            }
        });
    }

    /**
     * 处理请求广告的数据,并且填充到UI
     *
     * @param cpcResultBean
     * @param seriesId
     */
    protected void processData(AdvertResultBean cpcResultBean, String seriesId)
	{
        // Holds recommend-car items with non-null addata, keyed by posindex; only its size decides
        // the recommend icon and layout at the end.
        SparseArray<AdvertItemBean> existRcmdCarAdverts = new SparseArray<AdvertItemBean>();
        if (cpcResultBean != null)
		{

			List<AdvertItemBean> list = cpcResultBean.list;
			// A null result, an empty list or a missing view skips both passes, leaving the map
			// empty so the recommend area is hidden.
			if (list != null && list.size() > 0 && pAdvertSDKView != null)
			{
				//控制线索标签是否显示 默认显示:true,不显示:false
				boolean canClueShow = true;
				//控制推荐车型副标题是否显示
				boolean subtitleShow = false;
				// First pass: subtitleShow turns true if any recommend item has a non-empty
				// subtitle src, and canClueShow turns false if any top or button item has addata.
				// Example: [2117 with subtitle, 6241 with addata] gives subtitle true and clue
				// false.
				for (int i = 0, size = list.size(); i < size; i++)
				{

					AdvertItemBean item = list.get(i);
					if (item == null || TextUtils.isEmpty(item.areaid))
					{
						continue;
					}
					//是否显示推荐车型的副标题
					if (item.areaid.equals("2117") || item.areaid.equals("2127") ||
							item.areaid.equals("2125") || item.areaid.equals("2128") ||
							item.areaid.equals("2126") || item.areaid.equals("2129"))
					{
						if (item.addata != null && item.addata.subtitle != null && !TextUtils.isEmpty(item.addata.subtitle.src))
						{
							if (!subtitleShow)
							{
								subtitleShow = true;
							}
						}
					}

					//判断是否显示线索标签
					if (item.areaid.equals("6241") || item.areaid.equals("6244")) {
						if (item.addata != null)
							canClueShow = false;
					} else if (item.areaid.equals("6240") || item.areaid.equals("6242")) {
						if (item.addata != null)
							canClueShow = false;
					} else if (item.areaid.equals("6239") || item.areaid.equals("6243")) {
						if (item.addata != null)
							canClueShow = false;
					} else if (item.areaid.equals("6238")) {
						// 6238 hides the clue label only for spec views, matching the second pass,
						// where only those views can show it.
						if (pAdvertSDKView instanceof SpecAdvertSDKView<?> && item.addata != null) {
							canClueShow = false;
						}
					}
				}

				Log.d("AdvertSeriesSpec", "是否显示线索标签: " + canClueShow);
				//控制线索标签是否显示
				pAdvertSDKView.showCluelabel(canClueShow);

				// Second pass, run after the first so that every recommend item gets the final
				// list-wide subtitle flag.
				for (int i = 0, size = list.size(); i < size; i++)
				{
					AdvertItemBean item = list.get(i);
					if (item == null || TextUtils.isEmpty(item.areaid))
					{
						continue;
					}

					if (item.areaid.equals("2117") || item.areaid.equals("2127") ||
							item.areaid.equals("2125") || item.areaid.equals("2128") ||
							item.areaid.equals("2126") || item.areaid.equals("2129"))
					{
						if (item.addata != null)
						{
							// addata.file is replaced with a fresh bean whose jumptype carries the
							// subtitle flag, so all recommend items share one value. For example,
							// one subtitled item among three gives all three a jumptype of 1.
							item.addata.file = new AdvertCommonPartBean();
							item.addata.file.jumptype = subtitleShow ? 1 : 0;
							// A later item with the same posindex replaces the earlier one in the
							// map.
							existRcmdCarAdverts.put(item.posindex, item);
						}
						// Called even when addata is null, so the slot is still filled, but such
						// items do not count towards showing the recommend area.
						pAdvertSDKView.fillSDKRecommendCarAdUI(item.posindex, item);

                    }
                    else if (item.areaid.equals("5335_V1"))
                    {
                        pAdvertSDKView.fillSDKMiddleAdUI(item);
                    }
                    else if (item.areaid.equals("2729") || item.areaid.equals("2728"))
                    {
                        pAdvertSDKView.fillSDKActivityAdUI(item);
                    }
                    else if (item.areaid.equals("2730") || item.areaid.equals("3139"))
                    {
                        pAdvertSDKView.fillSDKBottomAdUI(item);
                    }
                    else if (item.areaid.equals("6241")|| item.areaid.equals("6244"))
                    {
                        pAdvertSDKView.fillSDKTopAdUI(item);
                    }
                    else if (item.areaid.equals("6240")|| item.areaid.equals("6242"))
                    {
                        pAdvertSDKView.fillSDKlistButtonAdUI(item);
                    }
                    else if (item.areaid.equals("6239")|| item.areaid.equals("6243"))
                    {
                        pAdvertSDKView.fillSDKBottomButtonAdUI(item);
                    }
                    else if (item.areaid.equals("6238"))
                    {
                        // With a plain AdvertSDKView, 6238 items are silently skipped.
                        if (pAdvertSDKView instanceof SpecAdvertSDKView<?>)
                            ((SpecAdvertSDKView<AdvertItemBean>) pAdvertSDKView).fillSDKlistItemAdUI(item);
                    }
                }
            }
        }
        // Example: two recommend items, one with null addata, give a size of 1, so the icon and
        // layout are shown.
        if (existRcmdCarAdverts.size() > 0)
        {
            pAdvertSDKView.showRecommendAdvertIcon(true);
            pAdvertSDKView.showRecommendCarLayout(true);
        }
        else
        {
            pAdvertSDKView.showRecommendAdvertIcon(false);
            pAdvertSDKView.showRecommendCarLayout(false);
        }
    }

    /**
     * 取消所有未完成的广告请求并清空
     */
    public void onDestroy()
    {
        if (pOnDestroyServantsForSDK != null)
        {
            for (Object req : pOnDestroyServantsForSDK)
            {

                if (req != null)
                {

                    // The two checks are independent, so an object of both types gets cancel
                    // called through each.
                    if (req instanceof BaseServant)
                    {
                        ((BaseServant) req).cancel();
                    }
                    if (req instanceof AdvertRequester)
                    {
                        ((AdvertRequester) req).cancel();
                    }
                }
            }
            // Cleared after cancelling, so a second onDestroy finds nothing to cancel.
            pOnDestroyServantsForSDK.clear();
        }
    }
}
