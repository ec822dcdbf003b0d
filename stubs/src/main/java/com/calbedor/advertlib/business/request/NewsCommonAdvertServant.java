package com.calbedor.advertlib.business.request;

import android.os.Handler;
import android.os.Looper;

import com.calbedor.advertlib.business.request.bean.NewsAdvertEntity;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad library's news list ad request: there is no ad service, so a request asks
 * nothing and answers "no ad" (an empty list) on the main thread, unless cancelled first.
 */
public class NewsCommonAdvertServant extends BaseServant<List<NewsAdvertEntity>> {

    private boolean mCancelled;

    public void getAdvertData(int pageIndex, String newsType, String seriesId, String seriesName,
            String appVersion, String deviceId, String cityId, String longitude, String latitude,
            String locatedCityId, String orientation, ResponseListener<List<NewsAdvertEntity>> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!mCancelled && listener != null) {
                listener.onReceiveData(new ArrayList<NewsAdvertEntity>(), EDataFrom.FromNet, null);
            }
        });
    }

    @Override
    public void cancel() {
        mCancelled = true;
        super.cancel();
    }
}
