/*
 * Shows one car series' overview page inside SeriesMainActivity: a pull-to-zoom list whose header
 * holds the series picture, model-year tabs, promotional cards, word-of-mouth labels and ad slots,
 * with spec groups as rows and ads in the footer. onCreateView builds the views through initView,
 * then loadSeriesDataAndAd asks SpecServant for the series. mNetResponseListener posts the answer
 * to mHandler, which stores it in overViewSeries and calls fillOverViewUI to fill each section.
 * Click handlers read overViewSeries and mSeries to open inquiry, mall, word-of-mouth or picture
 * pages and record statistics. Scroll callbacks fade the bar and toggle the floating tab strip,
 * and the ad models call back to bind ad views.
 */
package com.calbedor.main.car.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.abtest.AHABTesting;
import com.calbedor.advertsdk.business.view.floatview.AdvertFloatLayoutHolder;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.view.base.AdvertView;
import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.view.AHBadgeTextView;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.imageview.AHImageView;
import com.calbedor.commonlib.view.labelview.AHFlowLayout;
import com.calbedor.commonlib.view.labelview.AHLabelAdapter;
import com.calbedor.commonlib.view.labelview.AHLabelFlowLayout;
import com.calbedor.commonlib.view.labelview.LabelEntity;
import com.calbedor.commonlib.view.labelview.LabelView;
import com.calbedor.commonlib.view.navigationbar.AHBaseNavigationBar;
import com.calbedor.commonlib.view.tabbar.AHBaseSlidingTabBar;
import com.calbedor.commonlib.view.tabbar.AHSlidingTabBar;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.CarSeriesSpecPicActivity;
import com.calbedor.main.car.activitys.LocationProvinceActivity;
import com.calbedor.main.car.activitys.SaleSubActivity;
import com.calbedor.main.car.activitys.SeriesMainActivity;
import com.calbedor.main.car.activitys.SpecMainActivity;
import com.calbedor.main.car.adapter.SpecAdapter;
import com.calbedor.main.car.advert.holder.AdvertCommonImgTxtInnerHolder;
import com.calbedor.main.car.advert.holder.AdvertHotActivitiesInnerHolder;
import com.calbedor.main.car.advert.holder.AdvertRecommendCarOuterHolder;
import com.calbedor.main.car.advert.holder.AdvertTextLinkInnerHolder;
import com.calbedor.main.car.advert.model.AdvertFloatWindowModel;
import com.calbedor.main.car.advert.model.AdvertSeriesSpecModel;
import com.calbedor.main.car.bean.KoubeiEntity;
import com.calbedor.main.car.bean.ProvinceEntity;
import com.calbedor.main.car.bean.Series;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.bean.ShareInfoEntity;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.bean.SpecGroupEntity;
import com.calbedor.main.car.bean.SpecTabinfoEntity;
import com.calbedor.main.car.common.location.AreaServant;
import com.calbedor.main.car.fragment.inquiry.function.SaleInquiryHelper;
import com.calbedor.main.car.servant.SpecServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.stats.IStatsPV;
import com.calbedor.main.car.stats.StatsAEImplFacade;
import com.calbedor.main.car.storage.bean.FavoritesDBEntity;
import com.calbedor.main.car.storage.utils.CarSpHelper;
import com.calbedor.main.car.storage.utils.ContrastCarDataSourceUtil;
import com.calbedor.main.car.storage.utils.DataSourceUtil;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.PluginUtil;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.main.car.util.StringUtil;
import com.calbedor.main.car.util.ViewUtils;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;
import com.calbedor.main.car.util.pv.PVUtil;
import com.calbedor.main.car.util.pv.ShareCommonUtil;
import com.calbedor.main.car.view.CarPullToZoomListViewEx;
import com.calbedor.main.car.view.vieweffect.GradientEffect;
import com.calbedor.main.car.view.vieweffect.GradientEffectImpl;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.cardbox.nonoperate.HeaderTitleCardView;
import com.calbedor.mainlib.business.view.sharedrawer.AHShareDrawer;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.bean.ShareEventEntity;
import com.calbedor.mainlib.common.constant.DataCache;
import com.calbedor.location.model.AHLocation;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.AHLabelView;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 车系概况
 */
public class SeriesOverViewFragment extends BaseFragment implements AdvertFloatWindowModel.AdvertSDKView<AdvertItemBean>, AdvertSeriesSpecModel.AdvertSDKView<AdvertItemBean>,View.OnClickListener ,SpecAdapter.IClickAskPriceBtnListener ,SpecAdapter.BadgeViewListener{

    public static final String TAG = "SeriesOverViewFragment";

    /**
     * Message codes for mHandler: the success message carries the loaded SeriesEntity in obj,
     * while every failure message here is sent with an empty obj, so fillOverViewUI receives null
     * and switches to error type 1.
     */
    private final static int OVERVIEW_LIST_SUCCESS_WHAT = 0x1001;
    private final static int OVERVIEW_LIST_FAIL_WHAT = 0x1002;

    /**
     * Preference flags are stored as the strings "true" and "false", so checks compare the stored
     * value with these constants through equals rather than parsing a boolean.
     */
    private static final String TRUE = "true";
    private static final String FALSE = "false";

    private View vMainView;

    private AHBaseNavigationBar vTopbarNav;
    private LinearLayout vLayoutNavPart;
    private LinearLayout vLayoutNavContent;

    private AHErrorLayout mErrorLayout;

    private CarPullToZoomListViewEx vCarReviewListView;

    private AHSlidingTabBar vCarStateSlidingTabBar;
    private LinearLayout vHeadViewLayout;
    private CarFunctionViewHolder vCarFunctionViewHolder;
    private TextView vCarNnameTextView;
    private TextView vCarPicCountTextView;
    private TextView vCarTypeAndEnginalTextView;
    private TextView vCarPricebetweenTextView;
    private ImageView vrLogo;
    private AHImageView headImageView;
    private LinearLayout vLayoutBottomFloatPart;
    //询价布局
    private LinearLayout vAskPriceLayout;
    private TextView vTvBottomInquiryTitle;
    private TextView vTvBottomInquiryInfo;

    //分享
    private AHShareDrawer vShareDrawer;

    //集合广告间隔线
    private View vSeriesHeaderLine1;
    //聚客汇间隔线
    private View vSeriesHeaderLine2;
    //车型详解，聚客汇，详细报价各偏移
    private View vAdLayoutPaddingTop;
    //车型详解，聚客汇，详细报价广告
    private TextView adLabel;


    //车商城部分
    private RelativeLayout vLayoutCallMallPart;
    private TextView vCarMallLabel;
    private TextView vCarMallTitle;

    //厂商集客领取优惠部分
    private ViewStub vViewStub;
    private View vImportPanel;
    private AHImageView vTeamBuyingLabel;
    private TextView vTeamBuyingTitle;
    private ImageView vTeamBuyingArrow;




    //聚客汇
    private LinearLayout vPartyGuestInfoBannerLayout;
    private TextView vPartyGuestTitleTextView;
    private TextView vPartyGuestSubTitleTextView;
    private AHLabelView vPartyGuestBrandAreaTextView;
    private AHLabelView vPartyGuestDiscountTextView;
    private TextView vImmediatelyCallLayout;   // 立即电话
    private TextView vRegistrationLayout; // 马上报名
    private RelativeLayout vPartyGuestLayout;
    //底部布局
    private View vADFooterView;



    //底部广告层
    private AdvertView vFloatView;
    private View vAnchor01;
    private AdvertView vPromoteADLayout;
    private View vAnchor02;
    private AdvertView vRecommendCarAdView;
    private AdvertRecommendCarOuterHolder pRecommendCarContainer;
    private View vAnchor03;
    private AdvertView vActivityAdView;

    //TopBar 导航栏
    private View vTobarIconLayout;
    private View vBacklIconLayout;
    private ImageView vBack;
    private View vTipline;

    //头部选项卡按钮
    private RelativeLayout vLayoutVs;
    private ImageView vIconCol;
    private ImageView vIconVS;
    private ImageView vIconShare;
    private TextView vIconMap;



    //改变透明度
    private GradientEffectImpl mGradientEffect;
    private View vZoomView;

    /**
     * Function-area tab entries; each fill replaces this reference with the loaded entity's own
     * tab list, so after the first load it no longer points at the empty list created here.
     */
    private List<SpecTabinfoEntity> mLists = new ArrayList<>();
    private List<ProvinceEntity> provinceList = new ArrayList<>();

    /**
     * Exposure-statistics helper, told about visibility in onResume and onPause and fed card views
     * while scrolling; onDestroy sets it to null and every user checks for that.
     */
    private StatsAEImplFacade mStatsPVImpl = new StatsAEImplFacade(1);

    private SpecServant mSpecServant;

    /**
     * overViewSeries is the latest SeriesEntity delivered by the network listener and is what the
     * fill and click code reads; mSeries comes from SeriesMainActivity, supplies the series id for
     * requests, and only has its name overwritten from loaded data.
     */
    private SeriesEntity overViewSeries;
    private SeriesEntity mSeries;

    private List<ChooseEntity> mYearList;
    /**
     * Passed unchanged as the second SpecServant parameter on every load; nothing here assigns
     * another value.
     */
    private String dataType = "";

    /**
     * 加载数据后分类数据
     */
    private Map<String, List<QuickIndexBaseEntity>> specMap;

    private LinearLayout vKoubeiLayout;
    private HeaderTitleCardView vKoubeiTitle;
    private AHLabelFlowLayout vKoubeiFlowLayout;
    private AdvertView vMiddleAdvertView;
    private View vAnchor04;

    private SpecAdapter adapter;

    /**
     * City used for requests, statistics and the city button. It starts from DataCache in
     * onCreateView and changes when LocationHandler reports a picked city or onResume finds a
     * different non-zero city in DataCache.
     */
    private String cityName = "";
    private int cityId = 0;
    /**
     * Becomes true once a location fix arrives; while it is false, onNetSuccess starts the
     * location client again.
     */
    private boolean locationOk = false;

    private LocationHandler mLocationHandler;

    /**
     * Sid of the model year whose spec groups are listed, used as the key into getYearSpecsMap. It
     * is "0" until the first load picks the first year, and then it follows tab clicks.
     */
    private String yearvalue = "0";
    private TextView vAskPriceFloatBtn;
    /**
     * Read once in onCreate and sent as the userid page-view parameter.
     */
    private int userId = 0;

    //当所有的数据都没有获取到是，禁用点击界面
    private boolean isCanClick=false;

    /**
     * 导航栏背景色
     */
    private boolean isBarTransparent = false;

    /**
     * 是否已经收藏
     */
    private boolean isCollected;

    /**
     * 动画展示相关的Action
     */
    private AlphaAnimation mHiddenAction, mShowAction;

    private AlphaAnimation vHiddenAction, vShowAction;

    /**
     *是否自动加载数据
     */
    private boolean isAutoLoading = true;

    /**
     *开始触摸事件时X轴底线
     */
    private int startX = 0;

    /**
     * 结束触摸时X轴底线
     */
    private int endX = 0;

    /**
     * 触摸时X轴滑动距离
     */
    private int distanceX = 0;

    /**
     * 放大缩小动画
     */
    private Animation scaleAnimation;

    /**
     * 判定点击头图的X轴滑动阈值
     */
    private   int DISTANCEX_MASK ;

    /**
     * vs 动画实现
     */
    private AddVSAnimationUtil mAddVSAnimationUtil;

    /**
     * vs 数量角标
     */
    private AHBadgeTextView mBadgeView;

    /**
     * Field initializers run before onCreate, so floatWindowAdvertModel already exists when it
     * receives the advert area id from the "advertid" argument, which is 0 when absent.
     * DISTANCEX_MASK becomes the negative pixel size of 10 dp, for example -30 at density 3, and
     * the head-image touch thresholds are derived from it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle =getArguments();
        if (bundle != null) {
            if (floatWindowAdvertModel != null) {
                int advert_area_id = bundle.getInt("advertid", 0);
                floatWindowAdvertModel.initFloatAdvertId(advert_area_id);
            }
        }
        userId = UmsAnalytics.getUserId();
        DISTANCEX_MASK = -ScreenUtils.dpToPxInt(getContext(),10);
    }


    /**
     * Builds the page and starts the first load. The two navigation layouts are inflated without a
     * parent because initView hands them to the navigation bar. The host must be
     * SeriesMainActivity, since its series entity is taken through a cast. The year key and city
     * are reset, so a recreated view starts from the first model year and the cached city.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vMainView = inflater.inflate(R.layout.series_overview, null);
        vTobarIconLayout = inflater.inflate(R.layout.layout_spec_navigation_rightview, null);
        vBacklIconLayout = inflater.inflate(R.layout.back_icon_layout, null);
        mSeries = ((SeriesMainActivity) getActivity()).getSeriesEntity();
        yearvalue = "0";
        cityId = DataCache.getMycityid();
        cityName = DataCache.getMycityname();
        locationOk = false;
        openThread = false;
        // initView must run first, because it looks up mErrorLayout and every other view used
        // below.
        initView();
        mErrorLayout.setVisibility(View.VISIBLE);
        // The error layout stays visible with type 4 until fillOverViewUI either dismisses it or
        // switches it to type 1.
        mErrorLayout.setErrorType(4);

        //动画演示
        vShowAction = new AlphaAnimation(0.0f, 1.0f);vShowAction.setDuration(500);
        vHiddenAction = new AlphaAnimation(1.0f, 0.0f);vHiddenAction.setDuration(500);

        // false marks this as a normal load, so initFuncLayout restarts page-view statistics once
        // the data has been filled in.
        loadSeriesDataAndAd(false);
        return vMainView;
    }

    /**
     * Returns the page's loading and error view, the same instance that fillOverViewUI dismisses
     * after a good load.
     */
    protected AHErrorLayout getErrorLayout() {
        return mErrorLayout;
    }

