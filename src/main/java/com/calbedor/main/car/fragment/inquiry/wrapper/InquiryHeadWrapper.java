/*
 * Fills the header of a car inquiry page and gathers what the user picked before an order is sent.
 * onRefreshUI takes one InquiryOperateEntity and passes its parts to the promotion and price,
 * business-row, red-packet and optional clue sections. setSpecInfo and setHeaderDealerInfo are
 * called separately with spec and dealer data. setBusinessItem rebuilds the trade-in and loan rows
 * on each refresh and keeps the last check box of each kind, and onChildClick reads those boxes on
 * submit to build the commit flags. setLoanComplete and setDefaultLoanTitle switch the loan entry
 * between a chosen-plan title and the default prompt.
 */
package com.calbedor.main.car.fragment.inquiry.wrapper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.DealerEntity;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.HeaderClueInfo;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.bean.inquiry.InquiryCarInfo;
import com.calbedor.main.car.bean.inquiry.InquiryDealerBusinessItem;
import com.calbedor.main.car.bean.inquiry.InquiryOperateEntity;
import com.calbedor.main.car.bean.inquiry.InquiryRedPacketInfo;
import com.calbedor.main.car.fragment.inquiry.base.InquiryGetParamsListener;
import com.calbedor.main.car.fragment.inquiry.base.InquiryUIStateListener;
import com.calbedor.main.car.util.ClueSeriesListPopHelper;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.util.pv.PVSeriesSummaryUtils;
import com.calbedor.main.car.view.CombiTextView;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;

import java.util.List;

public class InquiryHeadWrapper extends InquiryHeadBaseWrapper{

    /**
     * Type codes matched against InquiryDealerBusinessItem.getType() in setBusinessItem; an item
     * with any other code adds no row.
     */
    public static final int REPLACE = 1;
    public static final int LOAD = 2;
    private TextView vHeader_Activity, vHeader_price;
    private CombiTextView vHeader_price_reference;
    private LinearLayout vBusiness_ll;
    private TextView mLoan_plan_tv;

    /**
     * Null until setBusinessItem meets an item of that type. Each refresh reassigns them to the
     * last such item's box. Each refresh first clears them back to null.
     */
    private CheckBox vReplaceCheckBox,vLoadCheckBox;
    private RelativeLayout clue_rl;
    private TextView clue_title;
    private TextView clue_subtitle;
    private TextView clue_desc;

    private LinearLayout mLayoutRedPacketPart;
    private TextView mRedPacketLabel;
    private TextView mRedPacketTitle;

    public InquiryHeadWrapper(Context context, ViewGroup parentView,
                              InquiryGetParamsListener getParamsListener,
                              InquiryUIStateListener UIStateListener) {
        super(context, parentView, getParamsListener, UIStateListener);
    }

    @Override
    public View initRootView(ViewGroup parentView) {
        // The view is inflated without a parent, so its root's layout_* attributes become
        // LayoutParams only when a container adds it.
        return LayoutInflater.from(mContext).inflate(R.layout.layout_inquiry_headview, null, false);
    }

    @Override
    public void initChildView() {
        vHeader_Activity = (TextView) mRootView.findViewById(R.id.activity);
        vHeader_price = (TextView) mRootView.findViewById(R.id.price);
        vHeader_price_reference = (CombiTextView) mRootView.findViewById(R.id.price_reference);
        vBusiness_ll = (LinearLayout) mRootView.findViewById(R.id.business_ll);
        mLoan_plan_tv = (TextView) mRootView.findViewById(R.id.loan_plan_tv);
        // The three clue texts are looked up inside clue_rl rather than the whole root, so the
        // generic ids title, subtitle and desc resolve within the clue row only.
        clue_rl = (RelativeLayout) mRootView.findViewById(R.id.clue_ll);
        clue_title = (TextView) clue_rl.findViewById(R.id.title);
        clue_subtitle = (TextView) clue_rl.findViewById(R.id.subtitle);
        clue_desc  = (TextView) clue_rl.findViewById(R.id.desc);

        mLayoutRedPacketPart = (LinearLayout) mRootView.findViewById(R.id.layout_red_packet_part);
        mRedPacketLabel = (TextView) mRootView.findViewById(R.id.label_red_packet);
        mRedPacketTitle = (TextView) mRootView.findViewById(R.id.title_red_packet);
    }

