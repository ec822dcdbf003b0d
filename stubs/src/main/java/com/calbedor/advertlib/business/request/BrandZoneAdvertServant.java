package com.calbedor.advertlib.business.request;

/** Stand-in for the ad library's brand-zone ad request of one brand (see {@link AdvertServant}). */
public class BrandZoneAdvertServant extends AdvertServant {

    private final String mBrandId;

    public BrandZoneAdvertServant(String brandId) {
        mBrandId = brandId;
    }
}
