/*
 * Loads the series summary for a series and city and maps its result object onto a
 * SeriesBigDataEntity with Gson. Callers set the series and city through setParams, then call
 * getBigData, which adds the device id and user token, stores the URL and listener and calls
 * requestData. parseData overrides the base hook that handles the reply. In debug builds parseData
 * also checks three result nodes, but it only logs the ones that are missing or empty and does not
 * change the result.
 */
package com.calbedor.main.car.servant;

import android.content.Context;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.SeriesBigDataEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.GsonUitl;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.URLFormatter;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SeriesBigDataServant extends AbsBaseServant<SeriesBigDataEntity> {
    /**
     * Both ids stay 0 until setParams runs, and getBigData sends whatever they hold at call time.
     */
    private int seriesid;
    private int cityid;

    public void setParams(int seriesid,  int cityid) {
        this.seriesid = seriesid;
        this.cityid = cityid;
    }

    @Override
    public SeriesBigDataEntity parseData(String data) throws Exception {
        SeriesBigDataEntity entity = new SeriesBigDataEntity();
        try {
            JSONObject jsonObj = new JSONObject(data);
            // A non-zero code or a missing result returns the freshly made empty entity, not null.
            if (jsonObj.getInt("returncode") == 0 && jsonObj.has("result")) {
                JSONObject resultObj = jsonObj.getJSONObject("result");
                if(AHClientConfig.getInstance().isDebug()){
                    // 调试模式下校验各节点数据完整性
                    checkCrossCutInfo(resultObj);
                    checkUsedCarRecommendInfo(resultObj);
                    checkSeriesActivity(resultObj);
                }
                entity = GsonUitl.getObjectfromJson(SeriesBigDataEntity.class,resultObj.toString());
            }
        } catch (Exception e) {
            LogUtil.e("SeriesSummary","接口:'seriesBigData' 解析Json异常 错误:" + e.toString());
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return entity;
    }

    /**
     * 校验节点数据完整性
     */
    private JSONObject checkJsonLegal(JSONObject jsonObj, String nodeName){
        JSONObject jsonObject = jsonObj.optJSONObject(nodeName);
        // Returns the node only when the key is present, is not JSON null, holds an object, and
        // that object has at least one key; otherwise it logs the node name and returns null. For
        // example "crosscut": {} passes the first three tests but has length 0, so it is logged.
        if(!jsonObj.isNull(nodeName) && jsonObject != null && jsonObject.length() != 0){
            return jsonObject;
        }else{
            String msg = "接口:'seriesBigData'下的 %s 节点无数据";
            LogUtil.e("SeriesSummary",String.format(msg,nodeName));
        }
        return null;
    }

    /**
     * 校验节点数据完整性
     */
    private JSONArray checkJsonArrayLegal(JSONObject jsonObj, String nodeName){
        JSONArray jsonObject = jsonObj.optJSONArray(nodeName);
        // Applies the same four tests as checkJsonLegal, but to an array node.
        if(!jsonObj.isNull(nodeName) && jsonObject != null && jsonObject.length() != 0){
            return jsonObject;
        }else{
            String msg = "接口:'carsderivative'下的 %s 节点无数据";
            LogUtil.e("SeriesSummary",String.format(msg,nodeName));
        }
        return null;
    }

    private void checkSeriesActivity(JSONObject resultObj) {
        checkJsonLegal(resultObj,"entryconfig");
    }

    private void checkUsedCarRecommendInfo(JSONObject resultObj) {
        checkJsonLegal(resultObj,"usedcarrecommend");
    }

    private void checkCrossCutInfo(JSONObject resultObj) {
        checkJsonLegal(resultObj,"crosscut");
    }

    public void getBigData(NetResponseListener responseListener) {
        List<NameValuePair> params = new LinkedListParams();
        params.add(new BasicNameValuePair("version", "10.3.5"));
        params.add(new BasicNameValuePair("cityid", String.valueOf(cityid)));
        params.add(new BasicNameValuePair("seriesid", String.valueOf(seriesid)));
        Context context = PluginContext.getInstance().getContext();
        String deviceId = AHDeviceUtils.getDeviceId(context);
        params.add(new BasicNameValuePair("deviceid", deviceId));
        // A guest with no logged-in user sends an empty auth value rather than omitting the
        // parameter.
        String auth="";
        if(UserHelper.getUser()!=null){
            auth=UserHelper.getUser().getUserToken();
        }
        params.add(new BasicNameValuePair("auth", auth));
        URLFormatter fmt = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params, UrlConstant.CARS_BASE_URL + "/carstreaming/seriessummary");
        setUrl(fmt.getFormatUrl());
        setNetResponseListener(responseListener);
        requestData();
    }
}
