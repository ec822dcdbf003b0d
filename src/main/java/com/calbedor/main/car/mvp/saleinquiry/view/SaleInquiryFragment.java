/*
 * Drives a price-inquiry screen: a dealer list sits under a header that holds the car info, the
 * name and phone fields, business switches, sort tabs and a loan-plan entry, with status areas in
 * a list footer and a loan web panel over the page. The presenter reads the intent in initView and
 * starts loading in initListener. It then calls the view-interface setters (car, dealers, tabs,
 * business items, failures), which fill the header and the list. User actions return to the
 * presenter through one shared click listener and two text watchers, and commit sends it the name,
 * the phone and the trade-in and installment choices. The web page reports a chosen plan through
 * the "OnConfirm" bridge method. Back presses first close the web panel and then may show a back
 * dialog from one of the two inquiry handlers. initListener and setCarInfo need the views and
 * handlers that initView creates.
 */
package com.calbedor.main.car.mvp.saleinquiry.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahai.view.widget.RCRelativeLayout;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.commonlib.view.tabbar.AHBaseSlidingTabBar;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.commontools.android.NetUtils;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.DealerEntity;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.LocationProvinceActivity;
import com.calbedor.main.car.activitys.SaleSubActivity;
import com.calbedor.main.car.bean.DealerListEntity;
import com.calbedor.main.car.bean.HeaderClueInfo;
import com.calbedor.main.car.bean.inquiry.InquiryCPSInfo;
import com.calbedor.main.car.bean.inquiry.InquiryCarInfo;
import com.calbedor.main.car.bean.inquiry.InquiryClueInfo;
import com.calbedor.main.car.bean.inquiry.InquiryDealerBusinessItem;
import com.calbedor.main.car.bean.inquiry.InquiryDialogInfo;
import com.calbedor.main.car.bean.inquiry.InquiryIMInfo;
import com.calbedor.main.car.bean.inquiry.InquiryRedPacketInfo;
import com.calbedor.main.car.fragment.inquiry.function.InquiryClueHandler;
import com.calbedor.main.car.fragment.inquiry.function.InquiryIMHandler;
import com.calbedor.main.car.mvp.saleinquiry.persenter.SaleInquiryPersenterImpl;
import com.calbedor.main.car.util.ClueSeriesListPopHelper;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVSeriesSummaryUtils;
import com.calbedor.main.car.view.CombiTextView;
import com.calbedor.main.car.view.InquiryPublicAdapter;
import com.calbedor.main.car.webview.handler.WebViewConfigHandler;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.JavaCallJSProtocol;
import com.calbedor.mainlib.common.mvp.AHBaseMVPFragment;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.AHLoadProgressWebView;
import com.calbedor.mainlib.core.OnBackPressedListener;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.webview.jsbridge.v2.AHJsBridgeWebViewClient;
import com.calbedor.webview.view.AHWebChromeClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 询底价界面层，负责显示
 */
public class SaleInquiryFragment extends AHBaseMVPFragment<SaleInquiryPersenterImpl> implements ISaleInquiryView, RefreshableView.OnRefreshListener, OnBackPressedListener {
    public static final String TAG = "SaleInquiryFragment";
    public static final String PKSERIESID = "pkseriesid";
    public static final String SPEC_LIST = "spec_list";
    public static final String EID = "eid";
    public static final String OBJECT_ID = "objectid";
    public static final String INQUIRY_FROM = "inquiry_from";
    public static final String INQUIRY_EVENT = "event";
    public static final String INQUIRY_TYPE = "inquiry_type";
    public static final String INQUIRY_EXTENDINFO = "ExtendInfo";
    public static final String INQUIRY_SOURCE = "inquiry_source";
    public static final int REPLACE = 1;
    public static final int LOAD = 2;
    private AHRefreshableListView vDealerListView;
    private TextView vHeader_SaleInquiryCommit;
    private EditText vHeader_SaleInquiryName;
    private EditText vHeader_SaleInquiryPhone;
    private View vSaleInquiryAllheader;
    private RelativeLayout vHeader_carinfo;
    private AHPictureView vHeader_Icon;
    private RCRelativeLayout vHeader_Icon_container;
    private TextView vHeader_SeriesName;
    private TextView vHeader_Activity;
    private TextView vHeader_Spec_name;
    private TextView vHeader_price;
    private CombiTextView vHeader_price_reference;
    private TextView vHeader_location;
    private RelativeLayout vHeader_location_rl;
    private TextView vHeader_nodata_here;
    private AHErrorLayout vAHerrorFooter;
    private View vLocation_faild;
    private InquiryPublicAdapter mInquiryPublicAdapter;
    private TextView vHeader_PrivacyStatementTip;
    private TextView vHeader_PrivacyAutohomeTip;
    private AHErrorLayout vAHErrorLayout;
    private TextView vHeader_dealer_kind;
    private TextView vHeader_dealer_name;
    private AHPictureView vHeader_dealer_level;
    private TextView vHeader_labelComplaint;
    private RelativeLayout vHeader_dealer_rl;
    /**
     * Set when the loan web page reports a title that is not an error title, and cleared by
     * setDefaultLoanTitle. While it is false, each tap on the loan-plan text starts loading the
     * page again.
     */
    private boolean isLoaded = false;
    /**
     * Makes sure the complaint-label page view is recorded at most once per fragment instance,
     * however often dealer info is set.
     */
    private boolean mRecordComplaintPV;
    private LinearLayout vBusiness_ll;
    private LinearLayout vButton_ll_bg;
    private LinearLayout vHeader_Tips_ll;
    private TextView mLoan_plan_tv;
    private RelativeLayout web_close_rl;
    private ImageButton web_close_btn;
    private AHLoadProgressWebView ahWebView;
    /**
     * Switches taken from the rows built by setBusinessItem. Both are reset to null on each
     * rebuild, so null means the latest list had no such item, and commit then sends no trade-in
     * and the "not sent" installment value.
     */
    private CheckBox vLoadCheckBox;
    private CheckBox vReplaceCheckBox;
    private ImageView vHeader_PhoneClear, vHeader_NameClear;
    private AHErrorLayout mLoanErrorLayout;
    /**
     * Last value given to setCarInfo, which may be null. tryInterceptBackPressed offers no back
     * dialog while it is null.
     */
    private InquiryCarInfo mCarInfo;
    /**
     * Written on each tab click and read by getCurrentTabIndex. setSwitchDefualtPostion does not
     * update it.
     */
    private int mCurrentTabIndex; // 当前选中的Tab页
    private InquiryClueHandler mInquiryClueHandler;
    private InquiryIMHandler mInquiryIMHandler;
    /**
     * IM data from the red-packet response, kept so it can be handed on to the IM handler.
     */
    private InquiryIMInfo mIMInfo;
    private RelativeLayout clue_rl;
    private TextView clue_title;
    private TextView clue_subtitle;
    private TextView clue_desc;
    private LinearLayout mLayoutRedPacketPart;
    private TextView mRedPacketLabel;
    private TextView mRedPacketTitle;

