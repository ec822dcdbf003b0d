/*
 * Requests a page of live photos for a series and spec and leaves field parsing to
 * LivePhotoResult. The short requestData overload fills in a page size. The long overload sends
 * lastId as "pageid" alongside the count.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.LivePhotoResult;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 用途：实拍图列表请求
 *
 */
public class LivePhotoListServant extends BaseServant<LivePhotoResult> {

    public void requestData(String seriesId, String specId, String lastId, ResponseListener listener) {
        // Default page size of 30 items.
        requestData(seriesId, specId, lastId, 30, listener);
    }


    public void requestData(String seriesId, String specId, String lastId, int count, ResponseListener listener) {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("seriesid", seriesId));
        params.add(new BasicNameValuePair("specid", specId));
        params.add(new BasicNameValuePair("pageid", lastId));
        params.add(new BasicNameValuePair("count", String.valueOf(count)));

        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM,
                params, UrlConstant.NEWS_API_URL240 + "/news/getcarvideo.ashx");
        String url = formatter.getFormatUrl();

        getData(url, listener);
    }


    @Override
    public LivePhotoResult parseData(String data) throws Exception {
        LivePhotoResult result = new LivePhotoResult();
        // Invalid JSON throws JSONException out of parseData; everything past that is parsed
        // inside LivePhotoResult.parseJSON.
        result.parseJSON(new JSONObject(data));
        return result;
    }


}
