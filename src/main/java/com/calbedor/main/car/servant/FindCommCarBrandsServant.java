/*
 * Fetches the full brand list grouped by initial letter and keeps two caches in step with a server
 * timestamp. The listener-only overload reads the last saved timestamp from SpHelper into the
 * static localTime and puts it into the request URL. The overload that takes a URL uses the
 * caller's URL and leaves localTime unchanged. parseJsonData builds the letter-to-brands map and,
 * as a side effect, stores the raw brand array in CarAppConfigManager when the reply's timestamp
 * is newer than that store's. parseDataMakeCache then writes the whole reply to HttpCacheDb and
 * advances the SpHelper timestamp, but only when the reply is newer than localTime.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.storage.CarAppConfigManager;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.view.brandlistview.BrandEntity;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.net.HttpCacheDb;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindCommCarBrandsServant extends BaseServant<Map<String, List<BrandEntity>>>{
	private AHBaseServant.ReadCachePolicy mReadCachePolicy = AHBaseServant.ReadCachePolicy.ReadNetOnly;
	private boolean mIsAddCache;
	/**
	 * Static, so it is shared by all instances. It is written in getFindCarBrandsData(listener)
	 * and compared in parseDataMakeCache.
	 */
	private static long localTime = 0L;
	
	public FindCommCarBrandsServant(AHBaseServant.ReadCachePolicy policy , boolean add) {
		super();
		this.mReadCachePolicy = policy;
		this.mIsAddCache = add;
	}

	public void getFindCarBrandsData(ResponseListener<Map<String, List<BrandEntity>>> responseListener) {
		// Kept in localTime so that parseDataMakeCache compares the reply against the same value
		// that went into the URL.
		localTime = SpHelper.getTimestamp4BrandsRequest();

		String url = String.format("https://comm.service.example/comm_v1.0.0/ashx/brand-pm1-ts%s.json", localTime+"");
		getData(url, responseListener);
	}
	
	/**
	 * Does not refresh localTime, so the newer-than check uses whatever the last listener-only
	 * call stored.
	 */
	public void getFindCarBrandsData(String requestUrl, ResponseListener<Map<String, List<BrandEntity>>> responseListener) {
		getData(requestUrl, responseListener);
	}

	public Map<String, List<BrandEntity>> parseJsonData(String rawData) throws ApiException {
		// LinkedHashMap keeps the letter groups in reply order. A repeated letter replaces the
		// earlier group's list but keeps its first position.
		Map<String, List<BrandEntity>> brandMap = new LinkedHashMap<String, List<BrandEntity>>();
		try {
			JSONObject result = new JSONObject(rawData);
			if (result.getInt("returncode")==0) {
				if (result.has("result")) {
					JSONObject jsonText = result.getJSONObject("result");
					long timestamp = jsonText.getLong("timestamp");
					JSONArray listArr = jsonText.getJSONArray("brandlist");
					String key = "brand";
					int type = 2;
					// The same key and type go to getCacheConfigTimestamp and addCache, so the
					// comparison and the write refer to one entry.
					long loctimestamp = CarAppConfigManager.getInstance().getCacheConfigTimestamp(key, type);
					LogUtil.i("navinit", "loc key:" +key + " type:"+type+ " timestamp:" + timestamp + " localTimestamp:" + loctimestamp);
			        // Example: a reply timestamp of 1200 against a stored 1000 caches the array
			        // under 1200. An equal or older timestamp, or an empty array, leaves the entry
			        // as it was.
			        if (timestamp > loctimestamp){
			        	if(listArr.length() > 0) {
			        		String cachejson = listArr.toString();
			        		CarAppConfigManager.getInstance().addCache(key, cachejson, timestamp, type);
			        	}
			        }
					for (int indexForBrandGroup = 0; indexForBrandGroup < listArr.length(); indexForBrandGroup++) {
						JSONObject jsonOject = listArr.getJSONObject(indexForBrandGroup);
						JSONArray arrListTemp = jsonOject.getJSONArray("list");
						String letter = jsonOject.getString("letter");

						List<BrandEntity> brandList = new ArrayList<BrandEntity>();
						for (int indexForBrand = 0; indexForBrand < arrListTemp.length(); indexForBrand++) {
							JSONObject json = arrListTemp.getJSONObject(indexForBrand);
							BrandEntity entity = new BrandEntity();
							entity.setId(json.getString("id"));
							entity.setName(json.getString("name"));
							entity.setIcon(json.getString("imgurl"));
							// Every parsed brand starts out checked.
							entity.setChecked(true);
							brandList.add(entity);
						}

						brandMap.put(letter, brandList);
					}
				}
			}
		} catch (JSONException e) {
			throw new ApiException(-20002, "解析Json异常", e);
		}

		return brandMap;
	}

	/**
	 * The reply is parsed twice: once into the map, and again only to read the timestamp.
	 * newTimestamp stays 0 when returncode is not 0 or "result" is absent, which fails the
	 * newer-than check for any non-negative localTime.
	 */
	public AHBaseServant.ParseResult parseDataMakeCache(String rawData) throws Exception {
		Map<String, List<BrandEntity>> brandMap = parseJsonData(rawData);
		long newTimestamp = 0L;
		try {
			JSONObject result = new JSONObject(rawData);
			if (result.getInt("returncode")==0) {
				if (result.has("result")) {
					JSONObject jsonText = result.getJSONObject("result");
					newTimestamp = jsonText.getLong("timestamp");
				}
			}
		} catch (JSONException e) {
			new ApiException(-20002, "解析Json异常", e);
		}

		// Example: with localTime 1000, reply timestamp 1200, a non-empty map and add=true, the
		// reply is cached. A reply timestamp of 1000 gives false.
		boolean shouldAddCache = brandMap != null && !brandMap.isEmpty() && newTimestamp > localTime && this.mIsAddCache;

		if (shouldAddCache) {
			String cacheKey = "BrandsRequest";
			HttpCacheDb httpCacheDb = HttpCacheDb.getInstance();
			httpCacheDb.delete(cacheKey);
			httpCacheDb.add(cacheKey, rawData, newTimestamp + "");
			// After this, the next listener-only request puts 1200 in its URL, and a later reply
			// must exceed 1200 to be cached again.
			SpHelper.setTimestamp4BrandsRequest(newTimestamp);
		}

		return new AHBaseServant.ParseResult(this, brandMap, shouldAddCache);
	}

	@Override
	public String getCacheKey() {
		// The same string is the HttpCacheDb key written in parseDataMakeCache.
		return "BrandsRequest";
	}

	@Override
	public AHBaseServant.ReadCachePolicy getReadPolicy() {
		return this.mReadCachePolicy;
	}
}