    @Override
    public void initChildListener(){
        // Only the loan entry is wired here; mOnClickListener is the base class's listener.
        mLoan_plan_tv.setOnClickListener(mOnClickListener);
    }

    @Override
    public void onChildClick(View v) {
        // Submit reads the name and phone fields and the two business check boxes, hands them to
        // mUIStateListener.commitOrder, then marks the series as inquired. The loan entry only
        // asks the listener to open the plan drawer.
        switch (v.getId()) {
            case R.id.sale_inquiry_commit:
                String userName = vHeader_SaleInquiryName.getText() + "";
                String phone = vHeader_SaleInquiryPhone.getText() + "";

                // True only when a trade-in row exists, is visible and is checked; no row, a
                // hidden row or an unchecked box all send false.
                boolean isfixture_payments = false;
                if (vReplaceCheckBox != null && vReplaceCheckBox.getVisibility() == View.VISIBLE) {
                    if (vReplaceCheckBox.isChecked()) {
                        isfixture_payments = true;
                    }

                }


                // The loan flag has three values: 0 when the latest refresh built no loan row, 1
                // when its box is unchecked and 2 when it is checked. Unlike the trade-in box,
                // visibility is not tested.
                int isloans = 0;
                if (vLoadCheckBox !=null) {
                    if(!vLoadCheckBox.isChecked()) {//不勾选
                        isloans = 1;
                    }else {//勾选
                        isloans = 2;
                    }
                }
                mUIStateListener.commitOrder(userName, phone,isfixture_payments, isloans);
                // The series is marked right after commitOrder returns; nothing here waits for the
                // order's outcome.
                markSeriesHasInquiry();
                break;
            case R.id.loan_plan_tv:
                mUIStateListener.openPlanDrawer();
                break;
        }
    }

    /**
     * setBusinessItem resets the loan entry and the cached check boxes before rebuilding them.
     * getCarinfo() and getDealertiplist() are used without a null check, so the entity must carry
     * both, while the red-packet part accepts null. With clue_abtype other than 2 the clue row
     * keeps whatever visibility it had.
     */
    public void onRefreshUI(InquiryOperateEntity entity , int clue_abtype) {
        setOperateInfo(entity.getCarinfo());
        setBusinessItem(entity.getDealertiplist());
        setRedPacketInfo(entity.getBuyinsinfo());

        if (clue_abtype == 2) {
            setClueInfoForHeader(entity.getClueinfo());
        }
    }

    /**
     * Checks the loan box, shows the chosen plan's title and removes the arrow drawable. This
     * expects the latest refresh to have built a loan row, since vLoadCheckBox is assigned only
     * there and is cleared to null at each refresh.
     */
    public void setLoanComplete(String title) {
        vLoadCheckBox.setChecked(true);
        mLoan_plan_tv.setText(title);
        mLoan_plan_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * Restores the default prompt and puts the arrow back as the right-hand drawable; the default
     * text contains the marker that onShowPlanTv maps to typeid 0.
     */
    public void setDefaultLoanTitle() {
        mLoan_plan_tv.setText("查看金融方案");
        Drawable myImage = mContext.getResources().getDrawable(R.drawable.loan_arrow);
        mLoan_plan_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, myImage, null);
    }

