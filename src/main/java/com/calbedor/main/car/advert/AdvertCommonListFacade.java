/*
 * Loads paged news-feed adverts for a list, maps each one to the list row where it should be
 * inserted, and counts impressions with an info-stream PV counter. initAdvertData must be called
 * first with a non-null category: it sets the request parameters and creates the counter. Without
 * it, loadAdvert and loadMoreAdvert do nothing. loadAdvert starts again at page 1, loadMoreAdvert
 * requests the current page, and every successful response advances the page index. Responses pass
 * through processReceiveData, which subclasses may override, to fillAdvertData. fillAdvertData
 * builds a row-to-advert SparseArray, replaces or extends the previous one, and hands it to the
 * view. Scroll events forward the visible row range to the counter.
 */
package com.calbedor.main.car.advert;

import android.app.Activity;
import android.util.SparseArray;
import android.widget.AbsListView;

import com.calbedor.advertlib.business.pv.ADPVOnInfoStream;
import com.calbedor.advertlib.business.request.NewsCommonAdvertServant;
import com.calbedor.advertlib.business.request.bean.NewsAdvertEntity;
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
 * 通用信息流广告数据加载类
 *
 */
public class AdvertCommonListFacade {

    /**
     * Implemented by the host list. It supplies the user-chosen city and the activity sent with
     * each request, and receives the row-to-advert map to display.
     */
    public static interface AdvertView<T> {
        String getAdvertUserChoiceCity();

        Activity getAdvertContext();

        void showAdvert(T responseBean);
    }

    private List<BaseServant> pOnDestroyServants = new ArrayList<BaseServant>();
    /**
     * Next page to request. loadAdvert resets it to 1, and incrmtPageIndex moves it forward after
     * each successful response.
     */
    protected volatile int pPageIndex;
    /**
     * Row positions mapped to the adverts currently shown. Appended pages start from a clone of
     * it.
     */
    protected SparseArray<NewsAdvertEntity> pShowAdvertMap = new SparseArray<NewsAdvertEntity>();
    protected AdvertView<SparseArray<NewsAdvertEntity>> pAdvertView;
    protected String pTabCategory;
    protected String seriesId;
    protected String seriesName;
    /**
     * Added to each advert's posIndex to get its list row.
     */
    protected int pInsertOffset;
    protected ADPVOnInfoStream pADPVInfStream;

    public AdvertCommonListFacade(AdvertView<SparseArray<NewsAdvertEntity>> advertView) {
        this.pAdvertView = advertView;
        // With this constructor, posIndex 5 lands on row 4.
        pInsertOffset = -1;
    }

    /**
     * @param advertView 回调
     * @param insertOffset 广告插入位置的偏移量
     */
    public AdvertCommonListFacade(AdvertView<SparseArray<NewsAdvertEntity>> advertView, int insertOffset) {
        this.pAdvertView = advertView;
        this.pInsertOffset = insertOffset;
    }

    public void loadAdvert() {
        // A null category means initAdvertData was not called or was given null, so nothing is
        // requested.
        if (null == pTabCategory) {
            return;
        }
        // Restarting at page 1 makes the response replace the shown adverts instead of appending
        // to them.
        pPageIndex = 1;

        loadAdvert(pTabCategory, pPageIndex);
    }

    public void loadMoreAdvert() {
        // Requests pPageIndex as it is. The index moves only when a response arrives, so calling
        // this again before then requests the same page again.
        if (null != pTabCategory) {
            loadAdvert(pTabCategory, pPageIndex);
        }
    }

    public void initAdvertData(final String tabCategory, final String seriesId,
                               final String seriesName, String tag) {
        this.pTabCategory = tabCategory;
        this.seriesId = seriesId;
        this.seriesName = seriesName;
        // The counter exists only when there is a category, which matches the null check that
        // gates loading.
        if(null != tabCategory){
            pADPVInfStream = new ADPVOnInfoStream(tag);
        }
    }

    public void notifyUIVisible(boolean visibleToUser){
        if(null != pADPVInfStream){
            pADPVInfStream.setUIVisibleZ(true);
            // Always marks the UI as visible, but starts a PV period only when visibleToUser is
            // true.
            if(visibleToUser){
                pADPVInfStream.beginCurrentPV();
            }
        }
    }

    public void notifyUIVisible(){
        if(null != pADPVInfStream){
            pADPVInfStream.setUIVisibleZ(true);
            pADPVInfStream.beginCurrentPV();
        }
    }

    public void notifyUIInvisible(){
        if(null != pADPVInfStream){
            pADPVInfStream.setUIVisibleZ(false);
            pADPVInfStream.endCurrentPV();
            ADPVPushManager.forcePush();//强制进行提交
        }
    }

