/*
 * Posts a request that adds points for a share action and returns the title from the reply. add
 * stores the type id and object id. getPostParams later puts them, with the current user id, into
 * a sorted map before signing.
 */
package com.calbedor.main.car.servant;

import android.text.TextUtils;

import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.User;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用途：积分添加接口
 *
 */
public class IntegralAddServant extends BaseServant<String> {

	public static final int TYPE_SHARE_SPECSUMMARY = 185;
	/**
	 * Both share types resolve to 185, so the posted typeid cannot tell series shares from spec
	 * shares.
	 */
	public static final int TYPE_SHARE_SERIESSUMMARY = TYPE_SHARE_SPECSUMMARY;

	private int typeId;
	private String objId;

	/**
	 * 添加积分
	 * 
	 * @param typeId
	 *            TYPE_SHARE_SPECSUMMARY
	 * @param objId
	 *            车系id/车型id
	 * @param listener
	 */
	public void add(int typeId, String objId, ResponseListener<String> listener) {
		this.typeId = typeId;
		this.objId = objId;
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public Map<String, String> getPostParams() {
		// A TreeMap keeps the keys in sorted order when the map reaches SignHelper.
		Map<String, String> params = new TreeMap<String, String>();
		User user = UserHelper.getUser();
		params.put("pm", "2");
		// With no logged-in user, userid is posted as "" rather than null.
		params.put("userid", user != null ? ("" + user.getUserId()) : "");
		params.put("typeid", String.valueOf(typeId));
		params.put("objid", TextUtils.isEmpty(objId) ? "" : objId);
		params.put("_appid", "www");
		// Signing runs after every field is put. The signed map it returns is what gets posted.
		return SignHelper.makePostParamsWithTimeStamp(params);
	}

	@Override
	public String parseData(String jsonTxt) throws ApiException {
		try {
			String msg = null;
			JSONObject allJson = new JSONObject(jsonTxt);
			JSONObject resultJson = allJson.getJSONObject("result");
			// An absent title returns null; a missing "result" throws and becomes ApiException
			// -20002.
			if (resultJson != null && resultJson.has("title")) {
				msg = resultJson.getString("title");
			}
			return msg;
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(-20002, "解析Json异常", e);
		}
	}
}
