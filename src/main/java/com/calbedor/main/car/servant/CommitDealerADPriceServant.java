/*
 * Requests a dealer floor price as a signed POST. commitPrice stores the spec, dealer and order
 * ids and calls getData. getPostParams builds the signed parameter map from those fields.
 * parseData keeps only the reply's message and returncode.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.CommonEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 经销商询底价Servant
 *
 */
public class CommitDealerADPriceServant extends BaseServant<CommonEntity> {

    private String specId;
    private String orderGuid;

    /**
     * The fields are assigned before getData because getPostParams reads them, not these
     * arguments.
     */
    public void commitPrice(String specId, String dealerId, String orderGuid,
                            ResponseListener<CommonEntity> responseListener) {
        this.specId = specId;
        this.dealerId = dealerId;
        this.orderGuid = orderGuid;
        String url = UrlConstant.CAR_DEALER_NEW_API_URL + "/clue/getfloorprice";

        getData(url, responseListener);
    }

    // POST
    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getPostParams() {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("specId", specId);
        postParams.put("dealerId", dealerId);
        postParams.put("orderGuid", orderGuid);
        // pm and pluginversion are fixed strings sent with every request.
        postParams.put("pm", "2");
        postParams.put("pluginversion", "10.3.5");

        return SignHelper.makePostParamsWithTimeStamp(postParams);
    }

    private String dealerId;

    @Override
    public CommonEntity parseData(String data) throws Exception {
        // No result object is read; a missing message becomes an empty string and a missing
        // returncode becomes 0.
        CommonEntity commonEntity = new CommonEntity();
        JSONObject json = new JSONObject(data);
        commonEntity.setMessage(json.optString("message"));
        commonEntity.setReturncode(json.optInt("returncode"));
        return commonEntity;
    }
}
