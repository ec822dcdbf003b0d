/*
 * Downloads car tag categories and turns each into a list of name and value choices, keyed by
 * category. While parsing, parseJsonData also overwrites the stored list for every returned key in
 * category 2 of the app config database with timestamp 0, whatever the cache settings.
 * parseDataMakeCache wraps the parsed map in a ParseResult whose cache flag is set only when the
 * map has entries and the constructor asked for caching. getReadPolicy and getCacheKey return the
 * constructor's read policy and a fixed key. getSelectCarTagData builds the URL, sets the listener
 * and starts the request.
 */
package com.calbedor.main.car.servant;

import android.support.annotation.NonNull;

import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.storage.CarAppConfigDb;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类型条件接口
 * 
 */

public class SelectCarTagServant extends AbsBaseServant<Map<String, List<ChooseEntity>>> {

    private static final String TAG = "SelectCarTagServant";

    /**
     * The only constructor overwrites this default.
     */
    private AHBaseServant.ReadCachePolicy mReadCachePolicy = AHBaseServant.ReadCachePolicy.ReadNetOnly;

    private boolean mIsAddCache = false;

    public SelectCarTagServant(AHBaseServant.ReadCachePolicy readCachePolicy, boolean isAddCache) {
        mReadCachePolicy = readCachePolicy;
        mIsAddCache = isAddCache;
    }

    public AHBaseServant.ParseResult parseDataMakeCache(String jsonTxt) throws ApiException {

        Map<String, List<ChooseEntity>> parseObj = parseJsonData(jsonTxt);

        // Caching needs both a non-empty map and isAddCache: an empty map with isAddCache true
        // gives false, and a full map with it false also gives false.
        boolean bMark = ((null != parseObj && !parseObj.isEmpty()) && mIsAddCache) ? true : false;
        return new AHBaseServant.ParseResult(this, parseObj, bMark);
    }

    @NonNull
    public Map<String, List<ChooseEntity>> parseJsonData(String JsonTxt) throws ApiException {
        // Never null: an error code or a missing result returns this empty map.
        Map<String, List<ChooseEntity>> maplists = new HashMap<String, List<ChooseEntity>>();
        CarAppConfigDb appconfdb = CarAppConfigDb.getInstance();
        try {
            JSONObject dataObj = new JSONObject(JsonTxt);
            if (dataObj.getString("returncode").equals("0")) {
                if (dataObj.has("result")) {
                    JSONObject resultObj = dataObj.getJSONObject("result");
                    JSONArray metalistArray = resultObj.getJSONArray("metalist");
                    for (int i = 0; i < metalistArray.length(); i++) {
                        JSONObject jsonObject = metalistArray.getJSONObject(i);
                        String key = jsonObject.getString("key");
                        JSONArray jsonArray = jsonObject.getJSONArray("list");

                        // Each key is rewritten even when its list is empty, and timestamp 0 means
                        // the timestamp-based option sync sees any positive server timestamp as
                        // newer.
                        appconfdb.deleteByKey(key, 2);
                        appconfdb.add(key, jsonArray.toString(), 0L, 2);

                        List<ChooseEntity> entities = new ArrayList<ChooseEntity>();
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject object = jsonArray.getJSONObject(j);
                            ChooseEntity entity = new ChooseEntity();
                            entity.setName(object.getString("name"));
                            // The JSON value field becomes the entity's sid.
                            entity.setSid(object.getString("value"));
                            entities.add(entity);
                        }
                        // If metalist repeats a key, the later list replaces the earlier one both
                        // here and in the database.
                        maplists.put(key, entities);
                    }
                }
            }

        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }

        return maplists;
    }

    public void getSelectCarTagData(NetResponseListener netResponseListener) {
        List<NameValuePair> params = new LinkedList<NameValuePair>();

        URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.HTML_PARAM,
            URLFormatter.EParamInfo.A_PM, params, UrlConstant.CAR_API_URL240
            + "/cars/getmarks");
        String url = urlFormatter.getFormatUrl();
        setUrl(url);
        setNetResponseListener(netResponseListener);
        requestData();
    }

    public String getCacheKey() {
        return TAG;
    }

    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return mReadCachePolicy;
    }
}