    /**
     * 填充车系概况界面。
     *
     * @param mSeriesEntity 车系概况界面实体数据。
     */
    private void fillOverViewUI(SeriesEntity mSeriesEntity) {
        // Runs on the main thread from mHandler. A detached fragment stops here. A null entity,
        // which every failure message produces, or a non-zero return code switches the error
        // layout to type 1 and leaves the shown content and isCanClick as they were.
        if (getActivity() == null) {
            return;
        }
        if (mSeriesEntity == null) {
            mErrorLayout.setErrorType(1);
            return;
        }
        if (mSeriesEntity.getReturncode() != 0) {
            mErrorLayout.setErrorType(1);
            return;
        }
        // The top, bottom and favourite actions check this flag, so they only work once valid data
        // has been shown.
        isCanClick=true;
        if(mSeries!=null){
            mSeries.setName(mSeriesEntity.getName());
        }
        // 添加浏览历史
        addHistory();
        // Year tabs are built only the first time. On later reloads, such as after a city change,
        // the existing tabs and the user's chosen yearvalue are kept. On the first build yearvalue
        // becomes the first year's sid, so years [A, B] open on A.
        if (null != mSeriesEntity.getYears() && !isTabBarEixtData()) {
            mYearList = mSeriesEntity.getYears();
            if (mYearList != null && mYearList.size()!= 0){
                yearvalue = mYearList.get(0).getSid();
            }
            List<String> specTabs = new ArrayList<>();
            for (ChooseEntity entity : mYearList) {
                specTabs.add(entity.getName());
            }
            if (specTabs.size() >  0) {
                vCarStateSlidingTabBar.setTextTabs(specTabs);
                vCarStateSlidingTabBar.setFirstTabMarginLeft(ScreenUtils.dpToPxInt(getContext(), 10));
                vCarStateSlidingTabBar.setLastTabMarginRight(ScreenUtils.dpToPxInt(getContext(), 10));
                vCarStateSlidingTabBar.setIsCenterMode(false);
                vCarStateSlidingTabBar.setIndicatorVisible(true);
                vCarStateSlidingTabBar.setVisibility(View.VISIBLE);
            } else {
                vCarStateSlidingTabBar.setVisibility(View.GONE);
            }
        }
        // renderListViewUi and the section fills after it read overViewSeries rather than the
        // parameter, so they depend on mHandler having stored the entity before calling this
        // method.
        renderListViewUi();
        mErrorLayout.dismiss();
        initHeadTitleView();
        initCarMallView(mSeriesEntity);
        initTeamBuyingView(mSeriesEntity);
        initPartyGuest(mSeriesEntity);
        // The divider, spacing and ad-label logic reads the visibility of the car-mall,
        // team-buying and party-guest cards, so it must run after those three fills.
        initDealerHeadLine();
        initAdLabel();
        initBottomFloatData();
        initHeadFloatBtnData();
        initFuncLayout(mSeriesEntity);
        initKoubeiLabelLayout();
    }

    /**
     * Rebuilds the spec rows for the selected year. Each SpecGroupEntity of
     * getYearSpecsMap().get(yearvalue) becomes one entry that maps the group name to a copy of its
     * specs, and LinkedHashMap keeps the server's group order. A year with no groups leaves the
     * map empty, so the list shows no spec rows. The same map object is cleared and passed to the
     * list view on every render.
     */
    private void renderListViewUi() {
        if (specMap == null) {
            specMap = new LinkedHashMap<>();
        } else {
            specMap.clear();
        }
        List<SpecGroupEntity> specList = overViewSeries.getYearSpecsMap().get(yearvalue);
        if (specList != null && specList.size() != 0) {
            for (int i = 0; i < specList.size(); i++) {
                List<QuickIndexBaseEntity> list = new ArrayList<>();
                SpecGroupEntity specGroupEntity = specList.get(i);
                list.addAll(specGroupEntity.getGroups());
                specMap.put(specGroupEntity.getName(), list);
            }
        }
        if (specMap != null && null != vCarReviewListView) {
            vCarReviewListView.display(specMap, adapter);
        }
    }

    /**
     * Derives divider visibility from the three promotional cards. For example, with the car mall
     * and party guest shown and team buying hidden, line1 shows (mall plus another card), line2
     * shows (party guest plus another card) and the top spacing shows. With only the mall shown,
     * both lines hide and the spacing shows. The team-buying panel counts as hidden until its stub
     * has been inflated.
     */
    private void initDealerHeadLine() {
        boolean isCarMallLayoutVisible = vLayoutCallMallPart.getVisibility() == View.VISIBLE;
        boolean isTeambuyingVisible = vImportPanel != null&&vImportPanel.getVisibility() == View.VISIBLE;
        boolean isPartyGuestLayoutVisible =  vPartyGuestLayout.getVisibility() == View.VISIBLE;
        //集合广告间隔线
        boolean isVisible = isCarMallLayoutVisible && (isTeambuyingVisible || isPartyGuestLayoutVisible);
        vSeriesHeaderLine1.setVisibility(isVisible?View.VISIBLE:View.GONE);
        //聚客汇间隔线.
        isVisible = isPartyGuestLayoutVisible && (isTeambuyingVisible || isCarMallLayoutVisible);
        vSeriesHeaderLine2.setVisibility(isVisible?View.VISIBLE:View.GONE);
        //8,18,18（集合广告，聚客汇，活动）
        isVisible = isCarMallLayoutVisible||isTeambuyingVisible||isPartyGuestLayoutVisible;
        vAdLayoutPaddingTop.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }

    /**
     * The ad label shows when at least one of the car-mall, team-buying or party-guest cards is
     * visible, so it must be evaluated after those cards are filled.
     */
    public void initAdLabel() {
        boolean isVisible = vLayoutCallMallPart.getVisibility() == View.VISIBLE||(vImportPanel!=null&&vImportPanel.getVisibility()==View.VISIBLE)||vPartyGuestLayout.getVisibility() == View.VISIBLE;
        adLabel.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }

