/*
 * Runs the bottom bar of a car-spec detail page. The bar holds a follow (favorite) toggle, a
 * compare button with a count badge, a loan button, a row of server-driven action buttons, and an
 * ad label and a clue label. The constructor binds the views and reads the favorite state from
 * local storage. Once the spec summary is loaded, the host calls initBottomBarView, which builds
 * the dynamic buttons, saves browsing history and may toggle the favorite according to the option
 * value. Every click goes through one onClick that dispatches on view id, and dynamic buttons
 * carry their SpecDealerInfo as the view tag. The ad and clue labels' tags act as a shared flag,
 * so the exposure PVs in showCluepv go out only once both labels have been prepared.
 */
package com.calbedor.main.car.fragment.specsummary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.visibility.AdvertReportProxy;
import com.calbedor.aheventbus.EventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.commonlib.view.AHBadgeView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.abtest.ABTestManager;
import com.calbedor.main.car.activitys.CarInquiryActivity;
import com.calbedor.main.car.bean.AdEvenBusWrapper;
import com.calbedor.main.car.bean.ClueInfo;
import com.calbedor.main.car.bean.DBTypeEnum;
import com.calbedor.main.car.bean.SeriesBottomDialogBean;
import com.calbedor.main.car.bean.Spec;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.car.bean.specsummary.SpecBaseInfo;
import com.calbedor.main.car.bean.specsummary.SpecDealerInfo;
import com.calbedor.main.car.bean.specsummary.SpecSummaryEntity;
import com.calbedor.main.car.fragment.CollectionPCSDialogWrapper;
import com.calbedor.main.car.fragment.IOnGetParamsListener;
import com.calbedor.main.car.fragment.common.AssistantPriceTipWrapper;
import com.calbedor.main.car.fragment.inquiry.function.SaleInquiryHelper;
import com.calbedor.main.car.fragment.specsummary.base.AbsSpecFunctionModule;
import com.calbedor.main.car.servant.SeriesBottomCollectionCPSServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.storage.bean.FavoritesDBEntity;
import com.calbedor.main.car.storage.utils.ContrastCarDataSourceUtil;
import com.calbedor.main.car.storage.utils.DataSourceUtil;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.ToastUtils;
import com.calbedor.main.car.util.pv.PVClueAskPriceUtils;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;
import com.calbedor.main.car.util.pv.PVSpecDealerUtils;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 车型详情页半通用模块：底部模块
 * 
 */
public class SpecBottomViewModule extends AbsSpecFunctionModule implements View.OnClickListener{

    /**
     * Loan button; initFenqiView sets its text, clickability and icon from the loan info in the
     * summary's operate data.
     */
    private TextView vNavigationfenqi;
    private TextView vNavigationCollection;
    private TextView vNavigationVS;
    private LinearLayout vBottomBtnContainer;
    private TextView vLookCarview;
    private TextView vIconAdLabel;
    private TextView vIconClueLabel;

    /**
     * Badge over the compare button showing how many cars are in the compare list; refreshed by
     * displayVsBadgeView.
     */
    private AHBadgeView mBadgeView;
    /**
     * Mirrors the stored favorite state for this spec and chooses the follow icon; set after every
     * toggle in collection.
     */
    private boolean isCollected;
    //新手接待
    private SeriesBottomCollectionCPSServant mSeriesBottomCollectionCPSServant;
    /**
     * Reports the ad PV in fillSDKAdUI for the bottom-button ad item.
     */
    private AdvertReportProxy mAdvertReportProxy;
    /**
     * Kept so that tryShowAssistantPriceTip can attach the price tip to it, cast to ViewGroup.
     */
    private View mRootView ;

    /**
     * Created lazily on the first successful tip request, so it stays null until then; that is why
     * onPause and onDestroy check it.
     */
    private AssistantPriceTipWrapper mAssistantPriceTipWrapper;

