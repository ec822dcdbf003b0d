/*
 * Tracks how long each advert area on a car series overview page or a spec page is on screen, and
 * fills those areas with adverts and recommended series. The constructor creates one ADPVOnAxes
 * tracker per area for the given page category. notifyUIVisible and notifyUIInvisible start and
 * stop the current page view on every tracker, and onScroll feeds on-screen positions measured by
 * the AdvertView into them. loadCarAdvert fetches the adverts, resets the trackers with the new
 * entities and fills the view; recommended-car slots still empty are then filled from
 * KoubeiCarServant. Every pending request is kept in a list so that onDestroy can cancel it.
 */
package com.calbedor.main.car.advert;

import android.app.Activity;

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
 * One instance serves one page; it owns the trackers and talks to the page only through
 * AdvertView.
 */
public class SeriesSpecAdvertFacade {

    /**
     * Decides which trackers exist and which scroll branch runs; only "15" creates the middle and
     * bottom trackers, so every use of those two is guarded by the same check.
     */
    protected String pPageCategory;

    /**
     * For "34" the middle and bottom trackers are never created and stay null.
     */
    private ADPVOnAxes pADPVOnMiddle;
    private ADPVOnAxes pADPVOnBottom;
    private ADPVOnAxes pADPVOnHotActive;
    private ADPVOnAxes pADPVOnRecommendCars;

    /**
     * One past the index of the last visible list item, recomputed on every scroll.
     */
    private int lastVisibleItem;
    /**
     * Stored by loadCarAdvert so the failure callback and fillAdverts can fall back to the
     * word-of-mouth request for the same series.
     */
    private String pSeriesId;

    protected AdvertView<SeriesSpecRecommendAdEntity, SeriesSpecBottomAdEntity, SeriesSpecActivityAdEntity, SeriesSpecMiddleAdEntity> pAdvertView;

    /**
     * Requests still in flight; each is added when started and removed when its callback runs.
     */
    private List<BaseServant> pOnDestroyServants = new ArrayList<BaseServant>();
    /**
     * Reused two-slot buffer that is passed into and returned from AdvertView calls. After
     * getAdvertRangeAxes, [0] is read as the visible bottom and [1] as the visible top. After
     * getAdvertLayoutParams, [0] is read as the area height and [1] as the position.
     */
    private int[] location = {0, 0};

    /**
     * Page-side callbacks; the constructor binds T, K, J and M to the recommend, bottom, activity
     * and middle entity types.
     */
    public interface AdvertView<T, K,J, M> {
        void fillRecommendCarAdUI(int index, T recommendCarAdEntity);

        void fillBottomAdUI(K bottomAdEntity);
        void fillActivityAdUI(J activityAdEntity);
        void fillMiddleAdUI(M adEntity);

        /**
         * The index numbering depends on the page. For "15", 1 is bottom, 2 is recommend, 3 is hot
         * activity and 4 is middle; for "34", 1 is recommend and 2 is hot activity. The caller
         * reads [1] of the result as the area position.
         */
        int[] getAdvertLayoutParams(int adIndex, int[] out_position_height);

        void showRecommendAdvertIcon(boolean canBeShow);

        /**
         * 是否显示推荐车系区域
         *
         * @param canBeShow 是否显示
         */
        void showRecommendCarLayout(boolean canBeShow);

        /**
         * The callers read [0] of the result as the bottom of the visible range and [1] as the
         * top.
         */
        int[] getAdvertRangeAxes(int[] out_axes_top_and_bottom);

        Activity getAdvertContext();
    }