    public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Passes the first and last visible rows; for example, firstVisibleItem 3 with 4 visible
        // items gives rows 3 to 6.
        if (null != pADPVInfStream && pADPVInfStream.isUIVisible()) {
            pADPVInfStream.pv(firstVisibleItem, firstVisibleItem + visibleItemCount - 1);
        }
    }

    public AbsListView.OnScrollListener getOnScrollListener() {
        // Returns the counter itself as the listener, so this is null until initAdvertData has run
        // with a category.
        return pADPVInfStream;
    }

    /**
     * pageIndex is captured by the callback, so the response is handled for the page that was
     * requested, not for whatever pPageIndex has become.
     */
    protected void loadAdvert(final String newsType, final int pageIndex) {
        final NewsCommonAdvertServant pAdvertServant = new NewsCommonAdvertServant();
        holdServants(pAdvertServant);//持有一个请求
        pAdvertServant.getAdvertData(pageIndex, newsType, seriesId, seriesName,
                AHClientConfig.getInstance().getAhClientVersion(),
                DeviceHelper.getIMEI(),
                pAdvertView.getAdvertUserChoiceCity(),
                LocationHelper.getInstance().getCurrentLongitude(),
                LocationHelper.getInstance().getCurrentLatitude(),
                LocationHelper.getInstance().getCurrentCityId(false),
                AdvertDevice.getOri(pAdvertView.getAdvertContext()),
                new ResponseListener<List<NewsAdvertEntity>>() {

                    @Override
                    public void onReceiveData(List<NewsAdvertEntity> newsAdvertEntities, EDataFrom eDataFrom, Object o) {
                        // The data is applied first, then the page index is advanced from the
                        // requested page, and then the request is released.
                        processReceiveData(pageIndex, newsAdvertEntities);
                        //index+1
                        incrmtPageIndex(pageIndex);
                        removeServant(pAdvertServant);
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        processFailure();
                        removeServant(pAdvertServant);
                    }
                });
    }

    /**
     * Page 1 always sets the next page to 2, whatever pPageIndex held; any other page adds one to
     * the current index. Synchronized so that two responses finishing together each add one.
     */
    protected synchronized void incrmtPageIndex(int requestPageIndex) {
        if (requestPageIndex == 1) {
            pPageIndex = 2;
        } else if (requestPageIndex == 2) {
            pPageIndex++;
        } else {
            pPageIndex++;
        }
    }

    /**
     * An empty list leaves the shown adverts and the PV data unchanged. Otherwise the open period
     * ends, and pages after the first are appended.
     */
    protected void processReceiveData(int pageIndex, List<NewsAdvertEntity> newsAdvertEntities) {
        if (!newsAdvertEntities.isEmpty()) {
            pADPVInfStream.endCurrentPV();
            fillAdvertData(newsAdvertEntities, pageIndex > 1);
        }
    }

    public void fillAdvertData(List<NewsAdvertEntity> infoAdvertList, boolean isAppend) {
        if (!infoAdvertList.isEmpty()) {
            //初始化，分页的可以根据页面克隆之前的
            SparseArray<NewsAdvertEntity> newAdvertMap = new SparseArray<NewsAdvertEntity>();

            // Appending starts from a clone, so the map the view already holds is not changed in
            // place. A first page, or an empty shown map, starts a new map.
            if (isAppend && pShowAdvertMap.size() > 0) {
                newAdvertMap = pShowAdvertMap.clone();
            }

            if (!isAppend) {
                // A first page clears the counter's entities; later pages add to them.
                pADPVInfStream.clearAD();
            }
            //List position ,进行统计
            for (int x = 0; x < infoAdvertList.size(); x++) {
                NewsAdvertEntity next = infoAdvertList.get(x);
                // For example, with pInsertOffset -1, posIndex 3 maps to row 2.
                final int wantInsertPos = next.posIndex + pInsertOffset;//插入点为列表元素分段原有的
                if (next.isHaveAd) {
                    // Only entities with an ad go into the shown map, but every entity is
                    // registered with the counter at its row.
                    newAdvertMap.append(wantInsertPos, next);
                }
                pADPVInfStream.putADEntity(wantInsertPos, next);
            }
            //进行提交
            pAdvertView.showAdvert(newAdvertMap);
            // Kept after handing it to the view, so the next appended page can extend it.
            pShowAdvertMap = newAdvertMap;
        }
    }

    /**
     * Empty hook: by default a failure leaves the current adverts as they are.
     */
    protected void processFailure() {

    }

    protected void removeServant(BaseServant servant) {
        pOnDestroyServants.remove(servant);
    }

    protected void holdServants(BaseServant servant) {
        pOnDestroyServants.add(servant);
    }

    /**
     * Cancels only the pending requests. Unlike the other facades, it keeps the view reference.
     */
    public void onDestroy() {
        if (null != pOnDestroyServants) {
            for (BaseServant servant : pOnDestroyServants) {
                if (null != servant) {
                    servant.cancel();
                }
            }
            pOnDestroyServants.clear();
        }
    }
}
