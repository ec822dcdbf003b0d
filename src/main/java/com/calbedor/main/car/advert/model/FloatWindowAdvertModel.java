/*
 * Loads a floating ad through the ad SDK request and shows it as an overlay on the fragment's
 * activity content view. initFloatAdvertId sets the area id, and loadFloatAdvert sends a request
 * unless the id is not positive or an item is already stored; the first item of the result goes
 * into ResponseSync. ResponseSync combines that item with the page request state passed to
 * notifyRequestState and calls showAdvert once both indicate data. Pending requests are kept in a
 * list so onDestroy can cancel them, and closing the overlay is forwarded to the facade so its PV
 * ends.
 */
package com.calbedor.main.car.advert.model;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calbedor.advertlib.common.sdk.request.MainAppAdvertRequest;
import com.calbedor.advertsdk.business.view.floatview.AdvertFloatLayout;
import com.calbedor.advertsdk.business.view.floatview.AdvertFloatLayoutHolder;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.advertsdk.common.util.ScreenUtils;
import com.calbedor.advertsdk.common.view.base.AdvertView;
import com.calbedor.main.car.advert.AdvertFloatWindowFacade;
import com.calbedor.main.car.util.SysUtil;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.util.DeviceHelper;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FloatWindowAdvertModel implements AdvertFloatLayout.OnAdvertCloseListener {
    private BaseFragment fragment;

    public ResponseSync pResponseSync;

    private int pFloatAdvertAreaId;

    private AdvertView vFloatView;

    /**
     * Holds requests still in flight; each one is removed when its callback runs, and the rest are
     * cancelled in onDestroy.
     */
    private List<MainAppAdvertRequest> pOnDestroyServantsForSDK=new ArrayList<>();

    public AdvertFloatWindowFacade floatWindowAdvertFacade;

    public FloatWindowAdvertModel(BaseFragment fragment,AdvertFloatWindowFacade floatWindowAdvertFacade){
        this.fragment=fragment;
        this.floatWindowAdvertFacade=floatWindowAdvertFacade;
        pResponseSync=new ResponseSync();
    }

    /**
     * 初始化浮层广告Id
     * @param floatAdvertAreaId
     */
    public void initFloatAdvertId(int floatAdvertAreaId) {
        this.pFloatAdvertAreaId = floatAdvertAreaId;
    }

    public void loadFloatAdvert() {
        if (pFloatAdvertAreaId > 0 && !pResponseSync.isExistFloatEntity()) {
            loadSDKFloatAdvert(pFloatAdvertAreaId);
        }
    }

    /**
     * SDK方式请求浮层广告数据
     * @param areaId
     */
    private void loadSDKFloatAdvert(int areaId) {
        // The keys carry the area id, client version, device id, chosen city, coordinates, GPS
        // city and province.
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("areaid", String.valueOf(areaId));
        requestParams.put("v", AHClientConfig.getInstance().getAhClientVersion());
        requestParams.put("deviceid", DeviceHelper.getIMEI());
        requestParams.put("city", LocationHelper.getInstance().getChoseCityId());
        requestParams.put("lng", LocationHelper.getInstance().getCurrentLongitude());
        requestParams.put("lat", LocationHelper.getInstance().getCurrentLatitude());
        requestParams.put("gps_city", LocationHelper.getInstance().getCurrentCityId(false));
        requestParams.put("province", LocationHelper.getInstance().getCurrentProvinceId());

        final MainAppAdvertRequest request = new MainAppAdvertRequest();
        pOnDestroyServantsForSDK.add(request);
        request.getAdvertData(requestParams, new ResponseListener<AdvertResultBean>() {
            @Override
            public void onReceiveData(AdvertResultBean advertResultBean, EDataFrom eDataFrom, Object o) {
                pOnDestroyServantsForSDK.remove(request);
                // Only the first item of a non-empty list is used; an empty or null list is stored
                // as no data, while a null result reports nothing to ResponseSync.
                if (advertResultBean != null) {
                    List<AdvertItemBean> list = advertResultBean.list;
                    if(list != null && list.size() > 0) {
                        AdvertItemBean data = list.get(0);
                        pResponseSync.setAdvertData(data);
                    } else {
                        pResponseSync.setAdvertData(null);
                    }
                }

            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                // A failure only removes the request, so ResponseSync keeps its previous ad state
                // and receives nothing new.
                super.onFailure(ahError, o);
                pOnDestroyServantsForSDK.remove(request);
            }
        });
    }

    public void showAdvert(AdvertItemBean data) {
        // The overlay needs the fragment attached to an activity; a missing or detached fragment
        // skips the display.
        if(this.fragment == null || !this.fragment.isAdded()) {
            return;
        }

        // The view is created and added only once; later calls only rebind the data.
        if(vFloatView == null) {
            vFloatView = new AdvertView(this.fragment.getActivity());
            AdvertFloatLayoutHolder floatLayoutHolder = new AdvertFloatLayoutHolder(this.fragment.getActivity());
            vFloatView.setViewHolder(floatLayoutHolder);
            vFloatView.setVisibleStatisticsTag("浮窗");

            final ViewGroup viewGroup = (ViewGroup) fragment.getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            viewGroup.addView(vFloatView);
            // After addView to the content container the view carries FrameLayout params, and the
            // cast relies on that.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vFloatView.getLayoutParams();
            lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            // Places the overlay 420dp down, less the status bar height, and 90dp in from the
            // right edge; for example, if 420dp is 1260px with a 72px status bar, and 90dp is
            // 270px on a 1080px-wide screen, the margins are top 1188 and left 810.
            int viewTopMargin = ScreenUtils.dpToPx(fragment.getActivity(), 420) - SysUtil.getStatusBarHeight(fragment.getActivity());
            int viewLeftMargin = fragment.getResources().getDisplayMetrics().widthPixels - ScreenUtils.dpToPx(fragment.getActivity(), 90);
            lp.leftMargin = viewLeftMargin;
            lp.topMargin = viewTopMargin;
            vFloatView.setLayoutParams(lp);
        }
        vFloatView.bindData(data);
        // After bindData, the SDK view holds the float layout as its first child; that layout gets
        // this model as its close listener before it is shown.
        if(vFloatView.getChildCount() > 0){
            final AdvertFloatLayout advertFloatLayout = (AdvertFloatLayout) vFloatView.getChildAt(0);
            if(advertFloatLayout != null){
                advertFloatLayout.setOnAdvertCloseListener(this);
                advertFloatLayout.show();
            }
        }
    }

    /**
     * Forwards the close so the facade ends the float PV and resets its position flag.
     */
    @Override
    public void onClose() {
        if(floatWindowAdvertFacade != null) {
            floatWindowAdvertFacade.onClose();
        }
    }

    /**
     * Cancels each non-null request still in the list, then empties the list.
     */
    public void onDestroy() {
        if (pOnDestroyServantsForSDK != null) {
            for (MainAppAdvertRequest servant : pOnDestroyServantsForSDK) {
                if (servant != null) {
                    servant.cancel();
                }
            }
            pOnDestroyServantsForSDK.clear();
        }
    }


    /**
     * Runs the same two-sided merge as the facade's ResponseSync, but the first merge in which
     * both sides agree calls showAdvert instead of starting PVs; page state and ad data can arrive
     * in either order.
     */
    public class ResponseSync{
        //request data response success, and data is not empty
        public static final int REQUEST_STATE_EXIST_DATA = 20;

        //request data response success, and data is empty
        public static final int REQUEST_STATE_NO_DATA = 30;

        //request data occur error
        public static final int REQUEST_STATE_ERROR = 40;

        //init state
        private static final int REQUEST_STATE_INIT = 10;

        private int requestState = ResponseSync.REQUEST_STATE_INIT;

        private int requestAdvertState = ResponseSync.REQUEST_STATE_INIT;

        private int currentUIState = ResponseSync.REQUEST_STATE_ERROR;

        private AdvertItemBean advertEntity; // SDK

        private boolean isAdvertProcessed;

        public boolean isExistFloatEntity() {
            return advertEntity != null;
        }

        public void setAdvertData(AdvertItemBean data) {
            if (data == null) {
                requestAdvertState = ResponseSync.REQUEST_STATE_NO_DATA;
            } else {
                advertEntity = data;
                requestAdvertState = ResponseSync.REQUEST_STATE_EXIST_DATA;
            }

            mergeRequest();
        }

        public void notifyRequestState(int state) {
            requestState = state;
            mergeRequest();
        }

        public void mergeRequest() {
            boolean needRefreshAdvert = false;

            if (requestState == ResponseSync.REQUEST_STATE_EXIST_DATA) {
                needRefreshAdvert = true;
            } else if (requestState == ResponseSync.REQUEST_STATE_ERROR && currentUIState == ResponseSync.REQUEST_STATE_EXIST_DATA) {
                needRefreshAdvert = true;
            }

            if (needRefreshAdvert && requestAdvertState == ResponseSync.REQUEST_STATE_EXIST_DATA) {
                // isAdvertProcessed limits the display to once per ResponseSync, even if more page
                // successes follow.
                if (!isAdvertProcessed) {
                    showAdvert(advertEntity);
                    isAdvertProcessed = true;
                }
            }

            if (requestState == ResponseSync.REQUEST_STATE_NO_DATA) {
                currentUIState = ResponseSync.REQUEST_STATE_NO_DATA;
            }else if (requestState == ResponseSync.REQUEST_STATE_EXIST_DATA) {
                currentUIState = ResponseSync.REQUEST_STATE_EXIST_DATA;
            }

            // For example, with the ad data first and page EXIST_DATA second: the first merge
            // finds requestState INIT and does nothing, and the second shows the ad and resets
            // requestState to INIT.
            if (requestState != ResponseSync.REQUEST_STATE_INIT && requestAdvertState != ResponseSync.REQUEST_STATE_INIT) {
                requestState = ResponseSync.REQUEST_STATE_INIT;
            }
        }
    }

}
