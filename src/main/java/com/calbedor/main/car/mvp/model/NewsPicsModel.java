/*
 * Serves pictures for a news picture screen through the same listener contract as the car picture
 * model. Both tab data and picture data come from one news picture request. The inquiry price
 * comes from a separate servant, keyed by the constructor's series and spec ids and the chosen
 * city. setParam configures only the news servant before a load, and releaseRequest releases both
 * servants.
 */
package com.calbedor.main.car.mvp.model;

import com.calbedor.main.car.bean.CarPicMixedEntity;
import com.calbedor.main.car.bean.ImgCate;
import com.calbedor.main.car.bean.SpecInquiryPriceResult;
import com.calbedor.main.car.servant.NewsPicServant;
import com.calbedor.main.car.servant.SpecInquiryPriceServant;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.List;

public class NewsPicsModel implements IPicModel {

    /**
     * Unlike the price servant, this field is not final, but it is assigned only in the
     * constructor, so the null checks below always pass.
     */
    private NewsPicServant mNewsPicServant;
    private final SpecInquiryPriceServant mSpecInquiryPriceServant;

    public NewsPicsModel(String seriesId, String specId) {
        mNewsPicServant = new NewsPicServant(seriesId, specId);
        mSpecInquiryPriceServant = new SpecInquiryPriceServant(seriesId, specId);
    }

    /**
     * Every value goes to the news servant only. The price servant keeps the ids given to the
     * constructor, so passing another seriesId or specId here does not change price requests.
     */
    public void setParam(String seriesId, String specId, String imgId, int autoshowId, int pageIndex, int pageSize,
                         int typeId, int from, List<ImgCate> cateList) {
        if (mNewsPicServant != null) {
            mNewsPicServant.setParam(seriesId, specId, imgId, autoshowId, pageIndex, pageSize, typeId, from, cateList);
        }
    }

    /**
     * There is no separate tab request. A tab load is the same news picture request, and the
     * caller's reqKey is what tells the listener which load it was.
     */
    @Override
    public void getTabData(NetReqKey reqKey, OnLoadDataListener listener) {
        getPicsData(reqKey, listener);
    }

    @Override
    public void getPicsData(NetReqKey reqKey, OnLoadDataListener listener) {
        if (mNewsPicServant != null) {
            mNewsPicServant.getNewsPic(new ResponseListener<CarPicMixedEntity>() {
                @Override
                public void onReceiveData(CarPicMixedEntity data, EDataFrom dataFrom, Object tag) {
                    if (listener != null) {
                        listener.onSuccess(reqKey, data);
                    }
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                    if (listener != null) {
                        // The same message text is used for price failures below, so callers must
                        // compare reqKey, not errMsg, to tell these failures apart.
                        listener.onFailure(reqKey, "load pics failure", error);
                    }
                }
            });
        }
    }

    @Override
    public void loadSpecInquiryPrice(NetReqKey reqKey, OnLoadDataListener listener) {
        // The chosen city is read and turned into a string on each call, so the price always
        // follows the current city selection.
        String choseCityId = "" + LocationHelperWrapper.getChoseCityId();
        if (mSpecInquiryPriceServant != null) {
            mSpecInquiryPriceServant.getSpecInquiryPriceData(choseCityId, new ResponseListener<SpecInquiryPriceResult>() {
                @Override
                public void onReceiveData(SpecInquiryPriceResult data, EDataFrom eDataFrom, Object o) {
                    if (listener != null) {
                        listener.onSuccess(reqKey, data);
                    }
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                    if (listener != null) {
                        listener.onFailure(reqKey, "load pics failure", error);
                    }
                }
            });
        }
    }

    @Override
    public void releaseRequest() {
        RequestUtil.releaseRequest(mNewsPicServant);
        RequestUtil.releaseRequest(mSpecInquiryPriceServant);
    }
}
