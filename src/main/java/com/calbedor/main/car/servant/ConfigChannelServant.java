/*
 * Fetches configuration channel data. getChannel builds a query URL from the spec summary flag and
 * a series id of 0, registers the listener and passes the URL to requestData. parseData maps the
 * reply's result object onto ConfigChannelEntity through GsonUitl.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.ConfigChannelEntity;
import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.GsonUitl;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ConfigChannelServant extends AbsBaseServant<ConfigChannelEntity> {

	@Override
	public ConfigChannelEntity parseData(String data) throws Exception {
		// Every exception here, including a missing returncode or a Gson mapping error, is wrapped
		// as ApiException -20002.
		try {
			JSONObject json = new JSONObject(data);
			int returncode = json.getInt("returncode");
			ConfigChannelEntity cfgChannelEntity = null;
			// Returns null when returncode is non-zero or result is absent.
			if (returncode == 0) {
				if (json.has("result")) {
					cfgChannelEntity = GsonUitl.getObjectfromJson(ConfigChannelEntity.class,
							json.getJSONObject("result").toString());
				}
			}
			return cfgChannelEntity;
		} catch (Exception e) {
			throw new ApiException(-20002, "解析Json异常", e);
		}
	}

	public void getChannel(int hasSpecSummary, NetResponseListener responseListener) {
		List<NameValuePair> postParams = new LinkedListParams();
		// hasSpecSummary is sent as its integer value, and seriesid is always 0.
		postParams.add(new BasicNameValuePair("spechassummaryconfig", "" + hasSpecSummary));
		postParams.add(new BasicNameValuePair("seriesid", "" + 0));
		URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM,
				postParams, UrlConstant.CARCFG_API_URL + "/cfg/getconfigchannel");
		// The listener is registered before requestData, so it is in place when the request is
		// sent.
		setNetResponseListener(responseListener);
		requestData(formatter.getFormatUrl());
	}

}
