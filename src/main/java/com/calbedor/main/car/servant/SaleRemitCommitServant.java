/*
 * Submits an order built from a buyer's phone, city, car ids, SMS code and source fields. The
 * constructor stores these values, and getSaleRemitCommitData turns them into a signed URL
 * parameter list and passes the formatted URL to getData. Replies are checked by
 * CheckValidDataChecker for returncode and message keys. parseData copies those two values into an
 * AskPriceCommitEntity for the listener.
 */
package com.calbedor.main.car.servant;

import android.content.Context;

import com.calbedor.main.car.bean.AskPriceCommitEntity;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.PhoneHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.mainlib.common.util.TimeStampHelper;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.datachecker.CheckerResult;
import com.calbedor.net.datachecker.IDataChecker;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交付款信息servant
 * 
 */
public class SaleRemitCommitServant extends BaseServant<AskPriceCommitEntity>{
	private String phone;
	private int cityId;
	private String specId;
	private String brandId;
	private String seriesId;
	private String msgcode;
	private String stype;
	private String pvid;
	private String tcid;
	/**
	 * This value is sent as the level parameter, written as its decimal string.
	 */
	private int planbuytimeselectedtype;
	
	
	/**
	 * Every argument is stored as given, with no null or empty checks, and is read only when
	 * getSaleRemitCommitData builds the request.
	 */
	public SaleRemitCommitServant(Context context, String phone, int cityId, String brandId, String seriesId,
									String specId, String msgcode,  String stype,
									String pvid, String tcid, int planbuytimeselectedtype) {
		this.phone = phone;
		this.cityId = cityId;
		this.specId = specId;
		this.brandId = brandId;
		this.seriesId = seriesId;
		this.msgcode = msgcode;
		this.stype = stype;
		this.pvid = pvid;
		this.tcid = tcid;
		this.planbuytimeselectedtype = planbuytimeselectedtype;
		
	}
	
	/**发起网络请求
	 * @param responseListener
	 */
	public void getSaleRemitCommitData(ResponseListener<AskPriceCommitEntity> responseListener) {
		// Parameters are added in a fixed order, and cityId goes as its decimal string, for
		// example 110100 becomes "110100".
		List<NameValuePair> urlParams = new LinkedList<NameValuePair>();
		urlParams.add(new BasicNameValuePair("_appid", "app.android"));
		urlParams.add(new BasicNameValuePair("platform", "2"));
		urlParams.add(new BasicNameValuePair("cityid", String.valueOf(cityId)));
		urlParams.add(new BasicNameValuePair("brandid", brandId));
		urlParams.add(new BasicNameValuePair("seriesid", seriesId));
		urlParams.add(new BasicNameValuePair("specid", specId));
		urlParams.add(new BasicNameValuePair("msgcode", msgcode));
		urlParams.add(new BasicNameValuePair("phonenum", phone));
		urlParams.add(new BasicNameValuePair("deviceid", PhoneHelper.getIMEI()));
		urlParams.add(new BasicNameValuePair("stype", stype));
		urlParams.add(new BasicNameValuePair("pvid", pvid));
		urlParams.add(new BasicNameValuePair("tcid", tcid));
		urlParams.add(new BasicNameValuePair("level", String.valueOf(planbuytimeselectedtype)));
		// The signature covers only the thirteen parameters added above, because _sign and
		// _timestamp are appended after SignHelper runs; a new parameter must be added before this
		// point to be signed. This request uses TimeStampHelper.getServerTimeStamp, and
		// Long.parseLong throws NumberFormatException if that text is not a whole number.
		String timeStamp = TimeStampHelper.getServerTimeStamp();
		String sign = SignHelper.getInterfaceSign(urlParams, Long.parseLong(timeStamp));
		LogUtil.i(SaleRemitCommitServant.class.getSimpleName(), "sign:"+sign);
		urlParams.add(new BasicNameValuePair("_sign", sign));
		urlParams.add(new BasicNameValuePair("_timestamp", timeStamp));
		
		// URLFormatter takes the list as URL parameters along with the submit endpoint, and the
		// URL it formats is what getData requests, with the outcome going to responseListener.
		URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.NULL, urlParams, "https://car-api.example/askprice_v5.6.0/dealer/submitenterorder.ashx");
		getData(formatter.getFormatUrl(), responseListener);

	}
	
	/**解析返回数据
	 * @param jsonTxt
	 */
	@Override
	public AskPriceCommitEntity parseData(String jsonTxt) throws ApiException {
		// A body that is not JSON, or a returncode or message key that is missing or cannot be
		// read as its type, raises JSONException. That becomes an ApiException with code -20002
		// carrying the cause. Example: {"returncode":0,"message":"ok"} gives an entity with
		// returncode 0 and message "ok".
		AskPriceCommitEntity askPriceCommitEntity = new AskPriceCommitEntity();
		try {
			JSONObject jsonObject = new JSONObject(jsonTxt);
			int returncode = jsonObject.getInt("returncode");
			String message = jsonObject.getString("message");
			askPriceCommitEntity.setReturncode(returncode);
			askPriceCommitEntity.setMessage(message);
		}catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(-20002, "\u89e3\u6790Json\u5f02\u5e38", e);
		}
		return askPriceCommitEntity;
	}

	/**
	 * No cache key is given for this request.
	 */
	public String getCachekey() {
		return null;
	}
	
	public IDataChecker getDataChecker() {
		return new CheckValidDataChecker();
	}
	
	/**
	 * Looks for returncode and then message, failing with code -1 and a text naming the first
	 * missing key. When both keys are present, the check passes with the server's returncode and
	 * message. Example: {"message":"x"} fails on returncode, and a body that is not JSON fails
	 * with the parser's message.
	 */
	private class CheckValidDataChecker implements IDataChecker {
		@Override
		public CheckerResult checkData(String result) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				int returncode;
				String message;
				if (!jsonObject.has("returncode")) {
					return new CheckerResult(false, -1, "data has no 'returncode' param!");
				} else {
					returncode = jsonObject.getInt("returncode");
				}
				if (!jsonObject.has("message")) {
					return new CheckerResult(false, -1, "data has no 'message' param!");
				} else {
					message = jsonObject.getString("message");
				}
				if (!jsonObject.has("result")) {
					return new CheckerResult(true, returncode, message);
				}
				return new CheckerResult(true, returncode, message);
			} catch (JSONException e) {
				e.printStackTrace();
				return new CheckerResult(false, -1, e.getMessage());
			}
		}
	}
}
