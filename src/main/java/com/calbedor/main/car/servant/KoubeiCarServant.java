/*
 * Fetches the series related to a given series and parses each entry into a
 * SeriesSpecRecommendAdEntity. getAdvertData puts four query parameters into a formatted URL and
 * passes it to getData. parseData walks "result.list" and hands each element to
 * parseRecommendAdData. A reply lacking "result" or "list" yields null, whereas a present but
 * empty list yields an empty ArrayList.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.SeriesSpecRecommendAdEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KoubeiCarServant extends BaseServant<List<SeriesSpecRecommendAdEntity>> {
    /**
     * 口碑相关车系
     * @param seriesid
     * @param levelid
     * @param source 0:列表上（默认）1 搜索 2：车系车型页
     */
    public void getAdvertData(String seriesid,String levelid,int source, ResponseListener<List<SeriesSpecRecommendAdEntity>> responseListener){
        List<NameValuePair> htmlParams = new LinkedListParams();
        htmlParams.add(new BasicNameValuePair("appid", "2"));//2：标识Android
        htmlParams.add(new BasicNameValuePair("seriesid", seriesid));//车系id
        htmlParams.add(new BasicNameValuePair("levelid", levelid));//levelid(上级id)口碑的车系id
        // source is sent as text, so 2 becomes "2".
        htmlParams.add(new BasicNameValuePair("source", source+""));//数据来源（0:列表上（默认）1 搜索 2：车系车型页））

        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.NULL, htmlParams,
                UrlConstant.CAR_API_URL240 + "/cars/seriesattentionseries.ashx");
        String url = formatter.getFormatUrl();
        getData(url, responseListener);
    }

    @Override
    public List<SeriesSpecRecommendAdEntity> parseData(String jsonText) throws Exception {
        // The full raw reply is written to the debug log before parsing.
        LogUtil.d("ADDATA","koubei is not ad："+jsonText);
        // Invalid JSON throws JSONException straight out of parseData, without wrapping it in
        // ApiException.
        JSONObject root = new JSONObject(jsonText);
        List<SeriesSpecRecommendAdEntity> recommendAds = null;
        if (root.has("result")) {
            JSONObject json = root.getJSONObject("result");
            if (json.has("list")) {
                JSONArray recommendAdJsonArray = json.getJSONArray("list");
                recommendAds = new ArrayList<>();
                // One malformed element throws from parseRecommendAdData and aborts the whole
                // list.
                for (int i = 0; i < recommendAdJsonArray.length(); i++) {
                    JSONObject recommendAdJson = recommendAdJsonArray.getJSONObject(i);
                    SeriesSpecRecommendAdEntity recommendAdEntity = parseRecommendAdData(recommendAdJson);
                    recommendAds.add(recommendAdEntity);
                }
            }
        }
        return recommendAds;
    }


    /**
     * 解析车系推荐广告
     *
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    private SeriesSpecRecommendAdEntity parseRecommendAdData(JSONObject jsonObject) throws JSONException {
        SeriesSpecRecommendAdEntity seriesSpecRecommendAdEntity = new SeriesSpecRecommendAdEntity();
        seriesSpecRecommendAdEntity.seriesid = jsonObject.getInt("seriesid");
        seriesSpecRecommendAdEntity.seriesname = jsonObject.getString("seriesname");
        seriesSpecRecommendAdEntity.carimg = jsonObject.getString("carimg");
        seriesSpecRecommendAdEntity.kbscore = jsonObject.getString("kbscore");
        seriesSpecRecommendAdEntity.pricerange = jsonObject.getString("pricerange");
        seriesSpecRecommendAdEntity.linkurl = jsonObject.optString("linkurl");
        return seriesSpecRecommendAdEntity;
    }
}
