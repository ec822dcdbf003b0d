/*
 * Binds the lead-car advert list to an AdvertView found in the header. The constructor wires the
 * view to an AdvertLeadCarOuterHolder, and bindADData pushes the data into the view, calls
 * setContentView and hands the same list to the holder. getADView exposes the view.
 */
package com.calbedor.main.car.fragment.mainpage.view;

import android.app.Activity;
import android.view.View;

import com.calbedor.advertsdk.common.view.base.AdvertView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.abtest.ABTestConstant;
import com.calbedor.main.car.abtest.ABTestManager;
import com.calbedor.main.car.advert.holder.AdvertLeadCarOuterHolder;
import com.calbedor.mvp.base.AbsBasePresenter;

import java.util.List;

class MainADWrapper extends AbsMainViewWrapper{
    private AdvertView mLeadCarAdvertView;
    private AdvertLeadCarOuterHolder mAdvertLeadCarOuterHolder;

    public MainADWrapper(Activity activity,View headView,AbsBasePresenter presenter){
        super(activity,headView,presenter);
        initView();
    }

    private void initView() {
        mLeadCarAdvertView =
                (AdvertView)headView. findViewById(R.id.advert_lead_car_view);
        // Tags visibility statistics for this slot with a fixed label.
        mLeadCarAdvertView.setVisibleStatisticsTag("主打车");
        // 广告
        mAdvertLeadCarOuterHolder =
                new AdvertLeadCarOuterHolder(activity);
        mLeadCarAdvertView.setViewHolder(mAdvertLeadCarOuterHolder);

    }

    @Override
    public void bindADData(List mLeadCarItemBeanList) {
        // Under A/B version "B" the list goes only to the holder below. Any other version,
        // including a null one, also binds it to the view.
        if(!"B".equals(ABTestManager.getInstance().obtainVersion(ABTestConstant.MAIN_AD_VARIABLE))){//原逻辑
            mLeadCarAdvertView.bindData(mLeadCarItemBeanList);// 图片绑定参数
        }
        // Called on both branches before the holder receives the list.
        mLeadCarAdvertView.setContentView();
        mAdvertLeadCarOuterHolder.bindData(mLeadCarItemBeanList);// 图片绑定参数

    }

    @Override
    public View getADView() {
        return mLeadCarAdvertView;
    }
}
