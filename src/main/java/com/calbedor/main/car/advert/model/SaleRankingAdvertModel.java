/*
 * Handles an advert response by keeping only its first item, wrapping it at key 0 in a SparseArray
 * and giving that to the list adapter and the visibility adapter held by AdvertInfoStreamModel.
 */
package com.calbedor.main.car.advert.model;

import android.text.TextUtils;
import android.util.SparseArray;

import com.calbedor.advertlib.common.sdk.model.AdvertInfoStreamModel;
import com.calbedor.advertsdk.common.adapter.AdvertVisFuncAdapter;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.advertsdk.common.request.AdvertRequestUtil;
import com.calbedor.mainlib.common.adapter.WrapperAdapter;
import com.calbedor.net.core.EDataFrom;

import java.util.List;

/**
 * 取第一条广告填充到适配器
 */
public class SaleRankingAdvertModel  extends AdvertInfoStreamModel
{
    public SaleRankingAdvertModel(WrapperAdapter pAdvertAdapter, AdvertVisFuncAdapter advertVisFuncAdapter){
        super(pAdvertAdapter,advertVisFuncAdapter);
    }

    @Override
    public void onReceiveData(AdvertResultBean data, EDataFrom from, Object tag) {
        AdvertRequestUtil.thirdReport(data);
        // A null result or an empty list returns without touching either adapter, so both keep
        // their previous data.
        List<AdvertItemBean> list = data == null ? null : data.list;
        if (list != null && list.size() > 0)
        {
            AdvertItemBean item =list.get(0);
            if (item == null || TextUtils.isEmpty(item.areaid))
            {
                return;
            }
            SparseArray<AdvertItemBean> advertData = new SparseArray<>();
            advertData.put(0, item);
            // An item without addata clears the list adapter, while the visibility adapter still
            // receives the one-item array.
            if (item.addata != null)
                pAdvertAdapter.setData(advertData);
            else
                pAdvertAdapter.setData(null);
            advertVisFuncAdapter.setData(advertData);
        }
    }
}
