/*
 * Drives the bottom bar of a car series summary screen: a favorite toggle, a compare button with a
 * count badge, a loan entry, and a row of server-configured action buttons. The constructor binds
 * the views and reads the favorite state and compare count from local storage. initBottomBarView
 * then builds the buttons from getNewSeriesDynamicInfo, records browsing history and applies the
 * requested favorite option, and updateBottomBarView fills the loan entry and prepends extra
 * buttons from the operate entity. Every click goes through the single onClick, which dispatches
 * by view id and, for dynamic buttons, by the canaskprice code kept in the view tag. Ad and clue
 * labels are updated from EventBus events (registered in onResume, unregistered in onPause) and
 * from updateBottomLabel; each path sets a tag marker, and showCluePv reports exposure only once
 * both markers are present.
 */
package com.calbedor.main.car.fragment.seriessummary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.advertsdk.common.visibility.AdvertReportProxy;
import com.calbedor.aheventbus.EventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.commonlib.view.AHBadgeView;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.abtest.ABTestConstant;
import com.calbedor.main.car.abtest.ABTestManager;
import com.calbedor.main.car.activitys.CarInquiryActivity;
import com.calbedor.main.car.activitys.SaleSubActivity;
import com.calbedor.main.car.bean.AdEvenBusWrapper;
import com.calbedor.main.car.bean.ClueInfo;
import com.calbedor.main.car.bean.DBTypeEnum;
import com.calbedor.main.car.bean.Series;
import com.calbedor.main.car.bean.SeriesBottomDialogBean;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.bean.seriessummary.SeriesBaseInfo;
import com.calbedor.main.car.bean.seriessummary.SeriesDynamicInfo;
import com.calbedor.main.car.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.car.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.car.fragment.AddVSAnimationUtil;
import com.calbedor.main.car.fragment.CollectionPCSDialogWrapper;
import com.calbedor.main.car.fragment.IOnGetParamsListener;
import com.calbedor.main.car.fragment.common.AssistantPriceTipWrapper;
import com.calbedor.main.car.fragment.inquiry.function.SaleInquiryHelper;
import com.calbedor.main.car.fragment.seriessummary.base.AbsSeriesFunctionModule;
import com.calbedor.main.car.servant.SeriesBottomCollectionCPSServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.storage.bean.FavoritesDBEntity;
import com.calbedor.main.car.storage.utils.CarSpHelper;
import com.calbedor.main.car.storage.utils.ContrastCarDataSourceUtil;
import com.calbedor.main.car.storage.utils.DataSourceUtil;
import com.calbedor.main.car.util.DeviceUtil;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.main.car.util.StringUtil;
import com.calbedor.main.car.util.ToastUtils;
import com.calbedor.main.car.util.pv.PVClueAskPriceUtils;
import com.calbedor.main.car.util.pv.PVIMEntryUtils;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.google.gson.Gson;

import java.util.List;

/**
 * Describe:车系底部栏模块处理逻辑类
 */
public class SeriesBottomViewModule extends AbsSeriesFunctionModule implements View.OnClickListener {
    /**
     * The three fixed navigation buttons; the constructor points all of them at this module's
     * onClick, which tells them apart by view id.
     */
    private TextView vNavigationfenqi,//分期
            vNavigationCollection,//收藏
            vNavigationVS;//对比
    /**
     * Badge drawn over the compare button showing how many cars are in the compare list;
     * displayVsBadgeView refreshes it and also adjusts the neighbouring buttons' margins.
     */
    private AHBadgeView mBadgeView;//对比红点

    /**
     * initBottomCommBtn clears and refills this container in list order, while updataOperateButton
     * inserts extra buttons at index 0, ahead of the existing ones.
     */
    private LinearLayout vBottomBtnContainer;//询价按钮容器
    private View mRootView;//bottom bar容器，父控件

    /**
     * Visibility of this label and the clue label decides getLabelType, with the ad label taking
     * priority. Its tag is used as a one-shot marker by showCluePv.
     */
    private TextView vIconAdLabel;//广告标
    /**
     * Its tag is set to 1 by updateBottomLabel and cleared by showCluePv after a report.
     */
    private TextView vIconClueLabel;//线索标
    private boolean isInitGuide;

    /**
     * Created lazily on the first favorite that shows a tip, then reused; onDestroy releases its
     * request.
     */
    private SeriesBottomCollectionCPSServant mSeriesBottomCollectionCPSServant;

    private AddVSAnimationUtil mAddVSAnimationUtil;
    private AdvertReportProxy mAdvertReportProxy;

    /**
     * Local copy of the favorite state used to pick the icon. The constructor sets it from storage
     * and each call to collection flips it.
     */
    private boolean isCollected = false;
    private SeriesFunctionPresenterImpl.IBottomDanmuTipListener bottomDanmuTipListener;

    /**
     * Created on first use in tryShowAssistantPriceTip; onPause and onDestroy are forwarded to it
     * once it exists.
     */
    private AssistantPriceTipWrapper mAssistantPriceTipWrapper;

    public SeriesBottomViewModule(Context context, View rootView, IOnGetParamsListener listener, SeriesFunctionPresenterImpl.IBottomDanmuTipListener danmuTipListener) {
        super(context, listener);
        bottomDanmuTipListener = danmuTipListener;
        mRootView = rootView;
        vNavigationfenqi = (TextView) rootView.findViewById(R.id.iv_bottom_navigation_instalments);
        vNavigationCollection = (TextView) rootView.findViewById(R.id.iv_bottom_navigation_collection);
        mBadgeView = (AHBadgeView) rootView.findViewById(R.id.layout_badge_view);
        vNavigationVS = (TextView) rootView.findViewById(R.id.iv_bottom_navigation_vs);
        vIconAdLabel = (TextView) rootView.findViewById(R.id.advert_icon_ad_label);
        vBottomBtnContainer = (LinearLayout) rootView.findViewById(R.id.bottom_comm_btn_container);
        vIconClueLabel = (TextView) rootView.findViewById(R.id.advert_icon_clue_label);

        vNavigationVS.setOnClickListener(this);
        vNavigationCollection.setOnClickListener(this);
        vNavigationfenqi.setOnClickListener(this);
        // The favorite state comes from the local store, keyed by the series type and the current
        // series id, so the icon is correct even before the summary data is loaded.
        isCollected = DataSourceUtil.isFavoriteExist(DBTypeEnum.CarSeries.value(), mParamsListener.getSeriesId());
        upColBtnStatus(isCollected);
        displayVsBadgeView();
        mAdvertReportProxy = new AdvertReportProxy();
    }

