/*
 * Loads a paged list of special-sale specs for a series and city, and parses each list item into a
 * SpecialSellSpecEntity. getSpecialSellData moves pageindex before each request, and parseData
 * overwrites pageindex, pagesize, rowcount and isloadmore from every reply. Those public fields
 * are state shared between the two calls.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.SpecialSellSpecEntity;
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

public class SpecialSellServant extends AbsBaseServant<List<SpecialSellSpecEntity>> {
	/**
	 * These values are replaced by whatever the last parsed reply contained, and a missing key
	 * becomes 0.
	 */
	public int pageindex; // 当前页码
	public int pagesize; // 每页数据量
	public int rowcount; // 总数据量
	public int isloadmore; // 是否加载更多

	private final int maxsize = 20; // 一页最大数据量

	/**
	 * When true, a load-more request keeps the current pageindex, so the same page is requested
	 * again.
	 */
	private boolean isLoadMoreTimeOut = false;

	public void setIsLoadMoreTimeOut(boolean isLoadMoreTimeOut) {
		this.isLoadMoreTimeOut = isLoadMoreTimeOut;
	}

	public SpecialSellServant() {

	}

	@Override
	public List<SpecialSellSpecEntity> parseData(final String jsonText) throws ApiException {
		List<SpecialSellSpecEntity> data = new ArrayList<SpecialSellSpecEntity>();
		try {
			// Appending "" turns a null text into "null", which fails to parse and ends in the
			// empty catch.
			JSONObject root = new JSONObject(jsonText + "");
			final int returncode = root.getInt("returncode");
			if (returncode == 0 && root.has("result")) {
				JSONObject result = root.getJSONObject("result");
				if (result != null) {
					pageindex = result.optInt("pageindex");
					pagesize = result.optInt("pagesize");
					rowcount = result.optInt("rowcount");
					isloadmore = result.optInt("isloadmore");

					JSONArray list = result.optJSONArray("list");
					if (list != null) {
						for (int i = 0; i < list.length(); i++) {
							JSONObject specObj = list.optJSONObject(i);
							String specid = specObj.optString("specid", "");
							String specname = specObj.optString("specname", "");
							String specimage = specObj.optString("specimage", "");
							String price = specObj.optString("price", "");
							String minprice = specObj.optString("minprice", "");
							String name = specObj.optString("name", "");
							String describe = specObj.optString("describe", "");
							String linkurl = specObj.optString("linkurl", "");

							SpecialSellSpecEntity specEntity = new SpecialSellSpecEntity();
							specEntity.specid = specid;
							specEntity.specname = specname;
							specEntity.specimage = specimage;
							specEntity.price = price;
							specEntity.minprice = minprice;
							specEntity.name = name;
							specEntity.describe = describe;
							specEntity.linkurl = linkurl;
							data.add(specEntity);
						}
					}
				}
			}
		} catch (JSONException e) {

		}
		return data;
	}

	public void getSpecialSellData(boolean isRefresh, String seriesid, String cityid,NetResponseListener responseListener) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		// A refresh resets the index to 1. A load more advances it, so page 2 becomes 3, but after
		// a timeout it stays at 2.
		if (isRefresh) {
			pageindex = 1;
		} else {
			if (!isLoadMoreTimeOut) {
				pageindex++;
			}
		}

		params.add(new BasicNameValuePair("seriesid", seriesid));
		params.add(new BasicNameValuePair("cityid", cityid));

		// The query is formatted onto the CARINFO_API_URL240 host, and the URL is stored before
		// the listener is set and the request is made.
		URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params, UrlConstant.CARINFO_API_URL240 + "/cars/getseriesmalllistinfo.ashx");
		setUrl(formatter.getFormatUrl());

		setNetResponseListener(responseListener);

		requestData();
	}
}
