/*
 * Requests dealer offer information for the bottom dialog of a series page and maps the result
 * object onto a SeriesBottomDialogBean with Gson. The ids are fixed at construction.
 * getCollectionDialogInfo adds the version and the currently chosen province and city, stores the
 * URL and listener and calls requestData. Parsing goes through parseDataMakeCache, which wraps the
 * bean in a ParseResult, and the cache key is the constant TAG.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.SeriesBottomDialogBean;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.google.gson.Gson;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SeriesBottomCollectionCPSServant extends AbsBaseServant<SeriesBottomDialogBean> {

    public static final String TAG = "SeriesBottomCollectionCPSServant";

    private int specid;
    private int seriesid;
    private int brandid;

    public SeriesBottomCollectionCPSServant(int brandid, int seriesid, int specid){
        this.seriesid = seriesid;
        this.specid = specid;
        this.brandid = brandid;
    }

    /**
     * The two-argument form sends specid as 0, for a request that names no spec.
     */
    public SeriesBottomCollectionCPSServant(int brandid, int seriesid){
        this.seriesid = seriesid;
        this.specid = 0;
        this.brandid = brandid;
    }

    public void getCollectionDialogInfo(NetResponseListener listener) {

        LinkedListParams params = new LinkedListParams();
        params.add(new BasicNameValuePair("seriesid", ""+seriesid));
        params.add(new BasicNameValuePair("specid", ""+specid));
        params.add(new BasicNameValuePair("brandid", ""+brandid));
        params.add(new BasicNameValuePair("version", AHClientConfig.getInstance().getAhClientVersion()));
        // Province and city are read when the request is built, so a later change of the chosen
        // location needs a new call.
        params.add(new BasicNameValuePair("provinceid", ""+LocationHelperWrapper.getChoseProvinceId()));
        params.add(new BasicNameValuePair("cityid", ""+LocationHelperWrapper.getChoseCityId()));


        URLFormatter fmt = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params, UrlConstant.CARS_BASE_URL + "/carext/cpsoper/getdealercpsinfo");
        setUrl(fmt.getFormatUrl());
        setNetResponseListener(listener);
        requestData();

    }
    @Override
    public AHBaseServant.ParseResult parseDataMakeCache(String data) throws Exception {
        SeriesBottomDialogBean bottomDialogBean = parseJsonData(data);
        return new AHBaseServant.ParseResult(this, bottomDialogBean,false);
    }

    public SeriesBottomDialogBean parseJsonData(String data){
        SeriesBottomDialogBean bottomDialogBean = new SeriesBottomDialogBean();
        try {
            JSONObject jsonObject = new JSONObject(data);
            // When the code is non-zero or result is missing, the empty bean made above is
            // returned.
            if(jsonObject.getInt("returncode")==0&& jsonObject.has("result")){
                JSONObject result = jsonObject.getJSONObject("result");
                Gson gson = new Gson();
                bottomDialogBean = gson.fromJson(result.toString(), SeriesBottomDialogBean.class);
            }
        } catch (JSONException e) {
            // Only JSONException is caught here. It is wrapped in a RuntimeException because
            // parseJsonData declares no checked exceptions, while errors from Gson itself, being
            // runtime exceptions, pass through unwrapped.
            throw new RuntimeException(new ApiException(-20002, "解析Json异常", e));
        }
        return bottomDialogBean;
    }

    @Override
    public String getCacheKey() {
        // The key does not include the ids, so every instance uses the same key.
        return TAG;
    }
}
