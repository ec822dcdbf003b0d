/*
 * Drives the top navigation bar of a series summary screen. It fills the bar with inflated left
 * and right views, fades the bar background and switches icon colors as the header scrolls, and
 * sends taps on each icon to scheme launches and PV records. Data comes from the params listener's
 * series summary entity: initTopBarView and updateTopBarView apply it, and updateBigDataRecommend
 * supplies the activity config behind the wallet icon. Two floating tips can sit under icons. One
 * is a rotating VariableFloatView under the wallet, which is hidden for the rest of the day once
 * tapped. The other is a one-line TextView under the inquiry icon, shown at most once a day; the
 * wallet tip removes it. onResume repeats show PVs tracked by two flags, and onDestroy releases
 * the gradient effect, receiver, servant and share handler.
 */
package com.calbedor.main.car.fragment.seriessummary;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.ahshare.AHBaseShare;
import com.calbedor.ahshare.AHBaseShareDrawer;
import com.calbedor.ahshare.AHShareItemAdapter;
import com.calbedor.ahshare.ShareInfoBean;
import com.calbedor.commonlib.view.AHBadgeView;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.imageview.AHPictureHelper;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.LocationProvinceActivity;
import com.calbedor.main.car.bean.ActivityConfigBean;
import com.calbedor.main.car.bean.ActivityConfigItemBean;
import com.calbedor.main.car.bean.CarBill;
import com.calbedor.main.car.bean.SeriesBigDataEntity;
import com.calbedor.main.car.bean.ShareInfoEntity;
import com.calbedor.main.car.bean.SummaryShareBean;
import com.calbedor.main.car.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.car.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.car.fragment.IOnGetParamsListener;
import com.calbedor.main.car.fragment.LongGraphShareHandler;
import com.calbedor.main.car.fragment.common.AssistantNoticeHandler;
import com.calbedor.main.car.fragment.seriessummary.base.AbsSeriesFunctionModule;
import com.calbedor.main.car.servant.IntegralAddServant;
import com.calbedor.main.car.servant.SeriesActivityConfigServant;
import com.calbedor.main.car.storage.utils.ContrastCarDataSourceUtil;
import com.calbedor.main.car.util.ClueSeriesListPopHelper;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.PermissionUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;
import com.calbedor.main.car.util.pv.PVSeriesSummaryUtils;
import com.calbedor.main.car.util.pv.ShareCommonUtil;
import com.calbedor.main.car.util.pv.ShareContentType;
import com.calbedor.main.car.view.CombiHotTipView;
import com.calbedor.main.car.view.vieweffect.GradientEffect;
import com.calbedor.main.car.view.vieweffect.GradientEffectImpl;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.bean.ShareEventEntity;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.DateTimeUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Acts as the single click listener for every navigation icon. The root view passed in must be a
 * RelativeLayout, because it is cast to one and both floating tips are added to it.
 */
public class SeriesTopBarViewModule extends AbsSeriesFunctionModule implements View.OnClickListener {

    private static final String TAG = "SeriesTopBarViewModule";

    /**
     * True while the tips are allowed to run by scroll position. onScrolling restarts them only
     * when this is false, so scrolling back above the threshold restarts them once rather than on
     * every scroll event.
     */
    private boolean walletVisiable = true;

    private ImageView vnavigationBack;

    private CombiHotTipView vNavigationAi;

    private ImageView vNavigationVS;

    private AHPictureView vNavigationWallet;

    private AHPictureView vNavigationCarBill;

    private AHPictureView vNavigationCPS;

    private AHBadgeView mBadgeView;

    private ImageView vNavigationShare;
    private TextView  vNavigationLocation;

    /**
     * Divider under the bar. Its background alpha follows the bar's in onGrade.
     */
    private View vTipline;
    private RelativeLayout mRootView;

    private AHCommonNavigationBar vAHNavigationBar;
    /**
     * Reports header scroll progress through onGrade. It is stopped and set to null in onDestroy.
     */
    private GradientEffectImpl mGradientEffect;
    private AlphaAnimation vHiddenAction;
    private AlphaAnimation vShowAction;
    /**
     * A new servant is created on every addIntegral call that passes the login check.
     */
    private IntegralAddServant mIntegralAddServant;
    /**
     * Created lazily on the first share with the series id, and created again inside the intercept
     * path if it is null there.
     */
    private LongGraphShareHandler mLongGraphShareHandler;

    /**
     * Last non-null config accepted by updateBigDataActivity. updateTopBarView replays it when no
     * CPS icon is shown, and its gotourl is opened on wallet and tip taps.
     */
    private ActivityConfigBean mActivityConfigBean;

    /**
     * Rotating tip under the wallet icon. It is built in initWalletView, and removeFloatView
     * detaches it and sets it to null.
     */
    private VariableFloatView mVariableFloatView;

