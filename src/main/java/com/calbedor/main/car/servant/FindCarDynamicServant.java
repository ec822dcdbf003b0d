/*
 * Fetches the quick-entry data for the car-finding home page and parses it into a
 * HomeEntryInfoBean, using the channel id given at construction to pick which entry groups fill
 * the bean. getCarNavigateData builds the request URL from version, city, operator-card state and
 * channel, sets the URL and listener, then calls requestData. parseDataMakeCache delegates to
 * parseJsonData, which relies on parseTabList to group entries by their "type" string and then
 * reads extend info and brand promotion tags. The channel id is also appended to the cache key, so
 * each channel keeps its own cache entry. Parsing for channel 1 writes the new-car list to
 * CarSpHelper as a side effect.
 */
package com.calbedor.main.car.servant;

import android.util.SparseArray;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.commontools.java.StringUtils;
import com.calbedor.main.car.abtest.ABTestManager;
import com.calbedor.main.car.bean.BrandTagItem;
import com.calbedor.main.car.bean.ExtendInfo;
import com.calbedor.main.car.bean.HomeEntryInfoBean;
import com.calbedor.main.car.bean.LinkedListParams;
import com.calbedor.main.car.bean.NavInfoEntity;
import com.calbedor.main.car.bean.SpecTabinfoEntity;
import com.calbedor.main.car.bean.TabinfoEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.storage.utils.CarSpHelper;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindCarDynamicServant extends AbsBaseServant<HomeEntryInfoBean> {
	public static final String TAG = FindCarDynamicServant.class.getSimpleName();
    /**
     * Read policy passed to the constructor; getReadPolicy returns it unchanged.
     */
    private AHBaseServant.ReadCachePolicy mReadCachePolicy;
    /**
     * Caching gate: even a good response is only marked cacheable when this was true at
     * construction.
     */
    private boolean mIsAddCache;
    /**
     * Channel 1 selects the new-car and price lists; any other value selects the new-energy lists.
     * The value is also sent as a request parameter and appended to the cache key.
     */
    private int channelid = 1;
    public FindCarDynamicServant(ReadCachePolicy readCachePolicy, boolean isAddCache,int channelid) {
        this.mReadCachePolicy = readCachePolicy;
        this.mIsAddCache = isAddCache;
        this.channelid = channelid;
    }

    @Override
    public ParseResult parseDataMakeCache(String json) throws Exception {
        HomeEntryInfoBean result = parseJsonData(json);
        // All three conditions must hold; for example, a response whose newcar (or newenergy)
        // group is missing or empty gives a null or empty top list, so it is not cached even when
        // mIsAddCache is true.
        boolean canCache = (result != null && !CollectionUtils.isEmpty(result.getTopFunList()) && mIsAddCache);
        return new ParseResult(this, result, canCache);
    }

    @Override
    public HomeEntryInfoBean parseJsonData(String json) throws ApiException {

        // Created before parsing so that a non-zero returncode or a missing "result" returns an
        // empty bean instead of null.
        HomeEntryInfoBean homeEntryInfoBean = new HomeEntryInfoBean();

        try {
            JSONObject object = new JSONObject(json);
            // getInt throws when "returncode" is absent; the catch below turns that into an
            // ApiException.
            if (object.getInt("returncode") == 0 && object.has("result")) {
                JSONObject rootObject = object.getJSONObject("result");
                // Keys are each group's "type" value, so lookups below return null for any type
                // the server did not send.
                Map<String, List<TabinfoEntity>> resultMap = parseTabList(rootObject, "entrylist");
                if (channelid == 1){
                	homeEntryInfoBean.setTopFunList(resultMap.get("newcar"));
                	// "B".equals also handles a null version, so any version other than "B",
                	// including none, falls back to the plain "price" group.
                	String mABVersion = ABTestManager.getInstance().obtainVersion("android_car_condition_mainpage");
                    if ("B".equals(mABVersion)) {
                        homeEntryInfoBean.setPriceList(resultMap.get("priceb"));
                    }else {
                        homeEntryInfoBean.setPriceList(resultMap.get("price"));
                    }
                    // Only a non-empty newcar list is saved under "topfunticon", so an empty
                    // response leaves previously saved icons in place.
                    if (resultMap.get("newcar") != null && resultMap.get("newcar").size() > 0) {
                        Gson gson = new Gson();
                        CarSpHelper.commitString("topfunticon", gson.toJson(resultMap.get("newcar")));
                    }
                }else{
    				// Only this branch sets the mark list, taken from the "mixcondition" group;
    				// channel 1 leaves it unset.
    				homeEntryInfoBean.setTopFunList(resultMap.get("newenergy"));
    				homeEntryInfoBean.setPriceList(resultMap.get("newenergyprice"));
    				homeEntryInfoBean.setMarkList(resultMap.get("mixcondition"));
                }

                // opt returns null when "extendinfo" is absent, in which case no ExtendInfo is set
                // on the bean.
                JSONObject extendinfoObj = (JSONObject) rootObject.opt("extendinfo");
                if (extendinfoObj != null) {
                    ExtendInfo extendInfo = new ExtendInfo();
                    extendInfo.setSpeccounttext(extendinfoObj.optString("speccounttext"));
                    extendInfo.setScheme(extendinfoObj.optString("scheme"));
                    homeEntryInfoBean.setExtInfo(extendInfo);
                }
                //品牌促销标签
                SparseArray<BrandTagItem> tagMap = new SparseArray<BrandTagItem>();
                // Tags are keyed by brandid; if the same brandid appears twice, the later entry
                // replaces the earlier one.
                if (rootObject.has("brandpromotion"))  {
                    JSONArray tagArray = rootObject.optJSONArray("brandpromotion");
                    for (int i = 0; i < tagArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) tagArray.get(i);
                        int id = jsonObject.optInt("brandid");

                        JSONArray tagItemArray = jsonObject.optJSONArray("promotioninfo");
                        // Brands whose promotioninfo array is empty are skipped; for the rest only
                        // the first promotion entry becomes the tag.
                        if (tagItemArray.length() > 0) {
                            BrandTagItem item = new BrandTagItem();
                            item.setId(id);

                            JSONObject itemJson = (JSONObject) tagItemArray.get(0);
                            item.setScheme(itemJson.optString("scheme", ""));
                            item.setTagtype(itemJson.optInt("tagtype"));
                            item.setTitle(itemJson.optString("title", ""));
                            tagMap.put(id, item);
                        }
                    }
                }
                // Set even when no brand promotion was present, so a successful parse always
                // carries a tag map, possibly empty.
                homeEntryInfoBean.setBrandTagMap(tagMap);

            }
        } catch (Exception e) {
            // Any exception in the block, including an ApiException thrown by parseTabList, is
            // wrapped again with code -20002.
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return homeEntryInfoBean;
    }

    /**
     * Builds a map from group type to its list of TabinfoEntity, from the array under listkey.
     * Each group needs "type" and "items", and each item needs key, logo, scheme and hinttype,
     * because getString and getInt throw when these are absent; the other fields are optional.
     * Returns an empty map when rootObject is null or listkey is absent.
     */
    private Map<String, List<TabinfoEntity>> parseTabList(JSONObject rootObject, String listkey) throws ApiException {
        Map<String, List<TabinfoEntity>> resultMap = new HashMap<String, List<TabinfoEntity>>();
        if (rootObject != null) {
            try {
                JSONArray tabsArray = rootObject.optJSONArray(listkey);
                if (tabsArray != null) {
                    for (int i = 0; i < tabsArray.length(); i++) {
                        List<TabinfoEntity> tabList = new ArrayList<TabinfoEntity>();
                        JSONObject jsonOject = (JSONObject) tabsArray.get(i);
                        String type = jsonOject.getString("type");
                        String parametername = jsonOject.optString("parametername", "");
                        JSONArray itemArray = jsonOject.getJSONArray("items");
                        for (int j = 0; j < itemArray.length(); j++) {
                            JSONObject item = (JSONObject) itemArray.get(j);
                            TabinfoEntity tabinfoEntity = new TabinfoEntity();
                            tabinfoEntity.setKey(item.getString("key"));
                            tabinfoEntity.setTypeid(item.optString("typeid"));
                            tabinfoEntity.setLogo(item.getString("logo"));
                            tabinfoEntity.setScheme(item.getString("scheme"));
                            tabinfoEntity.setHinttype(item.getInt("hinttype"));
                            tabinfoEntity.setCopa(item.optString("copa"));
                            tabinfoEntity.setExtend(item.optString("extend"));
                            tabinfoEntity.setType(type);
                            tabinfoEntity.setParametername(parametername);
                            // The raw childrenlist text is kept alongside the parsed groups;
                            // optString gives an empty string when it is absent.
                            tabinfoEntity.setChildjson(item.optString("childrenlist"));
                            JSONArray navGroupArray = item.optJSONArray("childrenlist");
                            if (navGroupArray != null) {
                                List<NavInfoEntity> navGoups = new ArrayList<NavInfoEntity>();
                                for (int k = 0; k < navGroupArray.length(); k++) {
                                    JSONObject childGroupItem = (JSONObject) navGroupArray.get(k);
                                    NavInfoEntity navInfoEntity = new NavInfoEntity();
                                    // The id is the index i of the enclosing type group, not k, so
                                    // every nav group under the third group of the list gets id 2.
                                    navInfoEntity.setId(i);
                                    navInfoEntity.setTitle(childGroupItem.getString("groupname"));
                                    JSONArray navArray = childGroupItem.getJSONArray("list");
                                    List<SpecTabinfoEntity> navList = new ArrayList<SpecTabinfoEntity>();
                                    for (int l = 0; l < navArray.length(); l++) {
                                        SpecTabinfoEntity specTabinfoEntity = new SpecTabinfoEntity();
                                        JSONObject childItem = (JSONObject) navArray.get(l);
                                        specTabinfoEntity.setTabtitle(childItem.getString("key"));
                                        // Position is the item's index within its own nav group's
                                        // list.
                                        specTabinfoEntity.setPosition(l);
                                        // The typeid string is converted with StringUtils.getInt,
                                        // passing 0 as the fallback value.
                                        specTabinfoEntity.setTabtype(StringUtils.getInt(childItem.optString("typeid"), 0));
                                        specTabinfoEntity.setTabicon(childItem.getString("logo"));
                                        specTabinfoEntity.setTaburl(childItem.getString("scheme"));
                                        specTabinfoEntity.setHinttype(childItem.getInt("hinttype"));
                                        specTabinfoEntity.setCopa(childItem.optString("copa"));
                                        specTabinfoEntity.setExtend(childItem.optString("extend"));
                                        navList.add(specTabinfoEntity);
                                    }
                                    navInfoEntity.setTabList(navList);
                                    navGoups.add(navInfoEntity);
                                }
                                tabinfoEntity.setNavInfoEntityList(navGoups);
                            }
                            tabList.add(tabinfoEntity);
                        }
                        // A later group with the same type replaces the earlier group's list in
                        // the map.
                        resultMap.put(type, tabList);
                    }
                }
            } catch (JSONException e) {
                // The message carries listkey to show which array failed.
                throw new ApiException(-20002, "解析Json异常-->" + listkey, e);
            }
        }
        return resultMap;
    }

    /**
     * 获取找车首页快捷入口数据
     *
     * @param netResponseListener
     */
    public void getCarNavigateData(NetResponseListener netResponseListener) {
        // Parameters are added in order: version, cityid, model, channelid, and random only when
        // the operator card state is 0.
        List<NameValuePair> params = new LinkedListParams();
        params.add(new BasicNameValuePair("version", "10.3.5"));
        params.add(new BasicNameValuePair("cityid", LocationHelperWrapper.getChoseCityId() + ""));
        //加上移动用户的标识
        params.add(new BasicNameValuePair("model", "" + SpHelper.getOperatorCardState()));
        params.add(new BasicNameValuePair("channelid", "" + channelid));

        //运营商卡状态为0时请求参数加上随机数
        if (SpHelper.getOperatorCardState() == 0) {
            // The current millisecond timestamp makes the URL differ from one request to the next.
            params.add(new BasicNameValuePair("random", System.currentTimeMillis() + ""));
        }
        // The parameters are formatted into the quick-entry URL under CARS_BASE_URL.
        URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params, UrlConstant.CARS_BASE_URL + "/carportal/quickentry");
        setUrl(urlFormatter.getFormatUrl());
        setNetResponseListener(netResponseListener);
        // Called last so that the URL and listener set just above are in place for the request.
        requestData();
    }

    @Override
    public String getCacheKey() {
        // For example, channel 1 gives "FindCarDynamicServant1" and channel 2 gives
        // "FindCarDynamicServant2".
        return TAG+channelid;
    }

    @Override
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return mReadCachePolicy;
    }
}
