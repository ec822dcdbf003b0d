/*
 * Fetches share-card content for a series and spec and parses it into a SummaryShareBean.
 * getSummaryShareBean puts both ids into a URLFormatter query, sets the endpoint and listener, and
 * calls requestData, and parseData handles the reply text. A bean is built only when returncode is
 * 0; otherwise parseData returns null.
 */
package com.calbedor.main.car.servant;

import android.text.TextUtils;

import com.calbedor.commonlib.view.labelview.LabelEntity;
import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.SummaryShareBean;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.mainlib.common.util.URLFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取微信分享内容
 *
 */
public class SummaryShareBeanServant extends AbsBaseServant<SummaryShareBean> {
    /**
     * A missing returncode reads as 0 through optInt and counts as success. With code 0, result
     * must be an object or the JSONException propagates, and an empty result object yields a bean
     * with no fields set.
     */
    @Override
    public SummaryShareBean parseData(String jsonData) throws Exception {
        SummaryShareBean bean = null;
        JSONObject jObject = new JSONObject(jsonData);
        int reCode = jObject.optInt("returncode");
        if (reCode == 0) {
            bean = new SummaryShareBean();

            JSONObject result = jObject.getJSONObject("result");
            if (result.length() > 0) {
                bean.setTitle(result.optString("title"));
                bean.setSubtitle(result.optString("subtitle"));
                bean.setPrice(result.optString("price"));
                bean.setLogo(result.optString("logo"));
                bean.setQrcode(result.optString("qrcode"));
                bean.setKoubeititle(result.optString("koubeititle"));
                bean.setKoubeiscore(result.optString("koubeiscore"));
                bean.setDescribe(result.optString("describe"));

                // A comma-separated string becomes a list, e.g. "red,blue" gives ["red","blue"];
                // an empty or missing value leaves colors unset.
                String colors_ = result.optString("colors");
                if (!TextUtils.isEmpty(colors_)) {
                    String[] split = colors_.split(",");
                    // Arrays.asList returns a fixed-size list backed by the split array.
                    bean.setColors(Arrays.asList(split));
                }
                JSONArray labels = result.optJSONArray("labels");
                // A missing labels array still yields an empty list rather than null.
                List<LabelEntity> labelEntities = new ArrayList<>();
                for (int i = 0; labels != null && i < labels.length(); i++) {
                    // Each element must be an object or getJSONObject throws; the loop index is
                    // passed as the label's first constructor argument.
                    JSONObject o = labels.getJSONObject(i);
                    LabelEntity labelEntity = new LabelEntity(i, o.optString("name"));
                    labelEntity.setType(o.optString("type"));
                    labelEntities.add(labelEntity);
                }
                bean.setLabels(labelEntities);
            }
        }
        return bean;
    }

    public void getSummaryShareBean(int seriesid, int specid, NetResponseListener listener) {
        List<NameValuePair> params = new LinkedListParams();

        params.add(new BasicNameValuePair("seriesid", "" + seriesid));
        params.add(new BasicNameValuePair("specid", "" + specid));
        // Both ids go into the URL as query parameters, formatted against the car-info base URL.
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM,
                params, UrlConstant.CARINFO_API_URL240 + "/cars/getwxsharemodel.ashx");
        setUrl(formatter.getFormatUrl());
        setNetResponseListener(listener);
        requestData();
    }

}
