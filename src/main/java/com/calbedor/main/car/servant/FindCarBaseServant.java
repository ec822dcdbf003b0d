/*
 * Requests the car brand list from the brands endpoint and parses it into a map from index letter
 * to BrandBean lists. The map is a LinkedHashMap, so letters keep the order of the response. The
 * constructor fixes the read-cache policy and whether a parsed result may be cached.
 * getFindCarBrandsData sets the URL and listener, then calls requestData. The base class then
 * feeds the response body to parseDataMakeCache.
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

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindCarBaseServant extends AbsBaseServant<Map<String, List<BrandBean>>> {

    /**
     * Static, so it is shared by every instance and overwritten from CarSpHelper on each brands
     * request.
     */
    private static long localTime = 0;
	private AHBaseServant.ReadCachePolicy mReadCachePolicy = AHBaseServant.ReadCachePolicy.ReadNetOnly;
	private boolean mIsAddCache;


	public FindCarBaseServant(AHBaseServant.ReadCachePolicy cachePolicy, boolean addCache) {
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
		// Sends no extra parameters of its own; URLFormatter builds the final URL with the PM
		// parameter info.
		List<NameValuePair> nvps = new LinkedListParams();
		URLFormatter formater = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.PM, nvps, UrlConstant.CAR_API_URL240 + "/cars/brands.ashx");
		setUrl(formater.getFormatUrl());
		setNetResponseListener(responseListener);
		requestData();
	}


	@Override
    public ParseResult parseDataMakeCache(String json) throws Exception {
        Map<String, List<BrandBean>> entity = parseJsonData(json);
        // The result is cached only when caching was requested and the map is non-empty. Error
        // responses and parse failures produce an empty map and so are never cached.
        boolean bMake = entity != null && !entity.isEmpty() && mIsAddCache;
        return new ParseResult(this, entity, bMake);
    }


	/**
	 * Json解析
	 *
	 * @param data 需要解析的json数据
	 */
	public Map<String, List<BrandBean>> parseJsonData(String data) {
		Map<String, List<BrandBean>> brandDataList = new LinkedHashMap<String, List<BrandBean>>();
		try {
			JSONObject jsonObject = new JSONObject(data);
			// A nonzero returncode or a missing result yields an empty map. A JSONException stops
			// parsing and also yields an empty map.
			if (jsonObject.getInt("returncode") == 0 && jsonObject.has("result")) {
				JSONObject result = jsonObject.getJSONObject("result");
				JSONArray array = result.getJSONArray("brandlist");

				// Each brandlist item gives one letter group. A repeated letter replaces the
				// earlier group, because put overwrites the key. A missing id, name or imgurl
				// throws JSONException, which empties the whole map.
				for (int i = 0; i < array.length(); i++) {
					JSONObject itemobj = array.getJSONObject(i);
					JSONArray dataArry = itemobj.getJSONArray("list");
					String letter = itemobj.getString("letter");
					List<BrandBean> brandsList = new ArrayList<BrandBean>();
					for (int j = 0; j < dataArry.length(); j++) {
						JSONObject dataobj = dataArry.getJSONObject(j);
						BrandBean bl = new BrandBean();
						bl.setId(dataobj.getInt("id"));
                        bl.setName(dataobj.getString("name"));
						bl.setImgurl(dataobj.getString("imgurl"));
						brandsList.add(bl);
					}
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
        // Every instance returns the same key, so all of them share one cache entry.
        return TAG;
    }

    @Override
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        // Comes from the constructor; the field default ReadNetOnly is always replaced there.
        return mReadCachePolicy;
    }

	public static final String TAG = "FindCarBaseServant";
}
