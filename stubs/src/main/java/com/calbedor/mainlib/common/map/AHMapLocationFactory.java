package com.calbedor.mainlib.common.map;

import android.content.Context;

import com.calbedor.location.main.AHLocationClient;
import com.calbedor.location.main.AHLocationConfig;
import com.calbedor.location.main.IAHLocationListener;
import com.calbedor.location.util.AHLocationUtil;

/**
 * Stand-in for mainlib's map location factory: each caller's client answers a request with the
 * configured fixed location (through {@link AHLocationClient}), or an error of type NET_ERROR.
 */
public class AHMapLocationFactory {

    public static IAHMapLocation getLocationInstance(String key, boolean once, Context context) {
        return new FixedMapLocation();
    }

    public static double GetLatDistance(double lat1, double lng1, double lat2, double lng2) {
        return AHLocationUtil.GetLatDistance(lat1, lng1, lat2, lng2);
    }

    private static class FixedMapLocation implements IAHMapLocation {

        private final AHLocationClient mClient = new AHLocationClient(new AHLocationConfig.Builder().build());
        private ILocationOKListener mListener;

        @Override
        public void initLocation(ILocationOKListener listener) {
            mListener = listener;
        }

        @Override
        public void setHightAccuracyMode(boolean hightAccuracy) {
        }

        @Override
        public void locationRequest() {
            mClient.locationRequest(new IAHLocationListener() {
                @Override
                public void onLocationSuccess(com.calbedor.location.model.AHLocation location) {
                    if (mListener != null) {
                        mListener.onComplete(new AHLocation(location.getBdLocation().getLatitude(),
                                location.getBdLocation().getLongitude(), location.getCityName(),
                                AHLocation.LocType.SUCCESS));
                    }
                }

                @Override
                public void onLocationError(int errorCode, String errorMessage) {
                    if (mListener != null) {
                        mListener.onError(new AHLocation(0, 0, null, AHLocation.LocType.NET_ERROR));
                    }
                }
            });
        }

        @Override
        public void locationStop() {
            mClient.locationStop();
        }

        @Override
        public void locationRelease() {
            mClient.locationRelease();
            mListener = null;
        }
    }
}
