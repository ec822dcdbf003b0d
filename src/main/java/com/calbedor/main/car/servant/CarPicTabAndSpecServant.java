/*
 * Builds and parses the request for a car series' picture channel. getCarPicTabSpecData turns the
 * series, spec, color and interior values stored by setParam into a query URL and hands it to
 * getData. parseJsonData turns the reply into a CarPicMixedEntity holding one CarPicTabEntity with
 * picture categories, a flattened color list and specs grouped by year and section. TabDataChecker
 * rejects replies lacking returncode, message, result or a non-empty categorylist. Parsed results
 * are cached only when they hold at least one picture, in the carPicHttpCache table for 300
 * seconds, keyed by an MD5 of the request URL.
 */
package com.calbedor.main.car.servant;

import android.text.TextUtils;

import com.calbedor.commontools.java.MD5Utils;
import com.calbedor.main.car.bean.CarPicMixedEntity;
import com.calbedor.main.car.bean.CarPicTabEntity;
import com.calbedor.main.car.bean.ImgCate;
import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.StartupRecordHelper;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.datachecker.CheckerResult;
import com.calbedor.net.datachecker.IDataChecker;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarPicTabAndSpecServant extends BaseServant<CarPicMixedEntity> {
	private static final String TAG = "CarPicTabAndSpecServant";

	/**
	 * Ids default to 0 and are sent as is when setParam was not called; neishiType is sent as the
	 * isinner query value.
	 */
	private int seriesId = 0;
	private int specid = 0;
	private int colorId = 0;
	private int neishiType;
	/**
	 * Fixed at construction; getReadPolicy uses it to pick between the cache-then-network and
	 * network-only policies.
	 */
	private boolean readCache;
	/**
	 * Passed to StartupRecordHelper.recordStart when parsing begins; it stays 0 unless
	 * setRecordKey is called.
	 */
	private int key;

	public CarPicTabAndSpecServant(boolean readCach) {
		this.readCache = readCach;
	}

	/**
	 * Must be called before getCarPicTabSpecData, which reads these four fields when it builds the
	 * URL.
	 */
	public void setParam(int seriesid, int specid, int colorid, int neishiType) {
		this.seriesId = seriesid;
		this.specid = specid;
		this.colorId = colorid;
		this.neishiType = neishiType;
	}

	public void setRecordKey(int key) {
		this.key = key;
	}

	@Override
	public AHBaseServant.ParseResult parseDataMakeCache(String toCacheData) throws Exception {
		CarPicMixedEntity resultEntity = parseJsonData(toCacheData);
		boolean canCache = resultEntity != null && resultEntity.getTabEntity() != null && resultEntity.getTabEntity().getPicTotalCount() > 0;
		return new AHBaseServant.ParseResult(this, resultEntity, canCache);

	}

	/**
	 * result is read before returncode is checked, so a reply without a result object throws even
	 * when returncode is non-zero. When returncode is non-zero, the returned entity has no tab
	 * entity. A missing required key (categorylist, colorlist, speclist, or any getInt or
	 * getString field) raises JSONException, which is rethrown as ApiException -20002.
	 */
	public CarPicMixedEntity parseJsonData(String jsonTxt) throws ApiException {
		StartupRecordHelper.recordStart(key, "t6");
		CarPicMixedEntity mixedEntity = new CarPicMixedEntity();
		LogUtil.d("TAG", "json -> " + jsonTxt);
		try {
			JSONObject json = new JSONObject(jsonTxt);
			int returncode = json.getInt("returncode");
			JSONObject result = json.getJSONObject("result");
			if (returncode == 0) {
				CarPicTabEntity tabEntity = new CarPicTabEntity();

				// seriesinfo is optional; without it the series name stays unset.
				if (result.has("seriesinfo")) {
					JSONObject seriesinfoObject = result.getJSONObject("seriesinfo");
					tabEntity.setSeriesname(seriesinfoObject.optString("seriesname"));
				}

				// parse id and name
				JSONArray categoryArray = result.getJSONArray("categorylist");
				// parse colorlist
				JSONArray colorArray = result.getJSONArray("colorlist");
				JSONArray specArray = result.getJSONArray("speclist");
				// Only an isshowar of exactly 1 turns AR on; a missing key reads as 0.
				tabEntity.setShowAR(result.optInt("isshowar") == 1);

				for (int i = 0; i < categoryArray.length(); i++) {
					JSONObject item = categoryArray.getJSONObject(i);
					ImgCate cateEntity = new ImgCate();
					cateEntity.setId(item.getInt("id"));
					cateEntity.setName(item.getString("name"));
					cateEntity.setCount(item.getInt("piccount"));
					cateEntity.setShortName(item.getString("short_name"));
					cateEntity.setLinkurl(item.optString("linkurl"));
					tabEntity.getImgCateList().add(cateEntity);
				}
				// Colors are flattened into one list in which each group entry is followed
				// directly by its children. For example, a group named 外观颜色 with two children
				// yields [group (view type 2), child, child], both children with view type 1.
				for (int i = 0; i < colorArray.length(); i++) {
					JSONObject item = colorArray.getJSONObject(i);
					ChooseEntity entity = new ChooseEntity();
					entity.setSid("" + item.getInt("id"));
					entity.setName(item.getString("name"));
					entity.setParam1("" + item.getInt("piccount"));
					String name = entity.getName();
					// The group's view type comes from its name: 全部颜色 gets 1, 外观颜色 and 内饰颜色 get 2,
					// and any other name is left unset.
					if ("全部颜色".equals(name)) {
						entity.setItemViewType(1);
					} else if ("外观颜色".equals(name)) {
						entity.setItemViewType(2);
					} else if ("内饰颜色".equals(name)) {
						entity.setItemViewType(2);
					}
					tabEntity.getColorList().add(entity);
					// 子内容
					JSONArray list = item.getJSONArray("list");
					// Every group must carry a list array; when it is empty, the group entry
					// stands alone with no children after it.
					if (list != null && list.length() > 0) {
						for (int j = 0; j < list.length(); j++) {
							JSONObject jsonObject = list.getJSONObject(j);
							ChooseEntity itemEentity = new ChooseEntity();
							itemEentity.setSid("" + jsonObject.getInt("id"));
							itemEentity.setName(jsonObject.getString("name"));
							itemEentity.setParam1("" + jsonObject.getInt("piccount"));
							// value is required, while vrvalue falls back to an empty string.
							itemEentity.setParam2(jsonObject.getString("value"));
							itemEentity.setParam3(jsonObject.optString("vrvalue", ""));
							itemEentity.setItemViewType(1);
							// Only children of the 内饰颜色 group get neishiType 1; all other children
							// leave it unset.
							if ("内饰颜色".equals(name)) {
								itemEentity.setNeishiType(1);
							}
							tabEntity.getColorList().add(itemEentity);
						}
					}

				}

				// Builds a map of year to section name to spec list, with LinkedHashMap keeping
				// the reply's order at both levels.
				if (specArray != null && specArray.length() > 0) {
					LinkedHashMap<String, LinkedHashMap<String, List<ChooseEntity>>> specGroupMap = new LinkedHashMap<String, LinkedHashMap<String, List<ChooseEntity>>>();
					for (int i = 0; i < specArray.length(); i++) {
						JSONObject item = specArray.getJSONObject(i);
						String yeaarname = item.getString("yearname");
						JSONArray groupArray = item.getJSONArray("grouplist");
						LinkedHashMap<String, List<ChooseEntity>> fiterMap = new LinkedHashMap<String, List<ChooseEntity>>();
						// A year with an empty name or no groups still gets an entry mapped to an
						// empty section map. A repeated year or section name replaces the earlier
						// entry.
						if (!TextUtils.isEmpty(yeaarname) && groupArray != null && groupArray.length() > 0) {
							for (int j = 0; j < groupArray.length(); j++) {
								JSONObject jsonObject = groupArray.getJSONObject(j);
								String sectionName = jsonObject.getString("name");
								JSONArray listArray = jsonObject.getJSONArray("list");
								LinkedList<ChooseEntity> specList = new LinkedList<ChooseEntity>();
								for (int k = 0; k < listArray.length(); k++) {
									JSONObject specJson = listArray.getJSONObject(k);
									ChooseEntity entity = new ChooseEntity();
									// The id is stored both as an int and as its string sid;
									// description and price become empty strings when absent.
									entity.setId(specJson.getInt("id"));
									entity.setSid("" + specJson.getInt("id"));
									entity.setName(specJson.getString("name"));
									entity.setParam1("" + specJson.getInt("piccount"));
									entity.setParam2(specJson.optString("description"));
									entity.setParam3(specJson.optString("price"));
									specList.add(entity);
								}
								fiterMap.put(sectionName, specList);
							}
						}
						specGroupMap.put(yeaarname, fiterMap);
					}
					tabEntity.setSpecGroupMap(specGroupMap);
				}
				// Set only on the returncode 0 path, which is what parseDataMakeCache checks for.
				mixedEntity.setTabEntity(tabEntity);
			}
			return mixedEntity;

		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(-20002, "解析Json异常", e);
		}
	}

	/**
	 * @param responseListener SUCCESS --> CarPicMixedEntity
	 */
	public void getCarPicTabSpecData(ResponseListener<CarPicMixedEntity> responseListener) {
		// categoryid is always sent as 0. URLFormatter puts these pairs into the URL query with
		// the PM parameter info.
		List<NameValuePair> postParams = new LinkedListParams();
		postParams.add(new BasicNameValuePair("seriesid", "" + seriesId));
		postParams.add(new BasicNameValuePair("specid", "" + specid));
		postParams.add(new BasicNameValuePair("colorid", "" + colorId));
		postParams.add(new BasicNameValuePair("categoryid", "" + 0));
		postParams.add(new BasicNameValuePair("isinner", "" + neishiType));
		URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, postParams, UrlConstant.CARBASE_API_URL + "/pic/getpicchannel");
		String url = formatter.getFormatUrl();
		getData(url, responseListener);
	}

	@Override
	public String getCacheKey() {
		// Hashing the full request URL means calls with identical parameters share one cache
		// entry.
		return MD5Utils.md5(getUrl());
	}

	@Override
	public String getTableName() {
		return "carPicHttpCache";
	}

	@Override
	public int getCacheTimeSecond() {
		return 300;
	}

	@Override
	public AHBaseServant.ReadCachePolicy getReadPolicy() {
		return readCache ? AHBaseServant.ReadCachePolicy.ReadCacheIfFailThenNet : AHBaseServant.ReadCachePolicy.ReadNetOnly;
	}

	@Override
	public IDataChecker getDataChecker() {
		return new TabDataChecker();
	}

	/**
	 * Runs on the raw response and checks, in order, returncode, message, result, then a non-empty
	 * categorylist; the first failure returns false with code -1. On success the result carries
	 * the server's returncode, even a non-zero one. A non-integer returncode or a non-object
	 * result throws JSONException, which also becomes a false result carrying the exception
	 * message.
	 */
	class TabDataChecker implements IDataChecker {
		@Override
		public CheckerResult checkData(String responseData) {
			CheckerResult checkerResult;
			try {
				JSONObject json = new JSONObject(responseData);
				if (!json.has("returncode")) {
					checkerResult = new CheckerResult(false, -1,
							"data has no 'returncode' param!");
					return checkerResult;
				}
				int returncode = json.getInt("returncode");
				if (!json.has("message")) {
					checkerResult = new CheckerResult(false, -1,
							"data has no 'message' param!");
					return checkerResult;
				}
				if (!json.has("result")) {
					checkerResult = new CheckerResult(false, -1,
							"data has no 'result' param!");
					return checkerResult;
				}
				JSONObject jsonobject = json.getJSONObject("result");
				JSONArray categoryArray = jsonobject.optJSONArray("categorylist");
				if (categoryArray == null || categoryArray.length() == 0) {
					checkerResult = new CheckerResult(false, -1, "缺少tab信息！！！！！！");
				} else {
					checkerResult = new CheckerResult(true, returncode, "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				checkerResult = new CheckerResult(false, -1,
						e.getMessage());
			}
			return checkerResult;
		}
	}

}
