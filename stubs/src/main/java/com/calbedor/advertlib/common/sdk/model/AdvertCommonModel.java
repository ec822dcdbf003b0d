package com.calbedor.advertlib.common.sdk.model;

import android.os.Handler;
import android.os.Looper;

import com.calbedor.advertsdk.common.bean.AdvertResultBean;

import java.util.HashMap;

/**
 * Stand-in for the ad library's ad model: there is no ad service here, so every request answers
 * "no ad" (an empty result) through {@link #onReceiveData}, on the main thread.
 */
public class AdvertCommonModel {

    protected void loadSDKAdvert(HashMap<String, String> params) {
        new Handler(Looper.getMainLooper()).post(() -> onReceiveData(new AdvertResultBean(), null));
    }

    public void onReceiveData(AdvertResultBean result, Object tracking) {
    }
}
