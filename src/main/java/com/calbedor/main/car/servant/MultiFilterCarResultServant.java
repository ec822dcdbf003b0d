/*
 * Searches car series by many filters and parses the paged result, including each series' spec
 * groups. Callers store every filter with setParams, then call getMultiFilterCarResult. That
 * method turns the fields into query parameters, sets the URL and listener, and calls requestData.
 * parseData builds the FilterCarResultEntity from the reply. Because filters live in fields
 * between the two calls, setParams must come first, and a repeated search reuses the previous
 * values until setParams is called again.
 */
package com.calbedor.main.car.servant;

import android.text.TextUtils;

import com.calbedor.main.car.bean.FilterCarResultEntity;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.bean.SpecGroupEntity;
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

public class MultiFilterCarResultServant extends AbsBaseServant<FilterCarResultEntity> {
	/**
	 * An integer that getMultiFilterCarResult scales by appending "0000". A value of 0 is sent as
	 * plain "0".
	 */
	private int minPrice;
	private int maxPrice;
	private String level;
	private String cityid;
	private String gearbox;
	private String struct;
	private String conf;
	private String order;
	/**
	 * dsc is rewritten before sending; abb becomes "attribute", with "0" used when it is empty.
	 */
	private String dsc, abb, flowmode, tagsId;
	private int pageIndex, pageSize;
	private String brandId;
	private String fuelType;
	private String numseats;
	private String driv;

	/**
	 * The argument order differs from the field order: order comes before conf here, and pagesize
	 * is second. Callers must pass values in this sequence.
	 */
	public void setParams(int pageIndex, int pagesize, int minPrice, int maxPrice, String level, String cityid, String gearbox, String struct,
			String order, String conf, String brandId, String fuelType, String driv, String numseats, String dsc, String abb, String flowmode, String tagsId) {
		this.minPrice = minPrice;
		this.maxPrice = maxPrice;
		this.level = level;
		this.cityid = cityid;
		this.gearbox = gearbox;
		this.struct = struct;
		this.conf = conf;
		this.pageIndex = pageIndex;
		this.pageSize = pagesize;
		this.order = order;
		this.brandId = brandId;
		this.fuelType = fuelType;
		this.driv = driv;
		this.numseats = numseats;
		this.dsc = dsc;
		this.abb = abb;
		this.flowmode = flowmode;
		this.tagsId = tagsId;
	}

	@Override
	public FilterCarResultEntity parseData(String rawData) throws ApiException {
		try {
			FilterCarResultEntity resultEntity = new FilterCarResultEntity();
			List<SeriesEntity> list = new ArrayList<SeriesEntity>();

			JSONObject urJson = new JSONObject(rawData);
			int returncode = urJson.getInt("returncode");
			resultEntity.setReturncode(returncode);
			if (returncode == 0) {

				JSONObject result = urJson.getJSONObject("result");
				// totalspeccount feeds the spec count, and rowcount feeds the series count.
				int totalspeccount = result.getInt("totalspeccount");
				resultEntity.setSpecCount(totalspeccount);
				int rowcount = result.getInt("rowcount");
				resultEntity.setSeriesCount(rowcount);

				JSONArray array = result.getJSONArray("seriesitems");
				for (int i = 0; i < array.length(); i++) {
					SeriesEntity seriesEntity = new SeriesEntity();

					JSONObject json = array.getJSONObject(i);
					int id = json.getInt("id");
					seriesEntity.setSeriesId(id);
					String name = json.getString("name");
					seriesEntity.setName(name);
					String seriesname = json.getString("seriesname");
					seriesEntity.setBrandName(seriesname);
					String img = json.getString("img");
					seriesEntity.setImgUrl(img);
					String level = json.getString("level");
					seriesEntity.setLevel(level);
					String price = json.getString("price");
					seriesEntity.setPricebetween(price);
					String brandid = json.getString("brandid");
					seriesEntity.setBrandId(brandid);
					String brandName = json.getString("brandname");
					seriesEntity.setBrandName(brandName);

					JSONArray specitemgroupsArray = json.getJSONArray("specitemgroups");
					for (int j = 0; j < specitemgroupsArray.length(); j++) {
						JSONObject specgroupJson = specitemgroupsArray.getJSONObject(j);
						SpecGroupEntity groupEntity = new SpecGroupEntity();
						String groupname = specgroupJson.getString("groupname");
						groupEntity.setName(groupname);

						JSONArray specitemsArray = specgroupJson.getJSONArray("specitems");
						for (int k = 0; k < specitemsArray.length(); k++) {
							SpecEntity specEntity = new SpecEntity();
							JSONObject specJson = specitemsArray.getJSONObject(k);
							int sid = specJson.getInt("id");
							specEntity.setId(sid);
							String sname = specJson.getString("name");
							specEntity.setName(sname);
							String sprice = specJson.getString("price");
							specEntity.setPrice(sprice);
							int isShow = specJson.getInt("paramisshow");
							// Only 1 means shown; any other value gives false.
							if (isShow == 1) {
								specEntity.setParamIsShow(true);
							} else {
								specEntity.setParamIsShow(false);
							}
							String description = specJson.getString("description");
							specEntity.setDescription(description);
							int state = specJson.getInt("state");
							specEntity.setState(state);
							groupEntity.getGroups().add(specEntity);
						}
						seriesEntity.getSpecGroup().add(groupEntity);
						// count is recomputed after each group is added, so once the loop ends it
						// equals the spec total across all groups. For example, groups of 2 and 3
						// specs give 5.
						int count = 0;
						for (int k = 0; k < seriesEntity.getSpecGroup().size(); k++) {
							SpecGroupEntity listTemp = seriesEntity.getSpecGroup().get(k);
							count = count + listTemp.getGroups().size();
						}
						seriesEntity.setCount(count);
					}
					list.add(seriesEntity);

				}
				resultEntity.getList().addAll(list);
			} else {
				resultEntity.setMessage(urJson.getString("message"));
			}
			// The raw text is stored on both the success and the error path.
			resultEntity.setResultJson(rawData);
			return resultEntity;
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(-20002, "解析Json异常");
		}
	}