    /**
     * True once the tab bar holds at least one tab; fillOverViewUI uses it to build the year tabs
     * only once.
     */
    public boolean isTabBarEixtData() {
        return vCarStateSlidingTabBar.getAdapter()!=null&&vCarStateSlidingTabBar.getAdapter().getCount()>0;
    }
    /**
     * Shows the word-of-mouth label cloud when the loaded entity has at least one label, and
     * otherwise hides the whole block. Each label is inflated as an AHLabelView 30 dp high with 4
     * dp margins on every side. Type "3" gets style 4 and any other type gets style 3. A tap on
     * any label counts the event, opens the word-of-mouth list and records function click 100.
     */
    private void initKoubeiLabelLayout() {
        KoubeiEntity koubeiEntity = overViewSeries.getKoubeiInfo();
        final List<LabelEntity> entities = initKoubeiData(koubeiEntity);
        if (null != entities && entities.size() > 0) {
            // The title size is given in dp, converted back from the pixel size of the textsize03
            // dimension with pxToDp.
            vKoubeiTitle.getViewHolder().getTitle().setTextSize(ScreenUtils.pxToDp(getActivity(), getResources().getDimensionPixelSize(R.dimen.textsize03)));
            vKoubeiTitle.getViewHolder().getTitle().setText(koubeiEntity == null ? "口碑印象" : koubeiEntity.getTitle());
            vKoubeiTitle.getViewHolder().getLine().setVisibility(View.GONE);

            vKoubeiFlowLayout.clearData();
            vKoubeiFlowLayout.addOnViewProviderListener(new AHLabelAdapter.ViewProviderListener() {
                @Override
                public View getLabelView(AHFlowLayout parent, LayoutInflater inflater, int position, LabelEntity label) {
                    AHLabelView item = (AHLabelView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_label_item,null);
                    LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ScreenUtils.dpToPxInt(getActivity(),30));
                    params.leftMargin = ScreenUtils.dpToPxInt(getActivity(),4);
                    params.rightMargin = ScreenUtils.dpToPxInt(getActivity(),4);
                    params.topMargin = ScreenUtils.dpToPxInt(getActivity(),4);
                    params.bottomMargin = ScreenUtils.dpToPxInt(getActivity(),4);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    item.setLayoutParams(params);
                    if("3".equals(label.getType())){
                        item.setStyle(4);
                    }else{
                        item.setStyle(3);
                    }
                    item.setText(label.getName());
                    return item;
                }
            });
            vKoubeiFlowLayout.setData(entities);
            vKoubeiFlowLayout.addOnLabelClickListener(new AHLabelFlowLayout.OnLabelClickListener() {
                @Override
                public boolean onLabelClick(LabelView view, int position, AHFlowLayout parent) {
                    if (view != null) {
                        //口碑标签点进去的口碑落地页
                        UMengHelper.addUMengCount("v400_car_series", "找车-车系页-口碑");
                    } else {
                        //视图导航，口碑点击进去的口碑落地页
                        UMengHelper.addUMengCount("v400_car_series", "找车-车系页-导航-口碑");
                    }
                    launchToKoubei();
                    if (mSeries != null) {
                        PVSeriesOverViewUtils.recordSeriesFuncationClickPV(mSeries.getSeriesId(), 100);
                    }
                    return false;
                }
            });
            vKoubeiLayout.setVisibility(View.VISIBLE);
        } else {
            vKoubeiLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 进入口碑
     */
    private void launchToKoubei() {
        // Nothing opens without mSeries. The brand id string is read through StringHelper.getInt
        // with 0 as the default.
        if (null != mSeries) {
            SchemaInvokeUtil.invokeKoubeiList(getContext(), 1, mSeries.getSeriesId(), mSeries.getName(), 0, "",
                    StringHelper.getInt(overViewSeries.getBrandId(), 0), overViewSeries.getBrandName());
        }
    }

    /**
     * Turns each label map into a LabelEntity whose id is its list index and whose name and type
     * come from the "labeltitle" and "labeltype" keys. Returns null rather than an empty list when
     * there is no entity or no label, so the caller checks for null.
     */
    private List<LabelEntity> initKoubeiData(KoubeiEntity koubeiEntity) {
        List<LabelEntity> entities = null;
        if (null != koubeiEntity && null != koubeiEntity.getLabellist() && koubeiEntity.getLabellist().size() > 0) {
            entities = new ArrayList<>();
            for (int i = 0; i < koubeiEntity.getLabellist().size(); i++) {
                Map<String, String> item = koubeiEntity.getLabellist().get(i);
                entities.add(new LabelEntity(i, item.get("labeltitle"), item.get("labeltype")));
            }
        }
        return entities;
    }

    /**
     * 设置上拉动画
     */
    private void setDragAmin() {
        // GradientEffectImpl follows the zoom header while the list scrolls and reports a ratio.
        // The bar and its line get alpha (int)(255 × ratio), so 0.5 gives 127. Only a ratio of
        // exactly 1.0 counts as an opaque bar with dark icons, and any smaller ratio switches to
        // white icons. isBarTransparent is set before upColBtnStatus because that method picks the
        // unchecked favourite icon from it.
        mGradientEffect = new GradientEffectImpl(vTopbarNav, vZoomView, vCarReviewListView);
        mGradientEffect.setOnGradientEffectListener(new GradientEffect.OnGradientEffectListener() {
            @Override
            public void onGrade(float ratio) {
                int alpha = (int) (255 * ratio);
                vTopbarNav.getBackground().setAlpha(alpha);
                vTipline.getBackground().setAlpha(alpha);
                if (ratio == 1.0f) {
                    isBarTransparent = false;
                    upColBtnStatus(isCollected);
                    vBack.setImageResource(R.drawable.bar_btn_icon_returntext_selector);
                    vIconVS.setImageResource(R.drawable.btn_nav_vs_selector);
                    vIconShare.setImageResource(R.drawable.btn_share_selector);
                    vIconMap.setTextColor(getActivity().getResources().getColorStateList(R.color.btn_text_selector));
                } else {
                    isBarTransparent = true;
                    upColBtnStatus(isCollected);
                    vBack.setImageResource(R.drawable.bar_btn_icon_returntext_w_selector);
                    vIconVS.setImageResource(R.drawable.btn_nav_vs_white_selector);
                    vIconShare.setImageResource(R.drawable.btn_share_white_selector);
                    vIconMap.setTextColor(getActivity().getResources().getColorStateList(R.color.btn_text_white_selector));
                }
            }

        });

    }


    /**
     * 填充头部数据
     */
    private void initHeadTitleView() {
        // Fills the zoom header from the loaded entity on every successful fill.
        vCarPicCountTextView.setText("共" + overViewSeries.getSeriesImgNumber() + "张图片");
        //AB测试B版本不显示图片
        String version = AHABTesting.get().getTestVersionWithVariable("v_1", null);
        // With AB variable v_1 at version "B", the picture-count text loses its left icon; any
        // other or missing version shows the car image icon.
        if(!TextUtils.isEmpty(version)&&"B".equals(version)){
            vCarPicCountTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }else{
            vCarPicCountTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_img), null, null, null);
        }
        // Level and engine are read from the baseInfos map under their Chinese keys and shown as
        // "level/engine" only when both are present, for example "SUV" and "2.0T" give "SUV/2.0T".
        // Otherwise the text keeps its previous value.
        String level = overViewSeries.getBaseInfos().get("级别");
        String engine = overViewSeries.getBaseInfos().get("发动机");
        if (!TextUtils.isEmpty(level) && !TextUtils.isEmpty(engine)) {
            vCarTypeAndEnginalTextView.setText(level + "/" + engine);
        }
        if (!TextUtils.isEmpty(overViewSeries.getImgUrl())) {
            headImageView.setImageUrl(overViewSeries.getImgUrl());
        }
        // Runs on every fill, so the scale animation starts again whenever the stored choice is
        // "true".
        addScaleAnimation();
        // The VR badge shows only when Isvr() returns exactly 1.
        vrLogo.setVisibility(overViewSeries.Isvr() == 1 ? View.VISIBLE : View.GONE);
        // The price line joins the price label and the range, and is left untouched when the range
        // is empty.
        if (!TextUtils.isEmpty(overViewSeries.getPricebetween()))
            vCarPricebetweenTextView.setText(overViewSeries.getPricebetweenName() + overViewSeries.getPricebetween());
        vCarNnameTextView.setText(overViewSeries.getName());

    }
    /**
     * 添加放大缩小动画
     */
    private void addScaleAnimation() {
        // When the animation flag is "true" and no choice is stored yet, the flag is turned off
        // and the string form of PluginUtil.isPossible(30) is stored as the choice. Later calls
        // reuse that stored choice. When the choice is "true", the head image scales between 1.0
        // and 1.3 around its centre, 3 s each way without end, and a big-picture show event is
        // recorded.
        if (TRUE.equals(CarSpHelper.isShowAnim()) && "".equals(CarSpHelper.isSelectedUser())) {
            CarSpHelper.setShowAnimState(FALSE);
            CarSpHelper.setSelectedUser(""+PluginUtil.isPossible(30));
        }
        if (TRUE.equals(CarSpHelper.isSelectedUser())) {
            scaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(3000);
            scaleAnimation.setRepeatMode(Animation.REVERSE);// 重复模式
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            headImageView.startAnimation(scaleAnimation);
            PVSeriesOverViewUtils.recordSeriesBigPicShowPV(mSeries.getSeriesId());
        }
    }

    /**
     * 聚客汇
     *
     * @param mSeriesEntity
     */
    private void initPartyGuest(SeriesEntity mSeriesEntity) {
        // The party-guest card shows only for type-0 series that carry party-guest data; type-1
        // series and missing data hide it. Its two small labels hide individually when their text
        // is empty.
        SeriesEntity.PartyGuest mPartyGuest = mSeriesEntity.getmPartyGuest();
        //判断是否显示 聚客汇
        if (mPartyGuest == null || mSeriesEntity.getType() != 0) {
            vPartyGuestLayout.setVisibility(View.GONE);
            return;
        }
        //显示聚客汇实现 赋值
        vPartyGuestLayout.setVisibility(View.VISIBLE);
        vPartyGuestTitleTextView.setText(mPartyGuest.getTitle());
        vPartyGuestSubTitleTextView.setText(mPartyGuest.getShorttitle());
        //显示颜色标签
        showLabelView(vPartyGuestBrandAreaTextView,mPartyGuest.getSign());
        showLabelView(vPartyGuestDiscountTextView,mPartyGuest.getTypesign());
        UMengHelper.addUMengCount("v400_car_series", "找车-车系页-综述-聚客汇");
    }

    /**
     * Non-empty text is shown with label style 9; empty or null text hides the label.
     */
    private void showLabelView(AHLabelView vLableView,String text){
        if(!TextUtils.isEmpty(text)){
            vLableView.setText(text);
            vLableView.setStyle(9);
            vLableView.setVisibility(View.VISIBLE);
        }else{
            vLableView.setVisibility(View.GONE);
        }
    }

    /**
     * 车商城
     *
     * @param mSeriesEntity
     */
    private void initCarMallView(SeriesEntity mSeriesEntity) {
        // The car-mall card shows only when the entity enables it and the series type is 0. An
        // empty title or label text falls back to built-in defaults.
        if (!mSeriesEntity.isCarMallShow() || mSeriesEntity.getType() != 0) {
            vLayoutCallMallPart.setVisibility(View.GONE);
        } else {
            vLayoutCallMallPart.setVisibility(View.VISIBLE);
            vCarMallTitle.setText(TextUtils.isEmpty(mSeriesEntity.getCarmalltitle())?"点击进入车商城限时特卖活动":mSeriesEntity.getCarmalltitle());
            vCarMallLabel.setText(TextUtils.isEmpty(mSeriesEntity.getCarmalltext())?"折":mSeriesEntity.getCarmalltext());
        }
    }

    /**
     * 集合广告
     * @param mSeriesEntity
     */
    private void initTeamBuyingView(final SeriesEntity mSeriesEntity) {
        // The team-buying panel lives in a ViewStub and is inflated on first use only, because a
        // ViewStub can be inflated just once. Until then vImportPanel is null, and every reader
        // checks for that. Missing team-buying info hides a panel that was already inflated. The
        // click listener is set again on each fill. It adds the enfrom parameter to the target
        // URL, opens it in the in-app browser and records the click with the copa value.
        if(mSeriesEntity == null){
            return;
        }
        if(mSeriesEntity.getTeamBuyingInfo() == null){
            if(vImportPanel!=null){
                vImportPanel.setVisibility(View.GONE);
            }
            return;
        }

        if (null == vImportPanel) {
            vImportPanel = vViewStub.inflate();
            vTeamBuyingLabel = (AHImageView) vImportPanel.findViewById(R.id.car_teambuying_label);
            vTeamBuyingTitle = (TextView) vImportPanel.findViewById(R.id.car_teambuying_title);
            vTeamBuyingArrow = (ImageView) vImportPanel.findViewById(R.id.car_teambuying_arrow);
        }

        vImportPanel.setVisibility(View.VISIBLE);
        vTeamBuyingLabel.setImageUrl(mSeriesEntity.getTeamBuyingInfo().getLabelurl());
        vTeamBuyingTitle.setText(mSeriesEntity.getTeamBuyingInfo().getTeambuyingtitle());
        vTeamBuyingArrow.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_right));
        vTeamBuyingTitle.setTextColor(getResources().getColor(R.color.color02));

        vImportPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSeriesEntity == null || mSeriesEntity.getTeamBuyingInfo() == null) return;
                String url_ = StringUtil.getAddParamUrl(mSeriesEntity.getTeamBuyingInfo().getTeambuyingurl(), "enfrom", "1nza10000012");
                SchemaInvokeUtil.invokeInsideBrowser(getActivity(), url_, true);
                String copa = mSeriesEntity.getTeamBuyingInfo().getCopa();
                PVSeriesOverViewUtils.recordSeriesTeamBuyingClickPV(mSeries.getSeriesId(),copa);
            }
        });
    }

    /**
     * 车型列表功能区
     *
     * @param mSeriesEntity
     */
    private void initFuncLayout(SeriesEntity mSeriesEntity) {
        // Every load call in this class passes false, so isAutoLoading is false here and page-view
        // statistics restart after each successful fill. The tab list taken from the entity must
        // not be null. An empty list hides the function area, and the floating navigation copy is
        // built from the same list in both cases.
        if (!isAutoLoading) {
            addPv();
        }
        mLists.clear();
        mLists = mSeriesEntity.getTabinfos();
        if (mLists.size() > 0) {
            vCarFunctionViewHolder.initFunctionView(mLists);
        } else {
            vCarFunctionViewHolder.getFunctionView().setVisibility(View.GONE);
        }
        vCarFunctionViewHolder.initFunctionNavView(vLayoutNavContent, mLists);
    }


    /**
     * Tells the exposure tracker that the page is hidden before the base pause runs.
     */
    @Override
    public void onPause() {
        if (mStatsPVImpl != null) {
            mStatsPVImpl.notifyUIInvisible();
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        LogUtil.d(TAG, "onStart");
        isAutoRefreshPv = true;
        super.onStart();
    }


    /**
     * Each return to the page reloads the comparison list and badge, since specs may have been
     * added to or removed from the comparison elsewhere. If DataCache now holds a different
     * non-zero city, that city is adopted and the series reloads, which restarts statistics
     * through fillOverViewUI. Otherwise statistics restart with the existing parameters.
     */
    @Override
    public void onResume() {
        isAutoRefreshPv = false;
        super.onResume();
        if (mStatsPVImpl != null) {
            mStatsPVImpl.notifyUIVisible();
            //需要刷新列表，重新强制测量
            vCarReviewListView.requestLayout();
        }
        UMengHelper.addUMengCount("v400_car_series", "找车-车系页-综述");
        if (adapter != null) {
            adapter.loadCompareList();
            vCarReviewListView.notifyDataSetChanged();
            displayVsBadgeView();
            int cId = DataCache.getMycityid();
            if (cId != 0 && cId != cityId) {
                cityId = cId;
                cityName = DataCache.getMycityname();
                vIconMap.setText(TextUtils.isEmpty(cityName) ? "北京" : cityName);
                loadSeriesDataAndAd(false);
            } else {
                endCurrentDataBeginPv(mPvParams);
            }
        }
    }

    /**
     * Looks up and wires every view, and the order matters. The list view must be found before
     * initZoomView and initHeadView attach their views to it. mutate() gives the bar and its line
     * their own drawable state, so the alpha changes in setDragAmin do not alter other users of
     * those drawables. The favourite state is read from storage before setDragAmin, whose callback
     * draws the favourite icon from it.
     */
    @SuppressLint("NewApi")
    private void initView() {

        vTopbarNav = (AHBaseNavigationBar) vMainView.findViewById(R.id.car_review_topbar_nav);
        vTopbarNav.getBackground().mutate();
        vTipline = vMainView.findViewById(R.id.nav_line_top);
        vTipline.getBackground().mutate();
        vBack = (ImageView) vBacklIconLayout.findViewById(R.id.ivBack);
        vBack.setImageResource(R.drawable.bar_btn_icon_returntext_selector);
        vLayoutVs = (RelativeLayout) vTobarIconLayout.findViewById(R.id.layout_navigation_vs);
        vIconCol = (ImageView) vTobarIconLayout.findViewById(R.id.iv_navigation_collection);
        vIconVS = (ImageView) vTobarIconLayout.findViewById(R.id.iv_navigation_vs);
        vIconShare = (ImageView) vTobarIconLayout.findViewById(R.id.iv_navigation_share);
        vIconMap = (TextView) vTobarIconLayout.findViewById(R.id.iv_navigation_city);
        vBack.setOnClickListener(this);
        vIconCol.setOnClickListener(this);
        vIconVS.setOnClickListener(this);
        vIconShare.setOnClickListener(this);
        vIconMap.setOnClickListener(this);
        vIconMap.setText(TextUtils.isEmpty(cityName) ? "北京" : cityName);
        vTopbarNav.setLeftNavigationView(vBacklIconLayout);
        vTopbarNav.setRightNavigationView(vTobarIconLayout);

        // When the add-to-compare animation calls back, the badge is refreshed and the adapter
        // reloads its comparison list, so the row buttons match storage.
        mAddVSAnimationUtil = new AddVSAnimationUtil(getContext(), vLayoutVs, new AddVSAnimationUtil.IOnUpdateBadgeListener() {
            @Override
            public void updateBadgeView() {
                displayVsBadgeView();
                if (adapter != null) {
                    adapter.loadCompareList();
                }
            }
        });
        // The badge is attached to the VS button at 15×15 dp and stays hidden until
        // displayVsBadgeView finds a positive count.
        mBadgeView = new AHBadgeTextView(getActivity(), vLayoutVs);
        mBadgeView.setWidth(ScreenUtils.dpToPxInt(getActivity(), 15));
        mBadgeView.setHeight(ScreenUtils.dpToPxInt(getActivity(), 15));
        mBadgeView.setBadgeBackgroundColor(getResources().getColor(R.color.color12));
        mBadgeView.setBadgePosition(2);
        mBadgeView.setBadgeMargin(5, 22);
        mBadgeView.hide();

        initNavBarContent();
        vShareDrawer = (AHShareDrawer) vMainView.findViewById(R.id.car_overview_share_AHOptionUpdrawer);
        // Without a host series, the adapter and the recommended-car holder receive series id 0.
        int seriesId = mSeries != null ? mSeries.getSeriesId() : 0;
        adapter = new SpecAdapter(getActivity(), this, "" + seriesId);
        adapter.setClickAskPriceBtnListener(this);

        vADFooterView = View.inflate(getActivity(), R.layout.series_overview_ad_footer, null);
        initBottomFloatView();
        //底部listView
        vCarReviewListView = (CarPullToZoomListViewEx) vMainView.findViewById(R.id.lvspecs);
        if (null != vADFooterView) {
            // The footer holding the bottom ad slots is added as a row that cannot be selected.
            vCarReviewListView.addFooterView(vADFooterView, false);
        }
        //布局加载状态
        mErrorLayout = (AHErrorLayout) vMainView.findViewById(R.id.loadingLayout);
        // Both retry actions of the error layout repeat the same normal load.
        mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View v) {
                loadSeriesDataAndAd(false);
            }

            @Override
            public void onNoDataStatusAction(View v) {
                loadSeriesDataAndAd(false);
            }
        });

        /***************************** 底部广告层**********************************/
        // 全局浮窗层
        vFloatView = (AdvertView) vMainView.findViewById(R.id.advert_float_window);
        vFloatView.setViewHolder(new AdvertFloatLayoutHolder(getActivity()));
        vFloatView.setVisibleStatisticsTag("浮窗");

        // ***************************** 推广广告*********************************** //
        // 底部推广
        vAnchor01 = vADFooterView.findViewById(R.id.series_overview_adfooter_anchor01);
        vPromoteADLayout = (AdvertView) vADFooterView.findViewById(R.id.series_overview_bottom_ad);
        vPromoteADLayout.setViewHolder(new AdvertCommonImgTxtInnerHolder(getActivity()));
        vPromoteADLayout.setVisibleStatisticsTag("底部推广");

        // ***************************** 推荐车系 *************************************//
        // 推荐车系广告
        vAnchor02 = vADFooterView.findViewById(R.id.series_overview_ad_recommend_anchor02);
        vRecommendCarAdView = (AdvertView) vADFooterView.findViewById(R.id.series_overview_recommend_car_ad);
        pRecommendCarContainer = new AdvertRecommendCarOuterHolder(getActivity(), seriesId, 0);
        vRecommendCarAdView.setViewHolder(pRecommendCarContainer);
        vRecommendCarAdView.setVisibleStatisticsTag("推荐车系");

        // ***************************** 活动广告 ************************************* //
        // 活动广告
        vAnchor03 = vADFooterView.findViewById(R.id.series_overview_ad_activity_anchor03);
        vActivityAdView = (AdvertView) vADFooterView.findViewById(R.id.series_overview_activity_ad);
        vActivityAdView.setViewHolder(new AdvertHotActivitiesInnerHolder(getActivity()));
        vActivityAdView.setVisibleStatisticsTag("热门活动");

        //列表滚动监听及车型点击跳转
        vCarReviewListView.setOnScrollListener(new ListViewScroller());
        // Position 0 is not a spec row, so a click maps to item position - 1 and position 0 is
        // ignored. Only QuickIndexBaseEntity items open the spec page, and they are treated as
        // SpecEntity. The intent carries the series and spec ids and names plus the spec's
        // parameter-visibility flag. For statistics, a type-1 series records exclusive click 2,
        // and other series record click 1 only for specs with saletype "1".
        vCarReviewListView.setListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int i = position - 1;
                if (i >= 0) {
                    UMengHelper.addUMengCount("v400_car_series", "找车-车系页-综述-车型点击");
                    Object object = vCarReviewListView.getItem(i);
                    if (null != object && object instanceof QuickIndexBaseEntity) {
                        QuickIndexBaseEntity entity = (QuickIndexBaseEntity) object;
                        SpecEntity spec = (SpecEntity) entity;
                        Intent intent = new Intent();
                        intent.putExtra("seriesentity", mSeries);
                        intent.putExtra("specid", spec.getId());
                        intent.putExtra("specname", spec.getName());
                        if (null != mSeries) {
                            intent.putExtra("seriesid", mSeries.getSeriesId());
                            intent.putExtra("seriesname", mSeries.getName());
                        }
                        intent.putExtra("M_SPEC_CONFIG_ISSHOW_KEY", spec.isParamIsShow());
                        intent.putExtra("SALE_RANK_FROM", 2);
                        intent.setClass(getActivity(), SpecMainActivity.class);
                        startActivity(intent);
                        //车商城统计，2代表独家
                        if (null != mSeries) {
                            if (1 == overViewSeries.getType()) {
                                PVSeriesOverViewUtils.RecordCarmall_exclusivesell_specClickPV(2, mSeries.getSeriesId(), spec.getId());
                            } else if ("1".equals(spec.getSaletype())) {
                                //车商城通用统计，只有saletype为1（车商城）时上报；1代表通用
                                PVSeriesOverViewUtils.RecordCarmall_exclusivesell_specClickPV(1, mSeries.getSeriesId(), spec.getId());
                            }
                        }
                    }
                }
            }
        });

        // The zoom and list headers are created once the list view exists. The location handler is
        // created before loadProvinceList, whose callback hands the province data to it.
        initZoomView();
        initHeadView();
        initLocationHandler();
        loadProvinceList();
        if (null != mSeries) {
            isCollected =  DataSourceUtil.isFavoriteExist(1, mSeries.getSeriesId());
        }
        setDragAmin();
    }

    /**
     * Shows the floating function-tab strip once the function area inside the list has scrolled up
     * under the tab bar. It compares the area's on-screen y with status bar + tab height - area
     * height. For example, with status bar 60, tab 132 and area 150, y = 40 gives -2 and the strip
     * shows, while y = 60 gives 18 and it hides. An area not yet measured counts as the
     * func_layout_heiht dimension unless it is GONE.
     */
    private void controlTopNavView() {
        // 获取状态栏高度
        int screenTopHeight = ScreenUtils.getStatusBarHeight(getActivity());
        int funcHeiht = vCarFunctionViewHolder.getFunctionView().getMeasuredHeight();
        if(funcHeiht==0){
            if(vCarFunctionViewHolder.getFunctionView().getVisibility()==View.GONE){
                funcHeiht = 0;
            }else{
                funcHeiht = getActivity().getResources().getDimensionPixelOffset(R.dimen.func_layout_heiht);
            }
        }
        int tabHight = getActivity().getResources().getDimensionPixelOffset(R.dimen.ah_common_top_tabs_hight);
        int y;
        int[] locationFunction = new int[2];
        vCarFunctionViewHolder.getFunctionView().getLocationOnScreen(locationFunction);
        y = locationFunction[1];
        // A y of 0 while the strip is already showing is treated as the area being off screen, and
        // y is set to minus its height so the strip stays visible.
        if(y==0 && vLayoutNavPart.isShown()){
            y = -funcHeiht;
        }

        boolean isShowBanner = (y - screenTopHeight - tabHight + funcHeiht) < 0;
        // The fade runs only when the visibility actually changes, so repeated scroll events do
        // not restart the animation.
        if (isShowBanner) {
            if (vLayoutNavPart.getVisibility() == View.GONE) {
                vLayoutNavPart.startAnimation(mShowAction);
                vLayoutNavPart.setVisibility(View.VISIBLE);
                UMengHelper.addUMengCount("v400_car_spec", "找车-车系页-导航");
            }
        } else {
            if (vLayoutNavPart.getVisibility() == View.VISIBLE) {
                vLayoutNavPart.startAnimation(mHiddenAction);
                vLayoutNavPart.setVisibility(View.GONE);
            }
        }
    }

    private void controlBottomFloatView() {
        int[] btnInquiryLocation = new int[2]; //视图坐标
        vAskPriceFloatBtn.getLocationOnScreen(btnInquiryLocation);
        // 获取状态栏高度
        int screenTopHeight = ScreenUtils.getStatusBarHeight(getActivity());
        int offsexY = getActivity().getResources().getDimensionPixelOffset(R.dimen.askprice_floatbtn);
        int tabHight = getActivity().getResources().getDimensionPixelOffset(R.dimen.ah_common_top_tabs_hight);

        if (btnInquiryLocation[1] - screenTopHeight + offsexY < tabHight) {
            LogUtil.d("dbg->", "y=" + btnInquiryLocation[1] + ",offsexY=" + offsexY + ",tabHight=" + tabHight);
            setFloatNavVisibility(View.VISIBLE);
        } else {
            setFloatNavVisibility(View.GONE);
        }
    }

    private void setFloatNavVisibility(int visible) {
        if (vLayoutBottomFloatPart.getVisibility() != visible) {
            Animation mAnimation = AnimationUtils.loadAnimation(getContext(),
                    visible == View.VISIBLE ? R.anim.anim_coupon_in
                            : R.anim.anim_coupon_out);
            vLayoutBottomFloatPart.setAnimation(mAnimation);
            vLayoutBottomFloatPart.setVisibility(visible);
        }
    }

    /**
     * 初始化定位
     */
    private void initLocationHandler() {
        // Picking a city through the location flow adopts it, reloads the series for that city and
        // updates the city button, which shows "北京" when the name is empty. A successful location
        // fix only sets locationOk.
        mLocationHandler = new LocationHandler(new LocationHandler.ILocationListener() {
            @Override
            public void onClickOK(int cityId, String cityName) {
                SeriesOverViewFragment.this.cityId = cityId;
                SeriesOverViewFragment.this.cityName = cityName;
                loadSeriesDataAndAd(false);
                vIconMap.setText(TextUtils.isEmpty(cityName) ? "北京" : cityName);
            }

            @Override
            public void onLocationSuccess(AHLocation location) {
                locationOk = true;
            }

            @Override
            public void onLocationError(AHLocation location) {

            }

            @Override
            public void onLocationError(int errorCode, String errorMessage) {
            }
        }, true);
    }

    /**
     * 导航栏初始化
     */
    private void initNavBarContent() {
        // The floating strip starts hidden; the 500 ms fades built here are the ones
        // controlTopNavView plays.
        vLayoutNavPart = (LinearLayout) vMainView.findViewById(R.id.layout_nav_part);
        vLayoutNavContent = (LinearLayout) vMainView.findViewById(R.id.layout_nav_content);
        vLayoutNavPart.setVisibility(View.GONE);
        //动画演示
        mShowAction = new AlphaAnimation(0.0f, 1.0f);mShowAction.setDuration(500);
        mHiddenAction = new AlphaAnimation(1.0f, 0.0f);mHiddenAction.setDuration(500);
    }

    /**
     * 下拉获取图片成像展开
     */
    private void initZoomView() {

        // The view inflated here becomes the list's zoom header, 230 dp high; initHeadTitleView
        // fills its text and image later. Taps on the head image go through
        // OnHeadImageTouchListener, which decides when to open the picture page.
        vZoomView = LayoutInflater.from(getActivity()).inflate(R.layout.series_over_zoom_layout, null);
        headImageView = (AHImageView) vZoomView.findViewById(R.id.headimage);
        vCarTypeAndEnginalTextView = (TextView) vZoomView.findViewById(R.id.car_type_enginal_TextView);
        vCarNnameTextView = (TextView) vZoomView.findViewById(R.id.car_pic_name_TextView);
        vCarPicCountTextView = (TextView) vZoomView.findViewById(R.id.car_pic_count_TextView);
        vCarPricebetweenTextView = (TextView) vZoomView.findViewById(R.id.car_pricebetween_TextView);
        vrLogo = (ImageView) vZoomView.findViewById(R.id.iv_vr_logo);
        //增加zoom
        vCarReviewListView.setZoomView(vZoomView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, ScreenUtils.dpToPxInt(getActivity(), 230));
        vCarReviewListView.setZoomViewLayoutParams(layoutParams);

        headImageView.setOnClickListener(this);
        //触摸头图进入图片页
        headImageView.setOnTouchListener(new OnHeadImageTouchListener());

    }

    private void initHeadView() {
        // Builds the list's custom header: year tabs, promotional cards, the team-buying stub,
        // function area, top ask-price button, word-of-mouth block and middle ad. A tab click sets
        // yearvalue to that year's sid, re-renders only the spec rows and restarts statistics, and
        // it does nothing before mYearList exists. The header is pulled up 40 dp through a
        // negative top margin.
        View vHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.car_series_list_header, null);
        //头部筛选按钮区域
        vHeadViewLayout = (LinearLayout) vHeadView.findViewById(R.id.overview_headview_layout);
        vCarStateSlidingTabBar = (AHSlidingTabBar) vHeadView.findViewById(R.id.car_sort_AHSlidingTabBar);
        vCarStateSlidingTabBar.setTextSize(14);
        vCarStateSlidingTabBar.setOnItemClickListener(new AHBaseSlidingTabBar.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, ViewGroup parentView) {
                if (mYearList != null && mYearList.size() > 0) {
                    yearvalue = mYearList.get(position).getSid();
                    renderListViewUi();
                    addPv();
                }
            }
        });

        vSeriesHeaderLine1 = vHeadView.findViewById(R.id.series_header_line1);
        vSeriesHeaderLine2= vHeadView.findViewById(R.id.series_header_line2);
        vAdLayoutPaddingTop = vHeadView.findViewById(R.id.car_dealer_ad_layout_margin_top);
        adLabel = (TextView) vHeadView.findViewById(R.id.ad_label);
        vLayoutCallMallPart = (RelativeLayout) vHeadView.findViewById(R.id.layout_series_carmall);
        vCarMallLabel = (TextView) vHeadView.findViewById(R.id.tv_carmall_label);
        vCarMallTitle = (TextView) vHeadView.findViewById(R.id.tv_carmall_title);

        vLayoutCallMallPart.setVisibility(View.GONE);
        vLayoutCallMallPart.setOnClickListener(this);
        vViewStub = (ViewStub) vHeadView.findViewById(R.id.stub_import_teambuying);
        vPartyGuestLayout = (RelativeLayout) vHeadView.findViewById(R.id.party_guest_layout);
        vPartyGuestLayout.setVisibility(View.GONE);
        vPartyGuestInfoBannerLayout = (LinearLayout) vHeadView.findViewById(R.id.layout_series_party);
        vPartyGuestInfoBannerLayout.setOnClickListener(this);
        vPartyGuestTitleTextView = (TextView) vHeadView.findViewById(R.id.tv_party_title);
        vPartyGuestSubTitleTextView = (TextView) vHeadView.findViewById(R.id.tv_party_label1);
        vPartyGuestBrandAreaTextView = (AHLabelView) vHeadView.findViewById(R.id.tv_party_label2);
        vPartyGuestDiscountTextView = (AHLabelView) vHeadView.findViewById(R.id.tv_party_label3);

        vImmediatelyCallLayout = (TextView) vHeadView.findViewById(R.id.iv_left_function);
        vImmediatelyCallLayout.setOnClickListener(this);
        vRegistrationLayout = (TextView) vHeadView.findViewById(R.id.tv_right_function);
        vRegistrationLayout.setText(getString(R.string.registration));
        vRegistrationLayout.setOnClickListener(this);
        // The function-area holder reads series, brand and city data through
        // mIOnGetParamsListener. That is an instance field initializer, so it is already set when
        // this runs.
        vCarFunctionViewHolder = new CarFunctionViewHolder(getContext(), vHeadView, true, mIOnGetParamsListener);
        vAskPriceFloatBtn = (TextView) vHeadView.findViewById(R.id.ask_price_floatBtn);
        vAskPriceFloatBtn.setOnClickListener(this);

        vKoubeiLayout = (LinearLayout) vHeadView.findViewById(R.id.koubei_layout);
        vKoubeiLayout.setOnClickListener(this);
        vKoubeiTitle = (HeaderTitleCardView) vHeadView.findViewById(R.id.koubei_title);
        vKoubeiFlowLayout = (AHLabelFlowLayout) vHeadView.findViewById(R.id.koubei_flow_layout);

        vMiddleAdvertView = (AdvertView) vHeadView.findViewById(R.id.advert_view_middle);
        vMiddleAdvertView.setViewHolder(new AdvertTextLinkInnerHolder(getActivity()));
        vMiddleAdvertView.setVisibleStatisticsTag("中部广告");
        vAnchor04 = vHeadView.findViewById(R.id.series_overview_ad_activity_anchor04);
        setMarginsTop(vHeadView, -ScreenUtils.dpToPxInt(getActivity(), 40));

        vCarReviewListView.setCustomView(vHeadView);
    }

    /**
     * Replaces the view's layout params with match-parent width, wrap-content height and the given
     * top margin; a negative value moves the view upward.
     */
    private  void setMarginsTop(View vHeadView,int pix){
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams. setMargins(0,pix, 0, 0);
        vHeadView.setLayoutParams(layoutParams);
    }

    /**
     * Re-applies the floating strip's background colour after a skin change.
     */
    public void onSkinChangedFragment() {
        changedSkin();
    }

    private void changedSkin(){
        vLayoutNavPart.setBackgroundColor(getResources().getColor(R.color.btn_white_transparent));
    }

    /**
     * 获取价格
     *
     * @param clickAhfrom
     */
    private void invokeNativePrice(String clickAhfrom) {
        // Opens the native inquiry screen for the series' attention spec, with an empty spec name
        // and dealer "0". When clickAhfrom is "0" (top button), the top click is recorded with the
        // series id; any other value records the bottom click.
        int spcid = overViewSeries.getAttentionspecid();
        Intent intent = new Intent(getActivity(), SaleSubActivity.class);
        intent.putExtra("pageTo", 3);
        intent.putExtra("EID", "3|1412001|48|33|200069|300000");
        //询价接口add参数 （询价来自）
        intent.putExtra("inquiry_from", SaleInquiryHelper.FROM_SERIES_OVERVIEW_ALL);
        //询价接口add参数 （询价类型）
        intent.putExtra("inquiry_type", 1);
        if (mSeries != null) {
            intent.putExtra("series_id", "" + mSeries.getSeriesId());
            intent.putExtra("series_name", mSeries.getName());
        }
        intent.putExtra("spec_id", "" + spcid);
        intent.putExtra("spec_name", "");
        intent.putExtra("dealer_id", "0");
        //询价点击来源
        intent.putExtra("click_from", clickAhfrom);
        intent.putExtra("enfrom", "1nza10000011");
        getActivity().startActivity(intent);
        if("0".equals(clickAhfrom)){
            //头部，询价上报统计
            PVSeriesOverViewUtils.recordSeriesAskPriceAllTopClickPV(overViewSeries.getCopa(), "" + overViewSeries.getSeriesId());
        }else{
            //尾部，询价上报统计
            PVSeriesOverViewUtils.recordSeriesAskPriceBottomClickPV(overViewSeries.getCopa());
        }

        UMengHelper.addUMengCount("v400_other_saleKey", "询价来源-车系综述（全系）");
    }

    /**
     * Routes every registered click by view id. A NullPointerException in any branch, for example
     * when a party-guest or share action runs before overViewSeries has loaded, is caught and
     * logged, so the tap has no effect instead of crashing the page.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.comment_back_TextView:
                    getActivity().finish();
                    break;
                case R.id.ivBack:
                    getActivity().finish();
                    break;
                case R.id.layout_series_carmall://进入车商城
                    seriesCarmallClick();
                    break;
                case R.id.layout_series_party://进入汽车厂商集客汇
                    seriesPartyClick();
                    break;
                case R.id.koubei_layout://口碑
                    if (v != null) {
                        //口碑标签点进去的口碑落地页
                        UMengHelper.addUMengCount("v400_car_series", "找车-车系页-口碑");
                    } else {
                        //视图导航，点击口碑进去的口碑页面
                        UMengHelper.addUMengCount("v400_car_series", "找车-车系页-导航-口碑");
                    }
                    launchToKoubei();
                    if (mSeries != null) {
                        PVSeriesOverViewUtils.recordSeriesFuncationClickPV(mSeries.getSeriesId(), 100);
                    }
                    break;
                case R.id.ask_price_floatBtn://空降窗口询价
                    askPriceTopBottom("0");
                    break;
                case R.id.layout_bottom_float_part://底部布局
                    //底部询价上报统计
                    askPriceTopBottom("1");
                    break;
                case R.id.iv_left_function://拨打电话
                    if(overViewSeries != null && overViewSeries.getmPartyGuest() != null){
                        String copa = overViewSeries.getmPartyGuest().getCopa();
                        PVSeriesOverViewUtils.recordSeriesJukeClickPV(overViewSeries.getSeriesId(),copa,"2");
                    }
                    UMengHelper.addUMengCount("v400_car_series", "找车-车系页-综述-聚客汇-电话");
                    // A dialog shows the phone number, and only its right-hand button places the
                    // call through ACTION_CALL with a tel: URI.
                    ViewUtils.showDialogPrompt(getActivity(), "",
                            overViewSeries.getmPartyGuest().getTelnumber(), "取消", "呼叫",
                            new ViewUtils.PromptListener() {
                                @Override
                                public void onClick(ViewUtils.CLICK_LISTENER whick) {
                                    switch (whick) {
                                        case RITHT:
                                            Intent mIntent = new Intent(Intent.ACTION_CALL);
                                            mIntent.setData(Uri.parse("tel:"
                                                    + overViewSeries
                                                    .getmPartyGuest()
                                                    .getTelnumber()));
                                            getActivity().startActivity(mIntent);
                                            UMengHelper.addUMengCount("v400_car_series",
                                           " 找车-车系页-综述-聚客汇-电话二次确认");
                                            break;
                                    }
                                }
                            });
                    break;
                case R.id.tv_right_function://马上报名
                    if(overViewSeries != null && overViewSeries.getmPartyGuest() != null){
                        String copa = overViewSeries.getmPartyGuest().getCopa();
                        PVSeriesOverViewUtils.recordSeriesJukeClickPV(overViewSeries.getSeriesId(),copa,"3");
                        SchemaInvokeUtil.invokeInsideBrowser(getActivity(), overViewSeries.getmPartyGuest().getSignurl(), true);
                    }
                    UMengHelper.addUMengCount("v400_car_series", "找车-车系页-综述-聚客汇-报名");
                    break;
                case R.id.iv_navigation_collection:
                    //收藏
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            collection();
                        }
                    });
                    if (mSeries != null) {
                        PVSeriesOverViewUtils.recordSeriesTopClickPV(mSeries.getSeriesId(), 1);
                    }
                    break;
                case R.id.iv_navigation_vs:
                    SchemaInvokeUtil.invokeContrastCar(getActivity());
                    UMengHelper.addUMengCount("v400_car_series", "找车-车系页-综述-进对比列表");
                    UMengHelper.addUMengCount("v400_other_contrastLib", "车型对比来源-车系综述");
                    if (mSeries != null) {
                        PVSeriesOverViewUtils.recordSeriesTopClickPV(mSeries.getSeriesId(), 2);
                    }
                    break;

                case R.id.iv_navigation_share:
                    share();
                    break;
                case R.id.iv_navigation_city:
                    // The location client is started before the province picker opens.
                    if (mLocationHandler != null) {
                        mLocationHandler.initLocationClient();
                    }
                    UMengHelper.addUMengCount("v400_car_series", "找车-车系页-城市");
                    LocationProvinceActivity.invoke(getActivity(), this, false);
                    break;

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "onClick error: " + e.toString());
        }

    }

    /**
     * 车系图片页面
     */
    private void launchToCarPic() {
        // Opens the picture page with the host activity's series entity and a title made of the
        // loaded series name followed by "图片".
        UMengHelper.addUMengCount("v400_car_series", "找车-车系页-图片");
        Intent mIntent = new Intent(getActivity(), CarSeriesSpecPicActivity.class);
        mIntent.putExtra("M_FROM_KEY", 1);
        mIntent.putExtra("M_FROM_OVERVIEW_DATA", ((SeriesMainActivity) getActivity()).getSeriesEntity());
        String title = overViewSeries.getName() + "图片";
        mIntent.putExtra("M_FROM_TITLE_KEY", title);
        getActivity().startActivity(mIntent);
    }

    private void seriesCarmallClick() {
        // Rewrites the car-mall URL before opening it. A pvareaid of exactly six digits is
        // replaced by a fixed value, so "pvareaid=123456&a=1" becomes "pvareaid=103543&a=1", while
        // "pvareaid=1234567" is left as it is because the lookahead rejects a seventh digit. City
        // id, province id and city name are then appended, and if that throws, the URL opens
        // without them.
        String carMallUrl = overViewSeries.getCarMallUrl();
        //替换区域id
        if(carMallUrl.contains("pvareaid")){
            carMallUrl = carMallUrl.replaceAll("(pvareaid=)\\d{6}(?!\\d)","pvareaid=103543");
        }

        //根据城市动态拼接区域以及省份id
        try {
            Map<String,String> paramMap = new HashMap<>();
            paramMap.put("tcityid",cityId +"");
            paramMap.put("tprovinceid", DataCache.getMyprovinceId());
            paramMap.put("tcityname",cityName);
            carMallUrl = StringHelper.appendUrlParams(carMallUrl,paramMap);
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.e("dbg","拼接参数发生错误："+e.toString());
        }
        SchemaInvokeUtil.invokeInsideBrowser(getActivity(), carMallUrl, true);
        //车商城，车系综述页进入
        UMengHelper.addUMengCount("v425_carShop", "车商城-来源-车系综述");
        if(mSeries != null){
            PVSeriesOverViewUtils.recordSeriesCarMallClickPV(mSeries.getSeriesId(), 0, 1);
        }
    }

    private void seriesPartyClick() {
        // Needs party-guest data. It records click type "1" and opens the card URL with the enfrom
        // parameter added.
        if(overViewSeries != null && overViewSeries.getmPartyGuest() != null){
            String copa = overViewSeries.getmPartyGuest().getCopa();
            PVSeriesOverViewUtils.recordSeriesJukeClickPV(overViewSeries.getSeriesId(),copa,"1");
            String url = StringUtil.getAddParamUrl(overViewSeries.getmPartyGuest().getUrl(), "enfrom", "1nza10000009");
            SchemaInvokeUtil.invokeInsideBrowser(getActivity(), url, true);
        }
    }

    /**
     * 顶部，底部询价，为了适配 车商城版
     * @param clickAhfrom
     */
    private void askPriceTopBottom(String clickAhfrom){
        // Shared by the top button ("0") and the bottom bar ("1"). Nothing happens before the
        // first successful fill. Type-1 series go to the car-mall purchase URL, and other series
        // follow canaskprice.
        if(isCanClick){
            if(overViewSeries != null){
                if(1 == overViewSeries.getType()){//type 0 默认，1车商城车系
                    handlerCarMallInquiryPrice(clickAhfrom);
                }else{
                    handlerInquiryPrice(clickAhfrom);
                }
            }
        }
    }

    private void handlerCarMallInquiryPrice(String clickAhfrom){
        String topbtnurl;
        // Top clicks use the top URL and any other value uses the bottom URL. Only a URL that
        // StringUtil.isNull does not reject records a purchase click and opens, with a pvareaid
        // fragment appended after "#".
        if("0".equals(clickAhfrom)){
            topbtnurl = overViewSeries.getTopbtnurl();
        }else{
            topbtnurl = overViewSeries.getBottombtnurl();
        }

        if(!StringUtil.isNull(topbtnurl)){
            if(mSeries != null){
                //车商城统计
                PVSeriesOverViewUtils.RecordCarmall_buynow_buttonClickPV(1, mSeries.getSeriesId(), 0);
            }
            //车商城车系立即购买地址
            String carMallUrl = topbtnurl+"#pvareaid=2018132";
            SchemaInvokeUtil.invokeInsideBrowser(getActivity(), carMallUrl, false);
        }
    }

    private void handlerInquiryPrice(String clickAhfrom){

        // canaskprice picks the inquiry path. A value of 0, or any value outside 1–3, does
        // nothing; for 0 the top button and the bottom bar are also disabled by the fill code.
        switch(overViewSeries.getCanaskprice()){
            case 1://询价
                invokeNativePrice(clickAhfrom);
                break;
            case 2://厂商询价
                //厂商询价不需要区分顶底部，相同链接
                invokeAHKeeperPrice(clickAhfrom);
                break;
            case 3://第三方询价
                invokePriceForTopBtm(clickAhfrom);
                break;
            default:
                break;
        }
    }

    /**
     * 打开询价H5界面，头部或尾部
     */
    private void invokePriceForTopBtm(String clickAhfrom){
        // Top clicks ("0") open the top H5 URL and any other value opens the bottom one. Both add
        // the same eid and enfrom parameters, and they differ only in the URL and the statistics
        // call.
        if("0".equals(clickAhfrom))
            invokePriceForTop();
        else{
            invokePriceForBtm();
        }
    }

    /**
     * 打开询价H5界面，尾部
     */
    private void invokePriceForBtm(){
        String inquiryUrl_ = StringUtil.getAddParamUrl(overViewSeries.getBottombtnurl(), "eid", "3|1412001|48|33|203447|301094");
        inquiryUrl_ = StringUtil.getAddParamUrl(inquiryUrl_, "enfrom", "1nza10000008");
        SchemaInvokeUtil.invokeInsideBrowser(getActivity(), inquiryUrl_, false);
        PVSeriesOverViewUtils.recordSeriesAskPriceEnquiryH5BottomClickPV(overViewSeries.getCopa());
    }
    /**
     * 打开询价H5界面，头部
     */
    private void invokePriceForTop(){
        String inquiryUrl_ = StringUtil.getAddParamUrl(overViewSeries.getTopbtnurl(), "eid", "3|1412001|48|33|203447|301094");
        inquiryUrl_ = StringUtil.getAddParamUrl(inquiryUrl_, "enfrom", "1nza10000008");
        SchemaInvokeUtil.invokeInsideBrowser(getActivity(), inquiryUrl_, false);
        PVSeriesOverViewUtils.recordSeriesAskPriceEnquiryH5TopMarkClickPV(overViewSeries.getCopa(), "" + overViewSeries.getSeriesId());
    }

    /**
     * 车系页分享
     */
    private void share() {
        // The share drawer opens only when the entity has share info, with event code 21 for
        // type-1 series and 15 otherwise. The share click is recorded with the same code whenever
        // mSeries is set, even if no share info exists.
        ShareInfoEntity mShareInfoEntity = overViewSeries.getShareInfo();
        if (mShareInfoEntity != null) {
            ShareEventEntity shareEventEntity = null;
            if (mSeries != null) {
                if (1 == overViewSeries.getType()) {//type 0 默认，1车商城车系
                    //车商城车系
                    shareEventEntity = ShareCommonUtil.getRecordShareClickPV(21, mSeries.getSeriesId(), "" + mSeries.getSeriesId(), "0");
                } else {
                    shareEventEntity = ShareCommonUtil.getRecordShareClickPV(15, mSeries.getSeriesId(), "" + mSeries.getSeriesId(), "0");
                }

            }
            vShareDrawer.setImageUrlLogo("http://cdn.example/app/dis/logo180.png");
            vShareDrawer.setShareInfo("示例应用分享:" + mShareInfoEntity.title, mShareInfoEntity.logo, mShareInfoEntity.url, 13, shareEventEntity);
            vShareDrawer.openDrawer();
        }
        if (mSeries != null) {
            if (1 == overViewSeries.getType()) {//type 0 默认，1车商城车系
                //车商城车系
                PVSeriesOverViewUtils.RecordShareClickPV(21, String.valueOf(mSeries.getSeriesId()), mSeries.getSeriesId(), 0);
            } else {
                PVSeriesOverViewUtils.RecordShareClickPV(15, String.valueOf(mSeries.getSeriesId()), mSeries.getSeriesId(), 0);
            }
        }
    }

    /**
     * 车系页收藏
     */
    public void collection() {
        // Toggles the series favourite, with storage rather than isCollected deciding the
        // direction. An existing favourite is updated with action 1; otherwise addfavorite inserts
        // a new record. Afterwards isCollected is set to the opposite of the stored state that was
        // read, and the icon is redrawn.
        if(isCanClick){
            if (null == mSeries) {
                return;
            }
            boolean hasCollected = DataSourceUtil.isFavoriteExist(1, mSeries.getSeriesId());

            if(hasCollected){
                FavoritesDBEntity fadbEntity = new FavoritesDBEntity();
                fadbEntity.setAction(1);
                fadbEntity.setContentId(mSeries.getSeriesId());
                fadbEntity.setTypeId(1);
                DataSourceUtil.updateFavoriteInfo(fadbEntity);
                AHCustomToast.makeTextForIconShow(getActivity(), R.drawable.icon_ok, "已取消", Toast.LENGTH_LONG);
                UMengHelper.addUMengCount("v400_car_series", "找车-车系页-综述-取消收藏");
            }else{
                if (null != overViewSeries) {
                    addfavorite();
                    AHCustomToast.makeTextForIconShow(getActivity(), R.drawable.icon_ok, "收藏成功", Toast.LENGTH_LONG);
                    UMengHelper.addUMengCount("v400_car_series", "找车-车系页-综述-收藏");
                } else {
                    AHCustomToast.makeTextShow(getActivity(), 2, "数据未加载完,操作失败。");
                }
            }
            isCollected = hasCollected?false:true;
            upColBtnStatus(isCollected);
        }


    }
    /**
     * 更新收藏按钮状态
     *
     * @param isChecked
     */
    private void upColBtnStatus(boolean isChecked) {
        // The checked icon is the same on both bar states; the unchecked icon is white over a
        // transparent bar and dark otherwise.
        if (isChecked) {
            vIconCol.setImageResource(R.drawable.icon_collection_checked);
        } else {
            if (isBarTransparent) {
                vIconCol.setImageResource(R.drawable.icon_collection_white);
            } else {
                vIconCol.setImageResource(R.drawable.icon_collection);
            }
        }
    }

    /**
     * 加入收藏
     */
    public void addfavorite() {


        // Builds a type-1 favourite record with action 0 and sync flag 0, whose content is the
        // Gson JSON of a Series holding id, image, level, name and price. overViewSeries must
        // already hold loaded data.
        if (null != mSeries) {
            FavoritesDBEntity fadbEntity = new FavoritesDBEntity();
            fadbEntity.setTypeId(1);
            fadbEntity.setAction(0);
            fadbEntity.setContentId(mSeries.getSeriesId());
            fadbEntity.setIsSync(0);

            Series series = new Series();
            series.setId(mSeries.getSeriesId());
            series.setImgurl(overViewSeries.getImgUrl());
            series.setLevel(overViewSeries.getLevel());
            series.setName(overViewSeries.getName());
            series.setPrice(overViewSeries.getPricebetween());

            Gson gson = new Gson();
            fadbEntity.setContent(gson.toJson(series));

            DataSourceUtil.insertFavoriteInfo(fadbEntity);

        }

    }

    /**
     * 加入历史
     */
    public void addHistory() {
        // Stores the same Series JSON as the favourite record into history under type "1" and the
        // series id; it runs on every successful fill.
        if (null != mSeries) {


            Series series = new Series();
            series.setId(mSeries.getSeriesId());
            series.setImgurl(overViewSeries.getImgUrl());
            series.setLevel(overViewSeries.getLevel());
            series.setName(overViewSeries.getName());
            series.setPrice(overViewSeries.getPricebetween());

            Gson gson = new Gson();
            DataSourceUtil.insertHistoryData("1", mSeries.getSeriesId() + "", gson.toJson(series));
        }

    }
    /**
     * 点击询价(互动部分)
     */
    @Override
    public void onClickAskPriceBtn(int specId, String specName, int canAskPrice, SpecEntity spec) {
        // Handles a spec row's inquiry button. Specs with saletype "1" open their car-mall URL
        // with a pvareaid fragment and record purchase click id 4 for type-0 series or 2
        // otherwise; nothing opens when that URL is missing. Other specs follow canAskPrice: 1
        // opens the native inquiry screen with the full spec list, 2 and 3 open the spec's H5 URL
        // (3 adds eid and enfrom), 4 adds city, series and spec ids, and other values do nothing.
        String url;
        if (spec == null || mSeries == null) {
            return;
        }
        if("1".equals(spec.getSaletype())){
            //车商城立即购买地址
            if (!StringUtil.isNull(spec.getCarmailurl())) {
                String carMallUrl = spec.getCarmailurl();
                carMallUrl = carMallUrl + "#pvareaid=2018131";
                SchemaInvokeUtil.invokeInsideBrowser(getActivity(), carMallUrl, false);
                int id = 2;
                if(overViewSeries.getType() == 0){
                    id = 4;
                }
                PVSeriesOverViewUtils.RecordCarmall_buynow_buttonClickPV(id, mSeries.getSeriesId(), specId);
            }
        }else{
            switch (canAskPrice) {
                case 1://询价
                    Intent intent = new Intent(getActivity(), SaleSubActivity.class);

                    intent.putExtra("pageTo", 3);
                    intent.putExtra("EID", "3|1412001|48|33|200014|300000");
                    //询价接口add参数 （询价来自）
                    intent.putExtra("inquiry_from", SaleInquiryHelper.FROM_SERIES_OVERVIEW);
                    //询价接口add参数 （询价类型）
                    intent.putExtra("inquiry_type", 2);
                    intent.putExtra("series_id", "" + mSeries.getSeriesId());
                    intent.putExtra("series_name", "");
                    intent.putExtra("spec_id", "" + specId);
                    intent.putExtra("spec_name", specName);
                    intent.putExtra("dealer_id", "0");

                    intent.putExtra("spec_list", getSpecList());
                    intent.putExtra("enfrom", "1nza10000010");

                    getActivity().startActivity(intent);
                    //各个模块询价按钮的点击统计
                    UMengHelper.addUMengCount("v400_other_saleKey", "询价来源-车系综述");
                    //询价量统计
                    if(overViewSeries!=null){
                        PVSeriesOverViewUtils.recordSeriesAskPriceClickPV(overViewSeries.getCopa());
                    }
                    break;
                case 2: //厂商询价
                    SchemaInvokeUtil.invokeInsideBrowser(getActivity(), spec.getSpecbottomurl(), false);
                    PVSeriesOverViewUtils.recordSeriesAutohomeKeeperClickPV(mSeries.getSeriesId());
                    break;
                case 3: //第三方询价
                    url = spec.getSpecbottomurl();
                    url = StringUtil.getAddParamUrl(url, "eid", "3|1412001|48|33|203445|301093");
                    url = StringUtil.getAddParamUrl(url, "enfrom", "1nza10000007");
                    SchemaInvokeUtil.invokeInsideBrowser(getActivity(), url, false);
                    if(overViewSeries!=null){
                        //列表询价点击
                        PVSeriesOverViewUtils.recordSeriesAskPriceEnquiryH5ListClickPV(overViewSeries.getCopa());
                    }
                    break;
                case 4://车型  用户询价
                    //车系Id
                    int seriesId = 0;
                    if(null!=mSeries){
                        seriesId = mSeries.getSeriesId();
                    }
                    // seriesId and specId are joined with "&" after the cityId parameter, so they
                    // rely on the URL already having a query part. With city 5, series 65 and spec
                    // 9, the URL ends in "cityId=5&seriesId=65&specId=9". An empty result gets no
                    // extra ids.
                    String url_ = StringUtil.getAddParamUrl(spec.getSpecbottomurl(), "cityId", cityId+"");
                    if(!TextUtils.isEmpty(url_)){
                        url_ = url_ +"&seriesId="+seriesId+"&specId="+spec.getId();
                    }
                    //车系页车型列表询价统计（用户询价）
                    SchemaInvokeUtil.invokeInsideBrowser(getActivity(), url_, false);
                    //add埋点
                    PVSeriesOverViewUtils.recordUserCarClickPV(seriesId,specId);
                    break;
            }
        }
    }

    private CarUmsParam generatePVEventForCreateSaleSeries(int seriesId) {
        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", String.valueOf(seriesId), 1);
        params.put("cityid", String.valueOf(DataCache.getMycityid()), 2);
        return params;
    }

    /**
     * Flattens all of the entity's spec groups, not the year-filtered map, into one list for the
     * inquiry screen's spec_list extra.
     */
    private ArrayList<SpecEntity> getSpecList() {
        ArrayList<SpecEntity> list = new ArrayList<>();
        for (int i = 0; i < overViewSeries.getSpecGroup().size(); i++) {
            SpecGroupEntity group = overViewSeries.getSpecGroup().get(i);
            list.addAll(group.getGroups());
        }
        return list;
    }

    private String getSpecName(int specId) {
        ArrayList<SpecEntity> list = getSpecList();
        if (list != null && list.size() > 0) {
            for (SpecEntity entity : list) {
                if (specId == entity.getId()) {
                    return entity.getName();
                }
            }
        }
        return "";
    }


    /**
     * Starts locating when no fix has arrived yet and the location handler still exists.
     */
    protected void onNetSuccess() {
        if (!locationOk && mLocationHandler != null) {
            mLocationHandler.initLocationClient();
        }
    }

    /**
     * Plays the add-to-compare animation from the tapped row view; its callback then refreshes the
     * badge and the adapter's comparison list.
     */
    @Override
    public void onBadge(View v) {
        mAddVSAnimationUtil.startParabolaAnimator(v);
    }

    /**
     * 异步刷新车系界面
     */
    private Handler mHandler = new Handler() {
        // Delivers load results on the main thread. Success first stores the entity in
        // overViewSeries, which fillOverViewUI and later clicks read. Failure leaves
        // overViewSeries unchanged and passes the message's obj, which is null for every sender
        // here, so the error layout switches to type 1.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case OVERVIEW_LIST_SUCCESS_WHAT:
                    SeriesEntity mSeriesEntity = (SeriesEntity) msg.obj;
                    overViewSeries = mSeriesEntity;
                    fillOverViewUI(mSeriesEntity);
                    break;
                case OVERVIEW_LIST_FAIL_WHAT:
                    SeriesEntity seriesEntity = (SeriesEntity) msg.obj;
                    fillOverViewUI(seriesEntity);
                    break;
                default:
                    break;

            }
        }
    };



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Releases listeners and references. Removing queued messages and then nulling mHandler makes
     * late network callbacks return early, because they check mHandler. The ad models, location
     * handler, spec servant listener and gradient observer are released, the list adapter is
     * cleared, the head animation is stopped, and the area request is released.
     */
    @Override
    public void onDestroy() {
        // 内存泄露--释放listener
        vCarReviewListView.setOnScrollListener(null);//去除滚动listener
        if (mStatsPVImpl != null) {
            mStatsPVImpl = null;
        }
        // 车系浮窗 和sdk广告回调监听取消
        if (floatWindowAdvertModel != null) {
            floatWindowAdvertModel.onDestroy();
            floatWindowAdvertModel = null;
        }
        if (seriesSpecAdvertModel != null) {
            seriesSpecAdvertModel.onDestroy();
            seriesSpecAdvertModel = null;
        }
        if (vFloatView != null) {
            vFloatView = null;
        }
        if ( mLocationHandler != null) {
            mLocationHandler.onDestroy();
            mLocationHandler = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (specMap != null) {
            specMap.clear();
            specMap = null;
        }
        if (mLists != null) {
            mLists.clear();
            mLists = null;
        }
        if (provinceList != null) {
            provinceList.clear();
            provinceList = null;
        }
        if (overViewSeries != null) {
            overViewSeries = null;
        }
        if (mSeries != null) {
            mSeries = null;
        }

        if (mGradientEffect != null) {
            mGradientEffect.releaseObserver();
            mGradientEffect = null;
        }
        vCarReviewListView.setAdapter(null);
        adapter = null;
        if (mSpecServant != null) {
            mSpecServant.setNetResponseListener(null);
            mSpecServant = null;
        }
        cancelAnimation();
        RequestUtil.releaseRequest(mAreaServant);
        super.onDestroy();
    }

    /**
     * Statistics page label for type-0 series; other types use the exclusive-sell label instead.
     */
    private static final String M_LABEL
            = "car_series_channel_overview_page";
    /**
     * 初始化统计数据
     * @param type type 根据type车系类型
     */
   private void createPvParams(int type) {
        // Builds page-view parameters: series id and user id always, and for type 0 also the city
        // id plus, when experiment v_1 has a version, the variable name and version. The page
        // label is chosen by type, and the result is kept in mPvParams for endCurrentDataBeginPv.
        // mSeries must be set.
        UmsParams params = new CarUmsParam();
        params.put("seriesid", String.valueOf(mSeries.getSeriesId()), 1);
        params.put("userid", String.valueOf(userId), 2); // 用户ID
        if(type==0){
            params.put("cityid", String.valueOf(cityId), 3);
            String version = AHABTesting.get().getTestVersionWithVariable("v_1", null);
            if(!TextUtils.isEmpty(version)){
                //变量类型
                params.put("ab_variable", "v_1");
                //实验版本号
                params.put("ab_version",version);
            }
            setPvLabel(M_LABEL);
        }else{
            setPvLabel("car_series_channel_exclusivesell_page");
        }
        mPvParams = params;
    }

    /**
     *  开始统计
     */
    private void addPv() {
        // Ends the current statistics period and starts a new one with parameters rebuilt for the
        // loaded series' type, then logs them under the matching label. It needs overViewSeries.
        createPvParamsByType();
        endCurrentDataBeginPv(mPvParams);
        if(1 == overViewSeries.getType()){
            PVUtil.showPVParamsLog("car_series_channel_exclusivesell_page", mPvParams);
        }else {
            PVUtil.showPVParamsLog(M_LABEL, mPvParams);
        }
    }

    /**
     * 依据车系类型创建PV统计数据
     */
    private void createPvParamsByType(){
        createPvParams(overViewSeries.getType());
    }

    /**
     * Kept as a field so onDestroy can release the area request.
     */
    AreaServant mAreaServant;

    private void loadProvinceList() {// 省份数据获取
        // Reads the province list from cache only. If the fragment is still added and the location
        // handler exists, the list is stored and handed to the handler.
        mAreaServant = new AreaServant(
                AHBaseServant.ReadCachePolicy.ReadCacheOnly, false);
        mAreaServant.getAreaData(new ResponseListener<List<ProvinceEntity>>() {
            @Override
            public void onReceiveData(List<ProvinceEntity> data,
                                      EDataFrom dataFrom, Object anchor) {
                if (data != null && SeriesOverViewFragment.this.isAdded()) {
                    if (mLocationHandler != null) {
                        SeriesOverViewFragment.this.provinceList = data;
                        mLocationHandler.setProvinceList(data);
                        if (provinceList.size() > 0) {
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始化底部询价悬浮布局
     */
    private void initBottomFloatView() {
        // Finds the bottom inquiry bar; its taps reach onClick as the bottom ("1") inquiry.
        vLayoutBottomFloatPart = (LinearLayout) vMainView.findViewById(R.id.layout_bottom_float_part);
        vAskPriceLayout = (LinearLayout) vMainView.findViewById(R.id.ask_price_layout);
        vTvBottomInquiryTitle = (TextView) vMainView.findViewById(R.id.tv_bottom_inquiry_title);
        vTvBottomInquiryInfo = (TextView) vMainView.findViewById(R.id.tv_bottom_inquiry_info);
        vLayoutBottomFloatPart.setOnClickListener(this);
    }

    /**
     * 初始化底部询价数据
     */
    private void initBottomFloatData(){
        String title;
        String subtitle;

        // Type-1 series show the immediate-buy title with the entity's subtitle or a fixed
        // fallback. Other series show the entity's texts: canaskprice 0 disables the bar and dims
        // it to 60% opacity, and 2 records a maker-inquiry show event. An empty title falls back
        // to the ask_low_price string, and an empty subtitle hides the second line.
        if(1 == overViewSeries.getType()){//type 0 默认，1车商城车系
            title = getString(R.string.immediately_buy);
            subtitle = overViewSeries.getBottombtnsubtitle();
            if(StringUtil.isNull(subtitle)){
                //描述为空时，使用固定值
                subtitle = "车商城值得信赖的网上购车平台";
            }
        }else{
            title = overViewSeries.getBottombtntitle();
            subtitle = overViewSeries.getBottombtnsubtitle();
            if (overViewSeries.getCanaskprice() == 0) {
                enableFloatBtn(false);
                vAskPriceLayout.setAlpha(0.6f);
            }else {
                enableFloatBtn(true);
                if(2 == overViewSeries.getCanaskprice()){//厂商询价
                    //系列，底部统计
                    PVSeriesOverViewUtils.recordSeriesAutohomeKeeperShowPV(overViewSeries.getSeriesId());
                }
            }
        }
        vTvBottomInquiryTitle.setText( TextUtils.isEmpty(title) ? getString(R.string.ask_low_price) : title);
        if (!TextUtils.isEmpty(subtitle)) {
            vTvBottomInquiryInfo.setText(subtitle);
            vTvBottomInquiryInfo.setVisibility(View.VISIBLE);
        } else {
            vTvBottomInquiryInfo.setVisibility(View.GONE);
        }
    }

    /**
     * A disabled bar is not clickable, so onClick never receives its taps, and its two texts take
     * their disabled look.
     */
    private void enableFloatBtn(boolean enable) {
        vLayoutBottomFloatPart.setClickable(enable);
        vTvBottomInquiryTitle.setEnabled(enable);
        vTvBottomInquiryInfo.setEnabled(enable);
    }

    /**
     * 初始化顶部询价按钮数据
     */
    private void initHeadFloatBtnData(){
        // An empty top title hides the button. A title of four or more characters gets a line
        // break after its second character and is limited to two lines two ems wide, so "ABCD"
        // shows as "AB" over "CD"; shorter titles stay on one line. canaskprice 0 disables the
        // button.
        String title = overViewSeries.getTopbtntitle();
        if (TextUtils.isEmpty(title)) {
            vAskPriceFloatBtn.setVisibility(View.GONE);
        } else {
            if (title.length() >= 4) {
                StringBuilder sb = new StringBuilder(title);
                sb.insert(2, "\n");
                title = sb.toString();
                vAskPriceFloatBtn.setLines(2);
                vAskPriceFloatBtn.setMaxEms(2);
            }
            vAskPriceFloatBtn.setText(title);
            if (overViewSeries.getCanaskprice() == 0) {
                vAskPriceFloatBtn.setEnabled(false);
            } else {
                vAskPriceFloatBtn.setEnabled(true);
            }
            vAskPriceFloatBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新对比数量角标
     */
    public void displayVsBadgeView() {
        // Shows the stored comparison count on the VS badge, so a count of 3 shows "3", and hides
        // the badge when the count is 0.
        int count = ContrastCarDataSourceUtil.getContrastCarCounts();
        if (count > 0) {
            mBadgeView.setText(String.valueOf(count));
            mBadgeView.show();
        } else {
            mBadgeView.hide();
        }
    }

    /**
     * 加载浮窗广告及车系数据
     */
    private void loadSeriesDataAndAd(boolean isAutoLoading) {
        // Stores whether the load is automatic and requests the floating-window ad. The series
        // loads only when the host supplied one; otherwise the error layout keeps its current
        // state.
        this.isAutoLoading = isAutoLoading;
        if (floatWindowAdvertModel != null) {
            floatWindowAdvertModel.loadFloatAdvert();
        }
        if (mSeries != null) {
            loadSeriesOverView();
        }
    }

    private void loadSeriesOverView() {
        // Reuses one SpecServant, whose major key tells the listener which request is current.
        // Parameters are the series id, dataType and cityId as strings. Without network, _handler
        // receives message 1, and the request is still sent. An exception while sending posts a
        // failure message, which shows the error layout.
        if (mSpecServant == null) {
            mSpecServant = new SpecServant();
        }
        mSpecServant.setParams(String.valueOf(mSeries.getSeriesId()), dataType, String.valueOf(cityId), false, false);
        try {
            // 无网络时通知
            if (!NetUtil.CheckNetState()) {
                _handler.sendEmptyMessage(1);
            }
            mSpecServant.getSpecList(mNetResponseListener);
        } catch (Exception e) {
            e.printStackTrace();
            Message mSerMsg = mHandler.obtainMessage();
            mSerMsg.what = OVERVIEW_LIST_FAIL_WHAT;
            mHandler.sendMessage(mSerMsg);
        }
    }

    /*************** ListViewScroller Begin ********************/

    public class ListViewScroller implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        /**
         * Runs on every scroll step. It updates the floating strip, then reports exposure of the
         * team-buying panel and the party-guest card, each with its enfrom code and copa, when
         * data for that card exists. Nothing is reported after onDestroy clears mStatsPVImpl.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            controlTopNavView();
            if (mStatsPVImpl != null) {
                if (overViewSeries != null && overViewSeries.getTeamBuyingInfo() != null) {
                    String copa = overViewSeries.getTeamBuyingInfo().getCopa();
                    mStatsPVImpl.onScrollCardA(IStatsPV.ViewEnum.CARD, vImportPanel, "1nza10000012", copa);
                }

                //聚客汇平台篇卡片
                if(overViewSeries != null && overViewSeries.getmPartyGuest() != null){
                    String copa = overViewSeries.getmPartyGuest().getCopa();
                    mStatsPVImpl.onScrollCardB(IStatsPV.ViewEnum.CARD,vPartyGuestLayout,"1nza10000009",copa);
                }
            }
        }
    }

    /**
     * Turns touches on the head image into a picture-page launch and returns false, so the view's
     * own touch handling still runs. getX is relative to the view. With DISTANCEX_MASK at -30 px
     * (density 3), a release opens the page when distanceX < 120, which includes any leftward
     * move. A cancel, as when the list takes over the gesture, opens it only after a leftward move
     * of more than 30 px.
     */
    private class OnHeadImageTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {


            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //按下时X轴屏幕坐标
                    startX = (int) event.getX();
                    //滑动距离清零
                    distanceX = 0;
                    LogUtil.i(this.getClass().getName(), "onTouch-----ACTION_DOWN  startX: " + startX);
                    break;
                case MotionEvent.ACTION_MOVE:
                    //移动时X轴屏幕坐标
                    endX = (int) event.getX();
                    LogUtil.i(this.getClass().getName(), "onTouch-----ACTION_MOVE  endX: " + endX);
                    break;
                case MotionEvent.ACTION_UP:
                    //抬起时X轴屏幕坐标
                    endX = (int) event.getX();

                    // 计算距离
                    distanceX = endX - startX;
                    LogUtil.i(this.getClass().getName(), "onTouch-----ACTION_UP   distanceX: " + distanceX);
                    //若是距离大于X坐标差值，不会触发 CLICK事件，需要添加
                    if (distanceX < Math.abs(DISTANCEX_MASK)*4) {
                        onTouchOrClickEnvent();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    //取消时X轴屏幕坐标
                    endX = (int) event.getX();
                    //计算距离
                    distanceX = endX - startX;
                    LogUtil.i(this.getClass().getName(), "onTouch-----ACTION_CANCEL distanceX: " + distanceX +" DISTANCEX_MASK:"+ DISTANCEX_MASK);
                    //若是距离大于X坐标差值，不会触发 CLICK事件，需要添加
                    if (distanceX <DISTANCEX_MASK) {
                        onTouchOrClickEnvent();
                    }
                    break;
            }
            return false;
        }
    }


    /**
     * Opens the pictures, then records a big-picture click if the stored choice is "true", or
     * function click -1 otherwise. It then stores "false" and stops the animation, so later fills
     * do not start it again.
     */
    private void onTouchOrClickEnvent() {
        launchToCarPic();
        if (TRUE.equals(CarSpHelper.isSelectedUser())) {
            PVSeriesOverViewUtils.recordSeriesBigPicClickPV(mSeries.getSeriesId());
        }else{
            PVSeriesOverViewUtils.recordSeriesFuncationClickPV(mSeries.getSeriesId(),-1);
        }
        CarSpHelper.setSelectedUser(FALSE);
        cancelAnimation();
    }

    /**
     * 取消动画显示
     */
    private void cancelAnimation() {
        // Clears the head image's animation and drops the ScaleAnimation, so a second call finds
        // nothing left to cancel.
        if(headImageView!=null){
            headImageView.clearAnimation();
        }
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
            scaleAnimation = null;
        }
    }

    /*************** ListViewScroller End ********************/

    /*****************************************SDK广告回调*******************************/

    /**
     * 全局浮窗model实例
     */
    private AdvertFloatWindowModel floatWindowAdvertModel = new AdvertFloatWindowModel(this);

    /**
     * 车系页广告model实例
     */
    private AdvertSeriesSpecModel seriesSpecAdvertModel = new AdvertSeriesSpecModel(this);

    /**
     * 展示全局浮窗广告
     * @param data
     */
    @Override
    public void onShowFloatWindow(AdvertItemBean data) {
        // Ad callbacks can arrive after the fragment is detached, so this one and the other
        // binding callbacks check isAdded first.
        if (isAdded()) {
            vFloatView.bindData(data);
        }
    }


    /**
     * 填充推荐车系广告数据
     * @param position
     * @param data
     */
    @Override
    public void fillSDKRecommendCarAdUI(int position, AdvertItemBean data) {
        // Binds the recommended-car slot; the refresh callback below uses setViewData on the same
        // view instead of bindData.
        if (isAdded() && vRecommendCarAdView != null) {
            vRecommendCarAdView.bindData(data, position);
        }
    }

    /**
     * 刷新推荐车系广告数据
     * @param position
     * @param data
     */
    @Override
    public void refreshSDKRecommendCarAdUI(int position, AdvertItemBean data) {
        if (isAdded() && vRecommendCarAdView != null) {
            vRecommendCarAdView.setViewData(data, position);
        }
    }

    /**
     * 填充底部广告数据
     * @param data
     */
    @Override
    public void fillSDKBottomAdUI(AdvertItemBean data) {
        if (isAdded() && vPromoteADLayout != null) {
            vPromoteADLayout.bindData(data);
        }
    }

    /**
     * 填充活动广告数据
     * @param data
     */
    @Override
    public void fillSDKActivityAdUI(AdvertItemBean data) {
        if (isAdded() && vActivityAdView != null) {
            vActivityAdView.bindData(data);
        }
    }

    /**
     * Binds the middle ad and rearranges the header around it. When the ad carries addata, the
     * spacing and ad label are forced visible, line2 shows if the car mall or team buying is
     * visible, and the ad's own bottom line shows only when the party-guest card follows.
     * Otherwise the spacing hides only if none of the three cards is visible. The anchor takes
     * color08 or color09. These settings last until the next fill recomputes the header.
     */
    @Override
    public void fillSDKMiddleAdUI(AdvertItemBean data) {
        if (isAdded()) {
            vMiddleAdvertView.bindData(data);
            if(vMiddleAdvertView!=null&&data!=null){
                //集合卡片显示
                boolean isCarStoreLayoutVisible = vLayoutCallMallPart!=null&&vLayoutCallMallPart.getVisibility()==View.VISIBLE;
                boolean isTeambuyingVisible = vImportPanel!=null&&vImportPanel.getVisibility()==View.VISIBLE;
                boolean isPartyGuestLayoutVisible = vPartyGuestLayout!=null&&vPartyGuestLayout.getVisibility() == View.VISIBLE;
                if(data.addata!=null){
                    vAnchor04.setBackgroundColor(getResources().getColor(R.color.color08));
                    vAdLayoutPaddingTop.setVisibility(View.VISIBLE);
                    adLabel.setVisibility(View.VISIBLE);
                    vSeriesHeaderLine2.setVisibility(isCarStoreLayoutVisible||isTeambuyingVisible?View.VISIBLE:View.GONE);
                    View vMiddleAdBottomLine =  vMiddleAdvertView.findViewById(R.id.advert_icon_text_layout_bottom_line);
                    vMiddleAdBottomLine.setVisibility(isPartyGuestLayoutVisible?View.VISIBLE:View.GONE);
                }else{
                    if(!isCarStoreLayoutVisible&&!isTeambuyingVisible&&!isPartyGuestLayoutVisible){
                        vAdLayoutPaddingTop.setVisibility(View.GONE);
                    }
                    vAnchor04.setBackgroundColor(getResources().getColor(R.color.color09));
                }

            }
        }
    }

    /**
     * 展示推荐车系
     * @param show
     */
    @Override
    public void showRecommendCarLayout(boolean show) {
        // Shows or hides the whole recommended-car block as the ad model decides.
        if (isAdded()) {
            vRecommendCarAdView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 展示推荐车系广告图标
     * @param show
     */
    @Override
    public void showRecommendAdvertIcon(boolean show) {
        if (isAdded()) {
            pRecommendCarContainer.showAdvertIcon(show);
        }
    }

    // Ad slots of the newer series page that this page has no view for.
    @Override public void fillSDKTopAdUI(AdvertItemBean data) { }
    @Override public void showCluelabel(boolean show) { }
    @Override public void fillSDKlistButtonAdUI(AdvertItemBean data) { }
    @Override public void fillSDKBottomButtonAdUI(AdvertItemBean data) { }

    /**
     * Opens the top or bottom maker-inquiry URL without added parameters, then records the maker
     * click with the series id.
     */
    private void invokeAHKeeperPrice(String clickAhfrom) {
        String url = "0".equals(clickAhfrom) ?  overViewSeries.getTopbtnurl() : overViewSeries.getBottombtnurl();
        SchemaInvokeUtil.invokeInsideBrowser(getActivity(), url, false);
        //厂商询价统计
        PVSeriesOverViewUtils.recordSeriesAutohomeKeeperClickPV(mSeries.getSeriesId());
    }
    /**
     * Supplies series, brand, city and club data to CarFunctionViewHolder. getSeriesId and
     * getSeriesName fall back to 0 and "" without mSeries, and getBrandId falls back to 0 without
     * data or a brand id. The other overview getters read overViewSeries directly and need a
     * completed load. getSeriesEntity reads the host intent's "seriesentity" extra and returns
     * null when it is absent.
     */
    private IOnGetParamsListener mIOnGetParamsListener = new IOnGetParamsListener() {
        @Override
        public int getBrandId() {
            return overViewSeries != null && !TextUtils.isEmpty(overViewSeries.getBrandId())
                    ? Integer.parseInt(overViewSeries.getBrandId())
                    : 0;
        }

        @Override
        public int getSeriesId() {
            return mSeries != null
                    ? mSeries.getSeriesId()
                    : 0;
        }

        @Override
        public String getSpecIds() {
            return overViewSeries.getSpecids();
        }

        @Override
        public String getSeriesName() {
            return mSeries == null
                    ? ""
                    : mSeries.getName();
        }

        @Override
        public String getBrandName() {
            return overViewSeries.getBrandName();
        }

        @Override
        public SeriesEntity getSeriesEntity() {
            Serializable series = getActivity().getIntent().getSerializableExtra("seriesentity");
            return series != null ?(SeriesEntity) series:null;
        }

        @Override
        public int getCityID() {
            return cityId;
        }

        @Override
        public String getCityName() {
            return cityName;
        }

        public String getTAG() {
            return TAG;
        }

        @Override
        public String getBbsName() {
            return overViewSeries.getName();
        }

        @Override
        public String getCarMallUrl() {
            return overViewSeries.getBottombtnurl();
        }

        @Override
        public int getClubId() {
            return overViewSeries.getClubId();
        }
    };

    /**
     * Ignores results for a detached fragment, results after onDestroy (mHandler is null), and
     * results whose major key is not the servant's current one, so an older request cannot
     * overwrite a newer load. A matching result is posted to mHandler. SDK ads are requested only
     * for answers from the network rather than the cache, using the series id, level id and name.
     */
    private NetResponseListener mNetResponseListener = new NetResponseListener() {

        @Override
        public void onStart(Object object) {

        }

        @Override
        public void onResponse(int mojorKey, Object result, EDataFrom edf, Object object) {
            if ((result == null) || (!isAdded()) || (mHandler == null))
                return;
            /** 判断是否为同一个请求 */
            if (mojorKey == mSpecServant.getMojorKey()) {
                SeriesEntity mSeriesEntity = (SeriesEntity) result;
                Message mSerMsg = mHandler.obtainMessage();
                mSerMsg.what = OVERVIEW_LIST_SUCCESS_WHAT;
                mSerMsg.obj = mSeriesEntity;
                mHandler.sendMessage(mSerMsg);
                if (!mSpecServant.isReadCache()) {// 获得联网数据
                    if (null != seriesSpecAdvertModel) {
                        seriesSpecAdvertModel.loadSDKCarAdvert(String.valueOf(mSeries.getSeriesId()), mSeriesEntity.getLevelid(), mSeriesEntity.getName(), "2117,2125,2126,2616,2729,2730");
                    }
                }
            }

        }

        @Override
        public void onFailed(int mojorKey, AHError error, Object object) {
            // A failed current request posts a failure message without an entity, which
            // fillOverViewUI shows as error type 1.
            if (!isAdded() || (mHandler == null))
                return;
            /** 判断是否为同一个请求 */
            if (mojorKey == mSpecServant.getMojorKey()) {
                Message mSerMsg = mHandler.obtainMessage();
                mSerMsg.what = OVERVIEW_LIST_FAIL_WHAT;
                mHandler.sendMessage(mSerMsg);
            }
        }
    };


}
