/*
 * Requests a dealer list for a car series or spec and turns the JSON reply into a ListDataResult
 * of SaleDealerEntity, plus optional filter choices. Callers set the query with setParams and then
 * call getSeriesDealerData, which picks one of two endpoints, builds the URL and hands the request
 * to the base servant. The base class feeds the reply to parseDataMakeCache, which delegates to
 * parseJsonData. Parsing also records in dataStyle whether the dealers are local, out of town or
 * both, and keeps a modules value across pages.
 */
package com.calbedor.main.car.servant;

import android.text.TextUtils;

import com.calbedor.main.car.bean.CommonBean;
import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.SaleDealerEntity;
import com.calbedor.main.car.common.bean.ListDataResult;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车系经销商列表
 */
public class DealerListServant extends AbsBaseServant<ListDataResult<SaleDealerEntity>> {
	/**
	 * Prefix of the cache key built in getCacheKey.
	 */
	private String Tag = "SeriesDealerRequest";
	// 需要的参数
	private int specId;// 车型id
	private int seriesId;// 车系id
	private int brandId;// 品牌id
	private int cityId;// 城市id
	private int proId;// 省份id
	/**
	 * Defaults of "0.0" stay in place unless setParams receives a non-empty string, so the request
	 * always carries coordinates.
	 */
	private String lon = "0.0";// 经度
	private String lat = "0.0";// 纬度
	private int pageindex;// 页码
	private int pagesize; // 每页数量
	private int orderType; // 排序id

	/**
	 * Filled from the first reply that carries a non-zero "modules" and then kept for later pages,
	 * because parseJsonData only reads it while it is still 0.
	 */
	private int modules;
	private boolean isLoadMore;
	/**
	 * Chooses the endpoint and parameter set in getSeriesDealerData.
	 */
	private boolean isNewPowerCPL;

	/**
	 * Reflects the most recent parseJsonData call and stays 0 until a reply has been parsed.
	 */
	public int getDataStyle() {
		return dataStyle;
	}

	private int dataStyle;// 数据样式

	/**
	 * Must run before getSeriesDealerData. scopeStatus feeds both the non-CPL request and the
	 * cache key. Paging, sort and location only reach the non-CPL request.
	 */
	public void setParams(int specId, int seriesId, int brandId, int cityId, int proId,String scopeStatus,
			int orderType, String lon, String lat, int pageindex, int pagesize, boolean isLoadMore, boolean isNewPowerCPL) {
		this.specId = specId;
		this.specId = specId;
		this.seriesId = seriesId;
		this.brandId = brandId;
		this.cityId = cityId;
		this.proId = proId;
		this.scopeStatus = scopeStatus;
		this.orderType = orderType;
		// TextUtils.isEmpty treats null as empty, so both a null and a blank coordinate keep the
		// previous value.
		if (!TextUtils.isEmpty(lon))
			this.lon = lon;
		if (!TextUtils.isEmpty(lat))
			this.lat = lat;
		this.pageindex = pageindex;
		this.pagesize = pagesize;
		this.isLoadMore = isLoadMore;
		this.isNewPowerCPL = isNewPowerCPL;
	}
	private String scopeStatus;
	@Override
	public AHBaseServant.ParseResult parseDataMakeCache(String jsonTxt) throws Exception {
		ListDataResult<SaleDealerEntity> dealerEntityList = parseJsonData(jsonTxt);
		if (dealerEntityList != null && dealerEntityList.Total > 0 && dealerEntityList.resourceList.size() > 0) {

		}
		return new AHBaseServant.ParseResult(this, dealerEntityList, false);
	}

