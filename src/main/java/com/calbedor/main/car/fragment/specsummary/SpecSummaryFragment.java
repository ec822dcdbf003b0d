/*
 * Shows the summary page for one car spec. It reads the spec id, source type and option from the
 * host activity's intent, and it also takes a city and province from there or from the stored
 * location choice. Three requests share one response listener: base spec info, operation data and
 * the clue pop list. The presenter renders each result, and the clue dialog opens only after both
 * the base info and the operation data have arrived. Later city changes come from the location
 * handler, the province picker result, or a changed stored city on resume, and each one reloads
 * the data without the full-screen loading state.
 */
package com.calbedor.main.car.fragment.specsummary;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import com.calbedor.aheventbus.EventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.business.permission.Permission;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.location.model.AHLocation;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.LocationProvinceActivity;
import com.calbedor.main.car.bean.CityEntity;
import com.calbedor.main.car.bean.DataChangeEvent;
import com.calbedor.main.car.bean.ProvinceEntity;
import com.calbedor.main.car.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.car.bean.specsummary.SpecBaseInfo;
import com.calbedor.main.car.bean.specsummary.SpecClueInfo;
import com.calbedor.main.car.bean.specsummary.SpecSummaryEntity;
import com.calbedor.main.car.bean.specsummary.SummaryClueInfo;
import com.calbedor.main.car.common.location.AreaServant;
import com.calbedor.main.car.fragment.IOnGetParamsListener;
import com.calbedor.main.car.fragment.LocationHandler;
import com.calbedor.main.car.fragment.clueinfo.ClueConditionUtil;
import com.calbedor.main.car.fragment.clueinfo.SpecClueDialogHandler;
import com.calbedor.main.car.fragment.specsummary.base.ISpecFunctionPresenter;
import com.calbedor.main.car.servant.SeriesSummaryPopListServant;
import com.calbedor.main.car.servant.SpecSummaryBaseServant;
import com.calbedor.main.car.servant.SpecSummaryOperateServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.PermissionUtil;
import com.calbedor.main.car.util.StartupRecordHelper;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.main.car.util.pv.PVSpecSummaryUtils;
import com.calbedor.mainlib.business.view.share.AHShareDrawer;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.List;

/**
 * Fragment that coordinates the network servants, location selection, clue dialog and share
 * drawer. All view work is delegated to an ISpecFunctionPresenter, which reads this fragment's
 * state through mIOnGetParamsListener.
 */
public class SpecSummaryFragment extends BaseFragment
{

    public static final String TAG = "SpecSummary";

    private AHErrorLayout mErrorLayout;
    private CommonResponseListener mNetResponseListener;
    private SeriesSummaryPopListServant mSummaryPopListServant;
    private AreaServant mAreaServant;
    private SpecClueDialogHandler mClueDialogHandler;
    private LocationHandler mLocationHandler;

    /**
     * Taken from the "specid" intent extra in onCreate and sent with every request; defaults to 0
     * when the extra is missing.
     */
    private int mSpecId;
    /**
     * Filled only from the loaded base info in initRealParams, so it stays 0 until the first base
     * response.
     */
    private int mSeriesId;
    private String mSeriesName;
    private String mSpecName;
    private AHShareDrawer mShareDrawer;
    /**
     * City and province ids go into every request; they change when the user picks a city and are
     * compared on resume to detect an outside change.
     */
    private int cityId = 0;
    private String cityName = "";
    private int proId = 0;
    private int mOption;
    /**
     * Set false when a load starts and true when the base response arrives; the presenter reads it
     * through isLoadComplate.
     */
    private boolean mIsLoadCompleteBase;
    /**
     * Marks that the base UI has been built, so handleOperate may merge operation data; it is
     * cleared once that merge has happened.
     */
    private boolean mIsHandlerBaseInfo;
    private SpecSummaryEntity mSpecSummaryEntity;
    /**
     * Cleared before every operation request, so that handleOperate never merges stale data from
     * an earlier city.
     */
    private SeriesOperateEntity mSpecOperateEntity;
    private SpecSummaryBaseServant mSpecSummaryBaseServant;
    private SpecSummaryOperateServant mSpecSummaryOperateServant;
    private SpecClueInfo mSpecClueInfo;
    /**
     * Last value received from event 998; it decides the bottom bar label.
     */
    private boolean showClueInfo = false;
    private ISpecFunctionPresenter mISpecFunctionPresenter;
    private int mFromType;
    /**
     * Identity hash of this fragment, used as the key for all StartupRecordHelper timing marks and
     * released in onDestroy.
     */
    private int key;
    private AHViewPagerTabBar vViewPagerTabBar;

