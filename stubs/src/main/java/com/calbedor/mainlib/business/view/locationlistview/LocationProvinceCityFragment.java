package com.calbedor.mainlib.business.view.locationlistview;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calbedor.location.model.AHLocation;
import com.calbedor.mainlib.business.location.AHLocationClienInit;
import com.calbedor.mainlib.business.location.bean.CityEntity;
import com.calbedor.mainlib.business.location.bean.LocationEntity;
import com.calbedor.mainlib.business.location.bean.ProvinceEntity;
import com.calbedor.mainlib.common.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for mainlib's province/city picker page: a list of the whole country (when the
 * host activity's intent has "is_china"), the located city (with "is_gps") and the provinces of
 * the location library; a province opens its cities (the back key returns to the provinces). A
 * pick goes to the {@link ProvinceCityOnItemClickListener} with its type ("china", "gps",
 * "normal") and city.
 */
public class LocationProvinceCityFragment extends BaseFragment {

    /** Told of the picked entry and its city (null for the whole country). */
    public interface ProvinceCityOnItemClickListener {
        void onProvinceCityOnItem(LocationEntity entity, CityEntity cityEntity);
    }

    private ProvinceCityOnItemClickListener mListener;
    private ListView vList;
    private final List<String> mNames = new ArrayList<>();
    private final List<Object> mRows = new ArrayList<>();
    private boolean mInCities;

    public void setProvinceCityOnItemClickListener(ProvinceCityOnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vList = new ListView(inflater.getContext());
        vList.setOnItemClickListener((parent, view, position, id) -> onRowClick(mRows.get(position)));
        showProvinces();
        return vList;
    }

    private void showProvinces() {
        mInCities = false;
        mNames.clear();
        mRows.clear();
        boolean china = getActivity() != null && getActivity().getIntent().getBooleanExtra("is_china", false);
        boolean gps = getActivity() != null && getActivity().getIntent().getBooleanExtra("is_gps", false);
        if (china) {
            add("全国", new LocationEntity("china"));
        }
        if (gps) {
            add(AHLocation.cityName(), new CityEntity(AHLocation.cityId(), AHLocation.cityName(),
                    AHLocation.provinceId(), AHLocation.provinceName()));
        }
        for (ProvinceEntity province : AHLocationClienInit.getInstance().getProvinceData()) {
            add(province.getName(), province);
        }
        bind();
    }

    private void showCities(ProvinceEntity province) {
        mInCities = true;
        mNames.clear();
        mRows.clear();
        for (CityEntity city : province.getCityList()) {
            add(city.getName(), city);
        }
        bind();
    }

    private void add(String name, Object row) {
        mNames.add(name);
        mRows.add(row);
    }

    private void bind() {
        vList.setAdapter(new ArrayAdapter<>(vList.getContext(), android.R.layout.simple_list_item_1, mNames));
    }

    private void onRowClick(Object row) {
        if (row instanceof ProvinceEntity) {
            showCities((ProvinceEntity) row);
        } else if (mListener != null && row instanceof LocationEntity) {
            mListener.onProvinceCityOnItem((LocationEntity) row, null);
        } else if (mListener != null) {
            mListener.onProvinceCityOnItem(new LocationEntity(mInCities ? "normal" : "gps"), (CityEntity) row);
        }
    }

    /** @return true when the key went back from the city level to the provinces. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mInCities && vList != null) {
            showProvinces();
            return true;
        }
        return false;
    }
}