	public void getMultiFilterCarResult(NetResponseListener listener) {
		List<NameValuePair> nameValuePairs = new LinkedList<NameValuePair>();
		// The four zeros are appended as text. For example, minPrice 15 becomes "150000", while 0
		// stays "0" rather than "00000".
		if (minPrice == 0) {
			nameValuePairs.add(new BasicNameValuePair("minp", "0"));
		} else {
			nameValuePairs.add(new BasicNameValuePair("minp", minPrice + "0000"));
		}
		if (maxPrice == 0) {
			nameValuePairs.add(new BasicNameValuePair("maxp", "0"));
		} else {
			nameValuePairs.add(new BasicNameValuePair("maxp", maxPrice + "0000"));
		}
		// Empty or null filters are sent as empty strings, so every key appears in the request.
		nameValuePairs.add(new BasicNameValuePair("levels", TextUtils.isEmpty(level) ? "" : level));
		nameValuePairs.add(new BasicNameValuePair("cids", TextUtils.isEmpty(cityid) ? "" : cityid));
		nameValuePairs.add(new BasicNameValuePair("gs", TextUtils.isEmpty(gearbox) ? "" : gearbox));
		nameValuePairs.add(new BasicNameValuePair("sts", TextUtils.isEmpty(struct) ? "" : struct));
		String dsc1 = "";
		// Pipes become tildes and dots are removed. For example, "1.6|2.0" becomes "16~20".
		if (!TextUtils.isEmpty(dsc)) {
			dsc1 = dsc.replace("|", "~").replace(".", "");
		}
		nameValuePairs.add(new BasicNameValuePair("dsc", dsc1));
		nameValuePairs.add(new BasicNameValuePair("configs", TextUtils.isEmpty(conf) ? "" : conf));
		// order is the one filter passed as given, with no empty-string substitution.
		nameValuePairs.add(new BasicNameValuePair("order", order));
		nameValuePairs.add(new BasicNameValuePair("pindex", "" + pageIndex));
		nameValuePairs.add(new BasicNameValuePair("psize", "" + pageSize));
		nameValuePairs.add(new BasicNameValuePair("bids", TextUtils.isEmpty(brandId) ? "" : brandId));
		nameValuePairs.add(new BasicNameValuePair("fids", TextUtils.isEmpty(fuelType) ? "" : fuelType));
		nameValuePairs.add(new BasicNameValuePair("drives", TextUtils.isEmpty(driv) ? "" : driv));
		nameValuePairs.add(new BasicNameValuePair("seats", TextUtils.isEmpty(numseats) ? "" : numseats));
		// Unlike the other filters, an empty abb falls back to "0" instead of "".
		nameValuePairs.add(new BasicNameValuePair("attribute", TextUtils.isEmpty(abb) ? "0" : abb));
		nameValuePairs.add(new BasicNameValuePair("flowmode", TextUtils.isEmpty(flowmode) ? "" : flowmode));
		nameValuePairs.add(new BasicNameValuePair("tags", TextUtils.isEmpty(tagsId) ? "" : tagsId));
		URLFormatter formater = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, nameValuePairs, UrlConstant.CAR_API_URL240 + "/cars/searchcars.ashx");
		setUrl(formater.getFormatUrl());
		setNetResponseListener(listener);
		requestData();
	}

	@Override
	public String getCachekey() {
		return "";
	}

}
