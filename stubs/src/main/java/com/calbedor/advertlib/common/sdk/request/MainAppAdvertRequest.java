package com.calbedor.advertlib.common.sdk.request;

import android.os.Handler;
import android.os.Looper;

import com.calbedor.advertlib.business.request.AdvertServant;
import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;

import java.util.Map;

/** Stand-in for the ad library's ad request of the main app's ad SDK (see {@link AdvertServant}). */
public class MainAppAdvertRequest extends AdvertServant {

    /** Asks for ads: "no ad" (an empty result) on the main thread, unless cancelled first. */
    public void getAdvertData(Map<String, String> params, ResponseListener<AdvertResultBean> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isCancelled()) {
                listener.onReceiveData(new AdvertResultBean(), EDataFrom.FromNet, null);
            }
        });
    }
}
