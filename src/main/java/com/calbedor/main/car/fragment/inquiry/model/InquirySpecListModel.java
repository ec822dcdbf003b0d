/*
 * Loads the specs on sale for a dealer and series, keeps the response map, and picks the spec to
 * present. A null or empty response shows the no-data view, and a failure shows the error view. A
 * non-empty response replaces the map, and onRefreshUI then selects a spec through buildSpecInfo.
 * setSpecEntity is always called, while the other view callbacks run only while isAddedFragment is
 * true.
 */
package com.calbedor.main.car.fragment.inquiry.model;

import android.text.TextUtils;

import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.fragment.inquiry.base.InquiryGetParamsListener;
import com.calbedor.main.car.servant.SaleInquirySpecServant;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InquirySpecListModel {

    private InquiryGetParamsListener mGetParamsListener;
    private ISpecModuleListener mISpecModuleListener;
    private SaleInquirySpecServant       mSaleInquirySpecServant;
    private SpecEntity                   mSpecEntity;
    private Map<String, List<SpecEntity>> mInquirySpecList = new HashMap<>();

    public interface ISpecModuleListener {

        void setSpecEntity(SpecEntity specEntity);

        void onRefreshUI();

        void showNoDateView();

        void showErrorView();
        
    }

    public InquirySpecListModel(ISpecModuleListener specModuleListener, InquiryGetParamsListener paramsListener) {
        mGetParamsListener = paramsListener;
        mISpecModuleListener = specModuleListener;
    }

    public void loadInquirySpecData(){

        // Each load creates a new servant; onDestroy cancels only the latest one.
        mSaleInquirySpecServant = new SaleInquirySpecServant("",mGetParamsListener.getDealerId(),
                mGetParamsListener.getSeriesId());
        mSaleInquirySpecServant.getSaleInquirySpecData(new ResponseListener<Map<String, List<SpecEntity>>>() {
            @Override
            public void onReceiveData(Map<String, List<SpecEntity>> response, EDataFrom dataFrom, Object tag) {

                if ( response == null || response.isEmpty()){

                    if (mGetParamsListener.isAddedFragment()) {
                        mISpecModuleListener.showNoDateView();
                    }

                }else {
                    // A null or empty response leaves the previous map in place.
                    mInquirySpecList = response;
                    onRefreshUI();
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);

                if (mGetParamsListener.isAddedFragment()) {
                    mISpecModuleListener.showErrorView();
                }
            }
        });
    }



    private void onRefreshUI() {
        mSpecEntity = buildSpecInfo(mGetParamsListener.getSpecId());
        mISpecModuleListener.setSpecEntity(mSpecEntity);
        if (mGetParamsListener.isAddedFragment()) {
            mISpecModuleListener.onRefreshUI();
        }
    }

    /**
     * A spec id of "0" is treated the same as a missing one.
     */
    private boolean isEmptySpecId(String spec_id) {
        return TextUtils.isEmpty(spec_id) || "0".equals(spec_id);
    }

    /**
     * Walks every group in the map's iteration order, which HashMap does not tie to insertion
     * order. Without a spec id it returns the first spec with isHot 1; with one it returns the
     * spec whose id equals the parsed value. If nothing matches it falls back to the first spec
     * seen, and it returns null when the map is empty.
     */
    public SpecEntity buildSpecInfo(String specid) {

        SpecEntity selectSpec = null;

        for (Map.Entry<String, List<SpecEntity>> entry : mInquirySpecList.entrySet()) {
            List<SpecEntity> specList = entry.getValue();
            for (SpecEntity spec_item : specList) {
                //当第一个询价车型为空时更新为第一个车型
                if (selectSpec == null) {
                    selectSpec = spec_item;
                }
                //更新传入的指定询价车型/热销车型
                if(isEmptySpecId(specid)) {
                    if (spec_item.getIsHot() == 1) {
                        selectSpec = spec_item;
                        return selectSpec;
                    }
                } else {
                    if (spec_item.getId() == StringHelper.getInt(specid, 0)) {
                        selectSpec = spec_item;
                        return selectSpec;
                    }
                }
            }
        }

        return selectSpec;
    }

    /**
     * Returns the live map held by this model, not a copy.
     */
    public Map<String, List<SpecEntity>> getInquirySpecList() {
        return mInquirySpecList;
    }



    public void onDestroy(){
        if (mSaleInquirySpecServant != null){
            mSaleInquirySpecServant.cancel();
            mSaleInquirySpecServant = null;
        }
    }
}
