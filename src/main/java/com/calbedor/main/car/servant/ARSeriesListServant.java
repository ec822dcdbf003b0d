/*
 * Requests the series list for one brand and parses it into a BrandSeriesEntity. The entity holds
 * the brand icon and name plus a map from factory name to its series. getSeriesListData sends the
 * brand id held by the instance. parseData builds the entity, and parseBrandArray fills the
 * factory map, stamping each series with its factory name and that same brand id.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.BrandSeriesEntity;
import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取品牌下的车系列表servant
 */
public class ARSeriesListServant extends BaseServant<BrandSeriesEntity> {


    /**
     * Sent as the brandid parameter and copied onto every parsed series as its base id.
     */
    private String BrandId = "";

    public ARSeriesListServant(String id) {
        this.BrandId = id;
    }

    @Override
    public BrandSeriesEntity parseData(String ret) throws ApiException {
        // Remains null when returncode is not "0" or result is missing, so callers must handle a
        // null result.
        BrandSeriesEntity mBrandSeriesEntity = null;
        try {
            JSONObject responseJSON = new JSONObject(ret);
            if (responseJSON.getString("returncode").equals("0")&&responseJSON.has("result")) {
                mBrandSeriesEntity = new BrandSeriesEntity();
                JSONObject bodyObject=responseJSON.getJSONObject("result");
                // An empty result object yields an entity with no icon, name or series map set.
                if(bodyObject.length()!=0){
                    mBrandSeriesEntity.setBrandicon(responseJSON.getJSONObject("result").optString("brandicon"));
                    mBrandSeriesEntity.setBrandname(responseJSON.getJSONObject("result").optString("brandname"));
                    // optJSONArray returns null when fctlist is absent, so the series map stays
                    // unset instead of failing.
                    JSONArray jsonArray = responseJSON.getJSONObject("result").optJSONArray("fctlist");
                    if (jsonArray != null) {
                        mBrandSeriesEntity.setFctSeriesMap(parseBrandArray(jsonArray));
                    }
                }
            }

        } catch (JSONException e) {
            // JSON errors, including a required key missing inside parseBrandArray, reach the
            // caller as ApiException code -20002.
            throw new ApiException(-20002, "解析Json异常", e);
        }

        return mBrandSeriesEntity;
    }

    private Map<String, List<QuickIndexBaseEntity>> parseBrandArray(JSONArray jsonarray) throws JSONException {
        // Keys are factory names in response order; a repeated factory name replaces the earlier
        // series list.
        Map<String, List<QuickIndexBaseEntity>> CarMapList = new LinkedHashMap<String, List<QuickIndexBaseEntity>>();

        for (int i = 0; i < jsonarray.length(); i++) {
            List<QuickIndexBaseEntity> mList = new ArrayList<QuickIndexBaseEntity>();
            JSONObject object = jsonarray.getJSONObject(i);
            JSONArray jsonArray = object.getJSONArray("serieslist");
            String title = object.getString("name");
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject carObject = jsonArray.getJSONObject(j);
                SeriesEntity car = new SeriesEntity();
                car.setFactoryName(title);
                car.setSeriesId(carObject.getInt("id"));
                car.setName(carObject.getString("name"));
                car.setImgUrl(carObject.getString("imgurl"));
                car.setPricebetween(carObject.getString("price"));
                // optInt yields 0 when state is absent, while the getInt and getString fields
                // above throw if missing.
                car.setType(carObject.optInt("state"));
                car.setBaseId(BrandId);
                mList.add(car);
            }

            CarMapList.put(title, mList);
        }

        return CarMapList;


    }

    public void getSeriesListData(ResponseListener<BrandSeriesEntity> listener) {
        List<NameValuePair> param = new LinkedListParams();

        param.add(new BasicNameValuePair("brandid",BrandId));
        // The version value is a fixed string, not read from the running app.
        param.add(new BasicNameValuePair("version", "10.3.5"));

        URLFormatter seriesUrl = new URLFormatter(
                URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.PM, param, UrlConstant.CAR_API_URL240 + "/cars/arserieslist.ashx");


        // getData issues the request and hands the response to parseData before the listener gets
        // the result.
        getData(seriesUrl.getFormatUrl(), listener);
    }


}