    /**
     * Records the start mark, then resolves the location before any view exists so that the first
     * request has a city.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        key = this.hashCode();
        StartupRecordHelper.recordStart(key,"t0");

        Intent intent = getActivity().getIntent();
        mSpecId = intent.getIntExtra("specid", 0);
        mFromType = intent.getIntExtra("fromtype", 0);
        mOption = intent.getIntExtra("option", 0);
        // When fromtype is 1 and a non-zero city id is passed, the intent's city and province are
        // used and also written into LocationHelper as the chosen location; otherwise the stored
        // choice is read back.
        if(mFromType==1&&intent.getIntExtra("cityid",0)!=0) {
            cityId = intent.getIntExtra("cityid",0);
            cityName = intent.getStringExtra("cityname");
            proId = intent.getIntExtra("proid",0);
            String proName = intent.getStringExtra("proname");
            LocationHelper.getInstance().setChoseCityId(cityId+"");
            LocationHelper.getInstance().setChoseCityName(cityName);
            LocationHelper.getInstance().setChoseProvinceId(proId+"");
            LocationHelper.getInstance().setChoseProvinceName(proName);
        } else {
            cityId =LocationHelperWrapper.getChoseCityId();
            cityName = LocationHelperWrapper.getChoseCityName();
            proId = LocationHelperWrapper.getChoseProvinceId();
        }
        // An empty city name falls back to a fixed default name for display.
        cityName = TextUtils.isEmpty(cityName)?"北京":cityName;

        // At this point mSeriesId is still 0, because only the base response sets it;
        // initRealParams calls setCookie again once it is known.
        setCookie();
    }

    /**
     * Inflates the layout, builds the views and starts the first load with the full-screen loading
     * state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vMainView = inflater.inflate(R.layout.fragment_spec_summary_b, null);
        openThread = false;
        initView(vMainView);
        loadDatas(true);
        return vMainView;
    }

    /**
     * The presenter must be created first, because updateLocationName and the location callbacks
     * below both use it.
     */
    private void initView(View vMainView) {

        mISpecFunctionPresenter = new SpecFunctionPresenterImpl(getContext(), vMainView, mIOnGetParamsListener);
        vViewPagerTabBar = (AHViewPagerTabBar) vMainView.findViewById(R.id.car_main_tabbar);
        vViewPagerTabBar.setStyle(1);
        mErrorLayout = (AHErrorLayout) vMainView.findViewById(R.id.errorlayout);
        mErrorLayout.setNoDataContent("当前城市暂无经销商");
        // Both retry actions in the error layout repeat a full initial load.
        mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            public void onFailStatusAction(View view) {
                loadDatas(true);
            }

            public void onNoDataStatusAction(View view) {
                loadDatas(true);
            }
        });
        mShareDrawer = (AHShareDrawer) vMainView.findViewById(R.id.car_overview_share_AHOptionUpdrawer);
        mISpecFunctionPresenter.updateLocationName(cityName);
        initLocationHandler();
        mClueDialogHandler = new SpecClueDialogHandler(getContext());
    }

    /**
     * The listener's onClickOK replaces the current city and reloads the data in place. The false
     * argument is passed to LocationHandler as shown, and the province list is loaded straight
     * after.
     */
    private void initLocationHandler() {
        mLocationHandler = new LocationHandler(new LocationHandler.ILocationListener() {

            @Override
            public void onLocationSuccess(AHLocation location) {
                mISpecFunctionPresenter.onRefreshLocation(location);
            }

            @Override
            public void onLocationError( AHLocation location) {

            }

            @Override
            public void onLocationError(int locationError, String errMsg) {

            }

            // Applies the chosen city and takes the province from the stored choice, which is
            // assumed to be updated by the handler before this callback; the reload keeps the
            // current UI visible.
            @Override
            public void onClickOK(int cityId, String cityName) {
                SpecSummaryFragment.this.cityId = cityId;
                SpecSummaryFragment.this.cityName = TextUtils.isEmpty(cityName) ? "北京" : cityName;
                proId = LocationHelperWrapper.getChoseProvinceId();
                mISpecFunctionPresenter.updateLocationName(SpecSummaryFragment.this.cityName);
                loadDatas(false);
            }

        }, false);
        loadProvinceList();

    }

    /**
     * 加载城市列表
     */
    private void loadProvinceList() {
        // Reads the area data from cache only, with no network request, so the location client may
        // never start if nothing is cached.
        mAreaServant = new AreaServant(AHBaseServant.ReadCachePolicy.ReadCacheOnly, false);
        mAreaServant.getAreaData(new ResponseListener<List<ProvinceEntity>>() {
            @Override
            public void onReceiveData(List<ProvinceEntity> data, EDataFrom eDataFrom, Object tag) {
                // Skips the callback once the fragment is detached or onDestroy has cleared the
                // handler.
                if (data != null && isAdded() && mLocationHandler != null) {
                    mLocationHandler.setProvinceList(data);
                    if (data.size() > 0) {
                        try {
                            // Location is requested only after a non-empty province list has been
                            // given to the handler; the client starts only when permission is
                            // granted. A denial leaves the current city unchanged.
                            PermissionUtil.requestPermission("", getContext(), getContext().getResources().getString(R.string.permission_location_message), new PermissionUtil.IPermissionResultListener() {
                                @Override
                                public void onGranted(List<String> granted) {
                                    mLocationHandler.initLocationClient();
                                }

                                @Override
                                public void onDenied(List<String> denied) {
                                }
                            }, Permission.Group.LOCATION);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
    }

    /**
     * isinit true shows the loading state and reports no network as an error. A reload with isinit
     * false skips both and starts requesting at once.
     */
    private void loadDatas(boolean isinit) {
        if (isinit) {
            mErrorLayout.setVisibility(View.VISIBLE);
            mErrorLayout.setErrorType(4);
        }
        // Offline only blocks the initial load; a reload with isinit false still sends the
        // requests.
        if (!NetUtil.CheckNetState() && isinit) {
            mErrorLayout.setErrorType(1);
        } else {
            // The listener and servant are created once and reused; only their parameters and the
            // init flag change per load.
            if (mNetResponseListener == null) {
                mNetResponseListener = new CommonResponseListener();
            }
            if (mSpecSummaryBaseServant == null) {
                mSpecSummaryBaseServant = new SpecSummaryBaseServant(false);
            }
            mSpecSummaryBaseServant.setParams(mSpecId, cityId, proId);
            // The listener reads this flag when the base response arrives, to choose between a
            // first build and an in-place refresh.
            mNetResponseListener.setInit(isinit);
            mIsLoadCompleteBase = false;
            StartupRecordHelper.recordStart(key,"t5");
            mSpecSummaryBaseServant.getSpecSummary(mNetResponseListener);
            // The clue and operation requests are sent right after the base request without
            // waiting for it, so their responses may arrive in any order; handleOperate and
            // tryShowClueDialog allow for this.
            loadPopClue();
            loadSeriesOperate();
        }
    }

    /**
     * Requests the spec's operation data for the current city, answered through the shared
     * listener.
     */
    private void loadSeriesOperate() {

        if (mSpecSummaryOperateServant == null) {
            mSpecSummaryOperateServant = new SpecSummaryOperateServant();
        }
        mSpecOperateEntity = null;
        mSpecSummaryOperateServant.setParams(mSpecId, cityId, proId);
        mSpecSummaryOperateServant.getSpecSummaryOperate(mNetResponseListener);
    }

    /**
     * Uses cached clue data when ClueConditionUtil reports its cache as valid; otherwise it asks
     * the pop list servant for the current city.
     */
    private void loadPopClue() {
        if (mSummaryPopListServant == null) {
            mSummaryPopListServant = new SeriesSummaryPopListServant();
        }

        if (ClueConditionUtil.checkClueCacheValid()) {
            mSpecClueInfo = ClueConditionUtil.readCacheClue();
        } else {
            mSummaryPopListServant.getPopList(cityId, mNetResponseListener);
        }
    }

    /**
     * 初始化头布局
     */
    private void onRefreshBaseUI(boolean init) {
        // A response without base info is treated as a failure and shows the error state.
        if (mSpecSummaryEntity.getSpecBaseInfo() == null) {
            mErrorLayout.setErrorType(1);
        } else {
            mErrorLayout.dismiss();
            mISpecFunctionPresenter.initSpecInfoView();
            mISpecFunctionPresenter.initBottomBarView();
            mISpecFunctionPresenter.initSpecAdView();
            if (init) {
                // On the first build the tab pager is created in a posted runnable after the
                // current layout work, and only then is the flag set that allows handleOperate to
                // merge data.
                getHander().post(new Runnable() {
                    @Override
                    public void run() {
                        mISpecFunctionPresenter.initFunTabViewPager(getFragmentManager());
                        mIsHandlerBaseInfo = true;
                        handleOperate();
                    }
                });
            } else {
                // On a reload the existing tabs are refreshed in place with 0 and the operation
                // merge is tried at once.
                mISpecFunctionPresenter.onRefresh(0);
                mIsHandlerBaseInfo = true;
                handleOperate();
            }
            StartupRecordHelper.recordStart(key,"t7");
            // Reports successful base loading under the same event id that onFailed reports with
            // "1".
            StartupRecordHelper.postEvent(key, 184010, "0xB1", "0");
        }
    }

    /**
     * Runs only when the base UI is ready and both the base and operation entities exist. It is
     * called from both response paths, so the merge happens once whichever response is last.
     */
    private void handleOperate() {
        if (mIsHandlerBaseInfo && mSpecSummaryEntity != null && mSpecOperateEntity != null) {
            mSpecSummaryEntity.setSeriesOperateEntity(mSpecOperateEntity);
            onRefreshOperateUI();
            // Cleared so that a later operation response alone cannot trigger a second merge and
            // dialog before the next base load.
            mIsHandlerBaseInfo = false;
            tryShowClueDialog();
        }
    }

    /**
     * Skips the presenter updates while the fragment is not attached or is being removed.
     */
    private void onRefreshOperateUI() {
        if (isAdded() && !isRemoving() && !isDetached()) {
            mISpecFunctionPresenter.updateBottomLabel(showClueInfo);
            mISpecFunctionPresenter.updateOperationInfo();
        }
    }

    /**
     * Copies the real series id and names from the base info, refreshes the series cookie and
     * records the series as browsed today.
     */
    private void initRealParams(SpecSummaryEntity entity) {
        if (entity != null) {
            SpecBaseInfo baseInfoEntity = entity.getSpecBaseInfo();
            if (baseInfoEntity != null) {
                mSeriesId = baseInfoEntity.getSeriesid();
                mSeriesName = baseInfoEntity.getSeriesname();
                mSpecName = baseInfoEntity.getSpecname();
                setCookie();
                ClueConditionUtil.recordBrowseSeriesCurrentDay(mSeriesId);   //记录浏览的真实车系
            }
        }
    }

    /**
     * Called after the operation merge and after a clue response, so the dialog can appear
     * whichever arrives last, if checkDialogLegal accepts the clue info for this series.
     */
    private void tryShowClueDialog() {
        if (mSpecSummaryEntity != null && mClueDialogHandler != null && ClueConditionUtil.checkDialogLegal(mSpecClueInfo, mSeriesId, false)) {
            SpecBaseInfo base = mSpecSummaryEntity.getSpecBaseInfo();
            // Fills the clue info with ids and names from this page before it is shown.
            mSpecClueInfo.setBrandid(base.getBrandid());
            mSpecClueInfo.setSeriesid(mSeriesId);
            mSpecClueInfo.setSpecid(mSpecId);
            mSpecClueInfo.setSeriesname(mSeriesName);
            mSpecClueInfo.setSpecname(mSpecName);
            mClueDialogHandler.showClueDialg(mSpecClueInfo, mSeriesId);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Unregisters from the event bus so that events are received only while resumed, and ends the
     * page view only if base data has loaded.
     */
    @Override
    public void onPause() {
        super.onPause();
        mShareDrawer.onPause();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mSpecSummaryEntity != null) {
            mISpecFunctionPresenter.onPause();
            PVSpecSummaryUtils.endPagePV();
        }
    }

    public void onSkinChangedFragment() {

    }

    /**
     * Handles only event 998, whose payload is cast to Boolean; any other event code is ignored.
     */
    @Subscribe
    public void onEventMainThread(DataChangeEvent eventBusWrapper) {
        if (isAdded() && !isRemoving() && !isDetached()) {
            switch (eventBusWrapper.getEvent()) {
                case 998:
                    showClueInfo = (boolean) eventBusWrapper.getObj();
                    if (mISpecFunctionPresenter != null) {
                        mISpecFunctionPresenter.updateBottomLabel(showClueInfo);
                    }
                    break;
                default:
                    break;

            }

        }

    }

    /**
     * Registers for events again and refreshes the presenter. Once data exists it compares the
     * stored city choice with this fragment's city, to catch a change made on another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mShareDrawer.onResume();
        StartupRecordHelper.recordStart(key,"t1");
        mISpecFunctionPresenter.onResume();
        mISpecFunctionPresenter.updateVSCount();
        if (mSpecSummaryEntity != null) {
            int locationCityId = LocationHelperWrapper.getChoseCityId();
            // A non-zero current city that differs from the stored one triggers a reload; for
            // example 110 stored against 201 current reloads with 110. A current city of 0 never
            // reloads here.
            if (locationCityId != cityId && cityId != 0) {
                cityId = locationCityId;
                cityName = LocationHelperWrapper.getChoseCityName();
                proId = LocationHelperWrapper.getChoseProvinceId();
                loadDatas(false);
                cityName = TextUtils.isEmpty(cityName)?"北京":cityName;
                mISpecFunctionPresenter.updateLocationName(cityName);
            } else {
                // With no city change, a new dealer page view is started for the same spec and
                // city.
                PVSpecSummaryUtils.beginDealerPagePv(mSeriesId, mSpecId, "", proId, cityId);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mISpecFunctionPresenter.onConfigurationChanged(newConfig);
    }

    /**
     * Releases the presenter, location and dialog handlers, detaches listeners from the servants,
     * cancels the area request and clears the series cookie.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mISpecFunctionPresenter != null) {
            mISpecFunctionPresenter.onDestroy();
        }
        if (mLocationHandler != null) {
            mLocationHandler.onDestroy();
            mLocationHandler = null;
        }
        if (mClueDialogHandler != null) {
            mClueDialogHandler.onDestroy();
            mClueDialogHandler = null;
        }
        if (mSpecSummaryBaseServant != null) {
            // Clearing the listener stops a late response from calling into this destroyed
            // fragment.
            mSpecSummaryBaseServant.setNetResponseListener(null);
            mSpecSummaryBaseServant = null;
        }
        if (mSpecSummaryOperateServant != null) {
            mSpecSummaryOperateServant.setNetResponseListener(null);
            mSpecSummaryOperateServant = null;
        }
        if (mAreaServant != null) {
            mAreaServant.cancel();
            mAreaServant = null;
        }
        StartupRecordHelper.release(key);
        removeCookie();
    }

    /**
     * Passes every result to the share drawer, then handles successful city picks and results with
     * request code 10000.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareDrawer != null) {
            mShareDrawer.onActivityResult(getActivity(), requestCode, resultCode, data);
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == LocationProvinceActivity.REQUEST_CODE_LOCATION) {  //城市改变
                if (data != null) {
                    CityEntity city = (CityEntity) data.getSerializableExtra("cityEntity");
                    if (city != null) {
                        // The old ids are kept so that picking the same city again does not
                        // reload.
                        int old = cityId;
                        int prov= proId;
                        cityId = StringHelper.getInt(city.getId(), cityId);
                        proId = StringHelper.getInt(city.getProvinceId(), 0);
                        // A change in either the city or the province reloads; a city id of 0
                        // shows the entity's display name instead of its plain name.
                        if (cityId != old || proId != prov) {
                            if (cityId != 0) {
                                cityName = city.getName();
                            } else {
                                cityName = city.getNameShow();
                            }

                            mISpecFunctionPresenter.updateLocationName(cityName);
                            loadDatas(false);
                        }
                    }
                }
            } else if (requestCode == 10000) {
                if(UserHelper.isLogin()){
                    mISpecFunctionPresenter.onActivityResult();
                }
            }
        }
    }


    /**
     * Forwards new intents to the share drawer only; the spec parameters read in onCreate are not
     * updated.
     */
    public void onNewIntent(Intent intent) {
        if (mShareDrawer != null) {
            mShareDrawer.onNewIntent(intent);

        }
    }

    /**
     * Gives the presenter read access to this fragment's current state. Most getters return fields
     * directly; the level, brand and sale state getters read from the loaded entity and return 0
     * when its base info is absent.
     */
    private IOnGetParamsListener mIOnGetParamsListener = new IOnGetParamsListener() {

        @Override
        public int getSeriesId() {
            return mSeriesId;
        }

        @Override
        public String getSeriesName() {
            return mSeriesName;
        }

        @Override
        public int getSpecId() {
            return mSpecId;
        }

        @Override
        public String getSpecName() {
            return mSpecName;
        }

        @Override
        public int getOption() {
            return mOption;
        }

        @Override
        public int getLevelid() {
            SpecBaseInfo specBaseInfo = mSpecSummaryEntity.getSpecBaseInfo();
            return specBaseInfo == null ? 0 : specBaseInfo.getLevelid();
        }

        @Override
        public int getBrandId() {
            SpecBaseInfo specBaseInfo = mSpecSummaryEntity.getSpecBaseInfo();
            return specBaseInfo == null ? 0 : specBaseInfo.getBrandid();
        }

        // Returns the merged operation data. When it is still missing, this also starts a new
        // operation request and returns null, so callers must allow for null.
        @Override
        public SeriesOperateEntity getSeriesOperateEntity() {
            SeriesOperateEntity operate = null;
            if (mSpecSummaryEntity != null) {
                operate = mSpecSummaryEntity.getSeriesOperateEntity();
                if (operate == null) {
                    loadSeriesOperate();
                }
            }
            return operate;
        }

        @Override
        public int getSalestate() {
            SpecBaseInfo specBaseInfo = mSpecSummaryEntity.getSpecBaseInfo();
            return specBaseInfo == null ? 0 : specBaseInfo.getSalestate();
        }

        @Override
        public SpecSummaryEntity getSpecSummaryEntity() {
            return mSpecSummaryEntity;
        }

        @Override
        public boolean isLoadComplate() {
            return mIsLoadCompleteBase;
        }

        @Override
        public boolean isAddedFragment() {
            return isAdded();
        }

        @Override
        public AHShareDrawer getShareDrawer() {
            return mShareDrawer;
        }
        @Override
        public int getProId() {
            return proId;
        }


        @Override
        public int getCityId() {
            return cityId;
        }

        @Override
        public String getLocationName() {
            return cityName;
        }

        @Override
        public BaseFragment getFragment() {
            return SpecSummaryFragment.this;
        }

        // Always reports 1, whatever mFromType was read from the intent.
        @Override
        public int getFromType() {
            return 1;
        }
    };

    /**
     * Writes a seriesid cookie for two domains so that web content can read the current series;
     * the value is the series id known at call time.
     */
    private void setCookie() {
        CookieManager mCookieManager = CookieManager.getInstance();
        mCookieManager.setAcceptCookie(true);
        mCookieManager.setCookie(".calbedor.com.cn","seriesid=" + mSeriesId);
        mCookieManager.setCookie(".che168.com","seriesid=" + mSeriesId);
    }
    /**
     * Resets the seriesid cookie value to empty for the same two domains as setCookie.
     */
    private void removeCookie() {
        CookieManager mCookieManager = CookieManager.getInstance();
        mCookieManager.setAcceptCookie(true);
        mCookieManager.setCookie(".calbedor.com.cn","seriesid=");
        mCookieManager.setCookie(".che168.com","seriesid=");
    }


    /**
     * Shared callback for all three servants; each response is routed by comparing its major key
     * with each servant's key.
     */
    private class CommonResponseListener implements NetResponseListener {
        /**
         * Taken from the load that sent the request; the base response passes it on to
         * onRefreshBaseUI.
         */
        private boolean init;

        public void setInit(boolean init) {
            this.init = init;
        }

        /**
         * Ignores null payloads and responses that arrive after the fragment is detached.
         */
        @Override
        public void onResponse(int MojorKey, Object pObject, EDataFrom eDataFrom, Object pTag) {
            if (pObject != null && isAdded()) {
                if (MojorKey == mSpecSummaryBaseServant.getMojorKey()) {
                    LogUtil.d(TAG, "SpecSummaryBaseServant---->onSuccess");
                    StartupRecordHelper.recordStart(key,"t6");
                    mIsLoadCompleteBase = true;
                    // The base response stores the entity, derives the real series data, starts
                    // the page view and builds or refreshes the UI.
                    mSpecSummaryEntity = (SpecSummaryEntity) pObject;
                    initRealParams(mSpecSummaryEntity);
                    PVSpecSummaryUtils.beginDealerPagePv(mSeriesId, mSpecId, "", proId, cityId);
                    onRefreshBaseUI(init);
                } else if (MojorKey == mSpecSummaryOperateServant.getMojorKey()) {
                    LogUtil.d(TAG, "SpecSummaryOperateServant---->onSuccess");
                    mSpecOperateEntity = (SeriesOperateEntity) pObject;
                    // Passes the operation data's pop info to the dialog handler together with the
                    // current city name, before the merge is tried.
                    mClueDialogHandler.setPopInfoB(mSpecOperateEntity.getPopbinfo(), cityName);
                    handleOperate();
                } else if (MojorKey == mSummaryPopListServant.getMojorKey()) {
                    LogUtil.d(TAG, "SummaryPopListServant---->onSuccess");
                    SummaryClueInfo clueDto = (SummaryClueInfo) pObject;
                    if (clueDto != null) {
                        mSpecClueInfo = clueDto.getSpecClueInfo();
                        tryShowClueDialog();
                        // The clue info is applied first, and then the response and its data
                        // source are handed to the cache helper.
                        ClueConditionUtil.initCacheClue(eDataFrom, clueDto);
                    }
                }
            }
        }

        /**
         * Only a base failure changes the UI, by showing the error state; operation and clue
         * failures are logged only.
         */
        @Override
        public void onFailed(int mojorKey, AHError error, Object pTag) {
            if (isAdded()) {
                if (mojorKey == mSpecSummaryBaseServant.getMojorKey()) {
                    StartupRecordHelper.postEvent(key,184010,"0xB1","1");
                    LogUtil.e(TAG, "SpecSummaryBaseServant--onFailed-->");
                    mErrorLayout.setErrorType(1);
                } else if (mojorKey == mSpecSummaryOperateServant.getMojorKey()) {
                    LogUtil.e(TAG, "SpecSummaryOperateServant--onFailed-->");
                } else if (mojorKey == mSummaryPopListServant.getMojorKey()) {
                    LogUtil.e(TAG, "SummaryPopListServant--onFailed-->");
                }
            }
        }

        @Override
        public void onStart(Object o) {

        }
    }
    /**
     * Returns true when the back press was used to close the presenter's open drawer; otherwise
     * false, so that the caller handles it.
     */
    public boolean onKeyDownBack(){
        boolean isDrawerOpen = false;
        if (mISpecFunctionPresenter.isOpenDrawer()){
            mISpecFunctionPresenter.closeDrawer();
            isDrawerOpen = true;
        }
     return isDrawerOpen;
    }
}
