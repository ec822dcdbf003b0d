/*
 * Fetches the news article categories for one series. Each list item becomes a ChooseEntity whose
 * sid is the typeid and whose name is the typename. getArticleTypeData sends only the series id,
 * and getCachekey keys on the series alone.
 */
package com.calbedor.main.car.servant;

import android.content.Context;

import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.mainlib.common.bean.ChooseEntity;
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
 * 车系资讯文章服务器端
 */
public class ArticleTypeServant extends BaseServant<ArrayList<ChooseEntity>> {

    /**
     * Uses the same "ArticleRequest" prefix as ArticleServant's cache key; here the key is only
     * that prefix plus seriesid, for example "ArticleRequest65".
     */
    private String Tag = "ArticleRequest";
    private String seriesid;

    public ArticleTypeServant(Context context, String seriesid) {
        this.seriesid = seriesid;
    }

    @Override
    public ArrayList<ChooseEntity> parseData(String jsonTxt)
            throws ApiException {
        ArrayList<ChooseEntity> ret = new ArrayList<ChooseEntity>();
        try {
            JSONObject json = new JSONObject(jsonTxt);
            // Strict getters are used here: a missing returncode, list, typeid or typename throws
            // JSONException and becomes ApiException -20002. A nonzero returncode or an absent
            // result gives an empty list rather than an error.
            if (json.getInt("returncode") == 0 && json.has("result")) {
                JSONArray jsonArray = json.getJSONObject("result")
                        .getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    ChooseEntity entity = new ChooseEntity();
                    entity.setSid(jsonObj.getString("typeid"));
                    entity.setName(jsonObj.getString("typename"));
                    ret.add(entity);
                }
            }
        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return ret;
    }


    public String getCachekey() {
        return Tag + seriesid;
    }

    public void getArticleTypeData(ResponseListener<ArrayList<ChooseEntity>> responseListener) {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("ss", seriesid));
        URLFormatter formatter = new URLFormatter(
                URLFormatter.EParamType.HTML_PARAM,
                URLFormatter.EParamInfo.PM, params,  UrlConstant.NEWS_API_URL240 + "/news/seriesnewstype");
        getData(formatter.getFormatUrl(), responseListener);
    }

}
