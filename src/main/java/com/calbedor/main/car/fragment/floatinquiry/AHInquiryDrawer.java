/*
 * Builds the pull-up quick price-inquiry drawer in two states. init inflates the form, which shows
 * the car spec, dealer prices and the logged-in user's name, phone and avatar; initSuccessView
 * swaps in a confirmation body with an order button and a countdown text. Either call replaces the
 * children of the inherited content container and rebinds the fields it uses. The close icon
 * closes the drawer here; every other registered click goes to the listener set through
 * setOutOnClickListener, which decides what that button does.
 */
package com.calbedor.main.car.fragment.floatinquiry;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.commonlib.view.drawer.AHUpDrawer;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.AHRoundingParams;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SaleDealerEntity;
import com.calbedor.main.car.bean.SaleSpecEntity;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.user.User;
import com.calbedor.mainlib.common.user.UserHelper;

public class AHInquiryDrawer extends AHUpDrawer {

    private ImageView mClose;
    private TextView mLookOrder;
    private TextView mTimer;

    private TextView mSpecName;
    private TextView mPriceLabel;
    private TextView mMinPrice;
    private TextView mGuidePrice;
    private TextView mDealerName;
    private TextView mUserName;
    private TextView mUserPhone;
    private TextView mReplacePhone;
    private AHPictureView mUserAvatar;
    private TextView mInquiryPrice;
    private TextView mPrivacyStatementTip;
    private TextView mPrivacyAutohomeTip;

    /**
     * Receives every click the drawer does not handle itself; while it is null those clicks are
     * ignored.
     */
    private View.OnClickListener mOutOnClickListener;

    public AHInquiryDrawer(Context context) {
        super(context);
        this.setCancelButtonEnable(false);
    }

    public void init() {

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_inquiry_dialog_view, null);

        mClose = (ImageView) contentView.findViewById(R.id.iv_close);

        mSpecName = (TextView) contentView.findViewById(R.id.tv_specname);
        mPriceLabel = (TextView) contentView.findViewById(R.id.tv_min_price_label);
        mMinPrice = (TextView) contentView.findViewById(R.id.tv_min_price);
        mGuidePrice = (TextView) contentView.findViewById(R.id.tv_guide_price);
        mDealerName = (TextView) contentView.findViewById(R.id.tv_dealername);
        mUserName = (TextView) contentView.findViewById(R.id.tv_username);
        mUserPhone = (TextView) contentView.findViewById(R.id.tv_userphone);
        mReplacePhone = (TextView) contentView.findViewById(R.id.tv_replace_phone);
        mUserAvatar = (AHPictureView) contentView.findViewById(R.id.iv_useravatar);
        mInquiryPrice = (TextView) contentView.findViewById(R.id.btn_inquiry_price);
        mPrivacyStatementTip = (TextView) contentView.findViewById(R.id.tv_privacy_statement);
        mPrivacyAutohomeTip = (TextView) contentView.findViewById(R.id.tv_privacy_autohome);

        mClose.setOnClickListener(mOnClickListener);
        mReplacePhone.setOnClickListener(mOnClickListener);
        mInquiryPrice.setOnClickListener(mOnClickListener);
        mPrivacyStatementTip.setOnClickListener(mOnClickListener);
        mPrivacyAutohomeTip.setOnClickListener(mOnClickListener);

        // The empty listener makes these three areas clickable, so taps inside the form are
        // consumed there and do not pass up to the drawer's own views.
        contentView.findViewById(R.id.layout_spec_content).setOnClickListener(mNullClickListener);
        contentView.findViewById(R.id.layout_user_content).setOnClickListener(mNullClickListener);
        contentView.findViewById(R.id.layout_bottom_content).setOnClickListener(mNullClickListener);