    @Override
    public void onResume() {
        super.onResume();
        //用于接收广告可见性事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initBottomBarView() {
        super.initBottomBarView();
        final SeriesSummaryEntity summaryEntity = mParamsListener.getSeriesSummaryEntity();
        // Without base info nothing is done here: no buttons are built, no history is written and
        // the option is not applied.
        if (summaryEntity == null || summaryEntity.getSeriesBaseInfo() == null) {
            return;
        }
        initBottomCommBtn(summaryEntity);
        //添加浏览历史
        addHistory(summaryEntity);
        // collection toggles the state, so each case first checks the store, which turns the
        // toggle into a one-way set. For example, option 1 on a series that is already favorited
        // does nothing. isTip is false, so no toast appears and no dialog is requested.
        switch (mParamsListener.getOption()) {
            case 1://收藏
                boolean hasCollected = DataSourceUtil.isFavoriteExist(DBTypeEnum.CarSeries.value(), mParamsListener.getSeriesId());
                if (!hasCollected) {
                    collection(summaryEntity, false);
                }
                break;
            case 2://取消收藏
                hasCollected = DataSourceUtil.isFavoriteExist(DBTypeEnum.CarSeries.value(), mParamsListener.getSeriesId());
                if (hasCollected) {
                    collection(summaryEntity, false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void updateBottomBarView() {
        super.updateBottomBarView();
        // The getter chain in updataOperateButton has no null checks. A missing level throws here
        // and is caught, so the loan entry may still have been filled while the extra buttons are
        // skipped.
        try {
            initBottomFenQiData();
            //更新底部入口处，动态入口
            updataOperateButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 底部栏，动态入口
     */
    private void updataOperateButton() {
        final SeriesSummaryEntity summaryEntity = mParamsListener.getSeriesSummaryEntity();
        if (summaryEntity != null) {
            // Every level of this chain must be non-null; a null anywhere ends in the catch block
            // of updateBottomBarView.
            List<SeriesDynamicInfo> specDynamicInfos = summaryEntity.getSeriesOperateEntity().getSummaryhyperlink().getFoothyperlink().getDynamicaskpriceinfo();
            for (int i = 0; i < specDynamicInfos.size(); i++) {
                if (specDynamicInfos.get(i) != null) {
                    SeriesDynamicInfo dynamicInfo = specDynamicInfos.get(i);
                    View commBtn = makeCommBtnByDynamicInfo(dynamicInfo, summaryEntity.getSeriesBaseInfo().getSeriesid());
                    // Inserting at index 0 reverses this list and places it before the buttons
                    // already present. For example, list [A, B] added to existing [X] gives [B, A,
                    // X]. A null from makeCommBtnByDynamicInfo is skipped.
                    if (null != commBtn) vBottomBtnContainer.addView(commBtn, 0);
                }
            }
        }
    }

    /**
     * 更新对比数量角标
     */
    @Override
    public void updateVSCount() {
        displayVsBadgeView();
    }

    /**
     * 底部按钮，动态配置
     *
     * @param summaryEntity
     */
    private void initBottomCommBtn(final SeriesSummaryEntity summaryEntity) {
        if (summaryEntity == null)  return;
        if (vBottomBtnContainer == null) return;
        // A null or empty list returns before removeAllViews, so whatever the container already
        // holds is left unchanged.
        if (summaryEntity.getNewSeriesDynamicInfo() == null || summaryEntity.getNewSeriesDynamicInfo().size() == 0) {
            return;
        }
        vBottomBtnContainer.removeAllViews();
        List<SeriesDynamicInfo> dynamicInfos = summaryEntity.getNewSeriesDynamicInfo();
        for (int i = 0; i < dynamicInfos.size(); i++) {
            if (dynamicInfos.get(i) != null) {
                // Buttons are appended in list order, and null entries are skipped. Each button is
                // tagged with the series id from base info, which initBottomBarView has already
                // checked for null.
                View commBtn = makeCommBtnByDynamicInfo(dynamicInfos.get(i), summaryEntity.getSeriesBaseInfo().getSeriesid());
                vBottomBtnContainer.addView(commBtn);
            }
        }
    }

    /**
     * 构造底部按钮
     *
     * @param dynamicInfo
     * @return
     */
    private View makeCommBtnByDynamicInfo(SeriesDynamicInfo dynamicInfo, int seriesid) {
        // The view is inflated with a null parent, so the root's XML layout params are not
        // applied; the params built below take their place.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_series_spec_bottom_comm_btn, null);
        AHPictureView icon = (AHPictureView) view.findViewById(R.id.tv_bottom_comm_btn_icon);
        TextView title = (TextView) view.findViewById(R.id.tv_bottom_comm_btn_title);
        LinearLayout subContent = (LinearLayout) view.findViewById(R.id.layout_bottom_comm_btn_sub_content);
        TextView subTitleLeft = (TextView) view.findViewById(R.id.tv_bottom_comm_btn_sub_left);
        TextView subTitleRight = (TextView) view.findViewById(R.id.tv_bottom_comm_btn_sub_right);

        // Zero width with weight 1 makes every button take an equal share of the container width,
        // and the 10dp left margin keeps them apart.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        lp.leftMargin = ScreenUtils.dpToPxInt(mContext, 10);
        view.setLayoutParams(lp);

        // Styling and show logging are chosen by canaskprice. Code 0 disables the button and its
        // text views; a disabled view does not deliver clicks, so onClick never fires for it even
        // though the listener is set below. Codes without a branch keep the default style.
        if (dynamicInfo.getCanaskprice() == 0) {
            view.setEnabled(false);
            title.setEnabled(false);
            subContent.setEnabled(false);
            subTitleLeft.setEnabled(false);
            subTitleRight.setEnabled(false);
        } else if (dynamicInfo.getCanaskprice() == 2) {
            // Code 2 keeps the default style and only records a show event.
            PVSeriesOverViewUtils.recordSeriesAutohomeKeeperShowPV(seriesid);
        } else if (dynamicInfo.getCanaskprice() == 4) {
            // 二手车按钮保持默认样式
        } else if (dynamicInfo.getCanaskprice() == 7) {
            view.setBackground(mContext.getResources().getDrawable(R.drawable.btn_sale_car_selector));
        } else if (dynamicInfo.getCanaskprice() == 13) {
            view.setBackground(mContext.getResources().getDrawable(R.drawable.btn_cps_selector));
        } else if (dynamicInfo.getCanaskprice() == 17) {
            view.setBackground(mContext.getResources().getDrawable(R.drawable.btn_im_selector));
            // The show event is logged while the button is built, so it is logged again each time
            // the button is rebuilt.
            PVIMEntryUtils.pvIMEntryShow("sourceid__3", mParamsListener.getSeriesId() + "", "0");
        } else if (dynamicInfo.getCanaskprice() == 18) {
            // Code 18 shows the head image only when a URL is given.
            if (TextUtils.isEmpty(dynamicInfo.getHeadimg())) {
                icon.setVisibility(View.GONE);
            } else {
                icon.setVisibility(View.VISIBLE);
                icon.setPictureUrl(dynamicInfo.getHeadimg());
            }

            // Screens 320dp wide or narrower always hide the icon and shrink the title to 14sp.
            // For example, a 320dp device drops the icon even when headimg is set.
            if (DeviceUtil.getDeviceWidthDp(mContext) <= 320) {
                icon.setVisibility(View.GONE);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }


            view.setBackground(mContext.getResources().getDrawable(R.drawable.btn_im_selector));
            PVIMEntryUtils.pvIMEntryShow("sourceid__15", mParamsListener.getSeriesId() + "", "0");
        } else if (dynamicInfo.getCanaskprice() == 19) {
            view.setBackground(mContext.getResources().getDrawable(R.drawable.btn_im_selector));
            PVIMEntryUtils.pvCarIMRobotEntryShow(mParamsListener.getSeriesId() + "", mParamsListener.getCityId() + "", "101");
        }

        title.setText(dynamicInfo.getBottombtntitle());
        // The subtitle row is hidden only when both the subtitle and the sub-price are empty. If
        // either one has text, both views are set and the row is shown.
        if (TextUtils.isEmpty(dynamicInfo.getBottombtnsubtitle()) &&
                TextUtils.isEmpty(dynamicInfo.getBottombtnsubprice())) {
            subContent.setVisibility(View.GONE);
        } else {
            subTitleLeft.setText(dynamicInfo.getBottombtnsubtitle());
            subTitleRight.setText(dynamicInfo.getBottombtnsubprice());
            subContent.setVisibility(View.VISIBLE);
        }
        // The tag carries the button's config back into onClick, which reads it in the
        // layout_bottom_comm_btn case and passes it to handlerBottomCommBtnClick.
        view.setTag(dynamicInfo);
        view.setOnClickListener(this);

        return view;
    }

    /**
     * 底部 分期 入口
     */
    private void initBottomFenQiData() {
        // Reads the summary entity's copy of the operate data. A null result leaves the loan
        // button exactly as it was.
        SeriesOperateEntity.SummaryhyperlinkBean.FootHyperlinkBean.LoaninfoBean loaninfo = getLoanInfo(false);
        if (loaninfo != null) {
            String loantitle = loaninfo.getTitle();
            // An empty title shows the fallback text and makes the button non-clickable; a
            // non-empty title shows that title and keeps the button clickable.
            vNavigationfenqi.setText(TextUtils.isEmpty(loantitle) ? "贷款" : loantitle);
            vNavigationfenqi.setClickable(!TextUtils.isEmpty(loantitle));
            Drawable icon_fenqi = TextUtils.isEmpty(loantitle) ?
                    mContext.getResources().getDrawable(R.drawable.icon_instalments) :
                    mContext.getResources().getDrawable(R.drawable.icon_instalments);
            // setCompoundDrawables draws using the drawable's bounds, so the bounds must be set to
            // its intrinsic minimum size or the icon would not appear.
            icon_fenqi.setBounds(0, 0, icon_fenqi.getMinimumWidth(), icon_fenqi.getMinimumHeight());
            vNavigationfenqi.setCompoundDrawables(null, icon_fenqi, null, null);
        }
    }

    /**
     * isClick picks the source: true reads mParamsListener's operate entity, false reads the one
     * inside the summary entity. The walk returns null at the first missing level of
     * summaryhyperlink, foothyperlink or loaninfo.
     */
    private SeriesOperateEntity.SummaryhyperlinkBean.FootHyperlinkBean.LoaninfoBean getLoanInfo(boolean isClick) {
        SeriesOperateEntity operateEntity = isClick ? mParamsListener.getSeriesOperateEntity() : mParamsListener.getSeriesSummaryEntity().getSeriesOperateEntity();

        if (operateEntity == null) {
            return null;
        }
        SeriesOperateEntity.SummaryhyperlinkBean summaryhyperlink = operateEntity.getSummaryhyperlink();
        if (summaryhyperlink == null) {
            return null;
        }
        SeriesOperateEntity.SummaryhyperlinkBean.FootHyperlinkBean foothyperlink = summaryhyperlink.getFoothyperlink();
        if (foothyperlink == null) {
            return null;
        }
        SeriesOperateEntity.SummaryhyperlinkBean.FootHyperlinkBean.LoaninfoBean loaninfo = foothyperlink.getLoaninfo();
        if (loaninfo != null) {
            return loaninfo;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bottom_navigation_collection:
                // Favorite clicks are ignored until the page reports that loading is complete, and
                // also while no summary entity exists.
                if (!mParamsListener.isLoadComplate()) {
                    break;
                }
                final SeriesSummaryEntity summaryEntity = mParamsListener.getSeriesSummaryEntity();
                if (summaryEntity == null) break;
                collection(summaryEntity, true);
                break;
            case R.id.iv_bottom_navigation_vs:
                //直接添加到对比列表
                addSpecContrast();
                SchemaInvokeUtil.invokeContrastCar(mContext, "6", mParamsListener.getSeriesId(), mParamsListener.getSpecId());
                // Click type 2 is the compare button, following the click-type list noted in
                // collection.
                PVSeriesOverViewUtils.recordSeriesTopClickPV(mParamsListener.getSeriesId(), 2);
                break;
            case R.id.iv_bottom_navigation_instalments://分期付款
                PVSeriesOverViewUtils.recordfenQiButtonClickPV(mParamsListener.getSeriesId());
                SeriesOperateEntity.SummaryhyperlinkBean.FootHyperlinkBean.LoaninfoBean loanInfo = getLoanInfo(true);
                if (loanInfo != null) {
                    // Under AB version "B" only rnlinkurl is used, and under any other version
                    // only linkurl. If the chosen URL is empty nothing opens, even when the other
                    // URL is set.
                    String ab = ABTestManager.getInstance().obtainVersion(ABTestConstant.CAR_SUMMARY_DAIKUAN_VARIABLE);
                    if ("B".equals(ab)) {
                        if (!TextUtils.isEmpty(loanInfo.getRnlinkurl())) {
                            SchemaInvokeUtil.invokeNativeScheme(mContext, loanInfo.getRnlinkurl());
                        }
                    } else {
                        if (!TextUtils.isEmpty(loanInfo.getLinkurl())) {
                            SchemaInvokeUtil.invokeNativeScheme(mContext, loanInfo.getLinkurl());
                        }
                    }
                }
                break;
            case R.id.layout_bottom_comm_btn:
                if (v.getTag() != null && v.getTag() instanceof SeriesDynamicInfo) {
                    SeriesDynamicInfo dynamicInfo = (SeriesDynamicInfo) v.getTag();
                    handlerBottomCommBtnClick(dynamicInfo);
                }
                break;
        }
    }


    /**
     * With an empty URL neither navigation nor logging happens. Otherwise the page opens first,
     * and then the click is logged according to the type; type 12 uses a different logger than 17,
     * 18 and 19.
     */
    private void invokeIMPage(String url, int askPriceType) {
        if (!TextUtils.isEmpty(url)) {
            SchemaInvokeUtil.invokeNativeScheme(mContext, url);
            if (askPriceType == 12) {
                PVSeriesOverViewUtils.recordSeriesIMClickPV(0, 1, mParamsListener.getSeriesId() + "", mParamsListener.getSpecId() + "");
            } else if (askPriceType == 17) {
                PVIMEntryUtils.pvIMEntryClick("sourceid__3", mParamsListener.getSeriesId() + "", "0");
            } else if (askPriceType == 18) {
                PVIMEntryUtils.pvIMEntryClick("sourceid__15", mParamsListener.getSeriesId() + "", "0");
            } else if (askPriceType == 19) {
                PVIMEntryUtils.pvCarIMRobotEntryClick("" + mParamsListener.getSeriesId(), "" + mParamsListener.getCityId(), "101");
            }
        }
    }

    private void handlerBottomCommBtnClick(SeriesDynamicInfo dynamicInfo) {
        if (dynamicInfo == null) {
            return;
        }
        // This is the same rule as getLabelType: 1 if the ad label is visible, else 2 if the clue
        // label is visible, else 0.
        int type = 0;
        if (vIconAdLabel != null && vIconAdLabel.getVisibility() == View.VISIBLE) {
            type = 1;
        } else if (vIconClueLabel != null && vIconClueLabel.getVisibility() == View.VISIBLE) {
            type = 2;
        }
        switch (dynamicInfo.getCanaskprice()) {
            case 1:  // native询底价
                // celuo is 1 only when a danmu listener exists and reports that its tip is
                // currently showing.
                int celuo = 0;
                if (this.bottomDanmuTipListener != null) {
                    if (this.bottomDanmuTipListener.isShowDanmuTip()) {
                        celuo = 1;
                    }
                }
                PVClueAskPriceUtils.pvClueAskPriceClick("3|1412001|48|33|200069|300000",
                        mParamsListener.getSeriesId() + "", mParamsListener.getSpecId() + "", mParamsListener.getSeriesId() + "", type, celuo + "", "0", 1);
                // After the inquiry page opens, the series is added to the asked-price history
                // that the danmu prompt reads.
                invokeNativePriceA(dynamicInfo); //原生 询价

                recordAskPriceHistoryForDanmuShow();
                break;
            case 4:  // 二手车
                int celuo_er = 0;
                if (this.bottomDanmuTipListener != null) {
                    if (this.bottomDanmuTipListener.isShowDanmuTip()) {
                        celuo_er = 1;
                    }
                }
                // This case logs with the same event string as case 1 but passes "1" instead of
                // "0" in the sixth argument, and it navigates before logging.
                invokeOldCar(dynamicInfo);
                PVClueAskPriceUtils.pvClueAskPriceClick("3|1412001|48|33|200069|300000",
                        mParamsListener.getSeriesId() + "", mParamsListener.getSpecId() + "", mParamsListener.getSeriesId() + "", type, celuo_er + "", "1", 1);
                break;
            case 7:  // 卖车
                invokeSaleCar(dynamicInfo);
                break;
            // Codes 10 and 15 and the default case all open bottombtnurl as a scheme without
            // logging; code 13 does the same but logs a click first.
            case 10:
                SchemaInvokeUtil.invokeNativeScheme(mContext, dynamicInfo.getBottombtnurl());
                break;
            case 12:// native 咨询
            case 17: //IM
            case 18:
            case 19:
                invokeIMPage(dynamicInfo.getBottombtnurl(), dynamicInfo.getCanaskprice());
                break;
            case 13://CPS
                PVSeriesOverViewUtils.recordSeriesDingClickPV(mParamsListener.getSeriesId() + "");
                SchemaInvokeUtil.invokeNativeScheme(mContext, dynamicInfo.getBottombtnurl());
                break;
            case 15:
                SchemaInvokeUtil.invokeNativeScheme(mContext, dynamicInfo.getBottombtnurl());
                break;
            default:
                SchemaInvokeUtil.invokeNativeScheme(mContext, dynamicInfo.getBottombtnurl());
                break;
        }
    }

    /**
     * 记录已询价的车系，用于弹幕提示展示
     * 如果本来就有，则不重复记录
     */
    private void recordAskPriceHistoryForDanmuShow() {
        // The history is stored as a comma-separated id string, and each entry is parsed with a
        // default of 0. For example, with history "12,34" and series 34 the method returns without
        // writing; with series 56 it appends 56.
        String[] seriesArray = CarSpHelper.getSeriesDanmuAskPriceHistory().split(",");
        for (String s : seriesArray) {
            int id = StringHelper.getInt(s, 0);
            if (id == mParamsListener.getSeriesId()) {
                return;
            }
        }
        CarSpHelper.updateSeriesDanmuAskPriceHistory(mParamsListener.getSeriesId());
    }


    private void invokeSaleCar(SeriesDynamicInfo dynamicInfo) {
        SchemaInvokeUtil.invokeNativeScheme(mContext, dynamicInfo.getBottombtnurl());
        PVSeriesOverViewUtils.recordUsedCarSoldClick(mParamsListener.getSeriesId(), mParamsListener.getSpecId());
    }

    private void invokeOldCar(SeriesDynamicInfo dynamicInfo) {
        SchemaInvokeUtil.invokeNativeScheme(mContext, dynamicInfo.getBottombtnurl());
        PVSeriesOverViewUtils.recordUsedCarEnterClick(mParamsListener.getSeriesId(), mParamsListener.getSpecId());
    }

    private void invokeAHKeeperPrice(SeriesDynamicInfo dynamicInfo) {
        SchemaInvokeUtil.invokeInsideBrowser(mContext, dynamicInfo.getBottombtnurl(), false);
        PVSeriesOverViewUtils.recordSeriesAutohomeKeeperClickPV(mParamsListener.getSeriesId());
    }

    /**
     * Adds the eid and enfrom query parameters to the button URL, in that order, then opens the
     * result in the in-app browser.
     */
    private void invokePriceForBtm(SeriesDynamicInfo dynamicInfo) {
        String inquiryUrl_ = StringUtil.getAddParamUrl(dynamicInfo.getBottombtnurl(), "eid", "3|1412001|48|33|203447|301094");
        inquiryUrl_ = StringUtil.getAddParamUrl(inquiryUrl_, "enfrom", "1nza10000008");
        SchemaInvokeUtil.invokeInsideBrowser(mContext, inquiryUrl_, false);
        PVSeriesOverViewUtils.recordSeriesAskPriceEnquiryH5BottomClickPV(mParamsListener.getSeriesId() + "");
    }

    /**
     * Opens the sale inquiry screen with underscore-style extra keys. The spec id comes from the
     * button's attentionspecid, and hasclue reflects which label is currently visible.
     */
    private void invokeNativePrice(SeriesDynamicInfo dynamicInfo) {
        int spcid = dynamicInfo.getAttentionspecid();
        Intent intent = new Intent(mContext, SaleSubActivity.class);
        intent.putExtra("hasclue", getLabelType());
        intent.putExtra("pageTo", 3);
        intent.putExtra("eid", "3|1412001|48|33|200069|300000");
        intent.putExtra("inquiry_from", SaleInquiryHelper.FROM_SERIES_OVERVIEW_ALL);
        intent.putExtra("inquiry_type", 1);
        intent.putExtra("series_id", mParamsListener.getSeriesId() + "");
        intent.putExtra("series_name", mParamsListener.getSeriesName());
        intent.putExtra("spec_id", spcid + "");
        intent.putExtra("spec_name", "");
        intent.putExtra("dealer_id", "0");
        intent.putExtra("click_from", "1");
        intent.putExtra("enfrom", "1nza10000011");

        intent.putExtra("objectid", mParamsListener.getSeriesId() + "");
        IntentHelper.startActivity(mContext, intent);

        PVSeriesOverViewUtils.recordSeriesAskPriceBottomClickPV(mParamsListener.getSeriesId() + "");
    }

    /**
     * This is the variant used by code 1 clicks. It opens the inquiry activity with pageTo 1 and
     * extra keys that have no separators, unlike invokeNativePrice.
     */
    private void invokeNativePriceA(SeriesDynamicInfo dynamicInfo) {
        int spcid = dynamicInfo.getAttentionspecid();
        Intent intent = new Intent(mContext, CarInquiryActivity.class);
        intent.putExtra("pageTo", 1);
        intent.putExtra("hasclue", getLabelType());

        intent.putExtra("eid", "3|1412001|48|33|200069|300000");
        intent.putExtra("inquiryfrom", SaleInquiryHelper.FROM_SERIES_OVERVIEW_ALL);
        intent.putExtra("inquirytype", 1);
        intent.putExtra("seriesid", mParamsListener.getSeriesId() + "");
        intent.putExtra("specid", spcid + "");
        intent.putExtra("dealerid", "0");
        intent.putExtra("clickfrom", "1");
        intent.putExtra("objectid", mParamsListener.getSeriesId() + "");
        intent.putExtra("enfrom", "1nza10000011");

        IntentHelper.startActivity(mContext, intent);

        PVSeriesOverViewUtils.recordSeriesAskPriceBottomClickPV(mParamsListener.getSeriesId() + "");
    }

    /**
     * Same extras as invokeNativePriceA except that pageTo is 3.
     */
    private void invokeNativePriceB(SeriesDynamicInfo dynamicInfo) {
        int spcid = dynamicInfo.getAttentionspecid();
        Intent intent = new Intent(mContext, CarInquiryActivity.class);
        intent.putExtra("pageTo", 3);
        intent.putExtra("hasclue", getLabelType());

        intent.putExtra("eid", "3|1412001|48|33|200069|300000");
        intent.putExtra("inquiryfrom", SaleInquiryHelper.FROM_SERIES_OVERVIEW_ALL);
        intent.putExtra("inquirytype", 1);
        intent.putExtra("seriesid", mParamsListener.getSeriesId() + "");
        intent.putExtra("specid", spcid + "");
        intent.putExtra("dealerid", "0");
        intent.putExtra("clickfrom", "1");
        intent.putExtra("objectid", mParamsListener.getSeriesId() + "");
        intent.putExtra("enfrom", "1nza10000011");

        IntentHelper.startActivity(mContext, intent);

        PVSeriesOverViewUtils.recordSeriesAskPriceBottomClickPV(mParamsListener.getSeriesId() + "");
    }


    /**
     * 收藏按钮的点击事件处理
     */
    public void collection(SeriesSummaryEntity summaryEntity, boolean isTip) {
        // The decision is read from the store rather than from isCollected, so it follows what is
        // actually persisted.
        boolean hasCollected = DataSourceUtil.isFavoriteExist(DBTypeEnum.CarSeries.value(), mParamsListener.getSeriesId());
        PVSeriesOverViewUtils.recordSeriesTopClickPV(mParamsListener.getSeriesId(), hasCollected ? 3 : 1);//点击类型：1、点击关注按钮2、点击对比按钮3、点击已关注按钮
        if (hasCollected) {//已收藏：取消收藏
            // A removal is written as an entity with action 1 through updateFavoriteInfo, while
            // addfavorite writes action 0 through insertFavoriteInfo.
            FavoritesDBEntity fadbEntity = new FavoritesDBEntity();
            fadbEntity.setAction(1);
            fadbEntity.setContentId(mParamsListener.getSeriesId());
            fadbEntity.setTypeId(DBTypeEnum.CarSeries.value());
            DataSourceUtil.updateFavoriteInfo(fadbEntity);
            if (isTip) {
                ToastUtils.showBottomToast(mContext, "已取消");
            }
            // Other listeners in the app learn about the change through this broadcast; it is sent
            // whether or not a toast is shown.
            sendBroadcastExtends(false);
        } else {//未收藏：收藏
            addfavorite(summaryEntity);
            if (isTip) {
                ToastUtils.showBottomToast(mContext, "关注成功");
                // The servant is built once from the brand and series ids of the first summary
                // passed in, and later calls reuse it.
                if (mSeriesBottomCollectionCPSServant == null) {
                    mSeriesBottomCollectionCPSServant = new SeriesBottomCollectionCPSServant(summaryEntity.getSeriesBaseInfo().getBrandid(), summaryEntity.getSeriesBaseInfo().getSeriesid());
                }
                mSeriesBottomCollectionCPSServant.getCollectionDialogInfo(new NetResponseListener<SeriesBottomDialogBean>() {
                    @Override
                    public void onStart(Object Tag) {

                    }

                    @Override
                    public void onResponse(int MojorKey, SeriesBottomDialogBean data, EDataFrom From, Object Tag) {
                        // The response can arrive after the screen has closed. It is dropped when
                        // the context is a finishing Activity, while a non-Activity context always
                        // passes this check.
                        if (null != mContext) {
                            if (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing()) {
                                // Valid CPS data shows the dialog, and any error there is caught.
                                // Otherwise the assistant price tip is tried instead. Network
                                // failures do nothing.
                                if (CollectionPCSDialogWrapper.cpsDataOK(data)) {
                                    try {
                                        CollectionPCSDialogWrapper.showDialog(data, mContext, summaryEntity.getSeriesBaseInfo().getSeriesid(), 0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    tryShowAssistantPriceTip();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int MajorKey, AHError error, Object Tag) {

                    }
                });
            }
            sendBroadcastExtends(true);
        }
        // The new state is the opposite of what was read at the start of this call, and the icon
        // is updated to match.
        isCollected = !hasCollected;
        upColBtnStatus(isCollected);
    }

    /**
     * 尝试显示询价助手浮层提示
     */
    private void tryShowAssistantPriceTip() {
        // The tip is shown only when the AB version is "B" and the top link's car help list
        // contains an entry with typeid 502. Every level of the chain must be non-null, or nothing
        // happens.
        String ab = ABTestManager.getInstance().obtainVersion("Android_Car_Summary_Assistant_Price_Tip");
        if (mParamsListener.getSeriesSummaryEntity() != null
                && mParamsListener.getSeriesSummaryEntity().getSeriesOperateEntity() != null
                && mParamsListener.getSeriesSummaryEntity().getSeriesOperateEntity().getSummaryhyperlink() != null
                && mParamsListener.getSeriesSummaryEntity().getSeriesOperateEntity().getSummaryhyperlink().getTophyperlink() != null
                && mParamsListener.getSeriesSummaryEntity().getSeriesOperateEntity().getSummaryhyperlink().getTophyperlink().getCarhelpinfolist() != null) {

            boolean shouldShowPriceTip = false;
            List<SeriesOperateEntity.SummaryhyperlinkBean.Carhelpinfo> list = mParamsListener.getSeriesSummaryEntity().getSeriesOperateEntity().getSummaryhyperlink().getTophyperlink().getCarhelpinfolist();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getTypeid() == 502) {
                    shouldShowPriceTip = true;
                    break;
                }
            }
            if ("B".equals(ab) && shouldShowPriceTip) {
                if (mAssistantPriceTipWrapper == null) {
                    // mRootView must be a ViewGroup, because the wrapper is given it as the parent
                    // for the floating tip.
                    mAssistantPriceTipWrapper = new AssistantPriceTipWrapper(mContext, (ViewGroup) mRootView, 1, mParamsListener);
                }
                mAssistantPriceTipWrapper.showFloatTip();
            }
        }
    }

    /**
     * 收藏按钮状态
     */
    private void upColBtnStatus(boolean isCollected) {
        if (isCollected) {
            setCollectionBG(R.drawable.icon_follow_checked);
        } else {
            setCollectionBG(R.drawable.icon_follow_normal);
        }
    }

    /**
     * As with the loan icon, the bounds must be set before setCompoundDrawables, or nothing is
     * drawn.
     */
    private void setCollectionBG(int collection) {
        Drawable icon_collection = mContext.getResources().getDrawable(collection);
        icon_collection.setBounds(0, 0, icon_collection.getMinimumWidth(), icon_collection.getMinimumHeight());
        vNavigationCollection.setCompoundDrawables(null, icon_collection, null, null);
    }

    /**
     * 添加收藏到字典表
     *
     * @param seriesEntity
     */
    public void addfavorite(SeriesSummaryEntity seriesEntity) {
        // seriesEntity must be non-null. Without base info nothing is inserted.
        final SeriesBaseInfo seriesBaseInfo = seriesEntity.getSeriesBaseInfo();
        if (seriesBaseInfo != null) {
            FavoritesDBEntity fadbEntity = new FavoritesDBEntity();
            fadbEntity.setTypeId(DBTypeEnum.CarSeries.value());
            fadbEntity.setAction(0);
            fadbEntity.setContentId(seriesBaseInfo.getSeriesid());
            // The stored content is the JSON of a Series built from the base info. View count and
            // hot spec id are added only when dynamic info exists.
            fadbEntity.setIsSync(0);
            Series series = new Series();
            series.setId(seriesBaseInfo.getSeriesid());
            series.setImgurl(seriesBaseInfo.getPnglogo());
            series.setName(seriesBaseInfo.getSeriesname());
            series.setPrice(seriesBaseInfo.getFctprice());
            SeriesDynamicInfo dynamicInfo = seriesEntity.getSeriesDynamicInfo();
            if (dynamicInfo != null) {
                series.setBrowsingNum(dynamicInfo.getViewcount());
                series.setHotSpecId(dynamicInfo.getAttentionspecid());
            }

            Gson gson = new Gson();
            fadbEntity.setContent(gson.toJson(series));
            DataSourceUtil.insertFavoriteInfo(fadbEntity);
        }
    }

    /**
     * 添加历史记录到字典表
     *
     * @param seriesEntity
     */
    public void addHistory(SeriesSummaryEntity seriesEntity) {
        // Built like the favorite entry, but it also records the new-energy flag. It is stored
        // with type "1" and the current series id as a string.
        final SeriesBaseInfo seriesBaseInfo = seriesEntity.getSeriesBaseInfo();
        if (seriesBaseInfo != null) {
            Series series = new Series();
            series.setId(seriesBaseInfo.getSeriesid());
            series.setImgurl(seriesBaseInfo.getPnglogo());
            series.setName(seriesBaseInfo.getSeriesname());
            series.setPrice(seriesBaseInfo.getFctprice());
            series.setNewEnergy(seriesBaseInfo.isNewEnergy());
            SeriesDynamicInfo dynamicInfo = seriesEntity.getSeriesDynamicInfo();
            if (dynamicInfo != null) {
                series.setBrowsingNum(dynamicInfo.getViewcount());
                series.setHotSpecId(dynamicInfo.getAttentionspecid());
            }
            Gson gson = new Gson();
            DataSourceUtil.insertHistoryData("1", mParamsListener.getSeriesId() + "", gson.toJson(series));
        }
    }

    /**
     * 对比数据添加到字典表中
     */
    private void addSpecContrast() {
        // The match is by series id, so any spec of this series already in the list blocks the
        // add.
        List<SpecEntity> contrastCars = ContrastCarDataSourceUtil.getContrastCars();
        //对比列表已有该车系则不添加
        for (SpecEntity spec : contrastCars) {
            if (spec.getSeriesId() == mParamsListener.getSeriesId()) {
                return;
            }
        }

        SeriesSummaryEntity summaryEntity = mParamsListener.getSeriesSummaryEntity();
        if (summaryEntity != null) {
            SeriesBaseInfo baseInfo = summaryEntity.getSeriesBaseInfo();
            if (baseInfo != null) {
                SeriesDynamicInfo dynamicInfo = summaryEntity.getSeriesDynamicInfo();
                if (dynamicInfo != null) {
                    SpecEntity specEntity = new SpecEntity();
                    // The series' attention spec is the one added for comparison. Nothing is added
                    // when the summary, base info or dynamic info is missing.
                    specEntity.setId(dynamicInfo.getAttentionspecid());
                    specEntity.setName(dynamicInfo.getAttentionspecname());
                    specEntity.setPrice(dynamicInfo.getAttentionspecprice());
                    specEntity.setSeriesId(baseInfo.getSeriesid());
                    specEntity.setSeriesName(baseInfo.getSeriesname());
                    ContrastCarDataSourceUtil.insertContrastCar(specEntity);
                }
            }
        }
    }

    /**
     * 更新对比角标
     */
    private void displayVsBadgeView() {
        // Badge offsets are 13 on a pad whose brand contains the given string, and 23 otherwise.
        // With a count above 0, the badge shows the number and both margins become 20dp; otherwise
        // the badge hides and the margins are 24dp. For example, 3 cars shows "3" with 20dp
        // margins.
        int count = ContrastCarDataSourceUtil.getContrastCarCounts();
        ViewGroup.MarginLayoutParams VSParams = (ViewGroup.MarginLayoutParams) vNavigationVS.getLayoutParams();
        LinearLayout.LayoutParams fenqiParams = (LinearLayout.LayoutParams) vNavigationfenqi.getLayoutParams();
        if (AHPadAdaptUtil.isPad(mContext) && Build.BRAND.contains("samsung")) {
            mBadgeView.setHorizontalOffset(13);
            mBadgeView.setVerticalOffset(13);
        } else {
            mBadgeView.setHorizontalOffset(23);
            mBadgeView.setVerticalOffset(23);
        }
        if (count > 0) {
            mBadgeView.setTargetShowInCenterHorizontal(true);
            mBadgeView.showTextBadge(String.valueOf(count));
            VSParams.leftMargin = ScreenUtils.dpToPxInt(mContext, 20);
            fenqiParams.leftMargin = ScreenUtils.dpToPxInt(mContext, 20);
        } else {
            mBadgeView.hideBadge();
            VSParams.leftMargin = ScreenUtils.dpToPxInt(mContext, 24);
            fenqiParams.leftMargin = ScreenUtils.dpToPxInt(mContext, 24);
        }
    }

    /**
     * 收藏广播
     *
     * @param isAttention
     */
    private void sendBroadcastExtends(boolean isAttention) {
        // setPackage limits delivery to this app's own receivers. The extras carry type 3, the
        // series id as a string, and the new follow state.
        Intent intent = new Intent("com.calbedor.recivebroadcast.followstatus.attention");
        intent.putExtra("type", 3);
        intent.putExtra("ids", mParamsListener.getSeriesId() + "");
        intent.putExtra("isFollow", isAttention);
        intent.setPackage(AHBaseApplication.getContext().getPackageName());
        mContext.sendBroadcast(intent);
    }


    /** 广告相关 **/

    //收到eventbus事件后判断广告是否可见
    @Subscribe
    public void onEventMainThread(final AdEvenBusWrapper data) {
        // Only bottom-button ad events are handled. The ad label is hidden and its marker tag set
        // before any early return, so a later updateBottomLabel can still trigger the combined
        // report in showCluePv.
        if (data.type == AdEvenBusWrapper.TYPE_SERIES_BOTTOM_BUTTOM) {
            vIconAdLabel.setVisibility(View.GONE);
            vIconAdLabel.setTag(1);
            SeriesSummaryEntity summaryEntity = mParamsListener.getSeriesSummaryEntity();
            if (summaryEntity == null) {
                return;
            }
            SeriesDynamicInfo dynamicInfo = summaryEntity.getSeriesDynamicInfo();
            if (dynamicInfo == null || dynamicInfo.getCanaskprice() == 0) {
                return;
            }
            // The ad view is reported before the checks below. With no ad data, only the clue
            // report is attempted; with ad data but a null title, neither the label nor the clue
            // report is updated.
            mAdvertReportProxy.reportAdvertPVData(data.advertItem);
            if (data.advertItem.addata == null) {
                showCluePv(summaryEntity);
                return;
            }
            if (data.advertItem.addata.title != null) {
                String title = data.advertItem.addata.title.src;
                vIconAdLabel.setText(title);
                // The label becomes visible only for a non-empty title, which then makes
                // getLabelType return 1.
                vIconAdLabel.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
                showCluePv(summaryEntity);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering while paused stops ad events from updating labels on a screen that is not
        // shown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mAssistantPriceTipWrapper != null) {
            mAssistantPriceTipWrapper.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Releases any pending CPS dialog request before the module goes away.
        RequestUtil.releaseRequest(mSeriesBottomCollectionCPSServant);
        if (mAssistantPriceTipWrapper != null) {
            mAssistantPriceTipWrapper.onDestroy();
        }
    }

    @Override
    public void attentionSeries(SeriesSummaryEntity entity) {

    }

    @Override
    public void updateBottomLabel(boolean show) {
        // A missing summary or operate entity hides the clue label. Code 0 returns without
        // touching the label or setting its marker tag.
        SeriesSummaryEntity summaryEntity = mParamsListener.getSeriesSummaryEntity();
        if (summaryEntity == null) {
            vIconClueLabel.setVisibility(View.GONE);
            return;
        }
        SeriesOperateEntity seriesOperateEntity = summaryEntity.getSeriesOperateEntity();
        if (seriesOperateEntity == null) {
            vIconClueLabel.setVisibility(View.GONE);
            return;
        }
        SeriesDynamicInfo dynamicInfo = summaryEntity.getSeriesDynamicInfo();
        if (dynamicInfo == null || dynamicInfo.getCanaskprice() == 0) {
            return;
        }
        vIconClueLabel.setTag(1);

        ClueInfo clueInfo = seriesOperateEntity.getClueInfo();
        // The clue label shows only when show is true and the clue's top subtitle is non-empty; in
        // every other case it is hidden.
        if (clueInfo != null && !TextUtils.isEmpty(clueInfo.getTopsubtitle()) && show) {
            vIconClueLabel.setText(clueInfo.getTopsubtitle());
            vIconClueLabel.setVisibility(View.VISIBLE);
        } else {
            vIconClueLabel.setVisibility(View.GONE);
        }
        showCluePv(summaryEntity);
    }

    private void showCluePv(SeriesSummaryEntity summaryEntity) {
        // A report needs both marker tags: the ad tag comes from onEventMainThread and the clue
        // tag from updateBottomLabel. Whichever arrives second triggers the report, and the tags
        // are then cleared, so the next report again needs both. For example, a label update first
        // sets only the clue tag, and the later ad event reports.
        if (vIconClueLabel != null && vIconClueLabel.getTag() != null && vIconAdLabel != null && vIconAdLabel.getTag() != null) {
            try {
                int type = getLabelType();
                int celuo = 0;
                if (this.bottomDanmuTipListener != null) {
                    if (this.bottomDanmuTipListener.isShowDanmuTip()) {
                        celuo = 1;
                    }
                }
                // usered is 1 when any button in the new dynamic list has code 4.
                int usered = 0;
                List<SeriesDynamicInfo> newSeriesDynamicInfo = summaryEntity.getNewSeriesDynamicInfo();
                for (int i = 0; newSeriesDynamicInfo != null && i < newSeriesDynamicInfo.size(); i++) {
                    SeriesDynamicInfo item = newSeriesDynamicInfo.get(i);
                    if (item != null && item.getCanaskprice() == 4) {
                        usered = 1;
                        break;
                    }
                }
                PVClueAskPriceUtils.pvClueAskPriceShow("3|1412001|48|33|200069|300000",
                        mParamsListener.getSeriesId() + "", mParamsListener.getSpecId() + "", mParamsListener.getSeriesId() + "", type, celuo + "", usered + "");
                vIconAdLabel.setTag(null);
                vIconClueLabel.setTag(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The ad label wins over the clue label. The result is 1 for ad, 2 for clue, or 0 when neither
     * is visible.
     */
    private int getLabelType() {
        int type = 0;
        if (vIconAdLabel != null && vIconAdLabel.getVisibility() == View.VISIBLE) {
            type = 1;
        } else if (vIconClueLabel != null && vIconClueLabel.getVisibility() == View.VISIBLE) {
            type = 2;
        }
        return type;
    }
}
