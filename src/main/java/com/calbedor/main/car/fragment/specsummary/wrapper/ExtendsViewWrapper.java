/*
 * Builds a vertical block holding a middle ad view above an operations crosscut view, and inserts
 * it into a given parent at a caller-chosen index. onAttachView drives it: with card data it
 * builds the block once, refreshes the crosscut content and attaches the block if it has no
 * parent; with no data it detaches the block. Ad data arrives separately through fillSDKMiddleAdUI
 * and is cached, so it may come before or after the block exists.
 */
package com.calbedor.main.car.fragment.specsummary.wrapper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.view.base.AdvertView;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.advert.holder.AdvertSummaryMiddHolder;
import com.calbedor.main.car.bean.ExtendCardInfo;
import com.calbedor.main.car.fragment.IOnGetParamsListener;
import com.calbedor.main.car.fragment.common.OperateCrosscutWrapper;
import com.calbedor.main.car.fragment.seriessummary.base.AbsOutTransportListener;
import com.calbedor.main.car.fragment.specextends.IOnParamsListener;

import java.util.List;

public class ExtendsViewWrapper {

    private Context mContext;

    private ViewGroup mParentView;

    private LinearLayout mRootView;

    /**
     * 运营一栏工具
     */
    private OperateCrosscutWrapper mOperateCrosscutWrapper;

    /**
     * 中部广告
     */
    private AdvertView vMiddleADLayout;

    /**
     * 中部广告分隔线
     */
    private View vMiddleAdDivider;

    /**
     * Last bean passed to fillSDKMiddleAdUI, kept so an ad view created later can bind it when it
     * is built.
     */
    private AdvertItemBean mAdvertItemBean;

    /**
     * Optional; notified through onRequestLayout after each ad bind.
     */
    private AbsOutTransportListener mOutTransportListener;

    /**
     * 获取参数的接口
     */
    public IOnGetParamsListener mParamsListener;

    public void setOutTransportListener(AbsOutTransportListener outTransportListener) {
        mOutTransportListener = outTransportListener;
    }

    public ExtendsViewWrapper(Context context, ViewGroup parentView, IOnGetParamsListener listener) {
        mContext = context;
        mParentView = parentView;
        mParamsListener = listener;
    }

    /**
     * Does nothing without a parent. A null or empty list detaches the block. Otherwise the block
     * is built if needed and refreshed, and it is inserted at currentCutterIndex only while it has
     * no parent, so repeated calls update in place without moving it.
     */
    public void onAttachView(int currentCutterIndex, int configId, List<ExtendCardInfo> datas) {

        if (mParentView == null) {
            return;
        }

        if (CollectionUtils.isEmpty(datas)) {

            checkLegalRootView();

        } else {
            initView();

            initData(datas, configId);

            // Android rejects adding a view that already has a parent, so insertion happens only
            // on the first attach or after a detach.
            if (mRootView != null && mRootView.getParent() == null) {
                mParentView.addView(mRootView, currentCutterIndex);
            }
        }
    }

    private void checkLegalRootView() {
        if (mRootView != null && mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }

    /**
     * Built once. The ad view is added here first, so the crosscut view appended later in initData
     * sits below it.
     */
    private void initView() {

        if (mRootView == null) {

            mRootView = new LinearLayout(mContext);
            mRootView.setOrientation(LinearLayout.VERTICAL);

            addMiddleADView(mRootView);
        }
    }

    private void addMiddleADView(ViewGroup parentLayout) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.spec_middle_ad_layout, null);
        vMiddleADLayout = view.findViewById(R.id.spec_ad);
        // mParamsListener must be non-null here, because the series id is read when the ad holder
        // is built.
        vMiddleADLayout.setViewHolder(new AdvertSummaryMiddHolder(mContext, mParamsListener.getSeriesId()));
        vMiddleAdDivider = view.findViewById(R.id.layout_middle_ad_divider);
        vMiddleADLayout.setVisibleStatisticsTag("车型中部广告");

        // Binds any ad cached before the view existed; with no cached bean nothing is bound.
        updateADView(mAdvertItemBean);

        parentLayout.addView(view);
    }

    private void initData(List<ExtendCardInfo> datas, int configId) {

        if (mOperateCrosscutWrapper == null) {
            // Created on the first data. Ids are read from mParamsListener on each call, and the
            // from type is fixed at 2.
            mOperateCrosscutWrapper = new OperateCrosscutWrapper(mContext, null, new IOnParamsListener() {
                @Override
                public int getSeriesId() {
                    return mParamsListener.getSeriesId();
                }

                @Override
                public int getSpecId() {
                    return mParamsListener.getSpecId();
                }

                @Override
                public int getFromType() {
                    return 2;
                }
            });
        }

        mOperateCrosscutWrapper.updateCrosscutView(configId, datas);

        View crosscutView = mOperateCrosscutWrapper.getRootView();
        // The view is detached from any earlier parent before being appended, so it ends up as the
        // last child of the block.
        if (crosscutView != null && crosscutView.getParent() != null) {
            ((ViewGroup) crosscutView.getParent()).removeView(crosscutView);
        }
        mRootView.addView(crosscutView);
    }

    public void fillSDKMiddleAdUI(AdvertItemBean adv) {
        mAdvertItemBean = adv;
        updateADView(mAdvertItemBean);
    }

    /**
     * Skips if the ad view is not built yet or adv is null. The divider shows only when the bean
     * carries addata, and a layout request follows each bind.
     */
    private void updateADView(AdvertItemBean adv) {
        if (vMiddleADLayout != null && adv != null) {
            vMiddleADLayout.bindData(adv);
            // 有广告数据时显示分割线
            vMiddleAdDivider.setVisibility(adv != null && adv.addata != null ? View.VISIBLE : View.GONE);
            if (mOutTransportListener != null) {
                mOutTransportListener.onRequestLayout();
            }
        }
    }

    public void onDestroy() {
        if (mOperateCrosscutWrapper != null) {
            mOperateCrosscutWrapper.onDestroy();
        }
    }
}
