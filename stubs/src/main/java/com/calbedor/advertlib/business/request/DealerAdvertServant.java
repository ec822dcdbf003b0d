package com.calbedor.advertlib.business.request;

import com.calbedor.advertlib.business.request.bean.DealerAdvertEntity;
import com.calbedor.net.core.ResponseListener;

/**
 * Stand-in for the ad library's dealer ad request: answers "no ad" (an entity without one), see
 * {@link NoAdvertServant}.
 */
public class DealerAdvertServant extends NoAdvertServant<DealerAdvertEntity> {

    public void getAdvertData(String pageId, String seriesName, String seriesId, String appVersion,
            String deviceId, String cityId, String longitude, String latitude, String locatedCityId,
            String orientation, ResponseListener<DealerAdvertEntity> listener) {
        answerNoAd(new DealerAdvertEntity(), listener);
    }
}
