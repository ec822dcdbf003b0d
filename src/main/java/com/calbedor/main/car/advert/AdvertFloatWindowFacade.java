/*
 * Extends the series/spec ad facade with a floating-window ad: it fetches a FloatCarEntity for a
 * configured area id and tracks that ad's page-view statistics. initFloatAdvertId must run before
 * loadFloatAdvert, which sends a request only while the id is positive and no entity has been
 * stored yet. The response goes into ResponseSync, which also receives the page's own request
 * states through notifyRequestState and starts the float ad's visible and exposure PV once both
 * sides agree. The visibility callbacks and onClose start and end the current PV on the shared
 * ADPVOnSingleImage.
 */
package com.calbedor.main.car.advert;

import android.app.Activity;

import com.calbedor.advertlib.business.pv.ADPVOnSingleImage;
import com.calbedor.advertlib.business.request.FloatCarAdvertServant;
import com.calbedor.advertlib.business.request.bean.FloatCarEntity;
import com.calbedor.advertlib.business.request.bean.SeriesSpecActivityAdEntity;
import com.calbedor.advertlib.business.request.bean.SeriesSpecBottomAdEntity;
import com.calbedor.advertlib.business.request.bean.SeriesSpecMiddleAdEntity;
import com.calbedor.advertlib.business.request.bean.SeriesSpecRecommendAdEntity;
import com.calbedor.advertlib.common.util.AdvertDevice;
import com.calbedor.advertsdk.business.view.floatview.AdvertFloatLayout;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.util.DeviceHelper;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

public class AdvertFloatWindowFacade extends AdvertSeriesSpecFacade {

    public interface FloatAdvertView {
        Activity getAdvertContext();
    }

    public ResponseSync pResponseSync;
    protected FloatAdvertView pAdvertView;
    private int pFloatAdvertAreaId;

    public AdvertFloatWindowFacade(FloatAdvertView activity,
            AdvertSeriesSpecFacade.AdvertView<SeriesSpecRecommendAdEntity, SeriesSpecBottomAdEntity, SeriesSpecActivityAdEntity, SeriesSpecMiddleAdEntity> advertView,
            String pageCategory) {
        super(advertView, pageCategory);
        pAdvertView = activity;
        pResponseSync = new ResponseSync();
    }

    public void loadFloatAdvert() {
        // An id of zero or less means no float area was set, and a stored entity means an earlier
        // request already succeeded, so neither case sends a request.
        if (pFloatAdvertAreaId > 0 && !pResponseSync.isExistFloatEntity()) {
            loadFloatAdvert(pFloatAdvertAreaId);
        }
    }

    /**
     * 初始化浮层广告Id
     * @param floatAdvertAreaId
     */
    public void initFloatAdvertId(int floatAdvertAreaId) {
        this.pFloatAdvertAreaId = floatAdvertAreaId;
    }

    /**
     * The float ad's PV is marked visible and its current PV begun before the base class handles
     * its own ads.
     */
    @Override
    public void notifyUIVisible() {
        pADPVOnFloat.setUIVisibleZ(true);
        pADPVOnFloat.beginCurrentPV();
        super.notifyUIVisible();
    }

    @Override
    public void notifyUIInvisible() {
        pADPVOnFloat.setUIVisibleZ(false);
        pADPVOnFloat.endCurrentPV();
        super.notifyUIInvisible();
    }

    /**
     * Ends the float ad's current PV and clears the already-at-position flag that
     * ADPVOnSingleImage keeps for AdvertFloatLayout.
     */
    public void onClose() {
        pADPVOnFloat.endCurrentPV();
        ADPVOnSingleImage.setAlreadyAtPosition(AdvertFloatLayout.class, false);
    }

