/*
 * Loads a dealer advert for a car picture screen, shows or hides it depending on screen
 * orientation, and counts its exposure with an on/off PV counter. The host sets the series with
 * setInitParameter and then calls loadAdvert as the user moves between tabs and pictures. A new
 * request goes out only when the tab changes or the picture index moves by 3 or more. Each
 * response resets the PV data and goes through fillAdverts, which stores the entity so later
 * orientation changes can toggle the view. setEnableAdvert(false) turns visibility, orientation
 * and loading calls into no-ops. onDestroy cancels pending requests and drops the view.
 */
package com.calbedor.main.car.advert;

import android.app.Activity;

import com.calbedor.advertlib.business.pv.ADPVOnToggle;
import com.calbedor.advertlib.business.request.DealerAdvertServant;
import com.calbedor.advertlib.business.request.bean.DealerAdvertEntity;
import com.calbedor.advertlib.common.pv.ADPVPushManager;
import com.calbedor.advertlib.common.util.AdvertDevice;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.DeviceHelper;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.List;

/**
 * 车图片广告
 */
public class AdvertCarPictureFacade {
    /**
     * Requests not yet answered. Each is added before sending and removed on success or failure,
     * so onDestroy cancels only pending ones.
     */
    private List<BaseServant> pOnDestroyServants = new ArrayList<BaseServant>();

    public static interface AdvertView<V> {
        public void fillAdvertUI(V responseBean);

        public Activity getAdvertContext();

        public void showAdvertView(boolean isShow);
    }

    protected AdvertView<DealerAdvertEntity> pAdvertView;

    private ADPVOnToggle pADPVTool;

    /**
     * Tab and picture index of the last position that actually sent a request. Starting pTabIndex
     * at -1 makes the first loadAdvert request unless it is also passed tab -1.
     */
    private int pCurrentIndex;
    private int pTabIndex = -1;
    /**
     * Latest orientation from onScreenOrientation. fillAdverts shows the view only while this is
     * true.
     */
    private boolean pIsPortrait = true;

    private String pSeriesName;
    private String pSeriesId;
    /**
     * Last response received, null until the first one arrives. onScreenOrientation toggles the
     * view only when this exists and has an ad.
     */
    private DealerAdvertEntity pAdvertEntity;

    /**
     * When false, notifyUIVisible, notifyUIInvisible, onScreenOrientation and loadAdvert return at
     * once. fillAdverts and onDestroy still run.
     */
    private boolean pEnableAdvert = true;

    public AdvertCarPictureFacade(AdvertView<DealerAdvertEntity> advertView) {
        pAdvertView = advertView;
        // Created once and never cleared, which is why the visibility methods use it without a
        // null check.
        pADPVTool = new ADPVOnToggle("车图片");
    }


    public void notifyUIVisible() {
        if (!pEnableAdvert) {
            return;
        }
        pADPVTool.setUIVisibleZ(true);
        pADPVTool.beginCurrentPV();
    }

    public void notifyUIInvisible() {
        if (!pEnableAdvert) {
            return;
        }
        pADPVTool.setUIVisibleZ(false);
        pADPVTool.endCurrentPV();
        // Ends the period first, then forces the pending PV records to be submitted.
        ADPVPushManager.forcePush();//强制进行提交
    }

    public void setInitParameter(final String seriesName, final String seriesId) {
        // Null values become empty strings before they are sent with each request. If this method
        // is never called, both fields are still null when loadAdvert sends them.
        this.pSeriesName = seriesName==null?"":seriesName;
        this.pSeriesId = seriesId==null?"":seriesId;
    }

    public void setEnableAdvert(boolean enableAdvert) {
        this.pEnableAdvert = enableAdvert;
    }

    public void onScreenOrientation(boolean isPortrait) {
        if (!pEnableAdvert) {
            return;
        }
        this.pIsPortrait = isPortrait;
        // Before any response, or when the response has no ad, only the orientation is recorded;
        // fillAdverts applies it later.
        if (null != pAdvertEntity && pAdvertEntity.isHaveAd) {
            if (!isPortrait) {
                pAdvertView.showAdvertView(false);
            } else {
                pAdvertView.showAdvertView(true);
            }
        }
    }

