/*
 * Builds the request for dealers recommended after an inquiry succeeds, sends it, and parses and
 * caches the reply. The constructor fixes the series, spec and dealer ids along with the cache
 * read policy and caching flag. getInquiryDealerList combines those ids with the selected city,
 * card state, device id and, for ordertype 2, stored coordinates into a formatted URL, which it
 * passes to getData. parseDataMakeCache turns the reply text into a RecommDealerEntity through
 * parseJsonData and marks it for caching only when mIsAddCache is set, and getCacheKey ties cache
 * entries to getUrl().
 */
package com.calbedor.main.car.servant;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.inquiry.RecommDealerEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.util.GsonUitl;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 用途：询价成功页面 推荐经销商 请求
 *
 */

public class InquiryRecommDealerServant extends BaseServant<RecommDealerEntity> {
    private String seriesid;
    private String specid;
    private String dealerid;
    private AHBaseServant.ReadCachePolicy mReadCachePolicy;
    private boolean mIsAddCache;

    /**
     * With this constructor the ids and mReadCachePolicy stay null and mIsAddCache stays false, so
     * getReadPolicy returns null and no parsed result is marked for caching.
     */
    public InquiryRecommDealerServant() {
    }

    public InquiryRecommDealerServant(String seriesid, String specid, String dealerid,
                                      AHBaseServant.ReadCachePolicy readCachePolicy, boolean isAddCache) {
        this.seriesid = seriesid;
        this.specid = specid;
        this.dealerid = dealerid;
        mReadCachePolicy = readCachePolicy;
        mIsAddCache = isAddCache;
    }

    @Override
    public AHBaseServant.ParseResult parseDataMakeCache(String jsonText) throws Exception {
        RecommDealerEntity ret = parseJsonData(jsonText);
        // hasCache needs both a non-null entity and the caching flag; with the flag off, every
        // result is parsed but never marked for the cache.
        boolean hasCache = ret != null && mIsAddCache;
        return new AHBaseServant.ParseResult(this, ret, hasCache);
    }

    /**
     * A returncode of 0 with a "result" key maps the result text onto RecommDealerEntity with
     * Gson. Any other returncode or a missing "result" gives an empty entity rather than null. A
     * missing "returncode", bad JSON or a Gson failure all surface as ApiException -20002 with the
     * cause attached.
     */
    public RecommDealerEntity parseJsonData(String jsonTxt) throws ApiException {
        RecommDealerEntity ret = new RecommDealerEntity();
        try {
            JSONObject root = new JSONObject(jsonTxt);
            if (root.getInt("returncode") == 0 && root.has("result")) {
                // getString on an object value yields its JSON text, which the Gson helper then
                // maps.
                String data = root.getString("result");
                ret = GsonUitl.getObjectfromJson(RecommDealerEntity.class, data);
                return ret;
            }
        } catch (Exception e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return ret;
    }


    /**
     * 询价成功页面 推荐经销商 请求
     *
     * @param ordertype         1为全国车商，2为附近车商
     * @param ishalfscreen      (0:不是半屏 1:半屏)
     * @param responseListener
     */
    public void getInquiryDealerList(int ordertype, int ishalfscreen, ResponseListener<RecommDealerEntity> responseListener) {
        List<NameValuePair> params = new LinkedListParams();
        int selectedCityId = LocationHelperWrapper.getChoseCityId();
        String cityId = "";
        // A city id of 0 means none is chosen, so the fixed default is used. Otherwise the id is
        // appended to the empty string, so 310100 becomes "310100".
        if (selectedCityId == 0) {
            cityId = "110100";// 默认北京
        } else {
            cityId += selectedCityId;
        }
        params.add(new BasicNameValuePair("cityid", cityId));
        params.add(new BasicNameValuePair("model",""+ SpHelper.getOperatorCardState()));// 是否有ICCID(手机SIM卡ID)0：没有卡  1：有卡
        params.add(new BasicNameValuePair("ordertype", ordertype + ""));
        params.add(new BasicNameValuePair("seriesid", seriesid));
        params.add(new BasicNameValuePair("specid", specid));
        params.add(new BasicNameValuePair("dealerid", dealerid));
        params.add(new BasicNameValuePair("version", "10.3.5"));
        params.add(new BasicNameValuePair("ishalfscreen", ishalfscreen + ""));
        params.add(new BasicNameValuePair("deviceid", AHDeviceUtils
                .getDeviceId(PluginContext.getInstance().getContext())));
        // Coordinates are added only for ordertype 2; an ordertype of 1 or any other value sends
        // no lon or lat.
        if (ordertype == 2) {//上传经纬度
            params.add(new BasicNameValuePair("lon", SpHelper.getLocalLo()));
            params.add(new BasicNameValuePair("lat", SpHelper.getLocalLa()));
        }
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.PM, params,
                UrlConstant.CAR_DEALER_NEW_API_URL + "/askprice/dealerrecommended");

        getData(formatter.getFormatUrl(), responseListener);
    }

    @Override
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return mReadCachePolicy;
    }

    @Override
    public String getCacheKey() {
        return getUrl();
    }
}
