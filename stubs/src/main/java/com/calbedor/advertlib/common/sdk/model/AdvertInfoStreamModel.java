package com.calbedor.advertlib.common.sdk.model;

import com.calbedor.advertsdk.common.adapter.AdvertVisFuncAdapter;
import com.calbedor.mainlib.common.adapter.WrapperAdapter;

import java.util.HashMap;

/**
 * Stand-in for the ad library's model of ads placed in a list: an {@link AdvertCommonModel} (a
 * request answers "no ad") with the list's ad adapter (mainlib's {@link WrapperAdapter}, which
 * places the ads) and its exposure adapter, which the subclass fills with the ads received. The
 * subclass's answer with the network library's data source (onReceiveData(result, from, tracking))
 * is not called: the empty answer ends in {@link AdvertCommonModel}'s onReceiveData(result,
 * tracking), which leaves the adapters as they are, as an empty answer does.
 */
public class AdvertInfoStreamModel extends AdvertCommonModel {

    protected final WrapperAdapter pAdvertAdapter;

    protected final AdvertVisFuncAdapter advertVisFuncAdapter;

    public AdvertInfoStreamModel(WrapperAdapter advertAdapter, AdvertVisFuncAdapter visFuncAdapter) {
        pAdvertAdapter = advertAdapter;
        advertVisFuncAdapter = visFuncAdapter;
    }

    @Override
    public void loadSDKAdvert(HashMap<String, String> params) {
        super.loadSDKAdvert(params);
    }
}