    public void loadAdvert(int tabIndex, int currentIndex) {
        if (!pEnableAdvert) {
            return;
        }
        boolean isNeedLoadAdvert = false;
        // For example, after a request at tab 0, index 5, moving to index 7 sends nothing. Index 8
        // or index 2 sends a new request, and any move to tab 1 sends one at once.
        if (tabIndex != pTabIndex) {
            isNeedLoadAdvert = true;
        } else if (Math.abs(currentIndex - pCurrentIndex) >= 3) {
            isNeedLoadAdvert = true;
        }

        // Also skipped after onDestroy, because pAdvertView is null then. The position is saved
        // only when a request is sent, so distance is measured from the last requested position,
        // not the last one passed in.
        if (pAdvertView != null && isNeedLoadAdvert) {//tab变化或位置相差3及以上时才去请求广告数据
            pCurrentIndex = currentIndex;
            pTabIndex = tabIndex;
            final DealerAdvertServant pCarAdvertServant = new DealerAdvertServant();
            holdServants(pCarAdvertServant);//持有一个请求
            pCarAdvertServant.getAdvertData("58",pSeriesName, pSeriesId,
                                AHClientConfig.getInstance().getAhClientVersion(),
                                DeviceHelper.getIMEI(),
                                LocationHelper.getInstance().getChoseCityId(),
                                LocationHelper.getInstance().getCurrentLongitude(),
                                LocationHelper.getInstance().getCurrentLatitude(),
                                LocationHelper.getInstance().getCurrentCityId(false),
                                AdvertDevice.getOri(pAdvertView.getAdvertContext()), new ResponseListener<DealerAdvertEntity>() {

                        @Override
                        public void onReceiveData(DealerAdvertEntity data, EDataFrom dataFrom, Object tag) {
                            removeServant(pCarAdvertServant);
                            // pv(false) closes counting on the old data. The new entity is then
                            // loaded, and counting reopens only if the UI is currently marked
                            // visible.
                            pADPVTool.pv(false);
                            pADPVTool.initPVData(data);
                            pADPVTool.pv(pADPVTool.isUIVisible());
                            // fillAdverts returns early if the data is null or the view has been
                            // dropped by onDestroy.
                            fillAdverts(data);
                        }

                        @Override
                        public void onFailure(AHError error, Object tag) {
                            removeServant(pCarAdvertServant);
                            // On failure the previous advert, view state and PV data stay as they
                            // were.
                            super.onFailure(error, tag);
                        }
                    }
            );
        }
    }

    private void fillAdverts(DealerAdvertEntity pDealerAdvertEntity) {
        if (null == pDealerAdvertEntity || pAdvertView == null) {
            return;
        }

        // The entity is stored even when it has no ad, so later orientation changes leave the view
        // untouched.
        pAdvertEntity = pDealerAdvertEntity;
        if (pAdvertEntity.isHaveAd) {
            pAdvertView.fillAdvertUI(pDealerAdvertEntity);
        }

        // The view is shown only in portrait with an ad; every other case hides it. For example, a
        // response with an ad that arrives in landscape is filled but stays hidden until
        // onScreenOrientation(true).
        if (pIsPortrait && pAdvertEntity.isHaveAd) {
            pAdvertView.showAdvertView(true);
        } else {
            pAdvertView.showAdvertView(false);
        }

    }

    protected void removeServant(BaseServant servant) {
        pOnDestroyServants.remove(servant);
    }

    protected void holdServants(BaseServant servant) {
        pOnDestroyServants.add(servant);
    }

    public void onDestroy() {
        if (null != pOnDestroyServants) {
            for (BaseServant servant : pOnDestroyServants) {
                if (null != servant) {
                    servant.cancel();
                }
            }
            pOnDestroyServants.clear();
        }
        // After this, loadAdvert and fillAdverts skip their work. The visibility methods still
        // drive the counter.
        pAdvertView = null;
    }
}
