/*
 * Searches the dealers of a brand in a province and city, paged and optionally near a location,
 * and parses the reply into a ListDataResult of SaleDealerEntity. setParams stores every query
 * value on the instance. getSeriesDealerData sends those values to the dealer search path and
 * passes the listener to the inherited request code, and parseData converts the response.
 * getCachekey combines brand, city and type, so all pages and coordinates of one search share a
 * key.
 */
package com.calbedor.main.car.servant;

import android.text.TextUtils;

import com.calbedor.main.car.bean.SaleDealerEntity;
import com.calbedor.main.car.common.bean.ListDataResult;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车系经销商数据
 */
public class CarDealerServant extends AbsBaseServant<ListDataResult<SaleDealerEntity>> {
	private String Tag = "CarDealerServant";

	private String brandId;
	private String cityId;
	private String mProvinceId;
	private String type;
	private int pageindex;
	private int pagesize;
	/**
	 * lon and lat start as empty strings, and setParams overwrites them only with non-empty
	 * values. An empty or null argument therefore keeps the earlier value instead of clearing it.
	 */
	private String lon = "";
	private String lat = "";
	
	public void setParams(String brandId, String provinceId, String cityId, String type, int pageindex, int pagesize, String lon, String lat) {
		this.brandId = brandId;
		this.mProvinceId = provinceId;
		this.cityId = cityId;
		this.type = type;
		this.pageindex = pageindex;
		this.pagesize = pagesize;
		if (!TextUtils.isEmpty(lon)) {
			this.lon = lon;
		}
		if (!TextUtils.isEmpty(lat)) {
			this.lat = lat;
		}
	}

	/**
	 * Only returncode 0 fills the result; other codes return an empty result with default totals.
	 * Fields read with getString or getInt are required, so a dealer missing any of them throws
	 * JSONException, rethrown as ApiException, and fails the whole page. typename and dealerlink
	 * fall back to empty strings.
	 */
	@Override
	public ListDataResult<SaleDealerEntity> parseData(String jsonTxt) throws ApiException {
		ListDataResult<SaleDealerEntity> dealerEntityList = new ListDataResult<SaleDealerEntity>();
		try {
			JSONObject root = new JSONObject(jsonTxt);
			int returncode = root.getInt("returncode");
			JSONObject result;
			if (returncode == 0) {
				result = root.getJSONObject("result");
				JSONArray dealerArray = result.getJSONArray("list");
				// Total, pageCount and pageindex come from rowcount, pagecount and pageindex in
				// the result object.
				dealerEntityList.Total = result.getInt("rowcount");
				dealerEntityList.pageCount = result.getInt("pagecount");
				dealerEntityList.pageindex = result.getInt("pageindex");

				JSONObject dealerObject;
				for (int i = 0; i < dealerArray.length(); i++) {
					SaleDealerEntity dealerEntity = new SaleDealerEntity();
					dealerObject = dealerArray.getJSONObject(i);
					dealerEntity.setDealerId(dealerObject.getString("dealerid"));
					dealerEntity.setName(dealerObject.getString("dealername"));
					dealerEntity.setTags(dealerObject.getString("dealertags"));
					dealerEntity.setScopename(dealerObject.optString("typename"));

					// dealertype is read as a number and stored as its decimal text, so 2 becomes
					// "2".
					dealerEntity.setScopeStatus(dealerObject.getInt("dealertype") + "");
					dealerEntity.setAddress(dealerObject.getString("dealeraddress"));
					dealerEntity.setDealerlink(dealerObject.optString("dealerlink"));
					dealerEntity.setDistance(dealerObject.getString("distance"));
					dealerEntity.setImage(dealerObject.getString("brandimage"));
					dealerEntityList.resourceList.add(dealerEntity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(-20002, "解析Json异常", e);
		}
		return dealerEntityList;
	}

	/**
	 * Call setParams first. brandId + "" turns a null id into the text "null", while the other
	 * string fields are passed as they are. Page index and size are sent as decimal text.
	 */
	public void getSeriesDealerData(NetResponseListener responseListener) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("b", brandId + ""));
		params.add(new BasicNameValuePair("c", cityId));
		params.add(new BasicNameValuePair("t", type));
		params.add(new BasicNameValuePair("p", "" + pageindex));
		params.add(new BasicNameValuePair("s", "" + pagesize));
		params.add(new BasicNameValuePair("lon", lon));
		params.add(new BasicNameValuePair("lat", lat));
		params.add(new BasicNameValuePair("pr", mProvinceId));

		URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.HTML_PARAM, URLFormatter.EParamInfo.PM, params, UrlConstant.DEALER_API_URL240 + "/dealer/seachdealers");
		setUrl(formatter.getFormatUrl());
		setNetResponseListener(responseListener);
		requestData();
	}

	/**
	 * Page, size, province and coordinates are left out of the key. Brand "33", city "110100" and
	 * type "1" therefore give "CarDealerServant331101001" for every page.
	 */
	public String getCachekey() {
		return Tag + brandId + cityId + type;
	}

}
