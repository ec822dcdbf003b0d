/*
 * Fetches extension cards for a series in a city and parses them into an ExtendCardEntity.
 * getExtendCards sets the URL and listener, then calls requestData. The reply flows back through
 * parseData, where strict field reads turn any missing required field into an ApiException.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.ExtendCardEntity;
import com.calbedor.main.car.bean.ExtendCardInfo;
import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeriesExtendCardServant extends AbsBaseServant<ExtendCardEntity> {
    public final static String TAG = "SeriesExtendCardServant";

    @Override
    public ExtendCardEntity parseData(String data) throws Exception {

        // The entity is always returned non-null. When returncode is non-zero or result is
        // missing, showtype and cardInfos stay unset.
        ExtendCardEntity entity = new ExtendCardEntity();
        try {
            JSONObject root = new JSONObject(data);
            if (root.getInt("returncode") == 0 && root.has("result")) {
                JSONObject jsonResult = root.getJSONObject("result");
                // showtype, dealerlist and every card field except copa are read with strict
                // getters. One missing field throws, and the catch turns it into ApiException
                // -20002, dropping all cards.
                entity.setShowtype(jsonResult.getInt("showtype"));
                JSONArray tabsArray = jsonResult.getJSONArray("dealerlist");
                List<ExtendCardInfo> list =new ArrayList<>();
                ExtendCardInfo commonBean;
                for (int i = 0; i < tabsArray.length(); i++) {
                    JSONObject item = (JSONObject) tabsArray.get(i);
                     commonBean = new ExtendCardInfo();
                    commonBean.setId(item.getInt("id"));
                    commonBean.setTitle(item.getString("title"));
                    commonBean.setBtntitle(item.getString("btntitle"));
                    commonBean.setSubmittype(item.getInt("submittype"));
                    // The reply's "type" field is stored as the card's typeid.
                    commonBean.setTypeid(item.getInt("type"));
                    commonBean.setLinkurl(item.getString("linkurl"));
                    commonBean.setLogo(item.getString("logo"));
                    commonBean.setCopa(item.optString("copa"));

                    list.add(commonBean);

                }
                entity.setCardInfos(list);

            }

        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }

        return entity;
    }

    public void getExtendCards(int seriesid, int cityid, NetResponseListener listener) {

        List<NameValuePair> params = new LinkedListParams();
        // The int ids are appended to "" to become string parameter values.
        params.add(new BasicNameValuePair("seriesid", seriesid + ""));
        params.add(new BasicNameValuePair("cityid", cityid + ""));

        URLFormatter uf = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params, UrlConstant.CARINFO_API_URL240 + "/cars/getextensioncards.ashx");

        setUrl(uf.getFormatUrl());
        setNetResponseListener(listener);
        requestData();
    }

    /**
     * Always returns the fixed TAG, so the key does not vary with seriesid or cityid.
     */
    public String getCacheKey() {
        return TAG;
    }

}
