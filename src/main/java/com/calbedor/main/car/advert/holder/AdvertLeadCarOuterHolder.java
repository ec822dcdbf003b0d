/*
 * Picks one of two horizontal advert containers by A/B test and forwards the advert list to it.
 * getCustomView builds the scroll container for version "B", or the default container for any
 * other version, and keeps it in the matching field. bindData later asks for the test version
 * again and passes the list to that field's container.
 */
package com.calbedor.main.car.advert.holder;

import android.content.Context;
import android.view.View;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.view.base.AdvertLayoutBaseHolder;
import com.calbedor.main.car.abtest.ABTestConstant;
import com.calbedor.main.car.abtest.ABTestManager;
import com.calbedor.main.car.advert.view.AdvertHomeADHScrollLayout;
import com.calbedor.main.car.advert.view.AdvertLeadCarLayout;

import java.util.List;

public class AdvertLeadCarOuterHolder extends AdvertLayoutBaseHolder<AdvertItemBean> {

    private AdvertLeadCarLayout mAdvertLeadCarLayout;
    private AdvertHomeADHScrollLayout mAdvertHomeADHScrollLayout;

    public AdvertLeadCarOuterHolder(Context context) {
        super(context);
    }


    @Override
    protected View getCustomView() {
        if("B".equals(ABTestManager.getInstance().obtainVersion(ABTestConstant.MAIN_AD_VARIABLE))){
            mAdvertHomeADHScrollLayout = new AdvertHomeADHScrollLayout(mContext);
            return mAdvertHomeADHScrollLayout;
        }else{
            mAdvertLeadCarLayout = new AdvertLeadCarLayout(mContext);
            return mAdvertLeadCarLayout;
        }

    }

    public void bindData(List<AdvertItemBean> dataList) {
        // The version must match the one seen when getCustomView ran; otherwise the field checked
        // here is still null and the list is dropped. Calling bindData before getCustomView also
        // drops it.
        if("B".equals(ABTestManager.getInstance().obtainVersion(ABTestConstant.MAIN_AD_VARIABLE))){
            if (mAdvertHomeADHScrollLayout != null) {
                mAdvertHomeADHScrollLayout.setAdvertData(dataList);
            }
        }else{
            if (mAdvertLeadCarLayout != null) {
                mAdvertLeadCarLayout.setAdvertData(dataList);
            }
        }

    }
}
