/*
 * Requests recommended dealers for an inquiry and maps the reply's result object into a
 * DealerListEntity with GsonUitl. The series, spec and dealer ids come from the constructor and go
 * into every request alongside the per-call eid, order type and source. The device id, the chosen
 * city and, for order type 2, the stored location are read when the request is built.
 */
package com.calbedor.main.car.servant;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.car.bean.DealerListEntity;
import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.util.GsonUitl;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class InquiryDealerListServant extends BaseServant<DealerListEntity> {
	private String Tag = "InquiryDealerListRequest";
	private String specid;
	private String mSeriesid;
	private String dealerid;

	/**
	 * Leaves the series, spec and dealer ids null.
	 */
	public InquiryDealerListServant() {
	}

	public InquiryDealerListServant(String ids, String specid, String dealerid) {
		this.specid = specid;
		this.dealerid = dealerid;
		this.mSeriesid = ids;
	}

	@Override
	public DealerListEntity parseData(String rsp) throws ApiException {
		DealerListEntity items = new DealerListEntity();

		try {
			JSONObject jsonobject = new JSONObject(rsp);
			// A non-zero code or a missing result returns the empty entity created above.
			if (jsonobject.getInt("returncode") == 0) {
				if (jsonobject.has("result")) {
					 items = GsonUitl.getObjectfromJson(DealerListEntity.class,
					 jsonobject.getString("result"));
				}
			}
		} catch (Exception e) {
			// Any exception in the block, including ones from GsonUitl, is wrapped with code
			// -20002.
			throw new ApiException(-20002, "解析Json异常", e);
		}
		return items;
	}

	/**
	 * 获取询价推荐经销商列表
	 * 
	 * @param eid
	 * @param ordertype
	 * @param from
	 * @param responseListener
	 */
	public void getInquiryDealerList(String eid, int ordertype, String from,
			ResponseListener<DealerListEntity> responseListener) {
		List<NameValuePair> params = new LinkedListParams();
		String cityId;
		int selectedCityId = LocationHelperWrapper.getChoseCityId();
		// A chosen city id of 0 is replaced by the fixed id 110100.
		if (selectedCityId == 0) {
			cityId = "110100";
		} else {
			cityId = selectedCityId + "";
		}
		// 添加参数
		params.add(new BasicNameValuePair("eid", eid));
		params.add(new BasicNameValuePair("ordertype", ordertype + ""));
		params.add(new BasicNameValuePair("version", "10.3.5"));
		params.add(new BasicNameValuePair("cityid", cityId));
		params.add(new BasicNameValuePair("seriesid", mSeriesid));
		params.add(new BasicNameValuePair("specid", specid));
		params.add(new BasicNameValuePair("dealerid", dealerid));
		// The device id is looked up through the plugin context's Context on each call.
		params.add(new BasicNameValuePair("deviceid", AHDeviceUtils.getDeviceId(PluginContext
						.getInstance().getContext())));
		params.add(new BasicNameValuePair("from", from));
		// Only order type 2 sends lon and lat from SpHelper.
		if (ordertype == 2) {
			params.add(new BasicNameValuePair("lon", SpHelper.getLocalLo()));
			params.add(new BasicNameValuePair("lat", SpHelper.getLocalLa()));
		}
		URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
				URLFormatter.EParamInfo.PM, params, UrlConstant.ASKPRICE_API_URL + "/askprice/recommenddealers.ashx");
		getData(formatter.getFormatUrl(), responseListener);

	}

	public String getCachekey() {
		// A specid of "123" gives "InquiryDealerListRequest123"; a null specid concatenates as
		// "null".
		return Tag + specid;
	}

}
