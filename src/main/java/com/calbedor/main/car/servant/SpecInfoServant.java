/*
 * Fetches the summary of one car spec and turns the JSON reply into a SpecReviewEntity. A caller
 * first stores the spec, city and pid ids with setParams, then calls getSpecInfoData. That method
 * builds the query from those ids, sets the URL and listener on the base servant and calls
 * requestData. parseData overrides the base servant's parsing hook and maps the "result" object
 * field by field. getCachekey reads the same stored ids, so its key only reflects a request after
 * setParams has run.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.ShareInfoEntity;
import com.calbedor.main.car.bean.SpecCarmallcardsEntity;
import com.calbedor.main.car.bean.SpecInfo;
import com.calbedor.main.car.bean.SpecReviewEntity;
import com.calbedor.main.car.bean.SpecTabinfoEntity;
import com.calbedor.main.car.bean.TeamBuyingInfo;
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
 * 在网络请求与页面之间专门请求车型综述接口并解析返回数据
 */
public class SpecInfoServant extends AbsBaseServant<SpecReviewEntity> {

	/**
	 * Used only as the prefix of the cache key built in getCachekey.
	 */
	private String Tag = "SpecInfoRequest";

	private String specId;

	private String cityId;

	private String proId;

	/**
	 * Must run before getSpecInfoData and getCachekey. Until then the three ids are null, and
	 * string concatenation in getCachekey writes them as "null".
	 */
	public void setParams(String specId, String cityId, String proId) {
		this.specId = specId;
		this.cityId = cityId;
		this.proId = proId;
	}

