/*
 * Drives a car-series summary screen: it reads the series, advert, tab and option arguments,
 * builds a SeriesFunctionPresenterImpl that draws every section and reads fragment state back
 * through mIOnGetParamsListener, then starts four concurrent requests (base info, operating data,
 * pop-up clue list, big-data recommendations). All four servants report to one shared
 * CommonResponseListener, which routes each reply by comparing its major key. Base info is drawn
 * first, and operating and big-data results are attached to the summary entity only once their
 * gates allow it, so the replies may arrive in any order. Advert and clue state also arrive as
 * event-bus events while the fragment is resumed. The location handler, broadcast receiver and web
 * cookies tie the screen to the chosen city and series.
 */
package com.calbedor.main.car.fragment.seriessummary;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import com.android.volley.toolbox.APMRecord;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.aheventbus.EventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.business.permission.Permission;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.location.model.AHLocation;
import com.calbedor.main.car.R;
import com.calbedor.main.car.abtest.ABTestManager;
import com.calbedor.main.car.bean.ClueEventWrapper;
import com.calbedor.main.car.bean.DataChangeEvent;
import com.calbedor.main.car.bean.ProvinceEntity;
import com.calbedor.main.car.bean.SeriesBigDataEntity;
import com.calbedor.main.car.bean.seriessummary.SeriesBaseInfo;
import com.calbedor.main.car.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.car.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.car.bean.specsummary.SpecClueInfo;
import com.calbedor.main.car.bean.specsummary.SummaryClueInfo;
import com.calbedor.main.car.common.location.AreaServant;
import com.calbedor.main.car.fragment.IOnGetParamsListener;
import com.calbedor.main.car.fragment.LocationHandler;
import com.calbedor.main.car.fragment.clueinfo.ClueConditionUtil;
import com.calbedor.main.car.fragment.clueinfo.SeriesClueDialogHandler;
import com.calbedor.main.car.fragment.seriessummary.base.ISeriesFunctionPresenter;
import com.calbedor.main.car.servant.SeriesBigDataServant;
import com.calbedor.main.car.servant.SeriesSummaryBaseServant;
import com.calbedor.main.car.servant.SeriesSummaryOperateServant;
import com.calbedor.main.car.servant.SeriesSummaryPopListServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.PermissionUtil;
import com.calbedor.main.car.util.StartupRecordHelper;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;
import com.calbedor.main.car.util.pv.PVSeriesSummaryUtils;
import com.calbedor.mainlib.business.view.share.AHShareDrawer;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.APMRecordReceiver;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.List;
import java.util.Map;

/**
 * 车系总览
 */
public class SeriesSummaryFragment extends BaseFragment{

	public static final String KEY_POP_LAST_SHOW_DATE = "key_pop_last_show_date";
	public static final String KEY_POP_SHOW_COUNT = "key_pop_show_count";
    public static final String TAG = "SeriesSummary";
    /**
     * Matched in onActivityResult: a RESULT_OK result with this code calls attentionSeries once
     * the user is logged in.
     */
    public static final int REQUEST_CODE_LOGIN = 10000;

    private int mSeriesId;

	private int mADvertId;

	/**
	 * Starts true. The VR-failure event clears it, and from then on every base refresh drops the
	 * VR image before drawing the head view.
	 */
	private boolean vrInfo_loaded = true;
	private LocationHandler mLocationHandler;
	/**
	 * Starts as the chosen city. The location dialog's OK button and onResume can replace it, and
	 * each new value is sent with the next set of requests.
	 */
	private int cityId = 0;


	private AHViewPagerTabBar vViewPagerTabBar;

	/**
	 * Read from the "positionid" argument and handed to the presenter as the first tab when the
	 * pager is built.
	 */
	private int mViewPagerIndex = 0;

	private SeriesSummaryEntity mSeriesSummaryEntity;
	/**
	 * The operating reply is held here until base info has been handled, then attached to
	 * mSeriesSummaryEntity in handleOperate.
	 */
	private SeriesOperateEntity mSeriesOperateEntity;
	private SeriesBigDataEntity mSeriesBigDataEntity;
	/**
	 * Filled either from the clue cache or from the pop-list reply, and checked by
	 * ClueConditionUtil.checkDialogLegal before any clue dialog is shown.
	 */
	private SpecClueInfo mSpecClueInfo;

	private ISeriesFunctionPresenter mISeriesFunctionPresenter;
	private CommonResponseListener mNetResponseListener;
	private SeriesSummaryBaseServant mSeriesSummaryBaseServant;
	private SeriesSummaryOperateServant mSummaryOperateServant;
	private SeriesSummaryPopListServant mSummaryPopListServant;
    private SeriesBigDataServant mSeriesBigDataServant;

	private AreaServant mAreaServant;

	private View vMainView;

	//最外层错误布局
	private AHErrorLayout mErrorLayout;

