package com.calbedor.advertlib.business.request;

import com.calbedor.advertlib.business.request.bean.NewsAdvertEntity;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad library's news list ad request: answers "no ad" (an empty list), see
 * {@link NoAdvertServant}.
 */
public class NewsCommonAdvertServant extends NoAdvertServant<List<NewsAdvertEntity>> {

    public void getAdvertData(int pageIndex, String newsType, String seriesId, String seriesName,
            String appVersion, String deviceId, String cityId, String longitude, String latitude,
            String locatedCityId, String orientation, ResponseListener<List<NewsAdvertEntity>> listener) {
        answerNoAd(new ArrayList<NewsAdvertEntity>(), listener);
    }
}
