/*
 * Fetches promotion info for a set of series and specs in the currently chosen city, and parses
 * the reply into one SeriesPromotionBean per series. getPromotionList builds the request and calls
 * requestData. parseData maps each list entry and its optional promotion array into beans. JSON
 * errors are not wrapped here and propagate from parseData as they are.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.CommonBean;
import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.SeriesPromotionBean;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.mainlib.common.util.URLFormatter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SeriesPromotionServant extends AbsBaseServant<List<SeriesPromotionBean>> {

    @Override
    public List<SeriesPromotionBean> parseData(String data) throws Exception {

        // Result contract: null for a non-zero returncode, otherwise a list (possibly empty) in
        // response order.
        List<SeriesPromotionBean> list = null;
        JSONObject root = new JSONObject(data);

        // optInt reads a missing returncode as 0, which is taken as success. The following
        // getJSONObject("result") then throws JSONException.
        if (root.optInt("returncode") != 0) {
            list = null;
        } else {

            list = new ArrayList<SeriesPromotionBean>();
            JSONArray resultJson = root.getJSONObject("result").getJSONArray("list");

            JSONObject jsonObject;
            for (int i = 0; i < resultJson.length(); i++) {
                jsonObject = resultJson.getJSONObject(i);
                SeriesPromotionBean seriesPromotionBean = new SeriesPromotionBean();
                seriesPromotionBean.seriesid = jsonObject.optInt("seriesid");
                seriesPromotionBean.seriesname = jsonObject.optString("seriesname");
                seriesPromotionBean.seriesimage = jsonObject.optString("seriesimage");
                seriesPromotionBean.priceinfo = jsonObject.optString("priceinfo");

                JSONArray jsonArray = jsonObject.optJSONArray("promotion");
                // A missing or empty promotion array leaves promotions unset instead of giving an
                // empty list.
                if (jsonArray != null && jsonArray.length() > 0) {
                    List<CommonBean> promotions = new ArrayList<CommonBean>();
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject item = jsonArray.getJSONObject(j);
                        CommonBean commonBean = new CommonBean();
                        commonBean.setIcon(item.optString("icon"));
                        // newsid becomes the id and linkurl becomes the url. typeid defaults to 0
                        // when absent.
                        commonBean.setId(item.optInt("newsid"));
                        commonBean.setTypeid(item.optInt("typeid", 0));
                        commonBean.setTitle(item.optString("title"));
                        commonBean.setUrl(item.optString("linkurl"));

                        promotions.add(commonBean);
                    }

                    seriesPromotionBean.promotions = promotions;
                }
                list.add(seriesPromotionBean);
            }
        }
        return list;
    }

    public void getPromotionList(String seriesids, String specids, NetResponseListener listener) {

        List<NameValuePair> postParams = new LinkedListParams();
        postParams.add(new BasicNameValuePair("seriesids", seriesids));
        postParams.add(new BasicNameValuePair("specids", specids));
        // The city id is read from LocationHelperWrapper at the moment the request is built; the
        // servant does not store it.
        postParams.add(new BasicNameValuePair("cityid", LocationHelperWrapper.getChoseCityId() + ""));
        URLFormatter uf = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, postParams, UrlConstant.CAR_API_URL240 + "/cars/getseriespromotioninfo.ashx");

        setUrl(uf.getFormatUrl());

        setNetResponseListener(listener);
        requestData();
    }

}