    public void setSpecInfo(SpecEntity entity) {
        // A null entity leaves every spec view unchanged.
        if (entity != null) {

            // Corner radius of 4 dp, converted to pixels for the current screen density.
            vHeader_Icon_container.setRadius(ScreenUtils.dpToPxInt(mContext, 4));

            AHDisplayOptions options = AHDisplayOptions.newInstance(
                    mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
            options.setPlaceholderImage(R.drawable.default_logo_small);
            vHeader_Icon.setDisplayOptions(options);
            vHeader_Icon.setPictureUrl(entity.getImgurl());

            vHeader_SeriesName.setText(entity.getSeriesName());
            vHeader_Spec_name.setText(entity.getName());

            // The whole price is struck through: the span runs from 0 to the text's length, and
            // INCLUSIVE_INCLUSIVE extends it over text inserted at either end.
            SpannableString price = new SpannableString(entity.getPrice());
            final StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            price.setSpan(strikethroughSpan, 0, price.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            vHeader_price.setText(price);
        }
    }

    private void setOperateInfo(InquiryCarInfo carInfo) {
        // The promotion label shows for any getIspromotion() value other than 0. The
        // reference-price view is restyled with fixed sizes and orange colours on every call
        // before its text is set.
        if (carInfo.getIspromotion() == 0) {//是否有优惠活动
            vHeader_Activity.setVisibility(View.GONE);
        } else {
            vHeader_Activity.setVisibility(View.VISIBLE);
        }
        vHeader_price_reference.setTitleSize(14);
        vHeader_price_reference.setSubTitleSize(13);
        vHeader_price_reference.setTitleColor(mContext.getResources().getColor(R.color.color_orange));
        vHeader_price_reference.setSubTitleColor(mContext.getResources().getColor(R.color.color_orange));
        vHeader_price_reference.setCombiText(carInfo.getReferprice());
    }

    public void setHeaderDealerInfo(DealerEntity dealerEntity){
        // The whole dealer part is hidden when the dealer name is empty, yet the kind, name and
        // level views below are still filled. The complaint show event is posted the first time a
        // non-empty complaint text arrives; once mRecordComplaintPV is true, later calls only
        // update the text.
        vHeader_dealer_Info_Part.setVisibility(TextUtils.isEmpty(dealerEntity.getName())?View.GONE:View.VISIBLE);
        vHeader_dealer_kind.setText(dealerEntity.getKindname());
        vHeader_dealer_kind.setVisibility(TextUtils.isEmpty(dealerEntity.getKindname())?View.GONE:View.VISIBLE);

        vHeader_dealer_name.setText(dealerEntity.getName());
        vHeader_dealer_level.setPictureUrl(dealerEntity.getLevel());
        vHeader_dealer_level.setVisibility(TextUtils.isEmpty(dealerEntity.getLevel())?View.GONE:View.VISIBLE);

        if (TextUtils.isEmpty(dealerEntity.getComplaintext())) {
            vHeader_labelComplaint.setVisibility(View.GONE);
        } else {
            vHeader_labelComplaint.setText(dealerEntity.getComplaintext());
            vHeader_labelComplaint.setVisibility(View.VISIBLE);
            if (!mRecordComplaintPV) {
                PVSeriesSummaryUtils.recordDrlComplaintPvShow();
                mRecordComplaintPV = true;
            }
        }
    }


    /**
     * 置换与车贷业务项，车贷项显示时同时显示金融方案入口
     */
    private void setBusinessItem(List<InquiryDealerBusinessItem> list){
        // The loan entry is hidden first and reappears only if a loan row is built, so a refresh
        // without one leaves it hidden.
        if(mLoan_plan_tv!=null){
            mLoan_plan_tv.setVisibility(View.GONE);
        }
        // Clearing the rows and both cached boxes together keeps onChildClick from reading a box
        // whose row was removed.
        vBusiness_ll.removeAllViews();
        vReplaceCheckBox = null;
        vLoadCheckBox = null;
        // Rows appear in list order. Example: [REPLACE, LOAD] gives a trade-in row then a loan
        // row, sets both boxes and shows the loan entry; [LOAD] alone leaves vReplaceCheckBox
        // null, so submit sends false for trade-in.
        for (int i = 0; i < list.size(); i++) {
            InquiryDealerBusinessItem item = list.get(i);
            switch (item.getType()) {
                case REPLACE:
                    View replace_view = LayoutInflater.from(mContext)
                            .inflate(R.layout.inquiry_business_replace_item, null, false);
                    TextView titleReplace = (TextView) replace_view.findViewById(R.id.title);
                    titleReplace.setText(item.getDealertip());

                    TextView descReplace = (TextView) replace_view.findViewById(R.id.desc);
                    descReplace.setText(item.getDealersubtip());

                    TextView descSub = (TextView) replace_view.findViewById(R.id.desc_sub);
                    descSub.setText(item.getDealerrighttip());

                   vReplaceCheckBox = (CheckBox) replace_view.findViewById(R.id.switch_btn);
                    // Only the value 1 pre-checks the box; any other getIsselect() value leaves it
                    // unchecked.
                    if(item.getIsselect() == 1){
                        vReplaceCheckBox.setChecked(true);
                    }else{
                        vReplaceCheckBox.setChecked(false);
                    }
                    vBusiness_ll.addView(replace_view);
                    break;
                case LOAD:
                    View load_view = LayoutInflater.from(mContext)
                            .inflate(R.layout.inquiry_business_fenqi_item, vBusiness_ll,false);
                    TextView title = (TextView) load_view.findViewById(R.id.title);
                    title.setText(item.getDealertip());
                    TextView desc = (TextView) load_view.findViewById(R.id.desc);
                    desc.setText(item.getDealersubtip());
                    vLoadCheckBox = (CheckBox) load_view.findViewById(R.id.switch_btn);
                    if(item.getIsselect() == 1){
                        vLoadCheckBox.setChecked(true);
                    }else{
                        vLoadCheckBox.setChecked(false);
                    }
                    vBusiness_ll.addView(load_view);
                    // Each loan row shows the entry and posts a show event with an empty title,
                    // which onShowPlanTv reports as typeid 0.
                    mLoan_plan_tv.setVisibility(View.VISIBLE);
                    onShowPlanTv("");
                    break;
            }
        }
    }

    private void setRedPacketInfo(InquiryRedPacketInfo packetInfo) {
        // The section shows only when the label title is non-empty; the content is set as given,
        // even if empty.
        if (packetInfo != null && !TextUtils.isEmpty(packetInfo.labeltitle)) {
            mLayoutRedPacketPart.setVisibility(View.VISIBLE);
            mRedPacketLabel.setText(packetInfo.labeltitle);
            mRedPacketTitle.setText(packetInfo.content);
        } else {
            mLayoutRedPacketPart.setVisibility(View.GONE);
        }
    }

    private void setClueInfoForHeader(HeaderClueInfo clueInfo) {
        // The clue row follows the same rule: a null info object or an empty title hides it.
        if (clueInfo != null && !TextUtils.isEmpty(clueInfo.getTitle())) {
            clue_rl.setVisibility(View.VISIBLE);
            clue_title.setText(clueInfo.getTitle());
            clue_subtitle.setText(clueInfo.getSubtitle());
            clue_desc.setText(clueInfo.getDesc());
        }else {
            clue_rl.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the finance entry's show event with four ordered params. typeid is 0 for an empty
     * title or one containing the default prompt's marker text, and 1 otherwise. For example,
     * setBusinessItem passes an empty string and gets 0, while a confirmed-plan title from the
     * loan web view lacks the marker and gets 1. objectid is the loan id that mGetParamsListener
     * reports.
     */
    public void onShowPlanTv(String s){
        CarUmsParam carUmsParam = new CarUmsParam();
        carUmsParam.put("seriesid",mGetParamsListener.getSeriesId(), 1);
        carUmsParam.put("specid",mGetParamsListener.getSpecId(),2);
        carUmsParam.put("typeid",TextUtils.isEmpty(s)?"0":(s.contains("查看")?
                "0"
                :"1"),3);
        carUmsParam.put("objectid",mGetParamsListener.getLoanId(),4);
        UmsAnalytics.postEventWithShowParams("car_enquiry_page_finance",carUmsParam);
    }

    /**
     * 标记当前车系已经询过价
     */
    private void markSeriesHasInquiry(){
        ClueSeriesListPopHelper.markSeriesHasInquiry(mGetParamsListener.getSeriesId());
    }
}
