/*
 * Loads the dealer red-packet inquiry dialog. loadRedPacketPrice puts the series, position, user,
 * chosen city, device id and client version into a query URL and calls getData. parseData maps the
 * reply's result object onto InquiryDialogInfo through GsonUitl.
 */
package com.calbedor.main.car.servant;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.car.bean.inquiry.InquiryDialogInfo;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.util.GsonUitl;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 获取经销商红包询底价弹窗信息Servant(统一询底价)
 *
 */
public class CommitClueRedPacketServant extends BaseServant<InquiryDialogInfo> {

    public void loadRedPacketPrice(String seriesid, String positionid,
                                   ResponseListener<InquiryDialogInfo> responseListener) {
        List<NameValuePair> postParams = new LinkedList<>();
        postParams.add(new BasicNameValuePair("positionid", positionid));
        postParams.add(new BasicNameValuePair("seriesid", seriesid));
        // A signed-out user sends an empty userid; otherwise the user's id is sent as a string.
        String userId = UserHelper.getUser() == null ? "" : UserHelper.getUser().getUserId() + "";
        postParams.add(new BasicNameValuePair("userid", userId));
        postParams.add(new BasicNameValuePair("cityid", LocationHelperWrapper.getChoseCityId() + ""));
        postParams.add(new BasicNameValuePair("deviceid", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext())));
        postParams.add(new BasicNameValuePair("version", AHClientConfig.getInstance().getAhClientVersion()));
        // Parameters are placed in the URL query using the PM parameter info, unlike the POST
        // bodies of the submit servants.
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM,
                postParams, UrlConstant.CAR_DEALER_NEW_API_URL + "/clue/askpricepopinfo");
        String url = formatter.getFormatUrl();
        getData(url, responseListener);
    }

    @Override
    public InquiryDialogInfo parseData(String data) throws Exception {
        // Returns null unless returncode is 0 and result is an object. A missing returncode also
        // counts as 0 through optInt, and a body that is not JSON throws JSONException to the
        // caller.
        InquiryDialogInfo inquiryDialogInfo = null;
        JSONObject json = new JSONObject(data);
        int returncode = json.optInt("returncode");
        if (returncode == 0) {
            JSONObject jsonObject = json.optJSONObject("result");
            if (jsonObject != null) {
                inquiryDialogInfo = GsonUitl.getObjectfromJson(InquiryDialogInfo.class,
                        jsonObject.toString());
            }
        }
        return inquiryDialogInfo;
    }
}
