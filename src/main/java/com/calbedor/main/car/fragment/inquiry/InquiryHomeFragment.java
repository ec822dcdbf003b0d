/*
 * Runs the ask-for-lowest-price page. onCreate copies launch parameters from the host activity's
 * intent into fields. onCreateView builds the spec model, the operate model and the header,
 * dealer-list, loan-web-view and commit helpers. These collaborators read the shared fields
 * through mGetParamsListener and report back through mInquiryUIStateListener and
 * mICommitOptionListener. onActivityCreated starts spec loading. When specs arrive, onRefreshUI
 * loads dealers, operate data and red-packet info. Submitting builds CommitParams for
 * CommitOrderHandler, whose success callback opens the result page. Views must exist before
 * loadDatas runs, which the lifecycle order guarantees.
 */
package com.calbedor.main.car.fragment.inquiry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calbedor.commonlib.view.alert.AHCustomProgressDialog;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.DealerEntity;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.CarInquiryActivity;
import com.calbedor.main.car.activitys.LocationProvinceActivity;
import com.calbedor.main.car.activitys.SelectEntityActivity;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.bean.inquiry.CommitParams;
import com.calbedor.main.car.bean.inquiry.InquiryDialogInfo;
import com.calbedor.main.car.bean.inquiry.InquiryIMInfo;
import com.calbedor.main.car.bean.inquiry.InquiryOperateEntity;
import com.calbedor.main.car.fragment.inquiry.base.InquiryGetParamsListener;
import com.calbedor.main.car.fragment.inquiry.base.InquiryUIStateListener;
import com.calbedor.main.car.fragment.inquiry.function.CommitOrderHandler;
import com.calbedor.main.car.fragment.inquiry.function.InquiryClueHandler;
import com.calbedor.main.car.fragment.inquiry.function.InquiryIMHandler;
import com.calbedor.main.car.fragment.inquiry.function.SaleInquiryHelper;
import com.calbedor.main.car.fragment.inquiry.model.InquiryOperateModel;
import com.calbedor.main.car.fragment.inquiry.model.InquirySpecListModel;
import com.calbedor.main.car.fragment.inquiry.wrapper.DealerModuleWrapper;
import com.calbedor.main.car.fragment.inquiry.wrapper.InquiryHeadWrapper;
import com.calbedor.main.car.fragment.inquiry.wrapper.LoanWebViewWrapper;
import com.calbedor.main.car.util.CarBackgroundUtils;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.pv.PVClueAskPriceUtils;
import com.calbedor.main.car.util.pv.PVSaleInquiryUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.core.OnBackPressedListener;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Also acts as the back-press hook for CarInquiryActivity, so that the loan web view and the leave
 * dialogs can consume the key before the activity closes.
 */
public class InquiryHomeFragment extends BaseFragment implements OnBackPressedListener {

	public static final String TAG = "InquiryHomeFragment";
	//bundle from参数
	private String mArgFromTag = "";

	// utils
	private CommitOrderHandler mCommitOrderHandler;

	//controller
	private DealerModuleWrapper mDealerModuleWrapper;
	private LoanWebViewWrapper mLoanWebViewWrapper;
	private InquiryHeadWrapper mInquiryHeadWrapper;
	private InquirySpecListModel mInquirySpecListModel;
	private InquiryOperateModel mInquiryOperateModel;
	private AHCustomProgressDialog mProgressDialog;
	private InquiryClueHandler mInquiryClueHandler;
	private InquiryIMHandler mInquiryIMHandler;
	//数据
	private String mEnfrom = "";
	/**
	 * eid, ids and source fields start from intent extras. A continue-inquiry result can overwrite
	 * eid, mEnfrom and mInquiryFrom later.
	 */
	private String eid;
	/**
	 * Set from the intent, then replaced by the spec module callback or by the spec picker result.
	 * It is always kept as a String, even though SpecEntity ids are numeric.
	 */
	private String spec_id;//车型id L
	private String series_id;//车系id
	private String brand_id;//品牌id
	private String object_id;//实体id
	private String mFactoryId = "";//厂商id L
	private String dealer_id;
	private String mInquirySource;
	private String mLoanString;
	private String mInquiryEvent;
	private int mInquiryType;
	private int mInquiryFrom;
	/**
	 * The "0" and "" defaults are overwritten in handleIntentData even when the extra is absent,
	 * because getStringExtra then returns null.
	 */
	private String clickFrom = "0";
	private String pvParam = "";
	private String pk_series_id;
	/**
	 * The default is replaced in onCreate by SaleInquiryHelper.getSiteId(mInquiryFrom) and
	 * recomputed after a continue-inquiry result.
	 */
	private int siteId = 21;
	/**
	 * Read from the "hasclue" extra with a default of 0. It is forwarded to the header refresh, to
	 * the commit params and to both page PV calls.
	 */
	private int clue_abtype = 0;
	//暂时拥抱线索下询价页面数据
	private InquiryOperateEntity mOperateEntity;
	private InquiryIMInfo mIMInfo;
	//网络请求失败页面
	private AHErrorLayout mErrorLayout;
	//插入layout
	private RelativeLayout mContainer;
	//Navigation bar
	private AHCommonNavigationBar vAHNavigationBar;
	/**
	 * Becomes true only when spec loading ends with data or with no data, not on error. Until
	 * then, onPause and onResume record no page begin or end PV.
	 */
	private boolean isRecordPV;



