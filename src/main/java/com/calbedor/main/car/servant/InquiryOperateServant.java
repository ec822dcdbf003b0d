/*
 * Asks the dealer API for an operating activity to show before a price inquiry and maps the
 * reply's result into an InquiryOperateEntity with GsonUitl. The series id is fixed per instance,
 * while spec, dealer and eid are passed on each call. City, device id and operator card state are
 * read when the request is built.
 */
package com.calbedor.main.car.servant;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.inquiry.InquiryOperateEntity;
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

public class InquiryOperateServant extends BaseServant<InquiryOperateEntity> {
	private String Tag = "InquiryOperateServant";
	private String mSeriesid;
	/**
	 * The series id given here is sent as seriesid on every call.
	 */
	public InquiryOperateServant(String ids) {
		this.mSeriesid = ids;
	}
	@Override
	public InquiryOperateEntity parseData(String rsp) throws ApiException {
		InquiryOperateEntity entity = new InquiryOperateEntity();
		try {
			JSONObject jsonobject = new JSONObject(rsp);
			// A non-zero code or a missing result returns the empty entity created above; any
			// exception, including one from GsonUitl, becomes ApiException -20002.
			if (jsonobject.getInt("returncode") == 0) {
				if (jsonobject.has("result")) {
					entity = GsonUitl.getObjectfromJson(InquiryOperateEntity.class,jsonobject.getString("result"));
				}
			}
		} catch (Exception e) {
			throw new ApiException(-20002, "解析Json异常", e);
		}
		return entity;
	}

	/**
	 * 询价前判断运营活动
	 * 
	 * @param specid
	 * @param responseListener
	 */
	public void getInquiryOperate(String specid,String dealerid,String eid,ResponseListener<InquiryOperateEntity> responseListener) {
		List<NameValuePair> params = new LinkedListParams();
		// 添加参数
		params.add(new BasicNameValuePair("version", "10.3.5"));
		// The chosen city id is sent as read, with no default substituted for 0.
		params.add(new BasicNameValuePair("cityid", LocationHelperWrapper.getChoseCityId()+""));
		params.add(new BasicNameValuePair("seriesid", mSeriesid));
		params.add(new BasicNameValuePair("specid",specid ));
		params.add(new BasicNameValuePair("dealerid", dealerid));
		params.add(new BasicNameValuePair("deviceid", AHDeviceUtils.getDeviceId(PluginContext
				.getInstance().getContext())));
		// The operator card state from SpHelper is sent as the model parameter, converted to text
		// by string concatenation.
		params.add(new BasicNameValuePair("model", SpHelper.getOperatorCardState()+""));
		params.add(new BasicNameValuePair("eid", eid));
		URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
				URLFormatter.EParamInfo.PM, params, UrlConstant.CAR_DEALER_NEW_API_URL + "/askprice/rcmbeforehand");
		getData(formatter.getFormatUrl(), responseListener);
	}

}
