/*
 * Requests the spec list of one series at one dealer and groups the specs by name. The constructor
 * fixes the ids. getSaleInquirySpecData builds a query URL from the currently chosen city plus the
 * dealer and series ids, then starts getData. parseData turns the reply into an ordered map from
 * group name to that group's specs, and maps any JSONException to ApiException code -20002.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 询价获取车系下按分组的车型列表
 *
 */
public class SaleInquirySpecServant extends
		BaseServant<Map<String, List<SpecEntity>>> {

	private String brandId;
	private String dealer_id;
	private String seriesId;

	public SaleInquirySpecServant(String brandId, String dealer_id,
			String seriesId) {
		super();
		this.brandId = brandId;
		this.dealer_id = dealer_id;
		this.seriesId = seriesId;
	}

	@Override
	public Map<String, List<SpecEntity>> parseData(String jsonTxt)
			throws ApiException {

		// LinkedHashMap keeps groups in server order. If two groups share a name, for example "A",
		// "B", "A", the second "A" list replaces the first, and "A" stays in first position.
		Map<String, List<SpecEntity>> specMap = new LinkedHashMap<String, List<SpecEntity>>();
		try {
			JSONObject root = new JSONObject(jsonTxt);
			JSONArray list = root.getJSONObject("result").getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				JSONObject listObject = list.getJSONObject(i);
				JSONArray specArray = listObject.getJSONArray("speclist");
				List<SpecEntity> specList = new ArrayList<SpecEntity>();
				for (int j = 0; j < specArray.length(); j++) {
					JSONObject specObject = specArray.getJSONObject(j);
					SpecEntity specEntity = new SpecEntity();
					// id, name, price, description and structure are required, so one missing key
					// fails the whole parse. The remaining fields fall back to 0 or "".
					specEntity.setId(specObject.getInt("id"));
					specEntity.setName(specObject.getString("name"));
					specEntity.setPrice(specObject.getString("price"));
					specEntity.setDescription(specObject.getString("description"));
					specEntity.setStructure(specObject.getString("structure"));
					specEntity.setIsHot(specObject.optInt("ishot"));
					specEntity.setBrandId(specObject.optInt("brandid"));
					specEntity.setSeriesId(specObject.optInt("seriesid"));
					specEntity.setSeriesName(specObject.optString("seriesname"));
					specEntity.setImgurl(specObject.optString("logo"));
					specEntity.setFactoryid(specObject.optInt("factoryid"));
					specList.add(specEntity);
				}
				// The group's "name" is read only after its specs are built, and it is required.
				specMap.put(listObject.getString("name"), specList);
			}
		} catch (JSONException e) {
			throw new ApiException(-20002, "解析Json异常", e);
		}
		return specMap;
	}

	public void getSaleInquirySpecData(
			ResponseListener<Map<String, List<SpecEntity>>> responseListener) {
		List<NameValuePair> params = new LinkedListParams();
		// The city is read when the request is built, not at construction, so a later city change
		// affects the next call.
		params.add(new BasicNameValuePair("cityid", LocationHelperWrapper
				.getChoseCityId() + ""));
		params.add(new BasicNameValuePair("dealerid", dealer_id));
		params.add(new BasicNameValuePair("seriesid", seriesId));
		URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
				URLFormatter.EParamInfo.PM, params, UrlConstant.CAR_DEALER_NEW_API_URL
						+ "/askprice/speclist");
		setUrl(urlFormatter.getFormatUrl());
		LogUtil.d(TAG, this.getUrl());

		getData(responseListener);
	}

	/**
	 * The same key is returned for every series and dealer.
	 */
	public String getCachekey() {
		return "SpecRequest";
	}

	private static final String TAG = "SaleInquirySpecServant";
}
