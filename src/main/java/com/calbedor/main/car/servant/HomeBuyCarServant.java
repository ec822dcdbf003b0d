/*
 * Fetches one page of car specs for the buy-car list, filtered by brand, series, spec and city and
 * sorted by a chosen order. setParams must be called before getBuyCarList, because the no-argument
 * constructor leaves filters and read policy null and paging at 0. The base servant passes the
 * response to parseDataMakeCache, which delegates to parseJsonData to build a BuyCarInfo with
 * totals, sort options and specs, each carrying its promotion entries. The cache key is the fixed
 * TAG, so all pages and filter combinations share one cache entry.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.BuyCarInfo;
import com.calbedor.main.car.bean.CommonBean;
import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.mainlib.common.bean.ChooseEntity;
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

public class HomeBuyCarServant extends AbsBaseServant<BuyCarInfo> {
	
	public static final String TAG = "HomeBuyCarServant";
	
	private boolean addCache;
	private AHBaseServant.ReadCachePolicy mReadCachePolicy;
	private String cityId;
	private String orderId ;
	private String brandId ;
	private String seriesId;
	private String sepcId;
    private int pageindex;
    private int pagesize;

	/**
	 * isLastCache picks ReadCacheAndNet over ReadNetOnly, isNeedWriteCache controls caching, cid
	 * becomes cityId, and orderId is sent as sortid.
	 */
	public void setParams(String brandId,String seriesId,String sepcId, String orderId, String cid ,int index, int size,boolean isLastCache,boolean isNeedWriteCache) {
		this.addCache = isNeedWriteCache;
		if(isLastCache)
		this.mReadCachePolicy = AHBaseServant.ReadCachePolicy.ReadCacheAndNet;
		else
		this.mReadCachePolicy =AHBaseServant.ReadCachePolicy.ReadNetOnly;
		this.cityId = cid;
		this.orderId = orderId;
		this.brandId = brandId;
		this.seriesId = seriesId;
		this.sepcId = sepcId;
	    this.pageindex = index;
		this.pagesize = size;
	}

	public HomeBuyCarServant() {
	}

	@Override
	public ParseResult parseDataMakeCache(String result) throws Exception {
		BuyCarInfo info = parseJsonData(result);
		// parseJsonData either returns a new object or throws, so caching depends only on
		// addCache.
		boolean isUseCache = info != null && addCache;
		return new ParseResult(this, info, isUseCache);
	}

	@Override
	public BuyCarInfo parseJsonData(String result) throws ApiException {
		BuyCarInfo mBuyCarInfo = new BuyCarInfo();
		try {
			JSONObject mRootObject = new JSONObject(result);

			JSONObject mResult = mRootObject.getJSONObject("result");

			// getInt throws JSONException when a count field is missing, so the page fails as a
			// whole.
			mBuyCarInfo.getCarList().Total = mResult.getInt("rowscount");
			mBuyCarInfo.getCarList().pageCount = mResult.getInt("pagecount");
			// Only the value 1 means more pages exist; any other number gives false.
			mBuyCarInfo.getCarList().isLoadMore = mResult.getInt("isloadmore") == 1;

			//有几个排序
			JSONArray orderinfo = mResult.getJSONArray("orderinfo");
			// Each sort option maps value to sid and name to name, in server order.
			for (int i = 0; i < orderinfo.length(); i++) {
				JSONObject mOrderData = orderinfo.getJSONObject(i);
				ChooseEntity order = new ChooseEntity();
				order.setSid(mOrderData.getString("value"));
				order.setName(mOrderData.getString("name"));
				mBuyCarInfo.getOrderinfo().add(order);
			}

			JSONArray mCarList = mResult.getJSONArray("list");
			for (int i = 0; i < mCarList.length(); i++) {
				JSONObject mCar = mCarList.getJSONObject(i);
				SpecEntity spec = new SpecEntity();
				spec.setSeriesId(mCar.getInt("seriesid"));
				spec.setImgurl(mCar.getString("specimage"));
				spec.setSeriesName(mCar.getString("seriesname"));
				spec.setId(mCar.getInt("specid"));
				spec.setName(mCar.getString("specname"));
				spec.setPrice(mCar.getString("price"));
				spec.setMinprice(mCar.getString("minprice"));

				// optJSONArray returns null when promoteinfo is absent; the loop condition checks
				// for that, so the spec gets an empty promotion list.
				JSONArray mListArr = mCar.optJSONArray("promoteinfo");
				List<CommonBean> mDataCarSpecList = new ArrayList<>();
				for (int j = 0; mListArr != null && j < mListArr.length(); j++) {
					JSONObject mDataItem = mListArr.getJSONObject(j);
					CommonBean mData = new CommonBean();
					// Each promotion takes the spec id set above, so the spec must be filled
					// before its promotions.
					mData.setId(spec.getId());
					mData.setTitle(mDataItem.getString("title"));
					mData.setUrl(mDataItem.getString("url"));
					mData.setLabel(mDataItem.getString("iconstr"));
					mData.setTypeid(mDataItem.getInt("type"));
					// copa is optional, while title, url, iconstr and type are required and throw
					// when missing.
					mData.setCopa(mDataItem.optString("copa"));
					mDataCarSpecList.add(mData);
				}
				spec.setCommonList(mDataCarSpecList);

				mBuyCarInfo.getCarList().resourceList.add(spec);
			}
		} catch (JSONException e) {
			throw new ApiException(-20002, "解析Json异常",
					e);
		}
		return mBuyCarInfo;
	}

	/**
	 * 获取购车列表数据
	 */
	public void getBuyCarList(NetResponseListener listener) {
		List<NameValuePair> mRequestParams = new LinkedListParams();
		mRequestParams.add(new BasicNameValuePair("brandid", brandId));
		mRequestParams.add(new BasicNameValuePair("seriesid", seriesId));
		mRequestParams.add(new BasicNameValuePair("specid", sepcId));
		mRequestParams.add(new BasicNameValuePair("cityid", cityId));
		mRequestParams.add(new BasicNameValuePair("sortid", orderId));
		// For example, index 2 and size 20 are sent as "2" and "20".
		mRequestParams.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));
		mRequestParams.add(new BasicNameValuePair("pagesize", String.valueOf(pagesize)));
		mRequestParams.add(new BasicNameValuePair("version","10.3.5"));
		String url = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
				URLFormatter.EParamInfo.PM, mRequestParams, UrlConstant.CAR_API_URL240 + "/cars/getspecorderuvlist.ashx")
				.getFormatUrl();
		this.setUrl(url);
		this.setNetResponseListener(listener);
		this.requestData();
	}

	@Override
	public String getCacheKey() {
		return TAG;
	}

	@Override
	public ReadCachePolicy getReadPolicy() {
		return mReadCachePolicy;
	}
}
