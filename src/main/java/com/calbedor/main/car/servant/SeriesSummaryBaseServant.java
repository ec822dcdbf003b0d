/*
 * Requests the carsbaseinfo summary for one series and city and turns the JSON reply into a
 * SeriesSummaryEntity. setParams must run before getSeriesSummary, because seriesId and cityId
 * feed the request URL, the cache key and each parsed spec. parseDataMakeCache wraps
 * parseJsonData, which fills the entity from the base info, the tab list and the specinfo node in
 * that order. The instance field seriesName is shared state: base-info parsing writes it and spec
 * parsing reads it, so the base info must be parsed first. JSON errors become an ApiException with
 * code -20002.
 */
package com.calbedor.main.car.servant;

import android.text.TextUtils;

import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.SpecConfigDiffEntity;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.bean.SpecGroupBean;
import com.calbedor.main.car.bean.SpecTabinfoEntity;
import com.calbedor.main.car.bean.VRInfo;
import com.calbedor.main.car.bean.seriessummary.SeriesBaseInfo;
import com.calbedor.main.car.bean.seriessummary.SeriesDynamicInfo;
import com.calbedor.main.car.bean.seriessummary.SeriesSpecListInfo;
import com.calbedor.main.car.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.car.bean.vr.VrData;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.DeviceUtil;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.StartupRecordHelper;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.APMRecordReceiver;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Servant for one series summary. Its generic type ties the AbsBaseServant machinery to
 * SeriesSummaryEntity results.
 */
public class SeriesSummaryBaseServant extends AbsBaseServant<SeriesSummaryEntity> {

    public static final String TAG = "SeriesSummaryBaseServant";
    private static final String LOG_TAG = "SeriesSummary";
    /**
     * Set by setParams. It is sent as the seriesid query value, is part of the cache key, and is
     * copied into each SpecEntity. It stays 0 if setParams is never called.
     */
    private int seriesId;
    /**
     * Set by setParams. It is sent as the cityid query value and is part of the cache key, but it
     * is not copied into the parsed entity.
     */
    private int cityId;
    /**
     * Passed to StartupRecordHelper.recordStart when parsing starts. It stays 0 unless setKey is
     * called.
     */
    private int key;
    /**
     * Fixed at construction. It decides whether a parsed entity may be saved to the cache. It has
     * no effect on getReadPolicy.
     */
    private boolean mIsAddCache;
    /**
     * Written by parseBaseInfo and read by parseSpecList for each spec. A reply without
     * seriesbaseinfo leaves the value from an earlier parse on this instance, or null on a new
     * one.
     */
    private String seriesName;

    /**
     * Choose the cache flag here, because no setter changes it later.
     */
    public SeriesSummaryBaseServant(boolean isAddCache) {
        this.mIsAddCache = isAddCache;
    }

    /**
     * Call this before getSeriesSummary. Both values are read when the URL is built and whenever
     * getCacheKey runs.
     */
    public void setParams(int seriesId, int cityId) {
        this.seriesId = seriesId;
        this.cityId = cityId;
    }
    public void setKey(int key){
        this.key = key;
    }
    /**
     * Hands the receiver to the superclass setter without changing it.
     */
    public void setRecordReceiver(APMRecordReceiver apmRecordReceiver) {
        super.setAPMRecordReceiver(apmRecordReceiver);
    }

    /**
     * Records the start mark with the current key, then parses the text. The ParseResult asks for
     * a cache save only when the entity is non-null and the servant was built with isAddCache
     * true.
     */
    public AHBaseServant.ParseResult parseDataMakeCache(String data) throws Exception{
        // Runs before parsing, so the mark is recorded even if parseJsonData throws.
        StartupRecordHelper.recordStart(key, "t6");
        SeriesSummaryEntity seriesSummaryEntity = parseJsonData(data);
        boolean isSaveCache = seriesSummaryEntity != null && mIsAddCache;
        return new AHBaseServant.ParseResult(this, seriesSummaryEntity, isSaveCache);
    }