    /**
     * 构造
     *
     * @param view 用于展示广告的视图
     * @param pageCategory   推广类型，车系主页（"15"）或车型参数页（"34"）
     */
    public SeriesSpecAdvertFacade(AdvertView<SeriesSpecRecommendAdEntity, SeriesSpecBottomAdEntity,SeriesSpecActivityAdEntity, SeriesSpecMiddleAdEntity> view, String pageCategory) {
        pAdvertView = view;
        pPageCategory = pageCategory;

        // Any other category leaves all four trackers null.
        if ("15".equals(pPageCategory)) {
            pADPVOnMiddle = new ADPVOnAxes("A中部广告");
            pADPVOnBottom = new ADPVOnAxes("A底部推广");
            pADPVOnHotActive = new ADPVOnAxes("A热门活动");
            pADPVOnRecommendCars = new ADPVOnAxes("A推荐车系");
        }
        if ("34".equals(pPageCategory)) {
            pADPVOnHotActive = new ADPVOnAxes("B热门活动");
            pADPVOnRecommendCars = new ADPVOnAxes("B推荐车系");
        }
    }

    /**
     * The visibility flag set on the hot-activity tracker is the gate that onScroll checks, so it
     * must be set before scroll events are counted.
     */
    public void notifyUIVisible() {
        pADPVOnHotActive.setUIVisibleZ(true);
        if ("15".equals(pPageCategory)) {
            pADPVOnMiddle.beginCurrentPV();
            pADPVOnBottom.beginCurrentPV();
        }
        pADPVOnHotActive.beginCurrentPV();
        pADPVOnRecommendCars.beginCurrentPV();
    }

    /**
     * After the trackers stop, forcePush sends the collected view data at once instead of waiting.
     */
    public void notifyUIInvisible() {
        pADPVOnHotActive.setUIVisibleZ(false);
        if ("15".equals(pPageCategory)) {
            pADPVOnMiddle.endCurrentPV();
            pADPVOnBottom.endCurrentPV();
        }
        pADPVOnHotActive.endCurrentPV();
        pADPVOnRecommendCars.endCurrentPV();
        ADPVPushManager.forcePush();
    }