    /**
     * One-line tip under the inquiry icon. It is null whenever no tip has been built or the last
     * one was dropped.
     */
    private TextView mSimpleFloatView;

    // 是否显示渐变效果
    private boolean showGradient = true;

    private SeriesActivityConfigServant mActivityConfigServant;

    /**
     * Index into textlist of the text the rotating tip shows. Each onPrepare advances it and wraps
     * it to 0, so with three texts it cycles 0, 1, 2, 0.
     */
    private int mCurrentIndex;
    /**
     * Screen x of the wallet icon and of the inquiry icon. Each is measured the first time a tip
     * is laid out while its value is still 0, then reused to center later tips.
     */
    private int mPositionX, mPositionSimpleX;


    /**
     * Record whether the wallet icon and the rotating tip are currently showing. onResume re-sends
     * the show PV with "0" and "1" respectively for each flag that is set.
     */
    private boolean recordNavShowPV;
    private boolean recordFloatShowPV;

    public SeriesTopBarViewModule(Context context, View rootView, IOnGetParamsListener paramListener) {
        super(context, paramListener);
        mRootView = (RelativeLayout) rootView;

        vAHNavigationBar = (AHCommonNavigationBar) rootView.findViewById(R.id.layout_title_part);
        // mutate gives the bar its own drawable state, so the setAlpha calls in onGrade do not
        // change other views that share the same background drawable.
        vAHNavigationBar.getBackground().mutate();
        // Inflated with no parent. The bar's setRightNavigationView and setLeftNavigationView
        // calls then attach the views.
        View tobarRightLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_series_navigation_top_rightview, null);
        View tobarLeftLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_series_navigation_top_leftview, null);
        vAHNavigationBar.setRightNavigationView(tobarRightLayout);
        vAHNavigationBar.setLeftNavigationView(tobarLeftLayout);

        vnavigationBack = (ImageView) tobarLeftLayout.findViewById(R.id.navigation_back);
        vNavigationAi = (CombiHotTipView) tobarRightLayout.findViewById(R.id.iv_navigation_ai);
        // The assistant icon, badge, share and city views start hidden. initTopBarView and
        // updateTopBarView reveal them once the series data is present.
        vNavigationAi.setVisibility(View.GONE);
        vNavigationVS = (ImageView) tobarRightLayout.findViewById(R.id.iv_navigation_vs);
        vNavigationWallet = (AHPictureView) tobarRightLayout.findViewById(R.id.iv_navigation_wallet);
        vNavigationCarBill = (AHPictureView) tobarRightLayout.findViewById(R.id.iv_navigation_carbill);
        vNavigationCPS = (AHPictureView) tobarRightLayout.findViewById(R.id.iv_navigation_cps);
        mBadgeView = (AHBadgeView) tobarRightLayout.findViewById(R.id.layout_top_badge_view);
        mBadgeView.setVisibility(View.GONE);
        vNavigationShare = (ImageView) tobarRightLayout.findViewById(R.id.iv_navigation_share);
        vNavigationShare.setVisibility(View.GONE);
        vNavigationLocation = (TextView) tobarRightLayout.findViewById(R.id.iv_navigation_city);
        vNavigationLocation.setVisibility(View.GONE);

        vNavigationAi.setOnClickListener(this);
        vNavigationVS.setOnClickListener(this);
        vNavigationShare.setOnClickListener(this);
        vNavigationLocation.setOnClickListener(this);
        vNavigationWallet.setOnClickListener(this);
        vNavigationCPS.setOnClickListener(this);
        vNavigationCarBill.setOnClickListener(this);
        vnavigationBack.setOnClickListener(this);

        vTipline = rootView.findViewById(R.id.nav_line_top);
        // Mutated for the same reason as the bar background, since onGrade changes its alpha as
        // well.
        vTipline.getBackground().mutate();

        vnavigationBack.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bar_btn_icon_returntext_selector));
        View headView = rootView.findViewById(R.id.layout_headview_part);
        // Wires the scroll fade before the compare badge and the assistant receiver are set up.
        setDragAmin(headView);
        displayVsBadgeView();
        initAssistantnotify();
    }

    private AssistantNoticeHandler mAssistantNoticeHandler;

    /**
     * Registers a receiver whose unread-count callback shows the assistant icon's hot dot when the
     * count is above 0. onResume pings it with 3, and onDestroy unregisters it.
     */
    private void initAssistantnotify() {
        mAssistantNoticeHandler = new AssistantNoticeHandler(mContext, new AssistantNoticeHandler.IAssistantNotifyListener() {
            @Override
            public void notify(int count) {
                vNavigationAi.setHotVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }
        });

        mAssistantNoticeHandler.registerReceiver();
    }


    @Override
    public void updateVSCount() {
        displayVsBadgeView();
    }

    // 渐变
    private void setDragAmin(View mHeadView) {
        // Builds the show and hide alpha animations, each 500 ms long, and attaches the gradient
        // listener to the bar and the header view.
        vShowAction = new AlphaAnimation(0.0f, 1.0f);

        vShowAction.setDuration(500);
        vHiddenAction = new AlphaAnimation(1.0f, 0.0f);

        vHiddenAction.setDuration(500);
        mGradientEffect = new GradientEffectImpl(vAHNavigationBar, mHeadView);
        mGradientEffect.setOnGradientEffectListener(new GradientEffect.OnGradientEffectListener() {
            @Override
            public void onGrade(float ratio) {
                //透明和白的渐变
                int alpha = (int) (ratio * 255);

                // Maps ratio to a byte alpha for both the bar and the divider. For example, ratio
                // 0.5 gives 127, because the cast truncates 127.5.
                vAHNavigationBar.getBackground().setAlpha(alpha);

                vTipline.getBackground().setAlpha(alpha);

                // White icons are used while the ratio is below 0.95 and the gradient is enabled.
                // A ratio of 0.96, or showGradient set to false, gives dark icons.
                updateTitleState(ratio < 0.95 && showGradient);
            }
        });
        mGradientEffect.onInitData();
    }

    @Override
    public void onScrolling(int current, int total) {
        super.onScrolling(current, total);
        if (current >= (total - mGradientEffect.getHoverViewHeight())) {
            updateFloatViewShow(false);
            walletVisiable = false;
            if (mSimpleFloatView != null) {
                mSimpleFloatView.setVisibility(View.GONE);
            }
        } else if (!walletVisiable) {
            updateFloatViewShow(true);
            walletVisiable = true;
            if (mSimpleFloatView != null) {
                mSimpleFloatView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A true flag selects the white icon and text variants for a transparent bar, and false
     * selects the dark ones. The wallet, CPS and inquiry icons are network images and are left
     * unchanged.
     */
    private void updateTitleState(boolean flag) {
        // 传统导航，2.返回按钮 ,赋值黑色带按钮和白色带按钮到vnavigationBack
        vnavigationBack.setImageDrawable(mContext.getResources().getDrawable(flag ? R.drawable.bar_btn_icon_returntext_w_selector : R.drawable.bar_btn_icon_returntext_selector));
        vNavigationAi.setImageResource(flag ? R.drawable.icon_nav_assistant_white : R.drawable.icon_nav_assistant);
        vNavigationVS.setImageResource(flag ? R.drawable.icon_nav_vs_white : R.drawable.icon_nav_vs);
        vNavigationShare.setImageResource(flag ? R.drawable.icon_share_white : R.drawable.icon_share);
        vNavigationLocation.setTextColor(mContext.getResources().getColorStateList(flag ? R.color.btn_text_white_selector : R.color.color_black));
    }

    /**
     * Reads the stored compare-car count. A positive count shows a horizontally centered number
     * badge, and 0 or less hides it. It runs at construction and on each updateVSCount.
     */
    private void displayVsBadgeView() {
        int availableCount = ContrastCarDataSourceUtil.getContrastCarCounts();

        if (availableCount > 0) {
            mBadgeView.setTargetShowInCenterHorizontal(true);
            mBadgeView.showTextBadge(String.valueOf(availableCount));
        } else {
            mBadgeView.hideBadge();
        }

    }


    @Override
    public void updateBigDataRecommend() {
        super.updateBigDataRecommend();
        if (mParamsListener.getSeriesSummaryEntity() != null) {
            SeriesBigDataEntity bigDataEntity = mParamsListener.getSeriesSummaryEntity().getSeriesBigDataEntity();
            if (bigDataEntity != null) {
                updateBigDataActivity(bigDataEntity.getEntryconfig());
            }
        }
    }

    /**
     * 初始化顶部
     */
    @Override
    public void initTopBarView() {
        // Uses a fixed default city text when no city has been chosen.
        String cityName = LocationHelperWrapper.getChoseCityName();
        vNavigationLocation.setText(!TextUtils.isEmpty(cityName) ? cityName : "北京");
        if (mParamsListener.getSeriesSummaryEntity() != null) {
            // Show type 2 turns off the icon color switch and sets dark icons at once. onGrade
            // keeps them dark, though the background alpha still follows the scroll.
            if (mParamsListener.getSeriesSummaryEntity().getSeriesBaseInfo().getVrmaterial().getShowtype() == 2) {
                showGradient = false;
                updateTitleState(false);
            } else {
                showGradient = true;
            }
            vNavigationAi.setVisibility(View.VISIBLE);
            vNavigationLocation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateTopBarView() {
        // The inquiry icon is hidden first, so a repeated update only shows it when the current
        // data still has a link.
        vNavigationCarBill.setVisibility(View.GONE);
        if (mParamsListener.getSeriesSummaryEntity().getSeriesOperateEntity() != null) {
            vNavigationShare.setVisibility(View.VISIBLE);
        }
        CarBill cpsInfo = getTopNavigation().getCpsbeautycar();
        // The CPS icon takes priority over the wallet. When a CPS icon URL exists, the wallet icon
        // and its tip are removed and both PV flags are cleared. CPS visibility is set before
        // updateBigDataActivity runs because that method checks it.
        if (cpsInfo != null && !TextUtils.isEmpty(cpsInfo.getIconurl())) {
            vNavigationCPS.setVisibility(View.VISIBLE);
            vNavigationWallet.setVisibility(View.GONE);
            removeFloatView();
            recordFloatShowPV = false;
            recordNavShowPV = false;
            PVSeriesSummaryUtils.pvSeriesTopBarCPSShow(mParamsListener.getSeriesId());
            loadGifPicOnNet(vNavigationCPS, cpsInfo.getIconurl());
        } else {
            vNavigationCPS.setVisibility(View.GONE);
            updateBigDataActivity(mActivityConfigBean);
        }

        initShareLongPicture();

        // 询价导航
        final CarBill carBill = getTopNavigation().getCarlistresult();
        if (carBill != null && !TextUtils.isEmpty(carBill.getUrllink())) {
            vNavigationCarBill.setVisibility(View.VISIBLE);
            loadGifPicOnNet(vNavigationCarBill, carBill.getUrlimage());
            // The tip is posted one second later, and only while the fragment is still added and
            // its activity is not finishing, because building it measures the icon's screen
            // position and adds a view to the root.
            if (checkShowCluePop(carBill.getCount())) {
                vNavigationCarBill.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Fragment fragment = mParamsListener.getFragment();
                        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing() && fragment.isAdded() && !fragment.isRemoving()) {
                            updateClueFloatView(carBill);
                        }
                    }
                }, 1000);
            } else {
                // When the tip should not appear, any existing one is hidden and the field is set
                // to null.
                if (mSimpleFloatView != null) {
                    mSimpleFloatView.setVisibility(View.GONE);
                    mSimpleFloatView = null;
                }
            }
        }

    }


    /**
     * Both conditions must hold: fewer shows than the server count, and no show today. For
     * example, with clueCount 3, a stored count of 2 and a last date of yesterday, it returns
     * true; after that show the count becomes 3, so no further shows happen.
     */
    private boolean checkShowCluePop(int clueCount) {
        int showCount = SpHelper.getInt("key_pop_show_count", 0);
        String lastShowDate = SpHelper.getString("key_pop_last_show_date");
        return showCount < clueCount && !lastShowDate.equals(getToday());
    }

    private String getToday() {
        // Formats the local date as yyyy-MM-dd, the same form stored under the last-show key.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());

    }


    private void updateClueFloatView(CarBill carBill) {
        // The inquiry tip is skipped if the inquiry icon is not visible or the rotating wallet tip
        // is on screen.
        if (vNavigationCarBill.getVisibility() != View.VISIBLE) {
            return;
        }
        if (mVariableFloatView != null && mVariableFloatView.getVisibility() == View.VISIBLE) {
            return;
        }

        mSimpleFloatView = new TextView(mContext);

        mSimpleFloatView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_series_float_activity));
        mSimpleFloatView.setMaxLines(1);
        mSimpleFloatView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mSimpleFloatView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ScreenUtils.dpToPxInt(mContext, 35f);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT);
        mRootView.addView(mSimpleFloatView, layoutParams);
        mSimpleFloatView.setText(carBill.getTitle());
        // Tapping the tip acts as a tap on the inquiry icon while that icon is visible.
        mSimpleFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vNavigationCarBill != null && vNavigationCarBill.getVisibility() == View.VISIBLE) {
                    vNavigationCarBill.performClick();
                }
            }
        });

        // Width is the measured title width plus 20dp of padding, capped at half the screen. For
        // example, 200px of text at a density of 3 gives 260px, and on a 1080px screen the cap is
        // 540px.
        int textWidth = (int) mSimpleFloatView.getPaint().measureText(carBill.getTitle());

        int width = textWidth + ScreenUtils.dpToPxInt(mContext, 20f);
        if (width > ScreenUtils.getScreenWidth(mContext) / 2) {
            width = ScreenUtils.getScreenWidth(mContext) / 2;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSimpleFloatView.getLayoutParams();

        if (mPositionSimpleX == 0) {
            int[] positions = new int[2];
            vNavigationCarBill.getLocationOnScreen(positions);
            mPositionSimpleX = positions[0];
        }

        params.width = width;
        // Centers the tip under a 25dp icon. For example, with an icon x of 800, 25dp equal to
        // 75px, and a width of 260, leftMargin = 800 + 37 - 130 = 707.
        params.leftMargin = mPositionSimpleX + ScreenUtils.dpToPxInt(mContext, 25f) / 2 - width / 2;

        // Stores today's date and increments the show count, which checkShowCluePop reads on later
        // updates.
        SpHelper.commitString("key_pop_last_show_date", getToday());
        SpHelper.commitInt("key_pop_show_count", SpHelper.getInt("key_pop_show_count", 0) + 1);

    }

    /**
     * Returns a new empty bean when any level of the chain is null, so callers can call its
     * getters directly. They still null-check the CarBill values it returns.
     */
    private SeriesOperateEntity.SummaryhyperlinkBean.TopHyperlinkBean getTopNavigation() {
        SeriesSummaryEntity seriesSummaryEntity = mParamsListener.getSeriesSummaryEntity();
        if (seriesSummaryEntity == null) {
            return new SeriesOperateEntity.SummaryhyperlinkBean.TopHyperlinkBean();
        }

        SeriesOperateEntity operateEntity = seriesSummaryEntity.getSeriesOperateEntity();
        if (operateEntity == null) {
            return new SeriesOperateEntity.SummaryhyperlinkBean.TopHyperlinkBean();
        }

        SeriesOperateEntity.SummaryhyperlinkBean summarylinkent = operateEntity.getSummaryhyperlink();

        if (summarylinkent == null) {
            return new SeriesOperateEntity.SummaryhyperlinkBean.TopHyperlinkBean();
        }

        SeriesOperateEntity.SummaryhyperlinkBean.TopHyperlinkBean topHyperBean = summarylinkent.getTophyperlink();

        if (topHyperBean == null) {
            return new SeriesOperateEntity.SummaryhyperlinkBean.TopHyperlinkBean();
        }
        return topHyperBean;
    }

    /**
     * Preloads the share model's logo and QR code bitmaps into the picture cache when a share
     * model exists.
     */
    private void initShareLongPicture() {
        SeriesOperateEntity seriesOperateEntity = mParamsListener.getSeriesSummaryEntity().getSeriesOperateEntity();
        if (seriesOperateEntity == null) {
            return;
        }
        SeriesOperateEntity.SummaryhyperlinkBean summaryhyperlink = seriesOperateEntity.getSummaryhyperlink();
        if (summaryhyperlink == null) {
            return;
        }
        SeriesOperateEntity.SummaryhyperlinkBean.TopHyperlinkBean tophyperlink = summaryhyperlink.getTophyperlink();
        if (tophyperlink == null) {
            return;
        }
        SummaryShareBean summaryShareBean = tophyperlink.getWxfsharemodel();

        if (summaryShareBean != null) {
            AHPictureHelper.getInstance().preloadBitmap(summaryShareBean.getLogo());
            AHPictureHelper.getInstance().preloadBitmap(summaryShareBean.getQrcode());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_back:
                // If the listener consumes the back press, nothing else happens. Otherwise
                // mContext is cast to an Activity and finished, so the module must be built with
                // an Activity context.
                if (mParamsListener != null && mParamsListener.interceptBackPressed()) {
                    return;
                }
                ((Activity) mContext).finish();
                break;
            case R.id.iv_navigation_wallet:
                if (mActivityConfigBean != null) {
                    // Removing the tip this way also stores today's date, which keeps the rotating
                    // tip hidden for the rest of the day.
                    removeFloatViewOption();
                    PVSeriesSummaryUtils.pvSeriesOperateActivityClick(mParamsListener.getSeriesId(), "0");
                    SchemaInvokeUtil.invokeNativeScheme(mContext, mActivityConfigBean.gotourl);
                }
                break;
            case R.id.iv_navigation_cps:
                CarBill cpsInfo = getTopNavigation().getCpsbeautycar();
                if (cpsInfo != null) {
                    PVSeriesSummaryUtils.pvSeriesTopBarCPSClick(mParamsListener.getSeriesId());
                    SchemaInvokeUtil.invokeNativeScheme(mContext, cpsInfo.getUrllink());
                }
                break;
            case R.id.iv_navigation_carbill:
                CarBill carBill = getTopNavigation().getCarlistresult();
                if (carBill != null && !TextUtils.isEmpty(carBill.getUrllink())) {
                    PVSeriesSummaryUtils.recordPvClueTopClick(mParamsListener.getSeriesId());

                    SchemaInvokeUtil.invokeNativeScheme(mContext, carBill.getUrllink());

                    // After opening the link, the inquiry tip is removed and the series is marked
                    // as inquired through the shared helper.
                    removeSimpleFloatView();
                    markSeriesHasInquiry();
                }
                break;
            case R.id.iv_navigation_ai:
                SchemaInvokeUtil.invokeAiScheme(mContext, "autohome://assistant/voiceassistant?actiontype=invoke", "11"
                        , mParamsListener.getSeriesId() + "");
                PVSeriesOverViewUtils.recordSeriesFuncationClickPV(mParamsListener.getSeriesId(), -4);
                break;

            case R.id.iv_navigation_vs:
                SchemaInvokeUtil.invokeContrastCar(mContext, "6", mParamsListener.getSeriesId(), mParamsListener.getSpecId()); //系列页的比车，需要用元祖 根据车系id，车型id 来定位车型
                PVSeriesOverViewUtils.recordSeriesFuncationClickPV(mParamsListener.getSeriesId(), -7);
                break;
            case R.id.iv_navigation_share:
                // 顶部分享
                SeriesOperateEntity operateEntity = mParamsListener.getSeriesOperateEntity();
                if (operateEntity != null) {
                    SeriesOperateEntity.SummaryhyperlinkBean summaryhyperlink = operateEntity.getSummaryhyperlink();
                    if (summaryhyperlink != null) {
                        SeriesOperateEntity.SummaryhyperlinkBean.TopHyperlinkBean tophyperlink = summaryhyperlink.getTophyperlink();
                        if (tophyperlink != null) {
                            ShareInfoEntity infoEntity = tophyperlink.getShareinfo();
                            if (infoEntity != null) {
                                share(infoEntity);
                                PVSeriesOverViewUtils.RecordShareClickPV(15, "" + mParamsListener.getSeriesId(), mParamsListener.getSeriesId(), 0);
                            }
                        }
                    }
                }
                break;
            case R.id.iv_navigation_city:
                // The city picker opens only after loading has completed and the summary entity is
                // present.
                if (mParamsListener.isLoadComplate() && mParamsListener.getSeriesSummaryEntity() != null) {
                    PVSeriesOverViewUtils.recordSeriesFuncationClickPV(mParamsListener.getSeriesId(), -11);
                    LocationProvinceActivity.invoke((Activity) mContext, null, false);
                }
                break;

        }
    }

    private void markSeriesHasInquiry() {
        ClueSeriesListPopHelper.markSeriesHasInquiry(mParamsListener.getSeriesId() + "");
    }

    private void share(ShareInfoEntity shareInfoEntity) {
        if (shareInfoEntity == null) {
            return;
        }
        // The long-image handler is created on the first share and set up for this series with a
        // second argument of 0.
        if (mLongGraphShareHandler == null) {
            mLongGraphShareHandler = new LongGraphShareHandler(mContext);
            mLongGraphShareHandler.initPreShareBean(mParamsListener.getSeriesId(), 0);
        }
        if (mParamsListener.getShareDrawer() != null) {
            // Replaces any close listener the drawer already had with one that does nothing.
            mParamsListener.getShareDrawer().setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
                @Override
                public void onDrawerClosed() {
                }
            });
        }

        // The share target URL is taken from path, and the content type is set to the
        // series-summary value before the share drawer opens.
        shareInfoEntity.intentUrl = shareInfoEntity.path;

        shareInfoEntity.contentType = ShareContentType.SERIES_SUMMARY.value() + "";
        ShareEventEntity shareEventEntity = ShareCommonUtil.getRecordShareClickPV(15, mParamsListener.getSeriesId(), String.valueOf(mParamsListener.getSeriesId()), "0");
        // The callback is registered through a static call and cleared in onDestroy. Errors show a
        // toast, and a completed share to either the Wechat or the Wechatfriends platform value
        // triggers addIntegral.
        ShareCommonUtil.setShareCallback(new AHBaseShareDrawer.ShareCallback() {
            @Override
            public void onStart(AHBaseShareDrawer.SharePlatform sharePlatform) {

            }

            @Override
            public void onError(AHBaseShareDrawer.SharePlatform sharePlatform, Throwable throwable) {
                AHCustomToast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(AHBaseShareDrawer.SharePlatform sharePlatform) {
                if (sharePlatform == AHBaseShareDrawer.SharePlatform.Wechat || sharePlatform == AHBaseShareDrawer.SharePlatform.Wechatfriends) {
                    addIntegral();
                }
            }

            @Override
            public void onCancel(AHBaseShareDrawer.SharePlatform sharePlatform) {
            }
        });

        ShareCommonUtil.shareThrid((Activity) mContext, mParamsListener.getShareDrawer(), shareInfoEntity, shareEventEntity, new AHShareItemAdapter.ItemClickInterceptor() {

            // Only the Wechatfriends platform is intercepted. Every other platform goes through
            // the normal share flow.
            public boolean onInterceptShare(AHBaseShareDrawer.SharePlatform platform, int type) {
                //朋友圈时返回true，其他平台时返回false
                return platform == AHBaseShareDrawer.SharePlatform.Wechatfriends;
            }

            public void doInterceptShare(final AHBaseShare share, final ShareInfoBean bean, final AHBaseShareDrawer.SharePlatform platform) {
                if (mLongGraphShareHandler == null) {
                    mLongGraphShareHandler = new LongGraphShareHandler(mContext);

                }
                try {
                    // Storage write permission is requested first. Only when it is granted does
                    // the long-image handler take over the share. Exceptions thrown while
                    // requesting are printed and the share is dropped.
                    PermissionUtil.requestPermission(mContext, mContext.getResources().getString(R.string.permission_share_storage_message), new PermissionUtil.IPermissionResultListener() {
                        @Override
                        public void onGranted(List<String> list) {
                            mLongGraphShareHandler.handleInterceptShareFriends(share, bean, mParamsListener.getSeriesId(), 0);
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 分享添加积分
     */
    private void addIntegral() {
        // Logged-out users are only logged and get no points request.
        if (!UserHelper.isLogin()) {
            LogUtil.d("Mileage", "----addMileage--UserHelper.isLogin()：" + UserHelper.isLogin());
            return;
        }
        mIntegralAddServant = new IntegralAddServant();
        mIntegralAddServant.add(185, mParamsListener.getSeriesId() + "", new ResponseListener<String>() {
            @Override
            public void onReceiveData(String text, EDataFrom from, Object requestTag) {
                // The server's message is shown only when it is non-empty and the fragment is
                // still added, because the response can arrive after the page is gone.
                if (mParamsListener.isAddedFragment() && !TextUtils.isEmpty(text)) {
                    AHCustomToast.makeTextShow(mContext, 0, text);
                }
            }

            @Override
            public void onFailure(AHError reason, Object requestTag) {
                super.onFailure(reason, requestTag);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Each resource is released and its field set to null, so a second call does nothing for
        // those fields. The rotating tip is only stopped, not detached.
        if (mGradientEffect != null) {
            mGradientEffect.stop();
            mGradientEffect = null;
        }
        if (mActivityConfigServant != null) {
            mActivityConfigServant.setNetResponseListener(null);
            mActivityConfigServant = null;
        }
        if (mAssistantNoticeHandler != null) {
            mAssistantNoticeHandler.unregisterReceiver();
            mAssistantNoticeHandler = null;
        }

        if (mVariableFloatView != null) {
            mVariableFloatView.stop();
        }
        if (mLongGraphShareHandler != null) {
            mLongGraphShareHandler.onDestroy();
            mLongGraphShareHandler = null;
        }

        // Clears the share callback registered in share, so it no longer refers to this module.
        ShareCommonUtil.setShareCallback(null);
    }


    @Override
    public void onResume() {
        // Each resume records the assistant show PV and asks the assistant receiver for an unread
        // count. It also repeats show PVs for the wallet icon and the tip while their flags are
        // set.
        PVSeriesSummaryUtils.pvSeriesXiaoMiShow();

        if (mAssistantNoticeHandler != null) {
            mAssistantNoticeHandler.sendAssistantReceiver(3);    // 发送获取未读消息的广播
        }
        if (recordNavShowPV) {
            PVSeriesSummaryUtils.pvSeriesOperateActivityShow(mParamsListener.getSeriesId(), "0");
        }

        if (recordFloatShowPV) {
            PVSeriesSummaryUtils.pvSeriesOperateActivityShow(mParamsListener.getSeriesId(), "1");
        }
    }

    private void updateBigDataActivity(final ActivityConfigBean activityconfigbean) {
        // 无配置或 CPS 显示状态下不显示钱包
        if (activityconfigbean == null || vNavigationCPS.getVisibility() == View.VISIBLE) {
            vNavigationWallet.setVisibility(View.GONE);
            recordNavShowPV = false;
            return;
        }
        mActivityConfigBean = activityconfigbean;
        // The wallet icon shows only when isview is "1". Any other value removes the rotating tip
        // and clears both PV flags.
        if ("1".equals(mActivityConfigBean.isview)) {
            loadGifPicOnNet(vNavigationWallet, mActivityConfigBean.icon);
            vNavigationWallet.setVisibility(View.VISIBLE);
            recordNavShowPV = true;
            PVSeriesSummaryUtils.pvSeriesOperateActivityShow(mParamsListener.getSeriesId(), "0");
            initWalletView();
        } else {
            removeFloatView();
            recordFloatShowPV = false;
            recordNavShowPV = false;
            vNavigationWallet.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the URL as a network GIF into the given view, passing true through to
     * setPictureGifUrl. The path must not be null.
     */
    public static void loadGifPicOnNet(AHPictureView ahPictureView, @NonNull String path) {
        ahPictureView.setPictureGifUrl(path, true);
    }

    private void initWalletView() {
        // Skips the tip when the stored date (yyyyMMdd) equals today, which removeFloatViewOption
        // sets after a tap.
        String todayDate = DateTimeUtil.getCurrentTime("yyyyMMdd");
        if (!TextUtils.isEmpty(SpHelper.getFloatOperateViewTime()) && todayDate.equals(SpHelper.getFloatOperateViewTime())) {
            return;
        }
        // If textopen is not "1", any existing tip is removed. An empty textlist returns with any
        // existing tip left in place.
        if (!"1".equals(mActivityConfigBean.textopen)) {
            removeFloatView();
            recordFloatShowPV = false;
            return;
        }
        if (CollectionUtils.isEmpty(mActivityConfigBean.textlist)) {
            return;
        }

        // Any old tip is removed before a new one is built, so only one is ever attached to the
        // root.
        removeFloatView();
        mVariableFloatView = new VariableFloatView(mContext);

        mVariableFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivityConfigBean != null) {
                    removeFloatViewOption();
                    PVSeriesSummaryUtils.pvSeriesOperateActivityClick(mParamsListener.getSeriesId(), "1");
                    SchemaInvokeUtil.invokeNativeScheme(mContext, mActivityConfigBean.gotourl);
                }
            }
        });

        mVariableFloatView.setOnVariableAnimationListener(new VariableFloatView.OnVariableAnimationListener() {
            @Override
            public void onPrepare() {
                // Called before each rotation. It advances to the next text and wraps to the
                // first.
                mCurrentIndex++;
                if (mCurrentIndex >= mActivityConfigBean.textlist.size()) {
                    mCurrentIndex = 0;
                }
                updateFloatView(mActivityConfigBean.textlist.get(mCurrentIndex));
            }
        });

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ScreenUtils.dpToPxInt(mContext, 35f);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT);
        mRootView.addView(mVariableFloatView, layoutParams);
        // Clamps the index, since the list may have shrunk since the last config. For example, an
        // index of 4 with a new three-item list restarts at 0.
        if (mCurrentIndex >= mActivityConfigBean.textlist.size()) {
            mCurrentIndex = 0;
        }
        updateFloatView(mActivityConfigBean.textlist.get(mCurrentIndex));
        mVariableFloatView.start();
        recordFloatShowPV = true;
        PVSeriesSummaryUtils.pvSeriesOperateActivityShow(mParamsListener.getSeriesId(), "1");

    }

    /**
     * 移除浮层选项
     */
    private void removeFloatViewOption() {
        removeFloatView();
        recordFloatShowPV = false;
        // Stamping today's date makes initWalletView skip the tip until the date changes.
        SpHelper.setFloatOperateViewTime(DateTimeUtil.getCurrentTime("yyyyMMdd"));
    }


    private void updateFloatView(ActivityConfigItemBean bean) {
        // 如果线索浮标显示中
        removeSimpleFloatView();
        mVariableFloatView.setData(bean.usericon, bean.textA, bean.textB, bean.textC);
        // Width and position use the same formula as the inquiry tip: the width of the three
        // joined texts plus 20dp, capped at half the screen, then centered under the wallet icon's
        // cached x.
        String messageText = bean.textA + bean.textB + bean.textC;
        int textWidth = (int) mVariableFloatView.getTvMessage().getPaint().measureText(messageText);

        int width = textWidth + ScreenUtils.dpToPxInt(mContext, 20f);
        if (width > ScreenUtils.getScreenWidth(mContext) / 2) {
            width = ScreenUtils.getScreenWidth(mContext) / 2;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVariableFloatView.getLayoutParams();

        if (mPositionX == 0) {
            int[] positions = new int[2];
            vNavigationWallet.getLocationOnScreen(positions);
            mPositionX = positions[0];
        }

        params.width = width;
        params.leftMargin = mPositionX + ScreenUtils.dpToPxInt(mContext, 25f) / 2 - width / 2;
    }

    private void updateFloatViewShow(boolean flag) {
        // Only starts or stops the animation of an existing tip. It does nothing when no tip is
        // attached.
        if (mVariableFloatView != null) {
            if (flag) {
                mVariableFloatView.start();
            } else {
                mVariableFloatView.stop();
            }
        }
    }

    private void removeFloatView() {
        // The tip is stopped before it is detached, and the field is set to null so later checks
        // see no tip.
        if (mVariableFloatView != null) {
            mVariableFloatView.stop();
            mRootView.removeView(mVariableFloatView);
            mVariableFloatView = null;
        }
    }

    private void removeSimpleFloatView() {
        if (mSimpleFloatView != null) {
            mSimpleFloatView.setVisibility(View.GONE);
            mRootView.removeView(mSimpleFloatView);
        }
        // Set to null even when the field was already null, so callers can invoke this at any
        // time.
        mSimpleFloatView = null;
    }

}