    /**
     * mParamsListener must already return the spec id here, because the favorite state is read
     * during construction. Dynamic buttons are not created here; they wait for initBottomBarView.
     */
    public SpecBottomViewModule(Context context,View rootView,IOnGetParamsListener listener){
        super(context,listener);
        mRootView= rootView;
        vNavigationfenqi = (TextView) rootView.findViewById(R.id.iv_bottom_navigation_instalments);
        vNavigationCollection = (TextView) rootView
                .findViewById(R.id.iv_bottom_navigation_collection);
        mBadgeView = (AHBadgeView)rootView.findViewById(R.id.layout_badge_view);
        vNavigationVS = (TextView) rootView.findViewById(R.id.iv_bottom_navigation_vs);
        vIconAdLabel = (TextView) rootView.findViewById(R.id.advert_icon_ad_label);
        vBottomBtnContainer = (LinearLayout) rootView.findViewById(R.id.bottom_comm_btn_container);
        vIconClueLabel = (TextView) rootView.findViewById(R.id.advert_icon_clue_label);
        // Only the three fixed buttons are wired here; makeCommBtnByDynamicInfo wires each dynamic
        // button separately.
        vNavigationVS.setOnClickListener(this);
        vNavigationCollection.setOnClickListener(this);
        vNavigationfenqi.setOnClickListener(this);

        //初始化收藏按钮状态
        isCollected =DataSourceUtil.isFavoriteExist(DBTypeEnum.CarSpec.value(), mParamsListener.getSpecId());
        // Paints the follow icon from storage before any summary data arrives, so the icon is
        // correct even if loading never finishes.
        upColBtnStatus(isCollected);

        // The badge starts from the current compare-list count; updateVSCount refreshes it later.
        displayVsBadgeView();

        mAdvertReportProxy = new AdvertReportProxy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked first so that repeated onResume calls do not register the module a second time;
        // registration is undone in onPause, so ad events arrive only while the page is resumed.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * eventBus更新广告数据
     * @param adEntity
     */
    @Subscribe
    public void onEventMainThread(AdEvenBusWrapper adEntity) {
        // Only events of type TYPE_SPEC_BOTTOM_BUTTON are handled; any other type is ignored.
        if (adEntity != null) {
            switch (adEntity.type) {
                case AdEvenBusWrapper.TYPE_SPEC_BOTTOM_BUTTON:
                    fillSDKAdUI(adEntity.advertItem);
                    break;
            }
        }
    }

    /**
     * Marks the ad side as ready for showCluepv, then acts only when the summary says salestate is
     * 1. In that case it reports the ad PV, fills the ad label and tries the exposure report.
     */
    private void fillSDKAdUI(AdvertItemBean advertItem) {
	    SpecSummaryEntity summaryEntity = mParamsListener.getSpecSummaryEntity();
        // Set before the checks, so the ad side counts as ready even when the summary is missing
        // or the spec is not on sale and the label is not shown.
        vIconAdLabel.setTag(1);
        if (summaryEntity != null) {
            SpecBaseInfo specBaseInfo = summaryEntity.getSpecBaseInfo();
            if (specBaseInfo != null && specBaseInfo.getSalestate() == 1) {

                mAdvertReportProxy.reportAdvertPVData(advertItem);
                // Without ad data the label is left as it was and only the exposure report is
                // attempted. With a title object, the label is visible only when its src is
                // non-empty. A null title object skips both the label and the report.
                if (advertItem.addata == null) {
                    showCluepv(summaryEntity);
                } else {
                    if (advertItem.addata.title != null) {
                        String title = advertItem.addata.title.src;
                        vIconAdLabel.setText(title);
                        vIconAdLabel.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
                        showCluepv(summaryEntity);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so no ad events are delivered while the page
        // is paused.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if(mAssistantPriceTipWrapper != null ){
            mAssistantPriceTipWrapper.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases any pending request made by the servant that fetches the follow dialog data.
        RequestUtil.releaseRequest(mSeriesBottomCollectionCPSServant);
        if(mAssistantPriceTipWrapper != null ){
            mAssistantPriceTipWrapper.onDestroy();
        }
    }

    @Override
    public void initBottomBarView() {
        super.initBottomBarView();
        SpecSummaryEntity summaryEntity = mParamsListener.getSpecSummaryEntity();
        if (summaryEntity != null) {
            //设置底部综合收藏
            initBottomCommBtn(summaryEntity);
            //保存浏览历史
            addHistory(summaryEntity.getSpecBaseInfo());

            //进行收藏(自动收藏，由option控制)
            switch (mParamsListener.getOption()) {
                // Option 1 makes sure the spec ends up followed, and option 2 makes sure it ends
                // up unfollowed. Both go through the toggling collection method with isTip false,
                // so no toast or dialog request happens. The stored-state check here only keeps
                // the toggle from running in the wrong direction.
                case 1: //未收藏时自动收藏
                    boolean hasCollected = DataSourceUtil.isFavoriteExist(DBTypeEnum.CarSpec.value(), mParamsListener.getSpecId());
                    if (!hasCollected) {
                        collection(summaryEntity, false);
                    }
                    break;
                case 2: //已收藏时取消收藏
                    hasCollected = DataSourceUtil.isFavoriteExist(DBTypeEnum.CarSpec.value(), mParamsListener.getSpecId());
                    if (hasCollected) {
                        collection(summaryEntity, false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void updateOperationInfo() {
        initFenqiView();
    }

    @Override
    public void updateVSCount() {
        displayVsBadgeView();
    }

    /**
     * 通过服务器处理过的网络数据动态生成底部综合入口按钮
     *
     * @param summaryEntity
     */
    private void initBottomCommBtn(SpecSummaryEntity summaryEntity) {
        // An empty or null dealer list returns before removeAllViews, so any buttons added earlier
        // stay on screen.
        if (summaryEntity == null || vBottomBtnContainer == null) {
            return;
        }

        if(summaryEntity.getSpecDealerInfoList() == null || summaryEntity.getSpecDealerInfoList().size()==0){
            return ;
        }

        vBottomBtnContainer.removeAllViews();
        List<SpecDealerInfo> dynamicInfos = summaryEntity.getSpecDealerInfoList();
        for (int i = 0; i < dynamicInfos.size(); i++) {
            if (dynamicInfos.get(i) != null) {
                SpecDealerInfo dynamicInfo = dynamicInfos.get(i);
                //如果是看车 那么未登录的时候不显示看车入口
                if(dynamicInfo.getCanaskprice() == 11){
                    if(!UserHelper.isLogin()){
                        continue;
                    }
                }
                View commBtn = makeCommBtnByDynamicInfo(dynamicInfo);
                vBottomBtnContainer.addView(commBtn);
            }
        }
    }

    /**
     * 根据入口数据生成单个底部按钮
     * @param dynamicInfo
     */
    private View makeCommBtnByDynamicInfo(SpecDealerInfo dynamicInfo) {
        // Inflated with no parent, so the layout params are set by hand below. Width 0 with weight
        // 1 gives every button an equal share of the row, each with a 10dp left gap.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_series_spec_bottom_comm_btn, null);
        TextView title = (TextView) view.findViewById(R.id.tv_bottom_comm_btn_title);
        LinearLayout subContent = (LinearLayout) view.findViewById(R.id.layout_bottom_comm_btn_sub_content);
        TextView subTitleLeft = (TextView) view.findViewById(R.id.tv_bottom_comm_btn_sub_left);
        TextView subTitleRight = (TextView) view.findViewById(R.id.tv_bottom_comm_btn_sub_right);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT
                ,1.0f);
        params.leftMargin = ScreenUtils.dpToPxInt(mContext,10);
        view.setLayoutParams(params);

        // Code 0 shows a dimmed, disabled button at 60% alpha; because the view is disabled it
        // delivers no clicks, even though a listener is set below.
        if (dynamicInfo.getCanaskprice() == 0) {
            view.setEnabled(false);
            title.setEnabled(false);
            subContent.setEnabled(false);
            subTitleLeft.setEnabled(false);
            subTitleRight.setEnabled(false);
            view.setAlpha(0.6f);
        } else if (dynamicInfo.getCanaskprice() == 2) {//询价管家入口pv
            PVSeriesOverViewUtils.recordSpecAutohomeKeeperShowPV(mParamsListener.getSeriesId() + "", mParamsListener.getSpecId() + "");
        } else if (dynamicInfo.getCanaskprice() == 4) {//原生 不能询价
        } else if (dynamicInfo.getCanaskprice() == 7) {//二手车h5
            view.setBackground(mContext.getResources().getDrawable(R.drawable.btn_sale_car_selector));
        } else if (dynamicInfo.getCanaskprice() == 11) {//看车
            view.setBackground(mContext.getResources().getDrawable(R.drawable.btn_look_car_selector));
        }

        title.setText(dynamicInfo.getBottombtntitle());
        // The sub row is hidden only when both the subtitle and the sub price are empty; if either
        // one has text, the row is shown.
        if (TextUtils.isEmpty(dynamicInfo.getBottombtnsubtitle()) && TextUtils.isEmpty(dynamicInfo.getBottombtnsubprice())) {
            subContent.setVisibility(View.GONE);
        } else {
            subTitleLeft.setText(dynamicInfo.getBottombtnsubtitle());
            subTitleRight.setText(dynamicInfo.getBottombtnsubprice());
            subContent.setVisibility(View.VISIBLE);
        }

        // onClick finds the entry again through this tag. Its layout_bottom_comm_btn case reaches
        // these buttons only if the inflated root carries that id.
        view.setTag(dynamicInfo);
        view.setOnClickListener(this);
        return view;
    }

    /**
     * 初始化分期按钮
     */
    private void initFenqiView() {
	    // The non-click path reads loan info from the summary's own operate data. An empty title
	    // shows the default text "贷款" (loan) and makes the button not clickable.
	    SeriesOperateEntity.SummaryhyperlinkBean.FootHyperlinkBean.LoaninfoBean loaninfo = getLoanInfo(false);
	    if (loaninfo != null) {
		    vNavigationfenqi.setText(TextUtils.isEmpty(loaninfo.getTitle()) ? "贷款" : loaninfo.getTitle());
		    vNavigationfenqi.setClickable(!TextUtils.isEmpty(loaninfo.getTitle()));

		    Drawable icon_fenqi;
		    if (TextUtils.isEmpty(loaninfo.getTitle())) {
			    icon_fenqi = mContext.getResources().getDrawable(R.drawable.icon_instalments);
		    } else {
			    icon_fenqi = mContext.getResources().getDrawable(R.drawable.icon_instalments);
		    }
		    // setCompoundDrawables draws with the bounds as given, so the bounds must be set to
		    // the drawable's minimum size or it would not appear.
		    icon_fenqi.setBounds(0, 0, icon_fenqi.getMinimumWidth(), icon_fenqi.getMinimumHeight());
		    vNavigationfenqi.setCompoundDrawables(null, icon_fenqi, null, null);
	    }
    }

    private void enableFloatBtn(boolean enable) {

    }

    @Override
    public void onClick(View v) {
        // One handler for the three fixed buttons and for every dynamic button; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.iv_bottom_navigation_collection://关注
                // Follow taps are ignored until the host reports that loading is complete.
                if (mParamsListener.isLoadComplate()) {
                    SpecSummaryEntity summary = mParamsListener.getSpecSummaryEntity();
                    if (summary != null) {
                        collection(summary, true);
                    }
                }
                break;
            case R.id.iv_bottom_navigation_vs://对比
                // The spec is added to the compare list before the compare page opens, so the page
                // already includes it.
                addSpecToVS();
                SchemaInvokeUtil.invokeContrastCar(mContext, "7", mParamsListener.getSeriesId(), mParamsListener.getSpecId());
                PVSpecDealerUtils.recordSpecTopClickPV(mParamsListener.getSpecId(), 2);
                break;
            case R.id.iv_bottom_navigation_instalments://分期
                // On click, loan info comes from the listener's operate entity rather than the
                // summary's copy, so the link can differ from the data initFenqiView displayed.
                SeriesOperateEntity.SummaryhyperlinkBean.FootHyperlinkBean.LoaninfoBean loanInfo = getLoanInfo(true);
                if (loanInfo != null) {
                    SchemaInvokeUtil.invokeNativeScheme(mContext, loanInfo.getLinkurl());
                    PVSpecDealerUtils.recordfenQiButtonClickPV(mParamsListener.getSpecId());
	            }
                break;
            case R.id.layout_bottom_comm_btn:
                // The tag check keeps a clicked view without a SpecDealerInfo tag from being cast.
                if (v.getTag() != null && v.getTag() instanceof SpecDealerInfo) {
                    SpecDealerInfo dealerInfo = (SpecDealerInfo) v.getTag();
                    handlerBottomCommBtnClick(dealerInfo);
                }
                break;
        }
    }



	/**
	 * 获取分期信息
	 * @param isClick 是否为点击时获取
	 */
	private SeriesOperateEntity.SummaryhyperlinkBean.FootHyperlinkBean.LoaninfoBean getLoanInfo(boolean isClick) {
		SeriesOperateEntity loanInfoEntity = null;
		if (isClick) {
			loanInfoEntity = mParamsListener.getSeriesOperateEntity();
		} else {
			loanInfoEntity = mParamsListener.getSpecSummaryEntity().getSeriesOperateEntity();
		}
		SeriesOperateEntity.SummaryhyperlinkBean.FootHyperlinkBean.LoaninfoBean loaninfo = null;
		if (loanInfoEntity != null) {
			SeriesOperateEntity.SummaryhyperlinkBean summaryhyperlink = loanInfoEntity.getSummaryhyperlink();
			if (summaryhyperlink != null) {
				SeriesOperateEntity.SummaryhyperlinkBean.FootHyperlinkBean foothyperlink = summaryhyperlink.getFoothyperlink();
				if (foothyperlink != null) {
					loaninfo = foothyperlink.getLoaninfo();
					if (loaninfo == null) {
						loaninfo = null;
					}
				}
			}
		}
		return loaninfo;
	}

	/**
     * 处理综合入口点击事件
     *
     * @param dealerInfo
     */
    private void handlerBottomCommBtnClick(SpecDealerInfo dealerInfo) {
        if (dealerInfo != null) {
            // Gives 1 when the ad label is visible, otherwise 2 when the clue label is visible,
            // otherwise 0. The ad label wins when both are visible, as in getLabelType.
            int type = 0;
            if( vIconAdLabel.getVisibility() == View.VISIBLE){
                type = 1;
            }else if(vIconClueLabel.getVisibility() == View.VISIBLE){
                type = 2;
            }
            // Codes 1, 4, 7, 10, 11 and 15 are handled, and any other code does nothing. Only
            // codes 1, 4 and 11 send a click PV; codes 1 and 4 differ only in the seventh
            // argument.
            switch (dealerInfo.getCanaskprice()) {
                case 1://询底价
                    PVClueAskPriceUtils.pvClueAskPriceClick(
                            "3|1412001|108|216|200070|300000"
                            , mParamsListener.getSeriesId() + ""
                            , mParamsListener.getSpecId() + "",
                            mParamsListener.getSpecId() + "",
                            type, "0", "0", 1);
                    invokeNativePrice(dealerInfo);
                    break;

                case 4://找二手车
                    PVClueAskPriceUtils.pvClueAskPriceClick(
                            "3|1412001|108|216|200070|300000"
                            , mParamsListener.getSeriesId() + ""
                            , mParamsListener.getSpecId() + "",
                            mParamsListener.getSpecId() + "",
                            type, "0", "1", 1);
                    invokeErShouCheForTopBtm(dealerInfo);
                    break;

                case 7://卖车
                    invokeSaleCar(dealerInfo);
                    break;

                case 10://H5
                    SchemaInvokeUtil.invokeNativeScheme(mContext, dealerInfo.getBottombtnurl());
                    break;

                case 11://看车
                    PVClueAskPriceUtils.pvClueAskPriceClick(
                            "3|1412001|108|216|203444|301626"
                            , mParamsListener.getSeriesId() + ""
                            , mParamsListener.getSpecId() + "",
                            mParamsListener.getSpecId() + "",
                            type, "0", "0", 1);
                    onClickLookCar(dealerInfo);
                    break;

                case 15://原生
                    SchemaInvokeUtil.invokeNativeScheme(mContext, dealerInfo.getBottombtnurl());
                    break;
            }
        }
    }

    /**
     * 点击看车 个性化跳转
     * @param specDealerInfo
     */
    private void onClickLookCar(SpecDealerInfo specDealerInfo) {
        // Acts only for a logged-in user and a non-empty URL. It appends the current latitude and
        // longitude to the button URL and opens it.
        if (specDealerInfo != null
                && !TextUtils.isEmpty(specDealerInfo.getBottombtnurl())) {
            if (UserHelper.isLogin()) {
                PVSpecDealerUtils.recordSpecFuncationClickPV(mParamsListener.getSpecId(), -11);

                //直接在跳转上添加定位相关
                StringBuilder contentBuilder = new StringBuilder();
                contentBuilder.append("&lat=");
                contentBuilder.append(LocationHelper.getInstance().getCurrentLatitude());
                contentBuilder.append("&lon=");
                contentBuilder.append(LocationHelper.getInstance().getCurrentLongitude());

                // The whole suffix is URL-encoded as one string. For example, lat 39.9 and lon
                // 116.4 give "&lat=39.9&lon=116.4", which is appended as
                // "%26lat%3D39.9%26lon%3D116.4". Java requires every platform to support "utf-8",
                // so the catch branch is not reached for this name.
                try {
                    SchemaInvokeUtil.invokeNativeScheme(mContext,
                            specDealerInfo.getBottombtnurl() +
                                    URLEncoder.encode(contentBuilder.toString(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 卖车入口
     * @param dealerInfo
     */
    private void invokeSaleCar(SpecDealerInfo dealerInfo) {
        // Opens the server-given URL first, then records the used-car sale click PV.
        SchemaInvokeUtil.invokeNativeScheme(mContext, dealerInfo.getBottombtnurl());
        PVSpecDealerUtils.recordUsedCarSoldClick(mParamsListener.getSeriesId(),mParamsListener.getSpecId());
    }

    /**
     * h5二手车对应买车的跳转
     * @param dealerInfo
     */
    private void invokeErShouCheForTopBtm(SpecDealerInfo dealerInfo) {
        // Opens the server-given URL first, then records the used-car entry click PV.
        SchemaInvokeUtil.invokeNativeScheme(mContext, dealerInfo.getBottombtnurl());
        PVSpecDealerUtils.recordUsedCarEnterClick(mParamsListener.getSeriesId(), mParamsListener.getSpecId());
    }

    /**
     * 跳转询价
     * @param dealerInfo
     */
    private void invokeNativePrice(SpecDealerInfo dealerInfo) {
        // Nothing happens when the summary or its base info is missing.
        SpecSummaryEntity summaryEntity = mParamsListener.getSpecSummaryEntity();
        if(summaryEntity != null){
            SpecBaseInfo specBaseInfo = summaryEntity.getSpecBaseInfo();
            if(specBaseInfo != null){
                Intent intent = new Intent(mContext, CarInquiryActivity.class);
                // hasclue receives the current label type: 0 for none, 1 for the ad label, 2 for
                // the clue label. The series and spec ids come from the base info, while objectid
                // comes from the listener.
                intent.putExtra("hasclue", getLabelType() );
                intent.putExtra("pageTo", 1);
                intent.putExtra("eid", "3|1412001|108|216|200070|300000");
                intent.putExtra("inquiryfrom", SaleInquiryHelper.FROM_SPEC_OVERVIEW_ALL);
                intent.putExtra("inquirytype", 2);
                intent.putExtra("seriesid",""+ specBaseInfo.getSeriesid());
                intent.putExtra("specid", specBaseInfo.getSpecid()+ "");
                intent.putExtra("dealerid", "");
                intent.putExtra("clickfrom", 1);
                intent.putExtra("objectid", mParamsListener.getSpecId() + "");
                intent.putExtra("enfrom", "1nza10000021");
                IntentHelper.startActivity(mContext, intent);

                // The PV is recorded after the activity has been started and carries the entry's
                // copa value.
                PVSeriesOverViewUtils.recordSpecAskPriceAllBottomClickPV(dealerInfo.getCopa(),specBaseInfo.getSeriesid()+ "",specBaseInfo.getSpecid()+ "");


            }
        }
    }

    /**
     * 加入收藏
     */
    @SuppressWarnings("deprecation")
    public void collection(SpecSummaryEntity summaryEntity, boolean isTip) {
        // Toggles the favorite. The stored state is read again here rather than taken from
        // isCollected, so the direction always follows storage. Removal writes an update with
        // action 1, and adding inserts a record with action 0 through addfavorite.
        boolean hasCollected = DataSourceUtil.isFavoriteExist(DBTypeEnum.CarSpec.value(), mParamsListener.getSpecId());

        //底部点击关注PV
        PVSpecDealerUtils.recordSpecTopClickPV(mParamsListener.getSpecId(), hasCollected ? 3 : 1);
        if (hasCollected) {//取消关注

            FavoritesDBEntity fadbEntity = new FavoritesDBEntity();
            fadbEntity.setAction(1);
            fadbEntity.setContentId(mParamsListener.getSpecId());
            fadbEntity.setTypeId(DBTypeEnum.CarSpec.value());
            DataSourceUtil.updateFavoriteInfo(fadbEntity);
            if(isTip){
                ToastUtils.showBottomToast(mContext, "已取消");
            }
        } else {//关注
            addfavorite(summaryEntity.getSpecBaseInfo());
            // Only user taps pass isTip true, so only they get a toast and the follow-up dialog
            // request. Automatic toggles from initBottomBarView stay silent.
            if(isTip){
                ToastUtils.showBottomToast(mContext, "关注成功");

                //新手接待逻辑
                if(mSeriesBottomCollectionCPSServant == null){
                    // The servant is built once, from the first summary's brand, series and spec
                    // ids, and is reused for later taps.
                    mSeriesBottomCollectionCPSServant = new SeriesBottomCollectionCPSServant(
                        summaryEntity.getSpecBaseInfo().getBrandid(),
                                summaryEntity.getSpecBaseInfo().getSeriesid(),
                                summaryEntity.getSpecBaseInfo().getSpecid()
                    );
                }

                mSeriesBottomCollectionCPSServant.getCollectionDialogInfo(new NetResponseListener<SeriesBottomDialogBean>() {
                    @Override
                    public void onStart(Object tag) {

                    }

                    @Override
                    public void onResponse(int MojorKey, SeriesBottomDialogBean data, EDataFrom from, Object Tag) {
                        // The response can arrive after the page closes, so UI work is skipped
                        // when the Activity is finishing. A context that is not an Activity passes
                        // this check.
                        if (mContext != null &&
                                (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing())) {

                            // If the dialog data is usable, the follow dialog is shown and any
                            // exception from it is only printed. Otherwise the assistant price tip
                            // is tried instead.
                            if(CollectionPCSDialogWrapper.cpsDataOK(data)){
                                try {
                                    CollectionPCSDialogWrapper.showDialog(data,mContext,
                                            summaryEntity.getSpecBaseInfo().getSeriesid(),
                                            summaryEntity.getSpecBaseInfo().getSpecid());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {//显示辅助定价toast
                                tryShowAssistantPriceTip();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int MojorKey, AHError error, Object tag) {

                    }
                });
            }
        }

        // The icon flips to the opposite of the state read at the start, without checking storage
        // again.
        isCollected = (hasCollected) ? false : true;
        upColBtnStatus(isCollected);
    }

    /**
     * 尝试显示辅助定价，规则有2层
     * 1.AB测试
     * 2.返回的辅助定价数据
     */
    private void tryShowAssistantPriceTip() {

        // Two conditions must both hold: the AB version for this key must be "B", and the top
        // hyperlink's car help list must contain an entry with typeid 504. For example, typeids
        // [501, 504] under version "B" show the tip, while the same list under any other version
        // does nothing.
        String ab = ABTestManager.getInstance().obtainVersion("Android_Car_Summary_Assistant_Price_Tip");

        boolean couldShowPriceTip = false;
        //是否有辅助定价数据
        if(mParamsListener.getSpecSummaryEntity() != null
                && mParamsListener.getSpecSummaryEntity().getSeriesOperateEntity() != null
                && mParamsListener.getSpecSummaryEntity().getSeriesOperateEntity().getSummaryhyperlink() != null
                && mParamsListener.getSpecSummaryEntity().getSeriesOperateEntity().getSummaryhyperlink().getTophyperlink() != null
                && mParamsListener.getSpecSummaryEntity().getSeriesOperateEntity().getSummaryhyperlink().getTophyperlink().getCarhelpinfolist() != null){


            List<SeriesOperateEntity.SummaryhyperlinkBean.Carhelpinfo> list = mParamsListener.getSpecSummaryEntity().getSeriesOperateEntity().getSummaryhyperlink().getTophyperlink().getCarhelpinfolist();
            for(int i=0;i<list.size();i++){
                if(list.get(i).getTypeid() == 504){
                    couldShowPriceTip = true;
                    break;
                }
            }

            if("B".equals(ab) && couldShowPriceTip){

                if(mAssistantPriceTipWrapper == null){
                    // Created once against the root view with mode 2, then reused for every later
                    // call.
                    mAssistantPriceTipWrapper = new AssistantPriceTipWrapper(mContext,(ViewGroup) mRootView, 2,mParamsListener);
                }
                mAssistantPriceTipWrapper.showFloatTip();

            }

        }
    }

    /**
     * Switches the follow icon between the checked and normal drawables.
     */
    private void upColBtnStatus(boolean isChecked) {
        //收藏按钮
        if (isChecked) {
            setCollectionBG(R.drawable.icon_follow_checked);
        } else {
            setCollectionBG(R.drawable.icon_follow_normal);
        }
    }

    private void setCollectionBG(int icon_collection){
        // Bounds are set to the minimum size because setCompoundDrawables uses the drawable's
        // bounds exactly as given.
        Drawable image = mContext.getResources().getDrawable(icon_collection);
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        vNavigationCollection.setCompoundDrawables(null, image, null, null);
    }

    /**
     * 添加收藏
     *
     * @param specBaseInfo
     */
    public void addfavorite(SpecBaseInfo specBaseInfo) {
        // Builds a favorite record with action 0 and isSync 0. Its content is a JSON Spec holding
        // id, name, factory price, series name and logo. specBaseInfo must not be null here.
        FavoritesDBEntity fadbEntity = new FavoritesDBEntity();
        fadbEntity.setTypeId(DBTypeEnum.CarSpec.value());
        fadbEntity.setAction(0);
        fadbEntity.setContentId(specBaseInfo.getSpecid());
        fadbEntity.setIsSync(0);
        Spec spec = new Spec();
        spec.setId(specBaseInfo.getSpecid());
        spec.setName(specBaseInfo.getSpecname());
        spec.setPrice(specBaseInfo.getFctprice());
        spec.setSeriesName(specBaseInfo.getSeriesname());
        spec.setImgurl(specBaseInfo.getLogo());
        Gson gson = new Gson();
        fadbEntity.setContent(gson.toJson(spec));
        DataSourceUtil.insertFavoriteInfo(fadbEntity);

    }

    /**
     * 保存到浏览历史
     */
    public void addHistory(SpecBaseInfo specEntity) {
        // A null info is ignored. The record is keyed by the spec type id and spec id as strings,
        // and its JSON also carries the series id and the new-energy flag.
        if (specEntity != null) {
            Spec spec = new Spec();
            spec.setId(specEntity.getSpecid());
            spec.setName(specEntity.getSpecname());
            spec.setPrice(specEntity.getFctprice());
            spec.setSeriesName(specEntity.getSeriesname());
            spec.setSeriesId(specEntity.getSeriesid());
            spec.setImgurl(specEntity.getLogo());
            spec.setNewEnergy(specEntity.isNewEnergy());
            Gson gson = new Gson();
            DataSourceUtil.insertHistoryData(DBTypeEnum.CarSpec.value() + "", specEntity.getSpecid() + "", gson.toJson(spec));
        }

    }

    /**
     * 显示对比红点
     */
    private void displayVsBadgeView() {
        // 更新BadgeView标识
        int count = ContrastCarDataSourceUtil.getContrastCarCounts();

        // The casts require the compare button's parent to give margin params and the loan
        // button's parent to be a LinearLayout. The margins are changed on the existing params
        // objects in place.
        final ViewGroup.MarginLayoutParams VSParams = (ViewGroup.MarginLayoutParams) vNavigationVS.getLayoutParams();
        final LinearLayout.LayoutParams fenqiParams = (LinearLayout.LayoutParams) vNavigationfenqi.getLayoutParams();
        // Samsung pads get a badge offset of 13, and every other device gets 23.
        if(AHPadAdaptUtil.isPad(mContext)&&Build.BRAND.contains("samsung")) {
            mBadgeView.setHorizontalOffset(13);
            mBadgeView.setVerticalOffset(13);
        }else {
            mBadgeView.setHorizontalOffset(23);
            mBadgeView.setVerticalOffset(23);
        }
        // With a non-zero count the badge shows the number and both buttons get a 20dp left
        // margin. At zero the badge is hidden and the margins go back to 24dp.
        if (count > 0) {
            mBadgeView.setTargetShowInCenterHorizontal(true);
            mBadgeView.showTextBadge(String.valueOf(count));
            // 有角标时调整控件间的Margin
            VSParams.leftMargin = ScreenUtils.dpToPxInt(mContext, 20);
            fenqiParams.leftMargin = ScreenUtils.dpToPxInt(mContext, 20);
        } else {
            mBadgeView.hideBadge();
            VSParams.leftMargin = ScreenUtils.dpToPxInt(mContext, 24);
            fenqiParams.leftMargin = ScreenUtils.dpToPxInt(mContext, 24);

        }
    }

    private void addSpecToVS() {
        SpecSummaryEntity summaryEntity = mParamsListener.getSpecSummaryEntity();
        if (summaryEntity != null) {
            SpecBaseInfo specBaseInfo = summaryEntity.getSpecBaseInfo();
            // Only specs with paramisshow equal to 1 are inserted and get the PV. onClick still
            // opens the compare page for other specs, with the list unchanged.
            if (specBaseInfo != null && specBaseInfo.getParamisshow() == 1) {
                SpecEntity specEntity = new SpecEntity();
                specEntity.setId(specBaseInfo.getSpecid());
                specEntity.setName(specBaseInfo.getSpecname());
                specEntity.setSeriesId(specBaseInfo.getSeriesid());
                specEntity.setSeriesName(specBaseInfo.getSeriesname());
                specEntity.setPrice(specBaseInfo.getFctprice());
                ContrastCarDataSourceUtil.insertContrastCar(specEntity);
                //点击底部VS按钮PV
                PVSpecDealerUtils.recordCenterPKClickPV(mParamsListener.getSpecId());
            }
        }
    }
    /**
     * 无对应线索的二手车label 由猜您喜欢控制  其余两个线索label 由summary控制
     * @param show
     */
    @Override
    public void updateBottomLabel(boolean show) {
        // A missing summary or operate entity hides the clue label without setting its tag, so no
        // exposure report can fire from this path.
        SpecSummaryEntity summaryEntity = mParamsListener.getSpecSummaryEntity();
        if(summaryEntity == null){
            vIconClueLabel.setVisibility(View.GONE);
        }else{
            SeriesOperateEntity seriesOperateEntity = summaryEntity.getSeriesOperateEntity();
            if( seriesOperateEntity == null ){
                vIconClueLabel.setVisibility(View.GONE);
            }else{
                // The tag marks the clue side as ready for showCluepv even when the label ends up
                // hidden.
                vIconClueLabel.setTag(1);
                ClueInfo clueInfo = seriesOperateEntity.getClueInfo();
                // The label is shown only when the caller passes show true and the clue info has a
                // non-empty top subtitle.
                if(clueInfo != null && !TextUtils.isEmpty(clueInfo.getTopsubtitle()) && show){
                    vIconClueLabel.setText(clueInfo.getTopsubtitle());
                    vIconClueLabel.setVisibility(View.VISIBLE);
                }else{
                    vIconClueLabel.setVisibility(View.GONE);
                }
                showCluepv(summaryEntity);
            }
        }
    }

    private void showCluepv(SpecSummaryEntity summaryEntity) {
        // Reports only after both fillSDKAdUI and updateBottomLabel have set their tags, so
        // whichever runs second sends the report. One show PV is sent for each entry with code 1
        // or 4, and for code 11 only when a user is logged in. For example, codes [1, 11] while
        // logged out send one PV.
        if (vIconClueLabel != null && vIconClueLabel.getTag() != null && vIconAdLabel != null && vIconAdLabel.getTag() != null) {
            try {
                int type = getLabelType();
                List<SpecDealerInfo> specDealerInfoList = summaryEntity.getSpecDealerInfoList();
                for (int i = 0; i < specDealerInfoList.size(); i++) {
                    SpecDealerInfo item = specDealerInfoList.get(i);
                    if (item.getCanaskprice() == 1) {
                        PVClueAskPriceUtils.pvClueAskPriceShow(
                                "3|1412001|108|216|200070|300000"
                                , mParamsListener.getSeriesId() + ""
                                , mParamsListener.getSpecId() + "",
                                mParamsListener.getSpecId() + "",
                                type, "0", "0");
                    } else if (item.getCanaskprice() == 4) {
                        PVClueAskPriceUtils.pvClueAskPriceShow(
                                "3|1412001|108|216|200070|300000"
                                , mParamsListener.getSeriesId() + ""
                                , mParamsListener.getSpecId() + "",
                                mParamsListener.getSpecId() + "",
                                type, "0", "1");
                    } else if (item.getCanaskprice() == 11) {

                        if (UserHelper.isLogin() && UserHelper.getUser() != null) {
                            PVClueAskPriceUtils.pvClueAskPriceShow(
                                    "3|1412001|108|216|203444|301626"
                                    , mParamsListener.getSeriesId() + ""
                                    , mParamsListener.getSpecId() + "",
                                    mParamsListener.getSpecId() + "",
                                    type, "0", "0");
                        }
                    }
                }
                //上报后清除tag，避免重复上报
                vIconAdLabel.setTag(null);
                // If an exception is thrown before these two lines, it is only printed and the
                // tags stay set, so a later call can report again.
                vIconClueLabel.setTag(null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Same priority as the inline check in handlerBottomCommBtnClick, but it also tolerates null
     * label views.
     */
    private int getLabelType() {

        int type = 0;
        if (vIconAdLabel != null && vIconAdLabel.getVisibility() == View.VISIBLE) {
            type = 1;
        } else if (vIconClueLabel != null && vIconClueLabel.getVisibility() == View.VISIBLE) {
            type = 2;
        }
        return  type;
    }

}
