/*
 * Fetches the introduction of one brand and parses it into a BrandIntroEntity that holds intro
 * items and a list of hot series. Callers store the id with setParams and then call
 * getBrandIntroData, which builds the request URL and hands it, with the listener, to the
 * inherited request code. parseData turns the response text into the entity, and getCachekey
 * derives a key from the same id.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.BrandIntroEntity;
import com.calbedor.main.car.bean.BrandIntroItemEntity;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌简介_接口
 */
public class BrandIntroServant extends AbsBaseServant<BrandIntroEntity> {
	/**
	 * Prefix of the cache key built in getCachekey.
	 */
	private String Tag = "BrandIntroServant";

	private String brandId;

	public void setParams(String brandId) {
		this.brandId = brandId;
	}

	/**
	 * Only a returncode of 0 is parsed; any other code returns an entity with neither list set. A
	 * missing returncode or result, or a list element that is not an object, raises JSONException,
	 * which is rethrown as ApiException.
	 */
	@Override
	public BrandIntroEntity parseData(String jsonTxt) throws ApiException {
		BrandIntroEntity brandIntroEntity = new BrandIntroEntity();
		try {
			JSONObject root = new JSONObject(jsonTxt);
			int returncode = root.getInt("returncode");
			JSONObject result;
			if (returncode == 0) {
				result = root.getJSONObject("result");
				if (result.has("list")) {
					List<BrandIntroItemEntity> brandIntroList = new ArrayList<BrandIntroItemEntity>();
					JSONArray introArray = result.optJSONArray("list");
					// A missing or empty list leaves the entity's intro list unset instead of
					// setting it to an empty list, and serieslist below works the same way.
					if (introArray != null && introArray.length() > 0) {
						for (int i = 0; i < introArray.length(); i++) {
							BrandIntroItemEntity itemEntity = new BrandIntroItemEntity();
							JSONObject intoObj = introArray.getJSONObject(i);
							itemEntity.setTitle(intoObj.optString("title"));
							// The intro text comes from the key decription; optString gives an
							// empty string when a key is absent.
							itemEntity.setIntro(intoObj.optString("decription"));
							brandIntroList.add(itemEntity);
						}
						brandIntroEntity.setBrandIntroList(brandIntroList);
					}
				}
				if (result.has("serieslist")) {
					List<SeriesEntity> hotCarList = new ArrayList<SeriesEntity>();
					JSONArray seriesArray = result.optJSONArray("serieslist");
					if (seriesArray != null && seriesArray.length() > 0) {
						for (int i = 0; i < seriesArray.length(); i++) {
							SeriesEntity seriesEntity = new SeriesEntity();
							JSONObject seriesObj = seriesArray.getJSONObject(i);
							seriesEntity.setSeriesId(seriesObj.optInt("seriesid"));
							seriesEntity.setName(seriesObj.optString("seriesname"));
							seriesEntity.setPricebetween(seriesObj.optString("seriesprice"));
							seriesEntity.setImgUrl(seriesObj.optString("seriesimage"));
							hotCarList.add(seriesEntity);
						}
						brandIntroEntity.setHotCarList(hotCarList);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(-20002, "解析Json异常", e);
		}
		return brandIntroEntity;
	}

	/**
	 * Call setParams first, because brandId is sent as parameter b to getbrandinfo under
	 * CAR_API_URL240. The URL and the listener are stored before requestData is called.
	 */
	public void getBrandIntroData(NetResponseListener responseListener) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("b", brandId));
		URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.HTML_PARAM, URLFormatter.EParamInfo.PM, params, UrlConstant.CAR_API_URL240 + "/cars/getbrandinfo");
		setUrl(formatter.getFormatUrl());
		setNetResponseListener(responseListener);
		requestData();
	}

	/**
	 * The key is the tag followed by the id, so brandId "33" gives "BrandIntroServant33", and an
	 * unset id gives "BrandIntroServantnull".
	 */
	public String getCachekey() {
		return Tag + brandId;
	}

}
