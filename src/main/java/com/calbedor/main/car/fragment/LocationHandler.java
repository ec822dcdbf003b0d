/*
 * Wraps a location client for callers that implement ILocationListener. initLocationClient
 * releases any earlier client, creates a new one with the default config and requests a location.
 * On success the client is stopped and the fix is forwarded by its type; on error the code and
 * message are forwarded and the client is stopped. onDestroy releases the client and drops the
 * listener, so later callbacks go nowhere. The province list given through setProvinceList is read
 * by the inner prompt class, which matches a city name against it and stores a changed choice
 * through LocationHelper.
 */
package com.calbedor.main.car.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.location.main.AHLocationClient;
import com.calbedor.location.main.AHLocationConfig;
import com.calbedor.location.main.IAHLocationListener;
import com.calbedor.location.model.AHLocation;
import com.calbedor.main.car.bean.CityEntity;
import com.calbedor.main.car.bean.ProvinceEntity;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.ViewUtils;
import com.calbedor.mainlib.common.location.LocationHelper;

import java.util.ArrayList;
import java.util.List;

public class LocationHandler {
	Context mContext;
	/**
	 * Starts empty, so the prompt loop does nothing until setProvinceList supplies data.
	 */
	List<ProvinceEntity> mProvinceList = new ArrayList<>();
	private AHLocationClient ahLocationClient;
	private  boolean mShowDialog;
	ILocationListener mILocationListener;

	/**
	 * 定位回调
	 */
	public interface ILocationListener extends IAHLocationListener{
		public void onLocationError(AHLocation ahLocation);
		public void onClickOK(int cityId, String cityName);
	}

	public LocationHandler(ILocationListener listener, boolean showDialog){
		mILocationListener = listener;
		mShowDialog = showDialog;
		// The context comes from the plugin-wide singleton, not from the listener.
		mContext = PluginContext.getInstance().getContext();
	}

	public void setProvinceList(List<ProvinceEntity> list){
		// Stores the caller's list reference, so later changes the caller makes to that list are
		// seen here.
		mProvinceList = list;
	}

    /**
     * 初始化定位
     */
	public void initLocationClient() {
        AHLocationConfig ahLocationConfig = new AHLocationConfig.Builder().build();
        // Releasing first means that calling this again, as startLocating does, leaves no earlier
        // client running.
        locationRelease();
        ahLocationClient = new AHLocationClient(ahLocationConfig);
   		ahLocationClient.locationRequest(new IAHLocationListener() {
			@Override
			public void onLocationSuccess(AHLocation ahLocation) {
				// Stopping before forwarding means one successful fix yields one callback.
				locationStop();
				onInitLocationSuccess(ahLocation);
			}

			@Override
			public void onLocationError(int errorCode, String errorMessage) {
				// The listener is null after onDestroy, so late errors are dropped.
				if(mILocationListener != null){
					mILocationListener.onLocationError(errorCode, errorMessage);
				}
				// 停止定位
				locationStop();
			}
		});
	}

	private void onInitLocationSuccess(AHLocation ahLocation) {
		// type 0 is reported as an error, types 1 and 2 as a success
		switch (ahLocation.getType()) {
			case 0:
				if(mILocationListener != null) {
					mILocationListener.onLocationError(ahLocation);
				}
				break;

			case 1:
			case 2:
				if(mILocationListener != null){
					mILocationListener.onLocationSuccess(ahLocation);
				}

		}

	}



	/**
	 * 停止定位
	 */
	private void locationStop() {
		if(ahLocationClient != null){
			ahLocationClient.locationStop();
		}
	}

	/**
	 * 释放定位
	 */
	private void locationRelease() {
		if(ahLocationClient != null){
			ahLocationClient.locationRelease();
		}
	}

	/** Locates the user again (the city button). */
	public void startLocating() {
		initLocationClient();
	}

	public void onDestroy(){
		locationRelease();
		// With the listener cleared, any callback still pending from the client forwards nothing.
		mILocationListener = null;
	}

	/**
	 * Acts on the prompt result only for the RITHT choice, using the city name it was built with.
	 */
	private class DeffrentLocationPrompt implements ViewUtils.PromptListener {
		private String cCityName = "";

		public DeffrentLocationPrompt(String cCityName) {
			this.cCityName = cCityName;
		}

		@Override
		public void onClick(ViewUtils.CLICK_LISTENER which) {
			switch (which) {
			case RITHT:
                for (ProvinceEntity provinceEntity : mProvinceList) {
                    List<CityEntity> list = provinceEntity.getCityList();
                    for (CityEntity cityEntity : list) {
                        // Prefix match: a located name such as "Springfield City" matches the
                        // entry "Springfield".
                        if (cCityName.startsWith(cityEntity.getName())) {
                            // Updates only when a chosen city already exists (id above 0) and
                            // differs from the matched one; a non-numeric entry id makes parseInt
                            // throw NumberFormatException.
                            if (LocationHelperWrapper.getChoseCityId() > 0 && LocationHelperWrapper.getChoseCityId() !=
                                    Integer.parseInt(cityEntity.getId())) {
                                String pId = provinceEntity.getId();
                                LocationHelper.getInstance().setChoseCityId(cityEntity.getId());
                                LocationHelper.getInstance().setChoseCityName(cityEntity.getName());
                                LocationHelper.getInstance().setChoseProvinceId(pId);
                                // The province name falls back to the city name when it is empty.
                                LocationHelper.getInstance().setChoseProvinceName(TextUtils.isEmpty(provinceEntity.getName())?cityEntity.getName():provinceEntity.getName());

                                // Reads back the values just stored; the loop does not stop at a
                                // match, so a later matching entry with another id can overwrite
                                // them and report again.
                                int cityId = LocationHelperWrapper.getChoseCityId();
                                String cityName = LocationHelperWrapper.getChoseCityName();
                                if(mILocationListener != null){
                                    mILocationListener.onClickOK(cityId , cityName);
                                }
                            }
                        }
                    }
                }
				break;
			default:
				break;
			}
		}
	}
}