        content.removeAllViews();
        content.addView(contentView);
    }

    /**
     * After this call mTimer is non-null, which is what lets setTimer show text; the form fields
     * from init stay assigned but are no longer in the container.
     */
    public void initSuccessView() {

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_inquiry_dialog_success_view, null);

        mClose = (ImageView) contentView.findViewById(R.id.iv_close);
        mLookOrder = (TextView) contentView.findViewById(R.id.btn_look_order);
        mTimer = (TextView) contentView.findViewById(R.id.tv_time);

        mLookOrder.setOnClickListener(mOnClickListener);
        mClose.setOnClickListener(mOnClickListener);

        content.removeAllViews();
        content.addView(contentView);
    }

    /**
     * Must follow init, since it writes into the views init cached. A null entity leaves the whole
     * form, user part included, untouched.
     */
    public void setDealerInfo(SaleSpecEntity saleSpecEntity) {

        if (saleSpecEntity == null) {
            return;
        }
        // Joins series and spec names with one space, so series "S" and name "N" show as "S N".
        mSpecName.setText(saleSpecEntity.getSeriesName() + " " + saleSpecEntity.getName());
        mPriceLabel.setText(R.string.ask_lowest_price);

        SaleDealerEntity dealerEntity = saleSpecEntity.getDealer();
        // Without a dealer, the dealer name keeps whatever text the layout gives it.
        if (dealerEntity != null) {
            mDealerName.setText(dealerEntity.getShortName());
        }
        String minPrice = saleSpecEntity.getDealerPrice();
        //价格处理
        mMinPrice.setText(minPrice + "万");
        String guidePrice = saleSpecEntity.getSuggestPrice();
        Paint paint = mGuidePrice.getPaint();
        // setFlags replaces all paint flags with strike-through alone, which is why anti-aliasing
        // is switched back on in the next line.
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 设置中划线
        paint.setAntiAlias(true);// 设置抗锯齿
        mGuidePrice.setText(String.format("%s万", guidePrice));//划线

        setUserInfo();
    }

    /**
     * Fills the user part from the stored login name and phone, and loads the avatar
     * center-cropped with a 17 dp corner radius and a white border of width 3.
     */
    private void setUserInfo() {
        mUserName.setText(getInquiryUserName());
        mUserPhone.setText(getInquiryUserPhone());
        AHDisplayOptions displayOptions = AHDisplayOptions.newInstance(context.getResources(), ImageView.ScaleType.CENTER_CROP);
        AHRoundingParams roundingParams = new AHRoundingParams();
        roundingParams.setCornersRadius(ScreenUtils.dpToPx(context, 17));
        roundingParams.setBorder(getResources().getColor(R.color.color_white), 3);
        displayOptions.setRoundingParams(roundingParams);
        mUserAvatar.setDisplayOptions(displayOptions);
        mUserAvatar.setPictureUrl(getInquiryUserAvatar());
    }

    /**
     * Appends the "seconds until close" suffix to the given count; before initSuccessView has run,
     * mTimer is null and the call does nothing.
     */
    public void setTimer(String time) {
        if (mTimer != null) {
            mTimer.setText(time + "秒后关闭");
        }
    }

    public String getInquiryUserName() {
        return SpHelper.getLoginUserName();
    }

    public String getInquiryUserPhone() {
        return SpHelper.getLoginUserPhone();
    }

    /**
     * Returns an empty string when UserHelper has no user, so setPictureUrl always receives a
     * non-null value.
     */
    private String getInquiryUserAvatar() {
        User userInfo = UserHelper.getUser();
        if (userInfo != null) {
            return userInfo.getUserPicUrl();
        }
        return "";
    }

    public void setOutOnClickListener(View.OnClickListener onClickListener) {
        mOutOnClickListener = onClickListener;
    }

    private OnClickListener mNullClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };

    private OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only iv_close is handled here; tv_replace_phone, btn_inquiry_price, btn_look_order
            // and the two privacy tips all go to the outer listener.
            switch (v.getId()) {
                case R.id.iv_close:
                    closeDrawer();
                    break;
                default:
                    if (mOutOnClickListener != null) {
                        mOutOnClickListener.onClick(v);
                    }
                    break;
            }
        }
    };
}
