/*
 * Assembles the series summary screen from separate function modules and routes each screen-level
 * call to the module that owns that part of the view. The constructor builds every module against
 * the same root view and params listener and registers them all in one list. Lifecycle and
 * configuration events fan out over that list, while update and init calls go to one or a few
 * named modules. A shared transport listener relays scroll and layout events from the operation,
 * tab pager and advert modules to their siblings. The head module starts as the VR variant and is
 * swapped for the plain image variant on first init when no VR data exists.
 */
package com.calbedor.main.car.fragment.seriessummary;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.bean.VRInfo;
import com.calbedor.main.car.bean.seriessummary.SeriesBaseInfo;
import com.calbedor.main.car.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.car.bean.vr.VrData;
import com.calbedor.main.car.fragment.IOnGetParamsListener;
import com.calbedor.main.car.fragment.seriessummary.advert.SeriesADViewModule;
import com.calbedor.main.car.fragment.seriessummary.advert.SeriesFloatADViewModule;
import com.calbedor.main.car.fragment.seriessummary.base.AbsOutTransportListener;
import com.calbedor.main.car.fragment.seriessummary.base.AbsSeriesFunctionModule;

import java.util.ArrayList;
import java.util.List;

public class SeriesFunctionPresenterImpl extends AbsSeriesFunctionModule {
	Context mContext;
	View mRootView;
	IOnGetParamsListener mParamsListener;
	AbsSeriesFunctionModule mSeriesTopViewModule;
	AbsSeriesFunctionModule mSeriesHeadViewModule;
	AbsSeriesFunctionModule mSeriesBottomViewModule;
	AbsSeriesFunctionModule mSeriesInfoModule;
	AbsSeriesFunctionModule mSeriesBaseOperationModule;
	AbsSeriesFunctionModule mSeriesTabPagerViewModule;

	/**
	 * Float modules overlay the page; the danmu module is also handed to the bottom module, so it
	 * must exist before the bottom module is built.
	 */
	AbsSeriesFunctionModule mSeriesFloatLiveModule;
	AbsSeriesFunctionModule mSeriesFloatDanmuModule;
	AbsSeriesFunctionModule mSeriesFloatADViewModule;
	AbsSeriesFunctionModule mSeriesADViewModule;

	/**
	 * Every module that must receive onResume, onPause, onDestroy and configuration changes has to
	 * be in this list; modules left out never see those events.
	 */
	List<AbsSeriesFunctionModule> mFunctionModules = new ArrayList<>();

	public SeriesFunctionPresenterImpl(Context context, View rootView,
			IOnGetParamsListener paramsListener) {
		super(context, paramsListener);
		mContext = context;
		mRootView = rootView;
		mParamsListener = paramsListener;
		mSeriesTopViewModule = new SeriesTopBarViewModule(context, rootView,
				paramsListener);
		mSeriesInfoModule = new SeriesInfoViewModule(context, rootView,
				paramsListener);
		mSeriesBaseOperationModule = new SeriesBaseOperationModule(context,
				rootView, paramsListener);
		((SeriesBaseOperationModule) mSeriesBaseOperationModule)
				.setOutTransportListener(mOutTransportListener);
		mSeriesTabPagerViewModule = new SeriesTabPagerViewModule(context,
				rootView, paramsListener);
		((SeriesTabPagerViewModule) mSeriesTabPagerViewModule)
				.setOutTransportListener(mOutTransportListener);

		mSeriesFloatLiveModule = new SeriesFloatLiveViewModule(context,
				rootView, paramsListener);
		mSeriesFloatDanmuModule = new SeriesFloatDanmuViewModule(context,
				rootView, paramsListener);
		mSeriesBottomViewModule = new SeriesBottomViewModule(context, rootView,
				paramsListener,
				(SeriesFloatDanmuViewModule) mSeriesFloatDanmuModule);
		mSeriesFloatADViewModule = new SeriesFloatADViewModule(context,
				rootView, paramsListener);
		mSeriesADViewModule = new SeriesADViewModule(context, rootView,
				paramsListener);
		((SeriesADViewModule) mSeriesADViewModule)
				.setOutTransportListener(mOutTransportListener);

		// Starts as the VR head; initHeadView replaces it if the loaded data turns out to have no
		// VR material.
		mSeriesHeadViewModule = new SeriesHeadVRViewModule(mContext,
				mRootView, mParamsListener);

		mFunctionModules.add(mSeriesTopViewModule);
		mFunctionModules.add(mSeriesBottomViewModule);
		mFunctionModules.add(mSeriesBaseOperationModule);
		mFunctionModules.add(mSeriesInfoModule);
		mFunctionModules.add(mSeriesTabPagerViewModule);
		mFunctionModules.add(mSeriesFloatADViewModule);
		mFunctionModules.add(mSeriesADViewModule);
		mFunctionModules.add(mSeriesHeadViewModule);
		mFunctionModules.add(mSeriesFloatDanmuModule);
		mFunctionModules.add(mSeriesFloatLiveModule);

	}

