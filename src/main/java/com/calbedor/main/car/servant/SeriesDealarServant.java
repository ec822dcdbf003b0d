/*
 * Loads the car series of one brand, grouped by their group name, and returns them as an ordered
 * map from that name to its series entries. getSeriesData builds the query from the brand id and
 * the sale filter and hands the URL and listener to getData on BaseServant. parseData overrides
 * the base hook that turns the reply into the map.
 */
package com.calbedor.main.car.servant;

import android.content.Context;

import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeriesDealarServant extends BaseServant<Map<String, List<QuickIndexBaseEntity>>> {

	private String BrandId;
	private String Tag = "SeriesRequest";
	private boolean isInSale;


	public SeriesDealarServant(Context context, String BrandId, boolean isInSale) {
		this.BrandId = BrandId;
		this.isInSale = isInSale;
	}

	@Override
	public Map<String, List<QuickIndexBaseEntity>> parseData(String data) throws ApiException {
		// Stays null when returncode is not "0" or result is absent, so callers can tell a failed
		// reply from an empty one.
		Map<String, List<QuickIndexBaseEntity>> carMap = null;
		{
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(data);
				if (jsonObj.getString("returncode").equals("0") && jsonObj.has("result")) {
					carMap = new LinkedHashMap<String, List<QuickIndexBaseEntity>>();
					JSONObject info = jsonObj.getJSONObject("result");
					// An empty result object returns an empty map instead of failing on the
					// missing fctlist.
					if (info.length() == 0) {
						return carMap;
					}
					JSONArray array = jsonObj.getJSONObject("result").getJSONArray("fctlist");
					// Every field is read with a strict getter, so a group or series missing any
					// of them throws JSONException and the whole reply fails as ApiException.
					for (int i = 0; i < array.length(); i++) {
						List<QuickIndexBaseEntity> serList = new ArrayList<QuickIndexBaseEntity>();
						JSONObject object = array.getJSONObject(i);
						JSONArray jsonArray = object.getJSONArray("serieslist");
						String letter = object.getString("name");
						for (int j = 0; j < jsonArray.length(); j++) {
							JSONObject object1 = jsonArray.getJSONObject(j);
							SeriesEntity entity = new SeriesEntity();
							// Each entry gets the group name and the brand id from this servant,
							// not from the series JSON.
							entity.setFactoryName(letter);
							entity.setSeriesId(object1.getInt("id"));
							entity.setName(object1.getString("name"));
							entity.setImgUrl(object1.getString("imgurl"));
							entity.setLevel(object1.getString("levelname"));
							entity.setPricebetween(object1.getString("price"));
							entity.setBaseId(BrandId);
							serList.add(entity);
						}
						// The LinkedHashMap keeps groups in reply order, and a repeated name
						// replaces the earlier group's list.
						carMap.put(letter, serList);
					}
				}
			} catch (JSONException e) {
				throw new ApiException(-20002, "解析Json异常", e);
			}
		}
		return carMap;
	}

	public void getSeriesData(ResponseListener<Map<String, List<QuickIndexBaseEntity>>> responseListener) {
		List<NameValuePair> params = new LinkedListParams();
		params.add(new BasicNameValuePair("brandid", BrandId));
		if(isInSale ){
			params.add(new BasicNameValuePair("type", "1"));
		}else
			params.add(new BasicNameValuePair("type", "2"));
		URLFormatter fmt = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params,
				UrlConstant.DEALER_API_URL240 + "/dealer/seriesprice.ashx");
		getData(fmt.getFormatUrl(), responseListener);
	}

	public String getCachekey() {
		
		return Tag;
	}
	

}
