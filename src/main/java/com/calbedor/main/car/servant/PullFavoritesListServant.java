/*
 * Requests one page of the signed-in user's favorites of a given type and parses the reply.
 * pullFavoritesList stores the type in a field, sends it with the auth value and page number and
 * size to the collect-list address, and calls getData. parseData later reads that same field to
 * pick a parser, so the type of the most recent call decides how a reply is read. Only the series
 * and spec types yield an object; every other type, and any non-zero returncode, yields null. Both
 * parsers drop list entries whose name or picture is empty or whose id is 0.
 */
package com.calbedor.main.car.servant;

import android.text.TextUtils;

import com.calbedor.main.car.bean.FaSeriesListEntity;
import com.calbedor.main.car.bean.FaSpecListEntity;
import com.calbedor.main.car.bean.Series;
import com.calbedor.main.car.bean.Spec;
import com.calbedor.main.car.constant.UrlConstant;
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
 * 拉取收藏的Servant
 */
public class PullFavoritesListServant extends BaseServant<Object>
{
    /*全部类型*/
    public final static int ALL_DATATYPE = 0;

    /**帖子类型*/
    public final static int POSTS_DATATYPE = 1;

    /**俱乐部类型*/
    public final static int CLUB_DATATYPE = 2;

    /**车系类型*/
    public final static int SERIES_DATATYPE = 3;

    /**车款类型*/
    public final static int SPEC_DATATYPE = 4;

    /**文章类型*/
    public final static int NEWS_DATATYPE = 5;

    /**说客类型*/
    public final static int SHUOKE_DATATYPE = 10;

    /**车主 口碑*/
    public final static int KOUBEI_DATATYPE = 11;
    
    /**精彩视频*/
    public final static int VIDEO_DATATYPE = 12;
    
    /**有窗*/
    public final static int YOUCHUANG_DATATYPE = 14;
    

    /**
     * Set by pullFavoritesList and read by parseData to choose the parser.
     */
    private int type;

    public PullFavoritesListServant() {
        super();
    }

