/*
 * Fetches live-room data for one series. getLiveInfo builds a query URL from the series id given
 * at construction, stores the URL and the listener, then calls requestData. parseData maps the
 * reply's result object onto LiveInfo with Gson.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.LiveInfo;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.google.gson.Gson;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车友圈 接口: 直播数据
 * 
 */
public class ChatLiveInfoServant extends AbsBaseServant<LiveInfo> {

	private int mSeriesId;

	public ChatLiveInfoServant(int seriesId) {
		this.mSeriesId = seriesId;
	}

	@Override
	public LiveInfo parseData(String data) throws Exception {
		// Returns null when result is missing or not an object. A JSONException is logged and
		// rethrown as ApiException -20002.
		LiveInfo liveInfo = null;
		try {
			JSONObject rootObject = new JSONObject(data);
			JSONObject hideObj = rootObject.optJSONObject("result");
			if (hideObj != null) {
				Gson gson = new Gson();
				liveInfo = gson.fromJson(hideObj.toString(), LiveInfo.class);
			}
		} catch (JSONException e) {
			LogUtil.e("SeriesSummary", "接口: " + ("解析Json异常") + " 错误:"
					+ e.toString() );
			throw new ApiException(-20002, "解析Json异常", e);
		}
		return liveInfo;
	}
	
	/**
	 * setUrl and setNetResponseListener run before the argument-less requestData, so both are in
	 * place when the request is sent.
	 */
	public void getLiveInfo(NetResponseListener responseListener) {
		List<NameValuePair> postParams = new LinkedListParams();
		// _appid is fixed at 2, and this URL is formatted with EParamInfo.NULL rather than PM.
		postParams.add(new BasicNameValuePair("_appid", "2"));
		postParams.add(new BasicNameValuePair("seriesId", "" + mSeriesId));
		URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.NULL, postParams,
				"http://cms.api.carsite.example/Wcf/LiveService.svc/GetLiveRoomForCheYQ");
		String url = formatter.getFormatUrl();
		setUrl(url);
		setNetResponseListener(responseListener);
		requestData();
	}

}
