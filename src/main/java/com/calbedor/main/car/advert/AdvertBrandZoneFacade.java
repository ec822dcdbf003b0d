/*
 * Loads the brand-zone advert for a brand and tracks its exposure with an axes-based PV counter.
 * The constructor registers the root view and this facade with AdvertUIObserver. visible and
 * invisible open and close the counter's current PV period. onScroll measures the advert area
 * through the AdvertView callbacks and reports its position, but only while the counter is marked
 * visible. loadCarAdvert reloads the counter on each response and passes ads to the view. Pending
 * requests are kept in a list so onDestroy can cancel them before it unregisters the view and
 * drops the counter.
 */
package com.calbedor.main.car.advert;

import android.app.Activity;
import android.view.View;

import com.calbedor.advertlib.business.pv.ADPVOnAxes;
import com.calbedor.advertlib.business.request.BrandZoneAdvertServant;
import com.calbedor.advertlib.business.request.bean.BrandZoneAdvertEntity;
import com.calbedor.advertlib.common.pv.ADPVPushManager;
import com.calbedor.advertlib.common.util.AdvertDevice;
import com.calbedor.main.car.util.LogUtil;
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
 * 品牌专区广告和车型广告数据帮助类
 *
 */
public class AdvertBrandZoneFacade extends AdvertBaseFacade {

    /**
     * Implemented by the host screen. Both measuring calls receive the reused location array and
     * return the array to read. onScroll reads index 1 of the range result as the top edge, and
     * index 0 and index 1 of the layout result as height and position.
     */
    public static interface AdvertView<T> {
        Activity getAdvertContext();

        void fillAdvertUI(T responseBean);

        int[] getAdvertRangeAxes(int[] keepData);

        int[] getAdvertLayoutParams(int[] keepData);
    }

    /**
     * Requests that are sent but not yet answered. Each one is added before sending and removed on
     * success or failure, so onDestroy cancels only those still pending.
     */
    private List<BaseServant> pOnDestroyServants = new ArrayList<BaseServant>();
    /**
     * Two-element array that is passed to each AdvertView measuring call and replaced by its
     * result on every scroll event.
     */
    private int[] location = new int[]{0, 0};
    protected View vRootView;
    protected AdvertView<BrandZoneAdvertEntity> pAdvertView;
    /**
     * Set to null by onDestroy. Every use checks for null first, so visibility changes, scrolls
     * and late responses skip PV work after that.
     */
    private ADPVOnAxes pADPVBrandZone;

    public AdvertBrandZoneFacade(AdvertBrandZoneFacade.AdvertView<BrandZoneAdvertEntity> advertView,
                                 View rootView) {
        pAdvertView = advertView;
        pADPVBrandZone = new ADPVOnAxes("品牌专区");
        vRootView = rootView;
        AdvertUIObserver.getInstance().registerUI(vRootView, this);
    }

    @Override
    public void visible() {
        if (pADPVBrandZone != null) {
            pADPVBrandZone.setUIVisibleZ(true);
            vRootView.invalidate();
            pADPVBrandZone.beginCurrentPV();
        }
    }

    @Override
    public void invisible() {
        if (pADPVBrandZone != null){
            pADPVBrandZone.setUIVisibleZ(false);
            // Closes the open period before forcing the pending PV records to be submitted.
            pADPVBrandZone.endCurrentPV();
            ADPVPushManager.forcePush();//强制进行提交
        }
    }

    /**
     * Acts only while the counter is marked visible and at least one row is on screen. The advert
     * counts only while row 0 is visible; scrolling it away force-ends the current PV.
     */
    public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(pADPVBrandZone != null && pADPVBrandZone.isUIVisibleZ()){
            if(visibleItemCount > 0){
                if(firstVisibleItem == 0){
                    // The top edge is measured only until the counter reports it stable, so later
                    // scrolls skip the range callback.
                    if(!pADPVBrandZone.isStableAxesVisibleTop()){
                        location = pAdvertView.getAdvertRangeAxes(location);
                        pADPVBrandZone.setAxesVisibleTop(location[1]);
                    }

                    location = pAdvertView.getAdvertLayoutParams(location);
                    // Height is sent one larger than measured; for example, a measured height of
                    // 300 is passed as 301.
                    pADPVBrandZone.setAdvertAreaHeight(location[0] + 1);
                    pADPVBrandZone.pv(location[1]);
                }else{
                    pADPVBrandZone.forceEndPV();
                }
            }
        }
    }

    /**
     * 车型页和品牌专区页请求广告接口
     */
    public void loadCarAdvert(String brandId, String brandName) {
        // The servant is built with the brand id, and the same id is sent again with the request.
        // The request also carries the client version, IMEI, location, current city and the host
        // activity's orientation. It is held before sending so onDestroy can cancel it.
        final BrandZoneAdvertServant pCarAdvertServant = new BrandZoneAdvertServant(brandId);
        holdServants(pCarAdvertServant);//持有一个请求

        pCarAdvertServant.getAdvertData(brandId, brandName, AHClientConfig.getInstance().getAhClientVersion(),
                DeviceHelper.getIMEI(), "0", LocationHelper.getInstance().getCurrentLongitude(),
                LocationHelper.getInstance().getCurrentLatitude(), LocationHelper.getInstance().getCurrentCityId(false),
                AdvertDevice.getOri(pAdvertView.getAdvertContext()), new ResponseListener<BrandZoneAdvertEntity>() {

                    @Override
                    public void onReceiveData(BrandZoneAdvertEntity responseBean, EDataFrom dataFrom, Object tag) {
                        // Released first, so onDestroy no longer cancels a request that has
                        // already been answered.
                        removeServant(pCarAdvertServant);

                        if (pADPVBrandZone != null) {
                            // Every response ends the running period, reloads the counter with the
                            // new entity and force-starts a new period. Impressions are therefore
                            // counted against the latest advert data.
                            pADPVBrandZone.endCurrentPV();
                            pADPVBrandZone.initPVData(responseBean);
                            pADPVBrandZone.forceBeginPV();
                        }

                        // The view is filled only when the response has an ad; otherwise the UI is
                        // left as it was.
                        if (responseBean.isHaveAd) {
                            pAdvertView.fillAdvertUI(responseBean);
                        }
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        super.onFailure(error, tag);
                        LogUtil.e("ADDATA", "SeriesSpecAdvertServant failed");
                        // A failure only releases the request; the PV data and the UI stay
                        // unchanged.
                        removeServant(pCarAdvertServant);
                    }
                });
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
        // Unregisters the root view that was registered in the constructor, then drops the counter
        // so the null checks turn later calls into no-ops.
        AdvertUIObserver.getInstance().unRegisterUI(vRootView);
        pADPVBrandZone = null;
    }


}
