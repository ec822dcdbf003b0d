/*
 * Queries car series by price range, label and sort order, one page at a time. It parses the reply
 * into a FilterCarResultEntity that holds series, their spec groups and their specs. The
 * constructor fixes the paging and filter values, and getMultiFilterCarResult turns them into
 * query parameters and passes the URL to the base class's getData. parseData is the override that
 * builds the entity from response text. The raw JSON is kept on the result next to the parsed
 * tree.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.FilterCarResultEntity;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.bean.SpecGroupEntity;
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

public class MultiFilterCarPriceResultServant extends BaseServant<FilterCarResultEntity> {
    /**
     * Both prices are the plain values; getMultiFilterCarResult appends four zeros to them as text
     * when building the request.
     */
    private int maxPrice;
    private int minPrice;
    private int pageIndex;
    private int pageSize;
    private String label;
    private String order;
    public MultiFilterCarPriceResultServant(int pageIndex,int pagesize,int minPrice,int maxPrice,String label
    ,String order) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.pageIndex = pageIndex;
        this.pageSize = pagesize;
        this.label = label;
        this.order = order;
    }

    @Override
    public FilterCarResultEntity parseData(String jsonTxt) throws ApiException {
        try {
            FilterCarResultEntity multiPriceResultEntity = new FilterCarResultEntity();
            List<SeriesEntity> list = new ArrayList<SeriesEntity>();
            JSONObject rootJson = new JSONObject(jsonTxt);
            int stateCode = rootJson.getInt("returncode");
            // The return code is stored on every parsed result, so callers can tell a server-side
            // failure, which carries only a message, from a success.
            multiPriceResultEntity.setReturncode(stateCode);
            if (stateCode == 0) {
                // Counts, series and specs are read only on a zero code.
                JSONObject resultJson = rootJson.getJSONObject("result");
                multiPriceResultEntity.setSpecCount(resultJson.getInt("totalspeccount"));
                multiPriceResultEntity.setSeriesCount(resultJson.getInt("rowcount"));
                JSONArray seriesarr = resultJson.getJSONArray("seriesitems");
                for (int i = 0; i < seriesarr.length(); i++) {
                    SeriesEntity seriesEntity = new SeriesEntity();
                    JSONObject SeriesObj = seriesarr.getJSONObject(i);
                    seriesEntity.setSeriesId(SeriesObj.getInt("id"));
                    seriesEntity.setName(SeriesObj.getString("name"));
                    seriesEntity.setBrandName(SeriesObj.getString("seriesname"));
                    seriesEntity.setImgUrl(SeriesObj.getString("img"));
                    seriesEntity.setLevel(SeriesObj.getString("level"));
                    seriesEntity.setPricebetween(SeriesObj.getString("price"));
                    seriesEntity.setBrandId(SeriesObj.getString("brandid"));
                    seriesEntity.setBrandName(SeriesObj.getString("brandname"));

                    JSONArray specgroupsarr = SeriesObj.getJSONArray("specitemgroups");

                    for (int j = 0; j < specgroupsarr.length(); j++) {
                        JSONObject specgroupobj = specgroupsarr.getJSONObject(j);
                        SpecGroupEntity specgroupEntity = new SpecGroupEntity();
                        specgroupEntity.setName(specgroupobj.getString("groupname"));
                        JSONArray specarr = specgroupobj.getJSONArray("specitems");
                        for (int k = 0; k < specarr.length(); k++) {
                            SpecEntity specEntity = new SpecEntity();
                            JSONObject specObject = specarr.getJSONObject(k);
                            specEntity.setId(specObject.getInt("id"));
                            specEntity.setName(specObject.getString("name"));
                            specEntity.setPrice(specObject.getString("price"));
                            // A paramisshow of 1 maps to true. Any other number, such as 0 or 2,
                            // gives false.
                            int isShow = specObject.getInt("paramisshow");
                            if (isShow == 1) {
                                specEntity.setParamIsShow(true);
                            } else {
                                specEntity.setParamIsShow(false);
                            }
                            specEntity.setDescription(specObject.getString("description"));
                            specEntity.setState(specObject.getInt("state"));
                            specgroupEntity.getGroups().add(specEntity);
                        }
                        seriesEntity.getSpecGroup().add(specgroupEntity);
                        // The total is recomputed over all groups after each group is added, so
                        // after the last group it equals the series' spec count. For example,
                        // groups of 3 and 2 specs give 3, then 5.
                        int count = 0;
                        for (int k = 0; k < seriesEntity.getSpecGroup().size(); k++) {
                            SpecGroupEntity listTemp = seriesEntity.getSpecGroup().get(k);
                            count += listTemp.getGroups().size();
                        }
                        seriesEntity.setCount(count);
                    }
                    list.add(seriesEntity);
                }

                multiPriceResultEntity.getList().addAll(list);
            } else {
                // On a non-zero code only the message is read: the list stays empty and neither
                // count is set.
                multiPriceResultEntity.setMessage(rootJson.getString("message"));
            }
            // The raw text is attached in both the success and failure branches.
            multiPriceResultEntity.setResultJson(jsonTxt);
            return multiPriceResultEntity;
        }
        catch (JSONException jse) {
            jse.printStackTrace();
            throw new ApiException(-20002,"解析Json异常");
        }
    }
    public void getMultiFilterCarResult(ResponseListener<FilterCarResultEntity> responseListener) {
        List<NameValuePair> nvps = new LinkedList<NameValuePair>();

        // Page index and size are sent as decimal strings.
        nvps.add(new BasicNameValuePair("p", ""+pageIndex+""));
        nvps.add(new BasicNameValuePair("s", ""+pageSize+""));
        nvps.add(new BasicNameValuePair("mak", label));
        nvps.add(new BasicNameValuePair("o", order));
        // A zero price is sent as "0". Any other value gets "0000" appended as text, so maxPrice
        // 15 becomes "150000". The same rule applies to minPrice below.
        if (maxPrice == 0) {
            nvps.add(new BasicNameValuePair("map", ""+0+""));
        } else {
            nvps.add(new BasicNameValuePair("map", ""+maxPrice+"0000"+""));
        }
        if (minPrice == 0) {
            nvps.add(new BasicNameValuePair("mip", ""+0+""));
        } else {
            nvps.add(new BasicNameValuePair("mip", ""+minPrice+"0000"+""));
        }
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.HTML_PARAM, URLFormatter.EParamInfo.A_PM, nvps, UrlConstant.CAR_API_URL240 + "/cars/getcarbymarks");
        String url = formatter.getFormatUrl();
        getData(url, responseListener);
    }
    @Override
    public String getCachekey() {
        // Every instance returns the same empty string as its cache key.
        return "";
    }
}