	/**
	 * Becomes true only after the base UI, including the posted pager setup on first load, is
	 * finished. handleOperate needs it before merging operating data. loadDatas and a finished
	 * merge both set it back to false.
	 */
	private boolean mIsHandlerBaseInfo;
	//是否已经加载过
	private boolean mIsLoadCompleteBase;
	/**
	 * Set true by both success and failure of the operating request, and false when a new one is
	 * sent, so it means the reply arrived, not that it has data.
	 */
	private boolean mIsLoadCompleteOperate;

	/**
	 * The fragment's hash code. It tags the startup timing records and the base servant, and is
	 * released on destroy or when the first load finds no network.
	 */
	private int key;

	private int mOption;

	//分享抽屉
	private AHShareDrawer mShareDrawer;

    public static final String ACTION_REFRESH_VS_COUNT = "ACTION_REFRESH_VS_COUNT";

    public static final int KEY_TYPE_CLUE_HAS_AD = 0;
    public static final int KEY_TYPE_CLUE_HAS_BG = 1;
    public static final int KEY_TYPE_CLUE_NONE = 2;

    /**
     * Set by event 1012. It keeps its old value, possibly null, when event 999 marks the ad state
     * as loaded.
     */
    private AdvertItemBean advertItem ;

	private boolean isADLoaded = false;
	/**
	 * Defaults to true; event 999 replaces it, and fillSDKAdUI passes it to the bottom and
	 * spec-list clue labels.
	 */
	private boolean showClueInfo = true;

	/**
	 * Registered from the runnable posted in onCreate; of all actions it handles only
	 * ACTION_REFRESH_VS_COUNT, by asking the presenter to redraw the comparison count.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
            LogUtil.d("receiver", "onReceive:" + intent.getAction());
			if (intent.getAction() != null) {
				switch (intent.getAction()) {
					case ACTION_REFRESH_VS_COUNT:
						mISeriesFunctionPresenter.updateVSCount();
						break;
					default:
						break;
				}
			}
		}
	};

	/**
	 * Copies the base request's queue, start and end times into the startup record under this
	 * fragment's key. The response handler detaches it after the first base reply, so later
	 * reloads are not recorded.
	 */
	private APMRecordReceiver apmRecordReceiver = new APMRecordReceiver() {
		@Override
		public void onReceiveAPMRecord(String majorKey, Map<String, String> tags, APMRecord record) {
			StartupRecordHelper.recordStart(key, "t5", "" + record.getTimeEnQueue());
			StartupRecordHelper.recordStart(key, "commonRequestStart", "" + record.getTimeRequestStart());
			StartupRecordHelper.recordStart(key, "commonResponseEnd", "" + record.getTimeRequestEnd());
			StartupRecordHelper.recordStart(key, "commonNetRetryCount");
		}
	};

	/**
	 * The presenter's window into fragment state. The base-info getters return "" or 0 while base
	 * info is null.
	 */
	private IOnGetParamsListener mIOnGetParamsListener = new IOnGetParamsListener() {
		@Override
		public String getBrandName() {
			SeriesBaseInfo seriesBaseInfo = mSeriesSummaryEntity.getSeriesBaseInfo();
			return seriesBaseInfo == null ? "" : seriesBaseInfo.getBrandname();
		}

		@Override
		public int getBrandId() {
			SeriesBaseInfo seriesBaseInfo = mSeriesSummaryEntity.getSeriesBaseInfo();
			return seriesBaseInfo == null ? 0 : seriesBaseInfo.getBrandid();
		}

		@Override
		public int getSeriesId() {
			return mSeriesId;
		}

		@Override
		public String getSeriesName() {
			SeriesBaseInfo seriesBaseInfo = mSeriesSummaryEntity.getSeriesBaseInfo();
			return seriesBaseInfo == null ? "" : seriesBaseInfo.getSeriesname();
		}

		@Override
		public SeriesSummaryEntity getSeriesSummaryEntity() {
			return mSeriesSummaryEntity;
		}

		@Override
		public SeriesOperateEntity getSeriesOperateEntity() {
            // Returns the operating data already attached to the summary. If the summary exists
            // but nothing is attached yet, this starts a new operating request and still returns
            // null, so the caller must ask again after the reply is merged.
            SeriesOperateEntity entity = null;
            if (mSeriesSummaryEntity != null) {
                entity = mSeriesSummaryEntity.getSeriesOperateEntity();
                if (entity == null) {
                    loadSeriesOperate();
                }
            }
            return entity;
        }

		@Override
		public boolean isLoadComplate() {
			// Reflects only the base request; operating and big-data replies do not affect it.
			return mIsLoadCompleteBase;
		}

		@Override
		public boolean isAddedFragment() {
			return isAdded();
		}

		@Override
		public int getADvertId() {
			return mADvertId;
		}

		@Override
		public AHShareDrawer getShareDrawer() {
			return mShareDrawer;
		}

		@Override
		public int getViewPageIndex() {
			return mViewPagerIndex;
		}

		@Override
		public int getOption() {
			return mOption;
		}

		@Override
		public int getLevelid() {
			SeriesBaseInfo seriesBaseInfo = mSeriesSummaryEntity.getSeriesBaseInfo();
			return seriesBaseInfo == null ? 0 : seriesBaseInfo.getLevelid();
		}

		@Override
		public boolean interceptBackPressed() {
			return tryInterceptBackPressed();
		}

		@Override
		public int getCityId() {
			return cityId;
		}
	};

