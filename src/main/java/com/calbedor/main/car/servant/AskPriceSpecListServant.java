/*
 * Loads the specs a dealer offers within one series. getAskPriceSpecList sends the dealer and
 * series ids as query parameters to the specsofdealer endpoint. parseData turns each list item
 * into a SpecForAskPriceEntity and collects them on an AskPriceEntity. getCachekey returns null
 * instead of a key.
 */
package com.calbedor.main.car.servant;

import android.content.Context;

import com.calbedor.main.car.bean.AskPriceEntity;
import com.calbedor.main.car.bean.SpecForAskPriceEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 经销商车型列表
 *
 */
public class AskPriceSpecListServant extends BaseServant<AskPriceEntity> {

    private String dealerId;//经销商ID
    private String seriesId;//车系ID

    public AskPriceSpecListServant(Context context, String dealerId, String seriesId) {
        this.dealerId = dealerId;
        this.seriesId = seriesId;
    }

    @Override
    public AskPriceEntity parseData(String jsonText) throws ApiException {
        AskPriceEntity askPriceEntity = new AskPriceEntity();
        try {
            JSONObject json = new JSONObject(jsonText);
            int returncode = json.getInt("returncode");
            // A nonzero returncode returns the entity without calling setSpecList, so its spec
            // list stays at whatever AskPriceEntity starts with.
            if (returncode == 0) {//请求成功
                JSONObject result = json.getJSONObject("result");
                // With returncode 0, the keys result, list, specid and specname are mandatory; if
                // any is missing, or specid cannot be read as an int, ApiException -20002 is
                // raised.
                JSONArray carArray = result.getJSONArray("list");
                // A fresh list is built for each reply, so an empty list array still gives a
                // non-null, empty spec list.
                ArrayList<SpecForAskPriceEntity> specList = new ArrayList<SpecForAskPriceEntity>();
                for (int i = 0; i < carArray.length(); i++) {
                    SpecForAskPriceEntity specEntity = new SpecForAskPriceEntity();
                    JSONObject carObject = carArray.getJSONObject(i);
                    specEntity.setId(carObject.getInt("specid"));
                    specEntity.setName(carObject.getString("specname"));
                    // saleRange, inventory and lowprice are optional: absent keys leave those
                    // setters uncalled, and present values are read as strings even when the JSON
                    // holds numbers.
                    if(carObject.has("saleRange"))
                        specEntity.setSaleRange(carObject.getString("saleRange"));
                    if(carObject.has("inventory"))
                        specEntity.setInventory(carObject.getString("inventory"));//库存
                    if(carObject.has("lowprice"))
                        specEntity.setLowPrice(carObject.getString("lowprice"));//低价
                    specList.add(specEntity);
                }
                askPriceEntity.setSpecList(specList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return askPriceEntity;
    }

    public String getCachekey() {
        return null;
    }

    public void getAskPriceSpecList(ResponseListener<AskPriceEntity> responseListener) {
        List<NameValuePair> htmlParams = new LinkedList<NameValuePair>();
        htmlParams.add(new BasicNameValuePair("d", dealerId));
        htmlParams.add(new BasicNameValuePair("ss", seriesId));

        URLFormatter formatter = new URLFormatter(
                URLFormatter.EParamType.HTML_PARAM,
                URLFormatter.EParamInfo.PM, htmlParams, UrlConstant.ASKPRICE_API_URL + "/dealer/specsofdealer");

        getData(formatter.getFormatUrl(), responseListener);
    }

}