    /**
     * Enables commit only when both name and phone are non-blank after trimming. Unlike the two
     * text watchers, it does not check whether the presenter has loaded. Appending "" turns each
     * Editable into a String.
     */
    public void notifyCommitButton() {
        String strname = vHeader_SaleInquiryName.getText() + "";
        String strphone = vHeader_SaleInquiryPhone.getText() + "";
        if (!"".equals(strphone.trim()) && !"".equals(strname.trim())) {
            vHeader_SaleInquiryCommit.setEnabled(true);
        } else {
            vHeader_SaleInquiryCommit.setEnabled(false);
        }
    }

    @Override
    public void setCarInfo(final InquiryCarInfo carinfo) {
        // The value is stored even when null, so a null call clears the car used by back handling.
        // The page-level error layout is hidden in both cases.
        mCarInfo = carinfo;
        hideErrorLayout();
        if (carinfo != null) {
            // Rounds the icon container's corners by 4 dp, converted to pixels for the screen
            // density.
            vHeader_Icon_container.setRadius(ScreenUtils.dpToPxInt(getContext(), 4));

            AHDisplayOptions options = AHDisplayOptions.newInstance(getResources(), ImageView.ScaleType.CENTER_CROP);
            options.setPlaceholderImage(R.drawable.default_logo_small);
            vHeader_Icon.setDisplayOptions(options);
            vHeader_Icon.setPictureUrl(carinfo.getCarimage());

            vHeader_SeriesName.setText(carinfo.getSeriesname());

            // Any nonzero promotion flag shows the activity label.
            if (carinfo.getIspromotion() == 0) {
                vHeader_Activity.setVisibility(View.GONE);
            } else {
                vHeader_Activity.setVisibility(View.VISIBLE);
            }

            vHeader_Spec_name.setText(carinfo.getSpecname());

            vHeader_price_reference.setTitleSize(14);
            vHeader_price_reference.setSubTitleSize(13);
            vHeader_price_reference.setTitleColor(getResources().getColor(R.color.color_orange));
            vHeader_price_reference.setSubTitleColor(getResources().getColor(R.color.color_orange));
            vHeader_price_reference.setCombiText(carinfo.getReferprice());

            // The span runs from index 0 to the string's length, so the whole price text is struck
            // through. An empty price gets a zero-length span.
            SpannableString price = new SpannableString(carinfo.getPriceinfo());
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            price.setSpan(strikethroughSpan, 0, price.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
            vHeader_price.setText(price);
            // Ids are sent as strings built by concatenation, for example a series id of 123
            // becomes "123". When the response arrives, a second red-packet load runs on the IM
            // handler with the same ids.
            mInquiryClueHandler.loadRedPacketInfo(carinfo.getSeriesid() + "", carinfo.getSpecid() + "", new ResponseListener<InquiryDialogInfo>() {

                @Override
                public void onReceiveData(InquiryDialogInfo dialogInfo, EDataFrom eDataFrom, Object netItemData) {
                    // The request and the follow-up call both use the car passed in here, even
                    // if setCarInfo ran again in the meantime.
                    mIMInfo = dialogInfo.iminfo;
                    mInquiryIMHandler.loadRedPacketInfo(
                            carinfo.getSeriesid() + "",
                            carinfo.getSpecid() + "",
                            mIMInfo);
                }
            });
        }
    }

    @Override
    public void setCPSInfo(InquiryCPSInfo cpsInfo) {
    }

    @Override
    public void setClueInfo(InquiryClueInfo clueInfo) {
    }

    @Override
    public void setRedPacketInfo(InquiryRedPacketInfo packetInfo) {
        // The section is shown only when a label title exists, and the content is then set even if
        // it is empty. A null packet, or one with an empty title, hides the whole section.
        if (packetInfo != null && !TextUtils.isEmpty(packetInfo.labeltitle)) {
            mLayoutRedPacketPart.setVisibility(View.VISIBLE);
            mRedPacketLabel.setText(packetInfo.labeltitle);
            mRedPacketTitle.setText(packetInfo.content);
        } else {
            mLayoutRedPacketPart.setVisibility(View.GONE);
        }
    }

    @Override
    public void setClueInfoForHeader(HeaderClueInfo clueInfo) {
        // The clue block is shown only for a non-empty title. The subtitle and description are
        // copied as they are, and otherwise the block is hidden.
        if (clueInfo != null && !TextUtils.isEmpty(clueInfo.getTitle())) {
            clue_rl.setVisibility(View.VISIBLE);
            clue_title.setText(clueInfo.getTitle());
            clue_subtitle.setText(clueInfo.getSubtitle());
            clue_desc.setText(clueInfo.getDesc());
        } else {
            clue_rl.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearClueInfo() {
    }

    @Override
    public void setSwitchFindType(int visiable) {
        // Tab titles come from the presenter's type list, or from two built-in titles when that
        // list is empty. Clicks are passed to the presenter after the index is recorded.
        final List<DealerListEntity.TypeInfo> tabList = getPresenter().getTabList();

        // Skips the rebuild when neither the visibility nor the tab count would change.
        if (isReturn(visiable, tabList)) return;

        vHeader_switch_bar.setVisibility(visiable);

        // Tabs and the click listener are set up for VISIBLE and INVISIBLE, but not when the bar
        // is removed with GONE.
        if (visiable != View.GONE) {

            vHeader_switch_bar.setIndicatorVisible(true);
            List<String> mTabList = new ArrayList<String>();
            if (CollectionUtils.isEmpty(tabList)) {
                // Fallback titles used when the presenter supplies no tab list.
                mTabList.add("智能排序");
                mTabList.add("距离最近");
            } else {
                for (DealerListEntity.TypeInfo info : tabList) {
                    mTabList.add(info.typename);
                }
            }
            vHeader_switch_bar.setTextTabs(mTabList);

            vHeader_switch_bar.setOnItemClickListener(new AHBaseSlidingTabBar.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view, ViewGroup parentView) {
                    // Stored before the presenter call so that getCurrentTabIndex already reflects
                    // this click while the presenter handles it.
                    mCurrentTabIndex = position;
                    Log.d(TAG, "onItemClick: " + position);
                    getPresenter().onSwitchItemClick(position, view, parentView);
                }
            });
        }
    }

    private boolean isReturn(int visiable, List<DealerListEntity.TypeInfo> tabList) {
        // True only when the visibility matches, an adapter is set and its count equals the list
        // size. For example, a VISIBLE bar with 2 tabs called with VISIBLE and 2 types returns
        // true, but a third type forces a rebuild. An empty list against the 2 fallback tabs gives
        // 0 versus 2, so that case rebuilds every time.
        return vHeader_switch_bar.getVisibility() == visiable && vHeader_switch_bar.getAdapter() != null && tabList.size() == vHeader_switch_bar.getAdapter().getCount();
    }

    @Override
    public void setAdapterForFirstRecommoned(int i) {
        if (mInquiryPublicAdapter != null) {
            // Before initListener creates the adapter, this setter and the next one do nothing.
            mInquiryPublicAdapter.firstRecommonedPosition = i;
        }
    }

    @Override
    public void setAdapterDefualtSelectCount(int selectCount) {
        if (mInquiryPublicAdapter != null) {
            mInquiryPublicAdapter.setCheckCount(selectCount);
        }
    }

    @Override
    public void hideFooterAHerror() {
        vAHerrorFooter.setVisibility(View.GONE);
    }

    @Override
    public void setSwitchDefualtPostion(int i) {
        // Selects a tab without firing the click path, so mCurrentTabIndex keeps its last clicked
        // value.
        vHeader_switch_bar.setSelection(i);
    }

    @Override
    public void showFooterErrorLayout(int networkLoading) {
        // The location-failure view is hidden first so that only one footer state is visible at a
        // time.
        vLocation_faild.setVisibility(View.GONE);
        vAHerrorFooter.setVisibility(View.VISIBLE);
        vAHerrorFooter.setErrorType(networkLoading);
    }

    @Override
    public AHErrorLayout getFooterErrorView() {
        return vAHerrorFooter;
    }

    @Override
    public void showFooterLocationError(int visible) {
        vLocation_faild.setVisibility(visible);
    }

    @Override
    public void showListLabel(int visible) {
        vHeader_Tips_ll.setVisibility(visible);
    }

    private AHViewPagerTabBar vHeader_switch_bar;

    @Override
    public InquiryPublicAdapter getAdapter() {
        return mInquiryPublicAdapter;
    }

    @Override
    public String getCurrentTabIndex() {
        // Returns an empty string while the tab bar is not shown on screen. isShown also checks
        // the bar's ancestors. When it is shown, index 1 becomes "1".
        return vHeader_switch_bar.isShown() ? mCurrentTabIndex + "" : "";
    }

    @Override
    public void setDefaultLoanTitle() {
        // Clearing isLoaded makes the next tap on the loan text reload the page. The arrow icon is
        // placed at the right end of the text, and a confirmed plan removes it.
        isLoaded = false;
        mLoan_plan_tv.setText("查看金融方案");
        Drawable myImage = getResources().getDrawable(R.drawable.loan_arrow);
        mLoan_plan_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, myImage, null);
    }