	/**
	 * Keys read with getX are required, and a missing or mistyped one aborts the whole parse. Keys
	 * read with optX default to 0 or "". A reply whose returncode is not 0 yields an entity with
	 * no fields set rather than an error.
	 */
	@Override
	public SpecReviewEntity parseData(String jsonTxt) throws ApiException {
		SpecReviewEntity specReviewEntity = new SpecReviewEntity();
		try {
			JSONObject root = new JSONObject(jsonTxt);
			if (root.getInt("returncode") == 0) {
				JSONObject result = root.getJSONObject("result");
				// When hascarmall is present, carmalltitle and carmalltext must be present too.
				// Only the value 1 shows the car mall, so 0 or 2 both hide it.
				if (result.has("hascarmall")) {
					int iscarmallshowInt = result.getInt("hascarmall");
					String carmalltitle = result.getString("carmalltitle");
					String carmalltext = result.getString("carmalltext");
				
					specReviewEntity.setCarmalltitle(carmalltitle);
					specReviewEntity.setCarmalltext(carmalltext);
					if (1 == iscarmallshowInt) {
						specReviewEntity.setCarMallShow(true);
					} else {
						specReviewEntity.setCarMallShow(false);
					}
				}
				if (result.has("carmallurl")) {
					specReviewEntity.setCarMallUrl(result.getString("carmallurl"));
				}
				specReviewEntity.setCanaskprice(result.getInt("canaskprice"));
				specReviewEntity.setSeriesid(result.optInt("seriesid"));
				specReviewEntity.setSeriesName(result.optString("seriesname"));
				// brandid defaults to 0 only when the key is absent. A present but non-numeric
				// value still throws.
				specReviewEntity.setBrandid(result.has("brandid") ? result.getInt("brandid") : 0);
				specReviewEntity.setSpecid(result.optInt("specid"));
				specReviewEntity.setPicCount(result.getInt("piccount"));
				specReviewEntity.setPicUrl(result.getString("logo"));
				specReviewEntity.setMinpirce(result.getString("minprice"));
				specReviewEntity.setParamisShow(result.getInt("paramisshow"));
				specReviewEntity.setSaleprice(result.getString("saleprice"));
				specReviewEntity.setLevelid(result.getInt("levelid"));
				// Without lowprice, the low price repeats saleprice, which the getString call
				// above already requires. For example, saleprice "12.5" and no lowprice gives a
				// lowprice of "12.5".
				if (result.has("lowprice")) {
					specReviewEntity.setLowprice(result.getString("lowprice"));
				} else {
					specReviewEntity.setLowprice(result.optString("saleprice"));
				}
				specReviewEntity.setKoubeiCount(result.getInt("alibicount"));
				specReviewEntity.setUsedCarCount(result.getInt("2sccount"));
				specReviewEntity.setOwnerpricecount(result.getInt("ownerpricecount"));
				specReviewEntity.setSubsidiesprice(result.optString("subsidiesprice"));
				specReviewEntity.setSpecConfig(result.getString("spectransmission"));
				List<SpecInfo> specInfoList = new ArrayList<SpecInfo>();
				// paramlist is required, and each element needs both name and value. An empty
				// array still sets an empty list, unlike tabinfos and carmallcards below.
				JSONArray specInfoArray = result.getJSONArray("paramlist");
				for (int i = 0; i < specInfoArray.length(); i++) {
					SpecInfo specInfo = new SpecInfo();
					specInfo.setName(specInfoArray.getJSONObject(i).getString("name"));
					specInfo.setValue(specInfoArray.getJSONObject(i).getString("value"));
					specInfoList.add(specInfo);
				}
				specReviewEntity.setSpecInfoList(specInfoList);
				specReviewEntity.setBottombtnsubtitle(result.optString("bottombtnsubtitle"));
				specReviewEntity.setType(result.optInt("type"));
				specReviewEntity.setBottombtnurl(result.optString("bottombtnurl"));
				specReviewEntity.setBottombtntitle(result.optString("bottombtntitle"));
				// 规格导购栏目列表
				JSONArray tabinfos = result.optJSONArray("tabinfos");
				// When tabinfos is absent, not an array or empty, setTabinfos is never called and
				// the entity keeps its own default. Missing fields inside a tab fall back to "" or
				// 0.
				if (tabinfos != null && tabinfos.length() > 0) {
					List<SpecTabinfoEntity> tabinfosList = new ArrayList<SpecTabinfoEntity>();
					for (int i = 0; i < tabinfos.length(); i++) {
						JSONObject tabObject = tabinfos.getJSONObject(i);
						SpecTabinfoEntity stEntity = new SpecTabinfoEntity();
						stEntity.setTabtitle(tabObject.optString("tabtitle"));
						stEntity.setTabsubtitle(tabObject.optString("tabsubtitle"));
						stEntity.setTabicon(tabObject.optString("tabicon"));
						stEntity.setTabtype(tabObject.optInt("tabtype"));
					
						tabinfosList.add(stEntity);
					}
					specReviewEntity.setTabinfos(tabinfosList);
				}
				// 车商城卡片列表
				JSONArray carmallcards = result.optJSONArray("carmallcards");
				// Same rule as tabinfos: the card list is set only when there is at least one
				// card.
				if (carmallcards != null && carmallcards.length() > 0) {
					List<SpecCarmallcardsEntity> carmallcardsList = new ArrayList<SpecCarmallcardsEntity>();
					for (int i = 0; i < carmallcards.length(); i++) {
						JSONObject carmallcardObject = carmallcards.getJSONObject(i);
						SpecCarmallcardsEntity stEntity = new SpecCarmallcardsEntity();
						stEntity.setCardtype(carmallcardObject.optInt("cardtype"));
						stEntity.setCardad(carmallcardObject.optString("cardad"));
						stEntity.setCardicon(carmallcardObject.optString("cardicon"));
						stEntity.setCardimg(carmallcardObject.optString("cardimg"));
						stEntity.setCardtitle(carmallcardObject.optString("cardtitle"));
						stEntity.setCarmailprice(carmallcardObject.optString("carmailprice"));
						stEntity.setGuideprice(carmallcardObject.optString("guideprice"));
						stEntity.setCarmallUrl(carmallcardObject.optString("carmallurl"));
						
						carmallcardsList.add(stEntity);
					}
					specReviewEntity.setCarmallcardsList(carmallcardsList);
				}
				// 拼团信息
				if (result.has("teambuyinginfo")) {
					JSONObject objTeambuying = result.optJSONObject("teambuyinginfo");
					// A teambuyinginfo value that is not an object, or is an empty object {},
					// leaves no TeamBuyingInfo on the entity.
					if (objTeambuying != null && objTeambuying.length() > 0) {
						TeamBuyingInfo teamBuyingInfo = new TeamBuyingInfo();
						teamBuyingInfo.setTeambuyinglabel(objTeambuying.optString("label"));
						teamBuyingInfo.setTeambuyingtitle(objTeambuying.optString("title"));
						teamBuyingInfo.setTeambuyingurl(objTeambuying.optString("url"));
						teamBuyingInfo.setLabelurl(objTeambuying.optString("labelurl"));
						teamBuyingInfo.setCopa(objTeambuying.optString("copa"));
						specReviewEntity.setTeamBuyingInfo(teamBuyingInfo);
					}
				}
				JSONObject mPartyGuestObj = result.optJSONObject("manyvictors");
				// Once manyvictors has a title, all eight string keys below are required. One
				// missing key fails the whole parse, not just this block.
				if (mPartyGuestObj != null) {
					// 中文标题数据
					if (mPartyGuestObj.has("title")) {
						String mtitle = mPartyGuestObj.getString("title");
						String mshorttitle = mPartyGuestObj.getString("shorttitle");
						String msign = mPartyGuestObj.getString("sign");
						String mtypesign = mPartyGuestObj.getString("typesign");
						String murl = mPartyGuestObj.getString("url");
						String msignurl = mPartyGuestObj.getString("signurl");
						String mtelnumber = mPartyGuestObj.getString("telnumber");
						String copa = mPartyGuestObj.getString("copa");
					
						SpecReviewEntity.PartyGuest mPartyGuest = new SpecReviewEntity.PartyGuest();
						mPartyGuest.setTitle(mtitle);
						mPartyGuest.setShorttitle(mshorttitle);
						mPartyGuest.setSign(msign);
						mPartyGuest.setTypesign(mtypesign);
						mPartyGuest.setUrl(murl);
						mPartyGuest.setSignurl(msignurl);
						mPartyGuest.setTelnumber(mtelnumber);
						mPartyGuest.setCopa(copa);
						specReviewEntity.setmPartyGuest(mPartyGuest);
					}
				}
				// A present shareinfo must be an object holding url, title and logo, or parsing
				// fails.
				if (result.has("shareinfo")) {
					JSONObject shareInfo = result.getJSONObject("shareinfo");
					if (shareInfo != null) {
						ShareInfoEntity shareEntity = new ShareInfoEntity();
						shareEntity.url = shareInfo.getString("url");
						shareEntity.title = shareInfo.getString("title");
						shareEntity.logo = shareInfo.getString("logo");
						specReviewEntity.setmShareInfoEntity(shareEntity);
					}
				}
				// These seven prices and URLs are required even though they come last. A missing
				// one throws after earlier setters ran, and the caller gets the exception, not the
				// partly filled entity.
				specReviewEntity.setRefertradeprice(result.getString("refertradeprice"));
				specReviewEntity.setMindealerprice(result.getString("mindealerprice"));
				specReviewEntity.setMaxdealerprice(result.getString("maxdealerprice"));
				specReviewEntity.setLoanprice(result.getString("loanprice"));
				specReviewEntity.setAllprice(result.getString("allprice"));
				specReviewEntity.setOwnerprice(result.getString("ownerprice"));
				specReviewEntity.setTopbtnurl(result.getString("topbtnurl"));
				specReviewEntity.setCopa(result.optString("copa"));

			}
		} catch (JSONException e) {
			// The stack trace is printed, then the error is wrapped with code -20002 and the
			// original exception is kept as the cause.
			e.printStackTrace();
			throw new ApiException(-20002, "解析Json异常", e);
		}
		return specReviewEntity;
	}

	public void getSpecInfoData(NetResponseListener responseListener) {
		// The LinkedList keeps the insertion order, so the query lists s, c and pid in that order.
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("s", specId));
		params.add(new BasicNameValuePair("c", cityId));
		params.add(new BasicNameValuePair("pid", proId));

		// URLFormatter joins the params onto the specsummary path under the base API constant. The
		// two enum arguments select its formatting options.
		URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.HTML_PARAM, URLFormatter.EParamInfo.PM,
				params, UrlConstant.CARINFO_API_URL240 + "/cars/specsummary");
		// URL and listener are stored on the base servant before requestData is called, so the
		// request is made with this state already in place.
		setUrl(formatter.getFormatUrl());
		setNetResponseListener(responseListener);
		requestData();
	}

	public String getCachekey() {
		// The key is Tag followed by specId and cityId with no separator. proId is left out, so
		// requests that differ only in pid get the same key.
		return Tag + specId + cityId;
	}

}
