/*
 * Floating version of the inquiry header. It inflates its own layout and adds a dealer-count row
 * that opens dealer switching. Submit clicks send the typed name and phone to the UI listener and
 * then mark the car series as inquired. setSpecInfo fills the car picture and names.
 * setHeaderDealerInfo switches between showing one dealer's details and showing the dealer-count
 * row.
 */
package com.calbedor.main.car.fragment.inquiry.wrapper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.DealerEntity;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.fragment.inquiry.base.InquiryGetParamsListener;
import com.calbedor.main.car.fragment.inquiry.base.InquiryUIStateListener;
import com.calbedor.main.car.util.ClueSeriesListPopHelper;
import com.calbedor.main.car.util.pv.PVSaleInquiryUtils;
import com.calbedor.main.car.util.pv.PVSeriesSummaryUtils;

public class InquiryHeadFloatWrapper extends InquiryHeadBaseWrapper {


    /**
     * Row holding the dealer count; clicking it asks the UI listener to switch dealer. It is shown
     * when no dealer entity is given.
     */
    private RelativeLayout mHeaderDealerCountPart;
    private TextView mHeaderDealerCount;// 展示询价经销商数量

    public InquiryHeadFloatWrapper(Context ctx, ViewGroup parent, InquiryGetParamsListener getParamsListener, InquiryUIStateListener listener) {
        super(ctx, parent, getParamsListener, listener);
    }

    @Override
    public View initRootView(ViewGroup parent) {
        // Passing false for attachToRoot returns the inflated header unattached, and parent only
        // supplies layout parameters.
        return LayoutInflater.from(mContext).inflate(R.layout.layout_inquiry_headview_float, parent, false);
    }

    @Override
    public void initChildView() {
        this.mHeaderDealerCountPart = (RelativeLayout) mRootView.findViewById(R.id.layout_dealer_part);
        this.mHeaderDealerCount = (TextView) mRootView.findViewById(R.id.tv_dealer_count);
    }

    @Override
    public void initChildListener() {
        // Reuses the shared click listener, whose default branch sends this row's id to
        // onChildClick.
        this.mHeaderDealerCountPart.setOnClickListener(mOnClickListener);
    }

    @Override
    public void onChildClick(View view) {
        switch (view.getId()) {
            case R.id.sale_inquiry_commit://提交询价
                // The click event is recorded before the order is sent, and the series is marked
                // only after the commit call returns.
                PVSaleInquiryUtils.pvInquiryFloatCommitClick();
                String nameEditText = vHeader_SaleInquiryName.getText() + "";
                String phoneEditText = vHeader_SaleInquiryPhone.getText() + "";
                mUIStateListener.commitOrder(nameEditText, phoneEditText, false, 0);
                markSeriesHasInquiry();//标记询价车系
                break;
            case R.id.layout_dealer_part://切换经销商
                mUIStateListener.switchDealer();
                break;

        }
    }

    /**
     * A null spec leaves the picture and names unchanged.
     */
    public void setSpecInfo(SpecEntity specEnity) {
        if (specEnity != null) {
            // Rounds the picture container's corners by 4 dp, converted to pixels for this screen.
            vHeader_Icon_container.setRadius(ScreenUtils.dpToPxInt(mContext, 4));
            final AHDisplayOptions ahDisplayOptions = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
            ahDisplayOptions.setPlaceholderImage(R.drawable.default_logo_small);// 默认的背景图
            vHeader_Icon.setDisplayOptions(ahDisplayOptions);
            vHeader_Icon.setPictureUrl(specEnity.getImgurl());
            vHeader_SeriesName.setText(specEnity.getSeriesName());
            vHeader_Spec_name.setText(specEnity.getName());
        }
    }

    public void setHeaderDealerInfo(DealerEntity dealerEntity) {
        // A non-null dealer shows the dealer block and hides the count row; null does the reverse
        // and returns early.
        if (dealerEntity != null) {
            vHeader_dealer_Info_Part.setVisibility(View.VISIBLE);
            mHeaderDealerCountPart.setVisibility(View.GONE);
        } else {
            vHeader_dealer_Info_Part.setVisibility(View.GONE);
            mHeaderDealerCountPart.setVisibility(View.VISIBLE);
            return;
        }
        vHeader_dealer_kind.setText(dealerEntity.getKindname());
        vHeader_dealer_kind.setVisibility(TextUtils.isEmpty(dealerEntity.getKindname()) ? View.GONE : View.VISIBLE);
        vHeader_dealer_name.setText(dealerEntity.getName());
        // This overrides the VISIBLE set above, so a dealer with an empty name hides both the
        // dealer block and the count row.
        vHeader_dealer_Info_Part.setVisibility(TextUtils.isEmpty(dealerEntity.getName()) ? View.GONE : View.VISIBLE);
        vHeader_dealer_level.setPictureUrl(dealerEntity.getLevel());
        // The level picture and the kind label are each hidden when their text is empty.
        vHeader_dealer_level.setVisibility(TextUtils.isEmpty(dealerEntity.getLevel()) ? View.GONE : View.VISIBLE);

        // complaint
        if (TextUtils.isEmpty(dealerEntity.getComplaintext())) {
            vHeader_labelComplaint.setVisibility(View.GONE);
        } else {
            vHeader_labelComplaint.setText(dealerEntity.getComplaintext());
            vHeader_labelComplaint.setVisibility(View.VISIBLE);
            // PV
            if (!mRecordComplaintPV) {
                PVSeriesSummaryUtils.recordDrlComplaintPvShow();
                mRecordComplaintPV = true;
            }
        }
    }

    /**
     * Lets the caller show or hide the dealer-count row on its own, separately from
     * setHeaderDealerInfo.
     */
    public void updateDealerPart(boolean visible) {
        this.mHeaderDealerCountPart.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCheckDealerCount(String count) {
        this.mHeaderDealerCount.setText(count);
    }

    // 标记已经询问过的车系
    private void markSeriesHasInquiry() {
        // Records the current series id, taken from the params listener, as inquired after a
        // submit.
        ClueSeriesListPopHelper.markSeriesHasInquiry(mGetParamsListener.getSeriesId());
    }
}
