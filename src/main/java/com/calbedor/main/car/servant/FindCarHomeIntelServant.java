/*
 * Requests the user-portrait list for the car home page and maps its "result" object onto a
 * CarMainIntelBean with Gson. getCarIntelData builds the URL from the operator-card state,
 * version, user id and device id, sets the URL and listener, then calls requestData.
 * parseDataMakeCache parses the response through parseJsonData and allows caching only when the
 * series list is non-empty and caching was enabled at construction. The cache key depends on the
 * user who is logged in when it is asked for.
 */
package com.calbedor.main.car.servant;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.car.bean.CarMainIntelBean.CarMainIntelBean;
import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.google.gson.Gson;

import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用途：车主页智能化列表接口
 */

public class FindCarHomeIntelServant extends AbsBaseServant<CarMainIntelBean> {
    public static final String TAG = FindCarHomeIntelServant.class.getSimpleName();
    private AHBaseServant.ReadCachePolicy mReadCachePolicy;
    private boolean mIsAddCache;

    public FindCarHomeIntelServant(ReadCachePolicy readCachePolicy, boolean isAddCache) {
        this.mReadCachePolicy = readCachePolicy;
        this.mIsAddCache = isAddCache;
    }

    @Override
    public ParseResult parseDataMakeCache(String json) throws Exception {
        CarMainIntelBean result = parseJsonData(json);
        // For example, a response with an empty or missing serieslist is never cached, whatever
        // mIsAddCache says.
        boolean canCache = (result != null && result.getSerieslist() != null && result.getSerieslist().size() > 0 && mIsAddCache);
        return new ParseResult(this, result, canCache);

    }

    @Override
    public CarMainIntelBean parseJsonData(String json) throws Exception {
        // This default is returned when returncode is non-zero or "result" is missing.
        CarMainIntelBean carMainIntelBean = new CarMainIntelBean();
        try {
            JSONObject object = new JSONObject(json);
            if (object.getInt("returncode") == 0 && object.has("result")) {
                JSONObject rootObject = object.getJSONObject("result");
                // The result object is turned back into text so that Gson can map it; Gson
                // failures are not JSONException, so they leave this method unwrapped.
                carMainIntelBean = new Gson().fromJson(rootObject.toString(), CarMainIntelBean.class);
            }
        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return carMainIntelBean;
    }


    /**
     * 获取找车首页请求数据
     *
     * @param responseListener
     */
    public void getCarIntelData(NetResponseListener responseListener) {
        List<NameValuePair> params = new LinkedListParams();
        // An empty string stands for a user who is not logged in.
        String uid = (UserHelper.getUser() == null) ? "" : (UserHelper.getUser().getUserId() + "");
        if (SpHelper.getOperatorCardState() == 0) {
            // Added first and only for card state 0: a non-negative int below Integer.MAX_VALUE.
            params.add(new BasicNameValuePair("random", new Random().nextInt(Integer.MAX_VALUE) + ""));
        }
        params.add(new BasicNameValuePair("model", "" + SpHelper.getOperatorCardState()));
        params.add(new BasicNameValuePair("version", "10.3.5"));
        params.add(new BasicNameValuePair("uid", uid));
        // The device id is read through the plugin's shared context.
        params.add(new BasicNameValuePair("deviceid", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext())));
        URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params, UrlConstant.CARINFO_API_URL240 + "/cars/airusercars/userportrait");
        setUrl(urlFormatter.getFormatUrl());
        setNetResponseListener(responseListener);
        requestData();
    }

    @Override
    public String getCacheKey() {
        // The key includes uid, so each user has a separate cache entry.
        String uid = (UserHelper.getUser() == null) ? "" : (UserHelper.getUser().getUserId() + "");
        // With no logged-in user the key is just "FindCarHomeIntelServant".
        return TAG + uid;
    }

    @Override
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return mReadCachePolicy;
    }

}
