/*
 * Puts the first advert of a response into the inherited dealer info-stream adapters as a single
 * entry at key 0. Nothing changes unless the response has a first item that is non-null with a
 * non-empty areaid.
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
 * Description: 车系经销商信息流<br/>
 */
public class AdvertSeriesDealerModel extends
        AdvertInfoStreamModel {


    public AdvertSeriesDealerModel(WrapperAdapter pAdvertAdapter,
                                   AdvertVisFuncAdapter advertVisFuncAdapter) {
        super(pAdvertAdapter, advertVisFuncAdapter);
    }

    @Override
    public void onReceiveData(AdvertResultBean result, EDataFrom dataFrom, Object tracking) {
        AdvertRequestUtil.thirdReport(result);
        List<AdvertItemBean> list = null == result ? null : result.list;
        if (null != list && list.size() > 0) {
            AdvertItemBean data = list.get(0);
            if (null != data && !TextUtils.isEmpty(data.areaid)) {
                SparseArray<AdvertItemBean> sparseArray = new SparseArray();
                sparseArray.put(0, data);
                // The content adapter receives the item only when it carries addata and is set to
                // null otherwise. The visibility adapter always receives the same single-entry
                // array.
                if (null != data.addata) {
                    pAdvertAdapter.setData(sparseArray);
                } else {
                    pAdvertAdapter.setData(null);
                }
                advertVisFuncAdapter.setData(sparseArray);
            }
        }
    }
}
