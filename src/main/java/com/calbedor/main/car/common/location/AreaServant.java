/*
 * Loads the province and city list for location selection. getAreaData builds the request URL and
 * hands it to the inherited getData. The response JSON comes back through parseDataMakeCache,
 * which builds ProvinceEntity objects, each holding its CityEntity list. The constructor fixes the
 * read policy reported to the base class and whether parsed results may be cached under a fixed
 * key.
 */
package com.calbedor.main.car.common.location;

import com.calbedor.main.car.bean.CityEntity;
import com.calbedor.main.car.bean.ProvinceEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaServant extends BaseServant<List<ProvinceEntity>> {
    private AHBaseServant.ReadCachePolicy mReadCachePolicy = AHBaseServant.ReadCachePolicy.ReadNetOnly;
    private boolean mIsAddCache;

    public AreaServant(AHBaseServant.ReadCachePolicy readCachePolicy, boolean isAddCache) {
        mReadCachePolicy = readCachePolicy;
        mIsAddCache = isAddCache;
    }


    @Override
    public AHBaseServant.ParseResult parseDataMakeCache(String json) throws Exception {
        List<ProvinceEntity> entitys = new ArrayList<>();
        try {
            JSONObject rootObj = new JSONObject(json);
            // A non-zero code yields an empty list and no caching, not an error. A non-numeric
            // code throws NumberFormatException, which the JSONException catch does not wrap.
            if (Integer.parseInt(rootObj.getString("returncode")) == 0) {
                JSONObject resultObj = rootObj.getJSONObject("result");
                long timestamp = resultObj.getLong("timestamp");
                JSONArray provincesArr = resultObj.getJSONArray("provinces");
                for (int i = 0; i < provincesArr.length(); i++) {
                    ProvinceEntity ptemp = new ProvinceEntity();
                    JSONObject pObj = provincesArr.getJSONObject(i);
                    ptemp.setId(pObj.getString("id"));
                    ptemp.setName(pObj.getString("name"));
                    ptemp.setFirstLetter(pObj.getString("firstletter"));
                    JSONArray cityArr = pObj.getJSONArray("citys");
                    List<CityEntity> ctemps = new ArrayList<>();
                    for (int k = 0; k < cityArr.length(); k++) {
                        CityEntity cTemp = new CityEntity();
                        JSONObject cObj = cityArr.getJSONObject(k);
                        cTemp.setId(cObj.getString("id"));
                        cTemp.setName(cObj.getString("name"));
                        cTemp.setFirstLetter(cObj.getString("firstletter"));
                        ctemps.add(cTemp);
                    }
                    ptemp.setCityList(ctemps);
                    entitys.add(ptemp);
                }
            }
        } catch (JSONException e) {
            // Any missing key or wrongly typed value in a province or city fails the whole parse,
            // so no partial list is returned.
            throw new ApiException(-20002, "解析Json异常", e);
        }

        // Only a non-empty list is cached, and only when the constructor allowed caching.
        boolean isNeedCache = entitys != null && !entitys.isEmpty() && mIsAddCache;
        return new AHBaseServant.ParseResult(this, entitys, isNeedCache);
    }

    public void getAreaData(ResponseListener<List<ProvinceEntity>> listener) {
        List<NameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("ts", "0"));
        URLFormatter formatter = new URLFormatter(
                URLFormatter.EParamType.HTML_PARAM,
                URLFormatter.EParamInfo.PM,
                params,
                UrlConstant.COMMON_PROVIINCE_API_URL);
        // The result arrives asynchronously on the listener, after the base class has run
        // parseDataMakeCache.
        this.getData(formatter.getFormatUrl(), listener);
    }

    @Override
    public String getCacheKey() {
        // A fixed key, so every AreaServant instance reads and writes the same cache entry.
        return "Area";
    }

    @Override
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return mReadCachePolicy;
    }

}
