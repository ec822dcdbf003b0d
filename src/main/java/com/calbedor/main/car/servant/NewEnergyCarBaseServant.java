/*
 * Requests the new-energy brand list, grouped by initial letter, and returns it as an ordered map
 * for caching. The constructor fixes the read policy and caching flag. getFindCarBrandsData
 * records a stored timestamp in the static localTime, formats a URL with no extra parameters, sets
 * the URL and listener, and calls requestData. parseDataMakeCache runs parseJsonData and marks the
 * map for caching only when it is non-empty and caching is on.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.BrandBean;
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

/**
 * 新能源车请求
 */
public class NewEnergyCarBaseServant extends AbsBaseServant<Map<String, List<BrandBean>>> {
    public static final String TAG = "NewEnergyCarBaseServant";

    private AHBaseServant.ReadCachePolicy mReadCachePolicy;
    private boolean mIsAddCache;// 新能源车是否需要缓存
    /**
     * Static, so it is shared by all instances and overwritten on each getFindCarBrandsData call.
     */
    private static long localTime = 0;

    public NewEnergyCarBaseServant(AHBaseServant.ReadCachePolicy readCachePolicy, boolean isAddCache) {
        mReadCachePolicy = readCachePolicy;
        mIsAddCache = isAddCache;
    }

    /**
     * 新能源车品牌接口 CARS_BASE_URL/carportal/getnewenergybrandlist.ashx
     *
     * @param responseListener
     */
    public void getFindCarBrandsData(NetResponseListener responseListener) {
        localTime = CarSpHelper.getTimestamp4BrandsRequest();
        LinkedListParams params = new LinkedListParams();
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.PM, params, UrlConstant.CARS_BASE_URL + "/carportal/getnewenergybrandlist.ashx");
        setUrl(formatter.getFormatUrl());
        setNetResponseListener(responseListener);
        requestData();
    }

    @Override
    public AHBaseServant.ParseResult parseDataMakeCache(String jsonText) throws Exception {
        Map<String, List<BrandBean>> brandMap = parseJsonData(jsonText);
        // Failed or error replies parse to an empty map, so they are never cached even when
        // mIsAddCache is true.
        boolean hasCache = brandMap != null && !brandMap.isEmpty() && mIsAddCache;
        return new AHBaseServant.ParseResult(this, brandMap, hasCache);
    }

    /**
     * Returns a LinkedHashMap keyed by letter, in server order. A non-zero returncode or missing
     * "result" gives an empty map. A JSON error stops parsing and also gives an empty map; nothing
     * is thrown to the caller.
     */
    public Map<String, List<BrandBean>> parseJsonData(String jsonText) {
        Map<String, List<BrandBean>> brandMap = new LinkedHashMap<>();
        try {
            JSONObject root = new JSONObject(jsonText);
            // A missing "returncode" throws JSONException and ends in the empty-map path.
            if (root.getInt("returncode") == 0 && root.has("result")) {
                JSONObject result = root.getJSONObject("result");
                JSONArray list = result.getJSONArray("brandlist");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject object = list.getJSONObject(i);
                    JSONArray brands = object.getJSONArray("list");
                    String content = object.getString("letter");
                    List<BrandBean> carList = new ArrayList<>();
                    for (int j = 0; j < brands.length(); j++) {
                        JSONObject item = brands.getJSONObject(j);
                        BrandBean bean = new BrandBean();
                        // id, name and imgurl are required. A single brand missing one of them
                        // throws, and the catch discards every letter group parsed so far.
                        bean.setId(item.getInt("id"));
                        bean.setName(item.getString("name"));
                        bean.setImgurl(item.getString("imgurl"));
                        carList.add(bean);
                    }
                    // A repeated letter replaces the earlier list but keeps the letter's first
                    // position, since LinkedHashMap order is set by the first insertion.
                    brandMap.put(content, carList);
                }
            }
        } catch (JSONException e) {
            new ApiException(-20002, "解析Json异常", e);
            // Clearing drops groups already put, so a failure never returns a partial map.
            brandMap.clear();
        }
        return brandMap;
    }

    @Override
    public String getCacheKey() {
        // The key does not depend on the URL, so every instance and request of this class reads
        // and writes one shared cache entry.
        return TAG;
    }

    @Override
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return mReadCachePolicy;
    }

}