    @Override
    public void setOneToManyUI() {
        // Many-dealer layout: the tips and location row are shown and the single-dealer row is
        // hidden. setOneToOneUI below is the mirror image.
        vButton_ll_bg.setBackgroundColor(getResources().getColor(R.color.color_white));
        vHeader_Tips_ll.setVisibility(View.VISIBLE);
        vHeader_dealer_rl.setVisibility(View.GONE);
        vHeader_location_rl.setVisibility(View.VISIBLE);
    }

    @Override
    public void setOneToOneUI() {
        vButton_ll_bg.setBackgroundColor(getResources().getColor(R.color.color_white));
        vHeader_Tips_ll.setVisibility(View.GONE);
        vHeader_dealer_rl.setVisibility(View.VISIBLE);
        vHeader_location_rl.setVisibility(View.GONE);
    }

    @Override
    public void setHeaderDealerInfo(DealerEntity dealerEntity) {
        // Each part is hidden when its text is empty. An empty dealer name hides the whole dealer
        // row, even after setOneToOneUI made it visible.
        vHeader_dealer_kind.setText(dealerEntity.getKindname());
        vHeader_dealer_kind.setVisibility(TextUtils.isEmpty(dealerEntity.getKindname()) ? View.GONE : View.VISIBLE);
        vHeader_dealer_name.setText(dealerEntity.getName());
        vHeader_dealer_rl.setVisibility(TextUtils.isEmpty(dealerEntity.getName()) ? View.GONE : View.VISIBLE);
        vHeader_dealer_level.setPictureUrl(dealerEntity.getLevel());
        vHeader_dealer_level.setVisibility(TextUtils.isEmpty(dealerEntity.getLevel()) ? View.GONE : View.VISIBLE);

        if (TextUtils.isEmpty(dealerEntity.getComplaintext())) {
            vHeader_labelComplaint.setVisibility(View.GONE);
        } else {
            vHeader_labelComplaint.setText(dealerEntity.getComplaintext());
            vHeader_labelComplaint.setVisibility(View.VISIBLE);
            // The complaint page view is recorded only the first time a complaint text appears.
            if (!mRecordComplaintPV) {
                PVSeriesSummaryUtils.recordDrlComplaintPvShow();
                mRecordComplaintPV = true;
            }
        }
    }

