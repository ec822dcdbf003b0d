/*
 * Wraps a brand-zone ad as a custom view and forwards the host's resume and pause to it as
 * visibility true and false. onDestroy drops both references, after which the null checks make
 * resume and pause do nothing.
 */
package com.calbedor.main.car.advert.holder;

import android.content.Context;
import android.view.View;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.view.base.AdvertLayoutBaseHolder;
import com.calbedor.main.car.advert.view.AdvertBrandZone;

public class AdvertSeriesListHolder extends AdvertLayoutBaseHolder{

    private AdvertBrandZone advertBrandZone;
    private View contentView;
    private AdvertItemBean advertItemBean;
	public AdvertSeriesListHolder(Context context, AdvertItemBean advertItemBean) {
		super(context);
        this.advertItemBean =advertItemBean;
	}

    @Override
    protected View getCustomView() {
        // A new zone is made on every call and replaces the one the lifecycle methods reach.
        advertBrandZone = new AdvertBrandZone();
        // A failing onCreate is caught, so the call returns contentView unchanged, which is null
        // on a first call.
        try {
            contentView = advertBrandZone.onCreate(getContext(), advertItemBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentView;
    }

    @Override
    public void onResume() {
        if (advertBrandZone != null) {
            advertBrandZone.onVisibilityChanged(true);
        }


    }

    @Override
    public void onPause() {
        if (advertBrandZone != null) {
            advertBrandZone.onVisibilityChanged(false);
        }
    }

    public void onDestroy() {
        contentView = null;
        advertBrandZone = null;
    }
}
