/*
 * Follows the same picture-model contract as the car-series model, but for pictures reached from
 * news content. A news-picture servant fetches the images, selected by string ids, an image id,
 * paging values, a type id and a category list. A price servant handles inquiries for the given
 * series and spec. setParam retargets only the news query, and releaseRequest releases both
 * servants.
 */
package com.calbedor.main.car.mvp.model.bak;

import com.calbedor.main.car.bean.CarPicsResultEntity;
import com.calbedor.main.car.bean.ImgCate;
import com.calbedor.main.car.bean.SpecInquiryPriceBean;
import com.calbedor.main.car.servant.NewsPicServant;
import com.calbedor.main.car.servant.SpecInquiryPriceServant;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.net.core.ResponseListener;

import java.util.List;
import java.util.Map;

public class NewsPicsModel_bak implements IPicModel_bak {
    private NewsPicServant mNewsPicServant;
    /**
     * This field is final and is never reassigned, so only the news servant can be retargeted
     * through setParam.
     */
    private final SpecInquiryPriceServant mSpecInquiryPriceServant;

    public NewsPicsModel_bak(String seriesId, String specId, String imgId, int pageIndex, int pageSize
             , int typeId, List<ImgCate> cateList){
        mNewsPicServant = new NewsPicServant(seriesId, specId, imgId, pageIndex, pageSize, typeId, cateList);
        mSpecInquiryPriceServant = new SpecInquiryPriceServant(seriesId, specId);
    }

    public void setParam(String seriesId, String specId, String imgId, int pageIndex, int pageSize, int typeId, List<ImgCate> cateList){
        if (mNewsPicServant != null) {
            mNewsPicServant.setParam(seriesId, specId, imgId, pageIndex, pageSize, typeId, cateList);
        }
    }

    @Override
    public void getPicsData(ResponseListener<CarPicsResultEntity> listener) {
        if (mNewsPicServant != null){
            mNewsPicServant.getNewsPic(listener);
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
        RequestUtil.releaseRequest(mNewsPicServant);
        RequestUtil.releaseRequest(mSpecInquiryPriceServant);
    }
}
