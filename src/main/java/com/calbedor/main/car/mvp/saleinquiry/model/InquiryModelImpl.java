/*
 * Issues the network requests behind a sale inquiry form: specs for a dealer, the area list, a
 * dealer list and the inquiry commit. Each result is forwarded to a SecureResponseListener.
 * setPamras must run first, because commitInfo builds its servant from type, seriesid and siteid,
 * and the spec and dealer list loads read seriesid. The spec, area and dealer list loads create a
 * new servant on each call and store it in a field, so onDestroy releases the latest servant of
 * each kind.
 */
package com.calbedor.main.car.mvp.saleinquiry.model;

import android.text.TextUtils;

import com.calbedor.main.car.bean.DealerListEntity;
import com.calbedor.main.car.bean.ProvinceEntity;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.bean.AskPriceCommitEntity;
import com.calbedor.main.car.bean.inquiry.CommitParams;
import com.calbedor.main.car.common.location.AreaServant;
import com.calbedor.main.car.servant.AskPriceCommitServant;
import com.calbedor.main.car.servant.InquiryDealerListServant;
import com.calbedor.main.car.servant.SaleInquirySpecServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.mainlib.common.mvp.SecureResponseListener;
import com.calbedor.mvp.base.IBaseModel;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.List;
import java.util.Map;

public class InquiryModelImpl implements IBaseModel {

    private int type;
    private String seriesid, siteid;
    AreaServant mAreaServant;
    InquiryDealerListServant mInquiryDealerListServant;
    SaleInquirySpecServant mSaleInquirySpecServant;
    private AskPriceCommitServant mAskPriceCommitServant;


    /**
     * The commit servant is created on the first call and then reused. It therefore captures type,
     * seriesid and siteid as they are at that moment, and later setPamras calls do not change it.
     */
    public void commitInfo(CommitParams commitParams, final SecureResponseListener<AskPriceCommitEntity> responseListener) {
        if (mAskPriceCommitServant == null) {
            mAskPriceCommitServant = new AskPriceCommitServant(type, seriesid, siteid);
        }
        // Adapts NetResponseListener to the caller's listener. onStart is ignored, and onResponse
        // casts the data to AskPriceCommitEntity, which throws ClassCastException if any other
        // type arrives.
        mAskPriceCommitServant.commitAskPrice(commitParams, new NetResponseListener() {
            @Override
            public void onStart(Object Tag) {

            }

            @Override
            public void onResponse(int MojorKey, Object data, EDataFrom eDataFrom, Object tag) {
                responseListener.onReceiveData((AskPriceCommitEntity) data, eDataFrom, tag);
            }

            @Override
            public void onFailed(int MojorKey, AHError error, Object tag) {
                responseListener.onFailure(error, tag);
            }
        });
    }


    /**
     * Each load overwrites its field, so only the most recent servant of each kind is released
     * here.
     */
    public void onDestroy() {
        RequestUtil.releaseRequest(mAskPriceCommitServant);
        RequestUtil.releaseRequest(mSaleInquirySpecServant);
        RequestUtil.releaseRequest(mInquiryDealerListServant);
        RequestUtil.releaseRequest(mAreaServant);
    }


    public void getSaleInquirySpecData(String dealerid
            , final SecureResponseListener secureResponseListener) {
        // A null or empty dealer id or series id is sent as "0". For example, a form opened
        // without a dealer asks for specs of dealer "0".
        if (TextUtils.isEmpty(dealerid)) {
            dealerid = "0";
        }
        String series = seriesid;
        if (TextUtils.isEmpty(series)) {
            series = "0";
        }
        mSaleInquirySpecServant = new SaleInquirySpecServant("", dealerid, series);
        mSaleInquirySpecServant.getSaleInquirySpecData(new ResponseListener<Map<String, List<SpecEntity>>>() {


            @Override
            public void onReceiveData(Map<String, List<SpecEntity>> data, EDataFrom eDataFrom, Object o) {
                secureResponseListener.onReceiveData(data, eDataFrom, o);
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                secureResponseListener.onFailure(error, o);
            }
        });

    }

    public void getAreaData(final SecureResponseListener secureResponseListener) {
        // The area list is read from the cache only. Only onReceiveData is overridden, so a
        // failure goes to ResponseListener's own onFailure and the caller's listener receives no
        // failure callback.
        mAreaServant = new AreaServant(AHBaseServant.ReadCachePolicy.ReadCacheOnly, false);
        mAreaServant.getAreaData(new ResponseListener<List<ProvinceEntity>>() {

            @Override
            public void onReceiveData(List<ProvinceEntity> provinceEntities, EDataFrom eDataFrom, Object o) {
                secureResponseListener.onReceiveData(provinceEntities, eDataFrom, o);
            }
        });
    }


    public void getInquiryDealerList(String eid, int type, String from, String spec_id, String dealer_id
            , final SecureResponseListener<DealerListEntity> secureResponseListener) {
        // The previous dealer list servant is released before a new one replaces the field.
        // Repeated queries therefore keep at most one dealer list servant in this model.
        RequestUtil.releaseRequest(mInquiryDealerListServant);
        // seriesid comes from setPamras, while the spec and dealer ids come from this call.
        mInquiryDealerListServant = new InquiryDealerListServant(seriesid, spec_id, dealer_id);
        // The per-call type is both set as the servant's tag and passed to the request itself.
        mInquiryDealerListServant.setTag(type);
        mInquiryDealerListServant.getInquiryDealerList(eid, type, from, new ResponseListener<DealerListEntity>() {
            @Override
            public void onReceiveData(DealerListEntity dealerListEntity, EDataFrom eDataFrom, Object o) {
                secureResponseListener.onReceiveData(dealerListEntity, eDataFrom, o);
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                secureResponseListener.onFailure(error, o);
            }
        });

    }


    /**
     * Must run before the first commitInfo call and before the spec and dealer list loads, which
     * read these fields. The type stored here is separate from the per-call type given to
     * getInquiryDealerList.
     */
    public void setPamras(int type, String seriesid, String siteid) {
        this.type = type;
        this.seriesid = seriesid;
        this.siteid = siteid;
    }
}