    /**
     * 加载数据失败
     *
     * @param tag
     */
    @Override
    public void setgetDataFailed(Object tag) {
        // The tag must be an Integer, because the unboxing cast throws otherwise. A tag of
        // FIND_TYPE_DISTANCE (the request's find type) shows a retryable error in the list footer.
        // Anything else replaces the page with a no-data error.
        if (SaleInquiryPersenterImpl.FIND_TYPE_DISTANCE == (int) tag) {
            // The location-failure view is hidden so that only the footer error shows. Its retry
            // action switches the footer to type 4 and calls the same list refresh as onRefresh,
            // but with false instead of true.
            vLocation_faild.setVisibility(View.GONE);
            vAHerrorFooter.setErrorType(1);
            vAHerrorFooter.setVisibility(View.VISIBLE);
            vAHerrorFooter.setActionListener(new AHErrorLayout.LoadActionListener() {
                @Override
                public void onNoDataStatusAction(View view) {

                }

                @Override
                public void onFailStatusAction(View view) {
                    vAHerrorFooter.setErrorType(4);
                    getPresenter().onRefreshListData(false);
                }
            });
        } else {
            // The whole page gets a no-data error with fixed text, shown as type 6.
            vAHErrorLayout.setNoDataContent("暂无车型数据");
            showErrorLayout(6);
        }
    }

    @Override
    public void setCommitDisable() {
        vHeader_SaleInquiryCommit.setEnabled(false);
    }

    public void onSkinChanged() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment registers itself for back presses only when hosted by SaleSubActivity. In
        // any other host it registers no back listener here.
        if (getActivity() instanceof SaleSubActivity) {
            ((SaleSubActivity) getActivity()).setOnBackPressedListener(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sale_inquiry_all;
    }

    @Override
    protected void initView() {
        // Runs first so the presenter holds the intent data before initListener reads the inquiry
        // type and calls loadData.
        getIntentData(getActivity().getIntent());

        vDealerListView = (AHRefreshableListView) find(R.id.sale_inquiry_all_list);
        // The header is inflated without a parent. initListener adds it to the list.
        vSaleInquiryAllheader = View.inflate(getActivity(), R.layout.sale_inquiry, null);

        // The footer is added as a non-selectable row with no data object, before initListener
        // sets the adapter.
        View vSaleInquiryAllFooter = View.inflate(getActivity(), R.layout.sale_inquiry_footer, null);
        ((ListView) vDealerListView.getListView()).addFooterView(vSaleInquiryAllFooter, null, false);

        vAHerrorFooter = (AHErrorLayout) vSaleInquiryAllFooter.findViewById(R.id.footer_loading_layout);

        vLocation_faild = vSaleInquiryAllFooter.findViewById(R.id.loacation_failed);

        vHeader_carinfo = (RelativeLayout) vSaleInquiryAllheader.findViewById(R.id.carinfo_rl);
        vHeader_Icon = (AHPictureView) vSaleInquiryAllheader.findViewById(R.id.icon);
        vHeader_Icon_container = (RCRelativeLayout) vSaleInquiryAllheader.findViewById(R.id.rc_icon_container);
        vHeader_SeriesName = (TextView) vSaleInquiryAllheader.findViewById(R.id.seriesname);
        vHeader_Activity = (TextView) vSaleInquiryAllheader.findViewById(R.id.activity);
        vHeader_Spec_name = (TextView) vSaleInquiryAllheader.findViewById(R.id.specname);
        vHeader_price = (TextView) vSaleInquiryAllheader.findViewById(R.id.price);
        vHeader_price_reference = (CombiTextView) vSaleInquiryAllheader.findViewById(R.id.price_reference);

        vHeader_location_rl = (RelativeLayout) vSaleInquiryAllheader.findViewById(R.id.location_rl);
        vHeader_location = (TextView) vSaleInquiryAllheader.findViewById(R.id.location);
        vHeader_SaleInquiryCommit = (TextView) vSaleInquiryAllheader.findViewById(R.id.sale_inquiry_commit);
        vHeader_SaleInquiryName = (EditText) vSaleInquiryAllheader.findViewById(R.id.sale_inquiry_name);
        vHeader_SaleInquiryPhone = (EditText) vSaleInquiryAllheader.findViewById(R.id.sale_inquiry_phone);
        vHeader_PrivacyStatementTip = (TextView) vSaleInquiryAllheader.findViewById(R.id.tv_privacy_statement);
        vHeader_PrivacyAutohomeTip = (TextView) vSaleInquiryAllheader.findViewById(R.id.tv_privacy_autohome);
        vHeader_NameClear = (ImageView) vSaleInquiryAllheader.findViewById(R.id.iv_name_clear);
        vHeader_PhoneClear = (ImageView) vSaleInquiryAllheader.findViewById(R.id.iv_phone_clear);

        vHeader_dealer_rl = (RelativeLayout) vSaleInquiryAllheader.findViewById(R.id.sale_inquiry_top_dealer_rl);
        vHeader_dealer_kind = (TextView) vSaleInquiryAllheader.findViewById(R.id.sale_inquiry_top_dealer_label);
        vHeader_dealer_name = (TextView) vSaleInquiryAllheader.findViewById(R.id.sale_inquiry_top_dealer_title);
        vHeader_dealer_level = (AHPictureView) vSaleInquiryAllheader.findViewById(R.id.icon_level);
        vHeader_labelComplaint = (TextView) vSaleInquiryAllheader.findViewById(R.id.sale_inquiry_public_item_complain);

        vHeader_Tips_ll = (LinearLayout) vSaleInquiryAllheader.findViewById(R.id.dealer_tips_ll);
        vHeader_nodata_here = (TextView) vSaleInquiryAllheader.findViewById(R.id.ask_price_hint);

        vBusiness_ll = (LinearLayout) vSaleInquiryAllheader.findViewById(R.id.business_ll);
        vButton_ll_bg = (LinearLayout) vSaleInquiryAllheader.findViewById(R.id.button_ll_bg);
        vHeader_switch_bar = (AHViewPagerTabBar) vSaleInquiryAllheader.findViewById(R.id.car_sort_AHViewPagerTabBar);

        vHeader_switch_bar.setStyle(1);
        // The page error layout, the web panel and the web view come from the fragment's own
        // layout through find. Header views come from the inflated header instead.
        vAHErrorLayout = (AHErrorLayout) find(R.id.loading_layout);
        mLoan_plan_tv = (TextView) vSaleInquiryAllheader.findViewById(R.id.loan_plan_tv);
        web_close_rl = (RelativeLayout) find(R.id.web_close_rl);
        web_close_btn = (ImageButton) find(R.id.web_close_btn);

        ahWebView = (AHLoadProgressWebView) find(R.id.ahWebview);
        mLoanErrorLayout = (AHErrorLayout) find(R.id.loan_errorlayout);

        clue_rl = (RelativeLayout) vSaleInquiryAllheader.findViewById(R.id.clue_ll);
        clue_title = (TextView) clue_rl.findViewById(R.id.title);
        clue_subtitle = (TextView) clue_rl.findViewById(R.id.subtitle);
        clue_desc = (TextView) clue_rl.findViewById(R.id.desc);

        mLayoutRedPacketPart = (LinearLayout) vSaleInquiryAllheader.findViewById(R.id.layout_red_packet_part);
        mRedPacketLabel = (TextView) vSaleInquiryAllheader.findViewById(R.id.label_red_packet);
        mRedPacketTitle = (TextView) vSaleInquiryAllheader.findViewById(R.id.title_red_packet);

        // A retry from the page-level failure state reloads everything through the presenter.
        setErrorLayout(vAHErrorLayout, new AHErrorLayout.LoadActionListener() {
            @Override
            public void onNoDataStatusAction(View view) {

            }

            @Override
            public void onFailStatusAction(View view) {
                getPresenter().loadData();
            }
        });

        mLoanErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onNoDataStatusAction(View view) {
            }

            @Override
            public void onFailStatusAction(View view) {

                // The loan page is reloaded only when the network is available. Otherwise the
                // layout stays at type 1.
                if (NetUtils.isNetAvailable(getContext())) {
                    mLoanErrorLayout.setErrorType(4);
                    getPresenter().loadUrl(ahWebView);
                } else {
                    mLoanErrorLayout.setErrorType(1);
                }
            }
        });
        // The page starts covered by the error layout in type 4, and setCarInfo hides it once the
        // car data arrives.
        showErrorLayout(4);

