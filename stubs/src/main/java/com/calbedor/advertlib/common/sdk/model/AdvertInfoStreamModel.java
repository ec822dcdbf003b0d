package com.calbedor.advertlib.common.sdk.model;

import com.calbedor.advertsdk.common.adapter.AdvertVisFuncAdapter;
import com.calbedor.mainlib.common.adapter.WrapperAdapter;

/**
 * Stand-in for the ad library's model of ads placed in a list: the list's ad adapter (mainlib's
 * {@link WrapperAdapter}, which places the ads) and its exposure adapter, which the subclass fills
 * with the ads received. Its request and answer (loadSDKAdvert, cancelSDKAdvert, onReceiveData)
 * name the network library's types and join it once that replacement is in.
 */
public class AdvertInfoStreamModel {

    protected final WrapperAdapter pAdvertAdapter;

    protected final AdvertVisFuncAdapter advertVisFuncAdapter;

    public AdvertInfoStreamModel(WrapperAdapter advertAdapter, AdvertVisFuncAdapter visFuncAdapter) {
        pAdvertAdapter = advertAdapter;
        advertVisFuncAdapter = visFuncAdapter;
    }
}
