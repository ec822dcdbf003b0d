package com.calbedor.mainlib.business.location;

import com.calbedor.location.model.AHLocation;
import com.calbedor.mainlib.business.location.bean.CityEntity;
import com.calbedor.mainlib.business.location.bean.ProvinceEntity;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for mainlib's location set-up and province/city data: the only province is the one of
 * the configured location (see {@link AHLocation}), with its city.
 */
public class AHLocationClienInit {

    private static final AHLocationClienInit INSTANCE = new AHLocationClienInit();

    public static AHLocationClienInit getInstance() {
        return INSTANCE;
    }

    public List<ProvinceEntity> getProvinceData() {
        CityEntity city = new CityEntity(AHLocation.cityId(), AHLocation.cityName(),
                AHLocation.provinceId(), AHLocation.provinceName());
        return Collections.singletonList(new ProvinceEntity(AHLocation.provinceId(),
                AHLocation.provinceName(), Collections.singletonList(city)));
    }
}