    /**
     * Takes list-view style scroll values; scrolls are ignored before notifyUIVisible and after
     * notifyUIInvisible.
     */
    public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!pADPVOnHotActive.isUIVisibleZ()) {
            return;
        }
        if ("15".equals(pPageCategory)) {
            onScrollForSeriesOverView(firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if ("34".equals(pPageCategory)) {
            onScrollForSpecView(firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Bottom-group areas are measured only when the list has reached its end, and the middle area
     * only when the first item is at the top. Example: first=5, count=6, total=11 gives last=11,
     * so the bottom branch runs; because first≠0, the middle tracker is force-ended.
     */
    private void onScrollForSeriesOverView(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        if (lastVisibleItem >= totalItemCount) {
            // The visible bottom is measured only until the tracker reports it stable, and the
            // same value is shared by all three end-of-list trackers.
            if (!pADPVOnRecommendCars.isStableAxesVisibleBottom()) {
                location = pAdvertView.getAdvertRangeAxes(location);
                pADPVOnRecommendCars.setAxesVisibleBottom(location[0]);
                pADPVOnBottom.setAxesVisibleBottom(location[0]);
                pADPVOnHotActive.setAxesVisibleBottom(location[0]);
            }
            // Each call overwrites location, so [1] has to be read before the next call.
            location = pAdvertView.getAdvertLayoutParams(1, location);//底部广告
            pADPVOnBottom.pv(location[1]);
            location = pAdvertView.getAdvertLayoutParams(2, location);//推荐车系
            pADPVOnRecommendCars.pv(location[1]);
            location = pAdvertView.getAdvertLayoutParams(3, location);//热门活动
            pADPVOnHotActive.pv(location[1]);
        } else {
            pADPVOnBottom.forceEndPV();
            pADPVOnRecommendCars.forceEndPV();
            pADPVOnHotActive.forceEndPV();
        }
        if (firstVisibleItem == 0) {//中部广告
            if (!pADPVOnMiddle.isStableAxesVisibleBottom()) {
                location = pAdvertView.getAdvertRangeAxes(location);
                pADPVOnMiddle.setAxesVisibleBottom(location[0]);
                pADPVOnMiddle.setAxesVisibleTop(location[1]);
            }
            location = pAdvertView.getAdvertLayoutParams(4, location);
            // The area height is recorded only until it is stable; after that only the position is
            // fed in.
            if (!pADPVOnMiddle.isStableAdvertAreaHeight()) {
                pADPVOnMiddle.setAdvertAreaHeight(location[0]);
            }
            pADPVOnMiddle.pv(location[1]);
        } else {
            pADPVOnMiddle.forceEndPV();
        }
    }

    /**
     * The reverse of the overview layout: hot activity sits at the top and is measured when
     * first=0, and the recommended series sit at the end. The range axes measured for hot activity
     * are also given to the recommend tracker.
     */
    private void onScrollForSpecView(int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (firstVisibleItem == 0) {
            if (!pADPVOnHotActive.isStableAxesVisibleBottom()) {
                location = pAdvertView.getAdvertRangeAxes(location);
                pADPVOnHotActive.setAxesVisibleBottom(location[0]);
                pADPVOnRecommendCars.setAxesVisibleBottom(location[0]);
                pADPVOnHotActive.setAxesVisibleTop(location[1]);
            }
            location = pAdvertView.getAdvertLayoutParams(2, location);
            if (!pADPVOnHotActive.isStableAdvertAreaHeight()) {
                pADPVOnHotActive.setAdvertAreaHeight(location[0]);
            }
            pADPVOnHotActive.pv(location[1]);
        } else {
            pADPVOnHotActive.forceEndPV();
        }

        lastVisibleItem = firstVisibleItem + visibleItemCount;
        if (lastVisibleItem >= totalItemCount) {//推荐车系
            location = pAdvertView.getAdvertLayoutParams(1, location);
            pADPVOnRecommendCars.pv(location[1]);
        } else {
            pADPVOnRecommendCars.forceEndPV();
        }
    }

    /**
     * 获取车系、车型广告
     */
    public void loadCarAdvert(String seriesId, int levelId, String seriesName) {
        // The servant stays held until one of its callbacks removes it, so onDestroy can cancel it
        // while it is pending.
        final SeriesSpecAdvertServant pCarAdvertServant = new SeriesSpecAdvertServant();
        holdServants(pCarAdvertServant);
        pSeriesId = seriesId;
        // Sends the page category, series, level as text, client version, device id, chosen city,
        // coordinates, current city and screen orientation.
        pCarAdvertServant.getAdvertData(pPageCategory,
                seriesId,
                seriesName,
                String.valueOf(levelId),
                AHClientConfig.getInstance().getAhClientVersion(),
                DeviceHelper.getIMEI(),
                LocationHelper.getInstance().getChoseCityId(),
                LocationHelper.getInstance().getCurrentLongitude(),
                LocationHelper.getInstance().getCurrentLatitude(),
                LocationHelper.getInstance().getCurrentCityId(false),
                AdvertDevice.getOri(pAdvertView.getAdvertContext()),
                new ResponseListener<SeriesSpecAdResult>() {
                    @Override
                    public void onReceiveData(SeriesSpecAdResult adverts, EDataFrom dataFrom, Object tag) {
                        removeServant(pCarAdvertServant);
                        // Running views end before initPVData, so time spent on the old adverts is
                        // not counted against the new entities; filling the view comes last.
                        pADPVOnHotActive.endCurrentPV();
                        if ("15".equals(pPageCategory)) {
                            pADPVOnMiddle.endCurrentPV();
                            pADPVOnBottom.endCurrentPV();
                        }
                        pADPVOnRecommendCars.endCurrentPV();
                        pADPVOnHotActive.initPVData(adverts.activeAdEntity);
                        pADPVOnRecommendCars.initPVData(adverts.recommendlist);
                        if ("15".equals(pPageCategory)) {
                            pADPVOnMiddle.initPVData(adverts.middleAdEntity);
                            pADPVOnBottom.initPVData(adverts.bottomAdEntity);
                        }
                        fillAdverts(adverts);
                    }
                    @Override
                    public void onFailure(AHError error, Object tag) {
                        super.onFailure(error, tag);
                        LogUtil.e("ADDATA", "SeriesSpecAdvertServant failed");
                        removeServant(pCarAdvertServant);
                        // On failure, only word-of-mouth cars are shown: a null list with count 0
                        // makes appendRecommendCarByKouBei fill from slot 1.
                        getRecommendCarByKouBei(pSeriesId,null,0);
                    }
                });
    }

    private void fillAdverts(SeriesSpecAdResult adverts) {
        if (adverts != null) {//推荐车系填充
            if (null != adverts.recommendlist) {
                int pHaveRcmdCarNum=0;
                // Null entries are dropped, then the rest are sorted by posIndex in ascending
                // order.
                List<SeriesSpecRecommendAdEntity> pRecommendCarAds=new LinkedList<>();
                for (SeriesSpecRecommendAdEntity recAd:adverts.recommendlist){
                    if(recAd!=null){
                        pRecommendCarAds.add(recAd);
                    }
                }
                Collections.sort(pRecommendCarAds, new Comparator<SeriesSpecRecommendAdEntity>() {
                    @Override
                    public int compare(SeriesSpecRecommendAdEntity lhs, SeriesSpecRecommendAdEntity rhs) {
                        return lhs.posIndex-rhs.posIndex;
                    }
                });
                for(int i=0;i<pRecommendCarAds.size();i++){
                    SeriesSpecRecommendAdEntity entity = pRecommendCarAds.get(i);
                    // Only entries with isHaveAd are drawn, at their own posIndex, and only these
                    // are counted.
                    if (entity.isHaveAd) {
                        pAdvertView.fillRecommendCarAdUI( entity.posIndex, entity);
                        pHaveRcmdCarNum++;
                    }
                }
                // Fewer than three adverts triggers a top-up, and the sorted list is passed along
                // so hasAdAt can find the free slots. Example: adverts at 1 and 3 give a count of
                // 2, so slot 2 is requested.
                if (pHaveRcmdCarNum<3 && pSeriesId!=null) {
                    getRecommendCarByKouBei(pSeriesId,pRecommendCarAds,pHaveRcmdCarNum);
                }
                // When no advert exists, showing or hiding the area is left to the word-of-mouth
                // callbacks.
                if (pHaveRcmdCarNum > 0) {
                    pAdvertView.showRecommendAdvertIcon(true);
                    pAdvertView.showRecommendCarLayout(true);
                } else {
                    pAdvertView.showRecommendAdvertIcon(false);
                }
            }
            else{
                // A missing list triggers the same full word-of-mouth fallback as a failed
                // request.
                getRecommendCarByKouBei(pSeriesId,null,0);
            }
            if (null != adverts.bottomAdEntity) {
                // The bottom area is filled only on "15"; activity and middle are filled whenever
                // present.
                if ("15".equals(pPageCategory)) {//底部推广填充
                    pAdvertView.fillBottomAdUI(adverts.bottomAdEntity);
                }
            }
            if (null != adverts.activeAdEntity) {//热门活动填充
                pAdvertView.fillActivityAdUI(adverts.activeAdEntity);
            }
            if (null != adverts.middleAdEntity) {//中部广告填充
                pAdvertView.fillMiddleAdUI(adverts.middleAdEntity);
            }

        }

    }

    private void getRecommendCarByKouBei(String mSeriesid,final List<SeriesSpecRecommendAdEntity> pRecommendCarAds,final int pHaveRcmdCarNum) {

        final KoubeiCarServant pKoubeiServant = new KoubeiCarServant();
        holdServants(pKoubeiServant);
        // The advert list and count are captured so the response can place cars around the advert
        // slots.
        pKoubeiServant.getAdvertData(mSeriesid, new ResponseListener<List<SeriesSpecRecommendAdEntity>>() {
            @Override
            public void onReceiveData(List<SeriesSpecRecommendAdEntity> entities, EDataFrom dataFrom, Object o) {
                appendRecommendCarByKouBei(pRecommendCarAds,pHaveRcmdCarNum,entities);
                removeServant(pKoubeiServant);
            }
            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                removeServant(pKoubeiServant);
                // A failure hides the area only when no slot holds an ad.
                if (pHaveRcmdCarNum == 0) {
                    pAdvertView.showRecommendCarLayout(false);
                }
            }
        });
    }

    /**
     * With no advert list, all word-of-mouth cars are drawn in order at slots 1 to n. Otherwise
     * only the free slots 1 to 3 are filled.
     */
    private void appendRecommendCarByKouBei(List<SeriesSpecRecommendAdEntity> pRecommendCarAds, int pHaveRcmdCarNum, List<SeriesSpecRecommendAdEntity> koubeiCars) {
        if(pRecommendCarAds==null || pRecommendCarAds.isEmpty()) {//没有广告推荐数据
            if (koubeiCars.isEmpty()) {//口碑为空
                pAdvertView.showRecommendCarLayout(false);
            } else {//口碑不为空
                pAdvertView.showRecommendCarLayout(true);
                for (int i = 0; i < koubeiCars.size(); i++) {
                    SeriesSpecRecommendAdEntity koubeiCar = koubeiCars.get(i);
                    pAdvertView.fillRecommendCarAdUI(i + 1, koubeiCar);
                }
            }
        }
        else{
            // A zero sum means there is neither an advert nor a car, so the area is hidden.
            if (koubeiCars.size()+pHaveRcmdCarNum==0) {
                pAdvertView.showRecommendCarLayout(false);
            } else {
                pAdvertView.showRecommendCarLayout(true);
                // Each slot 1 to 3 without an ad, listed or not, takes the next word-of-mouth car.
                // For example, slots 1 (ad), 2 and 3 with cars [A, B, C] give 2←A and 3←B. Extra
                // cars stay unused.
                List list = removeDuplicteData(pRecommendCarAds, koubeiCars);
                int fetchIndex = 0;//口碑取值下标
                for (int pos = 1; pos <= 3; pos++) {
                    if (!hasAdAt(pRecommendCarAds, pos)) {
                        if (fetchIndex < list.size()) {
                            SeriesSpecRecommendAdEntity koubeiCar = (SeriesSpecRecommendAdEntity) list.get(fetchIndex);
                            fetchIndex++;
                            pAdvertView.fillRecommendCarAdUI(pos, koubeiCar);
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes from koubeiCars, in place, every car whose seriesId matches an entry that has an
     * advert. j is stepped back after each removal so the element shifted into slot j is checked
     * too; the returned list is the same object that was passed in.
     */
    private List<SeriesSpecRecommendAdEntity> removeDuplicteData(List<SeriesSpecRecommendAdEntity> recommendCars, List<SeriesSpecRecommendAdEntity> koubeiCars) {//去除与广告推荐重复的口碑车系
        for (int i = 0; i < recommendCars.size(); i++) {
            SeriesSpecRecommendAdEntity entity = recommendCars.get(i);
            for (int j = 0; j < koubeiCars.size(); j++) {
                if (entity.isHaveAd && entity.seriesId == koubeiCars.get(j).seriesId) {
                    koubeiCars.remove(j);
                    j--;
                }
            }
        }
        return koubeiCars;
    }

    /**
     * Linear scan; entries without isHaveAd do not occupy a slot.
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
     * Called from each callback so that onDestroy only sees requests that are still pending.
     */
    protected void removeServant(BaseServant servant) {
        pOnDestroyServants.remove(servant);
    }

    /**
     * 用于页面销毁时取消网络请求
     *
     * @param servant 需要取消的网络请求
     */
    protected void holdServants(BaseServant servant) {
        pOnDestroyServants.add(servant);
    }

    /**
     * Cancels every request still held and empties the list; completed requests have already
     * removed themselves.
     */
    public void onDestroy() {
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
