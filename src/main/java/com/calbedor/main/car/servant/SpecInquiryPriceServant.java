/*
 * Fetches ask-price entries for a series in a city and parses them into a SpecInquiryPriceResult
 * holding a map from spec id to SpecInquiryPriceBean plus optional assistant audio. cityid is set
 * only by getSpecInquiryPriceData, and getCacheKey includes it. parseDataMakeCache marks the
 * result cacheable only when the map is non-empty, and cached entries last 300 seconds.
 */
package com.calbedor.main.car.servant;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.car.bean.AssistantAudioBean;
import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.SpecInquiryPriceBean;
import com.calbedor.main.car.bean.SpecInquiryPriceResult;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述： 车型询价接口
 */
public class SpecInquiryPriceServant extends BaseServant<SpecInquiryPriceResult> {
    /**
     * Prefixes the cache key so these entries stay apart from other servants' keys.
     */
    private static final String TAG = "SpecInquiryPriceServant";
    private String seriesid;
    private String specid;
    /**
     * null until getSpecInquiryPriceData runs, and then it is the last city requested.
     */
    private String cityid;

    public SpecInquiryPriceServant(String seriesid, String specid) {
        this.seriesid = seriesid;
        this.specid = specid;
    }

    @Override
    public AHBaseServant.ParseResult parseDataMakeCache(String jsonTxt) throws ApiException {
        SpecInquiryPriceResult descriptorData = new SpecInquiryPriceResult();
        try {
            JSONObject jsonObject = new JSONObject(jsonTxt);
            // getString coerces a numeric returncode to its text, so a numeric 0 also matches "0".
            if (jsonObject.getString("returncode").equals("0")) {
                // Without result, the map is never set and the reply is not cached.
                if (jsonObject.has("result")) {
                    JSONArray metaArray = jsonObject.getJSONObject("result").getJSONArray("askpricelist");
                    // Keyed by specid, which optInt reads as 0 when it is absent. A duplicate
                    // specid replaces the earlier entry; for example, two entries with 1001 keep
                    // the second.
                    Map<Integer, SpecInquiryPriceBean> specInquiryMap = new HashMap<Integer, SpecInquiryPriceBean>();
                    for (int k = 0; k < metaArray.length(); k++) {
                        SpecInquiryPriceBean item = new SpecInquiryPriceBean();
                        JSONObject obj = metaArray.getJSONObject(k);
                        item.setSpecid(obj.optInt("specid"));
                        item.setTitle(obj.optString("title"));
                        item.setType(obj.optInt("type"));
                        item.setUrl(obj.optString("url"));
                        item.setCopa(obj.optString("copa"));
                        item.setLoantitle(obj.optString("loantitle"));
                        item.setLoanurl(obj.optString("loanurl"));
                        item.setPrice(obj.optString("price"));
                        item.setMinprice(obj.optString("minprice"));

                        specInquiryMap.put(item.getSpecid(), item);
                    }
                    descriptorData.setSpecInquiryMap(specInquiryMap);

                    JSONObject jsonAudioObj = jsonObject.getJSONObject("result").optJSONObject("audio");
                    // An audio object that is missing or empty leaves the assistant audio unset.
                    if (jsonAudioObj != null && jsonAudioObj.length() > 0) {
                        AssistantAudioBean audioBean = new AssistantAudioBean();
                        audioBean.setId(jsonAudioObj.optInt("id"));
                        audioBean.setTitle(jsonAudioObj.optString("title"));
                        audioBean.setContent(jsonAudioObj.optString("conttent"));

                        descriptorData.setAssistantAudio(audioBean);
                    }
                }

            }
        } catch (JSONException e) {
            throw new ApiException(-20002,
                    "解析Json异常", e);
        }
        // An empty askpricelist gives false, so replies without price entries are not stored.
        boolean isCache = false;
        if (descriptorData.getSpecInquiryMap() != null && !descriptorData.getSpecInquiryMap().isEmpty()) {
            isCache = true;
        }
        return new AHBaseServant.ParseResult(this, descriptorData, isCache);
    }

    /**
     * Sends seriesid, cityid and the device id. seriesid + "" turns a null seriesid into the text
     * "null".
     */
    public void getSpecInquiryPriceData(String cityid, ResponseListener<SpecInquiryPriceResult> responseListener) {

        this.cityid = cityid;
        List<NameValuePair> params = new LinkedListParams();
        params.add(new BasicNameValuePair("seriesid", seriesid + ""));
        params.add(new BasicNameValuePair("cityid", cityid));
        params.add(new BasicNameValuePair("deviceid", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext())));
        URLFormatter uri = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM_V, params, UrlConstant.CARINFO_API_URL240 + ("/cars/getspecaskinfo.ashx"));

        super.getData(uri.getFormatUrl(), responseListener);

    }

    @Override
    public String getCacheKey() {
        // For example, seriesid "65" with city "110100" gives "SpecInquiryPriceServant:65:110100".
        // specid and deviceid are not in the key, so every spec in a series shares one entry per
        // city.
        return TAG + ":" + seriesid + ":" + cityid;
    }

    @Override
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return AHBaseServant.ReadCachePolicy.ReadCacheIfFailThenNet;
    }

    @Override
    public int getCacheTimeSecond() {
        // 300 seconds is five minutes.
        return 300;
    }
}