    /**
     * 请求浮窗广告数据
     * @param areaId
     */
    protected void loadFloatAdvert(int areaId) {
        final FloatCarAdvertServant pFloatAdvertServant = new FloatCarAdvertServant();
        // The servant is registered with the base facade and removed again in both callbacks once
        // its request completes.
        holdServants(pFloatAdvertServant);
        pFloatAdvertServant.getAdvertData(String.valueOf(areaId), AHClientConfig.getInstance().getAhClientVersion(),
                DeviceHelper.getIMEI(),
                LocationHelper.getInstance().getChoseCityId(),
                LocationHelper.getInstance().getCurrentLongitude(),
                LocationHelper.getInstance().getCurrentLatitude(),
                LocationHelper.getInstance().getCurrentCityId(false),
                LocationHelper.getInstance().getCurrentProvinceId(),
                AdvertDevice.getOri(pAdvertView.getAdvertContext()),
                new ResponseListener<FloatCarEntity>() {
                    @Override
                    public void onReceiveData(FloatCarEntity data, EDataFrom dataFrom, Object tag) {
                        pResponseSync.setAdvertData(data);
                        removeServant(pFloatAdvertServant);
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        // A failure is passed on as null, which ResponseSync records as no ad
                        // data.
                        pResponseSync.setAdvertData(null);
                        removeServant(pFloatAdvertServant);
                        super.onFailure(error, tag);
                    }
                });
    }

    //浮层广告展现PV
    private ADPVOnSingleImage pADPVOnFloat = new ADPVOnSingleImage(AdvertFloatLayout.class, "浮窗");

    /**
     * Joins two asynchronous results, the page's own request state and the float ad response,
     * which may arrive in either order; whichever arrives second triggers the PV processing.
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

        /**
         * Starts as ERROR, so an error before any successful page load never counts as a refresh.
         */
        private int currentUIState = ResponseSync.REQUEST_STATE_ERROR;

        private FloatCarEntity advertEntity;

        /**
         * Guards the PV start so it happens at most once for this ResponseSync.
         */
        private boolean isAdvertProcessed;

        public boolean isExistFloatEntity() {
            return advertEntity != null;
        }

        public void setAdvertData(FloatCarEntity data) {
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

        /**
         * For example, if the page reports EXIST_DATA first, needRefreshAdvert is true but the ad
         * state is still INIT, so nothing starts and requestState stays EXIST_DATA; when
         * setAdvertData later stores an entity, the merge runs again and begins the PVs.
         */
        public void mergeRequest() {
            boolean needRefreshAdvert = false;

            if (requestState == ResponseSync.REQUEST_STATE_EXIST_DATA) {
                needRefreshAdvert = true;
            } else if (requestState == ResponseSync.REQUEST_STATE_ERROR && currentUIState == ResponseSync.REQUEST_STATE_EXIST_DATA) {
                needRefreshAdvert = true;
            }

            if (needRefreshAdvert && requestAdvertState == ResponseSync.REQUEST_STATE_EXIST_DATA) {
                if (!isAdvertProcessed) {
                    pADPVOnFloat.initPVData(advertEntity);
                    pADPVOnFloat.beginVisiblePV();
                    if(advertEntity.isHaveAd) {
                        pADPVOnFloat.initPVData(advertEntity);
                        pADPVOnFloat.beginExposurePV();
                    }

                    isAdvertProcessed = true;
                }
            }

            // ERROR leaves currentUIState unchanged, which lets the branch above look back at the
            // last successful or empty result.
            if (requestState == ResponseSync.REQUEST_STATE_NO_DATA) {
                currentUIState = ResponseSync.REQUEST_STATE_NO_DATA;
            }else if (requestState == ResponseSync.REQUEST_STATE_EXIST_DATA) {
                currentUIState = ResponseSync.REQUEST_STATE_EXIST_DATA;
            }

            // The page state is consumed once both sides have reported, so a later merge needs a
            // new notifyRequestState; while the ad state is still INIT, the page state is kept
            // until the ad arrives.
            if (requestState != ResponseSync.REQUEST_STATE_INIT && requestAdvertState != ResponseSync.REQUEST_STATE_INIT) {
                requestState = ResponseSync.REQUEST_STATE_INIT;
            }
        }
    }

}
