/*
 * Fetches the buy-button data for a series in a city and maps its result object onto a
 * SeriesBuyCarEntity. Callers set the ids with setParams, then call getBuyCarData, which stores
 * the URL and listener, logs the URL and calls requestData. Replies are parsed through
 * parseDataMakeCache. The cache settings below give a key per series and city and a net-only read
 * policy.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.newcar.SeriesBuyCarEntity;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.GsonUitl;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SeriesBuyCarServant extends AbsBaseServant<SeriesBuyCarEntity> {

    public static final String TAG = "SeriesBuyCarServant";

    private int seriesId;
    private int cityId;
    private int proId;

    public void setParams(int seriesId, int cityId, int proId) {
        this.seriesId = seriesId;
        this.cityId = cityId;
        this.proId = proId;
    }

    @Override
    public AHBaseServant.ParseResult parseDataMakeCache(String data) throws Exception {
        SeriesBuyCarEntity operateEntity = parseJsonData(data);
        return new AHBaseServant.ParseResult(this, operateEntity, false);
    }

    public SeriesBuyCarEntity parseJsonData(String data) throws ApiException {
        // Starts as null, so a non-zero returncode or a missing result yields null rather than an
        // empty entity, and callers must handle that.
        SeriesBuyCarEntity operateEntity = null;
        try {
            JSONObject jsonObj = new JSONObject(data);
            if (jsonObj.getInt("returncode") == 0 && jsonObj.has("result")) {
                JSONObject jsonObject = jsonObj.getJSONObject("result");
                operateEntity = GsonUitl.getObjectfromJson(SeriesBuyCarEntity.class, jsonObject.toString());
            }
        } catch (Exception e) {
            LogUtil.e("SpecSummary", "接口:'carsderivative' 解析Json异常 错误:" + e.toString());
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return operateEntity;
    }

    public void getBuyCarData(NetResponseListener listener) {

        List<NameValuePair> params = new LinkedListParams();
        params.add(new BasicNameValuePair("seriesid", seriesId+""));
        params.add(new BasicNameValuePair("cityid", cityId+""));

        URLFormatter fmt = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params, "https://buynewcar.api.carportal.example/api/series/getbuybutton");
        setUrl(fmt.getFormatUrl());
        setNetResponseListener(listener);
        LogUtil.d("SpecSummary", "url:" + getUrl());
        requestData();
    }

    @Override
    public String getCacheKey() {
        // For seriesId 692 and cityId 110100 the key is "SeriesBuyCarServant:692:110100", so each
        // series and city pair is cached separately.
        return TAG + ":" + seriesId + ":" + cityId;
    }

    @Override
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return AHBaseServant.ReadCachePolicy.ReadNetOnly;
    }

    @Override
    public int getCacheTimeSecond() {
        return 259200;
    }

}
