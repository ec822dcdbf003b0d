/*
 * Loads a car series' picture tabs, picture pages and a spec's inquiry price for a picture screen.
 * Each result goes to an OnLoadDataListener together with the NetReqKey the caller passed in.
 * setParam must run before getTabData or getPicsData, because the tab and image servants request
 * with the series, spec, color and paging values it stores. loadSpecInquiryPrice instead uses the
 * ids fixed at construction and the chosen city read at call time. releaseRequest hands all three
 * servants to RequestUtil.
 */
package com.calbedor.main.car.mvp.model;

import com.calbedor.main.car.bean.CarPicMixedEntity;
import com.calbedor.main.car.bean.SpecInquiryPriceResult;
import com.calbedor.main.car.servant.CarPicImageServant;
import com.calbedor.main.car.servant.CarPicTabAndSpecServant;
import com.calbedor.main.car.servant.SpecInquiryPriceServant;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

public class CarPicsModel implements IPicModel {
    /**
     * Both servants are created with the object and never reassigned in this class, so the null
     * checks below always pass. What the true argument means is defined by the servant classes.
     */
    private CarPicTabAndSpecServant mCarPicTabServant = new CarPicTabAndSpecServant(true);
    private CarPicImageServant mCarPicImageServant = new CarPicImageServant(true);
    private SpecInquiryPriceServant mSpecInquiryPriceServant;
    /**
     * The int ids become decimal strings by concatenation, e.g. seriesId 65 and specId 1024 become
     * "65" and "1024". These ids stay fixed for every later price request.
     */
    public CarPicsModel(int seriesId,int specId) {
        mSpecInquiryPriceServant = new SpecInquiryPriceServant("" + seriesId, "" + specId);
    }

    /**
     * Values are stored in the servants and used by later getTabData and getPicsData calls. The
     * tab servant takes only seriesid, specid, colorid and neishiType, so categoryid, pageindex,
     * pagesize and startIndex affect image requests only.
     */
    public void setParam(int seriesid, int specid, int categoryid, int colorid,
                          int pageindex, int pagesize, int startIndex, int neishiType) {
        if (mCarPicTabServant != null) {
            mCarPicTabServant.setParam(seriesid,specid,colorid,neishiType);
        }
        if (mCarPicImageServant != null) {
            mCarPicImageServant.setParam(seriesid,specid,categoryid,colorid,pageindex,pagesize,startIndex,neishiType);
        }
    }

    /**
     * The reqKey is never sent with the request. The callback captures it and hands it back
     * unchanged, so one listener can tell which request finished. With a null listener the request
     * still runs and its result is dropped.
     */
    @Override
    public void getTabData(NetReqKey reqKey, OnLoadDataListener listener) {
        if (mCarPicTabServant != null) {
            mCarPicTabServant.getCarPicTabSpecData(new ResponseListener<CarPicMixedEntity>() {
                @Override
                public void onReceiveData(CarPicMixedEntity data, EDataFrom dataFrom, Object tag) {
                    if (listener != null) {
                        listener.onSuccess(reqKey, data);
                    }
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    // The base ResponseListener failure handling runs before the listener is told.
                    // The message text marks this as a tab failure rather than an image failure.
                    super.onFailure(error, tag);
                    if (listener != null) {
                        listener.onFailure(reqKey, "load pic tab failure", error);
                    }
                }
            });
        }
    }

    @Override
    public void getPicsData(NetReqKey reqKey, OnLoadDataListener listener) {
        // Uses the category, color and paging values stored by the last setParam call, so a
        // load-more only needs setParam with the next pageindex and then this call.
        if (mCarPicImageServant != null) {
            mCarPicImageServant.getCarPicImageData(new ResponseListener<CarPicMixedEntity>() {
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
                        listener.onFailure(reqKey, "load pic image failure", error);
                    }
                }
            });
        }
    }

    @Override
    public void loadSpecInquiryPrice(NetReqKey reqKey, OnLoadDataListener listener) {
        // The chosen city is read on every call, so a city change between two price requests is
        // picked up. It is turned into a string the same way as the constructor ids.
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
        // Releases all three servants, including the price servant created in the constructor.
        RequestUtil.releaseRequest(mCarPicTabServant);
        RequestUtil.releaseRequest(mCarPicImageServant);
        RequestUtil.releaseRequest(mSpecInquiryPriceServant);
    }
}
