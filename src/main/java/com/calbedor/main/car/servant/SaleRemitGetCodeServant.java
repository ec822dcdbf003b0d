/*
 * Requests an SMS verification code for a phone number. getSaleRemitCodeData builds a signed
 * parameter list from the stored phone and send type plus the device id, then passes the formatted
 * URL to getData. Replies are checked by CheckValidDataChecker for returncode and message keys.
 * parseData copies those two values into an AskPriceCommitEntity.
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
 * 在线支付-请求验证码servant
 *
 */
public class SaleRemitGetCodeServant extends BaseServant<AskPriceCommitEntity>{
	private String phone;
	private String sendtype;


	/**
	 * The phone and send type are stored as given, without checks, and are used only when
	 * getSaleRemitCodeData builds the request.
	 */
	public SaleRemitGetCodeServant(Context context, String phone, String sendtype) {
		this.phone = phone;
		this.sendtype = sendtype;
	}
	
	/**发起网络请求
	 * @param responseListener
	 */
	public void getSaleRemitCodeData(ResponseListener<AskPriceCommitEntity> responseListener) {
		// Four parameters go into the signature: _appid, sendtype, did (the value from
		// PhoneHelper.getIMEI) and phonenum.
		List<NameValuePair> urlParams = new LinkedList<NameValuePair>();
		urlParams.add(new BasicNameValuePair("_appid", "app.android"));
		urlParams.add(new BasicNameValuePair("sendtype", sendtype));
		urlParams.add(new BasicNameValuePair("did", PhoneHelper.getIMEI()));
		urlParams.add(new BasicNameValuePair("phonenum", phone));
		// This request takes its time from TimeStampHelper.getTimeStamp. The same string is signed
		// and sent as _timestamp, and Long.parseLong throws NumberFormatException if it is not a
		// whole number.
		String timeStamp = TimeStampHelper.getTimeStamp();
		String sign = SignHelper.getInterfaceSign(urlParams, Long.parseLong(timeStamp));
		LogUtil.i(SaleRemitGetCodeServant.class.getSimpleName(), "sign:"+sign);
		// _sign and _timestamp are appended after signing, so they are not part of the signed
		// list.
		urlParams.add(new BasicNameValuePair("_sign", sign));
		urlParams.add(new BasicNameValuePair("_timestamp", timeStamp));
		URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.NULL, urlParams, "https://car-api.example/askprice_v5.6.0/dealer/sentMessage.ashx");
		getData(formatter.getFormatUrl(), responseListener);
	}
	
	/**解析返回数据
	 * @param jsonTxt
	 */
	@Override
	public AskPriceCommitEntity parseData(String jsonTxt) throws ApiException {
		// A body that is not JSON, or a returncode or message key that is missing or unreadable as
		// its type, raises JSONException, which becomes an ApiException with code -20002. Example:
		// {"returncode":0,"message":"sent"} gives returncode 0 and message "sent".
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
	 * Requires returncode and then message, failing with code -1 and a text naming the first
	 * missing key. A body that is not JSON fails with the parser's message; otherwise the check
	 * passes with the server's returncode and message.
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
