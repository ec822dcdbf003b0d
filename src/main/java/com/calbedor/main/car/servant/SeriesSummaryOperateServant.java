/*
 * Builds the request for the series summary operation data, sends it, and turns the reply into a
 * SeriesOperateEntity. setParams stores the series and city ids, getSeriesSummaryOperate puts them
 * into the query URL with the operator card state and starts the request, and parseData handles
 * the returned text. When the client config reports debug mode, the parser first walks the
 * expected result nodes and logs each one that is missing or empty, without changing what is
 * returned.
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

public class SeriesSummaryOperateServant extends AbsBaseServant<SeriesOperateEntity> {
    /**
     * Set through setParams and sent as the seriesid and cityid query values; both stay 0 if
     * setParams is not called before the request.
     */
    private int seriesId;
    private int cityId;

    public void setParams(int seriesId, int cityId) {
        this.seriesId = seriesId;
        this.cityId = cityId;
    }

    @Override
    public SeriesOperateEntity parseData(String json) throws ApiException {
        try {
            // Stays null when returncode is not 0 or result is absent, so a caller can receive
            // null here without any exception.
            SeriesOperateEntity summaryEntity = null;
            JSONObject root = new JSONObject(json);
            int returnCode = root.getInt("returncode");
            if (returnCode == 0) {
                if (root.has("result")) {
                    JSONObject resultObj = root.getJSONObject("result");
                    // These checks only log; the result is mapped the same way whether or not they
                    // run.
                    if (AHClientConfig.getInstance().isDebug()) {
                        checkOperatingInfo(resultObj);
                        checkRecommendInfo(resultObj);
                        checkFcscrollInfo(resultObj);
                        checkSerieshyperlinkInfo(resultObj);
                        checkPopInfo(resultObj);
                        checkClueInfo(resultObj);
                    }
                    // Gson maps the whole result object, and the raw reply is kept on the entity
                    // alongside the mapped fields.
                    summaryEntity = GsonUitl.getObjectfromJson(SeriesOperateEntity.class, resultObj.toString());
                    summaryEntity.setJsondata(json);
                }
            }
            return summaryEntity;
        } catch (Exception e) {
            LogUtil.e("SeriesSummary", "接口:'carsderivative' 解析Json异常 错误:" + e.toString());
            throw new ApiException(-20002, "解析Json异常", e);
        }
    }

    /**
     * Logs when clueinfo is missing or empty, and when its nested clueinfo node is missing or
     * empty.
     */
    private void checkClueInfo(JSONObject resultObj) {
        JSONObject clueinfonObj = this.checkJsonLegal(resultObj, "clueinfo");
        if (clueinfonObj == null)
            return;
        this.checkJsonLegal(clueinfonObj, ("clueinfo"));
    }

    private void checkPopInfo(JSONObject resultObj) {
        JSONObject popinfoObj = this.checkJsonLegal(resultObj, "popinfo");
        if (popinfoObj == null)
            return;
        this.checkJsonLegal(popinfoObj, ("cluecollect"));
        this.checkJsonLegal(popinfoObj, ("floatinfo"));
    }

    private void checkOperatingInfo(JSONObject resultObj) {
        JSONObject operatingObj = this.checkJsonLegal(resultObj, "operating");
        if (operatingObj == null)
            return;
        this.checkJsonLegal(operatingObj, ("crosscut"));
        this.checkJsonLegal(operatingObj, ("curdpieces"));
    }

    private void checkRecommendInfo(JSONObject resultObj) {
        JSONObject recommendObj = this.checkJsonLegal(resultObj, "recommend");
        if (recommendObj == null)
            return;
        this.checkJsonLegal(recommendObj, ("seriesrecommend"));
        this.checkJsonLegal(recommendObj, ("usedcarrecommend"));
    }

    /**
     * Only the presence of fcscroll itself is checked; its contents are not inspected.
     */
    private void checkFcscrollInfo(JSONObject resultObj) {
        this.checkJsonLegal(resultObj, "fcscroll");
    }

    private void checkSerieshyperlinkInfo(JSONObject resultObj) {
        JSONObject serieshyperlinkObj = this.checkJsonLegal(resultObj, "serieshyperlink");
        if (serieshyperlinkObj == null)
            return;
        //1.顶部热链
        JSONObject tophyperlinkObj = this.checkJsonLegal(serieshyperlinkObj, "tophyperlink");
        if (tophyperlinkObj != null) {
            this.checkJsonLegal(tophyperlinkObj, "carsheetsquare");
            //分享
            this.checkJsonLegal(tophyperlinkObj, "shareinfo");
        }
        //2.侧边悬浮窗
        JSONObject edgehyperlinkObj = this.checkJsonLegal(serieshyperlinkObj, "edgehyperlink");
        if (edgehyperlinkObj != null) {
            //数据
            this.checkJsonArrayLegal(edgehyperlinkObj, "toprightlist");
        }
        //3.底部热链
        JSONObject foothyperlinkObj = this.checkJsonLegal(serieshyperlinkObj, "foothyperlink");
        if (foothyperlinkObj != null) {
            //贷款
            this.checkJsonLegal(foothyperlinkObj, "loaninfo");
            //数据
            this.checkJsonArrayLegal(foothyperlinkObj, "pagefootlist");
        }
    }

    /**
     * Returns the child object only if it exists, is a JSON object and has at least one key; for
     * example "fcscroll": {} or "fcscroll": null logs the node name and returns null, so callers
     * skip its nested checks.
     */
    private JSONObject checkJsonLegal(JSONObject parentEty, String nodename) {
        JSONObject jsonObj = parentEty.optJSONObject(nodename);
        if (parentEty.isNull(nodename) || jsonObj == null || jsonObj.length() == 0) {
            LogUtil.e("SeriesSummary", String.format("接口:'carsderivative'下的 %s 节点无数据", nodename));
            return null;
        }
        return jsonObj;
    }

    /**
     * Same rule as checkJsonLegal but for arrays: a missing, null, non-array or empty array node
     * is logged and yields null.
     */
    private JSONArray checkJsonArrayLegal(JSONObject parentEty, String nodename) {
        JSONArray jsonObj = parentEty.optJSONArray(nodename);
        if (parentEty.isNull(nodename) || jsonObj == null || jsonObj.length() == 0) {
            LogUtil.e("SeriesSummary", String.format("接口:'carsderivative'下的 %s 节点无数据", nodename));
            return null;
        }
        return jsonObj;
    }

    public void getSeriesSummaryOperate(NetResponseListener responseListener) {
        List<NameValuePair> list = new LinkedListParams();

        // With card state 0 a random value from 0 to Integer.MAX_VALUE - 1 is added, so the
        // request URL usually differs between calls.
        if (SpHelper.getOperatorCardState() == 0) {
            Random random = new Random();
            int randomInt = random.nextInt(Integer.MAX_VALUE);
            list.add(new BasicNameValuePair("random", "" + randomInt));
        }
        // The card state is read again here and sent as model whatever its value.
        list.add(new BasicNameValuePair("model", "" + SpHelper.getOperatorCardState()));
        list.add(new BasicNameValuePair("seriesid", "" + seriesId));
        list.add(new BasicNameValuePair("cityid", "" + cityId));

        // Query values are taken in list order and combined with the carsderivative path on the
        // extension API base.
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, list, UrlConstant.CAREXT_API_URL + "/seriessummary/carsderivative");
        this.setUrl(formatter.getFormatUrl());

        this.setNetResponseListener(responseListener);
        LogUtil.d("SeriesSummary", "url:" + this.getUrl());
        // The URL and listener must be set before this call, since the request uses both.
        requestData();
    }
}
