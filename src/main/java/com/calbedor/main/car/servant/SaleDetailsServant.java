/*
 * Requests the details of one price-drop offer and maps the response into a SaleDetatilEntity. The
 * five ids given to the constructor become query parameters in getSaleDetailData, which sets the
 * URL and listener and then calls requestData. parseData fills the entity from the result object.
 * It then builds one SaleSpecEntity for each item in the result's list, and every item shares the
 * series name, the copa text and a dealer made from the constructor's dealerId and the offer's
 * phone. A non-zero return code or a missing result returns an empty entity rather than an error.
 */
package com.calbedor.main.car.servant;

import android.text.TextUtils;

import com.calbedor.main.car.bean.SaleDealerEntity;
import com.calbedor.main.car.bean.SaleDetatilEntity;
import com.calbedor.main.car.bean.SaleSpecEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @type 特惠详情接口
 */

public class SaleDetailsServant extends AbsBaseServant<SaleDetatilEntity> {

    /**
     * Fixed at construction; all are sent as request parameters, and seriesId and dealerId are
     * also copied into each parsed list item.
     */
    private String specId;
    private String dealerId;
    private String userId;
    private String seriesId;
    private String articleId;

    public SaleDetailsServant(String specId, String seriesId, String articleId, String dealerId, String userId) {
        this.specId = specId;
        this.seriesId = seriesId;
        this.articleId = articleId;
        this.dealerId = dealerId;
        this.userId = userId;
    }

    @Override
    public SaleDetatilEntity parseData(String jsonText) throws ApiException {

        SaleDetatilEntity saleDetatilEntity = new SaleDetatilEntity();
        try {
            // Prefixing "" turns a null jsonText into the text "null", which org.json rejects as
            // an object with a JSONException; that is rethrown as ApiException below.
            JSONObject dataObj = new JSONObject("" + jsonText);
            // getInt accepts returncode as a JSON number or as a numeric string.
            int retCode = dataObj.getInt("returncode");
            if (retCode == 0) {
                if (dataObj.has("result")) {
                    JSONObject resultObj = dataObj.getJSONObject("result");
                    // Each getString field is required, so one absent key fails the whole parse;
                    // the optString fields fall back to an empty string.
                    saleDetatilEntity.seriesname = resultObj.getString("seriesname");
                    saleDetatilEntity.specname = resultObj.getString("specname");
                    saleDetatilEntity.specprice = resultObj.getString("specprice");
                    saleDetatilEntity.factoryprice = resultObj.getString("factoryprice");
                    saleDetatilEntity.rangepercent = resultObj.getString("rangepercent");
                    saleDetatilEntity.orderrang = resultObj.getString("orderrang");
                    saleDetatilEntity.orderstock = resultObj.getString("orderstock");
                    // ordercount must be numeric, or the parse fails.
                    saleDetatilEntity.ordercount = resultObj.getInt("ordercount");
                    saleDetatilEntity.bsaletime = resultObj.getString("bsaletime");
                    saleDetatilEntity.esaletime = resultObj.getString("esaletime");
                    saleDetatilEntity.specimg = resultObj.getString("specimg");

                    saleDetatilEntity.dealertype = resultObj.optString("dealertype");
                    saleDetatilEntity.priceintroduc = resultObj.optString("priceintroduc");
                    saleDetatilEntity.dealershortname = resultObj.getString("dealershortname");
                    saleDetatilEntity.dealeraddress = resultObj.optString("dealeraddress");
                    saleDetatilEntity.sellphone = resultObj.getString("sellphone");
                    saleDetatilEntity.appsellphone = resultObj.getString("appsellphone");
                    saleDetatilEntity.maplonbaidu = resultObj.getString("maplonbaidu");
                    saleDetatilEntity.maplatbaidu = resultObj.getString("maplatbaidu");
                    saleDetatilEntity.maplon = resultObj.getString("maplon");
                    saleDetatilEntity.maplat = resultObj.getString("maplat");
                    saleDetatilEntity.reporturl = resultObj.getString("reporturl");
                    saleDetatilEntity.dealerlink = resultObj.optString("dealerlink");
                    saleDetatilEntity.copa = resultObj.optString("copa");

                    // The list is optional; without it saleDetatilEntity.list is left as the
                    // entity's default.
                    if (resultObj.has("list")) {
                        ArrayList<SaleSpecEntity> saleList = new ArrayList<SaleSpecEntity>();
                        JSONArray arrayList = resultObj.getJSONArray("list");
                        for (int j = 0; j < arrayList.length(); j++) {
                            SaleSpecEntity saleSpecEntity = new SaleSpecEntity();
                            JSONObject jsonObject = arrayList.getJSONObject(j);
                            // specid is read as an int and turned into text, so a non-numeric id
                            // fails the parse.
                            saleSpecEntity.setSpecId("" + jsonObject.getInt("specid"));
                            saleSpecEntity.setName(jsonObject.getString("name"));

                            saleSpecEntity.setSeriesId(seriesId);
                            // The series name and copa come from the top-level result, which is
                            // why those fields are read before this loop.
                            saleSpecEntity.setSeriesName(saleDetatilEntity.seriesname);
                            saleSpecEntity.setPicUrl(jsonObject.getString("specimg"));
                            saleSpecEntity.setDealerPrice(jsonObject.getString("price"));
                            saleSpecEntity.setSuggestPrice(jsonObject.getString("factoryprice"));
                            saleSpecEntity.setOrderrange(jsonObject.getString("range"));
                            saleSpecEntity.setCopa(saleDetatilEntity.copa);

                            // A new dealer object is made for each item, but every one gets the
                            // same dealer id and phone.
                            SaleDealerEntity saleDealerEntity = new SaleDealerEntity();
                            saleDealerEntity.setDealerId(dealerId);
                            // Prefers appsellphone and falls back to sellphone when appsellphone
                            // is empty or null.
                            if (TextUtils.isEmpty(saleDetatilEntity.appsellphone)) {
                                saleDealerEntity.setPhone(saleDetatilEntity.sellphone);
                            } else {
                                saleDealerEntity.setPhone(saleDetatilEntity.appsellphone);
                            }
                            saleSpecEntity.setDealer(saleDealerEntity);
                            saleList.add(saleSpecEntity);

                        }
                        saleDetatilEntity.list = saleList;
                    }
                }
            }
        } catch (JSONException e) {
            // The stack trace is printed, and the error is then rethrown with the code used by the
            // other parsers.
            e.printStackTrace();
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return saleDetatilEntity;
    }

    public void getSaleDetailData(NetResponseListener netResponseListener) {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        // pm and t are fixed values; the other parameters are the constructor's values, passed as
        // given.
        params.add(new BasicNameValuePair("pm", "2"));
        params.add(new BasicNameValuePair("sp", specId));
        params.add(new BasicNameValuePair("n", articleId));
        params.add(new BasicNameValuePair("t", "0"));
        params.add(new BasicNameValuePair("d", dealerId));
        params.add(new BasicNameValuePair("ss", seriesId));
        params.add(new BasicNameValuePair("uid", userId));


        URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.HTML_PARAM,
            URLFormatter.EParamInfo.NULL, params, UrlConstant.DEALER_API_URL240
            + "/dealer/pricedropfinalpage");
        String url = urlFormatter.getFormatUrl();
        setUrl(url);
        setNetResponseListener(netResponseListener);
        requestData();
    }

    /**
     * A constant key, shared by every instance whatever ids it was built with.
     */
    public String getCachekey() {
        return "SaleDetailsRequest";
    }

}
