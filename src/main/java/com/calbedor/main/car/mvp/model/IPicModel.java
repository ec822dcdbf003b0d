/*
 * Contract for models that load picture tabs, picture pages and a spec inquiry price
 * asynchronously, reporting each outcome to an OnLoadDataListener along with the NetReqKey the
 * caller supplied.
 */
package com.calbedor.main.car.mvp.model;

import com.calbedor.net.error.AHError;

public interface IPicModel {

    void getTabData(NetReqKey reqKey, OnLoadDataListener listener);

    void getPicsData(NetReqKey reqKey, OnLoadDataListener listener);

    void loadSpecInquiryPrice(NetReqKey reqKey, OnLoadDataListener listener);

    void releaseRequest();

    interface OnLoadDataListener {
        void onSuccess(NetReqKey reqKey, Object data);

        void onFailure(NetReqKey reqKey, String errMsg, AHError err);
    }

    enum NetReqKey {
        INIT_PIC_DATA, LOAD_MORE_PIC_DATA, LOAD_SPEC_INQUIRYP_RICE
    }
}
