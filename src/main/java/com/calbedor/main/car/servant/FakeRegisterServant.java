/*
 * Registers a user by mobile phone through a signed POST and reports success as a fixed string.
 * Construct it with the phone number, then call fakeRegister. The base class sends getPostParams
 * and feeds the reply to parseData.
 */
package com.calbedor.main.car.servant;

import android.support.annotation.NonNull;

import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.NetUtil;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.SignHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 伪注册接口
 */
public class FakeRegisterServant extends AbsBaseServant<String> {

	private static final String URL_FAKE_REG = "https://user.api.example/api/UserLogin/RegByMobile";
	private String phone;
	/**
	 * Returned by parseData on success, so callers can compare against this constant.
	 */
	public static final String RESULT = "SUCCESS";

	public FakeRegisterServant(String phone) {
		super();
		this.phone = phone;
	}

	@Override
	public String parseData(String jsonStr) throws Exception {
		String result = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			int returncode = jsonObject.getInt("returncode");
			if(returncode == 0){
				result = RESULT;
			}
		} catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
		}
		return result;
	}

	@Override
	public int getMethod() {
		return 0x01;
	}

	@Override
	public Map<String, String> getPostParams() {
		// SignHelper adds a timestamp-based signature to these fields. isSendCode is sent as
		// "false", and the host IP comes from NetUtil.
		Map<String, String> postparams = new HashMap<String,String>();
		postparams.put("_appid", "YOUR_APP_ID");
		postparams.put("mobilePhone", phone);
		postparams.put("isSendCode", "false");
		postparams.put("ip", NetUtil.getHostIp());
		postparams.put("platform", "3");
		
		return SignHelper.makePostParamsWithTimeStamp(postparams);
	}

	public void fakeRegister(@NonNull NetResponseListener listener) {
		// The URL and listener must be set before requestData starts the call.
		setUrl(URL_FAKE_REG);
		setNetResponseListener(listener);
		requestData();
	}
}
