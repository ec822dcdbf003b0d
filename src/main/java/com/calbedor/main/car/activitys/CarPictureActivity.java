/*
 * Shows a full-screen, swipeable gallery of car pictures grouped into up to six categories, with a
 * category strip, a "current / total" counter, price, inquiry and loan buttons, two ad slots,
 * share and save actions, and an optional assistant audio card. A PicPresenter created in onCreate
 * loads the data and calls back through the IPicView methods (updateUIData, pageChanged,
 * onPageImgDataChange, setShareInfo, startPv), while the image list itself lives in a
 * PictureDataHelper that feeds the PictureWatcher. The current page, category index, per-category
 * counts and spec price map all sit in the params presenter, so the activity and presenter read
 * and write the same state. Each page swipe runs through pageChanged, which refreshes the strip,
 * the bottom buttons, data prefetch and the ad. Orientation changes move the strip between two
 * containers and restyle the price and title layout. Page-stay statistics begin in startPv or
 * onResume and end in onPause.
 */
package com.calbedor.main.car.activitys;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.view.base.AdvertView;
import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.drawer.AHUpDrawer;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.base.CarBaseActivity;
import com.calbedor.main.car.advert.holder.AdvertCarPictureTextLinkInnerHolder;
import com.calbedor.main.car.advert.holder.AdvertPicTeamBuyInnerHolder;
import com.calbedor.main.car.advert.model.AdvertPicTeamBuyModel;
import com.calbedor.main.car.advert.model.AdvertPictureDetailModel;
import com.calbedor.main.car.bean.AssistantAudioBean;
import com.calbedor.main.car.bean.ImageEntity;
import com.calbedor.main.car.bean.ImgCate;
import com.calbedor.main.car.bean.ShareInfoEntity;
import com.calbedor.main.car.bean.SpecInquiryPriceBean;
import com.calbedor.main.car.mvp.presenter.IPicParamsPresenter;
import com.calbedor.main.car.mvp.presenter.IPicPresenter;
import com.calbedor.main.car.mvp.presenter.PicPresenter;
import com.calbedor.main.car.mvp.ui.view.IPicView;
import com.calbedor.main.car.stats.IStatsPV;
import com.calbedor.main.car.stats.StatsAEImpl;
import com.calbedor.main.car.util.ARFloatViewHandler;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.PictureDataHelper;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.util.pv.PVCarPictureUtils;
import com.calbedor.main.car.util.pv.ShareCommonUtil;
import com.calbedor.main.car.view.AssistantAudioViewWrapper;
import com.calbedor.main.car.view.CombiTextView;
import com.calbedor.main.car.view.SizeChangeAwareLayout;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.view.share.AHShareDrawer;
import com.calbedor.mainlib.common.bean.ShareEventEntity;
import com.calbedor.mainlib.common.util.ARUtil;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.picutrewatcher.listener.onLongClickListener;
import com.calbedor.picutrewatcher.listener.onSingleTapListener;
import com.calbedor.picutrewatcher.view.PictureWatcher;

import java.util.List;

/**
 * 专门显示图片内容的Activity。
 */
