/*
 * Loads the series page adverts in one SDK request and sends each returned item to a view slot
 * chosen by its area id. When the SDK gives fewer than three similar-car adverts, a second
 * KoubeiCarServant request tops up those slots. Results flow loadSDKCarAdvert → processData →
 * getRecommendCarByKouBei → appendRecommendCarByKouBei, and every step reports to the single
 * AdvertSDKView given to the constructor. Each request is kept in a shared list until its callback
 * runs, so onDestroy can cancel whatever is still pending; call it when the owning screen goes
 * away.
 */
package com.calbedor.main.car.advert.model;

import android.text.TextUtils;
import android.util.SparseArray;

import com.calbedor.advertlib.business.request.bean.SeriesSpecRecommendAdEntity;
import com.calbedor.advertlib.common.sdk.request.MainAppAdvertRequest;
import com.calbedor.advertsdk.common.bean.AdvertAddInfoBean;
import com.calbedor.advertsdk.common.bean.AdvertCommonPartBean;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.advertsdk.common.bean.AdvertUIBean;
import com.calbedor.advertsdk.common.net.AdvertRequester;
import com.calbedor.main.car.servant.KoubeiCarServant;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.DeviceHelper;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SeriesSpecAdvertModel {

    /**
     * Receiver of every UI callback made by this class, set once by the constructor.
     */
    protected AdvertSDKView<AdvertItemBean> pAdvertSDKView;

    /**
     * Requests still waiting for a response. Each one is added before it is sent and removed in
     * its success or failure callback, so the list holds only outstanding work for onDestroy to
     * cancel.
     */
    private List<Object> pOnDestroyServantsForSDK = new ArrayList<Object>();

    public SeriesSpecAdvertModel(AdvertSDKView<AdvertItemBean> view) {
        super();
        pAdvertSDKView = view;
    }

    /**
     * 加载车系页广告
     * @param seriesId
     */
    public void loadSDKCarAdvert(final String seriesId, final int levelId, final String seriesName) {
        // Parameters for the single SDK call. levelId is turned into text by string concatenation,
        // and the location values are read from LocationHelper at call time.
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("series", seriesId);
        requestParams.put("level", levelId+"");
        requestParams.put("wd", seriesName);
        // Asks for all six areas at once. processData routes each returned item back by this same
        // id, so an id added here also needs a branch there.
        requestParams.put("areaid", "2117,2125,2126,2616,2729,2730");
        requestParams.put("v", AHClientConfig.getInstance().getAhClientVersion());
        requestParams.put("deviceid", DeviceHelper.getIMEI());//设备
        requestParams.put("city", LocationHelper.getInstance().getChoseCityId());// 城市id
        requestParams.put("lng", LocationHelper.getInstance().getCurrentLongitude());//经度
        requestParams.put("lat", LocationHelper.getInstance().getCurrentLatitude());//纬度
        requestParams.put("gps_city", LocationHelper.getInstance().getCurrentCityId(false));//定位城市id


        final MainAppAdvertRequest request = new MainAppAdvertRequest();
        // Tracked before the call starts, so onDestroy can cancel it even if no response ever
        // arrives.
        pOnDestroyServantsForSDK.add(request);
        request.getAdvertData(requestParams, new ResponseListener<AdvertResultBean>() {

            @Override
            public void onReceiveData(AdvertResultBean data, EDataFrom dataFrom, Object tag) {
                // Untracks the request, then passes seriesId on with the result because
                // processData needs it for the Koubei top-up.
                pOnDestroyServantsForSDK.remove(request);
                processData(data,seriesId);
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                pOnDestroyServantsForSDK.remove(request);
                // On SDK failure no slot has an advert, so null is passed and the Koubei cars fill
                // slots 1 to 3 directly through the first branch of appendRecommendCarByKouBei.
                getRecommendCarByKouBei(seriesId,null);
            }
        });
    }

    /**
     * 处理广告数据
     * @param result
     */
    protected void processData(AdvertResultBean result ,String seriesId) {
        // Holds the similar-car adverts that carry addata, keyed by posindex. Its size decides
        // both the Koubei top-up and the advert icon, and appendRecommendCarByKouBei later probes
        // keys 1 to 3 in it.
        SparseArray<AdvertItemBean> existRcmdCarAdverts = new SparseArray<AdvertItemBean>();
        if (result != null) {
            List<AdvertItemBean> list = result.list;
            if (list != null && list.size() > 0 && pAdvertSDKView != null) {
                for (int i = 0; i < list.size(); i++) {
                    AdvertItemBean bean = list.get(i);
                    // Items without an area id cannot be routed, so they are skipped.
                    if (bean == null || TextUtils.isEmpty(bean.areaid)) {
                        continue;
                    }

                    // Areas 2117, 2125 and 2126 are all similar-car slots placed by posindex. The
                    // item is drawn even without addata, but only items that have addata count as
                    // existing.
                    if (bean.areaid.equals("2117")) { // 相似车推荐
                        if (bean.addata != null) {
                            existRcmdCarAdverts.put(bean.posindex,bean);
                        }
                        pAdvertSDKView.fillSDKRecommendCarAdUI(bean.posindex, bean);
                    } else if (bean.areaid.equals("2125")) {// 相似车推荐
                        if (bean.addata != null) {
                            existRcmdCarAdverts.put(bean.posindex,bean);
                        }
                        pAdvertSDKView.fillSDKRecommendCarAdUI(bean.posindex, bean);
                    } else if (bean.areaid.equals("2126")) {// 相似车推荐
                        if (bean.addata != null) {
                            existRcmdCarAdverts.put(bean.posindex,bean);
                        }
                        pAdvertSDKView.fillSDKRecommendCarAdUI(bean.posindex, bean);
                    } else if (bean.areaid.equals("2616")){//中间位置
                        pAdvertSDKView.fillSDKMiddleAdUI(bean);
                    } else if (bean.areaid.equals("2729")){//活动位置
                        pAdvertSDKView.fillSDKActivityAdUI(bean);
                    } else if (bean.areaid.equals("2730")){//底部位置
                        pAdvertSDKView.fillSDKBottomAdUI(bean);
                    }
                }
            }
        }

        // Fewer than three usable similar-car adverts starts a Koubei request for the empty slots;
        // with a null seriesId the other slots stay as they are. Example: items with addata at
        // posindex 1 and 3 give size 2, so slot 2 is filled from Koubei.
        if (existRcmdCarAdverts.size() < 3 && seriesId !=null){
            getRecommendCarByKouBei(seriesId,existRcmdCarAdverts);
        }

        // Showing the layout here is provisional: when a Koubei request was started, its callback
        // calls showRecommendCarLayout again with the final answer.
        if (existRcmdCarAdverts.size() > 0) {
            pAdvertSDKView.showRecommendAdvertIcon(true);
            pAdvertSDKView.showRecommendCarLayout(true);
        } else {
            pAdvertSDKView.showRecommendAdvertIcon(false);
        }
    }

    /**
     * 口碑接口相关推荐车数据
     * @param seriesid
     */
    private void getRecommendCarByKouBei(final String seriesid,final SparseArray<AdvertItemBean> existRcmdCarAdverts){
        // Creates a new servant for each call and tracks it like the SDK request, so onDestroy can
        // cancel it.
        final KoubeiCarServant pKoubeiServant = new KoubeiCarServant();
        pOnDestroyServantsForSDK.add(pKoubeiServant);
        pKoubeiServant.getAdvertData(seriesid, new ResponseListener<List<SeriesSpecRecommendAdEntity>>() {

            @Override
            public void onReceiveData(List<SeriesSpecRecommendAdEntity> data, EDataFrom dataFrom, Object tag) {
                appendRecommendCarByKouBei(existRcmdCarAdverts,data);
                pOnDestroyServantsForSDK.remove(pKoubeiServant);
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                // A failed Koubei call is passed on as null, so the layout visibility is still
                // settled from the SDK adverts alone.
                appendRecommendCarByKouBei(existRcmdCarAdverts,null);
                pOnDestroyServantsForSDK.remove(pKoubeiServant);
            }
        });
    }

    /**
     * 将口碑接口数据加入到SDK中
     * @param existRcmdCarAds
     * @param koubeiCars
     */
    private void appendRecommendCarByKouBei(SparseArray<AdvertItemBean> existRcmdCarAds,List<SeriesSpecRecommendAdEntity> koubeiCars){
        // existRcmdCarAds is null only after an SDK failure. In that case the first three Koubei
        // cars go into slots 1, 2 and 3 in list order. Example: two cars fill slots 1 and 2, and
        // slot 3 is left unchanged.
        if (existRcmdCarAds == null && koubeiCars != null){
            if(koubeiCars.size() > 0){
                for (int i = 0;i<3;i++){
                    if (i < koubeiCars.size()){
                        SeriesSpecRecommendAdEntity koubeiCar =  koubeiCars.get(i);
                        pAdvertSDKView.refreshSDKRecommendCarAdUI(i+1, convertToSDKRcmdCarBean(koubeiCar));
                    }
                }
            }
        } else if (existRcmdCarAds != null && koubeiCars != null) {
            // Drops Koubei cars whose series an SDK advert already shows, then fills each slot 1
            // to 3 that has no SDK advert with the next remaining car. Example: an SDK advert only
            // at key 2 and remaining cars [A, B] put A in slot 1 and B in slot 3.
            List<SeriesSpecRecommendAdEntity> diffCars = removeDuplicateData(existRcmdCarAds, koubeiCars);
            int fetchIndex = 0;
            for (int index = 1; index < 4; index++){
                AdvertItemBean bean = existRcmdCarAds.get(index);
                if (bean == null) {
                    SeriesSpecRecommendAdEntity koubeiCar = null;
                    AdvertItemBean koubeiAdvertCar = null;
                    if (diffCars != null && !diffCars.isEmpty() && fetchIndex < diffCars.size()){
                        koubeiCar =  diffCars.get(fetchIndex);
                        koubeiAdvertCar = convertToSDKRcmdCarBean(koubeiCar);
                        fetchIndex++;
                        pAdvertSDKView.refreshSDKRecommendCarAdUI(index, koubeiAdvertCar);
                    }
                }
            }
        }

        // The layout is hidden only when neither source produced anything. existRcmdCar is
        // measured on the Koubei list after duplicates were removed from it in place.
        boolean existAdv = (existRcmdCarAds != null && existRcmdCarAds.size()>0);
        boolean existRcmdCar = (koubeiCars != null && koubeiCars.size() >0);
        if (!existAdv && !existRcmdCar){
            pAdvertSDKView.showRecommendCarLayout(false);
        } else {
            pAdvertSDKView.showRecommendCarLayout(true);
        }
    }

    /**
     * 将口碑接口的数据转为广告接口的数据结构
     * @param entity
     * @return
     */
    private AdvertItemBean convertToSDKRcmdCarBean(SeriesSpecRecommendAdEntity entity){
        // Reshapes a Koubei entry into the SDK bean layout so the view can draw both sources the
        // same way. seriesName becomes the title, adText the subtitle, price the description and
        // img the image; seriesId goes into info for duplicate checks, and land is built from the
        // series id and name.
        AdvertItemBean advertItemBean = new AdvertItemBean();
        advertItemBean.land = "autohome://car/seriesmain?seriesid="+ entity.seriesId+"&seriesname="+entity.seriesName;
        advertItemBean.addata = new AdvertUIBean();
        advertItemBean.addata.title = new AdvertCommonPartBean();
        advertItemBean.addata.title.src = entity.seriesName;
        advertItemBean.addata.subtitle = new AdvertCommonPartBean();
        advertItemBean.addata.subtitle.src = entity.adText;
        advertItemBean.addata.description = new AdvertCommonPartBean();
        advertItemBean.addata.description.src = entity.price;
        advertItemBean.addata.img = new AdvertCommonPartBean();
        advertItemBean.addata.img.src = entity.img;

        advertItemBean.addata.info = new AdvertAddInfoBean();
        advertItemBean.addata.info.seriesid = entity.seriesId;
        return advertItemBean;
    }

    /**
     * 去除重复数据
     */
    private List<SeriesSpecRecommendAdEntity> removeDuplicateData(SparseArray<AdvertItemBean> recommendCars,List<SeriesSpecRecommendAdEntity> koubeiCars) {
        // Removes matches from koubeiCars in place and returns that same list, so the caller's
        // list changes too. j steps back after each removal so that the element shifted into
        // position j is still checked.
        for (int i = 0; i < recommendCars.size();i++){
            AdvertItemBean entity = recommendCars.valueAt(i);
            for (int j = 0; j < koubeiCars.size(); j++) {
                if(entity.addata!=null
                        && entity.addata.info!=null
                        && entity.addata.info.seriesid == koubeiCars.get(j).seriesId){
                    koubeiCars.remove(j);
                    j--;
                }
            }
        }
        return koubeiCars;
    }

    /**
     * onDestroy
     */
    public void onDestroy() {
        // Cancels each tracked object through BaseServant or AdvertRequester, whichever type it
        // is, then clears the list. Because callbacks untrack finished requests, only pending ones
        // are cancelled.
        if (pOnDestroyServantsForSDK != null) {
            for (Object req : pOnDestroyServantsForSDK) {
                if (req != null) {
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
     * Callbacks the model uses to draw adverts, with T as AdvertItemBean here. The fill methods
     * take SDK items, while refreshSDKRecommendCarAdUI takes Koubei cars converted to the same
     * type for slots 1 to 3.
     */
    public interface AdvertSDKView<T> {

        /**
         * 底部广告
         *
         * @param bean
         */
        void fillSDKBottomAdUI(T bean);

        /**
         * 中间广告
         *
         * @param bean
         */
        void fillSDKMiddleAdUI(T bean);

        /**
         * 活动页广告
         *
         * @param bean
         */
        public void fillSDKActivityAdUI(T bean);


        /**
         * @param index
         * @param bean
         */
        void fillSDKRecommendCarAdUI(int index, T bean);

        /**
         * @param index 1,2,3
         * @param bean
         */
        void refreshSDKRecommendCarAdUI(int index, T bean);

        /**
         * 显示推荐广告的icon
         *
         * @param show
         */
        public void showRecommendAdvertIcon(boolean show);

        /**
         * 最后一个广告请求返回后,相似车推荐layout根据是否有广告来决定显示/隐藏
         */
        public void showRecommendCarLayout(boolean show);
    }
}