    /**
     * Always builds a fresh entity. If returncode is nonzero, or there is no result node, the
     * entity comes back with no fields set instead of throwing.
     */
    public SeriesSummaryEntity parseJsonData(String jsonTxt) throws Exception {
        SeriesSummaryEntity mSeriesSummaryEntity = new SeriesSummaryEntity();
        try {
            // Invalid JSON text, or a missing or non-numeric returncode, throws a JSONException
            // here, which the catch below turns into an ApiException.
            JSONObject mRoot = new JSONObject(jsonTxt);
            int returnCode = mRoot.getInt("returncode");
            if (returnCode == 0 && mRoot.has("result")) {
                JSONObject result = mRoot.getJSONObject("result");
                // The raw reply text is kept on the entity only on the success path.
                mSeriesSummaryEntity.setJsondata(jsonTxt);

                // Base info must come before specinfo, because parseSpecList copies the seriesName
                // that parseBaseInfo sets. An empty seriesbaseinfo object throws here, and the tab
                // and spec parsing is then skipped.
                parseBaseInfo(result, mSeriesSummaryEntity);
                parseTabInfos(result, mSeriesSummaryEntity);

                // specinfo 数据节点下数据生成图谱
                parseSpecInfo(result, mSeriesSummaryEntity);
            }
        } catch (JSONException e) {
            // Only JSONException is caught. A NumberFormatException from the spec order parsing or
            // a ClassCastException from a casted array element leaves this method unwrapped.
            LogUtil.e(LOG_TAG, "接口:carsbaseinfo 解析Json异常 错误:" + e.toString());
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return mSeriesSummaryEntity;
    }

    // 报价-图谱-规格配置的解析
    private void parseSpecInfo(JSONObject result, SeriesSummaryEntity mSeriesSummaryEntity)
            throws JSONException {
        // If specinfo is missing, the entity gets no SeriesSpecListInfo and no dynamic info; only
        // a log line is written.
        if (result.has("specinfo")) {
            JSONObject specInfoObj = result.getJSONObject("specinfo");
            // 1、报价-图谱-规格配置-组装SeriesSpecListInfo
            SeriesSpecListInfo specListInfo = new SeriesSpecListInfo();
            // 组装年款列表
            parseSpecTabList(specInfoObj, specListInfo);
            // 组装规格价格排列集合
            parseSpecOrderList(specInfoObj, specListInfo);
            // 组装图谱列表
            parseSpecList(specInfoObj, specListInfo);
            // 组装实时询价数据
            parseDynamicInfo(specInfoObj, mSeriesSummaryEntity);
            // 报价-图谱-规格配置-组装SeriesSummaryEntity-setSeriesSpecListInfo为SeriesSummaryEntity
            mSeriesSummaryEntity.setSeriesSpecListInfo(specListInfo);
        } else {
            LogUtil.e(LOG_TAG, "接口:'carsbaseinfo'下的specinfo节点无数据！");
        }

    }

    // 解析年款列表
    private void parseSpecTabList(JSONObject specInfoObj, SeriesSpecListInfo specListInfo)
            throws JSONException {
        if (specInfoObj.has("yearlist")) {
            JSONArray yearArray = specInfoObj.getJSONArray("yearlist");
            if (yearArray != null && yearArray.length() != 0) {
                List<ChooseEntity> years = new ArrayList<>();
                for (int i = 0; i < yearArray.length(); i++) {
                    JSONObject yearObject = yearArray.getJSONObject(i);
                    ChooseEntity yearEn = new ChooseEntity();
                    yearEn.setName(yearObject.optString("yearname"));
                    yearEn.setSid(yearObject.optString("yearvalue"));
                    years.add(yearEn);
                }
                specListInfo.setYears(years);
            }
        }
    }

    // 解析规格价格排列集合
    private void parseSpecOrderList(JSONObject specInfoObj, SeriesSpecListInfo specListInfo)
            throws JSONException {
        if (specInfoObj.has("orderlist")) {
            JSONArray orderArray = specInfoObj.getJSONArray("orderlist");
            if (orderArray != null && orderArray.length() != 0) {
                List<ChooseEntity> orders = new ArrayList<>();
                for (int i = 0; i < orderArray.length(); i++) {
                    JSONObject orderObject = orderArray.getJSONObject(i);
                    ChooseEntity orderEntity = new ChooseEntity();
                    orderEntity.setName(orderObject.optString("name"));
                    orderEntity.setId(orderObject.optInt("index"));
                    orders.add(orderEntity);
                }
                specListInfo.setOrders(orders);
            }
        }
    }

    // 解析图谱规格列表
    private void parseSpecList(JSONObject specInfoObj, SeriesSpecListInfo specListInfo)
            throws JSONException {
        if (specInfoObj.has("speclist")) {
            JSONArray tabArray = specInfoObj.getJSONArray("speclist");
            if (tabArray != null && tabArray.length() != 0) {
                // HashMap keys are yearvalue strings. If two entries share a yearvalue, the later
                // one replaces the earlier groups, and the map keeps no year order.
                Map<String, List<SpecGroupBean>> mListHashMap = new HashMap<String, List<SpecGroupBean>>();
                for (int m = 0; m < tabArray.length(); m++) {
                    JSONObject tabObject = tabArray.optJSONObject(m);
                    tabObject.optString("yearname");
                    String yearvalue = tabObject.optString("yearvalue");
                    JSONArray yearArray = tabObject.optJSONArray("yearspeclist");
                    // A year with no yearspeclist array, or an empty one, gets no map entry at
                    // all, not even an empty list.
                    if (yearArray == null || yearArray.length() == 0) {
                        continue;
                    }
                    List<SpecGroupBean> groupBeans = new ArrayList<>();
                    for (int i = 0; i < yearArray.length(); i++) {
                        JSONObject yearObject = yearArray.getJSONObject(i);
                        SpecGroupBean groupBean = new SpecGroupBean();
                        groupBean.setName(yearObject.optString("name"));
                        groupBean.setYearname(yearObject.optString("yearname"));
                        // 具体规格解析
                        JSONArray specArray = yearObject.optJSONArray("speclist");
                        List<SpecEntity> list = new ArrayList<>();
                        // A group whose speclist is missing or empty is still added, but
                        // setSpeclist is never called for it.
                        if (specArray != null && specArray.length() != 0) {
                            for (int j = 0; j < specArray.length(); j++) {
                                JSONObject object = specArray.getJSONObject(j);
                                SpecEntity spec = new SpecEntity();
                                spec.setId(object.optInt("id"));
                                spec.setName(object.optString("name"));
                                spec.setPriceName(object.optString("pricename"));
                                spec.setPrice(object.optString("price"));
                                spec.setStructure(object.optString("description"));
                                // Any nonzero paramisshow counts as shown. A missing key gives 0,
                                // which means hidden.
                                spec.setParamIsShow(object.optInt("paramisshow") == 0 ? false : true);
                                spec.setSaletype(object.optString("saletype"));
                                // 标签标题 0灰色未知，1红色即将停售停产，2紫色在售
                                spec.setLabletype(object.optInt("labletype"));
                                // 车款在售状态，1未上市、2在售、3停售
                                spec.setState(object.optInt("state"));
                                // 关注数
                                spec.setAttention(object.optInt("attention"));
                                // 保值车款字段
                                spec.setMinprice(object.optString("minprice"));//车款保值率最小值：-1表示未知
                                spec.setDownPrice(object.optString("downprice"));//车款降价金额：0表示未知，大于0表示有降价
                                // 新能源车款字段
                                spec.setElectriccarname(object.optString("electriccarname"));//新能源类型：纯电动、增程式、插电式混合动力
                                spec.setElectriccarval(object.optString("electriccarval"));//0：燃油车 1:纯电动 2:增程式 3:插电式混合动力
                                spec.setSpecbottomtitle(object.optString("specbottomtitle"));//Vin唯一标识：没有为空
                                spec.setSpecbottomurl(object.optString("specbottomurl"));//Vin跳转查询当前车款可补贴信息
                                //二手车去报价
                                spec.setPrice2hand(object.optString("sscprice"));
                                spec.setCanaskprice(object.optInt("canaskprice"));
                                // Each spec carries the series id set through setParams, not the
                                // seriesid from the reply.
                                spec.setSeriesId(seriesId);
                                spec.setSeriesName(seriesName);

                                // 配置对比
                                JSONObject configObj = object.optJSONObject("configinfo");
                                // An absent or empty configinfo object leaves the spec without a
                                // config-diff entity.
                                if(configObj != null && configObj.length() > 0){
                                    SpecConfigDiffEntity mConfigDiffEntity = new SpecConfigDiffEntity();
                                    mConfigDiffEntity.title = configObj.optString("title");
                                    mConfigDiffEntity.maintitle = configObj.optString("maintitle");

                                    JSONArray configArr = configObj.optJSONArray("configlist");
                                    List<SpecConfigDiffEntity.Item> configList = new ArrayList<SpecConfigDiffEntity.Item>();
                                    // The null check sits in the loop condition, so a missing
                                    // configlist gives an empty list instead of an exception.
                                    for (int n = 0; configArr != null && n < configArr.length(); n++) {
                                        SpecConfigDiffEntity.Item configItem = new SpecConfigDiffEntity.Item();
                                        configItem.text =  configArr.getJSONObject(n).optString("title");
                                        configItem.imageurl =  configArr.getJSONObject(n).optString("image");
                                        configList.add(configItem);
                                    }
                                    mConfigDiffEntity.list = configList;
                                    // The diff is attached only when it is complete: title,
                                    // maintitle and at least one item. For example, a title of
                                    // "A", a maintitle of "B" and an empty configlist attach
                                    // nothing.
                                    if(!TextUtils.isEmpty(mConfigDiffEntity.title) &&
                                            !TextUtils.isEmpty(mConfigDiffEntity.maintitle)&&
                                            mConfigDiffEntity.list.size() > 0){
                                        spec.setConfigDiffEntity(mConfigDiffEntity);
                                    }
                                }

                                // Each order element is read as a string and parsed as a Long, so
                                // ["3","12"] becomes [3, 12]. A non-numeric element throws
                                // NumberFormatException, and that exception is not converted to
                                // ApiException.
                                JSONArray orderArray = object.optJSONArray("order");
                                if (orderArray != null && orderArray.length() > 0) {
                                    List<Long> order = new ArrayList<>();
                                    for (int k = 0; k < orderArray.length(); k++) {
                                        order.add(Long.valueOf(orderArray.optString(k)));
                                    }
                                    spec.setOrder(order);
                                }
                                list.add(spec);
                            }
                            groupBean.setSpeclist(list);
                        }
                        groupBeans.add(groupBean);
                    }
                    // The whole group list for the year is stored, even if some groups have no
                    // specs.
                    mListHashMap.put(yearvalue, groupBeans);
                }
                specListInfo.setListHashMap(mListHashMap);
            }
        }
    }

    // 解析实时询价数据
    private void parseDynamicInfo(JSONObject specInfoObj, SeriesSummaryEntity mSeriesSummaryEntity)
            throws JSONException {
        // optJSONArray returns null when the key is absent or holds a non-array value, and nothing
        // is set in either case.
        JSONArray seriesaskpriceArray = specInfoObj.optJSONArray("seriesaskpriceinfo");
        if(seriesaskpriceArray != null && seriesaskpriceArray.length() > 0){
            List<SeriesDynamicInfo> dynamicInfos = new ArrayList<>();
            for (int i = 0; i < seriesaskpriceArray.length(); i++) {
                // Each element is cast to JSONObject, so a non-object element throws
                // ClassCastException instead of JSONException.
                JSONObject dynamicSeriesObj = (JSONObject) seriesaskpriceArray.get(i);
                // Empty objects are logged and skipped. The list is still set on the entity, so a
                // non-empty array of empty objects yields an empty list.
                if(dynamicSeriesObj != null && dynamicSeriesObj.length() > 0){
                    //添加seriesaskpriceinfo实时询价数据
                    SeriesDynamicInfo dynamicInfo = new SeriesDynamicInfo();
                    dynamicInfo.setBottombtntitle(dynamicSeriesObj.optString("bottombtntitle"));
                    dynamicInfo.setBottombtnsubtitle(dynamicSeriesObj.optString("bottombtnsubtitle"));
                    dynamicInfo.setBottombtnsubprice(dynamicSeriesObj.optString("bottombtnsubprice"));
                    dynamicInfo.setBottombtnurl(dynamicSeriesObj.optString("bottombtnurl"));
                    dynamicInfo.setAttentionspecid(dynamicSeriesObj.optInt("attentionspecid"));
                    dynamicInfo.setAttentionspecname(dynamicSeriesObj.optString("attentionspecname"));
                    dynamicInfo.setAttentionspecprice(dynamicSeriesObj.optString("attentionspecprice"));
                    dynamicInfo.setViewcount(dynamicSeriesObj.optString("viewcount"));
                    dynamicInfo.setCanaskprice(dynamicSeriesObj.optInt("canaskprice"));
                    dynamicInfos.add(dynamicInfo);
                }else{
                    LogUtil.e(LOG_TAG, "接口:'carsbaseinfo'下的dynamicseriesinfo节点无数据！");
                }
            }
            mSeriesSummaryEntity.setSeriesDynamicInfos(dynamicInfos);
        }
    }

    // 解析基础信息
    private void parseBaseInfo(JSONObject result,
                               SeriesSummaryEntity mSeriesSummaryEntity) throws JSONException{
        if (result.has("seriesbaseinfo")) {
            JSONObject baseObj = result.getJSONObject("seriesbaseinfo");
            if(baseObj.length() > 0){
                SeriesBaseInfo seriesBaseInfo = new SeriesBaseInfo();
                seriesBaseInfo.setLogo(baseObj.optString("logo"));
                seriesBaseInfo.setPnglogo(baseObj.optString("pnglogo"));
                seriesBaseInfo.setBrandid(baseObj.optInt("brandid"));
                seriesBaseInfo.setBrandname(baseObj.optString("brandname"));
                seriesBaseInfo.setSeriesid(baseObj.optInt("seriesid"));
                seriesBaseInfo.setSeriesname(baseObj.optString("seriesname"));
                // This must happen before parseSpecInfo runs, because each SpecEntity copies this
                // value.
                seriesName = seriesBaseInfo.getSeriesname();

                // 新能源价格字段
                seriesBaseInfo.setFctprice(baseObj.optString("fctprice"));
                seriesBaseInfo.setFctpricename(baseObj.optString("fctpricename"));
                seriesBaseInfo.setNewenergyprice(baseObj.optString("newenergyprice"));
                seriesBaseInfo.setNewenergypricetip(baseObj.optString("newenergypricetip"));
                seriesBaseInfo.setLevelid(baseObj.optInt("levelid"));
                // The explicit fallback keeps the tag as an empty string when the key is absent.
                seriesBaseInfo.setSeriestag(baseObj.optString("seriestag", ""));
                //二手车去报价
                seriesBaseInfo.setSscpricname(baseObj.optString("sscpricname"));
                seriesBaseInfo.setSscpriceinfo(baseObj.optString("sscpriceinfo"));
                seriesBaseInfo.setSsclinkurl(baseObj.optString("ssclinkurl"));

               // Only energetype 1 marks the series as new energy. 0, a missing key and any other
               // value all give false.
               seriesBaseInfo.setNewEnergy(baseObj.optInt("energetype") == 1);

                seriesBaseInfo.setSalestate(baseObj.optInt("salestate"));
                seriesBaseInfo.setLabellink(baseObj.optString("labellink"));
                //如果车系标签接口下发状态为：有3D车模，但是当前版本不支持显示智能模型标签，则统一下发0。
                if (seriesBaseInfo.getSalestate() == 2){
                   if (!DeviceUtil.isShowIntelligenLabel()){
                       seriesBaseInfo.setSalestate(0);
                   }
                }

                // Uses getJSONObject, so a vrinfo value that is not an object throws, and
                // parseJsonData turns that into an ApiException.
                if (baseObj.has("vrinfo")) {
                    JSONObject jsonObject = baseObj.getJSONObject("vrinfo");
                    VRInfo vrInfo = new VRInfo();
                    vrInfo.vrimage = jsonObject.optString("extliteurl");
                    vrInfo.vrlinkurl = jsonObject.optString("extshowurl");
                    vrInfo.vrlinkPanoUrl = jsonObject.optString("innershowurl");
                    seriesBaseInfo.setVrinfo(vrInfo);
                }

                // Unlike vrinfo, a vrmaterial value that is not an object is quietly ignored. When
                // it is an object, Gson maps it onto VrData by its text form.
                JSONObject vrmaterial = baseObj.optJSONObject("vrmaterial");
                if(null != vrmaterial){
                    seriesBaseInfo.setVrmaterial(new Gson().fromJson(vrmaterial.toString(), VrData.class));
                }

                // 新能源车插电式混合与增程式解释
                if (baseObj.has("energyconfiglist")) {
                    JSONArray newenergys = baseObj.getJSONArray("energyconfiglist");
                    if (newenergys != null && newenergys.length() > 0){
                        List<SeriesBaseInfo.EnergyItem> list = new ArrayList<SeriesBaseInfo.EnergyItem>();
                        for (int i = 0; i < newenergys.length(); i++) {
                            // Each element is cast to JSONObject, so a non-object element throws
                            // ClassCastException outside the JSONException path.
                            JSONObject jsonObject = (JSONObject) newenergys.get(i);
                            SeriesBaseInfo.EnergyItem energyItem = new SeriesBaseInfo.EnergyItem();
                            energyItem.setLogo(jsonObject.optString("logo"));
                            energyItem.setTitle(jsonObject.optString("title"));
                            energyItem.setSubtitle(jsonObject.optString("subtitle"));
                            list.add(energyItem);
                        }
                        seriesBaseInfo.setEnergyconfiglist(list);
                    }
                }

                // getJSONObject throws if carparmconfig is present but is not an object.
                if (baseObj.has("carparmconfig")) {
                    JSONObject configObj = baseObj.getJSONObject("carparmconfig");
                    SeriesBaseInfo.Carparmconfig carparmconfig = new SeriesBaseInfo.Carparmconfig();
                    carparmconfig.setIconurl(configObj.optString("iconurl"));
                    carparmconfig.setLinkurl(configObj.optString("linkurl"));
                    carparmconfig.setName(configObj.optString("name"));
                    seriesBaseInfo.setCarparmconfig(carparmconfig);
                }

                mSeriesSummaryEntity.setSeriesBaseInfo(seriesBaseInfo);
            }else {
                LogUtil.e(LOG_TAG, "接口:'carsbaseinfo'下的seriesbaseinfo节点无数据");
                // Throwing JSONException here sends the empty-node case through the -20002
                // ApiException path in parseJsonData.
                throw new JSONException("节点缺失，'carsbaseinfo'下的seriesbaseinfo节点无数据");
            }
        }
    }

    /**
     * Turns tabinfos into SpecTabinfoEntity records. typeid becomes the tab type and defaults to
     * 0. If the node is present but is not a non-empty array, only a log line is written.
     */
    private void parseTabInfos(JSONObject result
            , SeriesSummaryEntity mSeriesSummaryEntity) throws JSONException {
        if (result.has("tabinfos")) {
            JSONArray tabinfos = result.optJSONArray("tabinfos");
            if (tabinfos != null && tabinfos.length() > 0) {
                List<SpecTabinfoEntity> tabinfosList = new ArrayList<>();
                for (int i = 0; i < tabinfos.length(); i++) {
                    JSONObject tabObject = tabinfos.getJSONObject(i);
                    SpecTabinfoEntity stEntity = new SpecTabinfoEntity();
                    stEntity.setTabtitle(tabObject.optString("tabtitle"));
                    stEntity.setTaburl(tabObject.optString("taburl"));

                    stEntity.setTabtype(tabObject.optInt("typeid"));
                    tabinfosList.add(stEntity);
                }
                mSeriesSummaryEntity.setSeriesTabInfos(tabinfosList);
            }else{
                LogUtil.e(LOG_TAG, "接口:'carsbaseinfo'下的tabinfos节点无数据");
            }

        }
    }

    // 获取carsbaseinfo服务，3D图谱也在其中
    public void getSeriesSummary(NetResponseListener responseListener) {
        List<NameValuePair> params = new LinkedListParams();
        //model: 0 版本未特殊处理 -1 无卡用户模式 1 有卡用户模式
        if (SpHelper.getOperatorCardState() == 0) {
            // Only when the card state is 0 is a random value from 0 to Integer.MAX_VALUE - 1
            // added. It goes first in the list, so each such URL differs from the last.
            params.add(new BasicNameValuePair("random", "" + new Random().nextInt(Integer.MAX_VALUE)));
        }
        // The card state is read again here and sent on every request, whatever its value.
        params.add(new BasicNameValuePair("model", "" + SpHelper.getOperatorCardState()));
        params.add(new BasicNameValuePair("seriesid", "" + seriesId));
        params.add(new BasicNameValuePair("cityid", "" + cityId));
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.PM, params, UrlConstant.CARBASE_API_URL + "/seriessummary/carsbaseinfo");
        // The URL and the listener are set before requestData, so the request uses this call's
        // parameters and callback.
        setUrl(formatter.getFormatUrl());
        setNetResponseListener(responseListener);
        LogUtil.d(LOG_TAG, "url:" + getUrl());
        requestData();
    }

    /**
     * Keyed only by seriesId and cityId. For example, series 66 in city 110000 gives
     * "SeriesSummaryBaseServant:66:110000". The model and random parameters are not part of the
     * key, so card state does not change it.
     */
    @Override
    public String getCacheKey() {
        return TAG + ":" + seriesId + ":" + cityId;
    }

    /**
     * Always returns ReadNetOnly, whatever mIsAddCache is.
     */
    @Override
    public ReadCachePolicy getReadPolicy() {
        return ReadCachePolicy.ReadNetOnly;
    }

    /**
     * 24 * 60 * 60 * 3 = 259200 seconds, which is three days.
     */
    @Override
    public int getCacheTimeSecond() {
        return 24 * 60 * 60 * 3;
    }
}
