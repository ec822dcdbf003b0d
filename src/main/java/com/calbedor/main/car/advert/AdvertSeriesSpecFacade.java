/*
 * Loads the ads for a car series page, fills them into the page through the AdvertView callbacks,
 * and tracks how each ad area is exposed as the list scrolls. loadCarAdvert sends the ad request;
 * its response resets and reloads three ADPVOnAxes trackers (promote, recommended cars, hot
 * activity), then fillAdverts passes each entity to the view. When fewer than three
 * recommended-car slots hold an ad, or the request fails, a second request fetches Koubei cars,
 * which fill the slots that are still empty. onScroll drives the trackers, and after ads are
 * filled it defers the next update by 600 ms through a main-looper Handler. Each in-flight request
 * is held in a list so onDestroy can cancel it.
 */
package com.calbedor.main.car.advert;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calbedor.advertlib.business.pv.ADPVOnAxes;
import com.calbedor.advertlib.business.request.SeriesSpecAdvertServant;
import com.calbedor.advertlib.business.request.bean.SeriesSpecActivityAdEntity;
import com.calbedor.advertlib.business.request.bean.SeriesSpecAdResult;
import com.calbedor.advertlib.business.request.bean.SeriesSpecBottomAdEntity;
import com.calbedor.advertlib.business.request.bean.SeriesSpecMiddleAdEntity;
import com.calbedor.advertlib.business.request.bean.SeriesSpecRecommendAdEntity;
import com.calbedor.advertlib.common.pv.ADPVPushManager;
import com.calbedor.advertlib.common.util.AdvertDevice;
import com.calbedor.main.car.servant.KoubeiCarServant;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.DeviceHelper;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * 车系页广告数据请求、数据填充门面类
 */
public class AdvertSeriesSpecFacade {

    /*广告的轴位置类型*/
    public static final int ANCHOR_TYPE_PROMOTE = 1;/*推广图文*/
    /**
     * These anchor types are passed to getAdvertLayoutParams in onScrollForSpecView to choose
     * which area's height and top margin the view reports.
     */
    public static final int ANCHOR_TYPE_RECOMMEND = 2;/*推荐车系*/
    public static final int ANCHOR_TYPE_HOT_ACTIVE = 3;/*热门活动*/
    public static final int ANCHOR_TYPE_MIDDLE_TEXT = 4;/*中部文字*/

    /*首先定义UI代理接口*/
    public interface AdvertView<T, K, M, V> {

        /**
         * 获取广告区域的坐标数据
         * @param axes 传递用于填充的数组，可以避免在方法中创建数组
         * @return 下标为0（length-1）存放的是bottom，下标为1(size-2)存放的是top
         */
        public int[] getAdvertRangeAxes(int[] axes);

        /**
         * 获取作为广告区域的控件的布局参数
         * @param anchorPosType 广告作为单位的类型
         * @param axes 传递用于填充的数组，可以避免在方法中创建数组
         * @return 下标为0（length-1）存放的是height，下标为1(size-2)存放的是topMargin
         */
        public int[] getAdvertLayoutParams(int anchorPosType, int[] axes);

        public void fillMiddleAdUI(V adEntity);

        public void fillBottomAdUI(K adEntity);

        /**
         * recommendPosIndex is the ad entity's own posIndex for ad cars, or a 1-based slot number
         * chosen in appendRecommendCarByKouBei for Koubei cars.
         */
        public void fillRecommendCarAdUI(int recommendPosIndex, T recmdAdEntity);

        public void fillActivityAdUI(M adEntity);

        public Activity getAdvertContext();

        /**
         * 控制推荐车系蒙层图标显示隐藏
         */
        public void showRecommendAdvertIcon(boolean isShow);
        /**
         * 控制推荐车系广告布局显示隐藏
         */
        public void showRecommendCarLayout(boolean isShow);
    }

    /**
     * A servant is added before its request is sent and removed in that request's callbacks, so
     * the list holds only requests still in flight for onDestroy to cancel.
     */
    private List<BaseServant> pOnDestroyServants = new ArrayList<BaseServant>();
    /**
     * Each tracker gets a label string and is fed positions in onScrollForSpecView; the
     * hot-activity tracker's visibility flag also gates tracking for all three.
     */
    private ADPVOnAxes pADPVOnPromote;
    private ADPVOnAxes pADPVOnRecommendCars;
    private ADPVOnAxes pADPVOnHotActive;

