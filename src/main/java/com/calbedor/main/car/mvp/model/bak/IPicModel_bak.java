/*
 * Contract for picture-list models: each implementation fetches a page of pictures and a spec
 * price inquiry through ResponseListener callbacks, and releaseRequest lets the caller drop them.
 * The PIC_TYPE constants name entry sources, and NetReqKey names the two request kinds, for
 * callers that need to tag or route results.
 */
package com.calbedor.main.car.mvp.model.bak;

import com.calbedor.main.car.bean.CarPicsResultEntity;
import com.calbedor.main.car.bean.SpecInquiryPriceBean;
import com.calbedor.net.core.ResponseListener;

import java.util.Map;

public interface IPicModel_bak {
    int PIC_TYPE_SERIES = 1;// 图片列表入口来源类型：车系
    int PIC_TYPE_SPECS = 2;// 图片列表入口来源类型：车型参配
    int PIC_TYPE_SEARCH = 3;// 图片列表入口来源类型：搜索
    int PIC_TYPE_NEWS = 4;// 图片列表入口来源类型：CMS资讯

    /**
     * 网络数据请求 key
     */
    enum NetReqKey {
        GET_PIC_DATA,
        LOAD_SPEC_INQUIRYP_RICE
    }
    /**
     * 获取车系数据
     */
    void getPicsData(ResponseListener<CarPicsResultEntity> listener);

    /**
     * 获取车型询价
     */
    void loadSpecInquiryPrice(String cityid, ResponseListener<Map<String, SpecInquiryPriceBean>> listener);

    /**
     * 获取车系数据数据回调监听
     */
    interface OnLoadDataListListener {
        void onSuccess(NetReqKey key, Object data);

        void onFailure(String msg, Exception e);
    }

    void releaseRequest();
}
