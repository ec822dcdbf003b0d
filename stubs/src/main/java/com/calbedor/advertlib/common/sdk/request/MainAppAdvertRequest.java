package com.calbedor.advertlib.common.sdk.request;

import android.os.Handler;
import android.os.Looper;

import com.calbedor.advertlib.business.request.AdvertServant;
import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;

import java.util.Map;

/**
 * Stand-in for the ad library's ad request of the main app's ad SDK (see {@link AdvertServant}):
 * a request answers "no ad" (an empty result) to its listener, on the main thread.
 */
public class MainAppAdvertRequest extends AdvertServant {

    public MainAppAdvertRequest() {
    }

    public MainAppAdvertRequest(AHBaseServant.ReadCachePolicy policy, boolean cache, String cacheKey) {
    }

    public void getAdvertData(Map<String, String> params, final ResponseListener<AdvertResultBean> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onReceiveData(new AdvertResultBean(), EDataFrom.FromNet, null));
    }
}
