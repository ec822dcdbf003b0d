/*
 * Builds the recommendation advert view for an advert entity, choosing the layout by the entity's
 * advert type.
 */
package com.calbedor.main.car.common.view.adv;

import android.content.Context;

import com.calbedor.mainlib.common.bean.BaseAdvertEntity;
import com.calbedor.mainlib.common.view.adv.AdvertBaseLayout;
import com.calbedor.mainlib.common.view.adv.factory.AbstractAdvertLayoutFactory;

/**
 * 推荐广告布局工厂
 */
public class RecommendAdvertLayoutFactory extends AbstractAdvertLayoutFactory{


    @Override
    public AdvertBaseLayout getAdvertLayout(Context context, BaseAdvertEntity baseEntity) {
        AdvertBaseLayout adverBaseLayout = null;
        int advertType = baseEntity.getAdvertType();
        // Only advert type 1 produces a layout, filled with the entity's data; any other type
        // returns null, so callers must check the result.
        switch (advertType) {
            case 1:
                adverBaseLayout = new AdvertRecommendLayout(context);
                adverBaseLayout.setAdvertData(baseEntity);
                break;
        }
        return adverBaseLayout;
    }
}
