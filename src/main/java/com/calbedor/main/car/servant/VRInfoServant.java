/*
 * Loads VR data for a series and an optional spec, with a caller-chosen cache read policy and a
 * flag that allows saving to cache. The constructor fixes the policy, the flag and both ids, and
 * the setters can change the ids before getVRInfo builds the query URL and calls requestData.
 * parseDataMakeCache parses the reply through parseJsonData, which maps the result object with
 * Gson. It marks the outcome cacheable only for non-empty color data, and getCacheKey combines TAG
 * with both ids.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.vr.VrData;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.google.gson.Gson;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * VR信息
 *
 */

public class VRInfoServant extends AbsBaseServant<VrData> {
    public static final String TAG = "VRInfoServant";

    /**
     * The only constructor overwrites this initializer, so the policy is always the one the caller
     * passes.
     */
    private AHBaseServant.ReadCachePolicy mReadCachePolicy = AHBaseServant.ReadCachePolicy.ReadNetOnly;
    private boolean mIsAddCache; //是否保存缓存

    private int mSeriesId;
    private int mSpecId;


    /**
     * @param cachePolicy 缓存策略
     * @param isAddCache  是否保存缓存
     *
     */
    public VRInfoServant(AHBaseServant.ReadCachePolicy cachePolicy, boolean isAddCache, int seriesId, int specId) {
        mReadCachePolicy = cachePolicy;
        mIsAddCache = isAddCache;
        this.mSeriesId = seriesId;
        this.mSpecId = specId;
    }

    public int getmSeriesId() {
        return mSeriesId;
    }

    public void setmSeriesId(int mSeriesId) {
        this.mSeriesId = mSeriesId;
    }

    public int getmSpecId() {
        return mSpecId;
    }

    public void setmSpecId(int mSpecId) {
        this.mSpecId = mSpecId;
    }

    /**
     * canSaveCache becomes true only for non-null data with at least one color entry and
     * mIsAddCache set; with isAddCache false nothing is ever marked cacheable. ParseResult carries
     * this servant, the data and that flag.
     */
    public AHBaseServant.ParseResult parseDataMakeCache(String jsonText) throws Exception {
        VrData vrData = parseJsonData(jsonText);
        boolean canSaveCache = false;
        if (vrData != null && vrData.getColor_list() != null && vrData.getColor_list().size() > 0 && mIsAddCache) {
            canSaveCache = true;
        }
        return new AHBaseServant.ParseResult(this, vrData, canSaveCache);
    }

    /**
     * A missing or non-object result raises JSONException, which is logged and rethrown as
     * ApiException -20002; Gson's own parse errors are not JSONException and propagate uncaught.
     */
    public VrData parseJsonData(String response) throws Exception {
        JSONObject result = null;
        try {
            result = new JSONObject(response);
            JSONObject jsonObject = result.getJSONObject("result");
            Gson gson = new Gson();
            return gson.fromJson(jsonObject.toString(), VrData.class);
        } catch (JSONException e) {
            LogUtil.e("SeriesSummary", "接口: 解析Json异常 错误:" + e.toString());
            throw new ApiException(-20002, "解析Json异常", e);
        }
    }

    /**
     * 获取vr详情
     *
     * @param listener
     */
    public void getVRInfo(NetResponseListener listener) {
        List<NameValuePair> params = new LinkedListParams();
        if (mSpecId > 0) {//specid不大于0时不传
            params.add(new BasicNameValuePair("specid", mSpecId + ""));
        }
        // seriesid is always sent, together with a fixed sizelevel of "l3".
        params.add(new BasicNameValuePair("seriesid", mSeriesId + ""));
        params.add(new BasicNameValuePair("sizelevel","l3"));
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM,
                params, UrlConstant.CARBASE_API_URL + "/carspreloading/vrinfo");
        setUrl(formatter.getFormatUrl());
        setNetResponseListener(listener);
        LogUtil.d(TAG, "url:" + getUrl());
        requestData();
    }

    public String getCacheKey() {
        // Series digits are followed directly by spec digits, e.g. series 12 with spec 0 gives
        // "VRInfoServant:120".
        return TAG + ":" + mSeriesId + mSpecId;
    }

    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        // Returns the policy given to the constructor.
        return mReadCachePolicy;
    }
}
