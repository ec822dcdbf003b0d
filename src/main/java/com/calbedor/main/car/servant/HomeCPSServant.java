/*
 * Requests the operations slot shown on the car home page for the current user and city, and
 * parses result.cpsinfo into a HomeCPSInfo with Gson. getCPSData builds the query and starts the
 * request through the base servant, which passes the response to parseDataMakeCache. That method
 * always marks the result as not cacheable.
 */
package com.calbedor.main.car.servant;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.car.bean.HomeCPSInfo;
import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.google.gson.Gson;

import java.util.Random;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汽车领域首页运营位接口
 *
 */

public class HomeCPSServant extends AbsBaseServant<HomeCPSInfo> {

    public static final String TAG = "HomeCPSServant";

    @Override
    public AHBaseServant.ParseResult parseDataMakeCache(String result) throws Exception {
        HomeCPSInfo info = parseJsonData(result);
        // The cache flag is false whatever the content, so this response is never marked for
        // caching.
        return new AHBaseServant.ParseResult(this, info, false);
    }

    @Override
    public HomeCPSInfo parseJsonData(String result) throws Exception {
        HomeCPSInfo cpsInfo = null;
        try {
            JSONObject mRootObject = new JSONObject(result);

            JSONObject mResult = mRootObject.getJSONObject("result");
            // optString returns an empty string when cpsinfo is missing; Gson turns empty input
            // into null, so the result can be null.
            String cpsStr = mResult.optString("cpsinfo");
            cpsInfo = new Gson().fromJson(cpsStr, HomeCPSInfo.class);

        } catch (JSONException e) {
            // A missing "result" object raises ApiException -20002, while Gson's own parse
            // exceptions are not wrapped.
            throw new ApiException(-20002, "解析Json异常",
                    e);
        }
        return cpsInfo;
    }

    /**
     * 获取cps数据
     */
    public void getCPSData(NetResponseListener listener) {
        LinkedListParams requestParams = new LinkedListParams();
        // The user id is sent as an empty string when nobody is logged in.
        String account = UserHelper.getUser() == null ? "" : "" + UserHelper.getUser().getUserId();
        // The random parameter is added only when the operator card state is 0; "model" always
        // carries the state.
        if (SpHelper.getOperatorCardState() == 0) {
            requestParams.add(
                    new BasicNameValuePair("random", "" + new Random().nextInt(Integer.MAX_VALUE)));
        }
        requestParams.add(
                new BasicNameValuePair("model", "" + SpHelper.getOperatorCardState()));
        requestParams.add(
                new BasicNameValuePair("userid", account));
        requestParams.add(
                new BasicNameValuePair("cityid", LocationHelperWrapper.getChoseCityId() + ""));
        requestParams.add(
                new BasicNameValuePair("positionid", "0"));//汽车领域首页运营位置id=0
        requestParams.add(
                new BasicNameValuePair("deviceid", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext())));

        String url = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.PM, requestParams, UrlConstant.CARS_BASE_URL + "/carstreaming/indexpopinfo").getFormatUrl();
        // URL and listener are stored on this servant before requestData starts the request.
        this.setUrl(url);
        this.setNetResponseListener(listener);
        this.requestData();
    }

}
