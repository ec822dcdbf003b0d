package com.calbedor.advertlib.common.sdk.model;

import android.os.Handler;
import android.os.Looper;

import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.net.error.AHError;

import java.util.HashMap;

/**
 * Stand-in for the ad library's ad model: there is no ad service here, so every request answers
 * "no ad" (an empty result) through {@link #onReceiveData}, on the main thread.
 */
public class AdvertCommonModel {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    protected void loadSDKAdvert(HashMap<String, String> params) {
        mHandler.post(() -> onReceiveData(new AdvertResultBean(), null));
    }

    /** The answer with the network library's data source (the form the list models override): none comes. */
    public void onReceiveData(AdvertResultBean result, com.calbedor.net.core.EDataFrom from,
            Object tracking) {
    }

    /** Drops the answers not yet delivered. */
    public void cancelSDKAdvert() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public void onReceiveData(AdvertResultBean result, Object tracking) {
    }

    /** A failed request (never, with no ad service). */
    public void onFailure(AHError error, Object tracking) {
    }
}
