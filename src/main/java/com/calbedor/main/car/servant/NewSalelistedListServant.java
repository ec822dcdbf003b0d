/*
 * Fetches the list of newly launched cars, grouped by date string, and stores each group in
 * CommonDB. getNewSalelisted builds the URL with no extra parameters, sets the listener and calls
 * requestData. parseData then walks the "list" array, builds a NewSaleBase with its NewSaleEntity
 * items for each element, and writes it as Gson JSON under its datestr. parseData returns null, so
 * the parsed groups leave it only as CommonDB entries.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.NewSaleBase;
import com.calbedor.main.car.bean.NewSaleEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.storage.CommonDB;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新车上市列表
 */
public class NewSalelistedListServant extends AbsBaseServant<NewSaleBase>{

	static final String Tag = "NewSalelistedListServant";
	
	@Override
	public NewSaleBase parseData(String rawData) throws ApiException {
		CommonDB commonDB = CommonDB.getInstance();
		try {
			JSONObject result = new JSONObject(rawData);
			// Both a "0" returncode and a "result" field are needed; otherwise nothing is cached.
			if (result.getString("returncode").equals("0") && result.has("result")) {
				final JSONArray listJarr = result.getJSONObject("result").getJSONArray("list");
				// Each group is written as soon as it is built. A JSONException in a later group
				// therefore leaves the earlier groups cached while the call fails with
				// ApiException -20002.
				for (int indexForBrandGroup = 0; indexForBrandGroup < listJarr.length(); indexForBrandGroup++) {
					JSONObject object = listJarr.getJSONObject(indexForBrandGroup);
					NewSaleBase base = new NewSaleBase();
					base.setDatestr(object.getString("datestr"));
					base.setRowcount(object.getString("rowcount"));
					JSONArray jsonArray = object.getJSONArray("list");
					List<NewSaleEntity> list = new ArrayList<NewSaleEntity>();
					for(int indexFor = 0; indexFor < jsonArray.length(); indexFor++){
						JSONObject object2 = jsonArray.getJSONObject(indexFor);
						NewSaleEntity entity = new NewSaleEntity();
						entity.setNewsid(object2.getString("newsid"));
						entity.setSeriesid(object2.getString("seriesid"));
						entity.setTitle(object2.getString("title"));
						entity.setSubtitle(object2.getString("subtitle"));
						entity.setTags(object2.getString("tags"));
						// The reply's "publistimeinfo" field becomes the entity's sale time.
						entity.setSaletime(object2.getString("publistimeinfo"));
						entity.setCarimage(object2.getString("carimage"));
						// The only field read as an int; a non-numeric value throws and ends
						// parsing.
						entity.setIson(object2.getInt("ison"));
						
						list.add(entity);
					}
					base.setList(list);
					// The whole group, with its item list, is serialized and keyed by its datestr.
					commonDB.addCache(base.getDatestr(), new Gson().toJson(base));
				}
			}
		} catch (JSONException e) {
			throw new ApiException(-20002, "解析Json异常", e);
		}
		return null;
	}
	
	public void getNewSalelisted(NetResponseListener listener){
		List<NameValuePair> nameValuePairs = new LinkedList<NameValuePair>();
		URLFormatter formater = new URLFormatter(URLFormatter.EParamType.HTML_PARAM, URLFormatter.EParamInfo.PM, nameValuePairs, UrlConstant.CARINFO_API_URL240 + "/cars/getpubliscarinfo");
		setUrl(formater.getFormatUrl());
		setNetResponseListener(listener);
		requestData();
	}
}
