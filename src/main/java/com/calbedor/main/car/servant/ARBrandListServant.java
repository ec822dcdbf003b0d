/*
 * Requests the brand list from the car API and turns the response into letter-keyed groups of
 * brands, then decides whether the result may be written to the cache. getFindCarBrandsData loads
 * the last stored brands timestamp into the static localTime, builds the URL and starts the
 * request. parseDataMakeCache parses the brand map and reads the response's own timestamp. It
 * allows a cache write only when brands were parsed, caching was enabled, and the response
 * timestamp is newer than localTime. After a successful write, the callback stores the new
 * timestamp.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.BrandEntity;
import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.storage.utils.CarSpHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查车经销商 获取品牌列表servant
 */
public class ARBrandListServant extends
        AbsBaseServant<Map<String, List<BrandEntity>>> {


    public static final String TAG = "ARBrandListServant";

    /**
     * Static, so all instances share it. It holds the timestamp that the most recent
     * getFindCarBrandsData call read from storage, and parseDataMakeCache compares the response
     * timestamp against it.
     */
    private static long localTime = 0;

    private ReadCachePolicy mReadCachePolicy = ReadCachePolicy.ReadNetOnly; // 默认只读网络
    /**
     * Defaults to false, so an instance built with the no-argument constructor never asks for a
     * cache write.
     */
    private boolean mIsAddCache; // 为true时才写缓存

    public ARBrandListServant() {
    }

    public ARBrandListServant(ReadCachePolicy cp,boolean isAddCache) {
        this.mReadCachePolicy = cp;
        this.mIsAddCache = isAddCache;
    }

    public void getFindCarBrandsData(NetResponseListener listener) {
        // 获取品牌
        localTime = CarSpHelper.getTimestamp4BrandsRequest();
        
        // No request-specific parameters are added to this list.
        List<NameValuePair> brandsParam = new LinkedListParams();

        URLFormatter brandurl = new URLFormatter(
                URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.PM, brandsParam, UrlConstant.CAR_API_URL240 + "/cars/arbrands.ashx");
        setUrl(brandurl.getFormatUrl());

        // The URL and listener are set before requestData so the request goes to the brands
        // endpoint and reports to this listener.
        setNetResponseListener(listener);
        requestData();
    }

    @Override
    public ParseResult parseDataMakeCache(String json) throws Exception {
        long time = 0;

        // The brand map comes from parseJsonData; the JSON is parsed a second time below only to
        // read result.timestamp.
        Map<String, List<BrandEntity>> brandMap = parseJsonData(json);

        try {
            JSONObject responseJSON = new JSONObject(json);
            int returncode = responseJSON.getInt("returncode");
            if(returncode==0&&responseJSON.has("result")){
                JSONObject result=responseJSON.getJSONObject("result");
                time = result.getLong("timestamp");
            }

            
        } catch (JSONException e) {
            new ApiException(-20002, "解析Json异常", e);
        }

        // Example: with a non-empty map, time 200, localTime 150 and mIsAddCache true, the result
        // is true; with time 150 it is false. An empty map gives false whatever the timestamps
        // are.
        final boolean shouldWriteCache = (brandMap == null || brandMap.isEmpty()) ? false
                : time > localTime&&mIsAddCache;

        // Copied into a final local so the anonymous callback can capture it.
        final long finalTime = time;
        ParseResult mMergeParseResult = new ParseResult(this, brandMap, shouldWriteCache);
        mMergeParseResult.setWriteCacheCallback(new WriteCacheCallback() {

            @Override
            public void onWriteCacheCallback(boolean isSucceed) {
                // The stored timestamp advances only after a write reported as successful. A
                // failed write leaves the old value, so a later response with the same timestamp
                // can still be cached.
                if (isSucceed && shouldWriteCache) {
                    CarSpHelper.setTimestamp4BrandsRequest(finalTime);
                }
            }
        });

        return mMergeParseResult;
    }

    public Map<String, List<BrandEntity>> parseJsonData(String json) {
        // A LinkedHashMap keeps the letter groups in the order the response lists them.
        Map<String, List<BrandEntity>> CarMapList = new LinkedHashMap<String, List<BrandEntity>>();
        try {
            JSONObject responseJSON = new JSONObject(json);
            int returncode = responseJSON.getInt("returncode");
            if(returncode==0&&responseJSON.has("result")){
                JSONObject result=responseJSON.getJSONObject("result");
                JSONArray jsonArray = result.getJSONArray("brandlist");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    JSONArray array = object.getJSONArray("list");
                    String title = object.getString("letter");
                    List<BrandEntity> carList = new ArrayList<BrandEntity>();
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject carObject = array.getJSONObject(j);
                        BrandEntity car = new BrandEntity();
                        car.setId(carObject.getInt("id"));
                        car.setTitle(carObject.getString("name"));
                        car.setUrl(carObject.getString("imgurl"));
                        if (carObject.has("tipinfo")) {
                            car.setLabel(carObject.getString("tipinfo"));
                        }

                        // Flags the last brand of each letter group; for a group of 3 brands, only
                        // index 2 gets setLast(true).
                        if (j == array.length() - 1) {
                            car.setLast(true);
                        }
                        carList.add(car);
                    }

                    // If a letter repeats, the later list replaces the earlier one but keeps the
                    // key's original position.
                    CarMapList.put(title, carList);
                }
            }
        } catch (JSONException e) {
            new ApiException(-20002, "解析Json异常", e);
            // Clearing drops any groups parsed before the error, so the caller gets an empty map,
            // never null and never a partial list.
            CarMapList.clear();
        }
        return CarMapList;
    }

    @Override
    public String getCacheKey() {
        // A fixed key, so every instance reads and writes the same cache entry.
        return TAG;
    }

    @Override
    public ReadCachePolicy getReadPolicy() {
        // ReadNetOnly unless the two-argument constructor supplied another policy.
        return mReadCachePolicy;
    }

}
