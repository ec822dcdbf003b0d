/*
 * Loads hot-selling car series from the dealer API, grouped by level name. The constructor's int
 * is sent as query parameter "st". getHotSeriesData formats the URL and passes it, with the
 * listener, to BaseServant.getData; the reply is parsed in parseData. parseData builds an ordered
 * map from level name to that level's SeriesEntity list. getCachekey supplies the fixed Tag as the
 * cache key.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热门车系
 */
public class HotSeriesServant extends BaseServant<Map<String, List<QuickIndexBaseEntity>>>{
	
	static final String Tag = "HotSeriesRequest";
	/**
	 * Sent as the "st" value, written as decimal text.
	 */
	private int mModels;
	

    public HotSeriesServant(int models){
    	mModels = models;
    }

	@Override
	public Map<String, List<QuickIndexBaseEntity>> parseData(String rawData) throws ApiException {

		try {
			JSONObject result = new JSONObject(rawData);
			if (result.getString("returncode").equals("0")) {
				if (result.has("result")) {
					Map<String, List<QuickIndexBaseEntity>> carMap = new LinkedHashMap<String, List<QuickIndexBaseEntity>>();
					JSONObject json = result.getJSONObject("result");
					// Returning here skips the "list" lookup, which would throw on an empty result
					// object.
					if (json.length() == 0) {
						return carMap;
					}
					JSONArray listJarr = result.getJSONObject("result").getJSONArray("list");
					for (int indexForBrandGroup = 0; indexForBrandGroup < listJarr.length(); indexForBrandGroup++) {
						List<QuickIndexBaseEntity> seriesList = new ArrayList<QuickIndexBaseEntity>();
						JSONObject jsonOject = listJarr.getJSONObject(indexForBrandGroup);
						JSONArray carListJarr = jsonOject.getJSONArray("hotseries");
						String levelname = jsonOject.getString("levelname");
						for (int indexFor = 0; indexFor < carListJarr.length(); indexFor++) {
							JSONObject object = carListJarr.getJSONObject(indexFor);
							SeriesEntity entity = new SeriesEntity();
							// Positions count from 1 within each level; for example, a level's
							// third series gets 3.
							entity.setPosition(indexFor + 1);
							entity.setSeriesId(object.getInt("seriesid"));
							entity.setName(object.getString("seriesname"));
							entity.setImgUrl(object.getString("img"));
							entity.setPricebetween(object.getString("price"));
							entity.setOrdercount(object.getInt("ordercount"));
							seriesList.add(entity);
						}
						// The map keeps levels in reply order. A repeated levelname replaces the
						// earlier list.
						carMap.put(levelname, seriesList);
					}
					return carMap;
				}
			}
		} catch (JSONException e) {
			throw new ApiException(-20002, "解析Json异常", e);
		}
		return null;
	}
	
	
	public void getHotSeriesData(ResponseListener<Map<String, List<QuickIndexBaseEntity>>> listener){
		List<NameValuePair> nameValuePairs = new LinkedList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("st", ""+mModels));
		URLFormatter formater = new URLFormatter(URLFormatter.EParamType.HTML_PARAM, URLFormatter.EParamInfo.PM, nameValuePairs, UrlConstant.DEALER_API_URL240 + "/Dealer/hotsaleseries");
		super.getData(formater.getFormatUrl(), listener);
	}

    @Override
    public String getCachekey() {
        return Tag;
    }
}