    public void pullFavoritesList(int pullFaType, String auth, int pageindex, int pagesize, ResponseListener<Object> responseListener) {
        this.type = pullFaType;
        List<NameValuePair> urlParams = new LinkedList<NameValuePair>();
        urlParams.add(new BasicNameValuePair("type", "" + type));
        urlParams.add(new BasicNameValuePair("au", "" + auth));
        urlParams.add(new BasicNameValuePair("p", "" + pageindex));
        urlParams.add(new BasicNameValuePair("s", "" + pagesize));
        // The address is COLLECT_LIST with the four parameters in the order added.
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.A_PM_V, urlParams, UrlConstant.COLLECT_LIST);
        getData(formatter.getFormatUrl(), responseListener);
    }

    @Override
    public Object parseData(String jsonTxt) throws ApiException {
        try {
            Object ret = null;
            JSONObject root = new JSONObject(jsonTxt);
            // result is fetched before returncode is checked, so a reply without result throws
            // even when returncode is non-zero.
            int returncode = root.getInt("returncode");
            JSONObject result = root.getJSONObject("result");
            // A non-zero returncode returns null rather than raising an error.
            if (returncode == 0) {
                switch (type) {
                case SERIES_DATATYPE:
                    ret = parserJsonSeries(result);//车系
                    break;
                case SPEC_DATATYPE:
                    ret = parserJsonSpec(result);//车款
                    break;
                // These types fall through to a null result; VIDEO_DATATYPE and YOUCHUANG_DATATYPE
                // have no case and also give null.
                case ALL_DATATYPE:
                    break;
                case POSTS_DATATYPE:
                    break;
                case CLUB_DATATYPE:
                    break;
                case NEWS_DATATYPE:
                    break;
                case SHUOKE_DATATYPE:
                    break;
                case KOUBEI_DATATYPE:
                    break;
                }
            }

            return ret;
        }
        catch (JSONException e) {
            // Unlike the two helpers, this path wraps the error without printing the stack trace.
            throw new ApiException(-20002, "解析Json异常", e);
        }
    }
    
    /**
     * 解析车系
     * 
     * @throws ApiException 
     */
    private FaSeriesListEntity parserJsonSeries(JSONObject result) throws ApiException {
        // Stays null when the reply has no serieslist key.
        FaSeriesListEntity faSeriesList = null;
        try {
            if (result.has("serieslist")) {
                JSONObject serieslistRoot = result.getJSONObject("serieslist");
                if (serieslistRoot != null) {
                    faSeriesList = new FaSeriesListEntity();
                    // pageindex, rowcount, pagecount and list are required here; a missing one
                    // ends in ApiException -20002.
                    faSeriesList.setPageIndex(serieslistRoot.getInt("pageindex"));
                    faSeriesList.setRowCount(serieslistRoot.getInt("rowcount"));
                    faSeriesList.setPageCount(serieslistRoot.getInt("pagecount"));
                    JSONArray seriesArray = serieslistRoot.getJSONArray("list");
                    if (seriesArray != null) {
                        ArrayList<Series> serieslist = new ArrayList<Series>();
                        for (int i = 0; i < seriesArray.length(); i++) {
                            Series seriesEntity = new Series();
                            JSONObject seriesObject = seriesArray.getJSONObject(i);
                            // opt reads give 0 or an empty string for missing fields, which the
                            // filter below relies on.
                            seriesEntity.setId(seriesObject.optInt("id"));
                            seriesEntity.setName(seriesObject.optString("name"));
                            seriesEntity.setPrice(seriesObject.optString("price"));
                            seriesEntity.setLevel(seriesObject.optString("level"));
                            seriesEntity.setImgurl(seriesObject.optString("pic"));
                            seriesEntity.setTimestamp(seriesObject.optString("time"));
                            // Entries lacking a name, a picture or a non-zero id are skipped, so
                            // the list can be shorter than rowcount suggests.
                            if (TextUtils.isEmpty(seriesEntity.getName()) || TextUtils.isEmpty(seriesEntity.getImgurl()) || seriesEntity.getId() == 0) {
                                continue;
                            }
                            serieslist.add(seriesEntity);
                        }
                        faSeriesList.setSeriesList(serieslist);
                    }
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return faSeriesList;
    }
    
    /**
     * 解析车款
     * 
     * @throws ApiException 
     */
    private FaSpecListEntity parserJsonSpec(JSONObject result) throws ApiException {
        // Stays null when the reply has no speclist key.
        FaSpecListEntity faSpecList = null;
        try {
            if (result.has("speclist")) {
                JSONObject speclistRoot = result.getJSONObject("speclist");
                if (speclistRoot != null) {
                    faSpecList = new FaSpecListEntity();
                    // pageindex, rowcount, pagecount and list are required; a missing one ends in
                    // ApiException -20002.
                    faSpecList.setPageIndex(speclistRoot.getInt("pageindex"));
                    faSpecList.setRowCount(speclistRoot.getInt("rowcount"));
                    faSpecList.setPageCount(speclistRoot.getInt("pagecount"));
                    JSONArray specArray = speclistRoot.getJSONArray("list");
                    if (specArray != null) {
                        ArrayList<Spec> specList = new ArrayList<Spec>();
                        for (int i = 0; i < specArray.length(); i++) {
                            JSONObject specObject = specArray.getJSONObject(i);
                            Spec spec = new Spec();
                            spec.setId(specObject.optInt("id"));
                            spec.setName(specObject.optString("name"));
                            spec.setPrice(specObject.optString("price"));
                            spec.setSeriesName(specObject.optString("seriesname"));
                            spec.setImgurl(specObject.optString("pic"));
                            spec.setTimestamp(specObject.optString("time"));
                            // Same filter as for series: empty name, empty picture or id 0 drops
                            // the entry.
                            if (TextUtils.isEmpty(spec.getName()) || TextUtils.isEmpty(spec.getImgurl()) || spec.getId() == 0) {
                                continue;
                            }
                            specList.add(spec);
                        }
                        faSpecList.setSpecList(specList);
                    }
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return faSpecList;
    }
}
