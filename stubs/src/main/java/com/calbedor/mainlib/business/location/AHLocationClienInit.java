package com.calbedor.mainlib.business.location;

import com.calbedor.mainlib.business.location.bean.CityEntity;
import com.calbedor.mainlib.business.location.bean.ProvinceEntity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import apiserver.DataSet;

/**
 * Stand-in for mainlib's location set-up and province/city data: the provinces with their cities
 * of the API stand-in's data set (the cities of places.json).
 */
public class AHLocationClienInit {

    private static final AHLocationClienInit INSTANCE = new AHLocationClienInit();

    public static AHLocationClienInit getInstance() {
        return INSTANCE;
    }

    public List<ProvinceEntity> getProvinceData() {
        Map<String, ProvinceEntity> provinces = new LinkedHashMap<>();
        for (JSONObject row : new DataSet().rows("cities")) {
            String provinceId = row.optString("provinceid");
            String provinceName = row.optString("provincename");
            provinces.computeIfAbsent(provinceId, id -> new ProvinceEntity(id, provinceName, new ArrayList<>()))
                    .getCityList().add(new CityEntity(row.optString("id"), row.optString("name"), provinceId, provinceName));
        }
        return new ArrayList<>(provinces.values());
    }
}
