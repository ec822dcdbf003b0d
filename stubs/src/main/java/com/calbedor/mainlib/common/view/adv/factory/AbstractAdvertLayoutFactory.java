package com.calbedor.mainlib.common.view.adv.factory;

import android.content.Context;

import com.calbedor.mainlib.common.bean.BaseAdvertEntity;
import com.calbedor.mainlib.common.view.adv.AdvertBaseLayout;

/** Stand-in for mainlib's ad layout factory: subclasses make the layout for an ad type. */
public abstract class AbstractAdvertLayoutFactory {

    /** The layout showing the ad, or null when the factory has none for its type. */
    public abstract AdvertBaseLayout getAdvertLayout(Context context, BaseAdvertEntity baseEntity);

    /** The ad's layout made by {@link #getAdvertLayout}; no ad, no layout. */
    public AdvertBaseLayout createAdvertView(Context context, BaseAdvertEntity baseEntity) {
        return baseEntity == null ? null : getAdvertLayout(context, baseEntity);
    }
}