        // Hides two views of the host activity. The host's layout must contain these ids, or
        // findViewById returns null and the setVisibility call throws.
        getActivity().findViewById(R.id.salesub_main_bottom).setVisibility(View.GONE);
        getActivity().findViewById(R.id.salesub_main_bottom_seg).setVisibility(View.GONE);

        // Both handlers are used by setCarInfo, by back handling and by onDestroy, so they must
        // exist before any of those run.
        mInquiryClueHandler = new InquiryClueHandler(getContext(), 1);
        mInquiryIMHandler = new InquiryIMHandler(getContext());
    }

    @Override
    public void setBusinessItem(List<InquiryDealerBusinessItem> list) {
        // The loan text starts hidden and comes back only if the list contains an installment
        // item.
        if (mLoan_plan_tv != null) {
            mLoan_plan_tv.setVisibility(View.GONE);
        }
        // Rebuilding from scratch and nulling both switches keeps switches from an earlier list
        // from reaching commit.
        vBusiness_ll.removeAllViews();
        vReplaceCheckBox = null;
        vLoadCheckBox = null;
        for (int i = 0; i < list.size(); i++) {
            final InquiryDealerBusinessItem item = list.get(i);

            // Types other than 1 and 2 are skipped. If a type appears twice, the later row's
            // switch replaces the earlier one in the field, though both rows are shown.
            switch (item.getType()) {
                case 1://置换业务
                    // Inflating with the list as parent but without attaching gives the row its
                    // layout params. The row is then added to vBusiness_ll.
                    View replace_view = getActivity().getLayoutInflater().inflate(R.layout.inquiry_business_replace_item, vDealerListView, false);

                    TextView titleReplace = (TextView) replace_view.findViewById(R.id.title);
                    titleReplace.setText(item.getDealertip());

                    TextView descReplace = (TextView) replace_view.findViewById(R.id.desc);
                    descReplace.setText(item.getDealersubtip());

                    TextView descSub = (TextView) replace_view.findViewById(R.id.desc_sub);
                    descSub.setText(item.getDealerrighttip());

                    vReplaceCheckBox = (CheckBox) replace_view.findViewById(R.id.switch_btn);
                    // An isselect of 1 pre-checks the switch, and any other value leaves it
                    // unchecked.
                    if (item.getIsselect() == 1) {
                        vReplaceCheckBox.setChecked(true);
                    } else {
                        vReplaceCheckBox.setChecked(false);
                    }
                    vBusiness_ll.addView(replace_view);

                    break;
                case 2://分期业务

                    View load_view = getActivity().getLayoutInflater().inflate(R.layout.inquiry_business_fenqi_item, vDealerListView, false);
                    TextView title = (TextView) load_view.findViewById(R.id.title);
                    title.setText(item.getDealertip());

                    TextView desc = (TextView) load_view.findViewById(R.id.desc);
                    desc.setText(item.getDealersubtip());

                    vLoadCheckBox = (CheckBox) load_view.findViewById(R.id.switch_btn);
                    if (item.getIsselect() == 1) {
                        vLoadCheckBox.setChecked(true);
                    } else {
                        vLoadCheckBox.setChecked(false);
                    }
                    vBusiness_ll.addView(load_view);
                    mLoan_plan_tv.setVisibility(View.VISIBLE);
                    // Tells the presenter the loan text is now shown, with no plan title yet.
                    getPresenter().onShowPlanTv("");
                    break;
            }
        }
    }

    private void getIntentData(Intent intent) {
        getPresenter().getDataFromIntent(intent);
    }

    @Override
    protected void initListener() {
        vDealerListView.setHeaderDividersEnabled(false);
        vDealerListView.setFooterDividersEnabled(false);
        // Pull-to-refresh and automatic load-more are both turned off for this list.
        vDealerListView.setPullRefreshEnabled(false);
        // The header is added before setAdapter, so it occupies the first list position.
        vDealerListView.addHeaderView(vSaleInquiryAllheader);

        vDealerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below the header count belong to header rows and are ignored. A list
                // row is shifted down by one to an adapter index, so position 3 toggles item 2.
                if (position >= vDealerListView.getHeaderViewsCount()) {
                    mInquiryPublicAdapter.toggetChecked(position - 1);
                }
            }
        });
        // The adapter starts with an empty list, and notifyAdapter fills it later.
        mInquiryPublicAdapter = new InquiryPublicAdapter(getActivity());
        mInquiryPublicAdapter.setList(new ArrayList<DealerEntity>());
        vDealerListView.setAdapter(mInquiryPublicAdapter);
        vDealerListView.setAutoLoadMore(false);

        mLoan_plan_tv.setOnClickListener(mOnClickListener);
        web_close_btn.setOnClickListener(mOnClickListener);
        web_close_rl.setOnClickListener(mOnClickListener);

        vHeader_carinfo.setOnClickListener(mOnClickListener);
        vHeader_location.setOnClickListener(mOnClickListener);
        vHeader_PrivacyStatementTip.setOnClickListener(mOnClickListener);
        vHeader_PrivacyAutohomeTip.setOnClickListener(mOnClickListener);
        vHeader_NameClear.setOnClickListener(mOnClickListener);
        vHeader_PhoneClear.setOnClickListener(mOnClickListener);

        vHeader_SaleInquiryCommit.setOnClickListener(mOnClickListener);
        // Commit starts disabled, and only the text watchers or notifyCommitButton enable it.
        vHeader_SaleInquiryCommit.setEnabled(false);

        // Inquiry type 3 hides the tips row here and the whole location row below. All other types
        // show both.
        if (getPresenter().getmInquiryType() != 3) {
            vHeader_Tips_ll.setVisibility(View.VISIBLE);
        } else {
            vHeader_Tips_ll.setVisibility(View.GONE);
        }

        // The watchers are registered before the saved name and phone are restored, so those
        // setText calls run them. They may enable commit at once if the presenter has already
        // loaded.
        vHeader_SaleInquiryName.addTextChangedListener(inquiryNameTextWatcher);
        vHeader_SaleInquiryPhone.addTextChangedListener(inquiryPhoneTextWatcher);

        if (getPresenter().getmInquiryType() != 3) {
            vHeader_location.setVisibility(View.VISIBLE);
            // For other types, the location text starts as the city chosen in
            // LocationHelperWrapper.
            vHeader_location.setText(LocationHelperWrapper.getChoseCityName());
        } else {
            vHeader_location_rl.setVisibility(View.GONE);
        }

        String name = getPresenter().getInquiryUserName();
        String phone = getPresenter().getInquiryUserPhone();
        if (!TextUtils.isEmpty(name)) {
            vHeader_SaleInquiryName.setText(name);
        }
        if (!TextUtils.isEmpty(phone)) {
            vHeader_SaleInquiryPhone.setText(phone);
        }

        // Data loading starts here, and the web view is only configured. The loan page itself
        // loads when the loan text is tapped or its retry is used.
        getPresenter().loadData();
        initWebView(ahWebView);
    }

    public void initWebView(AHLoadProgressWebView webview) {
        WebViewConfigHandler.initConfigWebView(getContext(), webview);
        webview.setWebChromeClient(new CommonWebViewChromeClient());
        // The page calls OnConfirm with an object whose "json" field holds the chosen plan as a
        // JSON string. A null argument or a non-object argument is only logged.
        ahWebView.bindProtocolMethod("OnConfirm", new AHJsBridgeWebViewClient.Method() {
            @Override
            public void execute(Object args, AHJsBridgeWebViewClient.Callback callback) {
                if (null == args) {
                    LogUtil.w(TAG, "OnConfirm args null");
                } else if (args instanceof JSONObject) {
                    JSONObject jsonArgs = (JSONObject) args;

                    // optString gives "" for a missing field. Parsing "" throws, the exception is
                    // printed, js stays null and nothing is updated.
                    String jsString = jsonArgs.optString("json");

                    JSONObject js = null;

                    try {

                        js = new JSONObject(jsString);

                    } catch (JSONException e) {

                        e.printStackTrace();

                    }


                    if (null != js) {

                        String gongsi = js.optString("merchantName", "");

                        String sf = js.optString("downPay", "");

                        String fq = js.optString("month", "");

                        int id = js.optInt("id", 0);

                        // For example, a downPay of "30" and a month of "36" produce text
                        // containing "首付30% 36期" after the merchant name.
                        final String title = "已经选择" + gongsi + " 首付" + sf + "% " + fq
                                + "期分期方案";

                        // The presenter receives the down payment, the months, the whole plan JSON
                        // and the id as a string. A missing id is sent as "0".
                        getPresenter().setLoanData(sf, fq, js.toString(), id + "");

                        // The view updates are posted through mLoan_plan_tv to run on the UI
                        // thread's message queue, not inside the bridge callback.
                        mLoan_plan_tv.post(new Runnable() {

                            @Override
                            public void run() {

                                // A confirmed plan turns the installment switch on when an
                                // installment row exists.
                                if (vLoadCheckBox != null) {
                                    vLoadCheckBox.setChecked(true);
                                }

                                mLoan_plan_tv.setText(title);
                                // The presenter receives the same plan title that is shown.
                                getPresenter().onShowPlanTv(title);

                                // Removes the arrow that setDefaultLoanTitle placed, so a chosen
                                // plan reads as plain text.
                                mLoan_plan_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                                // Closes the panel and the host's shadow the same way the close
                                // button does.
                                web_close_rl.setVisibility(View.GONE);
                                if (getActivity() instanceof SaleSubActivity) {
                                    ((SaleSubActivity) getActivity()).getShadow()
                                            .setVisibility(View.GONE);
                                }
                            }
                        });

                        Log.d(TAG, "json-----------: " + jsonArgs.toString());
                    }
                } else {
                    LogUtil.w(TAG, "OnConfirm args not json object");
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void beforeOnCreateView() {

    }

    @Override
    public void onRefresh() {
        // Commit is disabled until a text watcher runs again with the presenter loaded. The
        // presenter refresh is called with true, while the footer retry path passes false.
        vHeader_SaleInquiryCommit.setEnabled(false);
        getPresenter().onRefreshListData(true);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void setCityName(String mycityname) {
        vHeader_location.setText(mycityname);
    }

    @Override
    public void onRefreshComplete() {
        // Ends the list's refresh indicator, and the presenter calls it when a load finishes.
        vDealerListView.onRefreshComplete();
    }

    @Override
    public void notifyAdapter(List<DealerEntity> listdata) {
        // Replaces the whole dealer list and redraws it. It does nothing before initListener
        // creates the adapter.
        if (mInquiryPublicAdapter != null) {
            mInquiryPublicAdapter.setList(listdata);
            mInquiryPublicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setVisiableAskPricesHint(int visibility) {
        vHeader_nodata_here.setVisibility(visibility);
    }

    private TextWatcher inquiryNameTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon follows whether the trimmed name is empty.
            String strname = s.toString();
            String strphone = vHeader_SaleInquiryPhone.getText() + "";
            if ("".equals(strname.trim())) {
                vHeader_NameClear.setVisibility(View.GONE);
            } else {
                vHeader_NameClear.setVisibility(View.VISIBLE);
            }

            // Commit needs a name, a phone and a loaded presenter. Clearing either field, or
            // typing before data has loaded, keeps it disabled.
            if ("".equals(strphone.trim()) || "".equals(strname.trim()) || !getPresenter().isloaded()) {
                vHeader_SaleInquiryCommit.setEnabled(false);
            } else {
                vHeader_SaleInquiryCommit.setEnabled(true);
            }
        }
    };

    private TextWatcher inquiryPhoneTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Mirror of the name watcher: it drives the phone clear icon and the commit button
            // under the same three conditions.
            String strphone = s.toString();
            String strname = vHeader_SaleInquiryName.getText() + "";
            if ("".equals(strphone.trim())) {
                vHeader_PhoneClear.setVisibility(View.GONE);
            } else {
                vHeader_PhoneClear.setVisibility(View.VISIBLE);
            }
            if ("".equals(strphone.trim()) || "".equals(strname.trim()) || !getPresenter().isloaded()) {
                vHeader_SaleInquiryCommit.setEnabled(false);
            } else {
                vHeader_SaleInquiryCommit.setEnabled(true);
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry data are handled. The dealer list is emptied before the
        // presenter processes the result, and request code 1000 also refreshes the city label.
        if (null != data) {
            notifyAdapter(new ArrayList<DealerEntity>());
            getPresenter().onActivityResult(requestCode, resultCode, data);

            switch (requestCode) {
                case 1000:
                    vHeader_location.setText(LocationHelperWrapper.getChoseCityName());
                    break;
            }
        }
    }

    private class CommonWebViewChromeClient extends AHWebChromeClient {//WebChromeClient

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // Titles are matched against several error texts. A match shows the loan error layout
            // as type 1, and any other title marks the page as loaded.
            if (title.toLowerCase().contains("error") || TextUtils.equals("找不到网页", title)
                    || TextUtils.equals("Webpage not available", title) || title.contains("无法打开")) {// "网页无法打开"
                // "Web page not available"
                mLoanErrorLayout.setVisibility(View.VISIBLE);
                mLoanErrorLayout.setErrorType(1);
            } else {
                // Setting this flag stops later taps on the loan text from reloading the page.
                isLoaded = true;
                mLoanErrorLayout.setVisibility(View.GONE);
            }

        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Both the dim bar and its button close the panel and the shadow. They then call
                // the page's OnClose method, whose result is only logged, and report the current
                // loan text to the presenter.
                case R.id.web_close_rl:
                case R.id.web_close_btn:
                    if (getActivity() instanceof SaleSubActivity) {
                        ((SaleSubActivity) getActivity()).getShadow()
                                .setVisibility(View.GONE);
                    }
                    web_close_rl.setVisibility(View.GONE);
                    JavaCallJSProtocol JCP = new JavaCallJSProtocol(ahWebView) {
                    };
                    JCP.executeMethod("OnClose", null, new AHJsBridgeWebViewClient.Callback() {
                        @Override
                        public void execute(Object result) {
                            Log.d(TAG, "execute: " + result);
                        }
                    });
                    getPresenter().onShowPlanTv(mLoan_plan_tv.getText().toString());
                    break;
                case R.id.location:
                    // Sets the switched flag and opens the province picker with this fragment as
                    // the result target, so the choice comes back through onActivityResult. The
                    // presenter also starts locating, and an analytics event is posted.
                    SpHelper.setIsSwitchedFlag(true);
                    LocationProvinceActivity.invoke(SaleInquiryFragment.this.getActivity(), SaleInquiryFragment.this, false);
                    getPresenter().startLocating();
                    UmsAnalytics.postEventWithUserIdParams("market_clue_private_enquiry_modify_dealer_area");
                    break;

                case R.id.iv_name_clear:
                    // Clearing the field runs the watcher, which hides the clear icon and disables
                    // commit.
                    vHeader_SaleInquiryName.setText("");
                    break;

                case R.id.iv_phone_clear:
                    vHeader_SaleInquiryPhone.setText("");
                    break;

                // The two privacy links open an in-app scheme and an inside-browser page.
                case R.id.tv_privacy_autohome:
                    SchemaInvokeUtil.invokeNativeScheme(getContext(), "autohome://setting/privacypolicy");
                    break;
                case R.id.tv_privacy_statement:
                    SchemaInvokeUtil.invokeInsideBrowser(getContext(), "https://dealerframe.example/dealerm/dealer/agreement.html", false);
                    break;
                case R.id.carinfo_rl:
                    // Tapping the car row lets the presenter start spec selection.
                    getPresenter().selectSpec();
                    break;
                case R.id.sale_inquiry_commit:

                    final String strname = SaleInquiryFragment.this.vHeader_SaleInquiryName.getText() + "";
                    final String strphone = SaleInquiryFragment.this.vHeader_SaleInquiryPhone.getText() + "";
                    boolean isReplace = false;
                    // Trade-in is counted only when its switch exists and is visible. Otherwise
                    // false is sent.
                    if (vReplaceCheckBox != null && vReplaceCheckBox.getVisibility() == View.VISIBLE) {
                        isReplace = vReplaceCheckBox.isChecked();
                    }
                    int loads = 0;
                    if (vLoadCheckBox != null) {//0:未传，1不分期，2分期
                        if (!vLoadCheckBox.isChecked()) {
                            loads = 1;
                        } else {
                            loads = 2;
                        }
                    }

                    // The adapter is passed along with the form values. The series is marked as
                    // inquired right after this call, without waiting for the result.
                    getPresenter().commit(strname, strphone, isReplace, loads, mInquiryPublicAdapter);
                    markSeriesHasInquiry(getPresenter().getmInquiryFrom());

                    break;
                case R.id.loan_plan_tv:
                    // Opens the panel and the host's shadow. The page is loaded only if no earlier
                    // load succeeded, and without a network the panel shows the type 1 error
                    // instead.
                    if (getActivity() instanceof SaleSubActivity) {
                        ((SaleSubActivity) getActivity()).getShadow().setVisibility(View.VISIBLE);
                    }
                    web_close_rl.setVisibility(View.VISIBLE);

                    if (!isLoaded) {
                        if (NetUtils.isNetAvailable(getContext())) {
                            mLoanErrorLayout.setVisibility(View.VISIBLE);
                            mLoanErrorLayout.setErrorType(4);
                            getPresenter().loadUrl(ahWebView);
                        } else {
                            mLoanErrorLayout.setVisibility(View.VISIBLE);
                            mLoanErrorLayout.setErrorType(1);
                        }
                    }
                    // The presenter is told of the tap with the current text, either the default
                    // title or the chosen plan.
                    getPresenter().onclickPlanTv(mLoan_plan_tv.getText().toString());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The presenter and both handlers are released before super.onDestroy. Each step is
        // null-checked in case initView never ran.
        if (null != getPresenter()) {
            getPresenter().onDestroy();
        }
        if (mInquiryClueHandler != null) {
            mInquiryClueHandler.onDestroy();
        }
        if (mInquiryIMHandler != null) {
            mInquiryIMHandler.onDestroy();
        }
        super.onDestroy();
    }

    private void markSeriesHasInquiry(int inquiryFrom) {
        // The series id is taken from the presenter.
        String seriesId = getPresenter().getSeriesId();
        ClueSeriesListPopHelper.markSeriesHasInquiry(seriesId);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when the press was used here. An open loan panel is closed first; otherwise
        // a handler may show a back dialog.
        boolean handleBackPress = false;

        if (web_close_rl != null && web_close_rl.getVisibility() == View.VISIBLE) {
            web_close_rl.setVisibility(View.GONE);
            if (getActivity() instanceof SaleSubActivity) {
                ((SaleSubActivity) getActivity()).getShadow().setVisibility(View.GONE);
            }
            handleBackPress = true;
        } else {
            handleBackPress = tryInterceptBackPressed();
        }

        return handleBackPress;
    }

    private boolean tryInterceptBackPressed() {
        boolean intercepted = false;
        // A dialog is tried only when neither handler is already showing one and car info exists.
        // The CPS dialog of the clue handler wins over the IM dialog, and with neither kind of
        // data the press is not intercepted.
        if (!mInquiryIMHandler.isShowBackDialog()
                && !mInquiryClueHandler.isShowBackDialog()
                && null != mCarInfo) {
            if (mInquiryClueHandler.isCPSInfo()) {
                intercepted = mInquiryClueHandler.onBackDialogCPS();
            } else if (mInquiryIMHandler.isIMInfo()) {
                intercepted = mInquiryIMHandler.onBackDialogIM();
            }
        }
        return intercepted;
    }

    private boolean onBackDialogClue() {
        // Always reports the press as not handled.
        return false;
    }
}
