package com.calbedor.advertsdk.common.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;

import java.util.List;

/**
 * Stand-in for the ad SDK's ad view: shows the view of its holder and binds ads to it. Exposure
 * statistics are kept only as the tag they are given (no ads are reported here).
 */
public class AdvertView extends FrameLayout {

    private AdvertLayoutBaseHolder mHolder;
    private String mVisibleStatisticsTag;
    private AdvertItemBean mPVData;

    public AdvertView(Context context) {
        super(context);
    }

    public AdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewHolder(AdvertLayoutBaseHolder holder) {
        mHolder = holder;
    }

    public void setViewHolderWithInit(AdvertLayoutBaseHolder holder) {
        setViewHolder(holder);
        setContentView();
    }

    /** Shows the holder's view. */
    public void setContentView() {
        removeAllViews();
        if (mHolder != null) {
            View view = mHolder.getRootView();
            if (view != null) {
                addView(view);
            }
        }
    }

    public void bindData(AdvertItemBean data) {
        bindData(data, 0);
    }

    @SuppressWarnings("unchecked")
    public void bindData(AdvertItemBean data, int position) {
        if (mHolder != null) {
            if (getChildCount() == 0) {
                setContentView();
            }
            mHolder.bindData(data, position);
        }
    }

    public void bindData(List<AdvertItemBean> dataList) {
        if (mHolder != null) {
            mHolder.bindData(dataList);
        }
    }

    public void setViewData(AdvertItemBean data) {
        bindData(data, 0);
    }

    public void setViewData(AdvertItemBean data, int position) {
        bindData(data, position);
    }

    public void setVisibleStatisticsTag(String tag) {
        mVisibleStatisticsTag = tag;
    }

    public void removeVisibleStatistics() {
        mVisibleStatisticsTag = null;
    }

    public void setPVDataWithDelay(AdvertItemBean data, int position, int delayMs) {
        mPVData = data;
    }

    public void removePVDataWithDelay() {
        mPVData = null;
    }

    public void clearPVData() {
        mPVData = null;
    }
}
