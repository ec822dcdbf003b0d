/*
 * Supplies picture-list data and spec price inquiries for one car series by delegating to two
 * servants that the constructor builds. The picture servant's query can be retargeted through
 * setParam between requests. The price servant keeps the series and spec it was created with.
 * releaseRequest hands both servants to RequestUtil when the caller is finished with them.
 */
package com.calbedor.main.car.mvp.model.bak;

import com.calbedor.main.car.bean.CarPicsResultEntity;
import com.calbedor.main.car.bean.SpecInquiryPriceBean;
import com.calbedor.main.car.servant.CarPicsServant;
import com.calbedor.main.car.servant.SpecInquiryPriceServant;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.net.core.ResponseListener;

import java.util.Map;

public class CarPicsModel_bak implements IPicModel_bak{
    private CarPicsServant mCarPicsServant;
    private SpecInquiryPriceServant mSpecInquiryPriceServant;

    public CarPicsModel_bak(int seriesId, int specid, int categoryId, int colorId, int pageIndex, int pageSize, int fromtype
                            , int startIndex, int neishiType){
        mCarPicsServant = new CarPicsServant(seriesId, specid, categoryId, colorId, pageIndex, pageSize, fromtype, startIndex, neishiType);
        // The price servant takes string ids, so the int ids are turned into decimal text; for
        // example, seriesId 123 becomes "123".
        mSpecInquiryPriceServant = new SpecInquiryPriceServant(seriesId + "", specid + "");
    }

    public void setParam(int seriesId, int specid, int categoryId, int colorId, int pageIndex, int pageSize, int fromtype
            , int startIndex, int neishiType){

        // Later getPicsData calls use the new values, but a price inquiry still uses the seriesId
        // and specid given to the constructor.
        if (mCarPicsServant != null) {
            mCarPicsServant.setParam(seriesId, specid, categoryId, colorId, pageIndex, pageSize, fromtype, startIndex, neishiType);
        }
    }

    @Override
    public void getPicsData(ResponseListener<CarPicsResultEntity> listener) {
        if (mCarPicsServant != null){
            mCarPicsServant.getCarPicsData(listener);
        }
    }

    @Override
    public void loadSpecInquiryPrice(String cityid, ResponseListener<Map<String, SpecInquiryPriceBean>> listener) {
        if (mSpecInquiryPriceServant != null) {
            mSpecInquiryPriceServant.getSpecInquiryPriceData(cityid, listener);
        }
    }

    @Override
    public void releaseRequest() {
        // Both servants are released whether or not either request was ever started.
        RequestUtil.releaseRequest(mCarPicsServant);
        RequestUtil.releaseRequest(mSpecInquiryPriceServant);
    }
}