	/**
	 * A non-zero returncode yields an empty result with Total 0 and no dealers, so dataStyle
	 * becomes 0. Any key read with getString, getInt or getJSONArray is required: one missing key
	 * aborts the whole parse as ApiException -20002 instead of skipping that dealer. Keys read
	 * with opt* fall back to empty strings or 0.
	 */
	public ListDataResult<SaleDealerEntity> parseJsonData(String jsonTxt) throws ApiException {
		ListDataResult<SaleDealerEntity> dealerEntityList = new ListDataResult<SaleDealerEntity>();
		// These lists hold dealer indexes split by isother, and only their sizes are used, to
		// derive dataStyle after the loop.
		List<Integer> tmpLocalList = new ArrayList<>();
		List<Integer> tmpRemoteList = new ArrayList<>();
		try {
			JSONObject jsonObject = new JSONObject(jsonTxt);
			int Error = jsonObject.getInt("returncode");
			if (Error == 0) { // 没有错误
				JSONObject json = jsonObject.getJSONObject("result");
				JSONArray jArrDealer = json.getJSONArray("dealerlist");
				dealerEntityList.Total = json.optInt("rowcount");
				dealerEntityList.pageCount = json.optInt("pagecount");
				// Falls back to 2 when the reply omits showcarchange.
				dealerEntityList.showcarchange = json.optInt("showcarchange", 2);
				if(modules == 0){
					modules = json.optInt("modules");
				}
				for (int i = 0; i < jArrDealer.length(); ++i) {
					SaleDealerEntity dealerEntity = new SaleDealerEntity();
					JSONObject tmpJson = jArrDealer.getJSONObject(i);
					dealerEntity.setDealerId(tmpJson.getString("id"));
					dealerEntity.setName(tmpJson.getString("name"));
					dealerEntity.setShortName(tmpJson.getString("shortname"));
					dealerEntity.setCity(tmpJson.getString("city"));
					dealerEntity.setAddress(tmpJson.getString("address"));
					dealerEntity.setPhone(tmpJson.getString("phone"));
					dealerEntity.setLat(tmpJson.getString("lat"));
					dealerEntity.setLon(tmpJson.getString("lon"));
					dealerEntity.setPhoneWithDash(tmpJson.getString("phonestyled"));
					dealerEntity.setDealerPrice(tmpJson.getString("price"));
					dealerEntity.setScopeStatus(tmpJson.getString("scopestatus"));
					dealerEntity.setScopename(tmpJson.optString("scopename"));
					dealerEntity.setReporturl(tmpJson.getString("reporturl"));
					dealerEntity.setDealerlink(tmpJson.optString("dealerlink"));
					dealerEntity.setCouponContent(tmpJson.getString("discountdesc"));
					dealerEntity.setCopa(tmpJson.optString("copa"));
					dealerEntity.setBusinessId(tmpJson.optString("typeid"));
					dealerEntity.setHclassid(tmpJson.optString("hclassid"));
					dealerEntity.setDealerscheme(tmpJson.optString("dealerscheme"));
					// 添加询底价
					dealerEntity.setAskpricescheme(tmpJson.optString("askpricescheme"));
					dealerEntity.setCanAskPrice(tmpJson.optInt("canaskprice"));
					dealerEntity.setSalelabel(tmpJson.optString("dealerpricelabel"));
					dealerEntity.setSaleprice(tmpJson.optString("dealerdownpirce"));
					dealerEntity.setDealerlevel(tmpJson.optString("dealerlevel"));
					// VR
					dealerEntity.setVrtitle(tmpJson.optString("vrtitle"));
					dealerEntity.setVrlinkurl(tmpJson.optString("vrlinkurl"));
					dealerEntity.setIscpl(tmpJson.optInt("iscpl"));
					// 用户评分
					dealerEntity.setDealerscore(tmpJson.optDouble("dealerscore", 0));
					dealerEntity.setCommentcount(tmpJson.optString("commentcount"));// 评论数量
					dealerEntity.setCommenturl(tmpJson.optString("commenturl"));// 评论链接
					dealerEntity.setActivityicon(tmpJson.optString("activityicon"));// 活动logo
					dealerEntity.setActivityname(tmpJson.optString("activityname"));// 活动名称
					dealerEntity.setPkurl(tmpJson.optString("pkurl"));
					dealerEntity.setPktitle(tmpJson.optString("pktitle"));
					dealerEntity.setRedhotimg(tmpJson.optString("hotimage"));// 热点图片
					// IM参数
					dealerEntity.setCarchangedealer(tmpJson.optInt("carchangedealer", 0));
					dealerEntity.setAskpricetext(tmpJson.optString("askpricetext", "获取底价"));
					dealerEntity.setCarchangetext(tmpJson.optString("carchangetext"));
					dealerEntity.setImurl(tmpJson.optString("imurl"));
					dealerEntity.setImage(tmpJson.optString("imimage"));
					// 视频看店
					dealerEntity.setVideoshopurl(tmpJson.optString("videoshopurl"));
					dealerEntity.setVideoshoptypeid(tmpJson.optInt("videoshoptypeid"));
					dealerEntity.setVideotext(tmpJson.optString("videotext"));
					//投诉
					dealerEntity.setComplaintext(tmpJson.optString("complaintext"));
					// Every dealer in the page receives the same modules value.
					dealerEntity.setModules(modules);
					// Gift
					JSONObject gift_info = tmpJson.optJSONObject("giftinfo");
					// The gift label is set only when giftinfo is a non-empty object, and the list
					// only when it has entries. Otherwise the entity's gift fields stay untouched.
					if (gift_info != null && gift_info.length() > 0) {
						dealerEntity.setGiftLabel(gift_info.optString("label"));
						JSONArray gift_list = gift_info.optJSONArray("list");
						if (gift_list != null && gift_list.length() > 0) {
							List<CommonBean> beans = new ArrayList<>();
							for (int j = 0; j < gift_list.length(); j++) {
								JSONObject gift = gift_list.getJSONObject(j);
								CommonBean bean = new CommonBean();
								bean.setLabel(gift.optString("label"));
								bean.setTitle(gift.optString("title"));
								beans.add(bean);
							}
							dealerEntity.setGiftList(beans);
						}
					}
					// Only the value 1 maps to true: 0, 2 or any other number gives false. The
					// same rule applies to isauth, is24hour and ispromotion below.
					int LowPrice = tmpJson.getInt("ishavelowprice");
					if (LowPrice == 1) {
						dealerEntity.setHasLowprice(true);
					} else {
						dealerEntity.setHasLowprice(false);
					}

					// 认证标识
					int Authority = tmpJson.getInt("isauth");
					if (Authority == 1) {
						dealerEntity.setAuth(true);
					} else {
						dealerEntity.setAuth(false);
					}

					// 添加24小时接待标识
					int Hours = tmpJson.getInt("is24hour");
					if (Hours == 1) {
						dealerEntity.setIs24hr(true);
					} else {
						dealerEntity.setIs24hr(false);
					}

					// 促销标识
					int Promotes = tmpJson.getInt("ispromotion");
					if (Promotes == 1) {
						dealerEntity.setPromote(true);
					} else {
						dealerEntity.setPromote(false);
					}

					// 电话
					if (tmpJson.has("teltext")) {
						dealerEntity.setTeltext(tmpJson.getString("teltext"));
					} else {
						dealerEntity.setTeltext(tmpJson.getString("phone"));
					}

					dealerEntity.setOrderrange(tmpJson.getString("orderrange"));
					dealerEntity.setDealertip(tmpJson.optString("tip", "")); // 推荐语
					dealerEntity.setIsother(tmpJson.optInt("isother", 0));
					// isother defaults to 0, so a dealer without the key counts as local.
					if(dealerEntity.getIsother() == 0){
						tmpLocalList.add(i);
					}else {
						tmpRemoteList.add(i);
					}
					dealerEntityList.resourceList.add(dealerEntity);
				}

				// 返回的筛选条件id
				dealerEntityList.curfilterid = json.optString("curfilterid");
				// filterlist is required. When it is empty, filterList keeps whatever
				// ListDataResult initialised it to.
				JSONArray jArrFilter = json.getJSONArray("filterlist"); // 返回筛选条件
				if (jArrFilter.length() > 0) {
					dealerEntityList.filterList = new ArrayList<ChooseEntity>();
					for (int j = 0; j < jArrFilter.length(); ++j) {
						JSONObject tmpFilter = jArrFilter.getJSONObject(j);
						ChooseEntity chooseEntity = new ChooseEntity();
						chooseEntity.setSid(tmpFilter.getString("id"));
						chooseEntity.setName(tmpFilter.getString("name"));
						dealerEntityList.filterList.add(chooseEntity);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// Wraps the parse failure so callers see the same ApiException code used by other
			// servants.
			throw new ApiException(-20002, "解析Json异常", e);
		}

		// 0 只有本地经销商；2 只有异地经销商；1 都有
		if (tmpRemoteList.size() == 0) {
			dataStyle = 0;
		}else if (tmpRemoteList.size() > 0 && tmpLocalList.size() == 0) {
			dataStyle = 2;
		} else {
			dataStyle = 1;
		}
		return dealerEntityList;
	}

	// 请求经销商列表
	public void getSeriesDealerData(NetResponseListener responseListener) {
		// Passes the load-more flag to the base class before the request is built.
		setTag(isLoadMore);
		List<NameValuePair> params = new LinkedListParams();
		// The CPL endpoint receives only spec, series, city and province ids, so brand, scope,
		// paging, sort and location are not sent.
		if (isNewPowerCPL) {
			params.add(new BasicNameValuePair("specid", "" + specId));
			params.add(new BasicNameValuePair("seriesid", "" + seriesId));
			params.add(new BasicNameValuePair("cityid", "" + cityId));
			params.add(new BasicNameValuePair("provinceid", String.valueOf(proId)));
			// The two branches pass different EParamInfo values (PM here, NULL below) to
			// URLFormatter.
			URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params, UrlConstant.CAREXT_API_URL + "/specsummary/cpldealerlist");
			setUrl(formatter.getFormatUrl());
		} else {
			// The regular endpoint receives the full query: ids, scope, page, sort order and
			// coordinates, plus the located district.
			params.add(new BasicNameValuePair("platform", "2"));
			params.add(new BasicNameValuePair("brandid", "" + brandId));
			params.add(new BasicNameValuePair("series", "" + seriesId));
			params.add(new BasicNameValuePair("specid", "" + specId));
			params.add(new BasicNameValuePair("city", "" + cityId));
			params.add(new BasicNameValuePair("scope", "" + scopeStatus));
			params.add(new BasicNameValuePair("pageindex", "" + pageindex));
			params.add(new BasicNameValuePair("pagesize", "" + pagesize));
			params.add(new BasicNameValuePair("orderby", "" + orderType));
			params.add(new BasicNameValuePair("lon", lon + ""));
			params.add(new BasicNameValuePair("lat", lat + ""));
			// 添加provinceid参数
			params.add(new BasicNameValuePair("provinceid", String.valueOf(proId)));
			String countryid = LocationHelper.getInstance().getCurrentDistrictId();
			params.add(new BasicNameValuePair("contryid", countryid));
			String channelalid = "2";
			// Integer.parseInt throws NumberFormatException if the located city id is null or not
			// numeric. When the requested city equals the located city, channalid becomes "1",
			// otherwise "2". For example, located 110100 and cityId 110100 give "1", while cityId
			// 310100 gives "2".
			int nowcityid = Integer.parseInt(LocationHelper.getInstance().getCurrentCityId());
			if (nowcityid == cityId) {
				channelalid = "1";
			}
			params.add(new BasicNameValuePair("channalid", channelalid));
			URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.NULL, params, UrlConstant.DEALER_API_URL240 + "/dealer/DealerList.ashx");
			setUrl(formatter.getFormatUrl());
		}
		// The listener is registered before requestData so the reply has somewhere to go.
		setNetResponseListener(responseListener);
		requestData();
	}

	@Override
	public String getCacheKey() {
		// Example: seriesId 65, specId 0, cityId 110100 and scope "1" give
		// "SeriesDealerRequest65-0-110100-1". Page, sort, brand and coordinates are not part of
		// the key, so requests differing only in those share one key.
		return Tag + seriesId + "-" + specId + "-" + cityId + "-" + scopeStatus;
	}

	@Override
	public AHBaseServant.ReadCachePolicy getReadPolicy() {
		// Reads come from the network only.
		return AHBaseServant.ReadCachePolicy.ReadNetOnly;
	}

	@Override
	public int getCacheTimeSecond() {
		// 259200 seconds equals three days (3 × 86400).
		return 259200;
	}
}