	/**
	 * Receives the outcome of InquirySpecListModel.loadInquirySpecData and drives everything that
	 * depends on the spec list.
	 */
	private InquirySpecListModel.ISpecModuleListener mISpecModuleListener = new InquirySpecListModel.ISpecModuleListener() {
		@Override
		public void showNoDateView() {

			dismissLoadingDialog();
			mErrorLayout.setVisibility(View.VISIBLE);
			mErrorLayout.setNoDataContent("暂无车型数据");
			mErrorLayout.setErrorType(6);
			// An empty spec list still counts as a shown page, so pause and resume start recording
			// page PV from here on.
			isRecordPV = true;
		}

		@Override
		public void showErrorView() {

			dismissLoadingDialog();
			mErrorLayout.setVisibility(View.VISIBLE);
			// isRecordPV is left unchanged here, so a page that only ever failed records no begin
			// or end PV.
			mErrorLayout.setErrorType(1);

		}

		@Override
		public void setSpecEntity(SpecEntity specEntity) {
			// A null entity is ignored and keeps the ids from the intent. Otherwise each id is
			// stringified by concatenation, so an id of 123 becomes "123". The header then shows
			// the same spec.
			if (specEntity != null){
				//更新 spec_id
				spec_id = specEntity.getId() + "";
				series_id = specEntity.getSeriesId()+"";
				brand_id = specEntity.getBrandId() + "";
				mFactoryId = specEntity.getFactoryid()+"";
				mInquiryHeadWrapper.setSpecInfo(specEntity);
			}
		}


		@Override
    	public void onRefreshUI() {
			// Specs are loaded, so the overlay and dialog go away. The dealer, operate and
			// red-packet requests then start in parallel, and all of them read the spec and series
			// ids set just before.
			isRecordPV = true;

			//隐藏layout
			mErrorLayout.dismiss();
    		//dismiss progress
    		dismissLoadingDialog();
    		mInquiryHeadWrapper.setDefaultLoanTitle();
    		mDealerModuleWrapper.loadDealerList(true);
    		loadOperateData();
			// The IM info from the same response is kept and handed to the IM handler. As a
			// result, the clue handler and the IM handler both have what they need for the leave
			// dialogs in tryInterceptBackPressed.
			mInquiryClueHandler.loadRedPacketInfo("" + series_id, "" + spec_id, new ResponseListener<InquiryDialogInfo>() {
				@Override
				public void onReceiveData(InquiryDialogInfo dialogInfo, EDataFrom eDataFrom, Object o) {
					mIMInfo = dialogInfo.iminfo;
					mInquiryIMHandler.loadRedPacketInfo("" + series_id, "" + spec_id, mIMInfo);
				}
			});
    	}

    };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Parameters come from the activity's intent, not from fragment arguments, so every
		// fragment in that activity sees the same values.
		handleIntentData(getActivity().getIntent());
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// With any other host activity, no back listener is registered, and only the top bar's
		// back button reaches onBackPressed.
		if (getActivity() instanceof CarInquiryActivity) {
			((CarInquiryActivity)getActivity()).setOnBackPressedListener(this);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflated without a parent, so layout params on the root of fragment_inquiry_home are not
		// applied from a container.
		View rootView = inflater.inflate(R.layout.fragment_inquiry_home, null);
		initView(rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so mErrorLayout and mInquirySpecListModel already exist when
		// loading starts.
		loadDatas(true);
	}

	private void handleIntentData(Intent intent) {
		clue_abtype = intent.getIntExtra("hasclue", 0);
		mArgFromTag = intent.getStringExtra("bundle_arg_from");
		mInquiryType = intent.getIntExtra("inquirytype", 0);
		mInquiryFrom = intent.getIntExtra("inquiryfrom", 0);
		mInquirySource = intent.getStringExtra("source");
		mInquiryEvent = intent.getStringExtra("event");
		pk_series_id = intent.getStringExtra("pkseriesid");
		series_id = intent.getStringExtra("seriesid");
		spec_id = intent.getStringExtra("specid");
		dealer_id = intent.getStringExtra("dealerid");
		clickFrom = intent.getStringExtra("clickfrom");
		pvParam = intent.getStringExtra("ExtendInfo");
		eid = intent.getStringExtra("eid");
		object_id = intent.getStringExtra("objectid");
		mEnfrom = intent.getStringExtra("enfrom");

		// The site id is derived from the inquiry source instead of being read from the intent.
		siteId = SaleInquiryHelper.getSiteId(mInquiryFrom);
	}

	/**
	 * The three listener fields are initialized with the instance, before any lifecycle call, so
	 * they are non-null when passed to the collaborators here.
	 */
	private void initView(View rootView) {
		mContainer = (RelativeLayout)rootView.findViewById(R.id.container_layout);
		initTopbarView(rootView);
		initErrorLayout(rootView);
		// 车型列表数据联动控制;
		mInquirySpecListModel = new InquirySpecListModel(mISpecModuleListener, mGetParamsListener);
		//活动接口
		mInquiryOperateModel = new InquiryOperateModel(mGetParamsListener);
		// headlayout
		mInquiryHeadWrapper = new InquiryHeadWrapper(getContext(), mContainer, mGetParamsListener, mInquiryUIStateListener);
		//经销商列表
		mDealerModuleWrapper = new DealerModuleWrapper(getContext(), mGetParamsListener, mInquiryUIStateListener);
		// The header view must exist before it is attached, which is why mInquiryHeadWrapper is
		// built first. The dealer list then carries the header, and only the dealer root view is
		// added to mContainer.
		mDealerModuleWrapper.addHeaderView(mInquiryHeadWrapper.getHeadView());
		// webview loan
		mLoanWebViewWrapper = new LoanWebViewWrapper(getContext(), rootView, mGetParamsListener, mInquiryUIStateListener);
		//commit order util
		mCommitOrderHandler = new CommitOrderHandler(getContext(), mGetParamsListener, mICommitOptionListener);
		//中间显示层
		mContainer.addView(mDealerModuleWrapper.getRootView());

		//拥抱线索
		mInquiryClueHandler = new InquiryClueHandler(getContext(), 1);
		mInquiryIMHandler = new InquiryIMHandler(getContext());
	}

	private void initTopbarView(View rootView) {
		vAHNavigationBar = (AHCommonNavigationBar) rootView.findViewById(R.id.top_tabbar);
		vAHNavigationBar.setTitleText("询底价");
		vAHNavigationBar.setLeftIcon(getContext().getResources().getDrawable( R.drawable.bar_btn_icon_returntext_selector));
		vAHNavigationBar.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If nothing consumed the key, the top bar closes the activity, just as a system
				// back press would.
				if(!onBackPressed()){
					getActivity().finish();
				}
			}
		});
	}

	private void initErrorLayout(View rootView) {
		mErrorLayout = (AHErrorLayout)rootView.findViewById(R.id.loading_layout);
		mErrorLayout.setNoDataContent("暂无车型数据");
		mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
			@Override
			public void onFailStatusAction(View statusView) {
				// Both retry actions restart a full load with the loading state shown.
				loadDatas(true);
			}

			@Override
			public void onNoDataStatusAction(View statusView) {
				loadDatas(true);
			}
		});
	}

	/**
	 * For example, init=true while offline sets error type 1 and sends no request. init=false, as
	 * used after a city change, always requests, because the offline branch needs both conditions.
	 */
	private void loadDatas(boolean init) {

		if (init){
			mErrorLayout.setVisibility(View.VISIBLE);
			mErrorLayout.setErrorType(4);
		}

		if (!NetUtil.CheckNetState() && init){
			mErrorLayout.setErrorType(1);
		}else{
			mInquirySpecListModel.loadInquirySpecData();
		}

	}

	private void loadOperateData() {
		mInquiryOperateModel.loadOperateData(new ResponseListener<InquiryOperateEntity>() {
			@Override
			public void onReceiveData(InquiryOperateEntity inquiryOperateEntity, EDataFrom eDataFrom, Object o) {
				// Late responses after detach and null responses are dropped, so mOperateEntity
				// keeps the last good value.
				if (!isAdded() || inquiryOperateEntity == null) return;
				mOperateEntity =  inquiryOperateEntity;
				mInquiryHeadWrapper.onRefreshUI(mOperateEntity, clue_abtype);
			}

		});
	}

	// 拦截返回键
	@Override
	public boolean onBackPressed() {
		// The loan web view gets the key first. Only when it declines are the leave dialogs tried.
		return mLoanWebViewWrapper.onBackPressed() ? true : tryInterceptBackPressed();
	}

	// 弹dialog处理
	private boolean tryInterceptBackPressed(){
		boolean isShowing = false;
		if(!mInquiryIMHandler.isShowBackDialog() && !mInquiryClueHandler.isShowBackDialog()){
			if(mInquiryClueHandler.isCPSInfo()){
				isShowing = mInquiryClueHandler.onBackDialogCPS();
			}else if(mInquiryIMHandler.isIMInfo()){
				isShowing = mInquiryIMHandler.onBackDialogIM();
			}
		}
		return isShowing;
	}

	private InquiryUIStateListener mInquiryUIStateListener = new InquiryUIStateListener() {

		@Override
		public void recordNewPagePVShow() {
			recordNewPageShowPV();
		}

		@Override
		public void recordBeginPagePV() {
			beginPagePV();
		}

		@Override
		public void setHeaderDealerInfo(DealerEntity entity) {
			mInquiryHeadWrapper.setHeaderDealerInfo(entity);
		}

		@Override
		public void onLoadCompleteDealer() {
			// After each dealer load, the loan section is reset with four empty values.
			mLoanWebViewWrapper.setLoanData("", "", "", "");
		}

		@Override
		public void setLoanComplete(String title, String loanJson) {
	    	// The loan JSON is stored as loanjson for the next commitOrder.
	    	mLoanString = loanJson;
			mInquiryHeadWrapper.setLoanComplete(title);
		}

		@Override
		public void hideProgressDialog() {
			dismissLoadingDialog();
		}

		@Override
		public void switchCity() {
			// The chosen city comes back through onActivityResult with REQUEST_CODE_LOCATION. That
			// result updates the header and reloads the data.
			LocationProvinceActivity.invoke(getActivity(), InquiryHomeFragment.this, false);
			UmsAnalytics.postEventWithUserIdParams("market_clue_private_enquiry_modify_dealer_area");

		}

		@Override
		public void switchSpec() {
			// Opening the picker needs a non-empty spec list, so taps before specs load, or on an
			// empty list, do nothing.
			if(mInquirySpecListModel.getInquirySpecList().size() > 0){
				loauchToSelectSpecs();
				UmsAnalytics.postEventWithUserIdParams("market_clue_private_enquiry_modify_spec");
			}
		}

		@Override
		public void openPlanDrawer() {
			if(mOperateEntity != null){
				mLoanWebViewWrapper.openPlanDrawer(mOperateEntity.getWyfqUrl());
			}
		}

		@Override
		public void commitOrder(String userName, String phone,
								boolean replace, int isloans) {

			// Never reassigned, so isLimitDealer becomes true when the dealer list has entries and
			// false when it is empty.
			boolean is4sdealer = true;
			CommitParams params = new CommitParams();
			params.username = userName;
			params.phone = phone;
			params.isselectsellcar = replace ? 1 : 0;
			params.isselectloan = isloans;
			params.enfrom = mEnfrom;
			params.pvid = mDealerModuleWrapper.getPVId();
			params.eid = eid;
			params.specid = spec_id;
			params.brandid = brand_id;
			params.facid = mFactoryId;
			params.loanjson = mLoanString;
			params.pk_seriesid = pk_series_id;
			params.pvParam  = pvParam;
			params.clue_abtype = clue_abtype;
			params.code = "";
			params.guid = "";
			// For every type except 3, the request is built from the checked dealers. Type 3 uses
			// the single dealer id from the intent and the wrapper's validate type.
			if(mGetParamsListener.getInquiryType() != 3){
				StringBuilder stringBuilder = new StringBuilder();
				params.validatetype = 0;
				// Checked dealers with isbusiness 1 fill bushowid and budealerid, and a later one
				// overwrites an earlier one. The other checked dealers are joined, so ids 11 and
				// 12 give "11,12". For validate types 0, 2 and 1, the value sent is 2.
				for(DealerEntity dealer : mDealerModuleWrapper.getList()){
					if(dealer.isChecked()){
						if(dealer.getIsbusiness() == 1){// 逛逛
							params.bushowid = dealer.getBushowid();
							params.budealerid = dealer.getBudealerid();
						} else {
							if(stringBuilder.length() > 0){
								stringBuilder.append(",");
							}
							stringBuilder.append(dealer.getId());
							// 取选中经销商中最大的验证类型
							if (dealer.getValidatetype() != 0){
								params.validatetype = dealer.getValidatetype() > params.validatetype ? dealer.getValidatetype() : params.validatetype;
							}
						}
					}
				}
				params.dealerids = stringBuilder.toString();
				params.isLimitDealer = mDealerModuleWrapper.getList().size() > 0 ? is4sdealer : !is4sdealer;
			} else {
				params.bushowid = "";
				params.budealerid = "";
				params.dealerids = dealer_id;
				params.validatetype = mDealerModuleWrapper.getValidatetype();
			}
			// mLoanString goes in as loanjson and is null until setLoanComplete has run.
			mCommitOrderHandler.commit(params);
		}
	};

	/**
	 * Each getter reads the live field instead of a copy, so collaborators always see the latest
	 * ids after a spec, city or continue-inquiry change.
	 */
	private InquiryGetParamsListener mGetParamsListener = new InquiryGetParamsListener() {



		@Override
		public int getInquiryType() {
			return mInquiryType;
		}

		@Override
		public String getBrandId() {
			return brand_id;
		}


		@Override
		public String getFrom() {
			// Sends "203" only when the page was opened from FROM_SERIES_OVERVIEW_ALL, and "0" for
			// every other source.
			return mGetParamsListener.getInquiryFrom() == SaleInquiryHelper.FROM_SERIES_OVERVIEW_ALL ? "203" : "0";
		}

		@Override
		public String getTypeId() {
			return mDealerModuleWrapper.getTypeid();
		}

		@Override
		public String getSeriesId() {
			return series_id;
		}

		@Override
		public String getSpecId() {
			return spec_id;
		}

		@Override
		public String getDealerId() {
			return dealer_id;
		}

		@Override
		public int getSiteId() {
			return siteId;
		}


		@Override
		public String getEId() {
			return eid;
		}

		@Override
		public int getFromType() {
			// Always 0 for this page.
			return 0;
		}

		@Override
		public int getInquiryFrom() {
			return mInquiryFrom;
		}

		@Override
		public boolean isAddedFragment() {
			// Lets the collaborators drop callbacks that arrive after the fragment is detached.
			return isAdded();
		}
	};
	
	/**
	 * Callbacks that CommitOrderHandler uses to report analytics and a successful order back to
	 * this page.
	 */
	private CommitOrderHandler.ICommitOptionListener mICommitOptionListener = new CommitOrderHandler.ICommitOptionListener() {

		@Override
		public void recordClickPV(CommitParams params) {
			SaleInquiryHelper.recordClickPV(mInquiryEvent, mInquiryFrom, mArgFromTag, mInquirySource, clickFrom, mDealerModuleWrapper.getCurrentTabIndex(), params.dealerids);
		}

		@Override
		public void recordNewSpecDealerBtnClickPV() {

			// The stats map is built only for the spec-summary dealer-list source. Every other
			// source records nothing here.
			if (SaleInquiryHelper.FROM_SPEC_SUMMARY_DEALER_LIST_INQUIRY_PAGE == mGetParamsListener.getInquiryFrom()){
				SaleInquiryHelper.recordNewSpecDealerBtnClickPV(getStatsParams());
			}
		}

		@Override
		public void recordCheckClickPV() {

			// "modify" is posted when the list is empty or its first dealer is unchecked, and
			// "default" otherwise.
			if (CollectionUtils.isEmpty(mDealerModuleWrapper.getList())||!mDealerModuleWrapper.getList().get(0).isChecked()){
				UmsAnalytics.postEventWithUserIdParams("market_clue_private_enquiry_modify_check");
			}else{
				UmsAnalytics.postEventWithUserIdParams("market_clue_private_enquiry_default_check");
			}
		}

		@Override
		public void recordInquiryPriceSuccessPV(String dealerids) {

			// For example, "11,12,13" counts 3 dealers, while null or "" counts 0.
			int dealerlen = TextUtils.isEmpty(dealerids) ? 0 : dealerids.split(",").length;
			PVSaleInquiryUtils.recordInquiryPriceClickPV(mDealerModuleWrapper.getPvTypeid(), dealerlen);
		}

		@Override
		public void invokeToSuccess(String dealerids, String orderNo, String orderguid,
									String tipInfo) {
			// For inquiry type 3, the intent's dealer id replaces the returned ids, and isprivate
			// becomes true.
			invokeToSuccessPage(series_id, spec_id,
					mInquiryType == 3 ? dealer_id : dealerids,
					orderNo, orderguid, tipInfo,
					mDealerModuleWrapper.getDealercityid(), mDealerModuleWrapper.getPvTypeid(), mInquiryType == 3);
		}
		
	};

	/**
	 * 跳转选择车型页
	 */
	private void loauchToSelectSpecs() {
		// Passes the current spec_id as "ID" together with the whole list. The cast needs the list
		// to be Serializable at runtime, otherwise it throws ClassCastException.
		Intent intent = new Intent();
		intent.putExtra("title", getContext().getString(R.string.car_select_spec));
		intent.putExtra("ID", spec_id);
		intent.putExtra("choose_list", (Serializable) mInquirySpecListModel.getInquirySpecList());
		intent.setClass(getActivity(), SelectEntityActivity.class);
		IntentHelper.startActivityForResult(this, intent, SelectEntityActivity.REQUEST_CODE_ENTITYS);
	}
	
	/** 询价提交订单，invoke INQUIRY_SUCCESS PAGE **/
	private void invokeToSuccessPage(String series_id, String spec_id, String dealer_id, String orderno, String orderguid, String tipinfo, String cityid,int pvtype, boolean isprivate) {

		// The click PV is recorded before the foreground check, so it is logged even when no page
		// opens.
		recordNewPageClickPV();
		Intent intent = new Intent(getContext(), CarInquiryActivity.class);
		intent.putExtra("specid", spec_id);
		intent.putExtra("seriesid", series_id);
		intent.putExtra("dealerids", dealer_id);
		intent.putExtra("orderno", orderno);
		intent.putExtra("orderguid", orderguid);
		intent.putExtra("tipinfo", tipinfo);
		intent.putExtra("pvtype", pvtype);
		intent.putExtra("cityid", cityid);
        intent.putExtra("isprivate", isprivate);
		intent.putExtra("pageTo", 2);
		// The success page opens only when CarBackgroundUtils reports foreground. Its result comes
		// back as REQUEST_CODE_CONTINUE_INQUIRY.
		if(CarBackgroundUtils.getInstance().isForeground(getContext(), intent)){
			IntentHelper.invokeActivityForResult(this, intent, InquiryHomeSuccessFragment.REQUEST_CODE_CONTINUE_INQUIRY);
		}
	}
	/**
	 * Parameters for the new spec-dealer button PV. The province and city ids come from the
	 * location chosen in LocationHelperWrapper and are turned into strings.
	 */
	private Map<String, String> getStatsParams(){
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("pvareaid", "6823117");
		maps.put("businessid", mGetParamsListener.getTypeId());
		maps.put("factoryid", "0");
		maps.put("brandid", mGetParamsListener.getBrandId());
		maps.put("seriesid", mGetParamsListener.getSeriesId());
		maps.put("specid", mGetParamsListener.getSpecId());
		maps.put("provinceid", LocationHelperWrapper.getChoseProvinceId() + "");
		maps.put("cityid", LocationHelperWrapper.getChoseCityId() + "");

		return maps;
	}

	private void recordNewPageClickPV() {

		// Type is "0" for inquiry type 3 and "1" for every other type, the same as in
		// recordNewPageShowPV.
		String type = mInquiryType == 3 ? "0" : "1";
		PVClueAskPriceUtils.pvClueAskPricePageClick(eid, series_id, spec_id, object_id, clue_abtype, type);

	}

	private void recordNewPageShowPV(){
		String type = mInquiryType == 3 ? "0" : "1";
		PVClueAskPriceUtils.pvClueAskPricePageShow(eid, series_id, spec_id, object_id, clue_abtype, type);
	}
	/** 询价页面开始PV **/
	private void beginPagePV() {

		// Counts only checked dealers with isbusiness 0. For example, two checked regular dealers
		// plus one checked business dealer give 2.
		int checked = 0;
		if(mDealerModuleWrapper != null){
			for(DealerEntity e : mDealerModuleWrapper.getList()){
				if(e.isChecked() && e.getIsbusiness() == 0){
					checked ++;
				}
			}
		}
		
		PVSaleInquiryUtils.pvSaleInquiryBegin(series_id, spec_id, dealer_id, mDealerModuleWrapper.getPvTypeid(), checked);
	}
	
	private void dismissLoadingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void showLoadingDialog() {
        // Each call creates a new dialog and keeps only the newest one in mProgressDialog. It can
        // be cancelled with back but not by tapping outside.
        mProgressDialog = AHCustomProgressDialog.show(getContext(), "正在刷新");
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    public void onSkinChangedFragment() {
    }

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with beginPagePV in onResume and the UI callbacks, once isRecordPV allows page PV.
		if (isRecordPV){
			PVSaleInquiryUtils.pvSaleInquiryEnd();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The dealer wrapper is resumed on every resume, whether or not PV recording has started.
		mDealerModuleWrapper.onResume();
		if (isRecordPV){
			beginPagePV();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each collaborator is created in initView, so the null checks cover a fragment destroyed
		// before its view was built.
		if (mDealerModuleWrapper != null){
			mDealerModuleWrapper.onDestroy();
		}
		if (mInquirySpecListModel != null){
			mInquirySpecListModel.onDestroy();
		}
		if (mInquiryOperateModel != null){
			mInquiryOperateModel.onDestroy();
		}
		if (mCommitOrderHandler != null){
			mCommitOrderHandler.onDestroy();
		}
		if (mInquiryClueHandler != null){
			mInquiryClueHandler.onDestroy();
		}
		if (mInquiryIMHandler != null){
			mInquiryIMHandler.onDestroy();
		}
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without data is ignored entirely: nothing is updated and nothing is reloaded.
		if(data == null) return;
		switch (requestCode) {
			case LocationProvinceActivity.REQUEST_CODE_LOCATION:
				mInquiryHeadWrapper.setCityName(LocationHelperWrapper.getChoseCityName());
				break;
			case SelectEntityActivity.REQUEST_CODE_ENTITYS://选择车型
				SpecEntity specEntity = (SpecEntity) data.getSerializableExtra("choose_entity");
				//更新 spec_id
				spec_id = specEntity.getId() + "";
				mInquiryHeadWrapper.setSpecInfo(mInquirySpecListModel.buildSpecInfo(spec_id));
				break;
			case InquiryHomeSuccessFragment.REQUEST_CODE_CONTINUE_INQUIRY:
				//更新询价来源参数
				mInquiryFrom = data.getIntExtra("inquiry_from", 0);
				siteId = SaleInquiryHelper.getSiteId(mInquiryFrom);
				mEnfrom = data.getStringExtra("enfrom");
				eid = data.getStringExtra("eid");
				return;
			default:
				break;

		}
		// A location result reloads the spec data via loadDatas(false), even when offline. A spec
		// result reloads the operate data and the dealer list. The dialog is closed by the
		// refresh, error or hideProgressDialog callbacks.
		showLoadingDialog();
		if (requestCode == LocationProvinceActivity.REQUEST_CODE_LOCATION){
			loadDatas(false);
		}else if (requestCode == SelectEntityActivity.REQUEST_CODE_ENTITYS){
			loadOperateData();
			//dealer
			mDealerModuleWrapper.loadDealerList(true);
		}

	}

}
