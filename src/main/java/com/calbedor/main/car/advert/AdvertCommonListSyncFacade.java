/*
 * Holds advert results until the list's own request reports how it finished, then shows or clears
 * the adverts to match. It is used where list data and adverts come from one request. It overrides
 * the parent's response and failure hooks to feed ResponseSync instead of filling the list
 * directly, unless setEnableSync(false) restores the parent behaviour. The host reports the list
 * outcome through notifyRequestState with one of the public state constants. initAdvertData must
 * run before any response or notifyRequestState call, because it creates the ResponseSync.
 */
package com.calbedor.main.car.advert;

import android.util.SparseArray;

import com.calbedor.advertlib.business.pv.ADPVOnInfoStream;
import com.calbedor.advertlib.business.request.bean.NewsAdvertEntity;

import java.util.List;

/**
 * 当列表数据和广告数据共用一个请求时使用
 *
 */
public class AdvertCommonListSyncFacade extends AdvertCommonListFacade {

    private ResponseSync pResponseSync;
    private boolean pIsEnableSync = true;

    public AdvertCommonListSyncFacade(AdvertView<SparseArray<NewsAdvertEntity>> advertView) {
        super(advertView);
    }

    @Override
    public void initAdvertData(String tabCategory, String seriesId, String seriesName, String tag) {
        super.initAdvertData(tabCategory, seriesId, seriesName, tag);
        // Built after super so that it receives the counter just created, which is null if the
        // category was null.
        pResponseSync = new ResponseSync(pADPVInfStream, pAdvertView);
    }

    @Override
    protected void processReceiveData(int pageIndex, List<NewsAdvertEntity> newsAdvertEntities) {
        if (pIsEnableSync) {
            // An empty advert list is ignored and leaves the advert state as it was, unlike a
            // failure, which records no data.
            if (!newsAdvertEntities.isEmpty()) {
                pResponseSync.setAdvertData(newsAdvertEntities);
            }
        } else {
            super.processReceiveData(pageIndex, newsAdvertEntities);
        }
    }

    @Override
    protected void processFailure() {
        if (pIsEnableSync) {
            // A failure is recorded as no advert data. On its own it changes nothing on screen
            // unless the list has reported no data.
            pResponseSync.setAdvertData(null);
        } else {
            super.processFailure();
        }
    }

    /**
     * @see ResponseSync
     */
    public void notifyRequestState(int state) {
        if (pIsEnableSync) {
            pResponseSync.notifyRequestState(state);
        }
    }

    public void setEnableSync(boolean enableSync) {
        this.pIsEnableSync = enableSync;
    }

    /**
     * Merges two outcomes: the list request state and the advert state. Each update calls
     * mergeRequest, and once both sides are known they reset to INIT for the next round.
     */
    public static class ResponseSync {

        /**
         * Kept private, so callers can only report the three outcome states.
         */
        private static final int REQUEST_STATE_INIT = 10;
        public static final int REQUEST_STATE_EXIST_DATA = 20;
        public static final int REQUEST_STATE_NO_DATA = 30;
        public static final int REQUEST_STATE_ERROR = 40;

        private AdvertView<SparseArray<NewsAdvertEntity>> mAdvertView;
        private List<NewsAdvertEntity> newsAdvertEntities;
        private int requestState = REQUEST_STATE_INIT;
        private int requestAdvertState = REQUEST_STATE_INIT;
        /**
         * Last list outcome that was either data or no data. It starts as data, so a list error in
         * the first round still refreshes the adverts.
         */
        private int currentUIState = REQUEST_STATE_EXIST_DATA;
        private ADPVOnInfoStream pADPVInfStream;

        public ResponseSync(ADPVOnInfoStream pADPVInfStream, AdvertView<SparseArray<NewsAdvertEntity>> advertView) {
            this.pADPVInfStream = pADPVInfStream;
            mAdvertView = advertView;
        }

        /**
         * 广告数据
         * @param data
         */
        public void setAdvertData(List<NewsAdvertEntity> data) {
            if(data == null){
                requestAdvertState = REQUEST_STATE_NO_DATA;
            }else{
                // Stored until the list reports its state. A later failure changes only the state
                // and keeps this list.
                newsAdvertEntities = data;

                requestAdvertState = REQUEST_STATE_EXIST_DATA;
            }
            mergeRequest();
        }

        /**
         * 请求状态
         * @param state 见 REQUEST_STATE_INIT
         */
        public void notifyRequestState(int state) {
            this.requestState = state;
            mergeRequest();
        }

        /**
         * 合并请求
         */
        public void mergeRequest(){
            // When the list is empty, the adverts are cleared and the view gets null, whatever the
            // advert state is.
            if(requestState == REQUEST_STATE_NO_DATA){
                pADPVInfStream.endCurrentPV();
                pADPVInfStream.clearAD();
                mAdvertView.showAdvert(null);
            }

            boolean needRefreshAdvert = false;

            // && binds tighter than ||, so this is true for list data, or for an error while the
            // screen still shows data. An error after an earlier no-data result does not refresh.
            if(requestState == REQUEST_STATE_EXIST_DATA ||
                    requestState == REQUEST_STATE_ERROR && (currentUIState == REQUEST_STATE_EXIST_DATA)){
                needRefreshAdvert = true;
            }

            if(needRefreshAdvert && requestAdvertState == REQUEST_STATE_EXIST_DATA){
                //clear Data and put
                pADPVInfStream.endCurrentPV();
                pADPVInfStream.clearAD();

                SparseArray<NewsAdvertEntity> advertMap = new SparseArray<NewsAdvertEntity>(1);
                for (NewsAdvertEntity next : newsAdvertEntities) {
                    if(next.isHaveAd){
                        // Rows are posIndex minus 1; for example, posIndex 1 goes to row 0. Each
                        // refresh builds a new map that replaces the shown one.
                        advertMap.put(next.posIndex - 1, next);
                    }
                    pADPVInfStream.putADEntity(next.posIndex - 1, next);
                }
                mAdvertView.showAdvert(advertMap);
            }

            // An error leaves currentUIState as it was.
            if(requestState == REQUEST_STATE_NO_DATA){
                currentUIState = REQUEST_STATE_NO_DATA;
            }else if(requestState == REQUEST_STATE_EXIST_DATA){
                currentUIState = REQUEST_STATE_EXIST_DATA;
            }

            // For example, if adverts arrive first they are stored and nothing is shown yet. When
            // the list later reports data, the adverts are shown and both states reset. If the
            // list reports first, the adverts are shown once they arrive.
            if(requestState != REQUEST_STATE_INIT && requestAdvertState != REQUEST_STATE_INIT){
                requestAdvertState = requestState = REQUEST_STATE_INIT;
            }
        }

    }
}
