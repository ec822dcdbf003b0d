package com.calbedor.location.main;

import android.os.Handler;
import android.os.Looper;

import com.calbedor.location.model.AHLocation;

/**
 * Stand-in for the location SDK's client: no device here, a request answers the configured fixed
 * location (see {@link AHLocation}) on the main thread, unless stopped first.
 */
public class AHLocationClient {

    private final AHLocationConfig mConfig;
    private IAHLocationListener mListener;

    public AHLocationClient(AHLocationConfig config) {
        mConfig = config;
    }

    public void locationRequest(IAHLocationListener listener) {
        mListener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onLocationSuccess(AHLocation.fixed());
            }
        });
    }

    public void locationStop() {
        mListener = null;
    }

    public void locationRelease() {
        mListener = null;
    }
}
