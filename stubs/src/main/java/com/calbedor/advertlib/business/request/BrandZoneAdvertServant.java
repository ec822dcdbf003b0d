package com.calbedor.advertlib.business.request;

import com.calbedor.advertlib.business.request.bean.BrandZoneAdvertEntity;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;

/**
 * Stand-in for the ad library's brand-zone ad request of one brand: there is no ad service here,
 * so a request asks nothing (as {@link AdvertServant}) and its holder cancels it when done.
 */
public class BrandZoneAdvertServant extends BaseServant<BrandZoneAdvertEntity> {

    private final String mBrandId;

    public BrandZoneAdvertServant(String brandId) {
        mBrandId = brandId;
    }

    public void getAdvertData(String brandId, String brandName, String appVersion, String deviceId, String type,
            String longitude, String latitude, String cityId, String orientation,
            ResponseListener<BrandZoneAdvertEntity> listener) {
    }
}