public class CarPictureActivity extends CarBaseActivity implements View.OnClickListener,
        AHUpDrawer.IUpDrawerListener, IPicView, AdvertPictureDetailModel.AdvertView<AdvertItemBean>, AdvertPicTeamBuyModel.IADTeamBuyView<AdvertItemBean> {

    public static final String TAG = CarPictureActivity.class.getSimpleName();

    /**
     * Root layout of the screen; it is also handed to ARFloatViewHandler as the parent that the AR
     * view is attached to.
     */
    public RelativeLayout mParentView; // 整个根布局
    // 显示图片的PictureWatcher
    private PictureWatcher pictureWatcher;
    private ImageView mBackBtn;
    // 车系名称
    private TextView tvTitle;
    // 分类对应的pictab
    private ViewGroup mPicTabContainerH;
    /**
     * The strip content mPicTabContent is moved by updateTabLayout into the H container in
     * landscape and into this V container in portrait.
     */
    private ViewGroup mPicTabContainerV;
    private LinearLayout mPicTabContent;
    // 分享按钮
    private ImageView mShareBtn;
    // 保存按钮
    private ImageView mSaveBtn;
    /**
     * Tracking value copied from the current spec's inquiry bean in updateBtnStateFromIndex and
     * passed to the exposure stats there and in onResume; it stays null until price data for a
     * spec has been shown.
     */
    String mCopa;

    /**
     * 分享抽屉
     */
    private AHShareDrawer mShareDrawer;
    /**
     * 分享相关加载数据
     */
    private ShareInfoEntity mShareInfoEntity;

    // 加载错误页面
    private AHErrorLayout errorlayout;

    // 底部布局
    private LinearLayout vLayoutBottomInfo;
    /**
     * The inquiry button's visibility and text come from tryUpdateInquiryBtn (bean type and
     * title), and the loan button's from the bean's loan title in updateBtnStateFromIndex.
     */
    private TextView tv_inquiry_price, vTvLoanCar;
    private View mBottomPriceContainer;
    private TextView vPriceUnit;
    /**
     * Two-part price text, with the title as the number and the subtitle styled separately, filled
     * in by the three price cases of updateBtnStateFromIndex.
     */
    private CombiTextView vPrice;

    // 上部标题布局
    private View ll_top;
    // 底部布局
    private View mBottomViewContainer;
    /**
     * Its height is the distance the bottom panel slides when hidden, and its size-change listener
     * calls fixBottomTranslationY so that a hidden panel stays fully hidden when its content
     * changes height.
     */
    private SizeChangeAwareLayout mBottomContentLayout;
    /**
     * Tapping it toggles mIsShowTitleBar; in landscape a single tap on the picture and a tap on
     * the eye tip are also routed to it through performClick.
     */
    private View mBottomArrowLayout;

    // 图片底部分页数字
    private TextView picCount, picCurrent;
    // 图片底部分页文字tv
    private TextView[] pic_downtv;
    // 点击保存图片，弹框页面
    private View ll_save;

    // 下载和取消按钮
    private TextView vCancel, vDownload, vDetail_enter;
    // 变灰的阴影布局
    private View vFullShadow;
    /**
     * One-time hint telling the user to drag up; it is positioned and shown by showArrowPicTip and
     * hidden 3 seconds later through mHandler.
     */
    private View mEyeTip;
    private FrameLayout mAssistantAudioContainer;

    private AssistantAudioViewWrapper mAssistantAudioViewWrapper;

    /**
     * 是否显示标题栏
     */
    private boolean mIsShowTitleBar = true;
    /**
     * 是否显示分享
     */
    private boolean isShowShareBtn = true;

    /**
     * Owns the image list shown by pictureWatcher. It is created near the end of initView's setup
     * and nulled in onDestroy, and several callbacks return early while it is null.
     */
    private PictureDataHelper pictureHelper;

    /**
     * Stays false until the first startPv; after that, onResume restarts the page PV and each
     * further addPVPicCar ends the running PV before starting a new one.
     */
    private boolean isLoadData = false;

    // 负责初始化数据和网络接口和逻辑处理
    private IPicPresenter mPicPresenter;
    private IPicParamsPresenter mIPicParamsPresenter;

    private ImageView vImageArrow;

    /**
     * True only when the stored picture mode is -1 at creation; showArrowPicTip clears it, so the
     * hint appears at most once per activity, and the arrow click also clears it if the hint is on
     * screen.
     */
    private boolean mIsShowEyeTip;
    private ShareEventEntity mShareEventEntity;
    private AdvertPictureDetailModel mPictureDetailModel; // 最终页广告
    /**
     * Series-scoped ad models; each one receives the series id in onCreate and the series name in
     * updateUIData, and both cancel their SDK requests in onDestroy.
     */
    private AdvertPicTeamBuyModel mPicTeamBuyModel; // 小眼睛广告
    private com.calbedor.advertsdk.common.view.base.AdvertView vAdPageView;
    private com.calbedor.advertsdk.common.view.base.AdvertView mAdTeamBuy;
    /**
     * Created lazily on the first team-buy data and reused for later binds; showADTeamBuyView also
     * checks it for null.
     */
    private AdvertPicTeamBuyInnerHolder mPicTeamBuyInnerHolder;

    private TextView mBtnArEnter;
    private ARFloatViewHandler mARFloatViewHandler;
    private String pvid;
    /**
     * Set to true in showADTeamBuyView when the team-buy ad is reported hidden before any team-buy
     * holder has been created.
     */
    private boolean showInquiryBtn = false;

    /**
     * Message code posted with a 3000 ms delay by showArrowPicTip, and cleared in onDestroy.
     */
    public static final int MSG_TIP_DISMISS = 10010;
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TIP_DISMISS:
                    if (mEyeTip != null) {
                        mEyeTip.setVisibility(View.GONE);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Exposure tracker: it is told the UI is visible on each page selection and in onResume,
     * invisible in onPause, and gets the inquiry button's scroll exposure with mCopa.
     */
    StatsAEImpl mStatsPVImpl = new StatsAEImpl();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already in place for anything the base
        // class's onCreate reads.
        activityAnimationStyle = 0x00000012;
        super.onCreate(savedInstanceState);
        // The base class's automatic page PV is turned off; page-stay PV for this screen is driven
        // by beginPagePV and endPagePV.
        setPvEnabled(false);
        setContentView(R.layout.activity_picture_content);
        // Starts with the user-chosen orientation; the AR view's attach listener locks the screen
        // to portrait while that view is attached.
        initScreenOrientation(false);
        setStatusBarLowProfileMode();
        // The presenter must exist first, since everything below reads ids and state through
        // mIPicParamsPresenter; initData also receives the saved bundle, so restored state reaches
        // it before any view is built.
        mPicPresenter = new PicPresenter(CarPictureActivity.this);
        mPicPresenter.initData(savedInstanceState);
        mIPicParamsPresenter = mPicPresenter.getIPicParamsPresenter();
        mPictureDetailModel = new AdvertPictureDetailModel(CarPictureActivity.this);
        // The int series id is turned into a String by concatenation, for example 5230 becomes
        // "5230".
        mPictureDetailModel.setmSeriesId(mIPicParamsPresenter.getSeriesId() + "");
        mPictureDetailModel.setEnableAdvert(true);
        mPicTeamBuyModel = new AdvertPicTeamBuyModel();
        mPicTeamBuyModel.setSeriesId(mIPicParamsPresenter.getSeriesId() + "");
        mPicTeamBuyModel.setADTeamBuyView(this);
        // Sets mIsShowEyeTip before data arrives, so the first updateBtnStateFromIndex can decide
        // whether to show the hint.
        checkPictureMode();
        // Views must be found before onConfigurationChanged() moves the strip and edits layout
        // params, and before loadPictureData can trigger view callbacks.
        initView();
        onConfigurationChanged();
        mPicPresenter.loadPictureData(true);
        // The pvid extra is read here and only used later, when page PV parameters are built in
        // beginPagePV.
        if (getIntent() != null) {
            pvid = getIntent().getStringExtra("pvid");
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setStatusBarLowProfileMode() {
        // Low-profile mode dims the system bars so the pictures dominate the screen.
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    private void checkPictureMode() {
        // showArrowPicTip overwrites -1 with 0 and the arrow click stores 0 or 1, so the hint is
        // offered only while neither of them has ever stored a mode.
        mIsShowEyeTip = SpHelper.getPictureMode() == -1;
    }

    @Override
    public void renderNetworkError() {
        // Called by the presenter on network failure; the layout's fail action is wired to
        // mPicPresenter.onFailStatusAction in initView, so the retry goes back to the presenter.
        errorlayout.setErrorType(1);
    }

    /**
     * Builds series-level PV parameters, where the third argument of put is the slot: seriesid 1,
     * userid 2, typeid 3, model 4, sourceid 5, pvid 6, objectid 7. Slots 3, 6 and 7 are left out
     * when their condition fails.
     */
    private CarUmsParam createPvParamsForSeries(int seriesId, int userId) {

        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", String.valueOf(seriesId), 1);
        params.put("userid", String.valueOf(userId), 2);
        params.put("model", isPortrait() ? "1" : "0", 4);
        // The rule is that series ids above 100000 give "1": 100001 gives "1", while 100000 and
        // 692 give "0".
        params.put("sourceid", seriesId > 100000 ? "1" : "0", 5);
        if (!TextUtils.isEmpty(pvid)) {
            params.put("pvid", pvid, 6);
        }
        if (mIPicParamsPresenter != null) {
            params.put("objectid", mIPicParamsPresenter.getCategoryId() + "", 7);
        }

        // The ad type is reported only for series or spec sources, so for H5M or VR sources slot 3
        // is not added.
        if (mPictureDetailModel != null && mIPicParamsPresenter != null
                && (mIPicParamsPresenter.getCarType() == PicPresenter.SOURCE_TYPE_SERIES || mIPicParamsPresenter.getCarType() == PicPresenter.SOURCE_TYPE_SPECS)) {// 车的图片
            params.put("typeid", mPictureDetailModel.getmAdType() + "", 3);
        }


        return params;
    }

    /**
     * Same fields as the series version plus specid, so every later slot shifts by one: seriesid
     * 1, specid 2, userid 3, typeid 4, model 5, sourceid 6, pvid 7, objectid 8.
     */
    private CarUmsParam createPvParamsForSpec(int seriesId, int specId, int userId) {

        CarUmsParam params = new CarUmsParam();
        params.put("seriesid", String.valueOf(seriesId), 1);
        params.put("specid", String.valueOf(specId), 2);
        params.put("userid", String.valueOf(userId), 3);
        params.put("model", isPortrait() ? "1" : "0", 5);
        params.put("sourceid", seriesId > 100000 ? "1" : "0", 6);
        if (!TextUtils.isEmpty(pvid)) {
            params.put("pvid", pvid, 7);
        }
        // 分类
        if (mIPicParamsPresenter != null) {
            params.put("objectid", mIPicParamsPresenter.getCategoryId() + "", 8);
        }
        if (mPictureDetailModel != null && mIPicParamsPresenter != null
                && (mIPicParamsPresenter.getCarType() == PicPresenter.SOURCE_TYPE_SERIES || mIPicParamsPresenter.getCarType() == PicPresenter.SOURCE_TYPE_SPECS)) {// 车的图片
            params.put("typeid", mPictureDetailModel.getmAdType() + "", 4);
        }
        return params;
    }

    /**
     * Finds every view first and then, inside one try block, wires listeners, fonts, the error
     * layout, the picture watcher and the ad views.
     */
    private void initView() {
        vDetail_enter = (TextView) findViewById(R.id.detail_enter);
        mBtnArEnter = (TextView) findViewById(R.id.btn_ar_enter);
        mParentView = (RelativeLayout) findViewById(R.id.rl_picture_content);
        pictureWatcher = (PictureWatcher) findViewById(R.id.picture_watcher);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        mSaveBtn = (ImageView) findViewById(R.id.iv_save);
        mShareBtn = (ImageView) findViewById(R.id.iv_share);
        mBackBtn = (ImageView) findViewById(R.id.tv_back);

        mPicTabContent = (LinearLayout) findViewById(R.id.layout_tab_content);
        mPicTabContainerH = (ViewGroup) findViewById(R.id.ll_pic_tab_container_h);
        mPicTabContainerV = (ViewGroup) findViewById(R.id.ll_pic_tab_container_v);

        // Six fixed category slots; updateTabView and the click handler only use indexes 0 to 5,
        // so categories past the sixth never get a slot.
        pic_downtv = new TextView[6];
        pic_downtv[0] = (TextView) findViewById(R.id.pic_downtv1);
        pic_downtv[1] = (TextView) findViewById(R.id.pic_downtv2);
        pic_downtv[2] = (TextView) findViewById(R.id.pic_downtv3);
        pic_downtv[3] = (TextView) findViewById(R.id.pic_downtv4);
        pic_downtv[4] = (TextView) findViewById(R.id.pic_downtv5);
        pic_downtv[5] = (TextView) findViewById(R.id.pic_downtv6);

        vLayoutBottomInfo = (LinearLayout) findViewById(R.id.layout_bottom_info);
        tv_inquiry_price = (TextView) findViewById(R.id.tv_inquiry_price);
        vTvLoanCar = (TextView) findViewById(R.id.tv_loan_car);

        mBottomPriceContainer = findViewById(R.id.price_rl);
        vPriceUnit = (TextView) findViewById(R.id.price_unit);
        vPrice = (CombiTextView) findViewById(R.id.price);

        // 上部标题布局
        ll_top = findViewById(R.id.layout_picture_top_part);
        // 底部布局
        mBottomViewContainer = findViewById(R.id.layout_picture_bottom_part);
        mBottomContentLayout = (SizeChangeAwareLayout) findViewById(R.id.ll_pic_bottom_text_part);
        mBottomArrowLayout = findViewById(R.id.fl_pic_bottom_arrow_part);
        vImageArrow = (ImageView) findViewById(R.id.image_arrow_picture_bottom);

        mEyeTip = findViewById(R.id.rl_eye_tip);
        mAssistantAudioContainer = (FrameLayout) findViewById(R.id.fl_assistant_audio);
        picCount = (TextView) findViewById(R.id.picCount);
        picCurrent = (TextView) findViewById(R.id.picCurrent);

        errorlayout = (AHErrorLayout) findViewById(R.id.loadingLayout);
        mShareDrawer = (AHShareDrawer) findViewById(R.id.picShareDrawer);

        vFullShadow = findViewById(R.id.full_shadow);
        ll_save = findViewById(R.id.layout_picture_save_part);
        vDownload = (TextView) findViewById(R.id.textView_download);
        vCancel = (TextView) findViewById(R.id.textView_cancel);

        // A NullPointerException anywhere in this block, for example from a view missing in the
        // layout, skips all the wiring after it; it is only logged and onCreate carries on.
        try {
            mARFloatViewHandler = new ARFloatViewHandler(this, mParentView, false);
            // While the AR float view is attached the screen is locked to portrait, and detaching
            // it gives control back to the user's orientation.
            mARFloatViewHandler.setAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    initScreenOrientation(true);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    initScreenOrientation(false);
                }
            });

            mBtnArEnter.setOnClickListener(this);
            vDetail_enter.setOnClickListener(this);
            mSaveBtn.setOnClickListener(this);
            mShareBtn.setOnClickListener(this);
            mBottomContentLayout.setOnClickListener(this);
            mBottomArrowLayout.setOnClickListener(this);
            mEyeTip.setOnClickListener(this);
            mBackBtn.setOnClickListener(this);
            vDownload.setOnClickListener(this);
            vCancel.setOnClickListener(this);
            vFullShadow.setOnClickListener(this);

            pic_downtv[0].setOnClickListener(this);
            pic_downtv[1].setOnClickListener(this);
            pic_downtv[2].setOnClickListener(this);
            pic_downtv[3].setOnClickListener(this);
            pic_downtv[4].setOnClickListener(this);
            pic_downtv[5].setOnClickListener(this);
            tv_inquiry_price.setOnClickListener(this);
            vTvLoanCar.setOnClickListener(this);

            picCount.setTypeface(FontsUtil.getAlternateBoldFont());
            picCurrent.setTypeface(FontsUtil.getAlternateBoldFont());

            errorlayout.setOnClickListener(this);
            // Black mode with a transparent background lets the dark picture screen show behind
            // the loading and error states.
            errorlayout.setBlackMode(true);
            errorlayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            // Only the failure action is handled and it asks the presenter to retry; the no-data
            // action does nothing.
            errorlayout.setActionListener(new AHErrorLayout.LoadActionListener() {
                @Override
                public void onFailStatusAction(View arg0) {
                    mPicPresenter.onFailStatusAction();
                }

                @Override
                public void onNoDataStatusAction(View arg0) {

                }
            });

            mBottomContentLayout.setOnSizeChangeedListener(new SizeChangeAwareLayout.IOnSizeChangedListener() {
                @Override
                public void onSizeChanged(int w, int h, int oldw, int oldh) {
                    fixBottomTranslationY();
                }
            });
            mShareDrawer.setOnDrawerListener(this);
            // Must be created before any presenter data callback, because updateUIData and
            // pageChanged return early while pictureHelper is null.
            pictureHelper = new PictureDataHelper(pictureWatcher);
            // Passes the status bar height to the watcher for its translucent status bar layout.
            pictureWatcher.setTranslucentStatus(ScreenUtils.getStatusBarHeight(this));
            // 首次入场动画过渡用的配置
            pictureWatcher.initFirstDisplayConfig(mIPicParamsPresenter.getSourceImgW(),
                    mIPicParamsPresenter.getSourceImgH(),
                    mIPicParamsPresenter.getSourceImgX(), mIPicParamsPresenter.getSourceImgY());
            // 监听事件
            pictureWatcher.setSingleTapListener(new onSingleTapListener() {
                // Every single tap that is not intercepted goes to the presenter, whatever the
                // value of isTap.
                @Override
                public void onSingleTap(boolean isTap) {
                    mPicPresenter.onClickFailed();
                }
            });
            // The watcher consults this before its own single-tap handling; a true result means
            // the tap was used to toggle the bottom panel (landscape only).
            pictureWatcher.setClickInterruptor(new PictureWatcher.EventInterceptor() {
                @Override
                public boolean onInterceptListener() {
                    return tryInterceptPictureSingleClick();
                }
            });
            // A long press on any picture opens the save popup; the image index is not used, and
            // the save action later takes the current picture from the presenter.
            pictureWatcher.setLongClickListener(new onLongClickListener() {
                @Override
                public void onLongClick(int imgIndex) {
                    showSavePicPop(true);
                }
            });
            // picturewatcher滑动的监听器
            pictureWatcher.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageScrollStateChanged(int position) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    Log.d(TAG, "onPageSelected position = " + position);
                    // For news sources, each page selection records a detail-button show PV keyed
                    // by the spec id from the params presenter, not by the selected picture.
                    if (mIPicParamsPresenter.getCarType() == PicPresenter.SOURCE_TYPE_NEWS) { // 二手车图片的pv
                        PVCarPictureUtils.recordDetailButtonShowPV(mIPicParamsPresenter.getSpecId() + "");
                    }
                    // After the page state is refreshed, the exposure tracker is told the UI is
                    // visible again so the newly shown content can be counted.
                    pageChanged(position);
                    if (mStatsPVImpl != null) {
                        mStatsPVImpl.notifyUIVisible();
                    }
                }
            });

            setIsShowShareButton(isShowShareBtn);

            initAdvertView();
        } catch (NullPointerException e) {
            e.printStackTrace();
            LogUtil.i(TAG, e.toString());
        }
    }

    /**
     * 尝试拦截图片的单击事件
     *
     * @return
     */
    private boolean tryInterceptPictureSingleClick() {
        // Returns true only in landscape when the arrow layout exists, after simulating an arrow
        // click that toggles the bars; in portrait the tap passes through to onSingleTap.
        boolean intercepted = false;

        if (!isPortrait() && mBottomArrowLayout != null) {
            mBottomArrowLayout.performClick();
            intercepted = true;
        }

        return intercepted;
    }

    @Override
    public void setShareInfo(ShareInfoEntity shareInfo, ShareEventEntity shareEntity) {
        // Cached for share(), which only opens the share drawer when both values are non-null.
        mShareInfoEntity = shareInfo;
        mShareEventEntity = shareEntity;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only the page index; onRestoreInstanceState writes it back into the params
        // presenter and calls pageChanged again.
        outState.putInt("currentPage", mIPicParamsPresenter.getCurrentPage());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mShareDrawer != null) {
            mShareDrawer.onConfigurationChanged(newConfig);
        }

        onConfigurationChanged();

        // Tries to add the audio card in case the new orientation is portrait and the card does
        // not exist yet.
        tryAddAssistantAudioView();

        fixAssistantAudioViewState(newConfig);

        if (pictureWatcher != null) {
            // Rebuilds the pages for the new size, then after 500 ms reapplies the counter, strip
            // and buttons for the saved current page once the watcher has laid out again.
            pictureWatcher.notifyDataSetChanged();
            pictureWatcher.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageChanged(mIPicParamsPresenter.getCurrentPage());
                }
            }, 500);
        }
    }

    private void fixAssistantAudioViewState(Configuration newConfig) {
        // Landscape always fades the audio card out; portrait shows it only if the top and bottom
        // bars are currently shown.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {

            updateAssistantAudioViewState(mIsShowTitleBar);
        } else {
            updateAssistantAudioViewState(false);
        }
    }

    /**
     * Sets absolute offsets rather than relative ones. For example, with content height 300 and
     * arrow height 40, hidden bars move the content down 300 and the arrow down 260; shown bars
     * reset both to 0.
     */
    private void fixBottomTranslationY() {
        if (mBottomContentLayout != null && mBottomArrowLayout != null) {
            if (mIsShowTitleBar) {
                mBottomContentLayout.setTranslationY(0);
                mBottomArrowLayout.setTranslationY(0);
            } else {
                mBottomContentLayout.setTranslationY(mBottomContentLayout.getHeight());
                mBottomArrowLayout.setTranslationY(mBottomContentLayout.getHeight() - mBottomArrowLayout.getHeight());
            }
        }
    }

    /**
     * 屏幕翻转刷新界面
     */
    private void onConfigurationChanged() {
        // Also called once from onCreate. vLayoutBottomInfo only acts as a sign that initView
        // found the views before the ad models are told the orientation.
        updateTabLayout();
        updateBottomLayout();
        if (vLayoutBottomInfo != null) {
            if (isPortrait()) {
                mPictureDetailModel.onScreenOrientation(true);
                // The share drawer's ad view is shown in portrait and hidden in landscape,
                // matching what the detail ad model is told.
                mShareDrawer.showADView();
            } else {
                mPictureDetailModel.onScreenOrientation(false);
                mShareDrawer.hideADView();
            }
        }
    }

    /**
     * Edits the existing layout params in place. In portrait the price block gets a 12dp top
     * margin and the unit and price are centred vertically; in landscape it gets a -20dp margin,
     * both are aligned to the parent's bottom, and the price gets a -2dp bottom margin. An addRule
     * value of 0 removes that rule.
     */
    private void updateBottomLayout() {

        if (mBottomPriceContainer != null && vPriceUnit != null && vPrice != null) {
            if (isPortrait()) {
                ((ViewGroup.MarginLayoutParams) mBottomPriceContainer.getLayoutParams()).topMargin = ScreenUtils.dpToPxInt(this, 12);

                ((RelativeLayout.LayoutParams) vPriceUnit.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                ((RelativeLayout.LayoutParams) vPriceUnit.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);

                ((RelativeLayout.LayoutParams) vPrice.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                ((RelativeLayout.LayoutParams) vPrice.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                ((RelativeLayout.LayoutParams) vPrice.getLayoutParams()).bottomMargin = 0;

            } else {
                ((ViewGroup.MarginLayoutParams) mBottomPriceContainer.getLayoutParams()).topMargin = ScreenUtils.dpToPxInt(this, -20);

                ((RelativeLayout.LayoutParams) vPriceUnit.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, 0);
                ((RelativeLayout.LayoutParams) vPriceUnit.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

                ((RelativeLayout.LayoutParams) vPrice.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, 0);
                ((RelativeLayout.LayoutParams) vPrice.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                ((RelativeLayout.LayoutParams) vPrice.getLayoutParams()).bottomMargin = ScreenUtils.dpToPxInt(this, -2);
            }
        }

        // In portrait the title takes the rest of the row (weight 1, width 0); in landscape it
        // wraps its text.
        if (tvTitle != null && tvTitle.getLayoutParams() != null) {
            if (isPortrait()) {
                ((LinearLayout.LayoutParams) tvTitle.getLayoutParams()).weight = 1;
                ((LinearLayout.LayoutParams) tvTitle.getLayoutParams()).width = 0;
            } else {
                ((LinearLayout.LayoutParams) tvTitle.getLayoutParams()).weight = 0;
                ((LinearLayout.LayoutParams) tvTitle.getLayoutParams()).width = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
        }
    }

    @Override
    public void pageChanged(final int position) {
        LogUtil.e(TAG, "pageChanged=" + position);
        if (pictureWatcher == null || pictureHelper == null
                || pictureHelper.getData() == null || pictureWatcher.getData() == null || pictureWatcher.getCurrentPosition() >= pictureWatcher.getData().size()) {
            return;
        }
        mIPicParamsPresenter.setCurrentPage(position);
        updateTabIndicator(position);
        updateBtnStateFromIndex(position);
        // Lets the presenter decide whether more pictures near this position need to be loaded.
        mPicPresenter.checkNewData(position);
        mPictureDetailModel.loadAdvert(mIPicParamsPresenter.getCateIndex(), mIPicParamsPresenter.getCurrentPage());
        showARView();
    }

    @Override
    public void updateBottomViewForInit(final int position) {
        updateBtnStateFromIndex(position);
        showARView();
        tryAddAssistantAudioView();
    }

    /**
     * Adds the audio card only once (while the wrapper is null), only in portrait, never for news
     * or VR sources, and only when both the title and the content are non-empty.
     */
    private void tryAddAssistantAudioView() {
        if (!mIPicParamsPresenter.isFromNewsOrVR() && isPortrait() && mIPicParamsPresenter.getAssistantAudioData() != null) {
            AssistantAudioBean data = mIPicParamsPresenter.getAssistantAudioData();

            if (TextUtils.isEmpty(data.getContent()) || TextUtils.isEmpty(data.getTitle())) {
                return;
            }

            if (mAssistantAudioViewWrapper == null) {
                mAssistantAudioViewWrapper = new AssistantAudioViewWrapper(this, mAssistantAudioContainer);

                // 4:3图片在屏幕中的padding + view本身的gravity(50dp的时候是居中对齐)
                int paddingTop = (int) ((ScreenUtils.getScreenHeight(this) - ScreenUtils.getScreenWidth(this) * 0.75) / 2
                        - ScreenUtils.dpToPxInt(this, 50));
                mAssistantAudioContainer.setPadding(ScreenUtils.dpToPxInt(this, 22), paddingTop, 0, 0);

                mAssistantAudioViewWrapper.setData(data);
                mAssistantAudioViewWrapper.tryShowAnimation();
            }

        }


    }

    /**
     * 根据最新数据更新顶部tab
     *
     * @param position
     */
    private void updateTabIndicator(final int position) {
        // A negative category index means the presenter could not place the position, so nothing
        // is updated. The total count comes from getPages, which updateTabView(List) fills in
        // category order.
        final int categoryIndex = mPicPresenter.getCategoryIndex(position);
        LogUtil.e(TAG, "第几个分类--categoryIndex=" + categoryIndex);
        if (categoryIndex < 0) {
            return;
        }
        mIPicParamsPresenter.setCateIndex(categoryIndex);
        if (mIPicParamsPresenter.getPages().size() == 0 || categoryIndex >= mIPicParamsPresenter.getPages().size()) {
            return;
        }
        final int currPageTotalNum = mIPicParamsPresenter.getPages().get(categoryIndex);
        // This is the 1-based number within the category; for example, with 40 pictures before the
        // category and position 45, it gives 6, shown as "6 / 25" when the category holds 25.
        final int currPageindex = getIndexByCurrCotegory(position, mIPicParamsPresenter.getCateIndex());
        LogUtil.e(TAG, "当前分类的总数=" + currPageTotalNum + "当前分类的显示数="
                + currPageindex);

        List<ImageEntity> imageEntities = pictureHelper.getData();
        // Guards get(position) against an empty list; the position is still expected to lie within
        // the list's size.
        if (imageEntities.size() == 0)
            return;

        ImageEntity imgEntity = imageEntities.get(position);
        if (imgEntity != null) {
            if (isPortrait()) {
                tvTitle.setText(TextUtils.isEmpty(imgEntity.getSpecName()) ? "" : imgEntity.getSpecName());
            } else {
                tvTitle.setText(TextUtils.isEmpty(imgEntity.getSpecName()) ? "" : imgEntity.getSpecName());
            }
        }

        this.picCurrent.setText(currPageindex + "");
        this.picCount.setText(" / " + currPageTotalNum);

        updateTabView(categoryIndex);
    }

    /**
     * 根据当前页更新标题
     */
    private void updateTitleView() {

        // Uses the stored current page as an absolute index into the image list to pick the spec
        // name for the title.
        List<ImageEntity> imageEntities = pictureHelper.getData();
        if (imageEntities.size() == 0)
            return;
        final ImageEntity imgEntity = imageEntities.get(mIPicParamsPresenter.getCurrentPage());
        if (imgEntity != null) {
            tvTitle.setText(TextUtils.isEmpty(imgEntity.getSpecName()) ? "" : imgEntity.getSpecName());
        }
    }

    /**
     * 设置分享按钮的状态(是否显示)
     *
     * @param isVisible
     */
    public void setIsShowShareButton(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the button's space in the top bar, so the other
        // controls do not shift.
        if (isVisible) {
            mShareBtn.setVisibility(View.VISIBLE);
        } else {
            mShareBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        ImageEntity entity;
        switch (v.getId()) {
            case R.id.iv_save:
                // The top-bar save button downloads at once, while the popup's download button
                // first closes the popup and then downloads.
                mPicPresenter.onClickDownload();
                break;
            case R.id.textView_download:
                showSavePicPop(false);
                mPicPresenter.onClickDownload();
                break;
            case R.id.textView_cancel:
                showSavePicPop(false);
                break;
            case R.id.full_shadow:
                showSavePicPop(false);
                break;
            case R.id.tv_back:
                finishWithAnim();
                break;
            case R.id.iv_share:
                // Sharing needs network access and no load in progress; otherwise a toast explains
                // why nothing happened.
                if (!NetUtil.CheckNetState()) {
                    AHCustomToast.makeText(CarPictureActivity.this,
                            R.string.network_error_info, Toast.LENGTH_SHORT).show();
                } else if (mIPicParamsPresenter.isThreadLoading() == false) {
                    share();
                } else {
                    AHCustomToast.makeText(CarPictureActivity.this, "正在加载中...",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.detail_enter: // 二手车入口
                // The detail entry uses the picture at the watcher's current position and opens
                // that picture's spec page.
                entity = pictureHelper.getData().get(pictureWatcher.getCurrentPosition());
                if (entity != null) {
                    PVCarPictureUtils.recordDetailButtonClickPV(entity.getSpecId() + "");
                    SpecMainActivity.invoke(this, entity.getSpecId(), false);
                }
                break;

            case R.id.btn_ar_enter:
                PVCarPictureUtils.recordARClickPV();

                // Records the AR click and then opens the AR view for the current series.
                mARFloatViewHandler.showARView(mIPicParamsPresenter.getSeriesId(), 0, "3");
                break;

            case R.id.pic_downtv1:
                // Each category slot passes its index and trimmed label to the presenter; a blank
                // slot, such as one never filled by updateTabView, is ignored.
                String one = pic_downtv[0].getText().toString().trim();
                if (!"".equals(one)) {
                    mPicPresenter.onPicCategoryClick(0, one);
                }
                break;
            case R.id.pic_downtv2:
                String two = pic_downtv[1].getText().toString()
                        .trim();
                if (!"".equals(two)) {
                    mPicPresenter.onPicCategoryClick(1, two);
                }
                break;
            case R.id.pic_downtv3:
                String three = pic_downtv[2].getText().toString()
                        .trim();
                if (!"".equals(three)) {
                    mPicPresenter.onPicCategoryClick(2, three);
                }
                break;
            case R.id.pic_downtv4:
                String four = pic_downtv[3].getText().toString().trim();
                if (!"".equals(four)) {
                    mPicPresenter.onPicCategoryClick(3, four);
                }
                break;
            case R.id.pic_downtv5:
                String five = pic_downtv[4].getText().toString().trim();
                if (!"".equals(five)) {
                    mPicPresenter.onPicCategoryClick(4, five);
                }
                break;
            case R.id.pic_downtv6:
                String six = pic_downtv[5].getText().toString().trim();
                if (!"".equals(six)) {
                    mPicPresenter.onPicCategoryClick(5, six);
                }
                break;
            case R.id.tv_inquiry_price: // 询底价、二手车入口
                // The presenter handles the inquiry action and returns a type; 0 hides the button
                // and any other value keeps it visible.
                int type = mPicPresenter.onAskPrice();
                switch (type) {
                    case 0:
                        tv_inquiry_price.setVisibility(View.GONE);
                        break;
                    default:
                        tv_inquiry_price.setVisibility(View.VISIBLE);
                        break;
                }
                break;

            case R.id.tv_loan_car://车贷
                mPicPresenter.onLoadCar();
                break;
            /**
             * 底部区域一些操作
             */
            case R.id.fl_pic_bottom_arrow_part:

                // Stores the mode for the state being switched to (1 when the bars are about to
                // hide, 0 when they are about to show), then flips the flag and animates. A
                // visible eye tip is dismissed at the same time.
                if (mIsShowTitleBar) {
                    SpHelper.setPictureMode(1);
                } else {
                    SpHelper.setPictureMode(0);
                }
                mIsShowTitleBar = !mIsShowTitleBar;
                updateTitleState();
                if (mEyeTip.getVisibility() == View.VISIBLE) {
                    mIsShowEyeTip = false;
                    mEyeTip.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_eye_tip:
                // Tapping the eye tip acts as an arrow click only while the bars are shown, which
                // hides them.
                if (mIsShowTitleBar) {
                    mBottomArrowLayout.performClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lets the presenter prepare the share data for the current picture first, and refuses to
     * share until the watcher reports that the current image has loaded.
     */
    private void share() {
        if (pictureWatcher != null && pictureHelper.getData() != null &&
                pictureHelper.getData().size() != 0) {
            ImageEntity mImageEntity = pictureHelper.getData().get(pictureWatcher.getCurrentPosition());
            if (mImageEntity != null) {
                mPicPresenter.initShareInfo(mImageEntity);

                if (!pictureWatcher.isCurrentViewLoadSuccess()) {
                    AHCustomToast.makeText(CarPictureActivity.this, "数据还未加载完，请稍后",
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (mShareInfoEntity != null && mShareEventEntity != null) {
                        ShareCommonUtil.shareThrid(this,
                                mShareDrawer, mShareInfoEntity, mShareEventEntity);
                    }
                }
            }
        }
    }

    /**
     * 根据分页的index判断Button是否可以继续展示点击
     */
    @Override
    public void updateBtnStateFromIndex(final int idx) {
        // The entity comes from the presenter by index, and the method does nothing when there is
        // none. Price, inquiry and loan controls are filled only while the bars are shown and the
        // spec has an inquiry bean; with the bars hidden, both buttons become INVISIBLE.
        ImageEntity entity = mPicPresenter.getCurrentData(idx);
        if (entity != null) {
            if (mBottomViewContainer.getVisibility() == View.GONE) {
                mBottomViewContainer.setVisibility(View.VISIBLE);
            }
            if (mIsShowTitleBar) { // 展示询底价、二手车入口逻辑
                int specid = entity.getSpecId();
                SpecInquiryPriceBean specInquiryBean = mIPicParamsPresenter.getSpecMap().get(specid);
                if (specInquiryBean != null) {
                    tryUpdateInquiryBtn();

                    if (TextUtils.isEmpty(specInquiryBean.getLoantitle())) {
                        vTvLoanCar.setVisibility(View.GONE);
                    } else {
                        vTvLoanCar.setText(specInquiryBean.getLoantitle());
                        vTvLoanCar.setVisibility(View.VISIBLE);
                    }

                    String priceUnit;
                    String price;
                    // The lowest national price wins over the factory guide price. With neither,
                    // the "no price" text is shown as an 18sp translucent white subtitle with an
                    // empty title.
                    if (!TextUtils.isEmpty(specInquiryBean.getMinprice())) { // 全国最低价
                        priceUnit = getResources().getString(R.string.whole_country_lowest_price);
                        price = specInquiryBean.getMinprice();
                        vPrice.setTitleColor(Color.parseColor("#FF6600"));
                        vPrice.setSubTitleColor(Color.parseColor("#FF6600"));
                        vPriceUnit.setText(priceUnit);
                        vPrice.setSubTitleSize(12); // 万元
                        vPrice.setSubtitlePadding(2);
                        vPrice.setCombiText(price);
                    } else if (!TextUtils.isEmpty(specInquiryBean.getPrice())) { // 厂商指导价
                        priceUnit = getResources().getString(R.string.factory_guide_price);
                        price = specInquiryBean.getPrice();
                        vPrice.setSubTitleColor(Color.parseColor("#FF6600"));
                        vPrice.setTitleColor(Color.parseColor("#FF6600"));
                        vPriceUnit.setText(priceUnit);
                        vPrice.setSubTitleSize(12); // 万元
                        vPrice.setSubtitlePadding(2);
                        vPrice.setCombiText(price);
                    } else { // 暂无报价
                        priceUnit = getResources().getString(R.string.factory_guide_price);
                        price = getResources().getString(R.string.noprice);
                        vPrice.setSubTitleColor(Color.parseColor("#99FFFFFF"));
                        vPriceUnit.setText(priceUnit);
                        vPrice.setTitle("");
                        vPrice.setSubTitle(price);
                        vPrice.setSubTitleSize(18); // 暂无报价
                    }

                    // Keeps the copa for onResume and reports the inquiry button's exposure for
                    // this spec.
                    mCopa = specInquiryBean.getCopa();
                    mStatsPVImpl.onScroll(IStatsPV.ViewEnum.VIEW, tv_inquiry_price, "1nza10000001", mCopa);
                }
            } else {
                vTvLoanCar.setVisibility(View.INVISIBLE);
                tv_inquiry_price.setVisibility(View.INVISIBLE);
            }
            vImageArrow.setVisibility(View.VISIBLE);
            if (mIsShowEyeTip) {
                showArrowPicTip();
            }
        }
    }

    /**
     * 尝试设置询底价按钮
     */
    private void tryUpdateInquiryBtn() {

        // Reads the spec from the watcher's current position, not from the index passed to
        // updateBtnStateFromIndex. Type 0 hides the button; otherwise it is shown only with a
        // non-empty title, and type 4 with a title also records a show PV.
        if (pictureWatcher == null || mIPicParamsPresenter == null) {
            return;
        }
        int position = pictureWatcher.getCurrentPosition();
        ImageEntity entity = mPicPresenter.getCurrentData(position);
        if (entity != null) {
            int specid = entity.getSpecId();
            SpecInquiryPriceBean specInquiryBean = mIPicParamsPresenter.getSpecMap().get(specid);
            if (specInquiryBean != null) {
                if (specInquiryBean.getType() == 0) {
                    tv_inquiry_price.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(specInquiryBean.getTitle()) && specInquiryBean.getType()
                            == 4) { // 图片页车系替代车入口展示pv
                        PVCarPictureUtils.RecordErShouCheShowPV(mIPicParamsPresenter.getSeriesId(), entity.getSpecId());
                    }
                    if (TextUtils.isEmpty(specInquiryBean.getTitle())) {
                        tv_inquiry_price.setVisibility(View.GONE);
                    } else {
                        tv_inquiry_price.setText(specInquiryBean.getTitle());
                        tv_inquiry_price.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 展示向上拖动的小眼睛图标，提示用户往上拖动
     */
    private void showArrowPicTip() {
        // Clears the flag first so the hint is shown at most once. It centres the 30dp-wide hint:
        // on a 1080 px wide screen at density 3, the left margin is 540 - 45 = 495.
        mIsShowEyeTip = false;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEyeTip.getLayoutParams();
        layoutParams.leftMargin = ScreenUtils.getScreenWidth(this) / 2 - ScreenUtils.dpToPxInt(this, 15);
        mEyeTip.setVisibility(View.VISIBLE);
        // Replaces -1 with 0 so that later launches no longer offer the hint.
        if (SpHelper.getPictureMode() == -1) {
            SpHelper.setPictureMode(0);
        }
        mHandler.sendEmptyMessageDelayed(MSG_TIP_DISMISS, 3000);
    }

    @Override
    public void dismissError() {
        errorlayout.dismiss();
    }

    @Override
    public void nodataError() {
        // Called by the presenter when there is no data to show.
        errorlayout.setErrorType(3);
    }

    // set the current index of viewpager.
    @Override
    public void setPageCurrentItem(final int index) {
        // Called by the presenter to jump the watcher to an absolute picture index.
        pictureWatcher.setCurrentItem(index);
    }

    /**
     * 释放所有变量
     */
    @Override
    public void onDestroy() {
        // Releases the audio card, the image data, the pictures and the size listener, then the
        // presenter's data and requests, then both ad requests. The pending hint message is
        // removed last, before super.onDestroy.
        if (mAssistantAudioViewWrapper != null) {
            mAssistantAudioViewWrapper.onDestroy();
        }

        if (pictureHelper != null) {
            pictureHelper.clear();
            pictureHelper = null;
        }

        if (pictureWatcher != null) {
            pictureWatcher.removeAllViews();
            pictureWatcher = null;
        }

        if (pic_downtv != null) {
            pic_downtv = null;
        }

        if (mBottomContentLayout != null) {
            mBottomContentLayout.setOnSizeChangeedListener(null);
        }

        mPicPresenter.onDataClear();
        System.gc();

        mPicPresenter.releaseRequestModel();
        if (mPictureDetailModel != null) {
            mPictureDetailModel.cancelSDKAdvert();
            mPictureDetailModel = null;
        }

        if (mPicTeamBuyModel != null) {
            mPicTeamBuyModel.cancelSDKAdvert();
            mPicTeamBuyModel = null;
        }

        if (mHandler.hasMessages(MSG_TIP_DISMISS)) {
            mHandler.removeMessages(MSG_TIP_DISMISS);
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // An open share drawer is closed first. Otherwise, if the watcher's onSingleTapConfirmed
        // returns true, the back press counts as handled; only false, or no watcher, lets the
        // default back behaviour run.
        if (mShareDrawer != null && mShareDrawer.getDrawer().isOpened()) {
            mShareDrawer.closeDrawer();
        } else if (pictureWatcher == null || !pictureWatcher.onSingleTapConfirmed()) {
            super.onBackPressed();
        }
    }

    /**
     * 退出动画
     */
    public void finishWithAnim() {

        // Same rule as onBackPressed without the drawer check: it finishes only when there is no
        // watcher or the watcher does not handle the tap.
        if (pictureWatcher == null || !pictureWatcher.onSingleTapConfirmed()) {
            finish();
        }
    }

    @Override
    public void onSkinChangedActivity() {

    }

    /**
     * 将数据映射到UI上
     */
    @Override
    public void updateUIData() {

        // The order matters: updateTabView fills getPages before the counts are used, the total
        // image count is set before binding, and for news or VR sources the initial pictures are
        // inserted before binding.
        if (pictureWatcher == null || pictureHelper == null) {
            return;
        }

        this.errorlayout.dismiss();
        mPictureDetailModel.setmSeriesName(mIPicParamsPresenter.getSeriesName());
        mPicTeamBuyModel.setSeriesName(mIPicParamsPresenter.getSeriesName());

        // 设置pic_downtv分类
        this.updateTabView(mIPicParamsPresenter.getPicCateList());
        // 设置图片总数
        pictureHelper.setImgCount(mIPicParamsPresenter.getAllCategoryPicNum());
        if (mIPicParamsPresenter.isFromNewsOrVR()) {
            pictureHelper.insertImgByIndex(mIPicParamsPresenter.getNewsInitPicData());
        }

        int beforeNum = mPicPresenter.getBeforeNum(mIPicParamsPresenter.getCateIndex()); // 当前分类之前的图片数量

        // 当前分类内的页码加上之前分类的数量，得到整体的图片位置
        pictureHelper.bindDataToWatcher(mIPicParamsPresenter.getCurrentPage() + beforeNum);
        // At the very first picture of the first category, pageChanged(0) and the news detail PV
        // are run here directly.
        if (mIPicParamsPresenter.getCurrentPage() == 0 && mIPicParamsPresenter.getCateIndex() == 0) {
            pageChanged(0);

            if (mIPicParamsPresenter.getCarType() == PicPresenter.SOURCE_TYPE_NEWS) { // 二手车图片的pv
                PVCarPictureUtils.recordDetailButtonShowPV(mIPicParamsPresenter.getSpecId() + "");
            }
        }
    }

    /**
     * 是否展示AR按钮
     *
     * @return
     */
    private boolean isShowAREnter() {
        // The AR entry needs portrait, the presenter's AR flag and the global AR switch all at
        // once; this is checked again on every page change.
        return isPortrait() && mIPicParamsPresenter.isShowAR() && ARUtil.isShowAR();
    }

    /**
     * 给pictureview,imgCate分类加载图片数据
     */
    @Override
    public List<ImageEntity> getImgData() {
        // Presenter access to the same list the helper feeds to the watcher.
        return pictureHelper.getData();
    }

    /**
     * 加载图片分类上的数量
     *
     * @param picCateList 图片分类数据
     */
    private void updateTabView(List<ImgCate> picCateList) {
        // Rebuilds getPages so that its index equals the category index. The sixth slot is shown
        // only when its category id is 53; otherwise it is hidden and the method returns before
        // adding that count. For example, six categories whose last id is 7 leave five entries.
        if (picCateList == null || picCateList.isEmpty()) {
            return;
        }

        mIPicParamsPresenter.getPages().clear();
        for (int i = 0; i < picCateList.size(); i++) {
            if (i < pic_downtv.length) {
                if (i == pic_downtv.length - 1) { //车身隐藏
                    if (picCateList.get(i).getId() == 53) {
                        pic_downtv[i].setVisibility(View.VISIBLE);
                    } else {
                        pic_downtv[i].setVisibility(View.GONE);
                        return;
                    }
                }
                String name = picCateList.get(i).getShortName();
                // News and VR sources show full category names; other sources use the short names.
                if (mIPicParamsPresenter.getCarType() == PicPresenter.SOURCE_TYPE_NEWS ||
                        mIPicParamsPresenter.getCarType() == PicPresenter.SOURCE_TYPE_VR) { // 二手车、VR模式下全称显示
                    name = picCateList.get(i).getName();
                }
                int count = picCateList.get(i).getCount();
                pic_downtv[i].setText(name);
                // Empty categories are greyed out and disabled here, and updateTabView(int) resets
                // the slot styling on each page change.
                if (picCateList.get(i).getCount() == 0) {
                    pic_downtv[i].setTextColor(getResources().getColor(R.color.color_gray));
                    pic_downtv[i].setEnabled(false);
                    pic_downtv[i].setFocusable(false);
                }
                mIPicParamsPresenter.getPages().add(count);
            }
        }
    }

    /**
     * 切换横竖屏时候的顶部布局
     */
    private void updateTabLayout() {
        // The strip must be removed from its current parent before being added again, since a view
        // with a parent cannot be added to another one; landscape uses the H container and
        // portrait the V container.
        if (mPicTabContainerH == null || mPicTabContainerV == null || mPicTabContent == null) {
            return;
        }
        if (mPicTabContent.getParent() != null) {
            ((ViewGroup) mPicTabContent.getParent()).removeView(mPicTabContent);
        }
        if (!isPortrait()) {
            mPicTabContainerH.addView(mPicTabContent);
        } else {
            mPicTabContainerV.addView(mPicTabContent);
        }
        mPicTabContent.setVisibility(View.VISIBLE);
    }

    /**
     * 继续加载图片PV
     */
    @Override
    public void onResume() {
        // Page-stay PV restarts here only after startPv has run once; the exposure tracker and the
        // share drawer resume too.
        super.onResume();

        if (isLoadData && mIPicParamsPresenter != null) {
            beginPagePV();
        }
        if (mStatsPVImpl != null) {
            mStatsPVImpl.notifyUIVisible();
            mStatsPVImpl.onScroll(IStatsPV.ViewEnum.VIEW, tv_inquiry_price, "1nza10000001", mCopa);
        }
        if (mShareDrawer != null) {
            mShareDrawer.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAssistantAudioViewWrapper != null) {
            mAssistantAudioViewWrapper.onPause();
        }
        if (mStatsPVImpl != null) {
            mStatsPVImpl.notifyUIInvisible();
        }
        if (mShareDrawer != null) {
            mShareDrawer.onPause();
        }
        endPagePV();

        mARFloatViewHandler.onPause();
    }

    /**
     * 结束页面停留pv
     */
    private void endPagePV() {
        // Groups source types the same way as beginPagePV: true for series, H5M and VR, false for
        // specs and news; any other type records nothing.
        switch (mIPicParamsPresenter.getCarType()) {
            case PicPresenter.SOURCE_TYPE_SERIES:
            case PicPresenter.SOURCE_TYPE_H5M:
            case PicPresenter.SOURCE_TYPE_VR:
                PVCarPictureUtils.pvCarPictureEnd(true);
                break;
            case PicPresenter.SOURCE_TYPE_SPECS:
            case PicPresenter.SOURCE_TYPE_NEWS:
                PVCarPictureUtils.pvCarPictureEnd(false);
                break;
            default:
                break;
        }
    }

    /**
     * 是否竖屏
     *
     * @return
     */
    private boolean isPortrait() {
        // Any value other than landscape, including undefined, counts as portrait.
        return getApplicationContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Puts the saved page back into the params presenter before super runs; pageChanged
        // returns early if the picture data is not ready yet.
        mIPicParamsPresenter.setCurrentPage(savedInstanceState.getInt("currentPage"));
        pageChanged(mIPicParamsPresenter.getCurrentPage());
        super.onRestoreInstanceState(savedInstanceState);
        Log.d(TAG, "onRestoreInstanceState position = " + mIPicParamsPresenter.getCurrentPage());
    }

    /**
     * 上下滑动见标题和底部
     */
    public void updateTitleState() {
        // Hiding slides the top bar up and fades the audio card out. Showing slides the bar down,
        // shows the card only in portrait, and refreshes the buttons, since
        // updateBtnStateFromIndex skips them while hidden.
        if (!mIsShowTitleBar) {
            ll_top.setVisibility(View.GONE);
            ll_top.startAnimation(AnimationUtils.loadAnimation(this, R.anim.drop_up_channel));
            updateBottomState(false);
            updateAssistantAudioViewState(false);
        } else {
            ll_top.setVisibility(View.VISIBLE);
            ll_top.startAnimation(AnimationUtils.loadAnimation(this, R.anim.drop_down_channel));
            updateBottomState(true);
            updateAssistantAudioViewState(isPortrait());
            updateBtnStateFromIndex(mIPicParamsPresenter.getCurrentPage());
        }

    }

    /**
     * 200 ms decelerating fade. Showing first sets alpha to 0 and makes the card VISIBLE when the
     * fade starts; hiding sets it to GONE when the fade ends. Each call installs its own listener
     * on the card's animator.
     */
    private void updateAssistantAudioViewState(final boolean show) {
        if (show) {
            mAssistantAudioContainer.setAlpha(0f);
        }

        mAssistantAudioContainer.animate()
                .alpha(show ? 1f : 0f)
                .setDuration(200)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        if (show) {
                            mAssistantAudioContainer.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (!show) {
                            mAssistantAudioContainer.setVisibility(View.GONE);
                        }

                    }
                }).start();
    }

    /**
     * 改变底部/底部的箭头Up/Down
     */
    private void updateBottomState(final boolean show) {

        // Moves by relative amounts based on the content height h. Hiding moves the content +h and
        // the arrow +(h - arrowH); showing moves them -h and -(h - arrowH). With h = 300 and arrow
        // height 40, that is ±300 and ±260.
        float deltaY = mBottomContentLayout.getHeight();
        Log.d(TAG, "updateBottomState: ll_text_H: " + deltaY);

        if (show) {
            deltaY = -deltaY;
        }

        mBottomArrowLayout.animate()
                .translationYBy(deltaY > 0 ? deltaY - mBottomArrowLayout.getHeight()
                        : mBottomArrowLayout.getHeight() + deltaY)
                .setDuration(200)
                .setInterpolator(new DecelerateInterpolator()).start();

        mBottomContentLayout.animate()
                .translationYBy(deltaY)
                .setDuration(200)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                        if (mBottomViewContainer.getVisibility() == View.GONE) {
                            mBottomViewContainer.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The arrow icon is swapped only after the slide ends: down while the
                        // panel is shown, up while it is hidden.
                        if (show) {
                            vImageArrow.setImageResource(R.drawable.arrow_down);
                        } else {
                            vImageArrow.setImageResource(R.drawable.arrow_up);
                        }

                    }
                }).start();
    }

    /**
     * 弹出保存框
     *
     * @param flag
     */
    private void showSavePicPop(boolean flag) {
        // true shows the save panel with a slide-up animation and the shadow behind it; false
        // hides both without animation. A tap on the shadow also closes the panel.
        if (flag) {
            ll_save.setVisibility(View.VISIBLE);
            ll_save.startAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.drop_up_menu));
            vFullShadow.setVisibility(View.VISIBLE);
        } else {
            ll_save.setVisibility(View.GONE);
            vFullShadow.setVisibility(View.GONE);
        }

    }

    /**
     * 抽屉的listener
     */
    @Override
    public void beginPvInDrawer() {

    }

    @Override
    public void endPvInDrawer() {

    }

    /**
     * 控制类别显示
     *
     * @param position
     */
    private void updateTabView(final int position) {
        // First resets every filled slot to 16sp with no dots, grey and disabled-looking when its
        // count is 0, otherwise white at 80% and clickable. Then it highlights the selected slot
        // at 22sp white with dots above and below; -1 skips the highlight, and the position must
        // be below 6.
        List<ImgCate> picCateList = mIPicParamsPresenter.getPicCateList();
        if (null != picCateList) {
            for (int i = 0; i < picCateList.size(); i++) {
                if (i < pic_downtv.length) {
                    if (picCateList.get(i).getCount() == 0) {
                        pic_downtv[i].setTextColor(getResources().getColor(
                                R.color.color_gray));
                        pic_downtv[i].setEnabled(false);
                        pic_downtv[i].setFocusable(false);
                    } else {
                        pic_downtv[i].setTextColor(getResources().getColor(
                                R.color.color_white_alpha_80));
                        pic_downtv[i].setFocusable(true);
                        pic_downtv[i].setClickable(true);
                    }
                    pic_downtv[i].setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    pic_downtv[i].setTextSize(16);
                }
            }
        }
        if (position != -1) {
            pic_downtv[position].setTextColor(getResources().getColor(R.color.color_white));
            pic_downtv[position].setTextSize(22);
            pic_downtv[position].setCompoundDrawablesWithIntrinsicBounds(null, getResources()
                            .getDrawable(R.drawable.pic_tab_dot_transptant), null,
                    getResources().getDrawable(R.drawable.pic_tab_dot));
        }
    }

    /**
     * 开始或重新开始页面停留pv
     */
    private void addPVPicCar() {
        // The first call only begins the page-stay PV; later calls end the running one and begin a
        // new one, so the new parameters, such as the current category in objectid, take effect.
        LogUtil.d(TAG, "addPVPicCar");
        if (!isLoadData) {
            isLoadData = true;

            beginPagePV();
        } else {
            endPagePV();
            beginPagePV();
        }
    }

    /**
     * 开始页面停留pv
     */
    private void beginPagePV() {
        // The user id comes from the analytics module. Series, H5M and VR sources report series
        // parameters, and specs and news report spec parameters; other types start nothing.
        switch (mIPicParamsPresenter.getCarType()) {
            case PicPresenter.SOURCE_TYPE_SERIES:
            case PicPresenter.SOURCE_TYPE_H5M:
            case PicPresenter.SOURCE_TYPE_VR:
                PVCarPictureUtils.pvCarPictureBegin(true, createPvParamsForSeries(mIPicParamsPresenter.getSeriesId(),
                        UmsAnalytics.getUserId()));
                break;
            case PicPresenter.SOURCE_TYPE_SPECS:
            case PicPresenter.SOURCE_TYPE_NEWS:
                PVCarPictureUtils.pvCarPictureBegin(false,
                        createPvParamsForSpec(mIPicParamsPresenter.getSeriesId(), mIPicParamsPresenter.getSpecId(),
                                UmsAnalytics.getUserId()));
                break;
            default:
                break;
        }
    }

    /**
     * Converts an absolute position to a 1-based number within the category: position 0 in the
     * first category, with 0 pictures before it, gives 1.
     */
    private int getIndexByCurrCotegory(int position, int cateIndex) {
        int beforeCount = mPicPresenter.getBeforeNum(cateIndex);
        return position + 1 - beforeCount;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are passed to the share drawer only when they carry data.
        if (data != null && mShareDrawer != null) {
            mShareDrawer.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // New intents are passed to the share drawer.
        super.onNewIntent(intent);
        if (mShareDrawer != null) {
            mShareDrawer.onNewIntent(intent);
        }
    }


    /**
     * 根据数据显示AR入口
     */
    private void showARView() {
        // Does nothing unless the current picture exists in the helper's list; otherwise it shows
        // or hides the AR button from isShowAREnter.
        if (mBtnArEnter == null || pictureWatcher == null || pictureHelper == null
                || pictureHelper.getData() == null
                || pictureHelper.getData().get(pictureWatcher.getCurrentPosition()) == null
                ) {
            return;
        }
        mBtnArEnter.setVisibility(isShowAREnter() ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新图片数据
     *
     * @param imgList
     */
    @Override
    public void onPageImgDataChange(List<ImageEntity> imgList) {
        // Takes the neighbours of the current page before inserting, inserts the new pictures, and
        // then refreshes only what changed: the whole watcher if the current picture was missing,
        // and each neighbour that was missing and now exists. For example, at page 10 with page 11
        // still empty, only item 11 is redrawn.
        if (pictureWatcher != null && pictureHelper != null &&
                mIPicParamsPresenter.getCurrentPage() < pictureHelper.getData().size()) {
            ImageEntity pre = null, next = null, entity;
            if (mIPicParamsPresenter.getCurrentPage() - 1 >= 0 && mIPicParamsPresenter.getCurrentPage() - 1 < pictureWatcher.getData().size()) {
                pre = pictureHelper.getData().get(mIPicParamsPresenter.getCurrentPage() - 1);
            }
            if (mIPicParamsPresenter.getCurrentPage() + 1 < pictureWatcher.getData().size()) {
                next = pictureHelper.getData().get(mIPicParamsPresenter.getCurrentPage() + 1);
            }
            entity = pictureHelper.getData().get(pictureWatcher.getCurrentPosition());

            pictureHelper.insertImgByIndex(imgList);

            if (entity == null) {
                pictureWatcher.notifyDataSetChanged(false);
            }
            if (pre == null && mIPicParamsPresenter.getCurrentPage() - 1 >= 0 && mIPicParamsPresenter.getCurrentPage() - 1 < pictureWatcher.getData().size()) {
                pre = pictureHelper.getData().get(mIPicParamsPresenter.getCurrentPage() - 1);
                pictureWatcher.notifyItemChanged(mIPicParamsPresenter.getCurrentPage() - 1, pre);
            }
            if (next == null && mIPicParamsPresenter.getCurrentPage() + 1 < pictureWatcher.getData().size()) {
                next = pictureHelper.getData().get(mIPicParamsPresenter.getCurrentPage() + 1);
                pictureWatcher.notifyItemChanged(mIPicParamsPresenter.getCurrentPage() + 1, next);
            }
        }

        // The title is refreshed from the current page even when the guard above skipped the
        // insert.
        updateTitleView();
    }

    @Override
    public void setDetailBtnVisible(final boolean ishow) {
        // The detail entry is shown only when the presenter asks for it and the source is news; in
        // every other case it is hidden.
        if (mIPicParamsPresenter == null || vDetail_enter == null) {
            return;
        }

        if (ishow && mIPicParamsPresenter.getCarType() == PicPresenter.SOURCE_TYPE_NEWS) {
            vDetail_enter.setVisibility(View.VISIBLE);
        } else {
            vDetail_enter.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化屏幕方向
     *
     * @param isPortrait 是否竖屏
     */
    public void initScreenOrientation(boolean isPortrait) {
        // true locks the screen to portrait; false lets the user's orientation setting decide.
        if (isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }

    private void initAdvertView() {
        // Finds both ad containers and gives each its visibility statistics tag; this runs inside
        // initView's try block.
        vAdPageView = (com.calbedor.advertsdk.common.view.base.AdvertView) findViewById(R.id.layout_picture_bottom_advert);
        vAdPageView.setVisibleStatisticsTag("读图最终页");
        mAdTeamBuy = (com.calbedor.advertsdk.common.view.base.AdvertView) findViewById(R.id.ad_team_buy);
        mAdTeamBuy.setVisibleStatisticsTag("读图页去团购");
    }

    @Override
    public void setADTeamBuyData(AdvertItemBean data) {

        if (mAdTeamBuy != null) {
            if (mPicTeamBuyInnerHolder == null) {
                mPicTeamBuyInnerHolder = new AdvertPicTeamBuyInnerHolder(CarPictureActivity.this);

                mAdTeamBuy.setViewHolder(mPicTeamBuyInnerHolder);
            }
            mAdTeamBuy.bindData(data);
        }
    }

    @Override
    public void showADTeamBuyView(boolean ishow) {
        // This method only makes the team-buy ad visible, never hides it, and then refreshes the
        // inquiry button for the current picture.
        if (ishow) {
            if (mAdTeamBuy != null) {
                mAdTeamBuy.setVisibility(View.VISIBLE);
            }
        }

        if (!ishow && mPicTeamBuyInnerHolder == null) {
            showInquiryBtn = true;
        }

        tryUpdateInquiryBtn();
    }

    @Override
    public void fillAdvertUI(AdvertItemBean data) {
        if (vAdPageView != null) {
            if (20 == data.viewstyle) {
                vAdPageView.setViewHolder(new AdvertCarPictureTextLinkInnerHolder(CarPictureActivity.this));
            } else if (7 == data.viewstyle) {
                vAdPageView.setViewHolder(new AdvertCarPictureTextLinkInnerHolder(CarPictureActivity.this));
            }
            vAdPageView.bindData(data);
        }
    }

    @Override
    public void showAdvertView(boolean ishow) {
        if (vAdPageView != null) {
            vAdPageView.setVisibility(ishow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void removeAdvertView() {
        if (vAdPageView != null) {
            vAdPageView.removeAllViews();
        }
    }

    @Override
    public void startPv() {
        addPVPicCar();
        if (mPicPresenter != null && mPictureDetailModel != null) {
            mPicPresenter.setADType(mPictureDetailModel.getmAdType());
        }
    }
}
