/*
 * Drives a dealer price-inquiry screen as the presenter between an ISaleInquiryView fragment and
 * InquiryModelImpl. getDataFromIntent must run first to set the ids and model parameters. loadData
 * then fetches spec and area data, fillUI picks a spec id and starts location, and
 * onRefreshListData loads the dealer list for the current find type, caching each result under a
 * key built from ids and location. commit checks the phone and the checked dealers, then either
 * submits directly or opens a verification dialog that calls back into commit(code, guid). Both
 * paths share mSecureResponseListener, which routes server result types to the success page, the
 * dialog or a toast.
 */
package com.calbedor.main.car.mvp.saleinquiry.persenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calbedor.business.permission.Permission;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.location.main.AHLocationClient;
import com.calbedor.location.main.AHLocationConfig;
import com.calbedor.location.main.IAHLocationListener;
import com.calbedor.location.model.AHLocation;
import com.calbedor.main.car.DealerEntity;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.SaleSubActivity;
import com.calbedor.main.car.activitys.SelectEntityActivity;
import com.calbedor.main.car.bean.DealerListEntity;
import com.calbedor.main.car.bean.ProvinceEntity;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.bean.AskPriceCommitEntity;
import com.calbedor.main.car.bean.inquiry.CommitParams;
import com.calbedor.main.car.fragment.inquiry.function.InquiryDialogVerifyHandler;
import com.calbedor.main.car.fragment.inquiry.function.SaleInquiryHelper;
import com.calbedor.main.car.mvp.saleinquiry.model.InquiryModelImpl;
import com.calbedor.main.car.mvp.saleinquiry.view.ISaleInquiryView;
import com.calbedor.main.car.servant.FakeRegisterServant;
import com.calbedor.main.car.servant.InquiryDealerListServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.CarBackgroundUtils;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.PermissionUtil;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.util.pv.PVClueAskPriceUtils;
import com.calbedor.main.car.util.pv.PVSaleInquiryUtils;
import com.calbedor.main.car.view.InquiryPublicAdapter;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.mvp.SecureResponseListener;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.view.AHLoadProgressWebView;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.mvp.base.AbsBasePresenter;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements DialogCallback so the verification dialog created in commit or in the submit listener
 * can resubmit through commit(code, guid) on this presenter.
 */
