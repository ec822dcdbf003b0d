/*
 * Loads new-energy car brands grouped by initial letter, as an ordered map from letter to
 * BrandEntity list. getFindCarBrandsData refreshes a static timestamp from CarSpHelper, builds the
 * URL and starts the request; the base servant then calls parseDataMakeCache, which parses the
 * response and decides whether it may be cached. The cache key is the fixed TAG, so every instance
 * reads and writes the same cache entry.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindNewEnergyCarBrandsServant extends AbsBaseServant<Map<String, List<BrandEntity>>> {
    public static final String TAG = "FindNewEnergyCarBrandsServant";
    private boolean mIsAddCache;
    /**
     * Static, so it is shared by all instances and overwritten on each getFindCarBrandsData call.
     */
    private static long localTime = 0;//本地缓存时间戳

    /**
     * The ReadNetOnly default is replaced by the constructor's argument.
     */
    private ReadCachePolicy mReadCachePolicy = ReadCachePolicy.ReadNetOnly;

    public FindNewEnergyCarBrandsServant(ReadCachePolicy readPolicy, boolean isAddCache) {
        this.mReadCachePolicy = readPolicy;
        this.mIsAddCache = isAddCache;
    }

    public void getFindCarBrandsData(int pid, NetResponseListener listener) {
        localTime = CarSpHelper.getTimestamp4BrandsRequest();
        LinkedListParams mRequestParams = new LinkedListParams();
        // The parameter list is empty, so the query holds only what URLFormatter adds for PM.
        String mUrl = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.PM, mRequestParams, UrlConstant.CARS_BASE_URL + "/carportal/getnewenergybrandlist.ashx")
                .getFormatUrl();
        setUrl(mUrl);
        setNetResponseListener(listener);
        requestData();
    }


    @Override
    public ParseResult parseDataMakeCache(String result) throws Exception {
        Map<String, List<BrandEntity>> dataMap = parseJsonData(result);
        // The map is empty when returncode is non-zero or "result" is missing, so such responses
        // are never marked for caching.
        boolean isUseCache = dataMap != null && !dataMap.isEmpty() && mIsAddCache;
        return new ParseResult(this, dataMap, isUseCache);
    }

    @Override
    public Map<String, List<BrandEntity>> parseJsonData(String result) {
        // LinkedHashMap keeps letter groups in server order; a letter that appears twice keeps its
        // first position, but its list is replaced by the later one.
        Map<String, List<BrandEntity>> listMap = new LinkedHashMap<>();
        try {
            JSONObject rootObj = new JSONObject(result);
            // A non-zero returncode yields an empty map rather than an error.
            if (rootObj.getInt("returncode") == 0 && rootObj.has("result")) {
                JSONObject resultObj = rootObj.getJSONObject("result");
                JSONArray brandList = resultObj.getJSONArray("brandlist");
                for (int i = 0; i < brandList.length(); i++) {
                    JSONObject obj = brandList.getJSONObject(i);
                    JSONArray list = obj.getJSONArray("list");
                    String key = obj.getString("letter");
                    List<BrandEntity> carList = new ArrayList<>();
                    for (int j = 0; j < list.length(); j++) {
                        JSONObject carObj = list.getJSONObject(j);
                        BrandEntity carEntity = new BrandEntity();
                        // getInt and getString throw on a missing field, so a single bad brand
                        // aborts the whole parse.
                        carEntity.setId(carObj.getInt("id"));
                        carEntity.setTitle(carObj.getString("name"));
                        carEntity.setUrl(carObj.getString("imgurl"));
                        carList.add(carEntity);
                    }
                    listMap.put(key, carList);
                }
            }
        } catch (JSONException e) {
            // This override declares no checked exception, so the ApiException is carried inside a
            // RuntimeException.
            throw new RuntimeException(new ApiException(-20002, "解析Json异常", e));
        }

        return listMap;
    }


    @Override
    public String getCacheKey() {
        return TAG;
    }

    @Override
    public ReadCachePolicy getReadPolicy() {
        return mReadCachePolicy;
    }
}
