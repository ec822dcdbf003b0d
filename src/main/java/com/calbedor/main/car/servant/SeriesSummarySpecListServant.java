/*
 * Loads the spec list of a car series for a city and model year and groups the specs by year.
 * setParams stores the ids, year value and series name; getSpecList sends the first three as query
 * values, and parseData walks result.specinfo.yearspeclist into SpecGroupBean objects. Each
 * SpecEntity is filled field by field from its JSON object, stamped with the stored series id and
 * name, and may carry a config difference block and an order list.
 */
package com.calbedor.main.car.servant;

import android.text.TextUtils;

import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.SpecConfigDiffEntity;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.bean.SpecGroupBean;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeriesSummarySpecListServant extends AbsBaseServant<List<SpecGroupBean>> {
    public static final String TAG = "SeriesSummarySpecListServant";
    /**
     * Set by setParams; seriesId and cityId go into the query, and seriesId and seriesName are
     * also copied onto every parsed spec.
     */
    private int seriesId;
    private int cityId;
    private String yearvalue;
    private String seriesName;

    public void setParams(int seriesId, int cityId, String yearvalue, String seriesName) {
        this.seriesId = seriesId;
        this.cityId = cityId;
        this.yearvalue = yearvalue;
        this.seriesName = seriesName;
    }

    @Override
    public List<SpecGroupBean> parseData(String json) throws Exception {
        // Returned even when returncode is not 0 or result is absent, so callers get an empty list
        // rather than null.
        List<SpecGroupBean> summaryEntity = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(json);
            int returnCode = root.getInt("returncode");
            if (returnCode == 0) {
                if (root.has("result")) {
                    JSONObject resultObj = root.getJSONObject("result");
                    parseSpecInfo(resultObj, summaryEntity);
                }
            }
            return summaryEntity;
        } catch (JSONException e) {
            LogUtil.e("SeriesSummary", "接口:getspeclist 解析Json异常 错误:" + e.toString());
            throw new ApiException(-20002, "解析Json异常", e);
        }
    }

    /**
     * A missing specinfo node is logged and leaves the list empty; a specinfo that is not an
     * object throws JSONException.
     */
    private void parseSpecInfo(JSONObject parentEty, List<SpecGroupBean> summaryEntity) throws JSONException {
        if (parentEty.has("specinfo")) {
            JSONObject jsonObj = parentEty.getJSONObject("specinfo");
            parseSpecList(jsonObj, summaryEntity);
        } else {
            LogUtil.e("SeriesSummary", "接口:'getspeclist'下的specinfo节点无数据！");
        }
    }

    private void parseSpecList(JSONObject jsonObj, List<SpecGroupBean> summaryEntity) throws JSONException {
        if (jsonObj.length() > 0) {
            jsonObj.optString("yearname");
            jsonObj.optString("yearvalue");
            SpecGroupBean groupBean;
            List<SpecEntity> list;
            // getJSONArray throws when yearspeclist is absent, which parseData turns into an
            // ApiException.
            JSONArray yearSpecListArr = jsonObj.getJSONArray("yearspeclist");
            if (yearSpecListArr != null && yearSpecListArr.length() != 0) {
                for (int i = 0; i < yearSpecListArr.length(); i++) {
                    JSONObject yearObject = yearSpecListArr.getJSONObject(i);
                    // One group per year entry is added even when its speclist is empty, in which
                    // case setSpeclist is never called for that group.
                    groupBean = new SpecGroupBean();
                    groupBean.setName(yearObject.optString("name"));
                    groupBean.setYearname(yearObject.optString("yearname"));
                    JSONArray specListArr = yearObject.optJSONArray("speclist");
                    list = new ArrayList<>();
                    if (specListArr != null && specListArr.length() != 0) {
                        for (int j = 0; j < specListArr.length(); j++) {
                            JSONObject object = specListArr.getJSONObject(j);
                            SpecEntity specEntity = new SpecEntity();
                            specEntity.setId(object.optInt("id"));
                            specEntity.setName(object.optString("name"));
                            specEntity.setPriceName(object.optString("pricename"));
                            specEntity.setPrice(object.optString("price"));
                            specEntity.setStructure(object.optString("description"));
                            // Any non-zero paramisshow means shown; a missing field reads as 0 and
                            // gives false.
                            specEntity.setParamIsShow(object.optInt("paramisshow") == 0 ? false : true);
                            specEntity.setSaletype(object.optString("saletype"));
                            specEntity.setLabletype(object.optInt("labletype"));
                            specEntity.setState(object.optInt("state"));
                            specEntity.setAttention(object.optInt("attention"));
                            specEntity.setMinprice(object.optString("minprice"));
                            specEntity.setDownPrice(object.optString("downprice"));
                            specEntity.setElectriccarname(object.optString("electriccarname"));
                            specEntity.setElectriccarval(object.optString("electriccarval"));
                            specEntity.setSpecbottomtitle(object.optString("specbottomtitle"));
                            specEntity.setSpecbottomurl(object.optString("specbottomurl"));
                            specEntity.setPrice2hand(object.optString("sscprice"));
                            specEntity.setCanaskprice(object.optInt("canaskprice"));
                            // The series id and name come from setParams, not from the reply.
                            specEntity.setSeriesId(seriesId);
                            specEntity.setSeriesName(seriesName);
                            JSONObject configObj = object.optJSONObject("configinfo");
                            if (configObj != null && configObj.length() > 0) {
                                SpecConfigDiffEntity diffEntity = new SpecConfigDiffEntity();
                                diffEntity.title = (configObj.optString("title"));
                                diffEntity.maintitle = (configObj.optString("maintitle"));
                                JSONArray configListAry = configObj.optJSONArray("configlist");
                                List<SpecConfigDiffEntity.Item> itemList = new ArrayList<>();
                                // The null check is in the loop condition, so a missing configlist
                                // just gives an empty item list.
                                for (int l = 0; configListAry != null && l < configListAry.length(); l++) {
                                    SpecConfigDiffEntity.Item item = new SpecConfigDiffEntity.Item();
                                    item.text = configListAry.getJSONObject(l).optString("title");
                                    item.imageurl = configListAry.getJSONObject(l).optString("image");
                                    itemList.add(item);
                                }
                                diffEntity.list = itemList;
                                // The config block is attached only with a non-empty title, a
                                // non-empty maintitle and at least one item; otherwise it is
                                // dropped.
                                if (!TextUtils.isEmpty(diffEntity.title)
                                        && !TextUtils.isEmpty(diffEntity.maintitle) && diffEntity.list.size() > 0) {
                                    specEntity.setConfigDiffEntity(diffEntity);
                                }
                            }

                            JSONArray orderJsonArray = object.optJSONArray("order");
                            if (orderJsonArray != null && orderJsonArray.length() > 0) {
                                List orderList = new ArrayList<Long>();
                                for (int k = 0; k < orderJsonArray.length(); k++) {
                                    // Each entry is read as text and parsed, so ["12", 7] gives
                                    // [12, 7]; a non-numeric entry throws NumberFormatException.
                                    orderList.add(Long.valueOf(orderJsonArray.optString(k)));

                                }
                                specEntity.setOrder(orderList);
                            }
                            list.add(specEntity);
                        }
                        groupBean.setSpeclist(list);
                    }
                    summaryEntity.add(groupBean);
                }
            }
        }
    }

    public void getSpecList(NetResponseListener responseListener) {
        List<NameValuePair> list = new LinkedListParams();

        // With card state 0 a random value is added, so the request URL usually differs between
        // calls.
        if (SpHelper.getOperatorCardState() == 0) {
            Random random = new Random();
            int randomInt = random.nextInt(Integer.MAX_VALUE);
            list.add(new BasicNameValuePair("random", "" + randomInt));
        }
        list.add(new BasicNameValuePair("seriesid", "" + seriesId));
        list.add(new BasicNameValuePair("cityid", "" + cityId));
        list.add(new BasicNameValuePair("yearvalue", yearvalue));
        // This list is fetched from the base API path, not the extension API used by the other
        // series summary requests.
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, list, UrlConstant.CARBASE_API_URL + "/seriessummary/getspeclist");
        this.setUrl(formatter.getFormatUrl());

        this.setNetResponseListener(responseListener);
        LogUtil.d("SeriesSummary", "url:" + this.getUrl());
        // The URL and listener are both set first, since the request uses them.
        requestData();
    }

}
