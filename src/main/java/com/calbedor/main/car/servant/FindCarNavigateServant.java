/*
 * Fetches the car navigation tab list from a remote endpoint and turns its JSON into
 * SpecTabinfoEntity items. getCarNavigateData builds the URL, registers the listener and starts
 * the request. parseDataMakeCache is the override that turns response text into the list, by way
 * of parseJsonData, and decides whether that list may be cached. The cache key and read policy
 * reported to the base class are fixed when the instance is built.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.SpecTabinfoEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindCarNavigateServant extends AbsBaseServant<List<SpecTabinfoEntity>> {
    public static final String TAG = "FindCarNavigateServant";
    private AHBaseServant.ReadCachePolicy mReadCachePolicy = AHBaseServant.ReadCachePolicy.ReadNetOnly;
    /**
     * Only permits caching: even when true, an empty result is not marked for the cache.
     */
    private boolean mIsAddCache;  // 是否添加数据到内存

    public FindCarNavigateServant(AHBaseServant.ReadCachePolicy readCachePolicy, boolean isAddCache) {
        super();
        this.mReadCachePolicy = readCachePolicy;
        this.mIsAddCache = isAddCache;
    }


    @Override
    public AHBaseServant.ParseResult parseDataMakeCache(String jsonData) throws Exception {
        List<SpecTabinfoEntity> homeTabsList = parseJsonData(jsonData);
        // A result is marked for caching only when it holds at least one tab and the caller
        // enabled caching, so a null or empty list is never cached.
        boolean isNeedAddCache = false;
        if (homeTabsList != null && !homeTabsList.isEmpty() && mIsAddCache) {
            isNeedAddCache = true;
        }
        return new AHBaseServant.ParseResult(this, homeTabsList, isNeedAddCache);
    }

    /**
     * 解析汽车导航json数据集合
     */
    public List<SpecTabinfoEntity> parseJsonData(String jsonData) throws ApiException {

        List<SpecTabinfoEntity> homeTabsList = new ArrayList<SpecTabinfoEntity>();
        try {
            final JSONObject jsonObject = new JSONObject(jsonData);
            //标签集合
            if (0 == jsonObject.getInt("returncode") && jsonObject.has("result")) {
                JSONArray tapArray = jsonObject.getJSONArray("result");
                for (int i = 0; i < tapArray.length(); i++) {
                    JSONObject rsJson = (JSONObject) tapArray.get(i);
                    SpecTabinfoEntity item = new SpecTabinfoEntity();
                    item.setTabtype(rsJson.getInt("id"));
                    item.setTabtitle(rsJson.getString("name"));
                    item.setTabicon(rsJson.getString("logo"));
                    // The entry's timestamp field is what ends up as the tab subtitle.
                    item.setTabsubtitle(rsJson.getString("timestamp"));
                    item.setTaburl(rsJson.getString("url"));
                    homeTabsList.add(item);
                }
            }
        } catch (JSONException e) {
            // A missing key or wrong type in any element aborts the whole parse. The JSONException
            // is kept as the cause.
            throw new ApiException(-20002,"解析Json异常", e);
        }

        return homeTabsList;
    }

    /**
     * 汽车导航数据
     */
    public void getCarNavigateData(NetResponseListener responseListener) {
        List<NameValuePair> nvps = new LinkedList<NameValuePair>();
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, nvps, UrlConstant.CAR_API_URL240 + "/cars/carsNaviga.ashx");
        // The URL and listener have to be in place before requestData starts the call.
        setUrl(formatter.getFormatUrl());
        setNetResponseListener(responseListener);
        requestData();
    }

    /**
     * 获取缓存key
     */
    @Override
    public String getCacheKey() {
        // Every instance returns this same constant, so all of them share one cache key whatever
        // policy they use.
        return TAG;
    }

    /**
     * 获取缓存策略
     */
    @Override
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return mReadCachePolicy;
    }
}
