/*
 * Shows one car spec's overview page: a header with name, picture count, prices and optional
 * team-buying, car-mall and party panels, then either a paged dealer list or car-mall cards, then
 * a footer with load-more, map and adverts. onCreate reads ids from the host intent and cached
 * city, and onCreateView builds every view before loadDatas requests the province list and the
 * spec info. The spec-info response fills the header and, when its type is not 1, requests the
 * first dealer page. Dealer responses refill dealerList, the footer and the map, then restart
 * location so distances can be computed. Choosing a city reloads spec info with autoloading set,
 * which skips the page-view record.
 */
package com.calbedor.main.car.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.view.base.AdvertView;
import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.view.AHBadgeTextView;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHCustomSnackbar;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.imageview.AHImageView;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.LocationProvinceActivity;
import com.calbedor.main.car.activitys.SaleSubActivity;
import com.calbedor.main.car.adapter.SeriesCarmallCardsAdapter;
import com.calbedor.main.car.adapter.SeriesDealerAdapter;
import com.calbedor.main.car.advert.holder.AdvertCommonImgTxtInnerHolder;
import com.calbedor.main.car.advert.holder.AdvertHotActivitiesInnerHolder;
import com.calbedor.main.car.advert.holder.AdvertRecommendCarOuterHolder;
import com.calbedor.main.car.advert.model.AdvertSeriesSpecModel;
import com.calbedor.main.car.bean.CityEntity;
import com.calbedor.main.car.bean.ProvinceEntity;
import com.calbedor.main.car.bean.SaleDealerEntity;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.bean.ShareInfoEntity;
import com.calbedor.main.car.bean.Spec;
import com.calbedor.main.car.bean.SpecCarmallcardsEntity;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.bean.SpecInfo;
import com.calbedor.main.car.bean.SpecReviewEntity;
import com.calbedor.main.car.bean.SpecTabinfoEntity;
import com.calbedor.main.car.common.bean.ListDataResult;
import com.calbedor.main.car.common.location.AreaServant;
import com.calbedor.main.car.fragment.inquiry.function.SaleInquiryHelper;
import com.calbedor.main.car.servant.SpecDealerServant;
import com.calbedor.main.car.servant.SpecInfoServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.stats.IStatsPV;
import com.calbedor.main.car.stats.StatsAEImplFacade;
import com.calbedor.main.car.stats.StatsClickImpl;
import com.calbedor.main.car.storage.bean.FavoritesDBEntity;
import com.calbedor.main.car.storage.utils.ContrastCarDataSourceUtil;
import com.calbedor.main.car.storage.utils.DataSourceUtil;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.main.car.util.StringUtil;
import com.calbedor.main.car.util.ViewUtils;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;
import com.calbedor.main.car.util.pv.PVSpecDealerUtils;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.business.view.sharedrawer.AHShareDrawer;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.bean.ShareEventEntity;
import com.calbedor.mainlib.common.constant.DataCache;
import com.calbedor.mainlib.common.map.AHLocation;
import com.calbedor.mainlib.common.map.AHMapLocationFactory;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.AHLabelView;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.common.view.dropdownselector.AHDropDownSelectorGroupView;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Serves as click listener for footer and panel views, as the dealer adapter's per-dealer inquiry
 * callback, as the list's item listener and as the advert model's view.
 */