	@Override
	public void initTopBarView() {
		mSeriesTopViewModule.initTopBarView();
	}

	@Override
	public void initBottomBarView() {
		mSeriesBottomViewModule.initBottomBarView();
	}

	/**
	 * The swap waits until init time because isHasVR reads the loaded summary entity, which may
	 * not be available during construction.
	 */
	@Override
	public void initHeadView() {
		if (!isHasVR()
				&& !(mSeriesHeadViewModule instanceof SeriesHeadImageViewModule)) {
			// Removing the old module and adding the replacement keeps lifecycle fan-out pointed
			// at the head that is actually shown; the new module moves to the end of the list.
			mFunctionModules.remove(mSeriesHeadViewModule);
			mSeriesHeadViewModule = new SeriesHeadImageViewModule(mContext,
					mRootView, mParamsListener);
			mFunctionModules.add(mSeriesHeadViewModule);
		}
		mSeriesHeadViewModule.initHeadView();
	}

	@Override
	public void initMiddleADView() {
		mSeriesADViewModule.initMiddleADView();
	}

	@Override
	public void initFloatADView() {
		mSeriesFloatADViewModule.initFloatADView();
	}

	@Override
	public void loadVrInfo() {
		mSeriesHeadViewModule.loadVrInfo();
	}

	/**
	 * Operation data feeds three modules: the info area, the operation area and the floating
	 * danmu.
	 */
	@Override
	public void updateBaseOperationInfo() {
		mSeriesInfoModule.updateBaseOperationInfo();
		mSeriesBaseOperationModule.updateBaseOperationInfo();
		mSeriesFloatDanmuModule.updateFloatDanmuInfo();
	}

	@Override
	public void updateBaseInfo() {
		mSeriesInfoModule.updateBaseInfo();
		mSeriesBaseOperationModule.updateBaseInfo();
	}

	@Override
	public void updateBottomBarView() {
		mSeriesBottomViewModule.updateBottomBarView();
	}

	@Override
	public void updateBottomLabel(boolean isShowClueInfo) {
		// Any exception thrown by the bottom module while updating the label is discarded, so
		// callers carry on.
		try {
			mSeriesBottomViewModule.updateBottomLabel(isShowClueInfo);
		} catch (Exception ex) {

		}
	}

	@Override
	public void updateHeadView() {
		mSeriesHeadViewModule.updateHeadView();
	}

	@Override
	public void updateSpecListViewClueLabel(boolean isUpdate) {
		mSeriesTabPagerViewModule.updateSpecListViewClueLabel(isUpdate);
	}

	@Override
	public void updateTopBarView() {
		mSeriesTopViewModule.updateTopBarView();
	}

	@Override
	public void updateSpecListView(boolean isFailOperate) {
		mSeriesTabPagerViewModule.updateSpecListView(isFailOperate);
	}

	/**
	 * One recommendation update refreshes the tab pager and top bar and also refreshes the
	 * floating live module.
	 */
	@Override
	public void updateBigDataRecommend() {
		mSeriesTabPagerViewModule.updateBigDataRecommend();
		mSeriesTopViewModule.updateBigDataRecommend();
		mSeriesFloatLiveModule.updateFloatLiveInfo();
	}

