/*
 * Requests the hot-brand list from the dealer API and turns the JSON reply into HotBrandEntity
 * objects. getFindCarHotBrandsData builds the URL with no extra parameters, registers the listener
 * and calls requestData. The base class then uses getReadPolicy and getCacheKey to decide on cache
 * use, and hands the raw text to parseDataMakeCache. That method parses through parseJsonData and
 * marks the result for caching only when the list is non-empty and the constructor's flag is set.
 */
package com.calbedor.main.car.servant;

import android.support.annotation.NonNull;

import com.calbedor.main.car.bean.HotBrandEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindCarHotBrandsServant extends AbsBaseServant<List<HotBrandEntity>> {
	
	public static final String TAG = "FindCarHotBrandsRequest";
	private boolean mIsAddCache;
	/**
	 * Default only; the constructor overwrites it with the caller's policy.
	 */
	private AHBaseServant.ReadCachePolicy mReadCachePolicy = AHBaseServant.ReadCachePolicy.ReadNetOnly;
	
	/**
	 * The policy is what getReadPolicy reports, and add gates caching in parseDataMakeCache.
	 */
	public FindCarHotBrandsServant(AHBaseServant.ReadCachePolicy policy , boolean add) {
		super();
		this.mReadCachePolicy = policy;
		this.mIsAddCache = add;
	}
	
	@Override
	public AHBaseServant.ParseResult parseDataMakeCache(String rawData) throws Exception {
		List<HotBrandEntity> hotBrandsList = parseJsonData(rawData);
		// Caching needs all three conditions. For example, a reply with an empty list, or an
		// instance built with add=false, gives false.
		boolean shouldAddCache = hotBrandsList != null && !hotBrandsList.isEmpty() && this.mIsAddCache ;
		return new AHBaseServant.ParseResult(this, hotBrandsList, shouldAddCache);
	}
	
	
	@NonNull
	public List<HotBrandEntity> parseJsonData(String rawData) throws ApiException {
		List<HotBrandEntity> hotBrandsList = new ArrayList<HotBrandEntity>();

		JSONObject result;
		try {
			result = new JSONObject(rawData);
			if (result.getInt("returncode")==0) {
				if (result.has("result")) {
					JSONObject resultObj = result.getJSONObject("result");
					if (resultObj.has("list")) {
						JSONArray listArr = resultObj.getJSONArray("list");
						JSONObject jsonOject = null;
						for (int indexForBrand = 0; indexForBrand < listArr.length(); indexForBrand++) {
							jsonOject = (JSONObject) listArr.get(indexForBrand);
							HotBrandEntity entity = new HotBrandEntity();
							entity.setBrandid(jsonOject.getInt("id"));
							entity.setImgpath(jsonOject.getString("img"));
							entity.setName(jsonOject.getString("name"));
							hotBrandsList.add(entity);
						}
					}
				}
			}
		} catch (JSONException e) {
			throw new ApiException(-20002, "解析Json异常", e);
		}

		return hotBrandsList;
	}
	

	public void getFindCarHotBrandsData(NetResponseListener listener) {
		List<NameValuePair> nameValuePairs = new LinkedList<NameValuePair>();
		URLFormatter formater = new URLFormatter(URLFormatter.EParamType.HTML_PARAM, URLFormatter.EParamInfo.PM, nameValuePairs, UrlConstant.DEALER_API_URL240 + "/dealer/hotbrands");
		
		setUrl(formater.getFormatUrl());
		super.setNetResponseListener(listener);
		requestData();
	}

	@Override
	public String getCacheKey() {
		// The constant TAG is the cache key, so every instance of this class reads and writes the
		// same cache entry.
		return TAG;
	}

	@Override
	public AHBaseServant.ReadCachePolicy getReadPolicy() {
		return this.mReadCachePolicy;
	}
}
