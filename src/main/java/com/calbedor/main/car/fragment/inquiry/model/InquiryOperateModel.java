/*
 * Fetches inquiry-page operation-slot data for the series, spec, dealer and E id supplied by
 * InquiryGetParamsListener and hands successful results to the caller's listener. On failure the
 * caller is not notified; only a debug log is written. The servant is created on the first load
 * with that moment's series id and reused until onDestroy cancels and drops it.
 */
package com.calbedor.main.car.fragment.inquiry.model;

import com.calbedor.main.car.bean.inquiry.InquiryOperateEntity;
import com.calbedor.main.car.fragment.inquiry.base.InquiryGetParamsListener;
import com.calbedor.main.car.servant.InquiryOperateServant;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

/**
 * 询价页面运营位数据获取
 */
public class InquiryOperateModel {
    private InquiryGetParamsListener mGetParamsListener;
    private InquiryOperateServant mInquiryOperateServant;

    public InquiryOperateModel(InquiryGetParamsListener paramsListener) {
        mGetParamsListener = paramsListener;
    }

    public void loadOperateData(final ResponseListener responseListener){
        if (mInquiryOperateServant == null){
            // Later loads reuse this servant, so the series id is the one read on the first call,
            // while spec, dealer and E id are read on every call.
            mInquiryOperateServant = new InquiryOperateServant(mGetParamsListener.getSeriesId());
        }
        mInquiryOperateServant.getInquiryOperate(mGetParamsListener.getSpecId(),mGetParamsListener.getDealerId(),
                mGetParamsListener.getEId(),new ResponseListener<InquiryOperateEntity>() {
                    @Override
                    public void onReceiveData(InquiryOperateEntity entity, EDataFrom eDataFrom, Object o) {
                        responseListener.onReceiveData(entity,eDataFrom,o);
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        super.onFailure(error, tag);
                        LogUtil.d("hyp", "InquiryOperateServant:" + error.errorMsg);
                    }
                });
    }

    public void onDestroy(){
        if (mInquiryOperateServant != null){
            mInquiryOperateServant.cancel();
            mInquiryOperateServant = null;
        }
    }
}
