/*
 * Builds a header block that shows either an SDK ad or, when no ad content comes back, a fallback
 * gold line promo. The constructor inflates the layout and gives the ad view a holder made with
 * series and spec ids from the params listener. The two inputs arrive separately: onAttachView
 * brings the gold bean and inserts the root into the parent, and fillSDKAdUI brings the ad bean.
 * Each sets its own loaded flag and calls updateADView, which acts only once both are set. Gold
 * line shows and clicks are recorded through the series or the spec statistics helper, chosen by
 * mFromType.
 */
package com.calbedor.main.car.fragment.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.view.base.AdvertView;
import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.advert.holder.AdvertSummaryTopHolder;
import com.calbedor.main.car.bean.seriessummary.GoldLineBean;
import com.calbedor.main.car.fragment.IOnGetParamsListener;
import com.calbedor.main.car.fragment.seriessummary.base.AbsOutTransportListener;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVSeriesSummaryUtils;
import com.calbedor.main.car.util.pv.PVSpecSummaryUtils;

public class TopADModuleWrapper {
    private LinearLayout mRootView;
    private ViewGroup mParentView;
    private Context mContext;

    private LinearLayout mLayoutGoldPart;

    public IOnGetParamsListener mParamsListener;

    private TextView mDividerLine;
    private AdvertView mTopAdView;

    private AbsOutTransportListener mOutTransportListener;

    private int mFromType;

    /**
     * Each flag is set when its data arrives, and both are cleared together after updateADView has
     * run with both set, so a later refresh needs both inputs again.
     */
    private boolean isGoldLoaded;
    private boolean isADLoaded;

    private GoldLineBean mGoldLineBean;
    private AdvertItemBean mAdvertItemBean;

    public void setOutTransportListener(AbsOutTransportListener listener) {
        mOutTransportListener = listener;
    }

    public TopADModuleWrapper(Context context, ViewGroup parentView, IOnGetParamsListener paramsListener) {
        mContext = context;
        mParentView = parentView;
        // Must be assigned before initView runs, because initView reads the series and spec ids
        // from it to build the ad holder.
        mParamsListener = paramsListener;
        initView();
    }

    public void setFromType(int fromType) {
        this.mFromType = fromType;
    }

    public void onAttachView(int attachIndex, GoldLineBean goldBean) {
        if (mParentView == null) {
            return;
        }

        // A null bean leaves isGoldLoaded unset, so an ad that has already arrived is not shown
        // until a gold bean comes in.
        initData(goldBean);

        // The root is added only while it has no parent, so repeated attaches don't insert it a
        // second time.
        if (mRootView != null && mRootView.getParent() == null) {
            mParentView.addView(mRootView, attachIndex);
        }
    }

    private void initView() {
        mRootView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_spec_summary_top_ad, null);

        mLayoutGoldPart = (LinearLayout) mRootView.findViewById(R.id.layout_gold_part);
        mTopAdView = (AdvertView) mRootView.findViewById(R.id.top_ad_view);
        mTopAdView.setViewHolder(new AdvertSummaryTopHolder(mContext, "" + mParamsListener.getSeriesId(), mParamsListener.getSpecId()));

        mTopAdView.setVisibleStatisticsTag("车型头部广告");
    }

    private void addDividerLine1(ViewGroup parentView) {
        // The divider is built once and appended at the end of the root, 1 pixel high with 15dp
        // side margins; later calls do nothing, so both the ad path and the gold path can ask for
        // it.
        if (mDividerLine == null) {
            mDividerLine = new TextView(mContext);
            mDividerLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_divider));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = ScreenUtils.dpToPxInt(mContext, 15);
            params.rightMargin = ScreenUtils.dpToPxInt(mContext, 15);
            mDividerLine.setLayoutParams(params);
            parentView.addView(mDividerLine);
        }
    }

    private void initData(GoldLineBean goldBean) {
        if (goldBean != null) {
            isGoldLoaded = true;
            this.mGoldLineBean = goldBean;
            updateADView();
        }
    }

    public void fillSDKAdUI(AdvertItemBean advertItemBean) {
        isADLoaded = true;
        this.mAdvertItemBean = advertItemBean;
        updateADView();
    }

    // Waits until both the ad and the gold line data have arrived; the ad wins, else the gold line is shown.
    private void updateADView() {
        if (!isADLoaded || !isGoldLoaded) {
            return;
        }
        try {
            if (mTopAdView != null) {
                // The ad is bound even when the bean or its addata is null; the check below then
                // decides whether the ad or the gold line is shown.
                mTopAdView.bindData(mAdvertItemBean);
                if (mAdvertItemBean == null || mAdvertItemBean.addata == null) {
                    initGoldView(mGoldLineBean);
                } else {
                    mRootView.setVisibility(View.VISIBLE);
                    addDividerLine1(mRootView);
                    if (mOutTransportListener != null) {
                        mOutTransportListener.onRequestLayout();
                    }
                }
            }
        } catch (Exception ex) {
            // A failure is only printed, and the flags below are still cleared.
            ex.printStackTrace();
        }

        isADLoaded = false;
        isGoldLoaded = false;
    }

    private void initGoldView(final GoldLineBean goldBean) {
        // A missing bean or an empty title hides the whole root, including the ad view.
        if (goldBean == null || TextUtils.isEmpty(goldBean.getTitle())) {
            mRootView.setVisibility(View.GONE);
            return;
        }
        addDividerLine1(mRootView);
        mRootView.setVisibility(View.VISIBLE);

        mLayoutGoldPart.setVisibility(View.VISIBLE);

        TextView tvTitle = (TextView) mLayoutGoldPart.findViewById(R.id.title);
        TextView tvSubTitle = (TextView) mLayoutGoldPart.findViewById(R.id.subtitle);
        TextView tvDesc = (TextView) mLayoutGoldPart.findViewById(R.id.desc);
        tvTitle.setVisibility(View.VISIBLE);
        // colortext fills the title view, the bean's title fills the subtitle and buttontitle
        // fills the description.
        tvTitle.setText(goldBean.getColortext());
        tvSubTitle.setText(goldBean.getTitle());
        tvDesc.setText(goldBean.getButtontitle());
        mLayoutGoldPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastDoubleClick()) {
                    turnToLand(mParamsListener.getSeriesId() + "", mParamsListener.getSpecId() + "", goldBean);
                }
            }
        });

        if (mOutTransportListener != null)
            mOutTransportListener.onRequestLayout();

        // fromType 0 records against the series summary, with "0" as the spec id; any other value
        // records against the spec summary, with both ids taken from the params listener.
        if (mFromType == 0) {
            PVSeriesSummaryUtils.recordSeriesGoldLineShow(mParamsListener.getSeriesId() + "", "0", goldBean.getSeriesid(), goldBean.getSpecid());
        } else {
            PVSpecSummaryUtils.recordSpecGoldLineShow(mParamsListener.getSeriesId() + "", mParamsListener.getSpecId() + "", goldBean.getSeriesid(), goldBean.getSpecid());
        }
    }

    /**
     * Records the click with the same series or spec choice as the show event, then opens the
     * bean's scheme.
     */
    private void turnToLand(String seriesId, String specId, GoldLineBean bean) {
        if (mFromType == 0) {
            PVSeriesSummaryUtils.recordSeriesGoldLineClick(seriesId, specId, bean.getSeriesid(), bean.getSpecid());
        } else {
            PVSpecSummaryUtils.recordSpecGoldLineClick(seriesId, specId, bean.getSeriesid(), bean.getSpecid());
        }
        SchemaInvokeUtil.invokeNativeScheme(mContext, bean.getScheme());
    }
}
