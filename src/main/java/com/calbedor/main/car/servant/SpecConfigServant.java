/*
 * Requests the configuration comparison data for one spec in one city and turns the JSON reply
 * into a SpecConfigEntity. getSpecConfigData builds the query and passes the formatted URL to the
 * base getData, and parseDataMakeCache delegates the reply text to parseJsonData. parseJsonData
 * reads the spec header and ask-price fields, then calls parseItems three times in a fixed order
 * (params, config, select) to fill one insertion-ordered map of groups keyed by item type. Cache
 * entries are keyed by the MD5 of the request URL and kept for three days.
 */
package com.calbedor.main.car.servant;

import android.content.Context;
import android.support.annotation.IntRange;

import com.calbedor.commontools.java.MD5Utils;
import com.calbedor.main.car.bean.AskPriceInfoEntity;
import com.calbedor.main.car.bean.ConfigEntity;
import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.ParamInfo;
import com.calbedor.main.car.bean.ParamSubItemInfo;
import com.calbedor.main.car.bean.SpecConfigEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecConfigServant extends BaseServant<SpecConfigEntity> {
    // 车型参数 配置
    private String specId;// 车型id

    /**
     * Sent as the cityid query parameter; site is sent unchanged as site.
     */
    private String mCityId;// 城市ID
    private String site;

    private static final int NODE_PARAM = 0;
    private static final int NODE_CONFIG = 1;
    private static final int NODE_SELECT = 2;

    /**
     * Stores the three values that getSpecConfigData later sends as query parameters.
     */
    public SpecConfigServant(Context context, String specId,
                             String mCityId, String site) {
        this.specId = specId;
        this.mCityId = mCityId;
        this.site = site;

    }

    @Override
    public AHBaseServant.ParseResult parseDataMakeCache(String data) throws Exception {
        SpecConfigEntity descriptorData = parseJsonData(data);
        if (descriptorData != null && descriptorData.getConfigEntityMap() != null && descriptorData.getConfigEntityMap().size() > 0) {
        }
        return new AHBaseServant.ParseResult(this, descriptorData,
                false);
    }

    /**
     * A non-zero returncode returns a SpecConfigEntity with no fields or map set; any required key
     * read with a get method that is missing raises JSONException, which is rethrown as
     * ApiException -20002.
     */
    public SpecConfigEntity parseJsonData(String jsonTxt) throws ApiException {
        SpecConfigEntity specconfig = new SpecConfigEntity();
        try {
            JSONObject json = new JSONObject(jsonTxt);
            // getInt throws when returncode is absent or not numeric, so such a reply never
            // reaches the parsing below.
            int returncode = json.getInt("returncode");

            if (0 == returncode) {
                // result, specinfo and specitems are all required; a missing one aborts parsing
                // through the catch block.
                JSONArray jsconArray = json.getJSONObject("result").getJSONObject("specinfo").getJSONArray("specitems");

                // cpsinfo is optional, and its missing fields fall back to an empty string or 0.
                JSONObject cpsInfo = json.getJSONObject("result").optJSONObject("cpsinfo");
                if (null != cpsInfo) {
                    SpecConfigEntity.CpsInfo info = new SpecConfigEntity.CpsInfo();
                    info.linkurl = cpsInfo.optString("linkurl", "");
                    info.title = cpsInfo.optString("title", "");
                    info.typeid = cpsInfo.optInt("typeid", 0);
                    specconfig.setCpsinfo(info);
                }

                // Every element writes the same setters, so only the last element's values remain;
                // for example, two items with specid "1" and "2" leave specid "2". The opt reads
                // give "" for absent keys, while seriesid, seriesname and every askpriceinfo field
                // are required.
                for (int k = 0; k < jsconArray.length(); k++) {
                    AskPriceInfoEntity askPriceInfoEntity = new AskPriceInfoEntity();
                    JSONObject jsOBj = jsconArray.getJSONObject(k);
                    specconfig.setSeriesId(jsOBj.getString("seriesid"));
                    specconfig.setSeriesName(jsOBj.getString("seriesname"));
                    specconfig.setPrice(jsOBj.optString("minprice"));
                    specconfig.setDealerprice(jsOBj.optString("dealerprice"));
                    specconfig.setDownprice(jsOBj.optString("downprice"));
                    specconfig.setSpecid(jsOBj.optString("specid"));
                    specconfig.setSpecname(jsOBj.optString("specname"));
                    JSONObject askpriceinfo = jsOBj.getJSONObject("askpriceinfo");
                    askPriceInfoEntity.setCanaskprice(askpriceinfo.getInt("canaskprice"));
                    askPriceInfoEntity.setType(askpriceinfo.getInt("type"));
                    askPriceInfoEntity.setAskpricetitle(askpriceinfo.getString("askpricetitle"));
                    askPriceInfoEntity.setAskpricesubtitle(askpriceinfo.getString("askpricesubtitle"));
                    askPriceInfoEntity.setAskpriceurl(askpriceinfo.getString("askpriceurl"));
                    askPriceInfoEntity.setCopa(askpriceinfo.getString("copa"));
                    specconfig.setAskPriceInfoEntity(askPriceInfoEntity);
                }
                // LinkedHashMap keeps groups in insertion order: params first, then config, then
                // select, each in server order. If a later node repeats an itemtype, put replaces
                // the earlier list while the key keeps its first position.
                Map<String, List<ConfigEntity>> mMapList = new LinkedHashMap<>();
                parseItems(json, "paramitems", mMapList, NODE_PARAM);
                parseItems(json, "configitems", mMapList, NODE_CONFIG);
                parseItems(json, "selectconfig", mMapList, NODE_SELECT);
                specconfig.setConfigEntityMap(mMapList);
            }
            return specconfig;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApiException(-20002,
                    "解析Json异常", e);
        }
    }

    /**
     * Turns result[nodeName] into one ConfigEntity list per element, stored under that element's
     * itemtype. Each row takes its name, id and link, plus one ParamInfo built from the first
     * modelexcessids entry according to nodeType.
     */
    protected void parseItems(JSONObject json, String nodeName,
                              Map<String, List<ConfigEntity>> mMapList,
                              @IntRange(from = 0, to = 2) int nodeType) throws ApiException {
        try {
            String key;
            List<ConfigEntity> mListParam;
            ConfigEntity entityParam;
            ParamInfo valueInfoParam;
            ParamSubItemInfo itemInfo;
            // getJSONArray throws when the node is missing, so all three nodes must exist, even if
            // they are empty.
            JSONArray mArrayType = json.getJSONObject("result").getJSONArray(nodeName);
            // An empty node leaves the map unchanged.
            if (mArrayType.length() == 0) {
                return;
            }
            for (int i = 0; i < mArrayType.length(); i++) {
                JSONObject arrayItem = mArrayType.getJSONObject(i);
                key = arrayItem.getString("itemtype");
                mListParam = new ArrayList<ConfigEntity>();
                JSONArray items = arrayItem.getJSONArray("items");
                for (int j = 0; j < items.length(); j++) {
                    entityParam = new ConfigEntity();
                    JSONObject itemObject = items.getJSONObject(j);
                    entityParam.setParamId(itemObject.optString("id"));
                    entityParam.setName(itemObject.getString("name"));
                    entityParam.setVideoscheme(itemObject.optString("linkurl"));
                    // Rows from the select node are flagged optional.
                    if (nodeType == NODE_SELECT) {
                        entityParam.setOptional(true);
                    }
                    // modelexcessids is required; only its first element is read, and any later
                    // elements are ignored.
                    JSONArray modelexcessids = itemObject
                            .getJSONArray("modelexcessids");
                    for (int k = 0; k < modelexcessids.length(); k++) {
                        if (k == 0) {// 只取一组数据
                            valueInfoParam = new ParamInfo();
                            valueInfoParam.id = modelexcessids.getJSONObject(k).getInt("id");
                            valueInfoParam.videoscheme = modelexcessids.getJSONObject(k).optString("linkurl");
                            valueInfoParam.ah100linkurl = modelexcessids.getJSONObject(k).optString("ah100url");
                            List<ParamSubItemInfo> subItemList;
                            // Param and config rows take either a non-empty sublist, which leaves
                            // name and priceinfo unset, or a single value as the name. Select rows
                            // always read value and a required tip.
                            switch (nodeType) {
                                case NODE_CONFIG:
                                case NODE_PARAM:
                                    // An empty sublist fails the length check and falls back to
                                    // the single-value branch.
                                    if (modelexcessids.getJSONObject(k).has("sublist") && modelexcessids.getJSONObject(k).getJSONArray("sublist").length() > 0) {
                                        JSONArray subItems = modelexcessids.getJSONObject(k).getJSONArray("sublist");
                                        subItemList = new ArrayList<>();
                                        for (int m = 0; m < subItems.length(); m++) {
                                            itemInfo = new ParamSubItemInfo();
                                            JSONObject item = subItems.getJSONObject(m);
                                            itemInfo.name = item.getString("name");
                                            itemInfo.value = item.getString("value");
                                            itemInfo.priceinfo = item
                                                    .optString("priceinfo");
                                            subItemList.add(itemInfo);
                                        }
                                        valueInfoParam.subItemList = subItemList;

                                    } else {
                                        valueInfoParam.name = modelexcessids.getJSONObject(k).getString("value");
                                        valueInfoParam.priceinfo = modelexcessids
                                                .getJSONObject(k).optString("priceinfo");
                                    }
                                    break;
                                case NODE_SELECT:
                                    valueInfoParam.name = modelexcessids.getJSONObject(k).getString("value");
                                    valueInfoParam.tip = modelexcessids.getJSONObject(k).getString("tip");

                                    valueInfoParam.priceinfo = modelexcessids
                                            .getJSONObject(k).optString("priceinfo");
                                    break;
                            }
                            entityParam.setParams(valueInfoParam);
                        }
                    }

                    // When modelexcessids is empty, nothing above sets params, so the row gets a
                    // ParamInfo with id -100. Select rows also get an empty tip, and the row is
                    // still added.
                    if (entityParam.getParams() == null) {
                        valueInfoParam = new ParamInfo();
                        valueInfoParam.id = -100;
                        if (nodeType == NODE_SELECT) {
                            valueInfoParam.tip = "";
                        }
                        entityParam.setParams(valueInfoParam);

                    }
                    mListParam.add(entityParam);

                }
                // An itemtype whose items array is empty never becomes a key.
                if (mListParam.size() > 0) {
                    mMapList.put(key, mListParam);
                }

            }
        } catch (JSONException e) {
            throw new ApiException(-20002,
                    "解析Json异常", e);
        }

    }

    /**
     * Adds specids, cityid, site and pm in that order, formats them onto the config host path, and
     * starts the request through the base getData with the caller's listener.
     */
    public void getSpecConfigData(
            ResponseListener<SpecConfigEntity> responseListener) {
        List<NameValuePair> params = new LinkedListParams();
        params.add(new BasicNameValuePair("specids",
                specId));// 车型id
        params.add(new BasicNameValuePair("cityid",
                mCityId));// 城市ID
        params.add(new BasicNameValuePair("site",
                site));
        params.add(new BasicNameValuePair("pm",
                "2"));
        URLFormatter uri = new URLFormatter(
                URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.PM,
                params, UrlConstant.CARCFG_API_URL + "/config/newspeccompare");

        super.getData(uri.getFormatUrl(), responseListener);

    }

    /**
     * Two requests share a cache entry only when getUrl() returns the same URL, because the key is
     * that URL's MD5.
     */
    @Override
    public String getCacheKey() {
        return MD5Utils
                .md5(getUrl());
    }

    @Override
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return AHBaseServant.ReadCachePolicy.ReadCacheAndNet;
    }

    /**
     * 60 × 60 × 24 × 3 = 259200 seconds, which is three days.
     */
    @Override
    public int getCacheTimeSecond() {
        return 60 * 60 * 24 * 3;
    }


}