public class SpecDealerFragment extends BaseFragment implements OnClickListener,
SeriesDealerAdapter.IReturnDealerId, OnItemClickListener, AdvertSeriesSpecModel.AdvertSDKView<AdvertItemBean>{
	/**
	 * Log tag for this fragment's lifecycle and error messages.
	 */
	public static final String TAG = SpecDealerFragment.class.getSimpleName();
	/*
	 * 控件
	 */
	private View vRootView;
	/**
	 * Navigation bar that receives the right-side view built in initTitleBar.
	 */
	private AHCommonNavigationBar mAHCommonNavigationBar;
	/**
	 * Count badge over the compare icon; shown only while the compare store holds at least one
	 * spec.
	 */
	private AHBadgeTextView mBadgeView;
	/**
	 * Container of the compare icon; the badge and the add-to-compare parabola animation are
	 * anchored to it.
	 */
	private RelativeLayout vLayoutVs;
	//头
	private ImageView vNavigationCollection;
	/**
	 * City label in the navigation bar; it opens the city picker and is rewritten after each city
	 * change.
	 */
	private TextView vNavigationMap;
	/**
	 * Header added to the dealer list; it holds spec info, price rows, the function grid, the
	 * panels and the sort/filter selector.
	 */
	private View vHeadView;
	private ImageView vNavigationShare, vNavigationVS, vCarSpecVS;
	/**
	 * Function grid holder; the on-screen position of its view decides whether the floating nav
	 * bar is shown.
	 */
	private CarFunctionViewHolder mCarFunctionViewHolder;
	private TextView vLayoutDealerNoData, vSpecName, vSpecLabelNoPic,vGuidePrice;
	private TextView vBycarLoan, vBycarAllPrice, vBycarOwnerPrice,vMinPriceLabel,vMinPrice;
	private RelativeLayout vLayoutSpecInfo;
	private TextView vBottomInquiryTitle,vBottomInquiryInfo,vReferencePrice;
	private AHLabelView vSpecLabelNum;
	private AHImageView vSpecIcon;
	private LinearLayout vLayoutBycarLoanPart, layout_reference_price_part,vLayoutBycarAllPart,vLayoutBycarOwnerpricePart;
	private TextView vInquiryPrice,vAdLabel;
	private View vAdLayoutPaddingTop,vSeriesHeaderLine1,vSeriesHeaderLine2;
	//底
	private View vImportPanel;
	/**
	 * Team-buying views live in a layout that is inflated from vViewStub the first time
	 * team-buying info arrives, so they stay null until then.
	 */
	private AHImageView vTeamBuyingLabel;
	private TextView vTeamBuyingTitle;
	private ImageView vTeamBuyingArrow;
	//车商城
	private TextView vCarMallTitle,vCarMallLabel;
	private RelativeLayout vLayoutCallMallPart;
	/**
	 * Stub for the team-buying panel; a ViewStub can be inflated only once, so initTeamBuyingView
	 * inflates it only while vImportPanel is null.
	 */
	private ViewStub vViewStub;
	// 地图
	private CarMapViewHodler mCarMapViewHodler;
	// 车在聚
	private RelativeLayout vLayoutPartyPart;
	private TextView vPartyTitle,vPartyLabelLeft,vPartyRegister,vPartyCall;
	private AHLabelView vPartyLabelCenter,vPartyLabelRight;
	// 导航条上
	private LinearLayout vLayoutNavPart, vLayoutNavContent;
	/**
	 * Bottom floating bar whose inquiry layout is bound to the bottom-inquiry click path.
	 */
	private LinearLayout vLayoutBottomFloatPart, vBottomInquiryLayout;
	// 静态广告
	private AdvertView vPromoteADLayout;

	//footview
	private LinearLayout vLayoutFootViews;
	/**
	 * Footer advert views: hot activities and recommended cars, both created in initFootViewAD.
	 */
	private AdvertView vActivityAdView;
	private AdvertView vMiddleADView;
	private AdvertRecommendCarOuterHolder pRecommendCarContainer;
	private AdvertView vRecommendCarAdView;
	//经销商list
	private AHRefreshableListView mSpecDealerListView;
	//加载更多
	private View vLoadMorePart;
	/**
	 * Load-more label; handleBtnTipsChangeTo switches its text between the dealer count and the
	 * loading text.
	 */
	private TextView vLoadMoreBtn;
	private View vFootViewAD;
	// 比价排序筛选
	private AHDropDownSelectorGroupView vAHDropDownSelectorGroupView;
	// 分享
	private AHShareDrawer mShareDrawer;

	public List temp = null;
	/**
	 * Spec, series and brand ids: spec and series start from the intent, and onRefreshSpecInfoUI
	 * overwrites series and brand with values from the response.
	 */
	private int specId = 0;//车型ID
	private int seriesId = 0;//车系ID
	private int brandId = 0;//品牌ID
	/**
	 * Names come from intent extras and stay null when the extras are absent.
	 */
	private String specName = ""; //车型名称
	private String seriesName = "";//车系名称
	/**
	 * Read from the intent with a default of true and exposed to the function grid through
	 * mIOnGetParamsListener.
	 */
	private boolean isShowSpecConfig = true;
	/*
	 * 参数
	 */
	private boolean isCanClick = false;
	/**
	 * Size of the first dealer page; load-more also uses it as the number of leading rows to skip.
	 */
	private int PAGE_SIZE = 5;
	/**
	 * Read from the intent extra with a default of -1.
	 */
	private int m_from = -1;
	private int userId;
	private int totalNum;
	private int totalPage;
	private int page;
	/**
	 * Filter id sent with every dealer request; set from the chosen filter item and reset to "0"
	 * after a city change.
	 */
	private String scopeStatus = "0";
	private int cityId;
	private int proId;
	/**
	 * Sort type sent to the dealer servant: 0 default, 1 lowest price, 5 nearest; initNavTabbar
	 * maps these to selector positions 0, 1 and 2.
	 */
	private int orderType = 0;
	/**
	 * Coordinates as strings from the latest location fix; both stay null until a fix arrives and
	 * are sent to the dealer servant as they are.
	 */
	private String lat;
	private String lon;
	private boolean isSyncing;
	/**
	 * Latched by loadSpecInfo so the spec-info response knows whether to skip the page-view
	 * record.
	 */
	private boolean mIsAutoLoading = true;
	private SpecReviewEntity specReviewEntity;
	private List<SpecCarmallcardsEntity> mCarmallList;
	/**
	 * Dealer rows shown by the adapter; it is cleared and refilled in place, and
	 * notifyDataSetChanged follows each change.
	 */
	private List<SaleDealerEntity> dealerList = new LinkedList<>();
	private List<SpecTabinfoEntity> mLists = new LinkedList<>();
	/**
	 * Total dealer count from the latest first-page response, shown on the load-more label.
	 */
	private int mDealerCount;
	// 位置提供者
	private LocationHandler mLocationHandler;
	/**
	 * Becomes true on the first location fix; onNetSuccess starts locating only while it is false.
	 */
	private boolean locationOk = false;
	private SeriesDealerAdapter mSpecDealerAdapter;
	private SeriesCarmallCardsAdapter mSpecCarmallAdapter;
	/**
	 * While true, the next initNavTabbar call rebuilds the sort/filter menus; it is cleared on use
	 * and set again after a city change.
	 */
	private boolean isRefreshTab = true;// 是否增加tab
	/**
	 * Menu 0 holds the sort items and menu 1 the filter items; the selector's item click indexes
	 * this list by menu index and then by position.
	 */
	private List<List<ChooseEntity>> mMenuList = new LinkedList<List<ChooseEntity>>();// 用于tab菜单

	/**
	 * Fade-in and fade-out for the floating nav bar, created in initNavBarContent.
	 */
	private AlphaAnimation mShowAction;
	private AlphaAnimation mHiddenAction;
	//VS动画
	private AddVSAnimationUtil mAddVSAnimationUtil;
	//我的地址
	private String cityName = "";
	/**
	 * Sort items built by initOrderList and filter items taken from each first-page dealer
	 * response.
	 */
	private List<ChooseEntity> mOrderList = new LinkedList<>();
	private List<ChooseEntity> mFilterList = new LinkedList<>();
	//列表CopaId
	private String mListCopa;
	/**
	 * Exposure tracker for cards and list rows; nulled in onDestroy, so every use checks it first.
	 */
	private StatsAEImplFacade mStatsPVImpl = new StatsAEImplFacade(2);
	/**
	 * Advert loader created with this fragment as its view; it calls back into the fill and show
	 * methods at the end of the class.
	 */
	private AdvertSeriesSpecModel seriesSpecAdvertModel = new AdvertSeriesSpecModel(this);
	SpecDealerServant mSpecDealerServant;
	SpecInfoServant mSpecInfoServant;
	// 城市
	AreaServant mAreaServant;
	/*
	 * UI刷新
	 */
	private Handler mHandler = new Handler() {
		// Applies queued UI changes: button-tip states arrive with the state in arg1, and the
		// adapter-change message refreshes the dealer rows.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BtnTips.BTN_TIPS_CODE:
				handleBtnTipsChangeTo(msg.arg1);
				break;
			case NOFITY_ADAPTER_CHANGE:
				if (mSpecDealerAdapter != null) {
					mSpecDealerAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	};
	/**
	 * Must differ from BtnTips.BTN_TIPS_CODE, since both are matched against msg.what in the same
	 * switch.
	 */
	private final int NOFITY_ADAPTER_CHANGE = 3;
	/**
	 * 点击事件
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {

		// Handles the navigation bar and header controls; the fragment's own onClick handles the
		// footer, car-mall and party views, so a shared id routes by the listener its view was
		// given.
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// If a type-2 favorite exists for this spec it is removed by writing action 1;
			// otherwise adding needs spec info, because addfavorite copies its price and picture.
			case R.id.iv_navigation_collection:// 点击收藏
				if (isCanClick) {
					if (DataSourceUtil.isFavoriteExist(2, specId)) {
						UMengHelper.addUMengCount("v400_car_spec","找车-车型页-取消收藏");
						FavoritesDBEntity fadbEntity = new FavoritesDBEntity();
						fadbEntity.setAction(1);
						fadbEntity.setContentId(specId);
						fadbEntity.setTypeId(2);
						DataSourceUtil.updateFavoriteInfo(fadbEntity);
						vNavigationCollection.setImageResource(R.drawable.icon_collection);
						AHCustomToast.makeTextForIconShow(getActivity(), R.drawable.icon_ok, "已取消", Toast.LENGTH_LONG);
					} else {
						if (specReviewEntity != null) {
							addfavorite();
							vNavigationCollection.setImageResource(R.drawable.icon_collection_checked);
							AHCustomToast.makeTextForIconShow(getActivity(), R.drawable.icon_ok, "收藏成功", Toast.LENGTH_LONG);
							UMengHelper.addUMengCount("v400_car_spec","找车-车型页-收藏");
						} else {
							AHCustomToast.makeTextShow(getActivity(), 2, "数据未加载完,操作失败。");
						}
					}
				}
				// The top-bar click is recorded even when isCanClick is still false.
				PVSpecDealerUtils.recordSpecTopClickPV(specId, 1);
				break;

			case R.id.iv_navigation_vs:// 点击对比
				SchemaInvokeUtil.invokeContrastCar(getActivity());
				UMengHelper.addUMengCount("v400_car_series","找车-车系页-综述-进对比列表");
				UMengHelper.addUMengCount("v400_other_contrastLib","车型对比来源-车系综述");
				PVSpecDealerUtils.recordSpecTopClickPV(specId, 2);
				break;

			// Type 1 uses object type 22 and other types use 16, both in the share event and in
			// the click record; without share info the drawer stays closed but the click is still
			// recorded.
			case R.id.iv_navigation_share:// 点击分享
				if(specReviewEntity!=null){
					ShareInfoEntity mShareInfoEntity = specReviewEntity.getmShareInfoEntity();
					if (mShareInfoEntity != null) {
						//数据统计
						ShareEventEntity shareEventEntity = null;
						if(1 == specReviewEntity.getType()){//exclusive
							shareEventEntity = getRecordShareClickPV(22, specId, seriesId+"", specId+"");
						}else{//dealer
							shareEventEntity = getRecordShareClickPV(16, specId, seriesId+"", specId+"");
						}
						//界面弹出
						mShareDrawer.setImageUrlLogo("http://img.example/app/logo180.png");
						mShareDrawer.setShareInfo("示例应用分享:" + mShareInfoEntity.title,
								mShareInfoEntity.logo, mShareInfoEntity.url, 14, shareEventEntity);
						mShareDrawer.openDrawer();
					}
					if(1 == specReviewEntity.getType()){//exclusive
						PVSpecDealerUtils.recordShareClickPV(22, String.valueOf(specId), seriesId, specId);
					}else{//dealer
						PVSpecDealerUtils.recordShareClickPV(16, String.valueOf(specId), seriesId, specId);
					}
				}
				break;

			// Passes the fragment so the picked city comes back through onActivityResult.
			case R.id.iv_navigation_city:// 点击切换城市
				LocationProvinceActivity.invoke(getActivity(), SpecDealerFragment.this, false, true, false);
				break;

			// "0" marks the top button and "1" the bottom layout; the flag picks the URL and the
			// statistics in the inquiry paths.
			case R.id.tv_right_function:// 顶部询价或者车商城，爱车管家
				askPriceTopBottom("0");
				break;
			case R.id.ask_price_layout:// 底部询价
				askPriceTopBottom("1");
				break;
			// Scans the stored compare list for this spec id; a new spec is stored only while
			// fewer than 20 are present, then the button is greyed and the parabola animation
			// runs, whose callback refreshes the badge.
			case R.id.iv_left_function:// 加入对比
				List<SpecEntity> compareCarsList = ContrastCarDataSourceUtil.getContrastCars();
				boolean hasObject = false;
				for (int i = 0; i < compareCarsList.size(); i++) {
					if (compareCarsList.get(i).getId() == specId) {
						hasObject = true;
					}
				}
				if (!hasObject) {
					if(compareCarsList.size()>=20){
						AHCustomDialog.showOKDialog(getContext(), "", "抱歉，最多支持添加20款车型", "知道了", null);
					}else{
						SpecEntity specEntity = new SpecEntity();
						specEntity.setId(specId);
						specEntity.setName(specName);
						specEntity.setSeriesName(seriesName);
						compareCarsList.add(specEntity);
						ContrastCarDataSourceUtil.insertContrastCar(specEntity);
						AHCustomToast.makeTextShow(getContext(), 1,"车型添加成功");
						vCarSpecVS.setEnabled(false);
						vCarSpecVS.setImageResource(R.drawable.icon_vs_grey);
						mAddVSAnimationUtil.startParabolaAnimator(v);
					}
				} else {
					AHCustomToast.makeText(getContext(), "该车型已添加过", Toast.LENGTH_SHORT).show();
				}
				UMengHelper.addUMengCount("v400_car_spec","找车-车型页-加入对比");
				break;

			// Type 1 opens the loan calculator and type 2 the full-payment calculator; both need a
			// parsable price.
			case R.id.tv_bycar_loan_part: // 点击首付按钮(月供≈)
				invokeCalculate(1);
				break;

			case R.id.tv_bycar_all_part: // 点击全款按钮
				invokeCalculate(2);
				break;
			case R.id.tv_bycar_ownerprice_part: // 点击个人计算价格
				mCarFunctionViewHolder.invokeOwnerPrice();
				break;

			// The icon and the whole info block both open pictures, and only when the spec has at
			// least two.
			case R.id.iv_spec_icon: // 实拍图片
			case R.id.layout_spec_info:
				jumpPictureFragment(v);
				break;
			}
		}

	};
	/**
	 * Lets the function grid read ids and names when it needs them, so values updated after spec
	 * info arrives are the ones it sees.
	 */
	private IOnGetParamsListener mIOnGetParamsListener = new IOnGetParamsListener() {

		@Override
		public int getBrandId() {
			// Returns 0 until spec info has loaded.
			return specReviewEntity == null ? 0 : specReviewEntity.getBrandid();
		}
		@Override
		public int getSeriesId() {
			return seriesId;
		}
		@Override
		public int getSpecId() {
			return specId;
		}

		@Override
		public String getSeriesName() {
			return seriesName;
		}

		@Override
		public String getSpecName() {
			return specName;
		}

		@Override
		public SeriesEntity getSeriesEntity() {
			// Returns null when the host intent has no such extra.
			return (SeriesEntity) getActivity().getIntent().getSerializableExtra(
					"seriesentity");
		}

		@Override
		public boolean getShowSpecConfig() {
			return isShowSpecConfig;
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Series id may be 0 here; the spec-info response later supplies the real value.
		super.onCreate(savedInstanceState);
		seriesId = getActivity().getIntent().getIntExtra("seriesid", 0);
		specId = getActivity().getIntent().getIntExtra("specid", 0);
		seriesName = getActivity().getIntent().getStringExtra("seriesname");
		specName = getActivity().getIntent().getStringExtra("specname");
		isShowSpecConfig = getActivity().getIntent().getBooleanExtra("M_SPEC_CONFIG_ISSHOW_KEY",
				true);
		m_from = getActivity().getIntent().getIntExtra("SALE_RANK_FROM",
				-1);

		userId = UmsAnalytics.getUserId();
		cityId = DataCache.getMycityid();
		cityName = DataCache.getMycityname();
		// 110000 is the fallback passed to StringHelper.getInt for the cached province id.
		proId = StringHelper.getInt(DataCache.getMyprovinceId(), 110000);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initView must run before loadDatas, because the response callbacks write into the views
		// it binds.
		vRootView = inflater.inflate(R.layout.spec_dealer_plus, null);
		initView();
		loadDatas();
		// Inherited flag, set once loading has started; locationOk restarts as false for each new
		// view.
		isShowErrorLayout = true;
		locationOk = false;
		return vRootView;
	}
	/**
	 * Builds the right-side nav view (favorite, share, compare, city) and installs it with a back
	 * button that finishes the host activity.
	 */
	private void initTitleBar() {
		mAHCommonNavigationBar = (AHCommonNavigationBar)vRootView.findViewById(R.id.car_sliding_tabbar);
        View rightView = LayoutInflater.from(getContext()).inflate(R.layout.layout_spec_navigation_rightview,null);
		vNavigationCollection =(ImageView)rightView.findViewById(R.id.iv_navigation_collection);
		vNavigationShare = (ImageView)rightView.findViewById(R.id.iv_navigation_share);
		vNavigationVS = (ImageView)rightView.findViewById(R.id.iv_navigation_vs);
		vNavigationMap = (TextView)rightView.findViewById(R.id.iv_navigation_city);
		vLayoutVs = (RelativeLayout)rightView.findViewById(R.id.layout_navigation_vs);
		vNavigationShare.setImageResource(R.drawable.btn_share_selector);
		vNavigationVS.setImageResource(R.drawable.btn_nav_vs_selector);
		// The animation helper calls back to refresh the compare badge when it asks for a badge
		// update.
		mAddVSAnimationUtil = new AddVSAnimationUtil(getContext(), vLayoutVs, new AddVSAnimationUtil.IOnUpdateBadgeListener() {
			
			@Override
			public void updateBadgeView() {
				displayVsBadgeView();
			}
		});
        vNavigationCollection.setOnClickListener(mOnClickListener);
        vNavigationShare.setOnClickListener(mOnClickListener);
        vNavigationVS.setOnClickListener(mOnClickListener);
        vNavigationMap.setOnClickListener(mOnClickListener);
        mAHCommonNavigationBar.setRightNavigationView(rightView);
        mAHCommonNavigationBar.setLeftIcon(getContext().getResources().getDrawable(R.drawable.bar_btn_icon_returntext_selector));
        mAHCommonNavigationBar.setLeftOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });  
        mAHCommonNavigationBar.show();
        // Falls back to a fixed city label when no city name is cached.
        vNavigationMap.setText(TextUtils.isEmpty(cityName) ? "北京" : cityName);
	}
	
	private void askPriceTopBottom(String clickFrom) {
		// Ignored until the header data has loaded; type 1 goes to the car-mall URL, other types
		// branch on the inquiry mode.
		if (isCanClick&&specReviewEntity!=null) {
			if(1 == specReviewEntity.getType()){//exclusive
				handlerCarMallInquiryPrice(clickFrom);
			}else{
				handlerInquiryPrice(clickFrom);
			}
		}
	}
	private void handlerCarMallInquiryPrice(String clickFrom) {
		String topbtnurl;
		// "0" reads the top URL, any other value the bottom URL; an empty URL opens nothing and
		// records nothing.
		if ("0".equals(clickFrom)) {
			topbtnurl = specReviewEntity.getTopbtnurl();
		} else {
			topbtnurl = specReviewEntity.getBottombtnurl();
		}
		if (!StringUtil.isNull(topbtnurl)) {
			PVSpecDealerUtils.recordCarmallBuynowButtonClickPV(seriesId,specId);
			// Appends a pvareaid fragment to the chosen URL before opening it.
			topbtnurl = topbtnurl + "#pvareaid=2018135";
			SchemaInvokeUtil.invokeInsideBrowser(getActivity(), topbtnurl, true);
		}
	}
	private void handlerInquiryPrice(String clickFrom) {
		// Mode 1 opens the native inquiry screen, 2 the keeper web page, 3 a web page chosen by
		// click origin; 0 and other values do nothing, and initBottomFloatData disables both
		// buttons for 0.
		switch (specReviewEntity.getCanaskprice()) {
		case 1:// 车jing team
			invokeNativePrice(clickFrom);
			break;

		case 2:// 爱车管家
			invokeAHKeeperPrice(clickFrom);
			break;

		case 3:// 两个都有，top去安汽车js,bottom去车jing
			invokePriceForTopBtm(clickFrom);
			break;

		default:
			break;
		}
	}
	/**
	 * 询价分发
	 * @param clickFrom
	 */
	private void invokePriceForTopBtm(String clickFrom) {
		// Both branches open a web page; they differ only in the URL used and the enfrom value and
		// statistics attached.
		if ("0".equals(clickFrom)) {
			invokePriceForTop();
		} else {
			invokePriceForBtm();
		}
	}

	/**
	 * 顶部区域询价
	 */
	private void invokePriceForTop() {
		// Adds the eid and enfrom query parameters to the top URL before opening it.
		String inquiryUrl_ = StringUtil.getAddParamUrl(specReviewEntity.getTopbtnurl(),"eid", "3|1412001|108|216|203444|301097");
		inquiryUrl_ = StringUtil.getAddParamUrl(inquiryUrl_, "enfrom", "1nza10000038");
		SchemaInvokeUtil.invokeInsideBrowser(getActivity(), inquiryUrl_, false);
		PVSeriesOverViewUtils.recordSpecAskPriceEnquiryH5TopMarkClickPV(specReviewEntity.getCopa(), seriesId + "");
	}

	/**
	 * 底部区域询价
	 */
	private void invokePriceForBtm() {
		// Same as the top path but with the bottom URL, a different enfrom value and a
		// bottom-click record.
		String inquiryUrl_ = StringUtil.getAddParamUrl(specReviewEntity.getBottombtnurl(),"eid", "3|1412001|108|216|203444|301097");
		inquiryUrl_ = StringUtil.getAddParamUrl(inquiryUrl_, "enfrom", "1nza10000023");
		SchemaInvokeUtil.invokeInsideBrowser(getActivity(), inquiryUrl_, false);
		PVSeriesOverViewUtils.recordSpecAskPriceEnquiryH5BottomClickPV(specReviewEntity.getCopa(), seriesId + "");
	}
	/**
	 * 爱车管家询价
	 * @param clickFrom
	 */
	private void invokeAHKeeperPrice(String clickFrom) {
		// The keeper URL is opened exactly as the response gives it, with no extra parameters.
		String url_ = "0".equals(clickFrom)?specReviewEntity.getTopbtnurl():specReviewEntity.getBottombtnurl();
		SchemaInvokeUtil.invokeInsideBrowser(getActivity(), url_, false);
		PVSeriesOverViewUtils.recordSpecAutohomeKeeperClickPV(String.valueOf(seriesId),String.valueOf(specId));
	}
	/**
	 * Recolors the root, the floating nav bar and the load-more label.
	 */
	public void changedSkin() {
		vRootView.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor31"));
		vLayoutNavPart.setBackgroundColor(getResources().getColor(R.color.btn_white_transparent));
		vLoadMoreBtn.setTextColor(getResources().getColor(R.color.color02));
	}

	@Override
	public void onSkinChangedFragment() {

	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
	}

	@Override
	public void onStart() {
		LogUtil.d(TAG, "onStart");
		// Inherited flag, set before super.onStart and cleared again in onResume before
		// super.onResume.
		isAutoRefreshPv = true;
		super.onStart();
	}
	
	@Override
	public void onResume() {
		isAutoRefreshPv = false;
		setMenuVisibility(true);
		LogUtil.d(TAG, "onResume");
		// Tells the tracker the page is visible and requests a list re-layout.
		if (mStatsPVImpl != null) {
			mStatsPVImpl.notifyUIVisible();
			mSpecDealerListView.requestLayout();
		}
		super.onResume();
		// The compare store may have changed elsewhere, so the badge and compare button are
		// re-read on every resume.
		displayVsBadgeView();
		hasCompareList();
		// When the cityId is 0, a province-level pick from onActivityResult is kept instead of
		// being replaced by the cached city.
		if (cityId != 0) {
			cityId = DataCache.getMycityid();
			cityName = DataCache.getMycityname();
		}
		if(vNavigationMap!=null)
		{
			vNavigationMap.setText(TextUtils.isEmpty(cityName) ? "北京" : cityName);	
		}
		// Keeps the footer map's lifecycle in step with the fragment; it is paused in onStop.
		if(mCarMapViewHodler!=null)
		{
			mCarMapViewHodler.onResume();
		}
	}
	@Override
	public void onStop() {
		LogUtil.d(TAG, "onStop");
		super.onStop();
		if(mCarMapViewHodler!=null)
		{
			mCarMapViewHodler.onPause();
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases listeners, adverts, handler messages, location, lists, adapters and servants;
		// the list view is dereferenced directly here, so onCreateView must have run.
		mSpecDealerListView.setOnScrollListener(null);
		if (mStatsPVImpl != null) {
			mStatsPVImpl = null;
		}
		if(seriesSpecAdvertModel!=null){
			seriesSpecAdvertModel.onDestroy();
			seriesSpecAdvertModel = null;
		}
		if(vActivityAdView != null){
			vActivityAdView.removePVDataWithDelay();
		}
		if(vPromoteADLayout != null){
			vPromoteADLayout.removePVDataWithDelay();
		}
		if(vRecommendCarAdView != null){
			vRecommendCarAdView.removePVDataWithDelay();
		}
		if(mHandler != null){
			// Drops any queued tip or adapter messages before the handler is discarded.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		if(mCarMapViewHodler != null){
			mCarMapViewHodler.onDestroy();
		}
		if(mLocationHandler != null){
			mLocationHandler.onDestroy();
			mLocationHandler = null;
		}
		if(dealerList != null){
			dealerList.clear();
			dealerList = null;
		}
		if(mLists != null){
			mLists.clear();
			mLists = null;
		}
		if(mMenuList != null){
			mMenuList.clear();
			mMenuList = null;
		}
		if(mOrderList != null){
			mOrderList.clear();
			mOrderList = null;
		}
		if(mFilterList != null){
			mFilterList.clear();
			mFilterList = null;
		}
		if(mCarmallList != null){
			mCarmallList.clear();
			mCarmallList = null;
		}
		if(specReviewEntity != null){
			specReviewEntity = null;
		}
		mSpecDealerListView.setAdapter(null);
		if(mSpecDealerAdapter != null){
			mSpecDealerAdapter = null;
		}
		if(mSpecCarmallAdapter != null){
			mSpecCarmallAdapter = null;
		}
		// Detaches this fragment's listener from both servants before dropping them.
		if(mSpecInfoServant != null){
			mSpecInfoServant.setNetResponseListener(null);
			mSpecInfoServant = null;
		}
		if(mSpecDealerServant != null){
			mSpecDealerServant.setNetResponseListener(null);
			mSpecDealerServant = null;
		}
		// Releases the area servant created by the last loadProvinceList call.
		RequestUtil.releaseRequest(mAreaServant);
	}
	@Override
	protected AHErrorLayout getErrorLayout() {
		return mErrorLayout;
	}

	public void initView() {
		// initNavBarContent must precede initHeadView, since the drop-down selector built there
		// anchors to vLayoutNavPart; the badge needs vLayoutVs from initTitleBar.
		initTitleBar();
		initNavBarContent();
		initHeadView();
		initBottomFloatView();

		// 初始化气泡
		mBadgeView = new AHBadgeTextView(getActivity(), vLayoutVs);
		// Badge is 15dp square, positioned on the compare container and hidden until
		// displayVsBadgeView finds a count.
		mBadgeView.setWidth(ScreenUtils.dpToPxInt(getActivity(), 15));
		mBadgeView.setHeight(ScreenUtils.dpToPxInt(getActivity(), 15));
		mBadgeView.setBadgeBackgroundColor(getResources().getColor(R.color.color12));
		mBadgeView.setBadgePosition(2);
		mBadgeView.setBadgeMargin(5, 22);
		mBadgeView.hide();

		// 分享
		mShareDrawer = (AHShareDrawer) vRootView.findViewById(R.id.car_spec_share_AHOptionUpdrawer);
		// Both the failure and no-data states of the error layout retry the full load.
		mErrorLayout = (AHErrorLayout) vRootView.findViewById(R.id.spec_dealer_errorlayout);
		mErrorLayout.setNoDataContent("当前城市暂无经销商");
		mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {

			public void onFailStatusAction(View view) {
				loadDatas();
			}

			public void onNoDataStatusAction(View view) {
				loadDatas();
			}
		});
		// 定位
		mLocationHandler = new LocationHandler(new LocationHandler.ILocationListener() {

			// Confirming a city from the location prompt updates the city and province and reloads
			// spec info as an automatic load.
			@Override
			public void onClickOK(int cityId_, String cityName) {
				cityId = cityId_;
				SpecDealerFragment.this.cityName = TextUtils.isEmpty(cityName) ? "北京" : cityName;
				proId = LocationHelperWrapper.getChoseProvinceId();
				vNavigationMap.setText(SpecDealerFragment.this.cityName);
				loadSpecInfo(true);
			}

			// Recomputes each dealer's distance label from the fix; a distance of 2345 is at least
			// 1000, so it is divided by 1000 and shown with no decimals as 2 km, while shorter
			// distances keep one decimal.
			@Override
			public void onLocationSuccess(com.calbedor.location.model.AHLocation ahLocation) {
				android.location.Location location = ahLocation.getBdLocation();
				lon = Double.toString(location.getLongitude());
				lat = Double.toString(location.getLatitude());
				locationOk = true;
				// Skips the relabelling once the fragment is detached; lat and lon are still
				// stored.
				if (isAdded()) {
					for (SaleDealerEntity sd : dealerList) {
						double dis = AHMapLocationFactory.GetLatDistance(
								Double.parseDouble(sd.getLat()), Double.parseDouble(sd.getLon()),
								location.getLatitude(), location.getLongitude());
						if (dis >= 1000) {
							DecimalFormat df = new DecimalFormat("#");
							sd.setDistance("距离" + df.format(dis / 1000) + "km");
						} else {
							DecimalFormat df = new DecimalFormat("#.#");
							sd.setDistance("距离" + df.format(dis / 1000) + "km");
						}
						// Dealers whose coordinates are both zero get the no-location text,
						// replacing the distance just set.
						if (0 == Double.parseDouble(sd.getLat())
								&& 0 == Double.parseDouble(sd.getLon())) {
							sd.setDistance("无法获取位置信息");
						}
					}

					if (mSpecDealerAdapter != null) {
						mSpecDealerAdapter.notifyDataSetChanged();
					}
				}
			}

			// Location errors are ignored; dealer labels keep their previous text.
			@Override
			public void onLocationError(com.calbedor.location.model.AHLocation location) {
			}

			@Override
			public void onLocationError(int errorCode, String errorMessage) {
			}
		}, false);

		// Loading more is manual (no auto-load, no pull refresh); the footer built later holds the
		// load-more control.
		mSpecDealerListView = (AHRefreshableListView) vRootView.findViewById(R.id.spec_dealer_list);
		mSpecDealerListView.setHeaderDividersEnabled(false);
		mSpecDealerListView.setFooterDividersEnabled(false);
		mSpecDealerListView.showFooter(false);
		mSpecDealerListView.setLoadMoreEnabled(true);
		mSpecDealerListView.setAutoLoadMore(false);
		mSpecDealerListView.setPullRefreshEnabled(false);

		// The header is added before any adapter is set, which older platform versions require for
		// list headers.
		mSpecDealerListView.addHeaderView(vHeadView);
		mSpecDealerListView.setOnItemClickListener(this);
		// Returns at once here, because spec info has not loaded yet.
		hasCompareList();
		// 是否收藏
		if (DataSourceUtil.isFavoriteExist(2, specId))
		{
			// Favorite icon starts from the stored favorite state.
			vNavigationCollection.setImageResource(R.drawable.icon_collection_checked);
		}
		else
		{
			vNavigationCollection.setImageResource(R.drawable.icon_collection);
		}
		cityId = DataCache.getMycityid();
		// The scroll listener drives both the floating nav bar and the exposure statistics.
		mSpecDealerListView.setOnScrollListener(new ListViewScroller());
		// These footer parts are only created here; initFootView attaches them once the first data
		// arrives.
		initFootViewLoadMore();
		initFootViewMap();
		initFootViewAD();
		UMengHelper.addUMengCount("v400_car_spec","找车-车型页-车型综述");
	}

	/**
	 * Created once; onRefreshSpecInfoUI sets brandId before calling this, and later responses
	 * update it through setBrandId.
	 */
	private void initDealerAdapter() {
		if (mSpecDealerAdapter == null) {
			mSpecDealerAdapter = new SeriesDealerAdapter(getActivity(), SpecDealerFragment.this,seriesName+" "+specName,""+specId,""+seriesId,""+brandId);
			mSpecDealerAdapter.setList(dealerList);
			mSpecDealerListView.setAdapter(mSpecDealerAdapter);
		}
	}

	/**
	 * Each scroll event re-evaluates the floating bar and reports exposure of the team-buying and
	 * party cards when present, plus list rows once mListCopa is set.
	 */
	public class ListViewScroller implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
			controlTopNavView();
			if (mStatsPVImpl != null) {
				if(specReviewEntity!=null&&specReviewEntity.getTeamBuyingInfo()!=null)
				{

					String copa = specReviewEntity.getTeamBuyingInfo().getCopa();
					mStatsPVImpl.onScrollCardA(IStatsPV.ViewEnum.CARD, vImportPanel, "1nza10000024",copa);
				}
				if(specReviewEntity!=null&&specReviewEntity.getmPartyGuest()!=null)
				{
					String copa = specReviewEntity.getmPartyGuest().getCopa();
					mStatsPVImpl.onScrollCardB(IStatsPV.ViewEnum.CARD,vLayoutPartyPart,"1nza10000020",copa);
				}
				if(!TextUtils.isEmpty(mListCopa))
				{
					mStatsPVImpl.onScrollList(IStatsPV.ViewEnum.LIST,"1nza10000022",mListCopa,firstVisibleItem,visibleItemCount,totalItemCount);					
				}
			}
		}
	}

	/**
	 * Shows the floating nav bar once the function grid has scrolled above the window top and
	 * hides it otherwise.
	 */
	private void controlTopNavView() {
		int[] locationFunction = new int[2];
		int y;
		int funcHeiht;
		boolean isShowBanner;

		mCarFunctionViewHolder.getFunctionView().getLocationInWindow(locationFunction);
		y = locationFunction[1];
		funcHeiht = mCarFunctionViewHolder.getFunctionView().getMeasuredHeight();
		// A window y of exactly 0 is mapped to minus the view height so it counts as scrolled
		// away; for example y of -30 shows the bar and y of 200 hides it.
		if (y == 0) {
			y = -funcHeiht;
		}
		isShowBanner = y < 0;

		if (isShowBanner) {
			// Animations start only when visibility actually changes, so repeated scroll events
			// don't restart them.
			if (vLayoutNavPart.getVisibility() == View.GONE) {
				vLayoutNavPart.startAnimation(mShowAction);
				vLayoutNavPart.setVisibility(View.VISIBLE);
				UMengHelper.addUMengCount("v400_car_series","找车-车型页-导航");
			}

		} else {
			if (vLayoutNavPart.getVisibility() == View.VISIBLE) {
				vLayoutNavPart.startAnimation(mHiddenAction);
				vLayoutNavPart.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Built once: child 0 is the load-more part, child 1 a spacer and child 2 the advert footer;
	 * controlFooterView later inserts the map at index 1.
	 */
	private void initFootView() {
		if(vLayoutFootViews == null){
			vLayoutFootViews = new LinearLayout(getContext());
			vLayoutFootViews.setOrientation(LinearLayout.VERTICAL);
			vLayoutFootViews.addView(vLoadMorePart);
			//split
			vLayoutFootViews.addView(new View(getActivity()));
			vLayoutFootViews.addView(vFootViewAD);
			mSpecDealerListView.addFooterView(vLayoutFootViews);
		}
	}

	private void controlFooterView(boolean hasDealer) {
		// Load-more is visible only when dealers exist.
		vLayoutFootViews.getChildAt(0).setVisibility(hasDealer?View.VISIBLE:View.GONE);
		if(hasDealer){
			// The map view is inserted at index 1 only if it is not already a child, so repeated
			// refreshes don't add it twice.
			if(vLayoutFootViews.indexOfChild(mCarMapViewHodler.getRootView()) == -1){
				vLayoutFootViews.addView(mCarMapViewHodler.getRootView(),1);
			}
		}else{
			// With the base three children plus the map the count is four; removeView takes the
			// map out when dealers disappear.
			if(vLayoutFootViews.getChildCount()>2){
				vLayoutFootViews.removeView(mCarMapViewHodler.getRootView());
			}
		}
	}
	/**
	 * The floating bar starts hidden; both fades last 500 ms.
	 */
	private void initNavBarContent() {
		vLayoutNavPart = (LinearLayout) vRootView.findViewById(R.id.layout_nav_part);
		vLayoutNavContent = (LinearLayout) vRootView.findViewById(R.id.layout_nav_content);
		vLayoutNavPart.setVisibility(View.GONE);
		mShowAction = new AlphaAnimation(0f, 1.0f);
		mShowAction.setDuration(500);
		mHiddenAction = new AlphaAnimation(1.0f, 0f);
		mHiddenAction.setDuration(500);
	}

	private void initBottomFloatView() {
		vLayoutBottomFloatPart = (LinearLayout) vRootView.findViewById(R.id.layout_bottom_float_part);
		vBottomInquiryLayout = (LinearLayout) vRootView.findViewById(R.id.ask_price_layout);
		vBottomInquiryTitle = (TextView) vRootView.findViewById(R.id.tv_bottom_inquiry_title);
		vBottomInquiryInfo = (TextView) vRootView.findViewById(R.id.tv_bottom_inquiry_info);
		vBottomInquiryLayout.setOnClickListener(mOnClickListener);
	}

	/**
	 * Holds the dealer map whose root view is placed in the footer when dealers exist.
	 */
	private void initFootViewMap() {
		mCarMapViewHodler = new CarMapViewHodler(getContext(), specId);
	}

	private void initFootViewLoadMore() {
		vLoadMorePart = LayoutInflater.from(getContext()).inflate(
				R.layout.layout_spec_foot_loadmore, null);
		vLoadMoreBtn = (TextView) vLoadMorePart.findViewById(R.id.tv_spec_dealer_loadmore);
		// Routed to the fragment's own onClick, which starts the load-more request.
		vLoadMoreBtn.setOnClickListener(this);
	}

	public void btnTipsChangeTo(Handler handler, int status) {
		// The state change is posted rather than applied directly, so when posted from the
		// handler's own thread it runs after the calling code returns; onResponse relies on this
		// to post a state before onRefreshDealerListUI has created the footer.
		Message msg = handler.obtainMessage();
		msg.what = BtnTips.BTN_TIPS_CODE;
		msg.arg1 = status;
		handler.sendMessage(msg);
	}

	public void handleBtnTipsChangeTo(int status) {
		// Applies one BtnTips state to the no-data text and the load-more footer child 0.
		switch (status) {
		case BtnTips.SHOW_NO_DATA:
			//如果没有经销商--显示没有经销商的blank
			vLayoutDealerNoData.setVisibility(View.VISIBLE);
			vLayoutDealerNoData.setText("当前城市暂无经销商");
			break;
		case BtnTips.SHOW_LOAD_MORE:
			//如果有经销商--显示地图和加载更多
			vLayoutDealerNoData.setVisibility(View.GONE);
			// With mDealerCount of 12 the label reads as a total of 12 dealers.
			vLoadMoreBtn.setText(String.format("共%s家经销商",mDealerCount));
			vLayoutFootViews.getChildAt(0).setVisibility(View.VISIBLE);// 显示加载更多
			break;
		case BtnTips.HADE_LOAD_MORE:
			//请在上面加载更多完成  隐藏没有经销商的blank 隐藏“加载更多“提示
			vLayoutDealerNoData.setVisibility(View.GONE);
			vLayoutFootViews.getChildAt(0).setVisibility(View.GONE);// 隐藏加载更多
			break;
		case BtnTips.SHOW_LOADING_MORE:
			vLayoutFootViews.getChildAt(0).setVisibility(View.VISIBLE);//用以下文字替换加载更多的文字
			vLoadMoreBtn.setText("正在加载数据");
			break;
		}
	}

	private void initHeadView() {
		vHeadView = LayoutInflater.from(getContext()).inflate(R.layout.layout_spec_headview, null);
		// The grid holder reads ids through mIOnGetParamsListener rather than fixed values.
		mCarFunctionViewHolder = new CarFunctionViewHolder(getContext(), vHeadView,false,
				mIOnGetParamsListener);
		vLayoutDealerNoData = (TextView) vHeadView.findViewById(R.id.layout_spec_dealer_nodata);

		vLayoutSpecInfo = (RelativeLayout) vHeadView.findViewById(R.id.layout_spec_info);
		vSpecName = (TextView) vHeadView.findViewById(R.id.tv_spec_name);
		vSpecLabelNoPic = (TextView) vHeadView.findViewById(R.id.tv_spec_no_label);
		vSpecLabelNum = (AHLabelView) vHeadView.findViewById(R.id.tv_spec_pic_label);
		vSpecLabelNum.setStyle(16);
		vSpecIcon = (AHImageView) vHeadView.findViewById(R.id.iv_spec_icon);

		vLayoutBycarLoanPart = (LinearLayout) vHeadView.findViewById(R.id.tv_bycar_loan_part);
		vLayoutBycarAllPart  = (LinearLayout) vHeadView.findViewById(R.id.tv_bycar_all_part);
		vLayoutBycarOwnerpricePart  = (LinearLayout) vHeadView.findViewById(R.id.tv_bycar_ownerprice_part);
		
		vBycarLoan = (TextView) vHeadView.findViewById(R.id.tv_bycar_loan);
		vBycarAllPrice = (TextView) vHeadView.findViewById(R.id.tv_bycar_all);
		vBycarOwnerPrice = (TextView) vHeadView.findViewById(R.id.tv_bycar_ownerprice);
		vMinPriceLabel = (TextView)vHeadView.findViewById(R.id.tv_min_price_label);
		vMinPrice = (TextView) vHeadView.findViewById(R.id.tv_min_price);
		vGuidePrice = (TextView) vHeadView.findViewById(R.id.tv_guide_price);
		vReferencePrice = (TextView) vHeadView.findViewById(R.id.tv_reference_price);
		layout_reference_price_part = (LinearLayout) vHeadView.findViewById(R.id.layout_reference_price_part);
		
		vCarSpecVS = (ImageView) vHeadView.findViewById(R.id.iv_left_function);
		vInquiryPrice = (TextView) vHeadView.findViewById(R.id.tv_right_function);
		vAdLayoutPaddingTop = vHeadView.findViewById(R.id.car_dealer_ad_layout_margin_top);
		vSeriesHeaderLine1 = vHeadView.findViewById(R.id.series_header_line1);
		vSeriesHeaderLine2 = vHeadView.findViewById(R.id.series_header_line2);
		vAdLabel = (TextView) vHeadView.findViewById(R.id.ad_label);
		vViewStub = (ViewStub) vHeadView.findViewById(R.id.stub_import_teambuying);
		//车商城
		vLayoutCallMallPart = (RelativeLayout)vHeadView.findViewById(R.id.layout_series_carmall);
		vCarMallLabel = (TextView)vHeadView.findViewById(R.id.tv_carmall_label);
		vCarMallTitle = (TextView)vHeadView.findViewById(R.id.tv_carmall_title);
		vLayoutCallMallPart.setOnClickListener(this);
		//车在聚
		vLayoutPartyPart = (RelativeLayout)vHeadView.findViewById(R.id.party_guest_layout);
		vPartyTitle = (TextView)vHeadView.findViewById(R.id.tv_party_title);
		vPartyLabelLeft = (TextView)vHeadView.findViewById(R.id.tv_party_label1);
		vPartyLabelCenter = (AHLabelView)vHeadView.findViewById(R.id.tv_party_label2);
		vPartyLabelRight = (AHLabelView)vHeadView.findViewById(R.id.tv_party_label3);
		vPartyLabelCenter.setStyle(9);
		vPartyLabelRight.setStyle(9);
		// The party panel's call and register buttons are looked up inside that panel and routed
		// to the fragment's onClick, unlike the header's compare and inquiry buttons.
		vPartyCall = (TextView)vLayoutPartyPart.findViewById(R.id.iv_left_function);
		vPartyRegister = (TextView)vLayoutPartyPart.findViewById(R.id.tv_right_function);
		vPartyRegister.setText("我要报名");
		vPartyCall.setOnClickListener(this);
		vPartyRegister.setOnClickListener(this);
		vLayoutPartyPart.setOnClickListener(this);
		// Both need vHeadView, and the drop-down also needs vLayoutNavPart already bound.
		initADView();
		initDropDownView();
		vSpecIcon.setOnClickListener(mOnClickListener);
		vLayoutSpecInfo.setOnClickListener(mOnClickListener);
		vLayoutBycarLoanPart.setOnClickListener(mOnClickListener);
		vLayoutBycarAllPart.setOnClickListener(mOnClickListener);
		vLayoutBycarOwnerpricePart.setOnClickListener(mOnClickListener);
		vCarSpecVS.setOnClickListener(mOnClickListener);
		vInquiryPrice.setOnClickListener(mOnClickListener);

	}

	private void initDropDownView() {
		vAHDropDownSelectorGroupView = (AHDropDownSelectorGroupView) vHeadView.findViewById(R.id.ah_window_composite_expand_view);
		// Drop-down lists open 44dp below the anchor, which is the floating nav bar.
		vAHDropDownSelectorGroupView.setYoffset(ScreenUtils.dpToPxInt(getContext(), 44));
		vAHDropDownSelectorGroupView.setAnchorView(vLayoutNavPart);
		vAHDropDownSelectorGroupView.setProxyOnItemStateChangedListener(new AHDropDownSelectorGroupView.OnItemStateChangedListener() {

			@Override
			public void onItemStateChanged(int position, ChooseEntity entity, View view) {
				// The offset is twice the nav bar height; with a 120px bar, the row at position 1
				// is placed 240px from the top when a menu state changes.
				int offsexY = vLayoutNavPart.getHeight()
						+ vLayoutNavPart.getHeight();
				LogUtil.d(TAG, "onItemStateChanged offsexY:" + offsexY);
				((ListView) mSpecDealerListView.getListView()).setSelectionFromTop(1, offsexY);
			}
		});
	}

	/**
	 * Sort ids 0, 1 and 2 match the cases in onHandleFilter.
	 */
	private void initOrderList() {
		mOrderList.clear();
		ChooseEntity item1 = new ChooseEntity(0, getResources().getString(R.string.default_sort));
		ChooseEntity item2 = new ChooseEntity(1, getResources().getString(R.string.price_lowest));
		ChooseEntity item3 = new ChooseEntity(2,getResources().getString(R.string.recently_for_me));
		mOrderList.add(item1);
		mOrderList.add(item2);
		mOrderList.add(item3);
	}

	private void initNavTabbar() {

		// Runs once per isRefreshTab; later dealer refreshes keep the existing menus.
		if (!isRefreshTab) {
			return;
		}

		isRefreshTab = false;
		initOrderList();
		mMenuList.clear();
		mMenuList.add(mOrderList);
		// The menu keeps the filter list object current at this call; later reassignments of
		// mFilterList appear only after the next rebuild.
		mMenuList.add(mFilterList);
		vAHDropDownSelectorGroupView.setDataList(mMenuList);
		vAHDropDownSelectorGroupView.notifyDataSetChanged();
		vAHDropDownSelectorGroupView.setOnItemClickListener(new AHDropDownSelectorGroupView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, int position, long id) {
				// Menu index 1 is the filter, whose sid becomes scopeStatus; menu index 0 is the
				// sort, handled by id.
				ChooseEntity item = mMenuList.get(index).get(position);
				if (item == null) {
					return;
				}

				// Without network only a snackbar is shown; nothing is requested or recorded.
				if (!NetUtil.CheckNetState()) {
					AHCustomSnackbar.createTextTip(getContext(), "当前网络不可用，请检查网络设置", vLayoutNavPart, 2000);
				} else {
					if (index == 1) {
						scopeStatus = item.getSid();
						loadSpecDealerList();
					} else {
							onHandleFilter(item.getId());
					}
					// 经销商列表点击排序、筛选
					recordDealerPV();
				}
			}
		});
		// Maps orderType back to a selector position: 0 to 0, 1 to 1, 5 to 2; any other value
		// leaves position 0.
		int position = 0;
		if (orderType == 0) {
			position = 0;
		} else if (orderType == 1) {
			position = 1;
		} else if (orderType == 5) {
			position = 2;
		}
	
		vAHDropDownSelectorGroupView.setSelection(0,position);
	}

	/**
	 * Records the choice, sets orderType (id 2 becomes type 5) and reloads the first dealer page;
	 * unknown ids do nothing.
	 */
	private void onHandleFilter(int id) {
		switch (id) {
		case 0:							  // 默认
			UMengHelper.addUMengCount("v400_car_spec","找车-车型页-报价-默认");
			orderType = 0;
			loadSpecDealerList();
			break;
		case 1:							 //最低价格
			UMengHelper.addUMengCount("v400_car_spec","找车-车型页-报价-价格最低");
			orderType = 1;
			loadSpecDealerList();
			break;
		case 2: 						   // 离我最近
			UMengHelper.addUMengCount("v400_car_spec","找车-车型页-报价-离我最近");
			orderType = 5;
			loadSpecDealerList();
			break;
		default:
			break;
		}
	}

	private void initSpecInfoData() {
		vSpecName.setText(specName);

		// Fewer than two pictures shows the no-picture text; the same threshold gates
		// jumpPictureFragment.
		if (specReviewEntity.getPicCount() < 2) {
			vSpecLabelNoPic.setVisibility(View.VISIBLE);
			vSpecLabelNoPic.setText("暂无实拍图");
			vSpecLabelNum.setVisibility(View.GONE);
		} else {
			vSpecLabelNoPic.setVisibility(View.GONE);
			vSpecLabelNum.setVisibility(View.VISIBLE);
			vSpecLabelNum.setText(specReviewEntity.getPicCount() + "张");
		}
		vSpecIcon.setImageUrl(specReviewEntity.getPicUrl());
		initByCarData();
		initReferenceePriceData();
		// mLists is replaced by the response's tab list, which then feeds both the grid and the
		// floating nav content.
		mLists.clear();
		if(specReviewEntity != null)
			mLists = specReviewEntity.getTabinfos();
		// The grid shows 5 items per page.
		mCarFunctionViewHolder.getScollGridView().setPageNum(5);
		mCarFunctionViewHolder.initFunctionView(mLists);
		mCarFunctionViewHolder.initFunctionNavView(vLayoutNavContent, mLists);
	}
	/**
	 * 参考成交价
	 */
	private void initReferenceePriceData() {
		// Reference price is shown unless empty or the placeholder "--".
		if(!TextUtils.isEmpty(specReviewEntity.getRefertradeprice())&&!"--".equals(specReviewEntity.getRefertradeprice())){
			vReferencePrice.setText(specReviewEntity.getRefertradeprice());
			layout_reference_price_part.setVisibility(View.VISIBLE);
		}else{
			layout_reference_price_part.setVisibility(View.GONE);
		}
	}

	/**
	 * Copies the loan, full and owner price texts from the response as they are.
	 */
	private void initByCarData() {
		vBycarLoan.setText(specReviewEntity.getLoanprice());
		vBycarAllPrice.setText(specReviewEntity.getAllprice());
		vBycarOwnerPrice.setText(specReviewEntity.getOwnerprice());
	}

	/**
	 * Replaces the dealer rows with a first page and records totals, or clears them and shows the
	 * no-data tip for non-type-1 specs.
	 */
	private void onRefreshDealerListUI(ListDataResult<SaleDealerEntity> listDataResult) {
		if (listDataResult != null) {
			if (listDataResult.resourceList != null && listDataResult.resourceList.size() > 0) {//有经销商数据
				// Only the first non-empty response sets the list copa; later ones keep it.
				if (TextUtils.isEmpty(mListCopa)) {
					mListCopa = listDataResult.resourceList.get(0).getCopa();
				}
				dealerList.clear();
				dealerList.addAll(listDataResult.resourceList);
				mSpecDealerAdapter.notifyDataSetChanged();

				totalNum = listDataResult.Total;
				// Ceiling division: a Total of 12 with PAGE_SIZE 5 gives 12 % 5 = 2, so totalPage
				// is 12 / 5 + 1 = 3.
				totalPage = (listDataResult.Total % PAGE_SIZE) == 0 ? (listDataResult.Total / PAGE_SIZE)
						: (listDataResult.Total / PAGE_SIZE + 1);
				page = 1;
				
			} else {

				dealerList.clear();
				mSpecDealerAdapter.notifyDataSetChanged();

				if (specReviewEntity != null && 1 != specReviewEntity.getType()) {
					//如果没有经销商
					btnTipsChangeTo(mHandler, BtnTips.SHOW_NO_DATA);
				}
			}
			// Footer and selector are updated for both outcomes, and location restarts so new rows
			// get distances.
			contralSwitchView();
			onRefreshDealerLocation();
			_handler.sendEmptyMessage(5);
		}
	}
	public void loadDatas() {
		// Without network, only the inherited handler message is sent and nothing is requested.
		if (!NetUtil.CheckNetState()) {
			_handler.sendEmptyMessage(1);
		} else {
			// Province data is read from cache, and spec info is loaded as a non-automatic load so
			// its page view is recorded.
			_handler.sendEmptyMessage(4);
			// 加载板块地址信息数据
			loadProvinceList();
			// 加载车型信息
			loadSpecInfo(false);
		}
	}
	private void loadSpecInfo(boolean autoloading) {
		mIsAutoLoading = autoloading;
		// The servant is created once and reused; each call resets its spec, city and province
		// parameters.
		if (mSpecInfoServant == null) {
			mSpecInfoServant = new SpecInfoServant();
		}
		mSpecInfoServant.setParams(specId + "", cityId+"", String.valueOf(proId));
		mSpecInfoServant.getSpecInfoData(mNetResponseListener);
	}

	/**
	 * 点击tab加载列表页
	 */
	private void loadSpecDealerList() {
		// Requests page 1 with PAGE_SIZE rows; onResponse treats the tag as a load-more flag, and
		// this call passes false as its last argument.
		if (mSpecDealerServant == null) {
			mSpecDealerServant = new SpecDealerServant();
		}
		mSpecDealerServant.setParams(specId, seriesId, cityId,proId,scopeStatus, orderType,
				lon, lat, 1, PAGE_SIZE, false);
		mSpecDealerServant.getSeriesDealerData(mNetResponseListener);
	}

	/**
	 * 加载更多
	 */
	private void loadMoreDealerList() {
		// Requests page 1 with totalNum rows and true as the last argument;
		// onLoadMoreListDataComplete then drops the first PAGE_SIZE rows already shown; this needs
		// the servant created by an earlier first-page load.
		btnTipsChangeTo(mHandler, BtnTips.SHOW_LOADING_MORE);
		mSpecDealerServant.setParams(specId, seriesId, cityId, proId, scopeStatus,
				orderType, lon, lat, 1, totalNum, true);
		mSpecDealerServant.getSeriesDealerData(mNetResponseListener);
	}

	/**
	 * 车型信息返回后刷新界面，并按车型类型加载车商城卡片或经销商列表
	 */
	private void onRefreshSpecInfoUI(boolean isAutoLoading) {
		// Series and brand ids from the response replace the intent values before the header and
		// adverts use them.
		seriesId = specReviewEntity.getSeriesid();
		brandId = specReviewEntity.getBrandid();
		initHeadViewData();
		// Adverts load only once a positive series id is known.
		if (seriesId > 0 && seriesSpecAdvertModel != null) {
			seriesSpecAdvertModel.loadSDKCarAdvert(String.valueOf(seriesId), specReviewEntity.getLevelid(),
					specReviewEntity.getSeriesName(), "2127,2128,2129,2728,3139");
		}
		if (!isAutoLoading) {
			recordPv();
		}
		// Type 1 shows car-mall cards, hides the selector and load-more and sends no dealer
		// request; other types set up the dealer adapter and request the first page.
		if (1 == specReviewEntity.getType()) {//exclusive
			vAHDropDownSelectorGroupView.setVisibility(View.GONE);
			contralSwitchView();
			initCarMallAdapter();
			btnTipsChangeTo(mHandler, BtnTips.HADE_LOAD_MORE);
			_handler.sendEmptyMessage(5);
		} else {//dealer
			initDealerAdapter();
			mSpecDealerAdapter.setBrandId("" + brandId);
			vAHDropDownSelectorGroupView.setVisibility(View.VISIBLE);
			loadSpecDealerList();
		}
		// Every spec-info response, including reloads after a city change, writes a
		// browsing-history entry.
		addHistory();
	}

	private NetResponseListener mNetResponseListener = new NetResponseListener() {

		@Override
		public void onStart(Object tag) {

		}

		@Override
		public void onResponse(int MojorKey, Object data, EDataFrom from, Object tag) {
			// Responses that arrive with null data or after the fragment has been detached are
			// ignored.
			if (isAdded() && data != null) {
				// 获取车型信息结果
				if (MojorKey == mSpecInfoServant.getMojorKey()) {
					// Responses are told apart by comparing their major key with each servant's
					// key.
					specReviewEntity = (SpecReviewEntity) data;
					onRefreshSpecInfoUI(mIsAutoLoading);
					// 获取经销商信息结果
				} else if (MojorKey == mSpecDealerServant.getMojorKey()) {
					ListDataResult<SaleDealerEntity> resultData = (ListDataResult<SaleDealerEntity>) data;
					boolean isLoadMore = (Boolean) tag;
					// A first page sets the dealer count and filter list and chooses the load-more
					// state before refreshing the list.
					if (!isLoadMore) {
						mDealerCount = resultData.getTotal();
						mFilterList = resultData.filterList;
						ArrayList<SaleDealerEntity> resourceList = resultData.getResourceList();
						// Load-more stays hidden when the list is null or the Total fits one page;
						// a Total of 5 hides it and 6 shows it.
						if (resourceList == null || resultData.Total <= PAGE_SIZE) {
							//隐藏“加载更多“提示
							btnTipsChangeTo(mHandler, BtnTips.HADE_LOAD_MORE);
						} else {
							//如果有经销商--显示地图和加载更多
							btnTipsChangeTo(mHandler, BtnTips.SHOW_LOAD_MORE);
						}
						onRefreshDealerListUI(resultData);
					} else {
						// A load-more response appends rows past the first page and hides the
						// load-more control.
						onLoadMoreListDataComplete(resultData.resourceList);
						//请在上面加载更多完成  隐藏没有经销商的blank 隐藏“加载更多“提示
						btnTipsChangeTo(mHandler, BtnTips.HADE_LOAD_MORE);
					}
				}
			}
		}

		@Override
		public void onFailed(int MojorKey, AHError error, Object tag) {
			// A spec-info failure sends the inherited handler message; a failed load-more restores
			// the load-more state so it can be tapped again, while a failed first page is only
			// logged.
			if (MojorKey == mSpecInfoServant.getMojorKey()) {// 获取车型信息
				_handler.sendEmptyMessage(1);
				LogUtil.e(TAG, "loadSpecInfo, error: " + error.errorMsg);
			} else if (MojorKey == mSpecDealerServant.getMojorKey()) {// 获取经销商信息结果
				boolean isLoadMore = (Boolean) tag;
				if (isLoadMore) {
					btnTipsChangeTo(mHandler, BtnTips.SHOW_LOAD_MORE);
				}
				LogUtil.e(TAG, "loadSpecDealer, error: " + error.errorMsg);
			}
		}
	};
	/**
	 * 获取车商城数据
	 */
	private void initCarMallData() {
		// The car-mall strip is shown only when its flag is set and the type is 0, with a
		// string-resource title when the response has none.
		if(specReviewEntity!=null){
			if(specReviewEntity.isCarMallShow()&&(specReviewEntity.getType() == 0)){
				vLayoutCallMallPart.setVisibility(View.VISIBLE);
				vCarMallTitle.setText(TextUtils.isEmpty(specReviewEntity.getCarmalltitle())?getActivity().getResources().getString(R.string.click_in_car_store):specReviewEntity.getCarmalltitle());
				vCarMallLabel.setText(specReviewEntity.getCarmalltext());
			}else{
				vLayoutCallMallPart.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * 获取车在聚数据
	 */
	private void initPartyGuestData() {
		// The party panel is shown only when the response carries party data; showing it also
		// bumps an analytics counter.
		if (specReviewEntity != null) {
			SpecReviewEntity.PartyGuest mPartyGuest = specReviewEntity.getmPartyGuest();
			if (mPartyGuest != null) {
				vLayoutPartyPart.setVisibility(View.VISIBLE);
				vPartyTitle.setText(mPartyGuest.getTitle());
				vPartyLabelLeft.setText(mPartyGuest.getShorttitle());
				vPartyLabelCenter.setText(mPartyGuest.getSign());
				vPartyLabelRight.setText(mPartyGuest.getTypesign());
				UMengHelper.addUMengCount("v400_car_spec","找车-车型页-综述-聚客汇");
			} else {
				vLayoutPartyPart.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Restarting location makes onLocationSuccess relabel the current rows with distances.
	 */
	private void onRefreshDealerLocation() {
		if (isAdded() && mLocationHandler != null) {
			mLocationHandler.initLocationClient();
		}
	}
	private void contralSwitchView(){
		// With dealers: selector, map, tab menus and the footer map are shown; without: the map is
		// removed and the selector hidden.
		initFootView();
		if(dealerList!=null&&dealerList.size()>0){
			vAHDropDownSelectorGroupView.setVisibility(View.VISIBLE);
			mCarMapViewHodler.setUpMap(dealerList);
			initNavTabbar();
			controlFooterView(true);
		}else{
			controlFooterView(false);
			vAHDropDownSelectorGroupView.setVisibility(View.GONE);
		}
	}
	/**
	 * The card adapter is created once and replaces the list's adapter; an empty card list leaves
	 * the list unchanged.
	 */
	private void initCarMallAdapter() {
		mCarmallList = specReviewEntity.getCarmallcardsList();
		if (mCarmallList.size() > 0) {
			if (mSpecCarmallAdapter == null) {
				mSpecCarmallAdapter = new SeriesCarmallCardsAdapter(getActivity());
				mSpecDealerListView.setAdapter(mSpecCarmallAdapter);
			}
			mSpecCarmallAdapter.setList(mCarmallList);
		}
	}
	private void loadProvinceList() {
		// Reads provinces from cache only and passes them to the location handler; a new servant
		// is created on every call.
		mAreaServant = new AreaServant(
				AHBaseServant.ReadCachePolicy.ReadCacheOnly,false);
		mAreaServant.getAreaData(new ResponseListener<List<ProvinceEntity>>() {

			@Override
			public void onReceiveData(List<ProvinceEntity> data, EDataFrom dataFrom, Object tag) {
				if (data != null&&isAdded()&& mLocationHandler != null) {
					mLocationHandler.setProvinceList(data);
				}
			}
		});
	}
	/**
	 * 设置底部浮动层数据
	 */
	private void initBottomFloatData() {
		// Type 1 uses a fixed title and a default subtitle when none is given; other types take
		// both from the response and hide the subtitle when it is empty.
		if(1 == specReviewEntity.getType()){//exclusive
			String title = getString(R.string.immediately_buy);
			String subtitle = specReviewEntity.getBottombtnsubtitle();
			if(StringUtil.isNull(subtitle)){
				subtitle = "车商城值得信赖的网上购车平台";
			}
			vInquiryPrice.setText(title);
			vBottomInquiryTitle.setText(title);
			vBottomInquiryInfo.setText(subtitle);
		}else{
			String title = specReviewEntity.getBottombtntitle();
			String subtitle = specReviewEntity.getBottombtnsubtitle();
			vBottomInquiryTitle.setText(title);
			vInquiryPrice.setText(title);
			if (!TextUtils.isEmpty(subtitle)) {
				vBottomInquiryInfo.setText(specReviewEntity.getBottombtnsubtitle());
				vBottomInquiryInfo.setVisibility(View.VISIBLE);
			} else {
				vBottomInquiryInfo.setVisibility(View.GONE);
			}
			// Mode 0 disables both inquiry controls; mode 2 records an exposure of the keeper
			// entry.
			if (specReviewEntity.getCanaskprice() == 0) {
				vInquiryPrice.setEnabled(false);
				vBottomInquiryLayout.setEnabled(false);
			}else if(2 == specReviewEntity.getCanaskprice()){//爱车管家曝光
				PVSeriesOverViewUtils.recordSpecAutohomeKeeperShowPV(String.valueOf(seriesId),String.valueOf(specId));
			}
		}
	}
	/**
	 * 加载更多完成后，将首页之后的经销商追加到列表
	 *
	 * @param list
	 */

	public void onLoadMoreListDataComplete(List<SaleDealerEntity> list) {
		// Lists shorter than PAGE_SIZE are ignored; otherwise rows from index PAGE_SIZE on are
		// appended, so with totalNum 12 and PAGE_SIZE 5 rows 5 to 11 are added.
		if (list != null && list.size() > 0) {
			if (list.size() >= PAGE_SIZE) {
				List<SaleDealerEntity> list1 = list.subList(PAGE_SIZE, list.size());
				dealerList.addAll(list1);
				mSpecDealerAdapter.notifyDataSetChanged();
				// 加载地图信息
				if (mCarMapViewHodler != null) {
					mCarMapViewHodler.setUpMap(dealerList);
				}
				if (mLocationHandler != null) {
					mLocationHandler.initLocationClient();
				}
				// Refreshes the map, restarts location for the new rows and re-records the page
				// view with the current parameters.
				endCurrentDataBeginPv(mPvParams);
				UMengHelper.addUMengCount("v400_car_spec","找车-车型页-报价-上拉加载更多");
			}
		}
	}

	/**
	 * 进入购车计算
	 * @param viewType 1贷款  2全款
	 */
	private void invokeCalculate(int viewType){
		// Price source order is reference price, then lowest dealer price, then minimum price,
		// each skipped when empty or "--"; a parse failure leaves 0 and nothing opens.
		if(specReviewEntity!=null){
			long specPrice = 0L;
			String refertradePrice = specReviewEntity.getRefertradeprice();
			String minDealerPrice = specReviewEntity.getMindealerprice();
			String minprice = specReviewEntity.getMinprice();
			try {
				if(!TextUtils.isEmpty(refertradePrice)&&!"--".equals(refertradePrice)){
					specPrice = getSpecPrice(refertradePrice);
				}else if(!TextUtils.isEmpty(minDealerPrice)&&!"--".equals(minDealerPrice)){
					specPrice = getSpecPrice(minDealerPrice);
				}else if(!TextUtils.isEmpty(minprice)&&!"--".equals(minprice)&&!"暂无报价".equals(minprice)){
					specPrice = getSpecPrice(minprice);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if(specPrice!=0L)
			{
				SchemaInvokeUtil.invokeCalculateDetail(getContext(),viewType+"", specReviewEntity.getSeriesName()+specName, specReviewEntity.getSpecid()+"",
						specReviewEntity.getSeriesid()+"", specPrice+"");
			}
		}
	}
	/**
	 * 将以“万”为单位的价格文本转换为元
	 * @return
	 */
	private long getSpecPrice(String price){
		// Strips the unit suffix and multiplies by 10000, truncating to whole yuan: "15.5万起" gives
		// 155000; text that is not a number after stripping throws NumberFormatException.
		return price.contains("万起")?(long) (Double.parseDouble(price.replaceAll("万起", "").trim()) * 10000.0):(long) (Double.parseDouble(price.replaceAll("万", "").trim()) * 10000.0);
	}
	/**
	 * 询价
	 */
	private void invokeNativePrice(String clickFrom) {
		// Opens the native inquiry screen for the whole spec with an empty dealer id; the top and
		// bottom origins differ in enfrom and in the click record.
		Intent intent = new Intent(getActivity(),SaleSubActivity.class);
		intent.putExtra("pageTo", 3);
		intent.putExtra("EID","3|1412001|108|216|200070|300000");// 询价
		intent.putExtra("inquiry_from", SaleInquiryHelper.FROM_SPEC_OVERVIEW_ALL);
		intent.putExtra("inquiry_type", 2);
		intent.putExtra("series_id", seriesId+"");
		intent.putExtra("series_name",seriesName);
		intent.putExtra("spec_id", specId+"");
		intent.putExtra("spec_name",specName);
		intent.putExtra("dealer_id", "");//经销商ID为空
		intent.putExtra("click_from", clickFrom);
		if("0".equals(clickFrom)){//车型总览顶部-全部询价
			intent.putExtra("enfrom","1nza10000032");
			PVSeriesOverViewUtils.recordSpecAskPriceAllTopClickPV(specReviewEntity.getCopa(), seriesId + "");
		}else{//车型总览底部-全部询价
			intent.putExtra("enfrom","1nza10000021");
			PVSeriesOverViewUtils.recordSpecAskPriceAllBottomClickPV(specReviewEntity.getCopa(), seriesId + "", specId + "");
		}
		getActivity().startActivity(intent);
	}

	/**
	 * Type 1 rows are car-mall cards opened by URL with a pvareaid fragment; other types are
	 * dealers opened by their dealer link; null items are skipped.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(specReviewEntity!=null){
			if(1 == specReviewEntity.getType()){//exclusive
				SpecCarmallcardsEntity carmallEntity = (SpecCarmallcardsEntity) parent.getAdapter().getItem(position);
				if(carmallEntity!=null&&!StringUtil.isNull(carmallEntity.getCarmallUrl())){
					String carMallUrl = carmallEntity.getCarmallUrl();
					carMallUrl = carMallUrl+"#pvareaid=2018134";
					SchemaInvokeUtil.invokeInsideBrowser(getActivity(), carMallUrl, true);
					PVSpecDealerUtils.recordCarmallGoodsClickPV(userId,carMallUrl,carmallEntity.getCardtype(), cityId, lat, lon);
				}
			}else{//dealer
				UMengHelper.addUMengCount("v400_car_spec","找车-车型页-报价-经销商点击");
				SaleDealerEntity de = (SaleDealerEntity) parent.getAdapter().getItem(position);
				if (de != null) {
					CommBrowserActivity.invoke(getActivity(), de.getDealerlink());
					PVSpecDealerUtils.recordDealerPageClickPV(de.getDealerId(),
							7);
				}
			}
		}
	}
	@Override
	public void onClick(View v) {
		// Any NullPointerException in these handlers is caught and printed, so the tap is dropped.
		try {
			switch (v.getId()) {
			case R.id.navigation_right2_TextView:// 点击切换城市
				// Locating starts only after the header has loaded, and the switched flag is
				// stored first.
				if (isCanClick) {
					UMengHelper.addUMengCount("v400_car_spec","找车-车型页-城市");
					UMengHelper.addUMengCount("v400_car_spec","找车-车型页-报价-地区选择");
					SpHelper.setIsSwitchedFlag(true);
					if (mLocationHandler != null) {
						mLocationHandler.startLocating();
					}
				}
				break;
			case R.id.navigation_right_TextView:// 点击车型对比
				SchemaInvokeUtil.invokeContrastCar(getActivity());
				UMengHelper.addUMengCount("v400_car_spec","找车-车型页-头部对比");
				UMengHelper.addUMengCount("v400_other_contrastLib","车型对比来源-车型综述");
				break;
			// Requests all dealers and records the load-more click.
			case R.id.tv_spec_dealer_loadmore:
				loadMoreDealerList();
				PVSpecDealerUtils.recordLoadMoreDealerClickPv(userId,seriesId);
				break;
			case R.id.layout_series_carmall:
				if(specReviewEntity!=null){
					specsCarmallClick();
				}
				break;
				//聚客汇布局
			case R.id.party_guest_layout:
				if(specReviewEntity!=null&&specReviewEntity.getmPartyGuest()!=null){
					String url = specReviewEntity.getmPartyGuest().getUrl();
					// Adds the enfrom parameter to the party URL before opening it.
					url = StringUtil.getAddParamUrl(url,"enfrom", "1nza10000020");//聚客汇
					SchemaInvokeUtil.invokeInsideBrowser(getActivity(), url, true);
					PVSpecDealerUtils.recordSpecJukeClickPV(specReviewEntity.getmPartyGuest().getCopa(),specReviewEntity.getSpecid(),"1");
				}
				break;
				//拨打聚客汇电话
			case R.id.iv_left_function:
				// Shows a confirm dialog with the party phone number; only the right button places
				// the call.
				if (specReviewEntity != null && specReviewEntity.getmPartyGuest() != null) {
					PVSpecDealerUtils.recordSpecJukeClickPV(specReviewEntity.getmPartyGuest().getCopa(),specReviewEntity.getSpecid(),"2");
					ViewUtils.showDialogPrompt(getActivity(), "",specReviewEntity.getmPartyGuest().getTelnumber(), "取消", "呼叫", new ViewUtils.PromptListener() {

						@Override
						public void onClick(ViewUtils.CLICK_LISTENER whick) {
							switch (whick) {
							case RITHT:
								Intent mtIntent = new Intent(Intent.ACTION_CALL);
								String  mTel = "tel:"+specReviewEntity.getmPartyGuest().getTelnumber();
								mtIntent.setData(Uri.parse(mTel));
								getActivity().startActivity(mtIntent);
								UMengHelper.addUMengCount("v400_car_spec","找车-车型页-综述-聚客汇-电话二次确认");
								break;
							}
						}});
					UMengHelper.addUMengCount("v400_car_spec","找车-车型页-综述-聚客汇-电话");
				}
				break;
				//按钮 报名
			case R.id.tv_right_function:
				if (specReviewEntity != null&&specReviewEntity.getmPartyGuest()!=null) {
					PVSpecDealerUtils.recordSpecJukeClickPV(specReviewEntity.getmPartyGuest().getCopa(),specReviewEntity.getSpecid(), "3");
					SchemaInvokeUtil.invokeInsideBrowser(getActivity(), specReviewEntity.getmPartyGuest().getSignurl(), true);
					UMengHelper.addUMengCount("v400_car_spec","找车-车型页-综述-聚客汇-报名");
				}
				break;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	private void specsCarmallClick() {
		String carMallUrl = specReviewEntity.getCarMallUrl();
		// Any six-digit pvareaid value is replaced, so "pvareaid=123456" becomes
		// "pvareaid=103570".
		if (carMallUrl.contains("pvareaid")) {
			carMallUrl = carMallUrl.replaceAll("(pvareaid=)\\d{6}", "pvareaid=103570");
		}
		try {
			// City, province and city-name parameters are appended; if that fails the error is
			// logged and the URL is opened without them.
			Map<String, String> paramMap = new HashMap<>();
			paramMap.put("tcityid", cityId +"");
			paramMap.put("tprovinceid", DataCache.getMyprovinceId());
			paramMap.put("tcityname", cityName);
			carMallUrl = StringHelper.appendUrlParams(carMallUrl, paramMap);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("hql", "拼接参数发生错误：" + e.toString());
		}
		SchemaInvokeUtil.invokeInsideBrowser(getActivity(),carMallUrl,true);
		UMengHelper.addUMengCount("v425_carShop","车商城-来源-车型报价");
		PVSpecDealerUtils.recordSeriesCarMallClickPV(specReviewEntity
				.getSeriesid(), specReviewEntity.getSpecid());
	}
	/**
	 * 跳转至图片界面
	 * 
	 * @param v
	 */

	private void jumpPictureFragment(View v) {
		// The view argument is not read; pictures open only with at least two.
		if (specReviewEntity != null && specReviewEntity.getPicCount() >= 2) {
			UMengHelper.addUMengCount("v400_car_spec","找车-车型页-图片");
			mCarFunctionViewHolder.invokeSpecPicture();
		}
	}
	/**
	 * 重置相关UI信息
	 */
	public void initHeadViewData() {

		// Team-buying, car-mall and party visibility must be set before initDealerHeadLine and
		// initAdLabel read it; isCanClick opens the header controls last.
		initSpecInfoData();
		initTitleAndPrice();
		initTeamBuyingView();
		initCarMallData();
		initPartyGuestData();
		initDealerHeadLine();
		initAdLabel();// 必须放在车在汇和车商城之后加载
		initBottomFloatData();
		hasCompareList();
		isCanClick = true;
	}
	/**
	 * 是否现实经销商列表头部的线
	 */
	private void initDealerHeadLine() {
		boolean isCarMallLayoutVisible = vLayoutCallMallPart.getVisibility() == View.VISIBLE;
		boolean isTeambuyingVisible = vImportPanel != null && vImportPanel.getVisibility() == View.VISIBLE;
		boolean isPartyGuestLayoutVisible = vLayoutPartyPart.getVisibility() == View.VISIBLE;

				boolean isVisible = isCarMallLayoutVisible && (isTeambuyingVisible || isPartyGuestLayoutVisible);
				vSeriesHeaderLine1.setVisibility(isVisible ? View.VISIBLE : View.GONE);

				isVisible = isPartyGuestLayoutVisible && (isTeambuyingVisible || isCarMallLayoutVisible);
		vSeriesHeaderLine2.setVisibility(isVisible ? View.VISIBLE : View.GONE);

		isVisible = isCarMallLayoutVisible || isTeambuyingVisible || isPartyGuestLayoutVisible;
		vAdLayoutPaddingTop.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 内容为空的时候设置广告标签为不可见
	 */
	public void initAdLabel() {
		// The advert label shows when at least one of the car-mall, team-buying or party panels is
		// visible.
		boolean isVisible = false;
		// 如果有车商城，有拼团，有车在汇，则车型视图页最底部显示‘| 广告’这样的标签。
		if (vLayoutCallMallPart.getVisibility() == View.VISIBLE
				|| (vImportPanel != null && vImportPanel.getVisibility() == View.VISIBLE)
				|| vLayoutPartyPart.getVisibility() == View.VISIBLE) {
			isVisible = true;
		}

		vAdLabel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	private void initTitleAndPrice() {
		String businessPrice = "";
		String cankaoPrice = "";
		String yushouPrice = "";
		if (specReviewEntity != null) {
			// Scans the spec info rows for a presale price, a guide price and a reference price,
			// keeping the last non-empty value of each.
			List<SpecInfo> specInfoList = specReviewEntity.getSpecInfoList();
			StringBuilder specInfoSB = new StringBuilder();
			if (specInfoList != null) {
				for (SpecInfo specInfo : specInfoList) {

					if ("驱动方式".equals(specInfo.getName())) {
						specInfoSB.append(specInfo.getValue());
						specInfoSB.append("/");
					} else if ("变速箱".equals(specInfo.getName())) {
						specInfoSB.append(specInfo.getValue());
					} else if ("厂商预售价".equals(specInfo.getName())  && !TextUtils.isEmpty(specInfo.getValue())) {
						yushouPrice = specInfo.getValue();
					} else if (!TextUtils.isEmpty(specInfo.getName()) && specInfo.getName().contains("指导价") && !TextUtils.isEmpty(specInfo.getValue())) { // 厂商指导价
						businessPrice = specInfo.getValue();
					} else if (!TextUtils.isEmpty(specInfo.getName()) && specInfo.getName().contains("参考价") && !TextUtils.isEmpty(specInfo.getValue())) { // 参考价
						cankaoPrice = specInfo.getValue();
					}
				}
			}
			// Label choice: a reference price is shown with the guide price struck through; else
			// the guide price; else the presale price; with none the label is left as it was.
			if (TextUtils.isEmpty(cankaoPrice)) {
				if(TextUtils.isEmpty(businessPrice)){					
					if (!TextUtils.isEmpty(yushouPrice)) {
						vMinPriceLabel.setVisibility(View.VISIBLE);
						vMinPriceLabel.setText("厂商预售价：");
						vMinPrice.setText(yushouPrice);
					}
				}else{
					vMinPriceLabel.setVisibility(View.VISIBLE);
					vMinPriceLabel.setText("厂商指导价 :");
					vMinPrice.setText(businessPrice);
				}
			} else {
				vMinPriceLabel.setVisibility(View.VISIBLE);				
				vMinPriceLabel.setText(R.string.whole_country_lowest_price);
				vMinPrice.setText(cankaoPrice);
				if(!TextUtils.isEmpty(businessPrice)){					
					vGuidePrice.setVisibility(View.VISIBLE);
					vGuidePrice.setText(businessPrice);
					Paint paint = vGuidePrice.getPaint();
					// setFlags replaces the whole flag set, so anti-aliasing is turned on again
					// after adding strike-through.
					paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					paint.setAntiAlias(true);
				}
			}

			// Type 1 keeps the chosen price but replaces the label with the car-mall price label.
			if(specReviewEntity != null && 1 == specReviewEntity.getType())//exclusive
			{
				vMinPriceLabel.setText(R.string.carmall_price);
			}
		}
	}

	/**
	 * 设置拼团的显示数据
	 */
	private void initTeamBuyingView() {
		// Ignored while detached; the panel is inflated on the first team-buying data and hidden
		// when later data has none.
		if (isAdded()) {
			if (specReviewEntity != null) {
				if (specReviewEntity.getTeamBuyingInfo() != null) {// 拼团大厅
					if (vImportPanel == null) {
						vImportPanel = vViewStub.inflate();
						vTeamBuyingLabel = (AHImageView) vImportPanel.findViewById(R.id.car_teambuying_label);
						vTeamBuyingTitle = (TextView) vImportPanel.findViewById(R.id.car_teambuying_title);
						vTeamBuyingArrow = (ImageView) vImportPanel.findViewById(R.id.car_teambuying_arrow);
					}
					vImportPanel.setVisibility(View.VISIBLE);
					vTeamBuyingLabel.setImageUrl(specReviewEntity.getTeamBuyingInfo()
							.getLabelurl());
					vTeamBuyingTitle.setText(specReviewEntity.getTeamBuyingInfo().getTeambuyingtitle());
					vTeamBuyingArrow.setImageDrawable(ResUtil.getDrawable(getActivity(), "ahlib_arrow_right"));
					vTeamBuyingTitle.setTextColor(getResources().getColor(R.color.color02));
					vImportPanel.setBackgroundColor(getResources().getColor(R.color.color09));
					// The click handler reads the team-buying info at tap time, so it follows the
					// latest response.
					vImportPanel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (specReviewEntity != null && specReviewEntity.getTeamBuyingInfo() != null) {
								String url = specReviewEntity.getTeamBuyingInfo().getTeambuyingurl();
								url = StringUtil.getAddParamUrl(url,"enfrom", "1nza10000024");//拼团大厅
								SchemaInvokeUtil.invokeInsideBrowser(getActivity(), url, true);
								String copa = specReviewEntity.getTeamBuyingInfo().getCopa();
								PVSpecDealerUtils.recordSpecTeamBuyingClickPV(specReviewEntity.getSeriesid(),specReviewEntity.getSpecid(),copa);
							}
						}
					});
				} else { // 没有拼团信息时隐藏
					if (vImportPanel != null) {
						vImportPanel.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * Does nothing until spec info loads; the compare button is disabled when the spec is already
	 * stored or its parameter flag is not 1.
	 */
	public void hasCompareList() {
		if (specReviewEntity != null) {
			boolean hasObject = false;
			List<SpecEntity> compareCarsList = ContrastCarDataSourceUtil.getContrastCars();
			for (int i = 0; i < compareCarsList.size(); i++) {
				if (compareCarsList.get(i).getId() == specId) {
					vCarSpecVS.setEnabled(false);
					vCarSpecVS.setImageResource(R.drawable.icon_vs_grey);
					hasObject = true;
					break;
				}
			}
			if (!hasObject) {
				vCarSpecVS.setEnabled(true);
				vCarSpecVS.setImageResource(R.drawable.btn_vs_selector);
			}
			if (specReviewEntity.getParamisShow() != 1) {// 1为有参配数据，0为没有参配数据，车型对比只有可对比的车型才能添加
				vCarSpecVS.setEnabled(false);
				vCarSpecVS.setImageResource(R.drawable.icon_vs_grey);
			}
		}
	}

	/**
	 * Called by the dealer adapter: opens a dealer-specific inquiry with the dealer id and records
	 * the click with the row's copa.
	 */
	@Override
	public void returnDealerId(String dealerId,String copa) {
		Intent intent = new Intent(getActivity(),SaleSubActivity.class);
		intent.putExtra("pageTo", 3);
		intent.putExtra("EID","3|1412001|108|216|200010|300000");// 询价
		intent.putExtra("inquiry_from", SaleInquiryHelper.FROM_SPEC_OVERVIEW);
		intent.putExtra("inquiry_type", 3);
		intent.putExtra("series_id", seriesId+"");
		intent.putExtra("series_name",seriesName);
		intent.putExtra("spec_id", specId+"");
		intent.putExtra("spec_name",specName);
		intent.putExtra("dealer_id", dealerId);
		intent.putExtra("enfrom","1nza10000022");
		getActivity().startActivity(intent);
		StatsClickImpl.getInstance().recordClick("market_clue_enquiry_root_spec_overview", "1nza10000022",copa, seriesId + "");
	}

	/**
	 * Stores an add action (0), unsynced, for type 2 with a JSON copy of the spec's id, names,
	 * minimum price and picture.
	 */
	public void addfavorite() {
		if (specReviewEntity != null) {
			FavoritesDBEntity fadbEntity = new FavoritesDBEntity();
			fadbEntity.setTypeId(2);
			fadbEntity.setAction(0);
			fadbEntity.setContentId(specId);
			fadbEntity.setIsSync(0);

			Spec spec = new Spec();
			spec.setId(specId);
			spec.setName(specName);
			spec.setPrice(specReviewEntity.getMinprice());
			spec.setSeriesName(seriesName);
			spec.setImgurl(specReviewEntity.getPicUrl());
			Gson gson = new Gson();
			fadbEntity.setContent(gson.toJson(spec));
			DataSourceUtil.insertFavoriteInfo(fadbEntity);
		}
	}

	/**
	 * Writes a type "2" history entry keyed by spec id with the same JSON shape as favorites.
	 */
	public void addHistory() {
		if (specReviewEntity != null) {
			Spec spec = new Spec();
			spec.setId(specId);
			spec.setName(specName);
			spec.setPrice(specReviewEntity.getMinprice());
			spec.setSeriesName(seriesName);
			spec.setImgurl(specReviewEntity.getPicUrl());
			Gson gson = new Gson();
			DataSourceUtil.insertHistoryData("2", specId + "", gson.toJson(spec));
		}
	}

	/**
	 * Builds the dealer page-view parameters at positions 1 to 6; onActivityResult later updates
	 * the city and province keys in place.
	 */
	private void createDealerPVParams() {
		CarUmsParam params = new CarUmsParam();
		params.put("specid", String.valueOf(specId), 1);
		params.put("userid", String.valueOf(userId), 2);
		params.put("searchCategory", String.valueOf(scopeStatus), 3);
		params.put("c_cityId", String.valueOf(cityId), 4);
		params.put("seriesid", String.valueOf(seriesId), 5);
		params.put("provinceId", String.valueOf(proId), 6);
		mPvParams = params;
		setPvLabel("car_spec_channel_dealer_list");
	}

	protected void onNetSuccess() {
		// Starts locating after a network success only while no fix has been received.
		if (!locationOk && mLocationHandler != null) {
			mLocationHandler.initLocationClient();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Pairs with notifyUIVisible in onResume.
		if (mStatsPVImpl != null) {
			mStatsPVImpl.notifyUIInvisible();
		}
	}

	/**
	 * Fills a share event with object type, object id and the series and spec ids as strings.
	 */
	private ShareEventEntity getRecordShareClickPV(int objecttypeid,int objectid,String seriesid,String specid) {
		ShareEventEntity mShareEntity = new ShareEventEntity();
		mShareEntity.objecttypeid = objecttypeid;
		mShareEntity.objectid = objectid;
		mShareEntity.seriesid = seriesid;
		mShareEntity.specid = specid;
		return mShareEntity;
	}
	/**
	 * Exclusive-sale parameters: an empty search category and no province entry, under a separate
	 * page label.
	 */
	private void createExclusivePvParams() {
		UmsParams params = new CarUmsParam();

		params.put("specid", String.valueOf(specId), 1);
		params.put("userid", String.valueOf(userId), 2);
		params.put("searchCategory", "", 3);
		params.put("cityid", String.valueOf(cityId), 4);
		params.put("seriesid", String.valueOf(seriesId), 5);

		mPvParams = params;
		setPvLabel("car_spec_exclusivesell_page");
	}
	private void recordPv(){
		// Type 1 records the exclusive-sale page view; other types record the dealer page view.
		if(1 == specReviewEntity.getType()){
			recordExclusivePV();
		}else{
			recordDealerPV();
		}
	}
	private void recordDealerPV(){
		createDealerPVParams();
		endCurrentDataBeginPv(mPvParams);
	}
	private void recordExclusivePV(){
		createExclusivePvParams();
		endCurrentDataBeginPv(mPvParams);
	}
	/**
	 * 城市选择界面返回后执行的方法
	 * 
	 * @param requestCode
	 *            请求码
	 * @param resultCode
	 *            返回码
	 * @param data
	 *            返回的Intent
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles the city picker result; other request codes and a missing city are ignored.
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.i(TAG, "onActivityResult");
		// 确定城市
		if (requestCode == LocationProvinceActivity.REQUEST_CODE_LOCATION) {
			if (data != null) {
				CityEntity cityEntity = (CityEntity) data.getSerializableExtra("cityEntity");
				if (cityEntity != null) {
					// Ids are parsed with the current city and 0 as fallbacks; picking the same
					// city and province does nothing.
					int cid = StringHelper.getInt(cityEntity.getId(), cityId);
					int pid = StringHelper.getInt(cityEntity.getProvinceId(), 0);
					if (cid != cityId || pid != proId) {
						cityId = cid;
						proId = pid;
						if(mPvParams != null)
						{
							mPvParams.put("c_cityId", String.valueOf(cityId), 4);
							mPvParams.put("provinceId", String.valueOf(proId), 6);
						}
						// A city id of 0 is a province-level pick: its display name is stored in
						// cityName, which onResume then keeps.
						if (cid != 0) {
							vNavigationMap.setText(cityEntity.getName());
						} else {
							cityName = cityEntity.getNameShow();
							vNavigationMap.setText(cityEntity.getNameShow());
						}
						// Menus are rebuilt, the filter reset and spec info reloaded as an
						// automatic load, so no new page view is recorded.
						isRefreshTab = true;
						scopeStatus = "0";
						loadSpecInfo(true);
					}
				}
			}
		}
	}
	/**
	 * 更新对比气泡
	 */
	public void displayVsBadgeView() {
		// Shows the stored compare count on the badge, or hides it at zero.
		int count = ContrastCarDataSourceUtil.getContrastCarCounts();
		if (count > 0) {
			mBadgeView.setText(String.valueOf(count));
			mBadgeView.show();
		} else {
			mBadgeView.hide();
		}
	}

	/**
	 * 初始化广告视图
	 */
	private void initFootViewAD(){
		// The recommend holder gets the series id known at this point, which may still be the
		// intent value or 0.
		vFootViewAD = LayoutInflater.from(getActivity()).inflate(R.layout.spec_dealer_recommend_car_ad_foot_view, null);
		vRecommendCarAdView = (AdvertView) vFootViewAD.findViewById(R.id.spec_dealer_recommoned_car_ad);
		pRecommendCarContainer = new AdvertRecommendCarOuterHolder(getActivity(), seriesId, specId);
		vRecommendCarAdView.setViewHolder(pRecommendCarContainer);
		vRecommendCarAdView.setVisibleStatisticsTag("车型推荐车系");
		vActivityAdView = (AdvertView) vFootViewAD.findViewById(R.id.spec_dealer_activity_ad);
		vActivityAdView.setViewHolder(new AdvertHotActivitiesInnerHolder(getActivity()));
		vActivityAdView.setVisibleStatisticsTag("热门活动");
	}

	/**
	 * The bottom promotion advert sits in the header; the middle advert has its visibility
	 * statistics removed and its fill callback does nothing.
	 */
	private void initADView(){
		vPromoteADLayout = (AdvertView) vHeadView.findViewById(R.id.spec_dealer_promote_ad);
		vPromoteADLayout.setViewHolder(new AdvertCommonImgTxtInnerHolder(getActivity()));
		vPromoteADLayout.setVisibleStatisticsTag("底部推广");

		vMiddleADView = (AdvertView) vHeadView.findViewById(R.id.advert_view_middle);
		vMiddleADView.removeVisibleStatistics();
	}

	@Override
	public void fillSDKRecommendCarAdUI(int adviewnumber,AdvertItemBean data) {
		if(isAdded()&&vRecommendCarAdView!=null){
			vRecommendCarAdView.setViewData(data, adviewnumber);
			// View data is set at once and page-view data 600 ms later; onDestroy removes the
			// delayed data.
			vRecommendCarAdView.setPVDataWithDelay(data, adviewnumber, 600);
		}
	}

	@Override
	public void refreshSDKRecommendCarAdUI(int adviewnumber,AdvertItemBean data) {
		if(isAdded()&&vRecommendCarAdView!=null){
			vRecommendCarAdView.setViewData(data, adviewnumber);
		}
	}

	@Override
	public void showRecommendCarLayout(boolean isShow) {
		if(isAdded()){
			// Only visibility is toggled, and only while attached.
			vRecommendCarAdView.setVisibility(isShow?View.VISIBLE:View.GONE);
		}
	}

	@Override
	public void showRecommendAdvertIcon(boolean isShow) {
		if(isAdded()){
			pRecommendCarContainer.showAdvertIcon(isShow);
		}
	}

	@Override
	public void fillSDKBottomAdUI(AdvertItemBean data) {
		if(isAdded()&&vPromoteADLayout!=null){
			vPromoteADLayout.setViewData(data, 0);
			vPromoteADLayout.setPVDataWithDelay(data, 0, 600);
		}
	}

	@Override
	public void fillSDKActivityAdUI(AdvertItemBean data) {
		if(isAdded()&&vActivityAdView!=null){
			vActivityAdView.setViewData(data, 0);
			vActivityAdView.setPVDataWithDelay(data, 0, 600);
		}
	}

	@Override
	public void fillSDKMiddleAdUI(AdvertItemBean data) {
		// 中间广告不展示
	}

	/**
	 * BTN_TIPS_CODE is the message's what value; the other four are button-tip states carried in
	 * arg1.
	 */
	private static class BtnTips {
		/** 设置按钮提示状态码 */
		public static final int BTN_TIPS_CODE = 0x9000;
		/** 强制执行刷新，显示“加载更多” */
		public static final int SHOW_LOAD_MORE = 0x9010;
		/** 强制执行刷新，显示“加载数据中...” */
		public static final int SHOW_LOADING_MORE = 0x9020;
		/** 强制执行刷新，隐藏“加载更多” */
		public static final int HADE_LOAD_MORE = 0x9030;
		/** 强制执行刷新，显示“暂无经销商”*/
		public static final int SHOW_NO_DATA = 0x9040;
	}
}
