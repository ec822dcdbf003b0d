/*
 * Fetches the price-drop filter options and caches each option list in CarAppConfigDb under type
 * 4. getSaleRankingOptions reads the stored timestamps for type 4, encodes them into one "types"
 * query value and starts getData. parseData then replaces the cached entry for each key whose list
 * is non-empty.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.storage.CarAppConfigDb;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取降价筛选项并写入本地配置缓存
 *
 */
public class SaleRankingOptionsServant extends BaseServant<String> {

	/**
	 * Filled by getSaleRankingOptions. getValue dereferences it, so it must not run before that.
	 */
	private Map<String, Long> paramsMap;

	@Override
	public String parseData(String jsonTxt) throws ApiException {
		CarAppConfigDb appconfdb = CarAppConfigDb.getInstance();
		// parseData always returns "0". Success or failure shows only through the stored rows and
		// the thrown ApiException.
		String result = "0";
		try {
			JSONObject json = new JSONObject(jsonTxt);
			int returncode = json.getInt("returncode");
			// A non-zero returncode skips all writes, leaving the existing cache unchanged.
			if (returncode == 0) {
				if (json.has("result")) {
					JSONArray metaArray = json.getJSONObject("result")
							.getJSONArray("metalist");
					for (int i = 0; i < metaArray.length(); i++) {
						JSONObject obj = metaArray.getJSONObject(i);
						String key = obj.getString("key");
						// Empty lists are skipped, so an earlier cached value for that key
						// survives.
						if (obj.getJSONArray("list").length() > 0) {
							String json_str = obj.getJSONArray("list")
									.toString();
							// Deleting first makes the add a replacement instead of a second row.
							// Each new row is stored with timestamp 0L.
							appconfdb
									.deleteByKey(key, 4);
							appconfdb.add(key, json_str, 0L,
									4);
						}
					}

				}
			}
		} catch (JSONException e) {
			throw new ApiException(-20002, "解析Json异常", e);
		}
		return result;
	}

	public void getSaleRankingOptions(ResponseListener<String> responseListener) {
		List<NameValuePair> params = new LinkedListParams();
		paramsMap = CarAppConfigDb.getInstance().getTimestamp(
				4);
		// With price stored as 5 and the other keys absent, types becomes
		// "price|5,level|0,buyorder|0,", including the trailing comma.
		String types = "price|" + getValue("price") + ",";
		String level = "level|" + getValue("level") + ",";
		String buyorder = "buyorder|" + getValue("buyorder") + ",";
		types += level + buyorder;
		params.add(new BasicNameValuePair("types", types));
		URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
				URLFormatter.EParamInfo.A_PM_V, params, UrlConstant.DEALER_API_URL240
						+ "/mobile/PriceDownOptions.ashx");
		getData(urlFormatter.getFormatUrl(), responseListener);
	}

	public long getValue(String key) {
		// A key with no stored timestamp reports 0.
		return paramsMap.get(key) == null ? 0 : paramsMap.get(key);
	}

	/**
	 * The concatenated "SaleRankingOptionsRequest" doubles as the cache key.
	 */
	private static final String TAG = "SaleRankingOptions"
			+ "Request";

	public String getCachekey() {

		return TAG;
	}
}