public class SaleInquiryPersenterImpl extends
		AbsBasePresenter<ISaleInquiryView, InquiryModelImpl> implements
		InquiryDialogVerifyHandler.DialogCallback {

	/**
	 * findType starts at FIND_TYPE_COMMON, and FIND_TYPE_DISTANCE triggers the location flow;
	 * onSwitchItemClick can also set findType to any typeid a server tab carries.
	 */
	public static final int FIND_TYPE_COMMON = 0;
	public static final int FIND_TYPE_DISTANCE = 2;

	private static final int LOC_ERROR_NO_GPS = 1;
	private static final int LOC_ERROR_NO_PERMISSION = 0;
	private static final String TAG = "SaleInquiryFragment";

	private String pk_series_id;
	private String series_id;
	private String spec_id;
	private String dealer_id;
	private String userName;
	private String phone;
	private int validatetype;

	private int pv_typeid = -1;// 本地经销商，非本地经销商，最近经销商的组合

	private boolean hasLoacalDealer = false;
	private InquiryDialogVerifyHandler mInquiryDialogVerifyHandler;
	private String eid;
	private boolean hasSurroundDealer = false;
	/**
	 * Cleared with the commit button disabled at the start of each refresh, and set again in
	 * hideAllErrorView once data is shown; the view reads it through isloaded().
	 */
	private boolean isloaded = false;// listView中的数据加载标志
	private boolean replace = false;// 替换在看商家
	private int isloans = 0;// 是否贷款字段
	private String mLoan_SF_text;
	private String mLoan_month_text;
	private String mLoanString;
	private String mLoan_id;// 车贷计划数据
	/**
	 * Part of the cache key, and reset to FIND_TYPE_COMMON whenever onRefreshListData is asked to
	 * clear the cache.
	 */
	private int findType = FIND_TYPE_COMMON;// 查找类型 0默认 2最近的
	private boolean isChangeLocPremission = false;
	/**
	 * Set only after a successful fix in distance mode; nothing in this class clears it, so later
	 * distance refreshes go straight to the network instead of asking for permission and location
	 * again.
	 */
	private boolean isLocationSued = false;
	private List<DealerListEntity.TypeInfo> mTabList = new ArrayList<DealerListEntity.TypeInfo>();// Tab标签

	/* 业务量九宫格 */
	private String bussinessId = "";
	private String busdealerId = "";
	/* 业务量九宫格 */

	private int clue_abtype;// 线索的分组

	public int getmInquiryType() {
		return mInquiryType;
	}

	public int getmInquiryFrom() {
		return mInquiryFrom;
	}

	/**
	 * 获取车系id
	 *
	 * @return
	 */
	public String getSeriesId() {
		return series_id;
	}

	private String mArgFromTag = "";
	/* 询价的类型 */
	private int mInquiryType;
	/* 询价的来源 */
	private int mInquiryFrom;
	/* 询价来源的字符串 */
	private String mInquirySource;
	/* 询价事件字符串 */
	private String mInquiryEvent;
	/**
	 * Comma-joined ids of checked non-business dealers, built in commit and reused by the verified
	 * resubmit, the success page and the success PV count.
	 */
	private String dealerids;
	private String mEnfrom = "";
	private String clickFrom = "0";
	private String mPVId = "";
	/**
	 * Replaced in getDataFromIntent by the helper's value for the inquiry source.
	 */
	private int siteId = 21;
	/**
	 * Statistics business id; overwritten by the first dealer's typeid only when that is
	 * non-empty, otherwise the previous value stays.
	 */
	private String typeid = "CSH";
	private String pvParam = "";

	/**
	 * Both helpers cast the attached view to a support Fragment, so the view must be one;
	 * getmActivity returns null once the fragment is detached.
	 */
	private Activity getmActivity() {
		return getmFragment().getActivity();

	}

	private Fragment getmFragment(){
		return (Fragment) getView();
	}

	private boolean isRecordPV;

	@Override
	public InquiryModelImpl createModel() {
		return new InquiryModelImpl();
	}

	private String object_id;

	/**
	 * Must run before loadData, since every later request uses these ids. Missing string extras
	 * come back as null, replacing defaults such as clickFrom "0". The model gets 1 when dealer_id
	 * is empty or "0" (no fixed dealer) and 0 otherwise, plus the series id and the site id
	 * derived from inquiry_from.
	 */
	public void getDataFromIntent(Intent intent) {
		// 接受来自其他地方的intent参数
		clue_abtype = intent.getIntExtra("hasclue", 0);
		mArgFromTag = intent.getStringExtra("bundle_arg_from");
		mInquiryType = intent.getIntExtra("inquiry_type", 0);
		mInquiryFrom = intent.getIntExtra("inquiry_from", 0);
		mInquirySource = intent.getStringExtra("inquiry_source");
		mInquiryEvent = intent.getStringExtra("event");
		pk_series_id = intent.getStringExtra("pkseriesid");
		series_id = intent.getStringExtra("series_id");
		spec_id = intent.getStringExtra("spec_id");
		dealer_id = intent.getStringExtra("dealer_id");

		clickFrom = intent.getStringExtra("click_from");
		mEnfrom = intent.getStringExtra("enfrom");
		pvParam = intent.getStringExtra("ExtendInfo");
		eid = intent.getStringExtra("eid");
		siteId = SaleInquiryHelper.getSiteId(mInquiryFrom);
		object_id = intent.getStringExtra("objectid");
		getModel().setPamras(
				TextUtils.isEmpty(dealer_id) || "0".equals(dealer_id) ? 1 : 0,
				series_id, siteId + "");
	}

	/**
	 * Prefers the name saved by an earlier commit and falls back to the logged-in account's name;
	 * getInquiryUserPhone below follows the same order for the phone.
	 */
	public String getInquiryUserName() {
		String inquiryUserName = SpHelper.getInquiryUserName();
		if (TextUtils.isEmpty(inquiryUserName)) {
			inquiryUserName = SpHelper.getLoginUserName();
		}
		return inquiryUserName;
	}

	public String getInquiryUserPhone() {
		String inquiryUserPhone = SpHelper.getInquiryUserPhone();
		if (TextUtils.isEmpty(inquiryUserPhone)) {
			inquiryUserPhone = SpHelper.getLoginUserPhone();
		}
		return inquiryUserPhone;
	}

	/**
	 * With no network it shows the error layout and stops. Otherwise it picks the one-to-many UI
	 * when dealer_id is empty or "0", and starts the spec and area requests, which finish
	 * independently; only the spec callback leads on to fillUI.
	 */
	public void loadData() {

		// 判断网络状况
		if (!NetUtil.CheckNetState()) {
			getView().showToast(getmActivity().getString(R.string.network_error_info));
			getView().showErrorLayout(1);
			getView().hideProgressDialog();
		} else {
			if (TextUtils.isEmpty(dealer_id) || "0".equals(dealer_id)) {
				getView().setOneToManyUI();
			} else {
				getView().setOneToOneUI();
			}
			loadSpecData();
			loadAreaData();
		}
	}

	private void loadSpecData() {
		getModel().getSaleInquirySpecData(dealer_id,
				new SecureResponseListener<Map<String, List<SpecEntity>>>(this) {
					@Override
					public void onSecureReceiveData(Map<String, List<SpecEntity>> entity, EDataFrom eFrom, Object tag) {
						// A null or empty spec map ends here with the no-data layout, and the
						// dealer list is never requested; isRecordPV makes the next onResume log a
						// begin-page PV.
						if (entity == null || entity.isEmpty()) {
							getView().getErrorLayout().setNoDataContent("暂无车型数据");
							getView().showErrorLayout(6);
							isRecordPV = true;
							return;
						}
						inquirySpecList = entity;
						fillUI();
					}

					@Override
					public void onSecureFailure(AHError error, Object tag) {
						getView().showErrorLayout(1);
					}
				});
	}


	private void loadAreaData(){
		// Type 3 (single fixed dealer) fetches no area data. A failed or null response leaves
		// provinceList as it was.
		if (mInquiryType != 3) {
			getModel().getAreaData(new SecureResponseListener<List<ProvinceEntity>>(this) {
				@Override
				public void onSecureReceiveData(List<ProvinceEntity> entity, EDataFrom eFrom, Object tag) {
					if (entity != null) {
						provinceList = entity;
					}
				}

				@Override
				public void onSecureFailure(AHError error, Object tag) {

				}
			});
		}
	}

	/**
	 * 加载界面数据
	 */
	public void fillUI() {
		Fragment fragment = getmFragment();
		// The spec response can arrive after the fragment has left its activity; returning here
		// avoids calling getActivity() on a detached fragment.
		if(!fragment.isAdded() || fragment.isRemoving() || fragment.isDetached()){
			return;
		}

		// For type 1 (except source 18), spec_id is overwritten with the first hot spec in each
		// group. Groups are walked in map order, so when several groups hold a hot spec, the last
		// group visited wins.
		if (mInquiryType == 1) {
			if (mInquiryFrom != 18) {
				Iterator<Map.Entry<String, List<SpecEntity>>> iterator = inquirySpecList
						.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, List<SpecEntity>> entry = iterator.next();
					List<SpecEntity> mItem = entry.getValue();
					// 取热门车型
					for (SpecEntity item : mItem) {
						if (item.getIsHot() == 1) {
							spec_id = item.getId() + "";
							break;
						}
					}
				}
			}
			if (isEmptySpecId()) {
				buildSpecId();
			}
		}
		if (mInquiryType == 3) {
			if (isEmptySpecId()) {
				buildSpecId();
			}

		}

		// Location starts only after the permission is granted. Exceptions from the request are
		// printed and swallowed so the refresh below still runs.
		if (mInquiryType != 3) {
			try {

				PermissionUtil.requestPermission("",getmActivity(), getmActivity().getResources().getString(R.string.permission_location_message),  new PermissionUtil.IPermissionResultListener() {
					@Override
					public void onGranted(List<String> permissions) {
						initLocationClient();
					}
				},Permission.Group.LOCATION);
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		// Always a full refresh: the dealer cache is emptied and the tab goes back to the common
		// find type.
		onRefreshListData(true);
	}

	private boolean isEmptySpecId() {
		return TextUtils.isEmpty(spec_id) || "0".equals(spec_id);
	}

	/**
	 * The break leaves only the inner loop, so each group overwrites spec_id with its own first
	 * spec. The result is the first spec of the last group in iteration order, and an empty map
	 * leaves spec_id unchanged.
	 */
	private void buildSpecId() {
		Iterator<Map.Entry<String, List<SpecEntity>>> iterator = inquirySpecList
				.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, List<SpecEntity>> entry = iterator.next();
			List<SpecEntity> mItem = entry.getValue();
			Iterator<SpecEntity> mItemInter = mItem.iterator();
			while (mItemInter.hasNext()) {
				SpecEntity next = mItemInter.next();
				spec_id = next.getId() + "";
				break;
			}
		}
	}

	/**
	 * The client is built once with high accuracy off and then reused. Each call sends a new
	 * request whose listener stops the client on both success and error.
	 */
	private void initLocationClient(){
		if(ahLocationClient == null){
			AHLocationConfig.Builder builder = new AHLocationConfig.Builder();
			builder.hightAccuracy(false);
			ahLocationClient = new AHLocationClient(builder.build());
		}
		ahLocationClient.locationRequest(new IAHLocationListener() {
			@Override
			public void onLocationSuccess(AHLocation ahLocation) {
				onAHLocationSuccess(ahLocation);
			}
			@Override
			public void onLocationError(int i, String s) {
				onAHLocationError();
			}
		});
	}
	private void onAHLocationError(){
		stopLocation();
		// The location error footer only matters in distance mode, where the list cannot load
		// without a fix.
		if (findType == FIND_TYPE_DISTANCE) {
			getView().getFooterErrorView().setVisibility(View.GONE);
			getView().showFooterLocationError(View.VISIBLE);
		}
	}
	private void onAHLocationSuccess(AHLocation ahLocation){
		stopLocation();
		// A fix leads to a refresh only in distance mode; the refresh keeps the cache, and
		// isLocationSued stops it from asking for location again.
		if (FIND_TYPE_DISTANCE == findType) {
			isLocationSued = true;
			onRefreshListData(false);
		}
	}
	private void stopLocation(){
		if(ahLocationClient != null){
			ahLocationClient.locationStop();
		}
	}
	private AHLocationClient ahLocationClient;

	/**
	 * 开始定位
	*/

	public void startLocating() {
		initLocationClient();
	}

	/**
	 * 选择车型功能
	 */
	private Map<String, List<SpecEntity>> inquirySpecList = new HashMap<String, List<SpecEntity>>();

	private List<ProvinceEntity> provinceList = new ArrayList<ProvinceEntity>();
	// 经销商dealerBean
	public DealerListEntity dealerBean = null;
	private Map<String, DealerListEntity> dealerCacheMap = new HashMap<String, DealerListEntity>();// 缓存数据
	/**
	 * Sends the current spec_id and the whole spec map as a Serializable extra; the chosen
	 * SpecEntity comes back under request code 1001 in onActivityResult.
	 */
	private void loauchToSelectSpecs() {
		Intent intent = new Intent();
		intent.putExtra("title", getmActivity().getString(R.string.car_select_spec));
		intent.putExtra("ID", spec_id);
		// 车型数据
		intent.putExtra("choose_list", (Serializable) inquirySpecList);
		intent.setClass(getmActivity(), SelectEntityActivity.class);
		IntentHelper.startActivityForResult((Fragment)getView(),intent, 1001);
	}

	private ArrayList<DealerEntity> dealerList = new ArrayList<DealerEntity>();


	/**
	 * 网络数据刷新
	 *
	 * @param clearCaChe 是否清空缓存
	 */
	public void onRefreshListData(final boolean clearCaChe){
		isloaded = false;
		isRecordPV = true;
		getView().setCommitDisable();

		// Only a full refresh resets findType, so the cache key computed below already uses the
		// common type.
		if (clearCaChe) {
			findType = FIND_TYPE_COMMON;
			getView().setSwitchDefualtPostion(FIND_TYPE_COMMON);
			dealerCacheMap.clear();
		}

		// A cache hit skips the network and re-runs completion with isInit false, so the check
		// marks the user left on cached dealers are kept.
		if (dealerCacheMap.containsKey(getCaCheKey())) {
			dealerBean = dealerCacheMap.get(getCaCheKey());
			hideAllErrorView();
			onRefreshListDataComplete(false);
		} else if (!NetUtil.CheckNetState()) {
			getView().hideProgressDialog();
			AHCustomToast.makeText(getmActivity(), getmActivity().getString(R.string.network_error_info), Toast.LENGTH_LONG).show();
		} else if (!TextUtils.isEmpty(spec_id)){
			if (findType == FIND_TYPE_DISTANCE) {// 最近的判断
				getView().showFooterErrorLayout(4);
				// Without a fix the request would go out without position data; denial only shows
				// the location error footer, and the list stays empty.
				if (!isLocationSued) {
					try{
						PermissionUtil.requestPermission("",getmActivity(), getmActivity().getResources().getString(R.string.permission_location_message),  new PermissionUtil.IPermissionResultListener() {
							@Override
							public void onGranted(List<String> permissions) {
								initLocationClient();
							}

							@Override
							public void onDenied(List<String> permissions) {
								if(findType == FIND_TYPE_DISTANCE){
									getView().getFooterErrorView().setVisibility(View.GONE);
									getView().showFooterLocationError(View.VISIBLE);
								}
							}
						},Permission.Group.LOCATION);
					}catch (Exception e){
						e.printStackTrace();
					}
					return;
				}
			}
			String from = "0";
			// Source 18 sends a different from value to the model; all other sources send "0".
			if(mInquiryFrom == 18){
				from = "203";
			}

			getModel().getInquiryDealerList(eid,findType,from,spec_id, dealer_id, new SecureResponseListener<DealerListEntity>(this) {
						@Override
						public void onSecureReceiveData(DealerListEntity entity, EDataFrom eFrom, Object tag) {

							hideAllErrorView();

							getView().setCarInfo(entity.getCarinfo());
							getView().setClueInfo(entity.getYxlinfo());
							getView().setRedPacketInfo(entity.getBuyinsinfo());
							// The clue header is filled only for clue group 2; other groups get
							// null so any earlier header is cleared.
							if(clue_abtype == 2) {
								if (entity.getClueinfo() != null && !TextUtils.isEmpty(entity.getClueinfo().getTitle())) {
									PVSaleInquiryUtils.pvSaleInquiryClueShow(series_id, spec_id, eid);
								}
								getView().setClueInfoForHeader(entity.getClueinfo());
							}else {
								getView().setClueInfoForHeader(null);
							}

							getView().setBusinessItem(entity.getDealertiplist()==null?new ArrayList<>():entity.getDealertiplist());

							// Loan choices are cleared on every successful load, so loadUrl and
							// the next submission start without the previous sf/month values until
							// setLoanData runs again.
							mLoan_SF_text = "";
							mLoan_month_text = "";
							mLoanString = "";
							getView().setDefaultLoanTitle();

							// Tab标签只在默认查找类型(findType为0)时更新
							if (findType == FIND_TYPE_COMMON
									&& !CollectionUtils.isEmpty(entity.getTypelist())) {
								mTabList.clear();
								mTabList.addAll(entity.getTypelist());
							}
							dealerBean = entity;
							if (mInquiryType != 3) {
								if (dealerBean != null && dealerBean.getList() != null) {
									// Reads typeid from the first dealer, then pings the display
									// URL of the first business dealer only; the break ends the
									// loop there, so typeid is never read again after a business
									// dealer is found.
									for (int i = 0; i < dealerBean.getList().size(); i++) {
										if (i == 0 && !TextUtils.isEmpty(entity.getList().get(0).getTypeid())) {
											typeid = entity.getList().get(0).getTypeid();
										}
										DealerEntity model = dealerBean.getList().get(i);
										if (model.getIsbusiness() == 1) {
											new InquiryDealerListServant().getData(model.getBushowurl(), null);
											break;
										}
									}
								}

								// Only the multi-dealer path caches; type 3 responses are fetched
								// anew on each refresh.
								dealerCacheMap.put(getCaCheKey(), entity);

								onRefreshListDataComplete(true);

								recordNewPageShowPV();
							} else {
								// A single-dealer response is used only when it holds exactly one
								// entry; its validatetype later decides whether commit opens the
								// verification dialog.
								if (entity != null && entity.getList() != null) {
									if (entity.getList().size() == 1) {
										validatetype = entity.getList().get(0).getValidatetype();
										dealercityid = entity.getList().get(0).getDealercityid();
										if (!TextUtils.isEmpty(entity.getList().get(0).getTypeid())) {
											typeid = entity.getList().get(0).getTypeid();
										}
										getView().setHeaderDealerInfo(entity.getList().get(0));
									}
								}
								beginPagePV();

								recordNewPageShowPV();
							}
						}

						@Override
						public void onSecureFailure(AHError error,
								Object errorType) {

							// 出现网络等问题
							if (clearCaChe) {
								getView().showErrorLayout(1);
							}

							getView().setBusinessItem(new ArrayList<>());
							getView().hideProgressDialog();
							getView().setgetDataFailed(errorType);

						}
					});
		}else{
			// With no spec_id there is nothing to query; the error layout is redrawn only if it
			// was already visible.
			if(getView().getErrorLayout().getVisibility()==View.VISIBLE){
				getView().showErrorLayout(1);
			}
			getView().hideProgressDialog();
			getView().setgetDataFailed(0);
		}
	}

	private void recordNewPageShowPV() {
		// Both page PVs send "1" for the multi-dealer types and "0" for the single-dealer type 3.
		String modelsType = mInquiryType != 3 ? "1" : "0";
		PVClueAskPriceUtils.pvClueAskPricePageShow(eid, series_id, spec_id, object_id, clue_abtype,modelsType);
	}
	private void recordNewPageClickPV() {
		String modelsType = mInquiryType != 3 ? "1" : "0";
		PVClueAskPriceUtils.pvClueAskPricePageClick(eid, series_id, spec_id, object_id, clue_abtype,modelsType);
	}

	private String dealercityid = "";

	/**
	 * 加载完成后隐藏加载控件，用于重用
	 */
	private void hideAllErrorView() {
		getView().showFooterLocationError(View.GONE);
		getView().hideFooterAHerror();
		getView().hideErrorLayout();
		getView().hideProgressDialog();
		getView().onRefreshComplete();
		isloaded = true;
		getView().notifyCommitButton();
	}

	/**
	 * Plain concatenation with no separators: findType 0, series "65", spec "1234", dealer "0",
	 * city 5, lo "116.3", la "39.9" gives "0651234051116.339.9". Any change of city or stored
	 * coordinates produces a new key and forces a fetch.
	 */
	private String getCaCheKey(){
		return findType+series_id+spec_id+dealer_id+LocationHelperWrapper.getChoseCityId()+SpHelper.getLocalLo()+SpHelper.getLocalLa();
	}

	/**
	 * 询底价pv记录
	 */
	private void recordInquiryPriceSuccessPV() {
		// For example, dealerids "12,34,56" counts 3, and an empty string counts 0.
		int dealerCount = TextUtils.isEmpty(dealerids) ? 0 : dealerids.split(",").length;
		PVSaleInquiryUtils.recordInquiryPriceClickPV(pv_typeid, dealerCount);
	}

	/**
	 * 跳转预约成功
	 *
	 * @param serid
	 * @param specid
	 * @param dealerids
	 * @param orderno
	 * @param orderguid
	 * @param isprivate
	 */
	private void invokeToSuccess(String serid, String specid, String dealerids,String orderno, String orderguid, String title,
			String cityid, boolean isprivate) {
		recordNewPageClickPV();
		Intent mIntent = new Intent(((Fragment) getView()).getContext(), SaleSubActivity.class);
		mIntent.putExtra("specid", specid);
		mIntent.putExtra("seriesid", serid);
		mIntent.putExtra("dealerids", dealerids);
		mIntent.putExtra("orderno", orderno);
		mIntent.putExtra("orderguid", orderguid);
		mIntent.putExtra("tipinfo", title);// 提示信息
		mIntent.putExtra("pvtype", pv_typeid);// pv信息
		mIntent.putExtra("cityid", cityid);// 城市
		mIntent.putExtra("isprivate", isprivate);// 是否是私人订制
		mIntent.putExtra("pageTo", SaleSubActivity.ARG_PAGETO_INQUIRY_SUCCESS);// 目标页面
		if (CarBackgroundUtils.getInstance().isForeground(getmActivity(), mIntent)) {
			IntentHelper.invokeActivityForResult((Fragment) getView(),mIntent, 1002);
		}
	}

	// 验证手机号码
	private boolean validatePhoneNo(String phoneno) {
		// Accepts exactly 11 characters starting with "1": an 11-character string starting with 1
		// passes, and 10 characters or a leading 2 fails.
		if (phoneno.length() == 11 && phoneno.startsWith("1")) {
			return true;
		}
		return false;
	}


	/**
	 * Counts dealers that are checked and not business dealers; for example, checked [business, A,
	 * B] gives 2. A missing adapter gives 0.
	 */
	private void beginPagePV() {
		int count=0;
		if(getView().getAdapter()!=null){
			for (DealerEntity dealer:getView().getAdapter().getList()) {
				if(dealer.isChecked()&&dealer.getIsbusiness()==0){
					 count+=1;
				}
			}
		}
		PVSaleInquiryUtils.pvSaleInquiryBegin(series_id,spec_id,dealer_id,pv_typeid,count);
	}

	@Override
	public void onResume() {
		super.onResume();

		Intent intent = CarBackgroundUtils.getInstance().onRestore(getmActivity());
		if (intent != null) {
			IntentHelper.invokeActivityForResult((Fragment) getView(),intent, 1002);
			return;
		}

		// 权限检测
		if (isChangeLocPremission) {
			isChangeLocPremission = false;
			try{
				PermissionUtil.requestPermission("",getmActivity(), getmActivity().getResources().getString(R.string.permission_location_message),  new PermissionUtil.IPermissionResultListener() {
					@Override
					public void onGranted(List<String> permissions) {
						initLocationClient();
					}

					@Override
					public void onDenied(List<String> permissions) {
						super.onDenied(permissions);
						try{
							getView().showFooterLocationError(View.VISIBLE);
							getView().getFooterErrorView().setVisibility(View.GONE);
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				},Permission.Group.LOCATION);
			}catch (Exception e){
				e.printStackTrace();
			}

			getView().showFooterErrorLayout(4);
		}

		// isRecordPV is set by every refresh and by an empty spec response, so each resume after a
		// load logs a begin-page PV to pair with the end PV in onPause.
		if (isRecordPV) {
			beginPagePV();
		}

	}


	@Override
	public void onPause() {
		super.onPause();
		PVSaleInquiryUtils.pvSaleInquiryEnd();
	}

	public List<DealerListEntity.TypeInfo> getTabList() {
		return mTabList;
	}

	/**
	 * 加载tab 以及数据
	 */
	public void onRefreshListDataComplete(boolean isInit) {

		hasLoacalDealer = false;
		hasSurroundDealer = false;

		// The find-type switch is hidden first and shown again only when the list holds a local
		// dealer (isfield 0); a null dealer list returns before that, leaving it hidden and
		// skipping the PV below.
		getView().setSwitchFindType(View.GONE);

		if (dealerBean != null) {
			getView().setAdapterForFirstRecommoned(0);
			mPVId = dealerBean.getPvid();
			List<DealerEntity> tempList = dealerBean.getList();
			if (tempList == null) {
				return;
			}
			// 经销商列表数据
			int selectcount = 0;
			if (tempList.size() > 0) {
				for (int i = 0; i < tempList.size(); i++) {
					DealerEntity model = tempList.get(i);
					if (isInit) {
						if (model.getIsbusiness() == 1) {// 如果商家勾选项默认true
							model.setChecked(true);
						} else {
							if (selectcount < dealerBean.getSelectcount()) {// 服务器默认勾选推荐
								model.setChecked(true);
								selectcount++;
							}
						}
					} else {
						if (model.isChecked() && model.getIsbusiness() == 0) {// 如果未选中，或者选中但是商家，不算在勾选数中
							selectcount++;
						}
					}
				}
				// Dealers with isfield 1 are always unchecked afterwards, and each counted one
				// unchecked lowers the count. Example: selectcount 3 over A(0), B(1), C(0) checks all three,
				// then B is cleared, leaving 2.
				for (int i = 0; i < tempList.size(); i++) {
					DealerEntity model = tempList.get(i);
					if (model.getIsfield() == 1) {// 如果是最近的,默认false
						if (model.isChecked()) {
							model.setChecked(false);
							if (model.getIsbusiness() != 1) {
								selectcount--;
							}
						}
						continue;
					} else {
						continue;
					}
				}
				getView().setAdapterDefualtSelectCount(selectcount);
				// Finds the first local dealer, which reveals the switch, and the index of the
				// first nearby dealer (isfield 1), which the adapter uses as the start of the
				// recommended block; both flags then decide pv_typeid.
				for (int i = 0; i < tempList.size(); i++) {
					DealerEntity dealer = tempList.get(i);
					if (dealer.getIsfield() == 0 && !hasLoacalDealer) {
						hasLoacalDealer = true;
						getView().setSwitchFindType(View.VISIBLE);
					}
					if (dealer.getIsfield() == 1 && !hasSurroundDealer) {
						hasSurroundDealer = true;
						// 设置第一次出现最近的位置
						getView().setAdapterForFirstRecommoned(i);
					}
				}
				// For example, [A(isfield 0), B(isfield 1)] gives 2, only local dealers give 0,
				// only nearby dealers give 1, and an empty loop result keeps -1.
				if (hasLoacalDealer && hasSurroundDealer) {// 本地周边
					pv_typeid = 2;
				} else if (hasLoacalDealer && !hasSurroundDealer) {// 本地
					pv_typeid = 0;
				} else if (!hasLoacalDealer && hasSurroundDealer) {// 周边
					pv_typeid = 1;
				} else {// 无本地，无周边
					pv_typeid = -1;
				}
				// The presenter keeps its own copy in dealerList, which commit reads to see
				// whether the first dealer stayed checked.
				dealerList.clear();
				dealerList.addAll(tempList);
				getView().notifyAdapter(dealerList);
				setAskPriceHnitVisible();
				getView().showListLabel(View.VISIBLE);
			} else {
				getView().showListLabel(View.GONE);
				dealerList.clear();
				getView().notifyAdapter(dealerList);
				setAskPriceHnitVisible();
			}
		}
		// Logged after each completion, including when dealerBean is null.
		beginPagePV();

	}

	/**
	 * 设置询底价提示的显示
	 */
	private void setAskPriceHnitVisible() {
		if (dealerBean != null
				&& !TextUtils.isEmpty(dealerBean.getDealertip())) {
			getView().setVisiableAskPricesHint(View.VISIBLE);
		} else {
			getView().setVisiableAskPricesHint(View.GONE);
		}
	}

	/**
	 * Each result updates state, then reloads: 1000 (city switch) reruns the whole loadData, while
	 * 1001 (new spec) and 1002 (back from the success page) do a full list refresh.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1000:// 切城市
			SpHelper.setIsSwitchedFlag(true);
			break;
		// The new spec_id feeds the cache key, so the refresh that follows fetches dealers for
		// that spec.
		case 1001:// 选择车型
			SpecEntity entity = (SpecEntity) data
					.getSerializableExtra("choose_entity");
			spec_id = entity.getId() + "";
			break;
		case 1002:// 询价成功页返回
			mInquiryFrom = data.getIntExtra("inquiry_from", 0);
			mEnfrom = data.getStringExtra("enfrom");
			eid = data.getStringExtra("eid");
			break;
		default:
			break;
		}
		getView().clearClueInfo();
		getView().showProgressDialog("正在刷新", true, false);
		if (requestCode == 1000) {
			loadData();
		} else {
			onRefreshListData(true);
		}

	}

	@Override
	public void onDestroy() {
		dealerCacheMap.clear();
		if (mInquiryDialogVerifyHandler != null) {
			mInquiryDialogVerifyHandler.onDestroy();
		}

		if(getModel()!=null){
			getModel().onDestroy();
		}

		if(dealerList!=null){
			dealerList.clear();
			dealerList = null;
		}
		if(provinceList!=null){
			provinceList.clear();
			provinceList = null;
		}
		if(ahLocationClient!=null){
			ahLocationClient.locationRelease();
		}
		CarBackgroundUtils.getInstance().remove(getmActivity());
		super.onDestroy();
	}

	/**
	 * Opens the picker only when specs were loaded, and logs the modify-spec event then.
	 */
	public void selectSpec() {
		if (inquirySpecList.size() > 0) {
			loauchToSelectSpecs();
			UmsAnalytics.postEventWithUserIdParams("market_clue_private_enquiry_modify_spec");
		}
	}

	/**
	 * Order matters: phone format, then network, and only then are the name and phone saved for
	 * getInquiryUserName/Phone. The inputs are kept in fields so that commit(code, guid) can
	 * resend them after verification.
	 */
	public void commit(String name, String phone, boolean replace,
			int isloans, InquiryPublicAdapter adapter) {
		this.replace = replace;
		this.isloans = isloans;

		this.phone = phone;
		this.userName = name;
		// 基本条件的验证
		if (!validatePhoneNo(phone)) {
			AHCustomToast.makeText(getmActivity().getApplicationContext()
					, "请输入正确手机号", Toast.LENGTH_LONG).show();
			return;
		}

		// 判断网络状况
		if (!NetUtil.CheckNetState()) {
			AHCustomToast.makeText(getmActivity(), getmActivity().getString(R.string.network_error_info), Toast.LENGTH_LONG)
					.show();
			return;
		}

		SpHelper.saveInquiryUserName(name);
		SpHelper.saveInquiryUserPhone(phone);

		if (mInquiryType != 3) {// 多个经销商
			// 遍历获得勾选的经销商
			StringBuilder sbDealerids = new StringBuilder();
			validatetype = 0;
			// Business dealers are left out of dealerids and sent separately through
			// bussinessId/busdealerId. validatetype keeps the largest value among checked dealers;
			// for example, types 0, 2 and 1 give 2.
			for (DealerEntity entity : adapter.getList()) {
				if (entity.isChecked()) {
					if (entity.getIsbusiness() == 1) {
						bussinessId = (entity.getBushowid());
						busdealerId = entity.getBudealerid();
						continue;
					}
					if (sbDealerids.length() > 0) {
						sbDealerids.append(",");
					}
					sbDealerids.append(entity.getId());
					if (entity.getValidatetype() != 0) {// 如果验证类型不为0，说明商家需要验证
						validatetype = entity.getValidatetype() > validatetype ? entity
								.getValidatetype() : validatetype;// 取最大验证
					}
				} else {
					continue;
				}
			}
			dealerids = sbDealerids.toString();

			// 如果无勾选数据
			if (adapter.getList().size() > 0
					&& TextUtils.isEmpty(dealerids)) {
				AHCustomToast.makeText(getmActivity().getApplicationContext(), "至少勾选一个商家", Toast.LENGTH_LONG).show();
				return;
			}

			// 大数据统计，点击提交按钮的PV
			SaleInquiryHelper.recordClickPV(mInquiryEvent, mInquiryFrom,
					mArgFromTag, mInquirySource, clickFrom, getView().getCurrentTabIndex(),
					dealerids);

			// A submission without the dialog requires dealerBean and its car info to be loaded,
			// since the brand id is read from them.
			if (validatetype == 0) {// 如果不需要验证码验证,显示进度条

				getView().showProgressDialog("正在提交", false, false);

				CommitParams commitParams = new CommitParams(mEnfrom, mPVId,eid,
						spec_id, name, phone, dealerids, "", "", validatetype
						+ "", dealerBean.getCarinfo().getBrandid()+"", "",bussinessId,busdealerId, replace?1:0, isloans, mLoanString,
						pk_series_id, pvParam,clue_abtype);
				getModel().commitInfo(commitParams, mSecureResponseListener);


				if (201 == mInquiryFrom) {
					SaleInquiryHelper.recordNewSpecDealerBtnClickPV(getStatsParams());
				}

			} else {
				// The dialog takes the code and calls back commit(code, guid), which resends with
				// the fields stored above.
				mInquiryDialogVerifyHandler = new InquiryDialogVerifyHandler(
						getmActivity(), phone, validatetype, this);
			}

			//统计选用默认选中经销商还是手动选中经销商
			if(dealerList != null && dealerList.size() > 0 && dealerList.get(0).isChecked()){
				UmsAnalytics.postEventWithUserIdParams("market_clue_private_enquiry_default_check");
			}else{
				UmsAnalytics.postEventWithUserIdParams("market_clue_private_enquiry_modify_check");
			}
		} else {// 指定经销商,直接提交
			// 大数据统计，点击提交按钮的PV
			SaleInquiryHelper.recordClickPV(mInquiryEvent, mInquiryFrom,
					mArgFromTag, mInquirySource, clickFrom, getView().getCurrentTabIndex(),
					dealer_id);

			if (validatetype == 0) {// 如果不需要验证码验证,显示进度条

				getView().showProgressDialog("正在提交", false, false);

				CommitParams commitParams = new CommitParams(mEnfrom,mPVId, eid,
						spec_id, name, phone, dealer_id, "", "", validatetype
						+ "", dealerBean.getCarinfo().getBrandid()+"", "", "", "",replace?1:0,isloans, mLoanString,pk_series_id,pvParam, clue_abtype);
				getModel().commitInfo(commitParams, mSecureResponseListener);

				if (201 == mInquiryFrom) {
					SaleInquiryHelper.recordNewSpecDealerBtnClickPV(getStatsParams());
				}

			} else {
				mInquiryDialogVerifyHandler = new InquiryDialogVerifyHandler(
						getmActivity(), phone, validatetype, this);
			}
		}
	}

	/**
	 * 网络提交
	 */
	private SecureResponseListener<AskPriceCommitEntity> mSecureResponseListener = new SecureResponseListener<AskPriceCommitEntity>(this) {
		@Override
		public void onSecureReceiveData(AskPriceCommitEntity entity, EDataFrom eFrom, Object tag) {
			getView().hideProgressDialog();
			if (entity.getType() == 0) {
				// 统计询价成功
				recordInquiryPriceSuccessPV();

				if (TextUtils.isEmpty(entity.getOrderno())) {
					// 询价失败
					AHCustomToast.makeText(getmActivity().getApplicationContext(), "询价失败", Toast.LENGTH_SHORT).show();
				} else {
					if (mInquiryDialogVerifyHandler != null
							&& mInquiryDialogVerifyHandler.isShowing()) {
						mInquiryDialogVerifyHandler.dissmiss();
					}
					invokeToSuccess(series_id, spec_id, mInquiryType == 3 ? dealer_id : dealerids, entity.getOrderno(),
							entity.getOrderguid(), entity.getTipinfo(), dealercityid,
							mInquiryType==3);
				}
			} else if (entity.getType() == 2) {
				if (mInquiryDialogVerifyHandler != null) {
					mInquiryDialogVerifyHandler.updateErrorView("请输入正确的图形验证码");
					mInquiryDialogVerifyHandler.getImageCheck();
				}
			} else if (entity.getType() == 3) {
				if (mInquiryDialogVerifyHandler != null
						&& mInquiryDialogVerifyHandler.isShowing()) {
					mInquiryDialogVerifyHandler.dissmiss();
				}
				AHCustomToast.makeText(getmActivity().getApplicationContext(), entity.getMessage(), Toast.LENGTH_SHORT).show();
			} else if (entity.getType() == 1) {
				if (mInquiryDialogVerifyHandler != null
						&& mInquiryDialogVerifyHandler.isShowing()) {
					mInquiryDialogVerifyHandler.dissmiss();
				}
				AHCustomToast.makeText(getmActivity().getApplicationContext(), entity.getMessage(), Toast.LENGTH_SHORT).show();
			} else if (entity.getType() == 4) {
				validatetype = 1;
				if (mInquiryDialogVerifyHandler != null
						&& mInquiryDialogVerifyHandler.isShowing()) {
					mInquiryDialogVerifyHandler.updateErrorView("请输入正确的图形验证码");
					mInquiryDialogVerifyHandler.getImageCheck();
				} else if (mInquiryType != 3) {
					mInquiryDialogVerifyHandler = new InquiryDialogVerifyHandler(getmActivity(),phone, validatetype,SaleInquiryPersenterImpl.this);
				} else {
					mInquiryDialogVerifyHandler = new InquiryDialogVerifyHandler(getmActivity(), phone,validatetype, SaleInquiryPersenterImpl.this);
				}
			} else {
				if (mInquiryDialogVerifyHandler != null
						&& mInquiryDialogVerifyHandler.isShowing()) {
					mInquiryDialogVerifyHandler.dissmiss();
				}
				AHCustomToast.makeText(getmActivity().getApplicationContext(), entity.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onSecureFailure(AHError error, Object errorType) {
			getView().hideProgressDialog();
			//显示提交失败
			AHCustomToast.makeText(getmActivity(), getmActivity().getString(R.string.network_error_info), Toast.LENGTH_LONG)
					.show();
		}
	};

	/**
	 * 虚假注册
	 */
	private void fakeUserRegister() {
		FakeRegisterServant servant = new FakeRegisterServant(phone);
		servant.fakeRegister(new NetResponseListener() {

			@Override
			public void onStart(Object errorType) {
			}

			@Override
			public void onResponse(int MojorKey, Object Data,
					EDataFrom eDataFrom, Object ErrorType) {
				String response_flag = (String) Data;
				if (!TextUtils.isEmpty(response_flag)
						&& "SUCCESS".equals(response_flag)) {
				}
			}
			@Override
			public void onFailed(int MojorKey, AHError error, Object errorType) {
			}
		});
	}

	@Override
	public void commit(String code, String guid) {

		// 判断网络状况
		if (!NetUtil.CheckNetState()) {
			AHCustomToast.makeText(getmActivity(), getmActivity().getString(R.string.network_error_info), Toast.LENGTH_LONG)
					.show();
			return;
		}

		getView().showProgressDialog("正在提交", false, false);

		CommitParams commitParams;
		if(mInquiryType != 3){
			commitParams = new CommitParams(mEnfrom,mPVId, eid,
					spec_id, userName, phone, dealerids, code, guid,
					validatetype + "", dealerBean.getCarinfo().getBrandid()+"", "",bussinessId,busdealerId,replace?1:0,isloans, mLoanString,pk_series_id, pvParam,clue_abtype);
		}else{
			commitParams = new CommitParams(mEnfrom,mPVId, eid,
					spec_id, userName, phone, dealer_id, code, guid,
					validatetype + "", dealerBean.getCarinfo().getBrandid()+"", "",bussinessId,busdealerId,replace?1:0,isloans, mLoanString,pk_series_id, pvParam,clue_abtype);
		}

		getModel().commitInfo(commitParams, mSecureResponseListener);

		if (201 == mInquiryFrom) {
			SaleInquiryHelper.recordNewSpecDealerBtnClickPV(getStatsParams());
		}
	}

	/**
	 * A tab whose typeid equals the current findType does nothing. Otherwise the list is emptied
	 * and refreshed with the cache kept, so returning to an earlier tab for the same key is served
	 * from the cache.
	 */
	public void onSwitchItemClick(int peosition, View view, ViewGroup parent) {
		if (CollectionUtils.isEmpty(mTabList))// 需判断否则切换selectedIndex
			return;
		int typeid = mTabList.get(peosition).typeid;
		if (findType != typeid) {
			dealerList.clear();
			getView().notifyAdapter(dealerList);
			setAskPriceHnitVisible();
			findType = typeid;
			onRefreshListData(false);
			return;
		}
	}

	/**
	 * 加载网页链接
	 *
	 * @param webView
	 */
	public void loadUrl(AHLoadProgressWebView webView) {
		String wyfqUrl = dealerBean.getWyfqUrl();
		if (TextUtils.isEmpty(wyfqUrl)) {
			webView.loadUrl("about:blank");
		} else {
			int cityId = LocationHelperWrapper.getChoseCityId();
			String cityIdStr = "";
			if (cityId == 0) {
				cityIdStr = "110100";
			} else {
				cityIdStr = "" + cityId;
			}
			StringBuffer sb = new StringBuffer(wyfqUrl + "specId="
					+ spec_id + "&cityId=" + cityIdStr);
			if (!TextUtils.isEmpty(mLoan_SF_text)) {
				sb.append("&sf=" + mLoan_SF_text);
			}
			if (!TextUtils.isEmpty(mLoan_month_text)) {
				sb.append("&month=" + mLoan_month_text);
			}
			webView.loadUrl(sb.toString());
		}
	}

	/**
	 * 车贷统计参数
	 */

	private Map<String, String> getStatsParams() {
		Map<String, String> map = new HashMap<String, String>();

		map.put("pvareaid", "6823117");
		map.put("businessid", typeid+"");
		map.put("factoryid", "0");
		map.put("brandid", dealerBean.getCarinfo()==null?"":dealerBean.getCarinfo().getBrandid()+"");
		map.put("seriesid", series_id);
		map.put("specid", spec_id);
		map.put("provinceid", LocationHelperWrapper.getChoseProvinceId()+"");
		map.put("cityid", LocationHelperWrapper.getChoseCityId()+"");

		return map;
	}


	/**
	 * Stored until the next successful dealer load clears the three text fields; mLoan_id is not
	 * cleared there.
	 */
	public void setLoanData(String mLoan_SF_text, String mLoan_month_text, String mLoanString, String mLoan_id) {
		this.mLoan_SF_text = mLoan_SF_text;
		this.mLoan_month_text = mLoan_month_text;
		this.mLoanString = mLoanString;
		this.mLoan_id = mLoan_id;
	}

	/**
	 * typeid is "0" when the button text is empty or contains "查看", and "1" otherwise;
	 * onShowPlanTv below sends the same parameters as a show event.
	 */
	public void onclickPlanTv(String btnText){
		CarUmsParam param = new CarUmsParam();
		param.put("seriesid", series_id,1);
		param.put("specid", spec_id,2);
		param.put("typeid", TextUtils.isEmpty(btnText)?"0":(btnText.contains("查看")?"0":"1"),3);
		param.put("objectid", mLoan_id,4);
		UmsAnalytics.postEventWithParams("car_enquiry_page_finance", param);
	}
	public void onShowPlanTv(String btnText){
		CarUmsParam param = new CarUmsParam();
		param.put("seriesid", series_id,1);
		param.put("specid", spec_id,2);
		param.put("typeid", TextUtils.isEmpty(btnText)?"0":(btnText.contains("查看")?"0":"1"),3);
		param.put("objectid", mLoan_id,4);
		UmsAnalytics.postEventWithShowParams("car_enquiry_page_finance", param);
	}

	public boolean isloaded() {
		return isloaded;
	}
}
