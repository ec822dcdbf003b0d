/*
 * Fetches the series at the same level as a given series and spec, and maps the reply's
 * result.list array into SameLevelCarBean objects with Gson. getSameLevelCar sets the URL and
 * listener on the base servant before calling requestData, and parseData turns the reply text into
 * the list.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.SameLevelCarBean;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同级别车型查询
 */
public class SameLevelCarQueryServant extends AbsBaseServant<List<SameLevelCarBean>> {

    /**
     * @param mSeriesId  车系id
     * @param specid     车型id
     */
    public void getSameLevelCar(String mSeriesId, String specid, NetResponseListener mNetResponseListener) {
        List<NameValuePair> params = new LinkedListParams();
        params.add(new BasicNameValuePair("seriesid", mSeriesId));
        params.add(new BasicNameValuePair("specid", specid));
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params,
                UrlConstant.CARINFO_API_URL240 + "/cars/getsamelevelserieslist.ashx");

        setUrl(formatter.getFormatUrl());
        setNetResponseListener(mNetResponseListener);
        requestData();
    }

    /**
     * Gives an empty list, not null, when returncode is nonzero, result is missing or result has
     * no list array. Only JSONException, including one from a missing returncode, is wrapped in
     * ApiException; exceptions thrown by Gson's mapping propagate as they are.
     */
    @Override
    public List<SameLevelCarBean> parseData(String data) throws Exception {

        List<SameLevelCarBean> cars = new ArrayList<>();


        try {
            JSONObject root = new JSONObject(data);
            int returnCode = root.getInt("returncode");
            if (returnCode == 0 && root.has("result")) {
                JSONObject result = root.getJSONObject("result");
                JSONArray carjson = result.optJSONArray("list");
                if (carjson == null) {
                    return cars;
                }
                Gson gson = new Gson();

                // The anonymous TypeToken keeps the element type List<SameLevelCarBean>, which
                // Gson needs in order to build beans instead of generic maps.
                cars = gson.fromJson(carjson.toString(), new TypeToken<List<SameLevelCarBean>>() {
                }.getType());

                return cars;
            }
        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return cars;
    }
}
