/*
 * Loads one page of videos for a series and spec and turns the JSON reply into a
 * SpecVideoListEntity. The constructor stores the ids and paging values, getSpecVideoList builds
 * the request URL from them and hands it to getData with the listener, and parseData converts the
 * reply text. Each item is flagged as read when a local favourite lookup finds its id.
 */
package com.calbedor.main.car.servant;

import android.content.Context;

import com.calbedor.main.car.bean.ArticleListBean;
import com.calbedor.main.car.bean.SpecVideoListEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.storage.utils.DataSourceUtil;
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

public class SpecVideoServant extends BaseServant<SpecVideoListEntity> {


    /**
     * Set only by the constructor and never changed, so each page needs a new instance.
     */
    private int seriesId;
    private int specId;
    private int pageIndex;
    private int pageSize;
    public SpecVideoServant(Context context, int seriesid,int specid, int pageIndex, int pageSize){
        this.seriesId = seriesid;
        this.specId = specid;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;

    }

    @Override
    public SpecVideoListEntity parseData(String result) throws Exception {
        SpecVideoListEntity mVideoListBean = new SpecVideoListEntity();
        try {
            JSONObject obj = new JSONObject(result);
            int returncode = obj.getInt("returncode");
            String message = obj.getString("message");
            mVideoListBean.setReturncode(returncode);
            mVideoListBean.setMessage(message);
            // A non-zero returncode or a missing result leaves only code and message in the
            // entity.
            if (obj.getInt("returncode") == 0 && obj.has("result")) {

                obj = obj.getJSONObject("result");
                int rowcount = obj.getInt("rowcount");
                int pagecount = obj.getInt("pagecount");
                int pageindex = obj.getInt("pageindex");
                // seriesid and isexitseriesvideo are optional and default to 0.
                int seriesid = obj.optInt("seriesid");
                int seriesvideocount = obj.optInt("isexitseriesvideo");

                mVideoListBean.setRowcount(rowcount);
                mVideoListBean.setPagecount(pagecount);
                mVideoListBean.setPageindex(pageindex);
                mVideoListBean.setSeriesid(seriesid);
                mVideoListBean.setIsexitseriesvideo(seriesvideocount);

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
                    entity.setPlaycount(object.getString("playcount"));
                    // playtime is optional here, while every other item field is required.
                    entity.setPlaytime(object.optString("playtime"));
                    // The read flag is worked out for each item during parsing from
                    // DataSourceUtil.isFavoriteExist(3, id).
                    if (DataSourceUtil.isFavoriteExist(3, entity.getId())) {
                        entity.setHasRead(true);
                    } else {
                        entity.setHasRead(false);
                    }

                    // Items are appended in server order to the entity's list.
                    mVideoListBean.getmLists().add(entity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw e;
        }
        return mVideoListBean;
    }

    /**
     * 获取车系视频列表
     *
     * @param responseListener
     */
    public void getSpecVideoList(ResponseListener<SpecVideoListEntity> responseListener) {
        List<NameValuePair> params = new LinkedList<NameValuePair>();

        // The int fields become text by concatenation; for example page 2 with size 20 sends p=2
        // and s=20.
        params.add(new BasicNameValuePair("ss", "" + seriesId));
        params.add(new BasicNameValuePair("p", "" + pageIndex));
        params.add(new BasicNameValuePair("s", "" + pageSize));
        params.add(new BasicNameValuePair("sp", "" + specId));

        URLFormatter format = new URLFormatter(URLFormatter.EParamType.HTML_PARAM,
                URLFormatter.EParamInfo.PM, params, UrlConstant.NEWS_API_URL240 + "/news/seriesvideo");
        getData(format.getFormatUrl(), responseListener);
    }
}
