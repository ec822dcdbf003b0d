/*
 * Keeps local search-filter option lists in step with the server by using a timestamp for each
 * key. getSearchCarOptionsData first loads the stored timestamps for category 2 into paramsMap. It
 * then sends each of thirteen option keys with its last timestamp, using 0 when none is stored,
 * and issues the request. parseData replaces the stored list for each key whose returned timestamp
 * is newer and whose list is non-empty, and returns an empty string. parseData reads paramsMap, so
 * it depends on getSearchCarOptionsData having run first on the same instance.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.storage.CarAppConfigDb;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类型接口
 * 
 */

public class SearchCarOptionsServant extends BaseServant<String> {

	/**
	 * Stored timestamp for each option key, loaded by getSearchCarOptionsData.
	 */
	private Map<String, Long> paramsMap;

	@Override
	public String parseData(String JsonTxt) throws ApiException {
		LogUtil.d("JIMMY", "筛选找车条件过滤 ：" + JsonTxt);
		CarAppConfigDb appconfdb = CarAppConfigDb.getInstance();
		try {
			JSONObject dataObj = new JSONObject(JsonTxt);
			if (dataObj.getInt("returncode") == 0) {
				if (dataObj.has("result")) {
					JSONObject resultObj = dataObj.getJSONObject("result");
					JSONArray metalistArray = resultObj.getJSONArray("metalist");
					for (int i = 0; i < metalistArray.length(); i++) {
						JSONObject jsonObject = metalistArray.getJSONObject(i);
						String key = jsonObject.getString("key");
						long timestamp = jsonObject.getLong("timestamp");

						// A key with no stored time counts as 0, so any positive server timestamp
						// triggers a save.
						long lastTime = 0L;
						if (null != paramsMap.get(key)) {
							lastTime = paramsMap.get(key);
						}
						// Equal or older timestamps and empty lists are skipped, which keeps the
						// list already stored.
						if (timestamp > lastTime) {
							JSONArray jsonArray = jsonObject.getJSONArray("list");
							if (jsonArray.length() > 0) {
								String array_list = jsonObject.getJSONArray("list").toString();

								// The old row is removed only once a non-empty replacement is in
								// hand, and the new list is stored with its timestamp.
								appconfdb.deleteByKey(key, 2);
								appconfdb.add(key, array_list, timestamp, 2);
							}
						}

					}
				}

			}
		} catch (JSONException e) {

			throw new ApiException(-20002, "解析Json异常", e);
		}

		return "";
	}

	public void getSearchCarOptionsData(ResponseListener<String> responseListener) {

		List<NameValuePair> params = new LinkedList<NameValuePair>();

		paramsMap = CarAppConfigDb.getInstance().getTimestamp(2);

		// Each entry is key|timestamp followed by a comma, with a trailing comma after the last
		// one; with nothing stored it reads "structure|0,gearbox|0,...,flowmode|0,".
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("structure|" + getValue("structure") + ",");
		sBuilder.append("gearbox|" + getValue("gearbox") + ",");
		sBuilder.append("price|" + getValue("price") + ",");
		sBuilder.append("level|" + getValue("level") + ",");
		sBuilder.append("country|" + getValue("country") + ",");
		sBuilder.append("findorder|" + getValue("findorder") + ",");
		sBuilder.append("displacement|" + getValue("displacement") + ",");
		sBuilder.append("configs|" + getValue("configs") + ",");
		sBuilder.append("fueltype|" + getValue("fueltype") + ",");
		sBuilder.append("seat|" + getValue("seat") + ",");
		sBuilder.append("drive|" + getValue("drive") + ",");
		sBuilder.append("attribute|" + getValue("attribute") + ",");
		sBuilder.append("flowmode|" + getValue("flowmode") + ",");
		String types = sBuilder.toString();

		params.add(new BasicNameValuePair("types", types));
		URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
				URLFormatter.EParamInfo.A_PM_V,
				params, UrlConstant.CAR_API_URL240 + "/mobile/SearchCarsOptions.ashx");
		String url = urlFormatter.getFormatUrl();
		getData(url, responseListener);

	}

	/**
	 * Returns 0 for a key that has no stored timestamp.
	 */
	public long getValue(String key) {
		long value = 0L;
		if (null != paramsMap.get(key)) {
			value = paramsMap.get(key);
		}
		return value;
	}

	public String getCachekey() {
		return "";
	}

}