	//========================================================================================

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        key = this.hashCode();
        // Missing arguments leave every id at 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSeriesId = bundle.getInt("seriesid", 0);
            mADvertId = bundle.getInt("advertid", 0);
            mViewPagerIndex = bundle.getInt("positionid", 0);
            mOption = bundle.getInt("option", 0);
        }
        cityId = LocationHelperWrapper.getChoseCityId();

		// Posted to the fragment's handler, so receiver registration, the cookie write and the
		// sort AB-test page view run after onCreate has returned.
		getHander().post(new Runnable() {
			@Override
			public void run() {
				registerUIReceiver();
				setCookie();

				//记录车系总览ABTest pv
				PVSeriesSummaryUtils.recordSpecListABTestPV(ABTestManager.getInstance().obtainVersion("Android_Summary_SpecList_Sort"));
			}
		});
		StartupRecordHelper.recordStart(key, "t0");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		StartupRecordHelper.recordStart(key, "mainThread1BeginTime");
        vMainView = inflater.inflate(R.layout.fragment_series_summary, null);
        openThread = false;
        // initView must run before loadDatas, because loadDatas uses mErrorLayout and the
        // presenter that initView creates.
        initView(vMainView);
		loadDatas(true);
        return vMainView;
    }

    private void registerUIReceiver() {
        Activity activity = getActivity();
        if (activity != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_REFRESH_VS_COUNT);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            activity.registerReceiver(mBroadcastReceiver, filter);
        }
    }

    @Subscribe
	public void onEventMainThread(DataChangeEvent eventBusWrapper) {
		switch (eventBusWrapper.getEvent()) {
			// Marks VR as failed so later base refreshes also drop the image, and redraws the head
			// view now if the VR info is already present.
			case DataChangeEvent.TYPE_VR_SERIESSUMMARY_FAILD:
				vrInfo_loaded = false;
				if (mSeriesSummaryEntity != null && mSeriesSummaryEntity.getSeriesBaseInfo() != null &&
						mSeriesSummaryEntity.getSeriesBaseInfo().getVrinfo() != null) {
					mSeriesSummaryEntity.getSeriesBaseInfo().getVrinfo().vrimage = null;
					if(mISeriesFunctionPresenter != null) {
						mISeriesFunctionPresenter.initHeadView();
					}
				}
				break;
			// Carries an AdvertItemBean. fillSDKAdUI draws it only if the operating reply is
			// already in; otherwise onRefreshOperateUI draws it when that reply arrives.
			case 1012:
				advertItem = (AdvertItemBean) eventBusWrapper.getObj();

				isADLoaded = true;

				fillSDKAdUI();

				break;
			case 1013:
				if (mISeriesFunctionPresenter != null) {
					mISeriesFunctionPresenter.resetFloatTop();
				}
				break;
			// Sets the clue visibility but does not redraw; the value is applied the next time
			// fillSDKAdUI passes its gate.
			case 999:
                isADLoaded = true;
                showClueInfo = (Boolean) eventBusWrapper.getObj();

				break;
			default:
                break;
        }
    }

    // 初始化UI
    private void initView(View convertView) {
        StartupRecordHelper.recordStart(key, "mainThread1LoadTime");
        mISeriesFunctionPresenter = new SeriesFunctionPresenterImpl(getContext(), convertView, mIOnGetParamsListener);

        //tabbar
        vViewPagerTabBar = (AHViewPagerTabBar)convertView.findViewById(R.id.car_main_tabbar);
        vViewPagerTabBar.setStyle(1);
        vViewPagerTabBar.setLastTabMarginRight(ScreenUtils.dpToPxInt(getContext(), 15.0f));

        //load layout
        mErrorLayout = (AHErrorLayout) convertView.findViewById(R.id.errorlayout);
		mErrorLayout.setNoDataContent("当前城市暂无经销商");
		// Both retry actions reload with init=true, which shows the error layout again and
		// rebuilds the pager after the base reply.
		mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
			@Override
			public void onFailStatusAction(View v) {
				loadDatas(true);
			}

			@Override
			public void onNoDataStatusAction(View v) {
				loadDatas(true);
			}
		});

		//底部分享抽屉
		mShareDrawer = (AHShareDrawer) convertView.findViewById(R.id.car_overview_share_AHOptionUpdrawer);

		mISeriesFunctionPresenter.initTopBarView();

		// Also starts the cached province load, which may lead to a location permission request.
		initLocationHandler();

		StartupRecordHelper.recordStart(key, "mainThread2BeginTime");
	}

	private void fillSDKAdUI(){
		// The ad event and the operating reply arrive separately, and this runs from both paths,
		// so whichever comes second does the drawing. Any exception thrown while drawing is
		// printed and dropped.
		if(isADLoaded && mIsLoadCompleteOperate){

			try {

				updateClueInfo(showClueInfo);

				if (mISeriesFunctionPresenter != null) {
					mISeriesFunctionPresenter.updateGlodADInfo(advertItem);
				}

			}catch (Exception e){
				e.printStackTrace();
			}
		}


	}

	private void updateClueInfo(boolean showClue){
		// Clue labels are updated only once operating data with a non-null operating part has been
		// received.
		if(mSeriesOperateEntity != null && mSeriesOperateEntity.getOperating() != null) {
			mISeriesFunctionPresenter.updateBottomLabel(showClue);
			mISeriesFunctionPresenter.updateSpecListViewClueLabel(showClue);

    }
	}

	private void initLocationHandler(){
		// Of the listener's methods, only onClickOK acts: it adopts the picked city, redraws the
		// top bar and reloads without init.
		mLocationHandler = new LocationHandler(new LocationHandler.ILocationListener() {
			@Override
			public void onLocationSuccess(AHLocation ahLocation) {

			}

			@Override
			public void onLocationError(AHLocation ahLocation) {

			}

			@Override
			public void onLocationError(int i, String s) {

			}

			@Override
			public void onClickOK(int cityId, String cityName) {
				SeriesSummaryFragment.this.cityId = cityId;
				mISeriesFunctionPresenter.initTopBarView();
				SeriesSummaryFragment.this.loadDatas(false);

			}
		}, false);

		//从缓存获取城市列表
		loadProvinceList();
	}

	private void loadProvinceList() {
		// 从缓存读取省份城市列表，成功后申请定位权限
		mAreaServant = new AreaServant(AHBaseServant.ReadCachePolicy.ReadCacheOnly, false);
		mAreaServant.getAreaData(new ResponseListener<List<ProvinceEntity>>() {

			@Override
			public void onReceiveData(List<ProvinceEntity> data, EDataFrom eDataFrom, Object o) {
				// The reply may come after the fragment is detached or destroyed, so it is used
				// only while the fragment is added and the handler still exists.
				if (data != null && SeriesSummaryFragment.this.isAdded()
						&& mLocationHandler != null) {
					mLocationHandler.setProvinceList(data);
					// Location permission is requested only when the cached list is non-empty.
					// Granting starts the location client; denial does nothing.
					if (data.size() > 0) {
						try {
							PermissionUtil.requestPermission("", getContext(), getContext().getResources().getString(R.string.permission_location_message), new PermissionUtil.IPermissionResultListener() {
								@Override
								public void onGranted(List<String> list) {
									mLocationHandler.initLocationClient();
								}

								@Override
								public void onDenied(List<String> list) {

								}
							}, Permission.Group.LOCATION);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			@Override
			public void onFailure(AHError error, Object o) {
				super.onFailure(error, o);
			}
		});
	}

	/**加载数据
	 * @param init 是否初始化
	 */
	private void loadDatas(boolean init) {
		// 加载车系详情
		mIsHandlerBaseInfo = false;

		// On init the error layout is shown with type 4 and stays until the base reply dismisses
		// it or switches it to type 1.
		if (init) {
			mErrorLayout.setVisibility(View.VISIBLE);
			mErrorLayout.setErrorType(4);
		}
		// Network state is checked only on init. A refresh sends its requests even without a
		// connection and relies on the failure callbacks.
		if(!NetUtil.CheckNetState() && init){
			mErrorLayout.setErrorType(1);
			StartupRecordHelper.release(key);
			return;
		}
		// The listener and every servant are created once and reused by later loads.
		if (mNetResponseListener == null) {
			mNetResponseListener = new CommonResponseListener();
		}
		StartupRecordHelper.recordStart(key, "mainThread2LoadTime");
		if (mSeriesSummaryBaseServant == null) {
			mSeriesSummaryBaseServant = new SeriesSummaryBaseServant(false);
			mSeriesSummaryBaseServant.setKey(key);
			mSeriesSummaryBaseServant.setRecordReceiver(apmRecordReceiver);
		}

		// Clears the previous ad state so a stale advert is not drawn against the new operating
		// data.
		isADLoaded = false;

		mIsLoadCompleteBase = false;
		// Stored on the shared listener and read when the base reply arrives; a second loadDatas
		// call before that reply overwrites it.
		mNetResponseListener.setInit(init);
		mSeriesSummaryBaseServant.setParams(mSeriesId, cityId);
		mSeriesSummaryBaseServant.getSeriesSummary(mNetResponseListener);
		//初始化浮层广告
		mISeriesFunctionPresenter.initFloatADView();
		// VR info is loaded only on the first or retried load, not on city refreshes.
		if (init) {
			mISeriesFunctionPresenter.loadVrInfo();
		}
		//加载弹窗配置列表
		loadPopSeriesList();
		//加载运营信息接口
		loadSeriesOperate();
		// All four requests are now in flight together, and their replies may return in any order.
		loadBigData();
	}

	private void loadPopSeriesList() {
		if (mSummaryPopListServant == null) {
			mSummaryPopListServant = new SeriesSummaryPopListServant();
		}

		// A valid clue cache skips the request entirely, so the pop-list reply path does not run,
		// and neither does its auto dialog or its clue-entry event.
		if (ClueConditionUtil.checkClueCacheValid()) {
			mSpecClueInfo = ClueConditionUtil.readCacheClue();
		} else {
			mSummaryPopListServant.getPopList(cityId, mNetResponseListener);
		}
	}

	private void loadBigData() {
        if (mSeriesBigDataServant == null) {
            mSeriesBigDataServant = new SeriesBigDataServant();
        }
        mSeriesBigDataServant.setParams(this.mSeriesId, this.cityId);
        mSeriesBigDataServant.getBigData(mNetResponseListener);
    }

	private void loadSeriesOperate() {
		// Clearing both the flag and the held data makes handleOperate wait for the new reply
		// instead of merging data for the old city.
		mIsLoadCompleteOperate = false;
		if(mSummaryOperateServant == null) {
			mSummaryOperateServant = new SeriesSummaryOperateServant();
		}
		mSeriesOperateEntity = null;
		mSummaryOperateServant.setParams(mSeriesId, cityId);
		mSummaryOperateServant.getSeriesSummaryOperate(mNetResponseListener);
	}
	
	//车系详情数据返回刷新界面
	private void onRefreshBaseUI(boolean init) {
		LogUtil.d(TAG, "onRefreshUISuccess--init-->" + init);
		SeriesBaseInfo mSeriesBaseInfo = mSeriesSummaryEntity.getSeriesBaseInfo();
		//车系详情为null 置该车系无效---提示错误页面---按钮点击重新加载数据
		if (mSeriesBaseInfo == null) {
			mErrorLayout.setErrorType(1);
		} else {
			mErrorLayout.dismiss();

			//记录当天车系浏览数量
			ClueConditionUtil.recordBrowseSeriesCurrentDay(mSeriesId);

			//刷新中部可滑动广告
			mISeriesFunctionPresenter.initMiddleADView();

			mISeriesFunctionPresenter.initTopBarView();

			//初始化HeadView
			//VR信息已失效时清除VR图片
			if (vrInfo_loaded == false && mSeriesSummaryEntity.getSeriesBaseInfo().getVrinfo() != null) {
				mSeriesSummaryEntity.getSeriesBaseInfo().getVrinfo().vrimage = null;
			}

			mISeriesFunctionPresenter.initHeadView();

			//底部栏
			mISeriesFunctionPresenter.initBottomBarView();
			//基础信息
			mISeriesFunctionPresenter.updateBaseInfo();

			//初始化pager
			if (init) {
				// On the first load the tab pager is built in a posted runnable, which returns
				// early if the activity is finishing or the fragment is gone by then. Only after
				// that is the base marked handled, and operating or big-data replies that arrived
				// earlier are merged.
				getHander().post(new Runnable() {
					@Override
					public void run() {
						Activity parentActivity = getActivity();
						if (parentActivity == null || parentActivity.isFinishing() || !isAdded() || isRemoving()) {
							return;
						}
						mISeriesFunctionPresenter.initFunTabViewPager(getFragmentManager(), mIOnGetParamsListener.getViewPageIndex());
						mIsHandlerBaseInfo = true;
						handleOperate();
						handleBigData();
					}
				});
			} else {
				// A refresh reuses the existing pager. Big data is not merged here; handleBigData
				// runs when its own reply arrives.
				mISeriesFunctionPresenter.onRefresh(0);
				mIsHandlerBaseInfo = true;
				handleOperate();
			}

		}
	}

	//处理运营数据
	private  void handleOperate(){
		// Operating data and base handling can finish in either order, and the later one performs
		// the merge. For example, if operating data arrives first, the flag is still false and
		// nothing happens; the posted base runnable then sets it and calls here again, and the
		// merge succeeds.
		notifyOperateState();
		if (mIsHandlerBaseInfo && mSeriesSummaryEntity != null && mSeriesOperateEntity != null) {
			mSeriesSummaryEntity.setSeriesOperateEntity(mSeriesOperateEntity);
			onRefreshOperateUI();

			// Reset so a second call cannot redo the merge or show the clue dialog twice.
			mIsHandlerBaseInfo = false;

			tryAutoShowClueDialog();
		}
	}

	//运营页状态置为失败状态
	private void notifyOperateState() {
		// Applies only when the operating request has finished with no data, meaning it failed or
		// the reply was still cleared; then the spec list is redrawn with true instead of the
		// false used after a successful merge.
		if(mSeriesSummaryEntity != null && mIsLoadCompleteOperate) {
			if(mSeriesOperateEntity == null) {
				mISeriesFunctionPresenter.updateSpecListView(true);
			}
		}
	}

    //运营数据返回刷新界面
    private void onRefreshOperateUI() {
		// The merge can run from a network callback or a posted runnable after the fragment has
		// left, so drawing is skipped then.
		if (isAdded() && !isRemoving() && !isDetached()) {
			//初始化HeadView
			mISeriesFunctionPresenter.updateHeadView();
			//顶部标签
			mISeriesFunctionPresenter.updateTopBarView();
			//经销商 重点车型 同类比较等
			mISeriesFunctionPresenter.updateBaseOperationInfo();

			//更新线索及广告信息
			fillSDKAdUI();

			//更新底部广告标签信息
			mISeriesFunctionPresenter.updateBottomBarView();
			//车型更新
			mISeriesFunctionPresenter.updateSpecListView(false);
		}
	}

	//大数据推荐
    private void handleBigData() {
        // Unlike handleOperate, this does not wait for mIsHandlerBaseInfo; it needs only a summary
        // entity and a big-data reply, and it runs from both the reply and the posted init
        // runnable.
        if (!isAdded() || isRemoving() || isDetached()
                ||  mSeriesSummaryEntity ==  null ||  mSeriesBigDataEntity == null) {
            return;
        }
        // 赋值并更新大数据推荐数据
        mSeriesSummaryEntity.setSeriesBigDataEntity(mSeriesBigDataEntity);
        mISeriesFunctionPresenter.updateBigDataRecommend();
    }

	/**
	 * 通知线索入口展示
	 * */
	private void handleClueInfo() {
		// Posts event 1001 to the default event bus so subscribers can decide whether to show the
		// clue entry.
		EventBus.getDefault().post(new ClueEventWrapper(1001));
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Event-bus unregistration and the page-view end here happen only once base data has
        // arrived; onDestroy unregisters in either case.
        super.onPause();
		if (mShareDrawer != null) {
			mShareDrawer.onPause();
		}
		mISeriesFunctionPresenter.onPause();
		if (mSeriesSummaryEntity != null) {
			if (EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().unregister(this);
			}
			PVSeriesSummaryUtils.pvSeriesSummaryEnd(0);
		}
    }

	@Override
	public void onResume() {
		super.onResume();

		StartupRecordHelper.recordStart(key, "t1");

        //分享
        if (mShareDrawer != null) {
            mShareDrawer.onResume();
        }
        // Registering in onResume means DataChangeEvent deliveries arrive only while the fragment
        // is resumed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mISeriesFunctionPresenter.onResume();
        mISeriesFunctionPresenter.updateVSCount();
        // Only after base data exists: an unchanged city, or a chosen city of 0, just restarts the
        // page view. A different chosen city is adopted and the page reloads without init.
        if (mSeriesSummaryEntity != null) {
			int cId = LocationHelperWrapper.getChoseCityId();
            if (cId == 0 || cId == cityId) {
                if (mSeriesSummaryEntity.getSeriesBaseInfo() != null) {
                    PVSeriesSummaryUtils.pvSeriesSummaryBegin(mSeriesId, 0,cityId,mSeriesSummaryEntity.getSeriesBaseInfo().isNewEnergy());
                }
            } else {
				cityId = cId;
				// 加载车系详情
				loadDatas(false);
				//刷新定位UI
				mISeriesFunctionPresenter.initTopBarView();
            }
        }
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mShareDrawer != null) {
			mShareDrawer.onActivityResult(getActivity(), requestCode, resultCode, data);
		}
		// Only a RESULT_OK login result triggers the follow action; every result is first passed
		// on to the share drawer.
		switch (resultCode) {
			case Activity.RESULT_OK:
				switch (requestCode) {
					case REQUEST_CODE_LOGIN:
						// 用户登录后的关注操作
						if (UserHelper.isLogin()) {
							mISeriesFunctionPresenter.attentionSeries(mSeriesSummaryEntity);
						}
						break;
				}
				break;
		}
	}

	/**
	 * Not a fragment callback; the host must call it to pass new intents on to the share drawer.
	 */
	public void onNewIntent(Intent intent) {
		if (mShareDrawer != null) {
			mShareDrawer.onNewIntent(intent);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mISeriesFunctionPresenter.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mISeriesFunctionPresenter != null) {
			mISeriesFunctionPresenter.onDestroy();
		}
		if (mLocationHandler != null) {
			mLocationHandler.onDestroy();
			mLocationHandler = null;
		}
		if (mSummaryOperateServant != null) {
			// Listeners are detached from the servants so late replies do not reach a destroyed
			// fragment.
			mSummaryOperateServant.setNetResponseListener(null);
			mSummaryOperateServant = null;
		}
		if (mSeriesSummaryBaseServant != null) {
			mSeriesSummaryBaseServant.setNetResponseListener(null);
			mSeriesSummaryBaseServant.setRecordReceiver(null);
			mSeriesSummaryBaseServant = null;
		}
		if (mAreaServant != null) {
			mAreaServant.cancel();
			mAreaServant = null;
		}
		if ( mBroadcastReceiver != null){
            // Registration may never have happened, because it was posted and skipped without an
            // activity, so an unregister error is caught and ignored.
            try {
                getActivity().unregisterReceiver(mBroadcastReceiver);
            }catch (Exception e){
            }
        }
        if (mShareDrawer != null) {
            mShareDrawer.onDestroy();
        }
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		StartupRecordHelper.release(key);
		removeCookie();
    }

	// 为网页写入当前车系id
	private void setCookie() {
		try {
			CookieManager mCookieManager = CookieManager.getInstance();
			mCookieManager.setAcceptCookie(true);
			mCookieManager.setCookie(".carsite.example", "seriesid=" + mSeriesId);
			mCookieManager.setCookie(".usedcars.example", "seriesid=" + mSeriesId);
		} catch (Exception e) {
		}
	}

	// 清除网页中的车系id
	private void removeCookie() {
		CookieManager mCookieManager = CookieManager.getInstance();
		mCookieManager.setAcceptCookie(true);
		mCookieManager.setCookie(".carsite.example", "seriesid=");
		mCookieManager.setCookie(".usedcars.example", "seriesid=");
	}

	/**
	 * 皮肤切换
	 */
	public void onSkinChangedFragment() {
	}

	private void tryAutoShowClueDialog() {
		// Shown automatically only for AB version "B", and only when the clue conditions hold.
		if (checkAutoShow() && checkConditionShow()) {
			showClueDialog();
			Log.d("SeriesSummary", "tryAutoShowClueDialog: true");
		} else {
			Log.d("SeriesSummary", "tryAutoShowClueDialog: false");
		}
	}

	public boolean tryInterceptBackPressed() {
		// The back-click page view is recorded every time, whether or not the back press is
		// intercepted.
		PVSeriesSummaryUtils.recordPvSeriesBackClick(mSeriesId);

		boolean interceptSuccess = false;
		// Intercepts only for AB version "C"; the return value is true only when the clue dialog
		// was shown.
		if (checkBackShow() && checkConditionShow()) {
			showClueDialog();
			interceptSuccess = true;
			Log.d("SeriesSummary", "tryInterceptBackPressed: true");
		} else {
			Log.d("SeriesSummary", "tryInterceptBackPressed: false");
		}
		return interceptSuccess;
	}

    private void showClueDialog() {
		// Guards direct callers, since tryAutoShowClueDialog runs from the pop-list reply even
		// before operating data exists.
		if (mSeriesOperateEntity == null || mSeriesOperateEntity.getPopinfo() == null) {
			return;
		}
		SeriesClueDialogHandler saleDialog = new SeriesClueDialogHandler(
				getActivity(),
				mSeriesSummaryEntity,
				mSeriesOperateEntity.getPopinfo().getCluecollect());
		saleDialog.showClueDialg();
    }

	private boolean checkConditionShow() {
		// Needs operating pop info with a clue-collect block whose buttontextb is non-empty, plus
		// a loaded summary and a legal result from ClueConditionUtil for this series.
		return mSeriesOperateEntity != null &&
				mSeriesOperateEntity.getPopinfo() != null &&
				mSeriesOperateEntity.getPopinfo().getCluecollect() != null &&
				!TextUtils.isEmpty(mSeriesOperateEntity.getPopinfo().getCluecollect().getButtontextb()) &&
				mSeriesSummaryEntity != null && ClueConditionUtil.checkDialogLegal(mSpecClueInfo, mSeriesId, true);
	}

	private boolean checkAutoShow() {
		return "B".equals(ABTestManager.getInstance().obtainVersion("carplugin_seriessummary_downprice_androidtest"));
	}

	private boolean checkBackShow() {
		return "C".equals(ABTestManager.getInstance().obtainVersion("carplugin_seriessummary_downprice_androidtest"));
	}

	public boolean onKeyDownBack() {
        // Returns true, meaning the back key was consumed, only when the presenter had an open
        // drawer and closed it.
        if (mISeriesFunctionPresenter.isOpenDrawer()) {
            mISeriesFunctionPresenter.closeDrawer();
			return true;
        }
        return false;
	}
	/**
	 * Shared by all four servants. Each reply is matched to its request by comparing the reply's
	 * major key with each servant's key in turn.
	 */
	private class CommonResponseListener implements NetResponseListener {
		private boolean init;
		public void setInit(boolean init) {
			this.init = init;
		}
		@Override
		public void onResponse(int MojorKey, Object data, EDataFrom from, Object tag) {

			// Null data is dropped and the gates are left untouched, so a null base reply keeps
			// the page in its loading state.
			if(data == null || !isAdded()) {
				return ;
			}

			if (MojorKey == mSeriesSummaryBaseServant.getMojorKey()) {//车系基础信息
				LogUtil.d(TAG, "SeriesSummaryBaseServant---->onSuccess");
				// Detached after the first base reply, so APM timing is recorded once per
				// fragment.
				mSeriesSummaryBaseServant.setRecordReceiver(null);
				mIsLoadCompleteBase = true;
				mSeriesSummaryEntity = (SeriesSummaryEntity) data;
				// Redrawing happens before the page view, and both use the entity just stored.
				onRefreshBaseUI(init);

				if (mSeriesSummaryEntity.getSeriesBaseInfo() != null) {
					PVSeriesSummaryUtils.pvSeriesSummaryBegin(mSeriesId, 0,cityId,mSeriesSummaryEntity.getSeriesBaseInfo().isNewEnergy());
				}
				StartupRecordHelper.recordStart(key, "t7");
				StartupRecordHelper.postEvent(key, 184004, "0xB1", "0");
			} else if (MojorKey == mSummaryOperateServant.getMojorKey()) {
				LogUtil.d(TAG, "SeriesSummaryOperateServant---->onSuccess");
				// Marked complete before handleOperate, so notifyOperateState and fillSDKAdUI see
				// the reply as arrived.
				mIsLoadCompleteOperate = true;
				mSeriesOperateEntity = (SeriesOperateEntity) data;
				handleOperate();
			} else if (MojorKey == mSummaryPopListServant.getMojorKey()) {//弹窗配置列表
				LogUtil.d(TAG, "SeriesSummaryPopListServant---->onSuccess");
				SummaryClueInfo clueInfo = (SummaryClueInfo) data;
				if (clueInfo != null) {
					mSpecClueInfo = clueInfo.getSpecClueInfo();
					// Tries the auto dialog at once; it usually returns early, because without
					// operating data checkConditionShow is false.
					tryAutoShowClueDialog();
					// Caches the reply so later loads can skip this request while the cache is
					// valid.
					ClueConditionUtil.initCacheClue(from, clueInfo);
					// 线索入口是否展示逻辑----成功之后检查是否展示
					handleClueInfo();
				}
			} else if (MojorKey == mSeriesBigDataServant.getMojorKey()) {
                LogUtil.d(TAG, "SeriesBigDataServant---->onSuccess");
                mSeriesBigDataEntity = (SeriesBigDataEntity) data;
                handleBigData();
            }
		}

		@Override
		public void onFailed(int MojorKey, AHError error, Object tag) {
			if (isAdded()) {
				if (MojorKey == mSeriesSummaryBaseServant.getMojorKey()) {
					StartupRecordHelper.postEvent(key, 184004, "0xB1", "1");
					LogUtil.e(TAG, "SeriesSummaryBaseServant--onFailed-->");
					// A base failure shows error type 1 whether or not this was the first load.
					mErrorLayout.setErrorType(1);
				} else if (MojorKey == mSummaryOperateServant.getMojorKey()) {
					LogUtil.e(TAG, "SeriesSummaryOperateServant--onFailed-->");
					// Failure also counts as complete, with no data, so notifyOperateState redraws
					// the spec list in its failed state.
					mIsLoadCompleteOperate = true;
                    try {
                        String typeids;
                        // Showtype 2 maps to "7", 1 to "2", and anything else to "1". A missing
                        // base info or vrmaterial throws, and the catch skips the page view.
                        if (mSeriesSummaryEntity.getSeriesBaseInfo().getVrmaterial().getShowtype() == 2) {
                            typeids = "7";
                        } else if (mSeriesSummaryEntity.getSeriesBaseInfo().getVrmaterial().getShowtype() == 1) {
                            typeids = "2";
                        } else {
                            typeids = "1";
                        }
                        PVSeriesOverViewUtils.recordTopBarShowPV(mSeriesId, typeids);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "onFailed: pv上报失败");

                    }
					notifyOperateState();
				} else if (MojorKey == mSummaryPopListServant.getMojorKey()) {
					//弹窗配置列表
					LogUtil.e(TAG, "mSummaryPopListServant--onFailed-->");
                } else if (MojorKey == mSeriesBigDataServant.getMojorKey()) {
                    LogUtil.d(TAG, "SeriesBigDataServant---->onFailed");
                }
			}
		}

        @Override
        public void onStart(Object o) {
        }
    }
}