	@Override
	public void updateGlodADInfo(AdvertItemBean advertItemBean) {
		mSeriesBaseOperationModule.updateGlodADInfo(advertItemBean);
	}

	@Override
	public void initFunTabViewPager(FragmentManager fragmentManager,
			int currentIndex) {
		((SeriesTabPagerViewModule) mSeriesTabPagerViewModule)
				.setmCurrentIndex(currentIndex);
		mSeriesTabPagerViewModule.initFunTabViewPager(fragmentManager);
	}

	@Override
	public void attentionSeries(SeriesSummaryEntity seriesSummaryEntity) {
		mSeriesBottomViewModule.attentionSeries(seriesSummaryEntity);
	}

	@Override
	public void updateVSCount() {
		mSeriesTopViewModule.updateVSCount();
		mSeriesBottomViewModule.updateVSCount();
	}

	@Override
	public void onResume() {
		for (AbsSeriesFunctionModule module : mFunctionModules) {
			module.onResume();
		}
	}

	@Override
	public void onPause() {
		for (AbsSeriesFunctionModule module : mFunctionModules) {
			module.onPause();
		}
	}

	@Override
	public void onDestroy() {
		for (AbsSeriesFunctionModule module : mFunctionModules) {
			module.onDestroy();
		}
	}

	@Override
	public void onRefresh(int pos) {
		mSeriesTabPagerViewModule.onRefresh(pos);
	}

	@Override
	public void resetFloatTop() {
		mSeriesTabPagerViewModule.resetFloatTop();
	}

	@Override
	public boolean isOpenDrawer() {
		// Returns false when the tab pager module is null instead of throwing.
		return mSeriesTabPagerViewModule == null ? false
				: mSeriesTabPagerViewModule.isOpenDrawer();
	}

	@Override
	public void closeDrawer() {
		if (mSeriesTabPagerViewModule != null) {
			mSeriesTabPagerViewModule.closeDrawer();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		for (AbsSeriesFunctionModule module : mFunctionModules) {
			module.onConfigurationChanged(newConfig);
		}
	}

	/**
	 * Reports VR as available only when the series base info has both VR material with a non-empty
	 * colour list and VR info with a non-empty vrimage; a null at any step of the chain yields
	 * false.
	 */
	private boolean isHasVR() {
		SeriesSummaryEntity seriesSummaryEntity = mParamsListener
				.getSeriesSummaryEntity();
		if (seriesSummaryEntity != null) {
			SeriesBaseInfo seriesBaseInfo = seriesSummaryEntity
					.getSeriesBaseInfo();
			if (seriesBaseInfo != null) {
				VrData vrData = seriesBaseInfo.getVrmaterial();
				VRInfo vrInfo = seriesBaseInfo.getVrinfo();
				if (vrData != null && vrInfo != null
						&& !CollectionUtils.isEmpty(vrData.getColor_list())
						&& !TextUtils.isEmpty(vrInfo.vrimage)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Relays events between modules: scroll alpha and head height go to the top bar and operation
	 * modules, and layout requests go to the tab pager. Each target is null-checked.
	 */
	private AbsOutTransportListener mOutTransportListener = new AbsOutTransportListener() {
		@Override
		public void onScrolling(int alpha, int headHeight) {
			if (mSeriesTopViewModule != null) {
				mSeriesTopViewModule.onScrolling(alpha, headHeight);
			}
			if (mSeriesBaseOperationModule != null) {
				mSeriesBaseOperationModule.onScrolling(alpha, headHeight);
			}
		}

		@Override
		public void onRequestLayout() {
			if (mSeriesTabPagerViewModule != null) {
				mSeriesTabPagerViewModule.onRequestLayout();
			}
		}

	};

	/**
	 * Lets a caller answer whether the bottom danmu tip should be shown.
	 */
	public interface IBottomDanmuTipListener {
		boolean isShowDanmuTip();
	}

}
