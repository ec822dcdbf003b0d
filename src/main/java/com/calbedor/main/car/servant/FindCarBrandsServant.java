/*
 * Requests the same brands endpoint as FindCarBaseServant, but with PM_V parameter info. It parses
 * the response into BrandEntity lists grouped by letter, in response order. Each entity also
 * receives optional label, golden, museum and VIP fields and a flag marking the last entry of its
 * letter group. Caching follows the same rule: only a non-empty result, and only when addCache was
 * set.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.BrandEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.storage.utils.CarSpHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找车首页 品牌
 */
public class FindCarBrandsServant extends AbsBaseServant<Map<String, List<BrandEntity>>> {

	/**
	 * Also the cache key. It differs from FindCarBaseServant.TAG, so the two servants keep
	 * separate cache entries.
	 */
	public static final String TAG = "BrandsRequest";
	/**
	 * 品牌列表ts
	 */
    private static long localTime = 0;
	private AHBaseServant.ReadCachePolicy mReadCachePolicy = AHBaseServant.ReadCachePolicy.ReadNetOnly;
	private boolean mIsAddCache;


	public FindCarBrandsServant(AHBaseServant.ReadCachePolicy cachePolicy, boolean addCache) {
		this.mReadCachePolicy = cachePolicy;
		mIsAddCache = addCache;
	}

	/**
	 * 获取品牌信息
	 *
	 * @param responseListener 接口回调
	 */
	public void getFindCarBrandsData(NetResponseListener responseListener) {
		localTime = CarSpHelper.getTimestamp4BrandsRequest();
		// Starts empty; URLFormatter adds the PM_V parameters to the brands URL.
		List<NameValuePair> nvps = new LinkedList<NameValuePair>();
		URLFormatter formater = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.PM_V, nvps, UrlConstant.CAR_API_URL240 + "/cars/brands.ashx");
		setUrl(formater.getFormatUrl());
		setNetResponseListener(responseListener);
		requestData();
	}


	@Override
    public ParseResult parseDataMakeCache(String json) throws Exception {
        Map<String, List<BrandEntity>> entity = parseJsonData(json);
        // The result is cached only when caching was requested and the map is non-empty. Error
        // responses and parse failures yield an empty map and are never cached.
        boolean bMake = entity != null && !entity.isEmpty() && mIsAddCache;
        return new ParseResult(this, entity, bMake);
    }


	/**
	 * Json解析
	 *
	 * @param data 需要解析的json数据
	 */
	public Map<String, List<BrandEntity>> parseJsonData(String data) {
		Map<String, List<BrandEntity>> brandDataList = new LinkedHashMap<String, List<BrandEntity>>();
		try {
			JSONObject jsonObject = new JSONObject(data);
			// A nonzero returncode or a missing result yields an empty map. A JSONException stops
			// parsing, and letters completed before it are discarded.
			if (jsonObject.getInt("returncode") == 0 && jsonObject.has("result")) {
				JSONObject result = jsonObject.getJSONObject("result");
				JSONArray array = result.getJSONArray("brandlist");

				for (int i = 0; i < array.length(); i++) {
					JSONObject itemobj = array.getJSONObject(i);
					JSONArray dataArry = itemobj.getJSONArray("list");
					String letter = itemobj.getString("letter");
					List<BrandEntity> brandsList = new ArrayList<BrandEntity>();
					for (int j = 0; j < dataArry.length(); j++) {
						JSONObject dataobj = dataArry.getJSONObject(j);
						BrandEntity bl = new BrandEntity();
						bl.setId(dataobj.getInt("id"));
                        bl.setTitle(dataobj.getString("name"));
						bl.setUrl(dataobj.getString("imgurl"));
                        // Optional fields: tipinfo is read only when present. isgolden falls back
                        // to 0 when its value is not an int.
                        if (dataobj.has("tipinfo")) {
                            bl.setLabel(dataobj.getString("tipinfo"));
                        }

                        if (dataobj.has("isgolden")) {
                            bl.setIsgolden(dataobj.optInt("isgolden",0));
                        }
						// Flags the final brand of each letter group. For example, a group of
						// three marks only index 2, and an empty group marks nothing.
						if(j==dataArry.length()-1){
							bl.setLast(true);
						}

						// These use org.json opt getters, so a missing brandmusem or musemurl
						// becomes an empty string and a missing isvip becomes 0, with no
						// exception.
						bl.setMusem_title(dataobj.optString("brandmusem"));
						bl.setMusem_url(dataobj.optString("musemurl"));
						bl.setVip(dataobj.optInt("isvip"));

						brandsList.add(bl);
					}
					// A repeated letter replaces the earlier group, because put overwrites the
					// existing key.
					brandDataList.put(letter, brandsList);
				}
			}

		} catch (JSONException e) {
            new ApiException(-20002, "解析Json异常", e);
            brandDataList.clear();
		}

		return brandDataList;
	}

    @Override
    public String getCacheKey() {
        return TAG;
    }

    @Override
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        // Comes from the constructor; the field default ReadNetOnly is always replaced there.
        return mReadCachePolicy;
    }
}
