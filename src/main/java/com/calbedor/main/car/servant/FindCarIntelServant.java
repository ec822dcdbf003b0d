/*
 * Fetches recommended car brands for the current user from a per-channel user-portrait endpoint
 * and turns the response's rcmbrandlist into a list of IntelBrand. getCarIntelData builds the
 * query and starts the request through the base servant, which later hands the response text to
 * parseDataMakeCache. parseDataMakeCache delegates to parseJsonData and decides whether the result
 * may be cached. The channelid given at construction goes into the request, the cache key and the
 * rule for the extra cache write, so instances for different channels keep separate cache entries.
 */
package com.calbedor.main.car.servant;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.car.bean.CarMainIntelBean.IntelBrand;
import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.cache.AHCache;
import com.calbedor.net.core.AHBaseServant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FindCarIntelServant extends AbsBaseServant<List<IntelBrand>> {
    public static final String TAG = "FindCarIntelServant";
    private boolean mIsAddCache;
    private AHBaseServant.ReadCachePolicy mReadCachePolicy;

    /**
     * The default of 1 is replaced by the only constructor's argument.
     */
    private int channelid=1;

    public FindCarIntelServant(AHBaseServant.ReadCachePolicy mReadCachePolicy, boolean isAddCache,int channelid) {
        this.mReadCachePolicy = mReadCachePolicy;
        this.mIsAddCache = isAddCache;
        this.channelid=channelid;
    }

    @Override
    public AHBaseServant.ParseResult parseDataMakeCache(String result) throws Exception {
        List<IntelBrand> intelBrands = parseJsonData(result);
        // parseJsonData never returns null, so this comes down to a non-empty list plus the
        // caller's flag; an empty rcmbrandlist gives false even when mIsAddCache is true.
        boolean isUseCache = intelBrands != null && intelBrands.size() > 0 && mIsAddCache;
        // The find-car channel's answer also carries the recommended series that guess-you-like
        // reads from FindCarHomeIntelServant's cache, keyed by the same uid.
        if (isUseCache && channelid == 1) {
            // The key is the other servant's TAG followed by the user id, or the TAG alone when
            // nobody is logged in; the raw response string is stored, not the parsed list.
            AHCache.writeForeverCache(FindCarHomeIntelServant.TAG + (UserHelper.getUser() == null ? "" : UserHelper.getUser().getUserId() + ""), result);
        }
        return new AHBaseServant.ParseResult(this, intelBrands, isUseCache);
    }

    @Override
    public List<IntelBrand> parseJsonData(String result) throws Exception {
        List<IntelBrand> intelBrands = null;
        try {
            JSONObject mRootObject = new JSONObject(result);
            // A missing "result" object throws JSONException here, which the catch below turns
            // into ApiException -20002.
            JSONObject mResult = mRootObject.getJSONObject("result");
            Gson gson = new Gson();
            //智能推荐的品牌
            intelBrands = gson.fromJson(mResult.getString("rcmbrandlist"), new TypeToken<ArrayList<IntelBrand>>() {
            }.getType());

        } catch (JSONException e) {
            // Only org.json errors are wrapped; Gson's own parse exceptions from the rcmbrandlist
            // conversion propagate unchanged.
            throw new ApiException(-20002, "解析Json异常",
                    e);
        }
        // Gson can yield null (for example for a JSON null list), so callers always get a list,
        // possibly empty.
        return intelBrands == null ? new ArrayList<IntelBrand>() : intelBrands;
    }


    public void getCarIntelData(NetResponseListener netResponseListener) {
        LinkedListParams requestParams = new LinkedListParams();
        String account = UserHelper.getUser() == null ? "" : "" + UserHelper.getUser().getUserId();
        // The random parameter is sent only when the operator card state is 0, while "model" below
        // always carries the state value.
        if (SpHelper.getOperatorCardState() == 0) {
            requestParams.add(
                    new BasicNameValuePair("random", "" + new Random().nextInt(Integer.MAX_VALUE)));
        }
        requestParams.add(
                new BasicNameValuePair("model", "" + SpHelper.getOperatorCardState()));
        requestParams.add(
                new BasicNameValuePair("version", "10.3.5"));
        requestParams.add(
                new BasicNameValuePair("uid", account));
        requestParams.add(
                new BasicNameValuePair("deviceid", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext())));
        requestParams.add(
                new BasicNameValuePair("channelid", "" + channelid));

        String url = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.PM, requestParams, UrlConstant.CARINFO_API_URL240 + "/cars/airusercars/userportrait").getFormatUrl();
        // URL and listener are stored on this servant before requestData starts the request.
        this.setUrl(url);
        this.setNetResponseListener(netResponseListener);
        this.requestData();
    }

    @Override
    public String getCacheKey() {
        // For example, channel 2 gives "FindCarIntelServant2".
        return "FindCarIntelServant"+channelid;
    }

    @Override
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return mReadCachePolicy;
    }
}
