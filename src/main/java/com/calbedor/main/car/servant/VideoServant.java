/*
 * Loads one page of videos for a series and turns the JSON reply into an ArticleListBean. The
 * constructor stores the series id and paging values, getVideoList builds the request URL and
 * hands it to getData with the listener, and parseData converts the reply text. Each item is
 * flagged as read when a local favourite lookup finds its id, and getCachekey gives a fixed key.
 */
package com.calbedor.main.car.servant;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.main.car.bean.ArticleListBean;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.storage.utils.DataSourceUtil;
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

public class VideoServant extends BaseServant<ArticleListBean> {

    /**
     * The series id is kept as text and sent unchanged as the ss value.
     */
    private String seriesid;
    private int pageIndex;
    private int pageSize;

    public VideoServant(Context context, String seriesid, int pageIndex, int pageSize) {
        this.seriesid = seriesid;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public ArticleListBean parseData(String result) throws ApiException {
        ArticleListBean mArticleListBean = new ArticleListBean();
        try {
            JSONObject obj = new JSONObject(result);
            int returncode = obj.getInt("returncode");
            String message = obj.getString("message");
            mArticleListBean.setReturncode(returncode);
            mArticleListBean.setMessage(message);
            // A non-zero returncode or a missing result leaves only code and message in the bean.
            if (obj.getInt("returncode") == 0 && obj.has("result")) {

                obj = obj.getJSONObject("result");
                int rowcount = obj.getInt("rowcount");
                int pagecount = obj.getInt("pagecount");
                int pageindex = obj.getInt("pageindex");

                mArticleListBean.setRowcount(rowcount);
                mArticleListBean.setPagecount(pagecount);
                mArticleListBean.setPageindex(pageindex);

                JSONArray articleArray = obj.getJSONArray("list");
                for (int i = 0; i < articleArray.length(); i++) {
                    JSONObject object = articleArray.getJSONObject(i);
                    ArticleListBean.ArticleBean entity = new ArticleListBean.ArticleBean();
                    entity.setId(object.getInt("id"));
                    entity.setTitle(object.getString("title"));
                    entity.setReplycount(object.getInt("replycount"));
                    entity.setTime(object.getString("time"));
                    entity.setSmallpic(object.getString("smallpic"));
                    entity.setType(object.getString("type"));
                    entity.setIndexdetail(object.getString("indexdetail"));
                    entity.setNickname(object.getString("nickname"));
                    entity.setPlaytime(object.getString("playtime"));
                    // The playcount key is required, but an empty value leaves playcount at the
                    // bean's default.
                    if (!TextUtils.isEmpty(object.getString("playcount"))) {
                        entity.setPlaycount(object.getString("playcount"));
                    }
                    // The read flag is worked out for each item during parsing from
                    // DataSourceUtil.isFavoriteExist(3, id).
                    if (DataSourceUtil.isFavoriteExist(3, entity.getId())) {
                        entity.setHasRead(true);
                    } else {
                        entity.setHasRead(false);
                    }

                    mArticleListBean.getmLists().add(entity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return mArticleListBean;
    }

    /**
     * 获取车系视频列表
     * @param responseListener
     */
    public void getVideoList(ResponseListener<ArticleListBean> responseListener) {
        List<NameValuePair> params = new LinkedList<NameValuePair>();

        // Unlike the spec video request, no sp value is sent, so the list covers the whole series.
        params.add(new BasicNameValuePair("ss", this.seriesid));
        params.add(new BasicNameValuePair("p", "" + pageIndex));
        params.add(new BasicNameValuePair("s", "" + pageSize));

        URLFormatter format = new URLFormatter(URLFormatter.EParamType.HTML_PARAM,
                URLFormatter.EParamInfo.PM, params, UrlConstant.NEWS_API_URL240 + "/news/seriesvideo");
        getData(format.getFormatUrl(), responseListener);
    }

    /**
     * The key does not depend on series, page or size, so every instance returns the same key.
     */
    public String getCachekey() {
        return "CarVideoRequest";
    }
}
