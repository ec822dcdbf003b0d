/*
 * Loads the series list for one brand, grouped by factory, and parses it into a BrandSeriesEntity.
 * getSeriesData chooses the endpoint from mFromType. parseDataMakeCache parses the reply and
 * reports whether it may be cached. parseBrandArray builds ordered section maps for fctlist and
 * otherfctlist. For from-type 0, SeriesBaseDataChecker rejects replies lacking factory or series
 * data. The first parse also records exposure events for series that carry a subtitle link.
 */
package com.calbedor.main.car.servant;

import android.text.TextUtils;

import com.calbedor.main.car.bean.BrandSeriesEntity;
import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.DeviceUtil;
import com.calbedor.main.car.util.pv.PVSeriesSummaryUtils;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.datachecker.CheckerResult;
import com.calbedor.net.datachecker.IDataChecker;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeriesServant extends AbsBaseServant<BrandSeriesEntity> {
    public static final String TAG = "SeriesServant";
    private String BrandId;
    private String cityId;
    private AHBaseServant.ReadCachePolicy mReadCachePolicy;
    private boolean mIsAddCache;
    /**
     * 0 selects the base endpoint, the strict data checker and "name#id" section keys. Other
     * values use the new-energy endpoint and plain factory names.
     */
    private int mFromType;
    private String mCacheKey;

    public SeriesServant(String brandId, String cityId_, AHBaseServant.ReadCachePolicy readCachePolicy, boolean isAddCache, int fromType, String
            cacheKey) {
        this.BrandId = brandId;
        this.cityId = cityId_;
        this.mReadCachePolicy = readCachePolicy;
        this.mIsAddCache = isAddCache;
        this.mFromType = fromType;
        this.mCacheKey = cacheKey;
    }

    /**
     * Starts false and is set true after the first parseDataMakeCache. Exposure events are
     * therefore recorded only on parses before that point on this instance.
     */
    private boolean isRecordPV;


    public AHBaseServant.ParseResult parseDataMakeCache(String jsonText) throws Exception {
        BrandSeriesEntity brandSeriesEntity = parseJsonData(jsonText);
        isRecordPV = true;
        // parseJsonData either throws or returns a non-null entity, so isCache in practice equals
        // mIsAddCache.
        boolean isCache = (brandSeriesEntity != null && mIsAddCache);
        return new AHBaseServant.ParseResult(this, brandSeriesEntity, isCache);
    }


    /**
     * Returns an empty entity when returncode is not "0", result is absent, or result is {}. JSON
     * errors become ApiException -20002.
     */
    public BrandSeriesEntity parseJsonData(String jsonTxt) throws ApiException {
        BrandSeriesEntity mBrandSeriesEntity = new BrandSeriesEntity();
        try {
            JSONObject root = new JSONObject(jsonTxt);
            if (root.getString("returncode").equals("0") && root.has("result")) {
                JSONObject bodyObject = root.getJSONObject("result");
                if (bodyObject.length() == 0) {
                    return mBrandSeriesEntity;
                }

                parseBrandInfo(mBrandSeriesEntity, bodyObject);

                // getJSONArray throws when the key is absent. A reply missing fctlist or
                // otherfctlist therefore ends in ApiException rather than an unset map.
                JSONArray brandArray = root.getJSONObject("result").getJSONArray("fctlist");
                if (brandArray != null) {
                    mBrandSeriesEntity.setFctSeriesMap(parseBrandArray(brandArray));
                }

                brandArray = root.getJSONObject("result").getJSONArray("otherfctlist");
                if (brandArray != null) {
                    mBrandSeriesEntity.setOtherSeriesMap(parseBrandArray(brandArray));
                }

            }
        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }

        return mBrandSeriesEntity;
    }

    private void parseBrandInfo(BrandSeriesEntity mBrandSeriesEntity, JSONObject bodyObject) {
        mBrandSeriesEntity.setBrandname(bodyObject.optString("brandname"));
        mBrandSeriesEntity.setBrandicon(bodyObject.optString("brandicon"));
    }

    private Map<String, List<QuickIndexBaseEntity>> parseBrandArray(JSONArray brandArray) throws JSONException {
        // LinkedHashMap keeps sections in response order, so the display order follows the
        // server's.
        Map<String, List<QuickIndexBaseEntity>> carMap = new LinkedHashMap<>();
        for (int i = 0; i < brandArray.length(); i++) {
            List<QuickIndexBaseEntity> items = new ArrayList<QuickIndexBaseEntity>();
            JSONObject brandObject = brandArray.getJSONObject(i);
            int facid = brandObject.optInt("id");
            String letter = brandObject.getString("name");
            // serieslist and each series id are required. A missing one aborts the parse.
            JSONArray jsonArray = brandObject.getJSONArray("serieslist");
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject object = jsonArray.getJSONObject(j);
                SeriesEntity series = new SeriesEntity();
                series.setFactoryName(letter);
                series.setFacId(facid);
                series.setBaseId(BrandId);
                series.setSeriesId(object.getInt("id"));
                series.setName(object.optString("name", ""));
                series.setImgUrl(object.optString("imgurl", ""));
                series.setPricebetween(object.optString("price", ""));
                series.setNewenergyprice(object.optString("newenergyprice", ""));
                series.setNewenergypricetip(object.optString("newenergypricetip", ""));
                series.setSubtitle(object.optString("subtitle", ""));
                series.setSubtitlelink(object.optString("subtitlelink", ""));

                // Records an exposure event only when subtitle and its link are both non-empty,
                // the device shows the label, and no parseDataMakeCache has completed yet.
                if (!TextUtils.isEmpty(series.getSubtitle()) && !TextUtils.isEmpty(series.getSubtitlelink()) && (DeviceUtil.isShowIntelligenLabel() && !isRecordPV)) {
                    //选车页面智能标签曝光
                    PVSeriesSummaryUtils.recordIntelligenChoosePvShow(series.getSeriesId(), 1);
                }
                series.setType(object.optInt("state"));
                series.setTipinfo(object.optString("tipinfo", ""));
                series.setSubtipinfo(object.optString("subtipinfo", ""));
                series.setTipinfotitle(object.optString("tipinfotitle", ""));
                items.add(series);
            }

            // Example: with name "A" and id 12, from-type 0 yields key "A#12" and other from-types
            // yield "A". With plain names, a later factory of the same name replaces the earlier
            // section.
            String sectiontitle = letter;
            if (mFromType == 0) {
                sectiontitle = letter + "#" + facid;
            }

            carMap.put(sectiontitle, items);
        }

        return carMap;
    }

    public void getSeriesData(NetResponseListener responseListener) {

        List<NameValuePair> params = new LinkedListParams();
        URLFormatter uf;

        // Both branches send the same parameters; only the endpoint path differs.
        if (mFromType == 0) {
            params.add(new BasicNameValuePair("brandid", BrandId));
            params.add(new BasicNameValuePair("version", "10.3.5"));
            params.add(new BasicNameValuePair("cityid", cityId));
            uf = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params, UrlConstant.CARS_BASE_URL + "/carportal/series/base");
        } else {
            params.add(new BasicNameValuePair("brandid", BrandId));
            params.add(new BasicNameValuePair("version", "10.3.5"));
            params.add(new BasicNameValuePair("cityid", cityId));
            uf = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params, UrlConstant.CARS_BASE_URL + "/carportal/getnewenergyserieslist.ashx");
        }

        this.setUrl(uf.getFormatUrl());
        this.setNetResponseListener(responseListener);
        requestData();

    }

    /**
     * The policy and cache key are fixed at construction and do not depend on brand or city.
     */
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return mReadCachePolicy;
    }

    public String getCacheKey() {
        return mCacheKey;
    }

    @Override
    public IDataChecker getDataChecker() {

        // Only from-type 0 gets the strict checker; the other from-types keep the inherited one.
        return mFromType == 0 ? new SeriesBaseDataChecker() : super.getDataChecker();
    }

    /**
     * Validates the raw reply: it needs returncode, message, result, both factory lists, and at
     * least one factory with a non-empty serieslist.
     */
    class SeriesBaseDataChecker implements IDataChecker {

        @Override
        public CheckerResult checkData(String data) {
            CheckerResult result = null;
            try {
                JSONObject obj = new JSONObject(data);
                if (!obj.has("returncode")) {
                    result = new CheckerResult(false, -1, "data has no 'returncode' param!");
                } else {
                    int returncode = obj.getInt("returncode");

                    if (!obj.has("message")) {
                        result = new CheckerResult(false, -1, "data has no 'message' param!");
                    } else if (!obj.has("result")) {
                        result = new CheckerResult(false, -1, "data has no 'result' param!");
                    } else {
                        JSONObject result_json = obj.getJSONObject("result");
                        // Both keys must be present, even when one of the lists is empty.
                        if (!result_json.has("fctlist") || !result_json.has("otherfctlist")) {
                            result = new CheckerResult(false, -1, "缺少车系厂商数据！！！！");
                        } else {
                            JSONArray fctlist = result_json.optJSONArray("fctlist");
                            JSONArray otherfctlist = result_json.optJSONArray("otherfctlist");
                            if (fctlist.length() == 0 && otherfctlist.length() == 0) {
                                result = new CheckerResult(false, -1, "车系厂商数据为空！！！！");
                            } else {
                                // Scans both lists and stops at the first factory with series. For
                                // example, fctlist [{serieslist: []}] with an empty otherfctlist
                                // fails with the "no series" message.
                                boolean isNoseries = true;
                                JSONArray serieslist;
                                JSONObject tmp;
                                for (int i = 0; i < fctlist.length(); i++) {
                                    tmp = fctlist.getJSONObject(i);
                                    serieslist = tmp.optJSONArray("serieslist");
                                    if (serieslist != null && serieslist.length() > 0) {
                                        isNoseries = false;
                                        break;
                                    }
                                }

                                for (int i = 0; i < otherfctlist.length(); i++) {
                                    tmp = otherfctlist.getJSONObject(i);
                                    serieslist = tmp.optJSONArray("serieslist");
                                    if (serieslist != null && serieslist.length() > 0) {
                                        isNoseries = false;
                                        break;
                                    }
                                }

                                // Success carries the reply's returncode unchanged; it is not
                                // checked to be 0 here.
                                result = isNoseries ? new CheckerResult(false, -1, "车系数据为空！！！！") : new CheckerResult(true, returncode, "");
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Any JSON read failure, such as a non-integer returncode, becomes a failed result
                // carrying the exception message.
                result = new CheckerResult(false, -1, e.getMessage());
            }
            return result;
        }
    }

}
