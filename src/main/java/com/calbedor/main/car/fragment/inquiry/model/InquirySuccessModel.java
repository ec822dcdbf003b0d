/*
 * Requests recommended series for a series id and name and forwards every success and failure to
 * the caller's listener, logging the error message on failure. onStart is ignored. The servant is
 * created lazily, reused across loads, and cancelled and cleared by onDestroy, so a later load
 * builds a new one.
 */
package com.calbedor.main.car.fragment.inquiry.model;

import com.calbedor.main.car.bean.inquiry.InquirySuccessEntity;
import com.calbedor.main.car.servant.InquirySuccessServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;

public class InquirySuccessModel {

    private InquirySuccessServant mInquirySuccessServant;

    public void loadInquirySuccessData(String seriesid, String seriesname, final NetResponseListener responseListener){
        if (mInquirySuccessServant == null){
            mInquirySuccessServant = new InquirySuccessServant();
        }
        mInquirySuccessServant.getRecommSeries(seriesid,seriesname,new NetResponseListener<InquirySuccessEntity>() {
            @Override
            public void onResponse(int MojorKey, InquirySuccessEntity data, EDataFrom from, Object Tag) {
                responseListener.onResponse(MojorKey, data, from, Tag);
            }

            @Override
            public void onFailed(int MojorKey, AHError error, Object tag) {
                responseListener.onFailed(MojorKey, error, tag);
                LogUtil.d("hyp", "InquiryOperateServant:" + error.errorMsg);
            }

            @Override
            public void onStart(Object tag) {

            }

        });
    }

    public void onDestroy(){
        if (mInquirySuccessServant != null){
            mInquirySuccessServant.cancel();
            mInquirySuccessServant = null;
        }
    }
}
