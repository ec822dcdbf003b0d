/*
 * Fetches the AR brand list and one brand's series list through two servants that are built
 * lazily, and passes each result or error unchanged to the caller's SecureResponseListener. Each
 * servant is created on its first request and kept in a field, so that onDestroy can detach and
 * release it.
 */
package com.calbedor.main.car.mvp.ar.model;

import com.calbedor.main.car.bean.BrandSeriesEntity;
import com.calbedor.main.car.servant.ARBrandListServant;
import com.calbedor.main.car.servant.ARSeriesListServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.mainlib.common.mvp.SecureResponseListener;
import com.calbedor.mvp.base.IBaseModel;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

public class ARlistModelImpl implements IBaseModel {
    private ARBrandListServant arBrandListServant;
    private ARSeriesListServant arSeriesListServant;

    /**
     * Brand results arrive through onResponse with an extra key argument, which is dropped: only
     * the data, its source and the tag reach the listener. onStart is ignored.
     */
    public void getBrandList(final SecureResponseListener secureResponseListener) {
        if (arBrandListServant == null) {
            arBrandListServant = new ARBrandListServant();
        }
        arBrandListServant.getFindCarBrandsData(new NetResponseListener() {
            @Override
            public void onStart(Object Tag) {
            }

            @Override
            public void onResponse(int MojorKey, Object data, EDataFrom from, Object Tag) {
                secureResponseListener.onReceiveData(data,from,Tag);
            }

            @Override
            public void onFailed(int MojorKey, AHError error, Object Tag) {
                secureResponseListener.onFailure(error,Tag);
            }
        });
    }
    /**
     * The servant is built with the brand id of the first call. Later calls reuse it, so any id
     * passed on those calls is not handed to it.
     */
    public void getSeriesList(String brandid, final SecureResponseListener secureResponseListener) {
        if (arSeriesListServant == null) {
            arSeriesListServant = new ARSeriesListServant(brandid);
        }
         arSeriesListServant.getSeriesListData(new ResponseListener<BrandSeriesEntity>() {
            @Override
            public void onReceiveData(BrandSeriesEntity data, EDataFrom from, Object tag) {
                secureResponseListener.onReceiveData(data, from, tag);
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                // Runs the base ResponseListener failure handling before forwarding the error.
                super.onFailure(error, tag);
                secureResponseListener.onFailure(error,tag);
            }
        });
    }

    public void onDestroy() {
        // the brand servant is only created when the brand list was requested
        if (arBrandListServant != null) {
            // The brand listener is cleared first, and then the requests of both servants are
            // released.
            arBrandListServant.setNetResponseListener(null);
        }
        RequestUtil.releaseRequest(arBrandListServant);
        RequestUtil.releaseRequest(arSeriesListServant);
    }


}