    /**
     * Shared two-slot buffer that the view fills in place; the meaning of its slots depends on
     * which view method last wrote it.
     */
    private int[] location = new int[]{0, 0};

    /**
     * Holds the deferred-scroll state: the last scroll arguments are kept so the delayed message
     * replays the latest position, not the one that scheduled it.
     */
    private Handler pPVDelayHandler;
    private static final int HANDLE_CODE_DELAY_PV = 90;
    private int pFirstVisibleItem;
    private int pVisibleItemCount;
    private int pTotalItemCount;
    private boolean isPVDelaying;
    private String pSeriesId;

    protected AdvertView<SeriesSpecRecommendAdEntity, SeriesSpecBottomAdEntity, SeriesSpecActivityAdEntity, SeriesSpecMiddleAdEntity> pAdvertView;

    private boolean needPVDelay;

    public AdvertSeriesSpecFacade(AdvertView<SeriesSpecRecommendAdEntity, SeriesSpecBottomAdEntity, SeriesSpecActivityAdEntity, SeriesSpecMiddleAdEntity> advertView, String pageCategory) {
        this.pAdvertView = advertView;

        pADPVOnHotActive = new ADPVOnAxes("B热门活动");
        pADPVOnRecommendCars = new ADPVOnAxes("B推荐车系");
        pADPVOnPromote = new ADPVOnAxes("B推广图文");

        // Runs on the main looper; when the delay message arrives it replays the saved scroll
        // position and clears both flags, so later scrolls are handled at once.
        pPVDelayHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == HANDLE_CODE_DELAY_PV) {
                    onScrollForSpecView(pFirstVisibleItem, pVisibleItemCount, pTotalItemCount);
                    isPVDelaying = false;
                    needPVDelay = false;
                }
            }
        };
    }

    /**
     * isPVDelaying keeps at most one message pending; scrolls during the 600 ms window only update
     * the saved position.
     */
    private void sendPVDelayMessage() {
        if (!isPVDelaying) {
            isPVDelaying = true;
            pPVDelayHandler.sendEmptyMessageDelayed(HANDLE_CODE_DELAY_PV, 600);
        }
    }

    /**
     * View可见时调用，开始统计初始化时刻。可见包括被覆盖之后重新可见
     */
    public void notifyUIVisible() {
        // Turning the flag on lets onScrollForSpecView track again; each tracker then begins a new
        // current PV.
        pADPVOnHotActive.setUIVisibleZ(true);
        pADPVOnPromote.beginCurrentPV();
        pADPVOnHotActive.beginCurrentPV();
        pADPVOnRecommendCars.beginCurrentPV();
    }

    /**
     * View不可见时调用，表示停止统计pv了。不可见包括被覆盖。这个时刻之前会自动统计
     */
    public void notifyUIInvisible() {
        // With the flag off, onScrollForSpecView does nothing until notifyUIVisible runs again.
        pADPVOnHotActive.setUIVisibleZ(false);
        pADPVOnPromote.endCurrentPV();
        pADPVOnHotActive.endCurrentPV();
        pADPVOnRecommendCars.endCurrentPV();

        // view可见性变化时直接上报
        ADPVPushManager.forcePush();
    }

    private int lastVisibleItem;

    /**
     * Always saves the arguments first so the deferred handler reads the newest position.
     */
    public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        pFirstVisibleItem = firstVisibleItem;
        pVisibleItemCount = visibleItemCount;
        pTotalItemCount = totalItemCount;

        // needPVDelay is set only by fillAdverts, so only the first scrolls after ads are filled
        // are deferred.
        if (needPVDelay) {
            sendPVDelayMessage();
        } else {
            onScrollForSpecView(firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Nothing is tracked unless the hot-activity tracker's visibility flag is set. The promote
     * area is tracked only while the list's first visible item is item 0; otherwise its PV is
     * force-ended.
     */
    private void onScrollForSpecView(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (pADPVOnHotActive.isUIVisibleZ()) {
            if (firstVisibleItem == 0) {
                if (!pADPVOnPromote.isStableAxesVisibleBottom()) {
                    // The range buffer holds bottom at index 0 and top at index 1; only the
                    // promote tracker takes the top, while all three take the same bottom. It is
                    // queried only while the promote tracker reports no stable bottom.
                    location = pAdvertView.getAdvertRangeAxes(location);
                    pADPVOnPromote.setAxesVisibleTop(location[1]);
                    pADPVOnPromote.setAxesVisibleBottom(location[0]);
                    pADPVOnRecommendCars.setAxesVisibleBottom(location[0]);
                    pADPVOnHotActive.setAxesVisibleBottom(location[0]);
                }
                // This call overwrites the range values in the buffer with height at index 0 and
                // top margin at index 1; pv gets the top margin.
                location = pAdvertView.getAdvertLayoutParams(ANCHOR_TYPE_PROMOTE, location);
                if (!pADPVOnPromote.isStableAdvertAreaHeight()) {
                    pADPVOnPromote.setAdvertAreaHeight(location[0]);
                }
                pADPVOnPromote.pv(location[1]);
            } else {
                pADPVOnPromote.forceEndPV();
            }

            // For example, first 5, visible 4 and total 9 give 9, which reaches the total, so the
            // list end is on screen and both lower areas are tracked; with a total of 10, both PVs
            // are force-ended instead.
            lastVisibleItem = firstVisibleItem + visibleItemCount;
            if (lastVisibleItem >= totalItemCount) {
                // The buffer is reused for each area, so each pv must read index 1 before the next
                // getAdvertLayoutParams call overwrites it.
                location = pAdvertView.getAdvertLayoutParams(ANCHOR_TYPE_RECOMMEND, location);
                pADPVOnRecommendCars.pv(location[1]);

                location = pAdvertView.getAdvertLayoutParams(ANCHOR_TYPE_HOT_ACTIVE, location);
                pADPVOnHotActive.pv(location[1]);
            } else {
                pADPVOnRecommendCars.forceEndPV();
                pADPVOnHotActive.forceEndPV();
            }
        }
    }

    /**
     * levelId is sent as its decimal string, and seriesId is kept in pSeriesId for the Koubei
     * fallback requests.
     */
    public void loadCarAdvert(String seriesId, int levelId, String seriesName) {
        final SeriesSpecAdvertServant pCarAdvertServant = new SeriesSpecAdvertServant();
        // Held before the request starts, so onDestroy can cancel it while it is pending.
        holdServants(pCarAdvertServant);
        pSeriesId = seriesId;
        pCarAdvertServant.getAdvertData("34", seriesId, seriesName, String.valueOf(levelId),
                AHClientConfig.getInstance().getAhClientVersion(), DeviceHelper.getIMEI(), LocationHelper.getInstance().getChoseCityId(),
                LocationHelper.getInstance().getCurrentLongitude(), LocationHelper.getInstance().getCurrentLatitude(),
                LocationHelper.getInstance().getCurrentCityId(false),
                AdvertDevice.getOri(pAdvertView.getAdvertContext()),
                new ResponseListener<SeriesSpecAdResult>() {

                    @Override
                    public void onReceiveData(SeriesSpecAdResult data, EDataFrom from, Object tag) {
                        removeServant(pCarAdvertServant);

                        // Each tracker closes its current PV before new entities replace its data.
                        // The promote tracker is loaded with the bottom ad entity.
                        pADPVOnHotActive.endCurrentPV();
                        pADPVOnPromote.endCurrentPV();
                        pADPVOnRecommendCars.endCurrentPV();

                        pADPVOnHotActive.initPVData(data.activeAdEntity);
                        pADPVOnRecommendCars.initPVData(data.recommendlist);
                        pADPVOnPromote.initPVData(data.bottomAdEntity);

                        fillAdverts(data);
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        // On failure, Koubei cars are requested with no ad list and a count of
                        // zero, so appendRecommendCarByKouBei fills slots 1, 2, 3 and so on with
                        // them in order.
                        super.onFailure(error, tag);
                        LogUtil.e("ADDATA", "SeriesSpecAdvertServant failed");
                        removeServant(pCarAdvertServant);
                        //增加口碑车广告
                        getRecommendCarByKouBei(pSeriesId,  null, 0);
                    }
                });
    }

    /**
     * 将广告数据填充到界面
     */
    private void fillAdverts(SeriesSpecAdResult adverts) {

        // A null result fills nothing and leaves needPVDelay unchanged.
        if (adverts != null) {
            // Set once ads are filled, so the next onScroll is deferred through the handler.
            needPVDelay = true;

            if (adverts.bottomAdEntity != null) {
                pAdvertView.fillBottomAdUI(adverts.bottomAdEntity);
            }
            if (adverts.middleAdEntity != null) {
                pAdvertView.fillMiddleAdUI(adverts.middleAdEntity);
            }
            List<SeriesSpecRecommendAdEntity> pRecommendCarAds = null;

            if (adverts.recommendlist != null) {
                // Copies only non-null entries into a new list and then sorts it by posIndex
                // ascending, so slots are filled in position order.
                pRecommendCarAds = new LinkedList<SeriesSpecRecommendAdEntity>();

                for (SeriesSpecRecommendAdEntity recAd : adverts.recommendlist) {
                    if (recAd != null) {//解析的时候可能出现null
                        pRecommendCarAds.add(recAd);
                    }
                }

                Collections.sort(pRecommendCarAds, new Comparator<SeriesSpecRecommendAdEntity>() {

                    @Override
                    public int compare(SeriesSpecRecommendAdEntity lhs,
                                       SeriesSpecRecommendAdEntity rhs) {
                        return lhs.posIndex - rhs.posIndex;
                    }
                });
                // Entries without an ad stay in the list but are not filled; only entries with an
                // ad are counted.
                int pHaveRcmdCarNum = 0;
                for (int i = 0; i < pRecommendCarAds.size(); i++) {
                    SeriesSpecRecommendAdEntity entity = pRecommendCarAds.get(i);
                    if (entity.isHaveAd) {
                        pAdvertView.fillRecommendCarAdUI(entity.posIndex, entity);
                        pHaveRcmdCarNum++;
                    }
                }
                //广告车系不足三个增车口碑车广告
                if(pHaveRcmdCarNum < 3 && pSeriesId != null){
                    getRecommendCarByKouBei(pSeriesId, pRecommendCarAds, pHaveRcmdCarNum);
                }
                //广告车系中有车系数据，展示广告车系布局
                if (pHaveRcmdCarNum > 0) {
                    pAdvertView.showRecommendAdvertIcon(true);
                    pAdvertView.showRecommendCarLayout(true);
                } else {
                    pAdvertView.showRecommendAdvertIcon(false);
                }
            }else{
                //增加口碑车广告
                getRecommendCarByKouBei(pSeriesId, null, 0);
            }

            if (adverts.activeAdEntity != null) {
                pAdvertView.fillActivityAdUI(adverts.activeAdEntity);
            }
        }
    }

    /**
     * 增加口碑车广告
     */
    private void getRecommendCarByKouBei(final String mSeriesid, final List<SeriesSpecRecommendAdEntity> pRecommendCarAds, final int pHaveRcmdCarNum) {
        // pRecommendCarAds is null when no ad list exists; otherwise it is the sorted list built
        // in fillAdverts, and pHaveRcmdCarNum counts its entries with an ad.
        final KoubeiCarServant pKoubeiServant = new KoubeiCarServant();
        holdServants(pKoubeiServant);//holdServant方法用于在Activity或Fragment退出界面时取消网络请求。
        pKoubeiServant.getAdvertData(mSeriesid, new ResponseListener<List<SeriesSpecRecommendAdEntity>>(){
            @Override
            public void onReceiveData(List<SeriesSpecRecommendAdEntity> data, EDataFrom eDataFrom, Object o) {
                appendRecommendCarByKouBei(pRecommendCarAds, pHaveRcmdCarNum, data);
                removeServant(pKoubeiServant);
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                removeServant(pKoubeiServant);
                // When at least one ad slot is filled, fillAdverts has already shown the layout,
                // so it is hidden only when no ad is present.
                if (pHaveRcmdCarNum == 0) {
                    pAdvertView.showRecommendCarLayout(false);
                }
            }
        });
    }

    /**
     * 当广告车系不足三个时，用口碑车填充后续车系
     */
    private void appendRecommendCarByKouBei(List<SeriesSpecRecommendAdEntity> pRecommendCarAds, int pHaveRcmdCarNum, List<SeriesSpecRecommendAdEntity> koubeiCars) {
        // 如果广告车无数据时
        if (pRecommendCarAds == null) {
            // 请求返回无数据 口碑车无数据
            if (koubeiCars.isEmpty()) {
                // With no ad list, every Koubei car is filled into slots i + 1 in list order, with
                // no cap at three.
                pAdvertView.showRecommendCarLayout(false);
            } else {
                pAdvertView.showRecommendCarLayout(true);
                // 请求返回有数据 口碑车有数据
                for (int i = 0; i < koubeiCars.size(); i++) {
                    SeriesSpecRecommendAdEntity koubeiCar = koubeiCars.get(i);
                    pAdvertView.fillRecommendCarAdUI(i + 1, koubeiCar);
                }
            }
        } else {
            // 有广告车数据时
            if (koubeiCars.size() + pHaveRcmdCarNum == 0) {
                // 广告车、口碑车都无数据时
                pAdvertView.showRecommendCarLayout(false);
            }else {
                // The returned list is koubeiCars itself with duplicates removed in place.
                pAdvertView.showRecommendCarLayout(true);
                // 去掉重复的口碑车
                List<SeriesSpecRecommendAdEntity> list = removeDuplicteData(
                        pRecommendCarAds, koubeiCars);

                // 用口碑车依次填充没有广告的位置
                int fetchIndex = 0;
                // Slots 1 to 3 without an ad, listed or not, take deduplicated Koubei cars in
                // order. For example, where only slot 2 has an ad and the list is [A, B, C],
                // slot 1 gets A and slot 3 gets B. Leftover cars are not shown.
                for (int pos = 1; pos <= 3 && fetchIndex < list.size(); pos++) {
                    if (!hasAdAt(pRecommendCarAds, pos)) {
                        SeriesSpecRecommendAdEntity koubeiCar = list
                                .get(fetchIndex);
                        fetchIndex++;
                        pAdvertView.fillRecommendCarAdUI(pos,
                                koubeiCar);
                    }
                }
            }
        }
    }



    /**
     * Linear scan of the ad list; an entry at this posIndex without an ad does not count, so that
     * slot is open to a Koubei car.
     */
    private boolean hasAdAt(List<SeriesSpecRecommendAdEntity> ads, int posIndex) {
        for (SeriesSpecRecommendAdEntity entity : ads) {
            if (entity.isHaveAd && entity.posIndex == posIndex) {
                return true;
            }
        }
        return false;
    }

    /**
     * 移除口碑车中与广告车重复车系
     */
    private List<SeriesSpecRecommendAdEntity> removeDuplicteData(
            List<SeriesSpecRecommendAdEntity> recommendCars,
            List<SeriesSpecRecommendAdEntity> koubeiCars) {
        // Only ad entries with an ad remove matches. After a removal j is stepped back so the
        // element shifted into index j is checked too; for example, Koubei [X, X, Y] against an ad
        // for X leaves [Y].
        for (int i = 0; i < recommendCars.size(); i++) {
            SeriesSpecRecommendAdEntity entity = recommendCars.get(i);
            for (int j = 0; j < koubeiCars.size(); j++) {
                if (entity.isHaveAd
                        && entity.seriesId == koubeiCars.get(j).seriesId) {
                    // 重复的去掉
                    koubeiCars.remove(j);
                    j--;
                }
            }
        }
        return koubeiCars;
    }



    /**
     * Called from both the success and failure callbacks, so a finished request is no longer
     * cancelled in onDestroy.
     */
    protected void removeServant(BaseServant servant) {
        pOnDestroyServants.remove(servant);
    }

    protected void holdServants(BaseServant servant) {
        pOnDestroyServants.add(servant);
    }

    /**
     * Removing the pending delay message stops a later replay of the scroll position after
     * destroy. Each held servant is then cancelled and the list is cleared; needPVDelay is left as
     * it was.
     */
    public void onDestroy() {
        pPVDelayHandler.removeMessages(HANDLE_CODE_DELAY_PV);
        isPVDelaying = false;
        if (pOnDestroyServants != null) {
            for (BaseServant servant : pOnDestroyServants) {
                if (servant != null) {
                    servant.cancel();
                }
            }
            pOnDestroyServants.clear();
        }
    }
}
