/*
 * Shows a price card in a parent view at a caller-chosen index, together with a 10 dp
 * background-colored divider. onAttachView inflates the card once, binds a PriceCutter's texts and
 * stores the bean as the card's tag. A tap reads that tag back to open the link and log the click.
 * When the bean is missing or has no title, the card and its divider are removed.
 */
package com.calbedor.main.car.fragment.specsummary.wrapper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.PriceCutter;
import com.calbedor.main.car.fragment.IOnGetParamsListener;
import com.calbedor.main.car.util.ClueSeriesListPopHelper;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVClueAskPriceUtils;
import com.calbedor.main.car.util.pv.PVSpecDealerUtils;

/**
 * 车型摘要 价格砍价信息
 */

public class PriceCutterWrapper {

    private Context mContext;

    private ViewGroup mParentView;

    public IOnGetParamsListener mParamsListener;

    private View mRootView;

    private TextView mPriceTitle;
    private TextView mPriceValue;
    private TextView mPriceSubtitle;
    private TextView mPriceBtnObtain;
    /**
     * Plain TextView used as a spacer; a new one is created each time the card is attached.
     */
    private TextView mDividerLine10;

    public PriceCutterWrapper(Context context, ViewGroup parentView, IOnGetParamsListener listener) {
        mContext = context;
        mParentView = parentView;
        mParamsListener = listener;
    }

    /**
     * Does nothing without a parent. A null bean or an empty title detaches. Otherwise the card is
     * rebound on every call, but it and a divider are added only when the card has no parent, so
     * repeated calls change the text without duplicating views.
     */
    public void onAttachView(int currentCutterIndex, PriceCutter priceCutterInfo) {

        if (mParentView == null) {
            return;
        }

        if (priceCutterInfo == null || TextUtils.isEmpty(priceCutterInfo.title)) {
            checkLegalRootView();
        } else {
            initView();

            initData(priceCutterInfo);
            if (mRootView != null && mRootView.getParent() == null) {
                mParentView.addView(mRootView, currentCutterIndex);
                // The divider is appended at the end of the parent, not at currentCutterIndex + 1.
                addDividerLine10(mParentView);
            }
        }
    }

    private void checkLegalRootView() {
        // Removing the divider depends on the card having a parent, because both are added
        // together in onAttachView.
        if (mRootView != null && mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            ((ViewGroup) mDividerLine10.getParent()).removeView(mDividerLine10);
        }
    }

    private void addDividerLine10(ViewGroup parentView) {
        mDividerLine10 = new TextView(mContext);
        mDividerLine10.setBackgroundColor(mContext.getResources().getColor(R.color.color_background));
        mDividerLine10.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        ScreenUtils.dpToPxInt(mContext, 10.0F)));
        parentView.addView(mDividerLine10);
    }

    private void initView() {
        if (mRootView == null) {
            mRootView = LayoutInflater.from(mContext)
                    .inflate(R.layout.layout_spec_summary_cutter_price, null);

            mPriceTitle = mRootView.findViewById(R.id.tv_price_title);
            mPriceValue = mRootView.findViewById(R.id.tv_price_value);
            mPriceSubtitle = mRootView.findViewById(R.id.tv_price_subtitle);
            mPriceBtnObtain = mRootView.findViewById(R.id.btn_obtain);

            // Set once. The handler reads the current bean from the tag at click time, so later
            // rebinds take effect.
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Rapid repeat taps are dropped. The click is logged before the tag is
                    // checked.
                    if(!ClickUtil.isFastDoubleClick()){
                        PVClueAskPriceUtils.pvClueAskPriceClick("3|1412001|108|216|203768|301744", mParamsListener.getSeriesId() + "", mParamsListener.getSpecId() + "",mParamsListener.getSpecId() + "", 0, "0", "0",1);
                        if (v.getTag() != null) {
                            final PriceCutter bean = (PriceCutter) v.getTag();
                            SchemaInvokeUtil.invokeNativeScheme(mContext, bean.linkurl);

                            PVSpecDealerUtils.recordSpecFuncationClickPV(mParamsListener.getSpecId(), bean.typeid);


                            ClueSeriesListPopHelper.markSeriesHasInquiry(mParamsListener.getSeriesId() + "");

                        }
                    }
                }
            });
        }
    }


    private void initData(PriceCutter priceCutterInfo) {
        // The title view shows subpricetitle and the value view shows pricetitle.
        mPriceTitle.setText(priceCutterInfo.subpricetitle);
        mPriceValue.setText(priceCutterInfo.pricetitle);
        mPriceSubtitle.setText(priceCutterInfo.subtitle);
        mPriceBtnObtain.setText(priceCutterInfo.buttontext);

        mRootView.setTag(priceCutterInfo);

        // Exposure events are logged on every call with data, including updates to a card that is
        // already attached.
        PVClueAskPriceUtils.pvClueAskPriceShow("3|1412001|108|216|203768|301744", mParamsListener.getSeriesId() + "", mParamsListener.getSpecId() + "",mParamsListener.getSpecId() + "", 0, "0", "0");
        PVSpecDealerUtils.recordPriceCutterShowPV(mParamsListener.getSpecId(), mParamsListener.getSeriesId());
    }
}
