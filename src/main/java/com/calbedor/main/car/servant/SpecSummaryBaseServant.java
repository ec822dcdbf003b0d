/*
 * Fetches the base information for one car spec, parses the JSON reply into a SpecSummaryEntity,
 * and tells the network layer whether to cache it. Call setParams before getSpecSummary, because
 * the query string and the cache key are both built from the ids it stores. The network layer then
 * passes the reply text to parseDataMakeCache. That method hands it to parseJsonData, which fills
 * the entity through four sub-parsers that each set a different part of it. Any JSONException
 * during parsing becomes an ApiException with code -20002.
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.SpecTabinfoEntity;
import com.calbedor.main.car.bean.specsummary.SpecBaseInfo;
import com.calbedor.main.car.bean.specsummary.SpecDealerInfo;
import com.calbedor.main.car.bean.specsummary.SpecParamsConfig;
import com.calbedor.main.car.bean.specsummary.SpecSummaryEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.APMRecordReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车系车型页 车型基础信息
 */
public class SpecSummaryBaseServant extends AbsBaseServant<SpecSummaryEntity> {
    public static final String TAG = "SpecSummaryBaseServant";

    /**
     * The three ids default to 0 until setParams runs, so an unset servant sends "0" for each of
     * them.
     */
    private int specId;
    private int cityId;
    private int proId;

    /**
     * Fixed at construction and read by parseDataMakeCache to decide whether a parsed result is
     * marked for caching.
     */
    private boolean mIsAddCache;

    public SpecSummaryBaseServant(boolean isAddCache) {
        this.mIsAddCache = isAddCache;
    }

    public void setParams(int specId, int cityId, int proId) {
        this.specId = specId;
        this.cityId = cityId;
        this.proId = proId;
    }

    public void setRecordReceiver(APMRecordReceiver apmRecordReceiver) {
        setAPMRecordReceiver(apmRecordReceiver);
    }

    @Override
    public AHBaseServant.ParseResult parseDataMakeCache(String jsonText) throws Exception {
        SpecSummaryEntity summaryEntity = parseJsonData(jsonText);
        // parseJsonData either returns the entity it created or throws, so in practice this flag
        // follows mIsAddCache alone. A reply with a non-zero returncode still yields an empty,
        // cacheable entity.
        boolean shouldCache = summaryEntity != null && mIsAddCache;
        return new AHBaseServant.ParseResult(this, summaryEntity, shouldCache);
    }

