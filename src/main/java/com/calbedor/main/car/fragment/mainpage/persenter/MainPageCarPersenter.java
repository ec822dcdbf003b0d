/*
 * Presenter for a brand-listing home page that serves two channels, select-car and new-energy,
 * chosen by channelid. createModel stores the hosting Fragment's Activity, and loadCacheData gives
 * that Activity to the model before any load runs. Cached results come back through the shared
 * iloadCaCheIpmpl callback. loadNetData asks for the same three data sets (brand index, dynamic
 * entries, intel brands), plus an advert on the select-car channel, and each listener updates the
 * view only while the Activity is alive and the presenter is active. Once the advert arrives or
 * fails, the advert view's screen offset is measured into mMainADLocation, and extractLetters
 * turns the brand map into side-bar index entries.
 */
package com.calbedor.main.car.fragment.mainpage.persenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.advertsdk.common.request.AdvertRequestUtil;
import com.calbedor.commonlib.view.headerlistview.LetterListView.LetterEntity;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.activitys.SeriesSubActivity;
import com.calbedor.main.car.bean.BrandBean;
import com.calbedor.main.car.bean.CarMainIntelBean.IntelBrand;
import com.calbedor.main.car.bean.HomeEntryInfoBean;
import com.calbedor.main.car.fragment.mainpage.model.MainPageCarModelImpl;
import com.calbedor.main.car.fragment.mainpage.view.IMainPageView;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.MainPageStartUpRecordHelper;
import com.calbedor.main.car.util.pv.PVFindCarHomeUtils;
import com.calbedor.main.car.util.pv.PVNewEnergyHomeUtils;
import com.calbedor.mainlib.common.mvp.SecureResponseListener;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mvp.base.AbsBasePresenter;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainPageCarPersenter extends AbsBasePresenter<IMainPageView, MainPageCarModelImpl> {
    public static String SEARCH_BAR_TAG = "search_bar_tag";//搜索栏上标记

    /**
     * Channel ids; onClickList passes channelid minus one as fromtype, so select-car sends 0 and
     * new-energy sends 1.
     */
    public static final int FROM_SELECTCAR_KEY = 1;
    public static final int FROM_NEWENERGY_KEY = 2;

    /**
     * Distance in pixels from below the status bar and a 44dp band to the advert view's top; it
     * stays 0 until initAnchorLocation has run.
     */
    private int mMainADLocation;//选车神器到广告的距离
    /**
     * Read at load time and inside the response callbacks, so setChannelid has to be called before
     * loading.
     */
    private int channelid = FROM_SELECTCAR_KEY;//频道id
    private Activity mActivity;

    /**
     * Paired with channelid in every startup timing record and event.
     */
    private int key;

    public int getmMainADLocation() {
        return mMainADLocation;
    }

    /**
     * 得到model实例
     */
    @Override
    public MainPageCarModelImpl createModel() {
        // The view must be a Fragment, otherwise this cast throws; getActivity can be null before
        // attach, which the callbacks' null checks cover.
        mActivity = ((Fragment) getView()).getActivity();
        return new MainPageCarModelImpl();
    }

    /**
     * 列表点击
     *
     * @param obj
     * @param intelSize
     */
    public void onClickList(Object obj, int intelSize, int position) {
        // Any object other than a BrandBean is ignored.
        if(obj instanceof BrandBean) {
            BrandBean brand = (BrandBean) obj;
            Intent intent = new Intent(mActivity, SeriesSubActivity.class);
            intent.putExtra("brandid", brand.getId() + "");
            intent.putExtra("brandname", brand.getName());
            intent.putExtra("fromtype", channelid-1);
            IntentHelper.invokeActivity(mActivity, intent);
            if (channelid == FROM_SELECTCAR_KEY) {
                // The reported index counts the intel brands first and is 1-based; for example, 3
                // intel items with position 0 gives 3 + 0 + 1 = 4.
                PVFindCarHomeUtils.recordPvParamsForBrandClick("3", brand.getId() + "", intelSize + position + 1);
            } else {
                PVNewEnergyHomeUtils.recordPvBrandSeriseClick(brand.getId() + "");
            }
        }
    }

    /**
     * 从缓存加载数据
     */
    public void loadCacheData() {
        ((MainPageCarModelImpl) getModel()).setContext(mActivity);
        // Timing marks: t2 here, then t3 and t4 when cached list data is shown; the network path
        // adds t5 and t6.
        MainPageStartUpRecordHelper.recordStart(channelid,key,"t2");
        //加载列表数据
        loadBaseDataFromCache();
        //加载动态数据
        loadDynamicDataFromCache();
        //加载智能数据
        loadHomeIntelDataFromCache();
    }

    /**
     * 从网络加载数据
     */
    public void loadNetData() {
        MainPageStartUpRecordHelper.recordStart(channelid,key,"t5");
        //加载列表数据
        loadBaseDataFromNet();
        //加载动态数据
        loadDynamicDataFromNet();
        //加载智能数据
        loadHomeIntelDataFromNet();
        // Only the select-car channel has an advert, so only it later measures the advert anchor.
        if(channelid == FROM_SELECTCAR_KEY) {//仅选车神器加载广告
            loadAD();
        }
    }

    /**
     * 从缓存加载列表数据
     */
    private void loadBaseDataFromCache() {
        // Both channels return their cached list through the same callback, setBaseData.
        if (channelid == FROM_SELECTCAR_KEY) {
            ((MainPageCarModelImpl) getModel()).loadCarBaseDataFromCache(iloadCaCheIpmpl);
        } else {
            ((MainPageCarModelImpl) getModel()).loadNewEnergyBaseDataFromCache(iloadCaCheIpmpl);
        }
    }

    /**
     * 从网络加载列表数据
     */
    private void loadBaseDataFromNet() {
        if (channelid == FROM_SELECTCAR_KEY) {
            ((MainPageCarModelImpl) getModel()).loadCarBaseData(new SecureResponseListener<Map<String, List<BrandBean>>>(this){
                @Override
                public void onSecureReceiveData(Map<String, List<BrandBean>> response, EDataFrom eDataFrom, Object tag) {
                    // An empty or null map is skipped so the cached list stays on screen; only
                    // this select-car branch records t6.
                    if (mActivity != null && !mActivity.isFinishing()&&isActive()&&response!=null &&!response.isEmpty()){
                        MainPageStartUpRecordHelper.recordStart(channelid,key,"t6");
                        getView().showListData(response);
                    }
                }

                // Failures are ignored, which leaves any cached data that was already shown.
                @Override
                public void onSecureFailure(AHError error, Object tag) {

                }
            });
        } else {
            ((MainPageCarModelImpl) getModel()).loadNewEnergyBaseData(new SecureResponseListener<Map<String, List<BrandBean>>>(this){
                @Override
                public void onSecureReceiveData(Map<String, List<BrandBean>> response, EDataFrom eDataFrom, Object tag) {
                    if (mActivity != null && !mActivity.isFinishing()&&isActive() &&response!=null &&!response.isEmpty()){
                        getView().showListData(response);
                    }
                }

                @Override
                public void onSecureFailure(AHError error, Object tag) {

                }
            });
        }
    }

    /**
     * Single callback shared by all three cache loads. Each method checks the Activity and
     * presenter state again because the model may answer after the page has closed.
     */
    private IloadCaChe iloadCaCheIpmpl = new IloadCaChe() {
        @Override
        public void setBaseData(Map<String, List<BrandBean>> indexList) {
            if (mActivity == null || mActivity.isFinishing() || !isActive()){
                return;
            }
            MainPageStartUpRecordHelper.recordStart(channelid,key,"t3");
            getView().showListData(indexList);
            MainPageStartUpRecordHelper.recordStart(channelid,key,"t4");
            // Posted right after the t4 mark, so it follows the list being shown from cache.
            MainPageStartUpRecordHelper.postEvent(channelid,key,184020,"0xA1","0");
        }

        @Override
        public void setIntelData(List<IntelBrand> intelList) {
            if (mActivity == null || mActivity.isFinishing() || !isActive()){
                return;
            }
            // Exceptions thrown by the view while binding intel data are caught and printed, so
            // they do not propagate.
            try{
                getView().showIntelData(intelList);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void setDynamicData(HomeEntryInfoBean dynamic) {
            if (mActivity == null || mActivity.isFinishing() || !isActive()){
                return;
            }
            getView().showDynamicData(dynamic);
        }
    };

    /**
     * 从缓存加载动态数据
     */
    private void loadDynamicDataFromCache() {
        ((MainPageCarModelImpl) getModel()).loadDynamicDataFromCache(iloadCaCheIpmpl, channelid);
    }

    /**
     * 从网络加载动态数据
     */
    private void loadDynamicDataFromNet() {
        ((MainPageCarModelImpl) getModel()).loadDynamicData(new SecureResponseListener<HomeEntryInfoBean>(this){
            @Override
            public void onSecureReceiveData(HomeEntryInfoBean response, EDataFrom eDataFrom, Object tag) {
                // Unlike the list and intel callbacks, any non-null dynamic response is shown,
                // with no emptiness check.
                if (mActivity != null && !mActivity.isFinishing()&&isActive() &&response!=null ){
                    getView().showDynamicData(response);
                }
            }

            @Override
            public void onSecureFailure(AHError error, Object tag) {

            }
        }, channelid);
    }

    /**
     * 从缓存加载智能数据
     */
    private void loadHomeIntelDataFromCache(){
        ((MainPageCarModelImpl)getModel()).loadIntelDataFromCache(iloadCaCheIpmpl, channelid);
    }
    /**
     * 从网络获取智能数据
     */
    private void loadHomeIntelDataFromNet() {
        ((MainPageCarModelImpl) getModel()).loadIntelData(new SecureResponseListener<List<IntelBrand>>(this){
            @Override
            public void onSecureReceiveData(List<IntelBrand> response, EDataFrom eDataFrom, Object tag) {
                if (mActivity != null && !mActivity.isFinishing()&&isActive() &&response!=null && !response.isEmpty()){
                    getView().showIntelData(response);
                }
            }

            @Override
            public void onSecureFailure(AHError error, Object tag) {

            }
        }, channelid);
    }

    /**
     * 拉广告
     */
    private void loadAD() {
        ((MainPageCarModelImpl) getModel()).getLeadCarAdvertData(mActivity, new SecureResponseListener<AdvertResultBean>(this){
            @Override
            public void onSecureReceiveData(AdvertResultBean response, EDataFrom eDataFrom, Object tag) {
                //刷新UI，加载广告view
                if (mActivity != null && !mActivity.isFinishing()&&isActive() &&response!=null && null != response.list){
                    List<AdvertItemBean> mLeadCarItemBeanList = response.list;
                    //上报广告展示sdk
                    AdvertRequestUtil.thirdReport(response);
                    getView().bindADData(mLeadCarItemBeanList);
                    // Measured after binding so the offset reflects the laid-out advert; any
                    // exception is caught and printed.
                    try {
                        initAnchorLocation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSecureFailure(AHError error, Object tag) {
                // Measured on failure too, so mMainADLocation still gets a value when no advert
                // arrives.
                try {
                    initAnchorLocation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //测算位置
    private void initAnchorLocation() {
        int[] locationAD = new int[2];
        View mMainADPartView = getView().getADView();
        mMainADPartView.getLocationOnScreen(locationAD);
        // Example: with the advert top at y=600px, a 60px status bar and 44dp at density 3
        // (132px), the location is 600 - 60 - 132 = 408.
        int location = locationAD[1] - ScreenUtils.getStatusBarHeight(mActivity) - ScreenUtils.dpToPxInt(mActivity, 44);
        // Stored and logged only when the value changes.
        if (mMainADLocation != location) {
            mMainADLocation = location;
            LogUtil.d("mainpage", mMainADLocation + "");
        }
    }

    /**
     * Returns null for a null or empty map; otherwise it builds one entry per non-empty brand
     * group, in the map's iteration order, after two fixed leading entries.
     */
    public ArrayList<LetterEntity> extractLetters(Map<String, List<BrandBean>> indexList) {
        ArrayList<LetterEntity> letterList = null;
        if (indexList != null && indexList.size() > 0) {
            letterList = new ArrayList<LetterEntity>();
            // i counts every entry, including skipped empty groups, so section is the entry's
            // position in the map. For example, A(2 brands), B(empty), C(1 brand) gives A with
            // section 0 and C with section 2.
            List<Map.Entry<String, List<BrandBean>>> mapDatas = new ArrayList<Map.Entry<String, List<BrandBean>>>(indexList.entrySet());
            for (int i = 0; i < mapDatas.size(); i++) {
                Map.Entry<String, List<BrandBean>> entity = mapDatas.get(i);
                // The index letter is the first character of the group key, and the full key is
                // kept in data.
                String str = entity.getKey().substring(0, 1);// 首字母
                ArrayList<BrandBean> carlist = (ArrayList<BrandBean>) entity.getValue();
                if (carlist != null && carlist.size() > 0) {
                    LetterEntity le = new LetterEntity();
                    le.letter = str;
                    le.data = entity.getKey();
                    le.section = i;// 起始索引，从0开始
                    letterList.add(le);
                }
            }
            // The fixed entries are inserted only when the map was non-empty, even if every group
            // was empty.
            addExtrasIndex(letterList);
        }
        return letterList;
    }

    /**
     * 添加侧边条额外索引
     *
     * @param letterList
     */
    private void addExtrasIndex(ArrayList<LetterEntity> letterList) {
        LetterEntity letterEntity = new LetterEntity();
        letterEntity.letter = "选";
        letterEntity.data = "选车神器";
        // A section of -1 marks entries that do not point at a map group.
        letterEntity.section = -1;
        // Inserting at 0 and then 1 puts these two entries ahead of every letter, in the order 选,
        // 主.
        letterList.add(0, letterEntity);

        letterEntity = new LetterEntity();
        letterEntity.letter = "主";
        letterEntity.data = "主打车";
        letterEntity.section = -1;
        letterList.add(1, letterEntity);
    }

    /**
     * Returns the current channel id (1 or 2) under another name.
     */
    public int getFromType() {
        return channelid;
    }

    public void setChannelid(int channelid) {
        this.channelid = channelid;
    }

    public void setKey(int key) {
        this.key = key;
    }

    @Override
    public void onDestroy() {
        // The model is destroyed before the base presenter tears down.
        getModel().onDestroy();
        super.onDestroy();
    }

    /**
     * Receives the model's cached list, intel and dynamic data; the presenter's single
     * implementation forwards each one to the view.
     */
    public interface IloadCaChe{
        void setBaseData(Map<String, List<BrandBean>> indexList);
        void setIntelData(List<IntelBrand> intelList);
        void setDynamicData(HomeEntryInfoBean dynamic);
    }


}
