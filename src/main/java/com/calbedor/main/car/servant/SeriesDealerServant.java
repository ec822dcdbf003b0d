/*
 * Builds a dealer-list request for one car spec, series and city, and turns the JSON reply into a
 * ListDataResult of SaleDealerEntity. The constructor stores every query value, and
 * getSeriesDealerData turns them into a parameter list, formats the URL and passes it with the
 * caller's listener to the inherited getData. parseData is the override that reads the response
 * text. It fills the totals, one entity per dealer and, when present, the filter choices.
 * getCachekey derives a key from part of the same stored query values.
 */
package com.calbedor.main.car.servant;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.main.car.bean.SaleDealerEntity;
import com.calbedor.main.car.common.bean.ListDataResult;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeriesDealerServant extends BaseServant<ListDataResult<SaleDealerEntity>>{

	private int specId;
	private int seriesId;
	private int cityId;
	private String scopeStatus;
	private int orderType;
	/**
	 * Coordinates are kept as strings and sent unchanged; "0.0" stays whenever the constructor
	 * receives null or an empty string.
	 */
	private String lon = "0.0";
	private String lat = "0.0";
	private String Tag = "SeriesDealerRequest";
	private int pageindex;
	private int pagesize;
	
	public SeriesDealerServant(Context context, int specId, int seriesId, int cityId,
			String scopeStatus, int orderType, String lon, String  lat, int pageindex, int pagesize) {
		this.specId = specId;
		this.seriesId = seriesId;
		this.cityId = cityId;
		this.scopeStatus = scopeStatus;
		this.orderType = orderType;
		// TextUtils.isEmpty is true for both null and "", so either case keeps the default
		// coordinate.
		if(!TextUtils.isEmpty(lon))
		this.lon = lon;
		if(!TextUtils.isEmpty(lat))
		this.lat = lat;
		this.pageindex = pageindex;
		this.pagesize = pagesize;
	}
	
	@Override
	public ListDataResult<SaleDealerEntity> parseData(String jsonTxt) throws ApiException  {
		
		// A nonzero returncode skips all parsing, so the caller gets this object exactly as
		// constructed, with no totals or dealers filled in.
		ListDataResult<SaleDealerEntity> dealerEntityList = new ListDataResult<SaleDealerEntity>();
		JSONObject rootJson;
		try {
			rootJson = new JSONObject(jsonTxt);
			// A missing or non-integer returncode makes getInt throw JSONException, which the
			// catch below turns into ApiException.
			int returncode = rootJson.getInt("returncode");
			if(returncode == 0){
				//取经销商数据
				JSONObject jsonObjectResult =  rootJson.getJSONObject("result");
				JSONArray jsonArrDealers = jsonObjectResult.getJSONArray("dealerlist");
				// rowcount and pagecount are required; if either is missing, the whole parse fails
				// rather than leaving zeros.
				dealerEntityList.Total = jsonObjectResult.getInt("rowcount");
				dealerEntityList.pageCount = jsonObjectResult.getInt("pagecount");
				for(int i = 0; i < jsonArrDealers.length(); i++)
				{
					SaleDealerEntity dealerEntity = new SaleDealerEntity();
					JSONObject jsonObjectInternal = jsonArrDealers.getJSONObject(i);
					// Every dealer field read with getString is required, so one missing key in
					// any dealer aborts the whole list. Only scopename (optString, giving "" when
					// absent) and teltext tolerate absence.
					dealerEntity.setDealerId(jsonObjectInternal.getString("id"));
					dealerEntity.setName(jsonObjectInternal.getString("name"));
					dealerEntity.setShortName(jsonObjectInternal.getString("shortname"));
					dealerEntity.setCity(jsonObjectInternal.getString("city"));
					dealerEntity.setAddress(jsonObjectInternal.getString("address"));
					dealerEntity.setPhone(jsonObjectInternal.getString("phone"));
					dealerEntity.setPhoneWithDash(jsonObjectInternal.getString("phonestyled"));
					dealerEntity.setLat(jsonObjectInternal.getString("lat"));
					dealerEntity.setLon(jsonObjectInternal.getString("lon"));
					dealerEntity.setDealerPrice(jsonObjectInternal.getString("price"));
					dealerEntity.setScopeStatus(jsonObjectInternal.getString("scopestatus"));
					dealerEntity.setScopename(jsonObjectInternal.optString("scopename"));
					dealerEntity.setCouponContent(jsonObjectInternal.getString("discountdesc"));
					dealerEntity.setReporturl(jsonObjectInternal.getString("reporturl"));
					
					// Flags arrive as integers and only the exact value 1 maps to true; 0, 2 or -1
					// all give false.
					dealerEntity.setHasLowprice(jsonObjectInternal.getInt("ishavelowprice") == 1);
					dealerEntity.setAuth(jsonObjectInternal.getInt("isauth") == 1);
					dealerEntity.setIs24hr(jsonObjectInternal.getInt("is24hour") == 1);
					dealerEntity.setPromote((jsonObjectInternal.getInt("ispromotion") == 1));
					
					// When teltext is absent, the dealer's phone string is reused as its tel text.
					if(jsonObjectInternal.has("teltext")) {
						dealerEntity.setTeltext(jsonObjectInternal.getString("teltext"));
					} else {
						dealerEntity.setTeltext(jsonObjectInternal.getString("phone"));
					}
					dealerEntity.setOrderrange(jsonObjectInternal.getString("orderrange"));
					dealerEntityList.resourceList.add(dealerEntity);
				}
				
				
				// optString yields "" when curfilterid is absent, so this never fails the parse.
				dealerEntityList.curfilterid = jsonObjectResult.optString("curfilterid");
				// 取筛选条件数据
				JSONArray jsonArrFilters = jsonObjectResult.getJSONArray("filterlist");
				if( jsonArrFilters.length() > 0 ) {
					dealerEntityList.filterList = new ArrayList<ChooseEntity>();
					for(int i = 0; i < jsonArrFilters.length(); i++) {
						JSONObject jsonObjectFilter = jsonArrFilters.getJSONObject(i);
						ChooseEntity filterEntity = new ChooseEntity();
						filterEntity.setSid(jsonObjectFilter.getString("id"));
						filterEntity.setName(jsonObjectFilter.getString("name"));
						dealerEntityList.filterList.add(filterEntity);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(-20002, "解析Json异常", e);
		}
		
		return dealerEntityList;
	}

	public void getSeriesDealerData(ResponseListener<ListDataResult<SaleDealerEntity>> responseListener) {
		// Parameters are string-concatenated, so a null scopeStatus is sent as the text "null".
		final List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("sp", "" + specId));		//车型id
		params.add(new BasicNameValuePair("ss", "" + seriesId));	//车系id
		params.add(new BasicNameValuePair("c", "" + cityId));		//城市id
		params.add(new BasicNameValuePair("sc", "" + scopeStatus));	//所在区域
		params.add(new BasicNameValuePair("p", "" + pageindex)); 	//第p页
		params.add(new BasicNameValuePair("s", "" + pagesize)); 	//每页s个
		params.add(new BasicNameValuePair("o", "" + orderType));
		params.add(new BasicNameValuePair("lon", lon));
		params.add(new BasicNameValuePair("lat", lat));

		// URLFormatter combines the parameter list with the endpoint using the given param type
		// and info flags; the resulting string is what getData requests.
		URLFormatter mUrlFormatter = new URLFormatter(URLFormatter.EParamType.HTML_PARAM, URLFormatter.EParamInfo.PM, params, "http://api.carapp.example/dealer_v6.0.0/dealer/pddealers");
		String url = mUrlFormatter.getFormatUrl();
		getData(url, responseListener);
	}
	
	public String getCachekey() {
		// Parts are joined with no separator. For example, seriesId 66, specId 0, cityId 110000
		// and scopeStatus "0" give SeriesDealerRequest6601100000. Page index, page size, order and
		// coordinates are not part of the key.
		return Tag + seriesId + specId + cityId + scopeStatus;
	}
}