    public SpecSummaryEntity parseJsonData(String jsonTxt) throws Exception {
        // The entity is created before parsing, so a non-zero returncode or a missing "result"
        // returns an empty entity rather than null.
        SpecSummaryEntity summaryEntity = new SpecSummaryEntity();
        try {
            JSONObject root = new JSONObject(jsonTxt);
            // getInt throws if "returncode" is absent, and that lands in the ApiException path
            // below.
            if (root.getInt("returncode") == 0 && root.has("result")) {
                JSONObject result = root.getJSONObject("result");

                // parseBaseInfo throws when "specbaseinfo" is an empty object, so the dealer,
                // config and tab parsers never run and the whole parse fails.
                parseBaseInfo(result, summaryEntity);
                parseDealerInfo(result, summaryEntity);
                parseParamConfig(result,summaryEntity);
                parseTabInfos(result,summaryEntity);
            }
        } catch (JSONException e) {
            LogUtil.e("SpecSummary", "接口:carsbaseinfo 解析Json异常 错误:" + e.toString());
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return summaryEntity;
    }


    /**
     * 构建 车型基础信息 bean 对象
     *
     * @param result        车型基础信息 Json 数据
     * @param summaryEntity 车型 Bean 对象
     * @throws JSONException specbaseinfo 节点无数据时
     */
    private void parseBaseInfo(JSONObject result, SpecSummaryEntity summaryEntity) throws JSONException {
        // A missing key leaves the base info unset. A present but empty object is treated as an
        // error further down.
        if (result.has("specbaseinfo")) {
            JSONObject baseObj = result.getJSONObject("specbaseinfo");

            if (baseObj.length() > 0) {
                SpecBaseInfo specBaseInfo = new SpecBaseInfo();
                specBaseInfo.setLogo(baseObj.optString("logo"));
                specBaseInfo.setBrandid(baseObj.optInt("brandid"));
                specBaseInfo.setBrandname(baseObj.optString("brandname"));
                specBaseInfo.setSeriesid(baseObj.optInt("seriesid"));
                specBaseInfo.setSeriesname(baseObj.optString("seriesname"));
                specBaseInfo.setSpecid(baseObj.optInt("specid"));
                specBaseInfo.setSpecname(baseObj.optString("specname"));
                // A missing or non-numeric intminprice falls back to 0.
                specBaseInfo.setIntminprice(baseObj.optInt("intminprice", 0));
                specBaseInfo.setFctprice(baseObj.optString("fctprice"));
                specBaseInfo.setFctpricename(baseObj.optString("fctpricename"));

                specBaseInfo.setNewenergypricetip(baseObj.optString("newenergypricename"));
                specBaseInfo.setNewenergyprice(baseObj.optString("newenergyprice"));

                // Only energetype == 1 marks the spec as new energy. A missing key reads as 0 and
                // gives false.
                specBaseInfo.setNewEnergy(baseObj.optInt("energetype") == 1);

                specBaseInfo.setSscpricname(baseObj.optString("sscpricname"));
                specBaseInfo.setSscpriceinfo(baseObj.optString("sscpriceinfo"));
                specBaseInfo.setSsclinkurl(baseObj.optString("ssclinkurl"));

                specBaseInfo.setLevelid(baseObj.optInt("levelid"));
                specBaseInfo.setSalestate(baseObj.optInt("salestate"));
                specBaseInfo.setPiccount(baseObj.optInt("piccount"));

                specBaseInfo.setParamisshow(baseObj.optInt("paramisshow"));
                specBaseInfo.setTabdefaluttypeid(baseObj.optInt("tabdefaluttypeid"));

                summaryEntity.setSpecBaseInfo(specBaseInfo);
            } else {
                // 节点无数据
                LogUtil.e("SpecSummary", "接口:'carsbaseinfo'下的specbaseinfo节点无数据");
                // This exception is caught in parseJsonData and rethrown as ApiException -20002.
                throw new JSONException("节点缺失，'carsbaseinfo'下的specbaseinfo节点无数据");
            }
        }
    }

    /**
     * 车型经销商报价信息
     *
     * @param result
     * @param summaryEntity
     * @throws JSONException
     */
    private void parseDealerInfo(JSONObject result, SpecSummaryEntity summaryEntity) throws JSONException {
        // Once the key exists, the list is always set on the entity, even when it ends up empty.
        if (result.has("newpublicaskprice")) {
            // 经销商信息列表
            JSONArray specDealerArray = result.getJSONArray("newpublicaskprice");
            List<SpecDealerInfo> specDealerInfoList = new ArrayList<>();

            for (int i = 0; i < specDealerArray.length(); i++) {
                // 循环 JSONObject 数组。处理经销商报价
                JSONObject specDealerObj = (JSONObject) specDealerArray.get(i);

                // Empty objects come back as null and are dropped. For example, [{},
                // {"canaskprice":1}] yields a list with one entry.
                SpecDealerInfo specDealerInfo = parseSingleSpecDealerInfo(specDealerObj);

                if (specDealerInfo != null) {
                    specDealerInfoList.add(specDealerInfo);
                }
            }

            summaryEntity.setSpecDealerInfoList(specDealerInfoList);
        }
    }

    /**
     * Returns null for an empty object and logs it. Otherwise every field is read with opt
     * getters, so absent keys become 0 or "".
     */
    private SpecDealerInfo parseSingleSpecDealerInfo(JSONObject baseObj) {

        SpecDealerInfo specDealerInfo = null;

        if (baseObj.length() > 0) {
            specDealerInfo = new SpecDealerInfo();
            specDealerInfo.setCanaskprice(baseObj.optInt("canaskprice"));
            specDealerInfo.setCopa(baseObj.optString("copa"));

            specDealerInfo.setBottombtntitle(baseObj.optString("bottombtntitle"));
            specDealerInfo.setBottombtnsubtitle(baseObj.optString("bottombtnsubtitle"));
            specDealerInfo.setBottombtnurl(baseObj.optString("bottombtnurl"));

            specDealerInfo.setSevenbuycartitle(baseObj.optString("sevenbuycartitle"));
            specDealerInfo.setSevenbuycarurl(baseObj.optString("sevenbuycarurl"));

        } else {
            // 节点无数据
            LogUtil.e("SpecSummary", "接口:'carsbaseinfo'下的publicaskprice或newpublicaskprice节点异常");
        }
        return specDealerInfo;
    }

    /**
     * 参配入口
     *
     * @param result        车型基础信息 Json 数据
     * @param summaryEntity 车型 Bean 对象
     * @throws JSONException
     */
    private void parseParamConfig(JSONObject result, SpecSummaryEntity summaryEntity) throws JSONException {

        // getJSONObject throws if the value is not an object. Unlike specbaseinfo, an empty object
        // here is only logged and leaves the config unset.
        if (result.has("carparmconfig")) {
            // carparmconfig 节点
            JSONObject baseObj = result.getJSONObject("carparmconfig");

            if (baseObj.length() > 0) {
                SpecParamsConfig paramsConfig = new SpecParamsConfig();
                paramsConfig.setName(baseObj.optString("name"));
                paramsConfig.setIconurl(baseObj.optString("iconurl"));
                paramsConfig.setLinkurl(baseObj.optString("linkurl"));
                summaryEntity.setSpecParamsConfig(paramsConfig);
            } else {
                // carparmconfig 节点无数据
                LogUtil.e("SpecSummary", "接口:'carsbaseinfo'下的parmconfig节点无数据");
            }

        }
    }

    /**
     * 车型的tab信息
     * @param result
     * @param summaryEntity
     * @throws JSONException
     */

    private void parseTabInfos(JSONObject result, SpecSummaryEntity summaryEntity) throws JSONException {
        if (result.has("tabinfos")) {
            //Tab信息
            JSONArray tabinfos = result.optJSONArray("tabinfos");
            if (tabinfos != null && tabinfos.length() > 0) {
                List<SpecTabinfoEntity> tabinfosList = new ArrayList<SpecTabinfoEntity>();
                for (int i = 0; i < tabinfos.length(); i++) {
                    // getJSONObject throws for a non-object element, which fails the whole parse.
                    JSONObject tabObject = tabinfos.getJSONObject(i);

                    SpecTabinfoEntity stEntity = new SpecTabinfoEntity();
                    stEntity.setTabtitle(tabObject.optString("tabtitle"));
                    stEntity.setTaburl(tabObject.optString("taburl"));
                    // The JSON key "typeid" supplies the tab type.
                    stEntity.setTabtype(tabObject.optInt("typeid"));

                    tabinfosList.add(stEntity);
                }
                summaryEntity.setSpecTabInfos(tabinfosList);
            } else {
                // 节点无数据
                LogUtil.e("SpecSummary", "接口:'carsbaseinfo'下的tabinfos节点无数据");
            }

        }
    }

    /**
     * specsummary/carsbaseinfo
     * 车型页面信息
     *
     * @param responseListener
     */
    public void getSpecSummary(NetResponseListener responseListener) {
        List<NameValuePair> params = new LinkedListParams();
        // The "random" parameter is added only when the operator card state is 0. Its value lies
        // in 0 to Integer.MAX_VALUE - 1.
        if (SpHelper.getOperatorCardState() == 0) {
            params.add(new BasicNameValuePair("random", new Random().nextInt(Integer.MAX_VALUE) + ""));
        }

        // The operator card state is read a second time and sent as "model".
        params.add(new BasicNameValuePair("model", SpHelper.getOperatorCardState() + ""));
        params.add(new BasicNameValuePair("specid", specId + ""));
        params.add(new BasicNameValuePair("cityid", cityId + ""));
        params.add(new BasicNameValuePair("provinceid", proId + ""));

        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params, UrlConstant.CARBASE_API_URL + "/specsummary/carsbaseinfo");
        // The URL and the listener must be set before requestData, which issues the request with
        // them.
        setUrl(formatter.getFormatUrl());
        setNetResponseListener(responseListener);

        LogUtil.d("SpecSummary", "url:" + getUrl());

        requestData();
    }

    @Override
    public String getCacheKey() {
        // Only specId and cityId form the key. For example, spec 123 in city 110100 gives
        // "SpecSummaryBaseServant:123:110100", so two provinces with the same city id share one
        // entry.
        return "SpecSummaryBaseServant:" + specId + ":" + cityId;
    }

    @Override
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return AHBaseServant.ReadCachePolicy.ReadNetOnly;
    }

    @Override
    public int getCacheTimeSecond() {
        // 60 * 60 * 24 * 3 = 259200 seconds, which is three days.
        return 60 * 60 * 24 * 3;
    }


}
