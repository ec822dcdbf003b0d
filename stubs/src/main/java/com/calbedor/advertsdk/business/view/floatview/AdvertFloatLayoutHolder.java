package com.calbedor.advertsdk.business.view.floatview;

import android.content.Context;
import android.view.View;

import com.calbedor.advertsdk.common.view.base.AdvertItemLayoutBaseHolder;

/** Stand-in for the ad SDK's floating ad holder: its view is an {@link AdvertFloatLayout}. */
public class AdvertFloatLayoutHolder extends AdvertItemLayoutBaseHolder {

    public AdvertFloatLayoutHolder(Context context) {
        super(context);
    }

    @Override
    protected View getCustomView() {
        return new AdvertFloatLayout(mContext);
    }
}
