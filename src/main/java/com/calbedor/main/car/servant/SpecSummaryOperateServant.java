/*
 * Requests the derivative data for one car spec, such as operating slots, recommendations and
 * links, and maps the reply into a SeriesOperateEntity with Gson. Call setParams before
 * getSpecSummaryOperate, whose query carries those ids. In debug builds, parseData first walks the
 * expected nodes with checkJsonLegal and checkJsonArrayLegal and logs each one that is missing or
 * empty; these checks never change the result.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.GsonUitl;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;

import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车系车型页 运营位信息
 */
public class SpecSummaryOperateServant extends AbsBaseServant<SeriesOperateEntity> {

    private int specId;
    private int cityId;
    private int proId;

    public void setParams(int specId, int cityId, int proId) {
        this.specId = specId;
        this.cityId = cityId;
        this.proId = proId;
    }


    @Override
    public SeriesOperateEntity parseData(String jsonTxt) throws ApiException {
        // Stays null when returncode is non-zero or "result" is absent, so callers can receive
        // null without an exception.
        SeriesOperateEntity operateEntity = null;
        try {
            JSONObject root = new JSONObject(jsonTxt);
            if (root.getInt("returncode") == 0 && root.has("result")) {
                JSONObject result = root.getJSONObject("result");

                // The checks only log, and the mapped entity is built the same way with or without
                // them.
                if (AHClientConfig.getInstance().isDebug()) {
                    // 调试包下校验运营位各节点并打印缺失
                    checkOperatingInfo(result);
                    checkRecommendInfo(result);
                    checkFcscrollInfo(result);
                    checkSerieshyperlinkInfo(result);
                    checkPopInfo(result);
                    checkClueInfo(result);
                    checkTopList(result);
                }

                operateEntity = GsonUitl.getObjectfromJson(SeriesOperateEntity.class, result.toString());
                // Stores the full response text, not just the "result" node.
                operateEntity.setJsondata(jsonTxt);
            }
        } catch (Exception e) {
            LogUtil.e("SpecSummary", "接口:'carsderivative' 解析Json异常 错误:" + e.toString());
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return operateEntity;
    }

    private void checkTopList(JSONObject result) {
        // Looks for a "toplist" node nested inside the outer "toplist" object.
        JSONObject toplistObj = checkJsonLegal(result, "toplist");
        if (toplistObj != null) {
            checkJsonLegal(toplistObj, "toplist");
        }
    }
    private void checkClueInfo(JSONObject result) {
        JSONObject clueinfoObj = checkJsonLegal(result, "clueinfo");
        if (clueinfoObj != null) {
            checkJsonLegal(clueinfoObj, "clueinfo");
        }
    }

    private void checkPopInfo(JSONObject result) {
        JSONObject popObj = checkJsonLegal(result, "popinfo");
        if (popObj != null) {
            checkJsonLegal(popObj, "cluecollect");
            checkJsonLegal(popObj, "floatinfo");
        }
    }

    private void checkOperatingInfo(JSONObject result) {
        JSONObject operating = checkJsonLegal(result, "operating");
        if (operating != null) {
            checkJsonLegal(operating, "crosscut");
            checkJsonLegal(operating, "curdpieces");
        }
    }

    private void checkRecommendInfo(JSONObject result) {
        JSONObject recommend = checkJsonLegal(result, "recommend");
        if (recommend != null) {
            checkJsonLegal(recommend, "seriesrecommend");
            checkJsonLegal(recommend, "usedcarrecommend");
        }
    }

    private void checkFcscrollInfo(JSONObject result) {
        checkJsonLegal(result, "fcscroll");
    }

    private void checkSerieshyperlinkInfo(JSONObject result) {
        JSONObject serieshyperlink = checkJsonLegal(result, "serieshyperlink");
        if (serieshyperlink != null) {

            JSONObject tophyperlink = checkJsonLegal(serieshyperlink, "tophyperlink");
            if (tophyperlink != null) {
                checkJsonLegal(tophyperlink, "carsheetsquare");
                checkJsonLegal(tophyperlink, "shareinfo");
            }

            JSONObject foothyperlink = checkJsonLegal(serieshyperlink, "foothyperlink");
            if (foothyperlink != null) {
                checkJsonLegal(foothyperlink, "loaninfo");
                checkJsonArrayLegal(foothyperlink, "pagefootlist");
            }
        }
    }


    /**
     * Returns the child object, or null when the key is absent, explicitly null, not an object, or
     * empty, and logs in each null case. For example, {"fcscroll":{}} logs "fcscroll" and returns
     * null.
     */
    private JSONObject checkJsonLegal(JSONObject nodeObj, String name) {
        JSONObject jsonObject = nodeObj.optJSONObject(name);
        if (nodeObj.isNull(name) || jsonObject == null || jsonObject.length() == 0) {
            LogUtil.e("SpecSummary", String.format("接口:'carsderivative'下的 %s 节点无数据", name));
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * The array counterpart of checkJsonLegal. It returns null and logs for an absent, null,
     * non-array or empty value.
     */
    private JSONArray checkJsonArrayLegal(JSONObject nodeObj, String name) {
        JSONArray jsonObject = nodeObj.optJSONArray(name);
        if (nodeObj.isNull(name) || jsonObject == null || jsonObject.length() == 0) {
            LogUtil.e("SpecSummary", String.format("接口:'carsderivative'下的 %s 节点无数据", name));
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * specsummary/carsderivative
     * 车型衍生信息
     *
     * @param responseListener 请求返回监听
     */
    public void getSpecSummaryOperate(NetResponseListener responseListener) {
        List<NameValuePair> params = new LinkedListParams();
        // The parameters are built the same way as in SpecSummaryBaseServant, but the request goes
        // to the CAREXT host.
        if (SpHelper.getOperatorCardState() == 0) {
            params.add(new BasicNameValuePair("random", new Random().nextInt(Integer.MAX_VALUE) + ""));
        }

        params.add(new BasicNameValuePair("model", SpHelper.getOperatorCardState() + ""));
        params.add(new BasicNameValuePair("specid", specId + ""));
        params.add(new BasicNameValuePair("cityid", cityId + ""));
        params.add(new BasicNameValuePair("provinceid", proId + ""));

        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params,
                UrlConstant.CAREXT_API_URL + "/specsummary/carsderivative");
        setUrl(formatter.getFormatUrl());
        setNetResponseListener(responseListener);

        LogUtil.d("SpecSummary", "url:" + getUrl());

        requestData();
    }


}
