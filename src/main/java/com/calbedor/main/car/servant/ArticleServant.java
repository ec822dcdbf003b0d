/*
 * Fetches one page of a series' news articles. getArticleData builds the query from the fields set
 * in the constructor, formats it into a URL and hands it to the base servant's getData. parseData
 * turns the JSON reply into a ListDataResult of ArticleEntity. The last item's lastid is copied
 * into the result, and a non-empty lastid given to the constructor is sent as a lastid parameter.
 */
package com.calbedor.main.car.servant;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.main.car.bean.ArticleEntity;
import com.calbedor.main.car.common.bean.ListDataResult;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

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
public class ArticleServant extends BaseServant<ListDataResult<ArticleEntity>> {

    /**
     * Tag serves both as the log tag and as the prefix of the cache key.
     */
    private String Tag = "ArticleRequest";
    private String seriesid;
    private String classid;
    private String cityid;
    private String lastid;
    private int pageSize;

    public ArticleServant(Context context, String seriesid, String classid,
                          String cityid, String lastid, int pageSize) {
        this.seriesid = seriesid;
        this.classid = classid;
        this.cityid = cityid;
        this.lastid = lastid;
        this.pageSize = pageSize;
    }

    @Override
    public ListDataResult<ArticleEntity> parseData(String jsonTxt)
            throws ApiException {
        LogUtil.d(Tag, "获取车系资讯文章列表请求结果：" + jsonTxt);
        ListDataResult<ArticleEntity> ret = new ListDataResult<ArticleEntity>();
        try {
            JSONObject json = new JSONObject(jsonTxt);
            // optInt turns a missing returncode into 0, so a reply without it counts as success; a
            // list is still only read when a result object is present.
            ret.success = json.optInt("returncode");
            ret.message = json.optString("message");
            if (ret.success == 0 && json.has("result")) {
                JSONObject rtnObj = json.getJSONObject("result");
                if (rtnObj != null) {
                    ret.Total = rtnObj.optInt("rowcount");
                    ret.isLoadMore = rtnObj.optBoolean("isloadmore");
                    if (rtnObj.has("list")) {
                        JSONArray temparray = rtnObj.getJSONArray("list");
                        if (temparray != null) {
                            for (int i = 0; i < temparray.length(); i++) {
                                JSONObject jsonObj = temparray.getJSONObject(i);
                                // Only the final element's lastid is kept; for example, with 20
                                // items it comes from index 19, and an empty list leaves it unset.
                                if (i == temparray.length() - 1) {
                                    ret.setLastid(jsonObj.optString("lastid"));
                                }
                                ArticleEntity entity = new ArticleEntity();
                                // The opt getters give 0 or an empty string for missing keys
                                // instead of throwing, so one sparse item does not fail the whole
                                // page.
                                entity.setId(jsonObj.optInt("id"));
                                entity.setTitle(jsonObj.optString("title"));
                                entity.setDetail(jsonObj.optString("detail"));
                                entity.setReplycount(jsonObj.optInt("replycount"));
                                entity.setTime(jsonObj.optString("time"));
                                entity.setSmallpic(jsonObj.optString("smallpic"));
                                entity.setNewstype(jsonObj.optInt("newstype"));
                                entity.setIndexdetail(jsonObj.optString("indexdetail"));
                                entity.setMediatype(jsonObj.optInt("mediatype"));
                                entity.setNotallowcomment(jsonObj.optInt("notallowcomment"));
                                ret.resourceList.add(entity);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Any malformed JSON, including a list element that is not an object, surfaces as
            // ApiException code -20002.
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return ret;
    }


    public String getCachekey() {
        // The key leaves out lastid and pageSize. For example, seriesid "65", classid "0" and
        // cityid "110100" give "ArticleRequest650110100", so requests that differ only in paging
        // produce the same key.
        return Tag + seriesid + classid + cityid;
    }

    public void getArticleData(ResponseListener<ListDataResult<ArticleEntity>> responseListener) {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("ss", seriesid));
        params.add(new BasicNameValuePair("cs", classid));
        // The city is sent only when the class is "10003" and the city is not "0"; otherwise c=0
        // is sent, so classid "1" with cityid "110100" still sends c=0.
        if (!cityid.equals("0") && classid.equals("10003")) {
            params.add(new BasicNameValuePair("c", cityid));
        } else {
            params.add(new BasicNameValuePair("c", "0"));
        }
        params.add(new BasicNameValuePair("s", pageSize + ""));
        // A null or empty lastid leaves the parameter out entirely.
        if (!TextUtils.isEmpty(lastid)) {
            params.add(new BasicNameValuePair("lastid", lastid));
        }
        // URLFormatter combines the pairs, in the order they were added, with the news base URL
        // and the seriesnews path.
        URLFormatter formatter = new URLFormatter(
                URLFormatter.EParamType.HTML_PARAM,
                URLFormatter.EParamInfo.PM, params, UrlConstant.NEWS_API_URL240 + "/news/seriesnews");
        getData(formatter.getFormatUrl(), responseListener);
    }

}
