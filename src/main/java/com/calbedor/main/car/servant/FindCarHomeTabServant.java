/*
 * Fetches the car-finding home tabs and parses two tab arrays, "carlist" and "newenergelist", into
 * one map that is keyed by group type. parseJsonData fills that map through parseTabList, exposes
 * selected types as separate lists on HomeTabInfoBean, saves the new-car list, and stores the
 * ad-carousel timings in CarSpHelper. The timings default to 1000 for scrolling and 5000 for
 * waiting, and the stored wait time includes the scroll time, so the defaults give 1000 and 6000.
 * With the no-argument constructor the servant reads only from the network and never caches.
 * getCarNavigateData requests the same quick-entry path as the dynamic servant but sends no
 * channel id.
 */
package com.calbedor.main.car.servant;

import com.calbedor.commontools.java.StringUtils;
import com.calbedor.main.car.bean.ExtendBean;
import com.calbedor.main.car.bean.HomeTabInfoBean;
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

/**
 * Description:找车首页网络请求
 */

public class FindCarHomeTabServant extends AbsBaseServant<HomeTabInfoBean> {

    public static final String TAG = FindCarHomeTabServant.class.getSimpleName();
    /**
     * Default used by the no-argument constructor; mIsAddCache then stays false, so nothing is
     * cached.
     */
    private AHBaseServant.ReadCachePolicy mReadCachePolicy = AHBaseServant.ReadCachePolicy.ReadNetOnly;
    private boolean mIsAddCache;

    public FindCarHomeTabServant() {
    }

    public FindCarHomeTabServant(AHBaseServant.ReadCachePolicy readCachePolicy, boolean isAddCache) {
        this.mReadCachePolicy = readCachePolicy;
        this.mIsAddCache = isAddCache;
    }

    @Override
    public ParseResult parseDataMakeCache(String json) throws Exception {
        HomeTabInfoBean result = parseJsonData(json);
        Map<String, List<TabinfoEntity>> homeTabsMap = result.getTabMap();
        // Caching needs a non-empty merged tab map as well as the constructor flag.
        boolean canCache = (homeTabsMap != null && !homeTabsMap.isEmpty() && mIsAddCache);
        return new ParseResult(this, result, canCache);
    }

    @Override
    public HomeTabInfoBean parseJsonData(String json) throws ApiException {
        // One map shared by both parseTabList calls, so both arrays feed the same set of types.
        Map<String, List<TabinfoEntity>> resultMap = new HashMap<String, List<TabinfoEntity>>();
        HomeTabInfoBean homeTab = new HomeTabInfoBean();
        try {
            JSONObject object = new JSONObject(json);
            if (object.getInt("returncode") == 0 && object.has("result")) {
                JSONObject rootObject = object.getJSONObject("result");
                // "newenergelist" is parsed second, so a type that appears in both arrays keeps
                // the new-energy version.
                parseTabList(rootObject, "carlist", resultMap);
                parseTabList(rootObject, "newenergelist", resultMap);
                // The whole map is stored as well as the named lists; parseDataMakeCache checks it
                // to decide on caching.
                homeTab.setTabMap(resultMap);
                homeTab.setTopFunList(resultMap.get("newcar"));
                homeTab.setPriceList(resultMap.get("price"));
                homeTab.setMarkList(resultMap.get("mark"));
                homeTab.setBrandList(resultMap.get("hotbrand"));
                homeTab.setOnlinshowList(resultMap.get("hotoperate"));

                // Only a non-empty newcar list overwrites the saved "topfunticon" value.
                if (resultMap.get("newcar") != null && resultMap.get("newcar").size() > 0) {
                    Gson gson = new Gson();
                    CarSpHelper.commitString("topfunticon", gson.toJson(resultMap.get("newcar")));
                }

                // When "extendinfo" is absent, no extend info is set and the other fields of the
                // bean are unaffected.
                JSONObject extendinfoObj = (JSONObject) rootObject.opt("extendinfo");
                if (extendinfoObj != null) {
                    ExtendBean extendInfo = new ExtendBean();
                    extendInfo.speccount = extendinfoObj.optString("speccount");
                    extendInfo.scheme = extendinfoObj.optString("scheme");
                    extendInfo.newenergyspeccount = extendinfoObj.optString("newenergyspeccount");
                    extendInfo.newenergyscheme = extendinfoObj.optString("newenergyscheme");
                    homeTab.setExtInfo(extendInfo);
                }
                //广告轮播多久滚动一次
                CarSpHelper.commitInt("ADScrollTime", rootObject.optInt("time",1000));
                //广告轮播等待时长，包含滚动时长
                CarSpHelper.commitInt("ADScrollWaitTime", rootObject.optInt("waitime",5000)+rootObject.optInt("time",1000));
            }
        } catch (JSONException e) {
            // Only JSONException is wrapped here; an ApiException from parseTabList passes through
            // with its own message naming the list.
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return homeTab;
    }

    /**
     * Adds one entry per group type in the array under listkey into the caller's map, replacing
     * any entry already under that type. Each group needs "type" and "items", and each item needs
     * key, logo, scheme and hinttype, because getString and getInt throw without them. Nothing is
     * added when rootObject is null or listkey is absent.
     */
    private void parseTabList(JSONObject rootObject, String listkey, Map<String, List<TabinfoEntity>> resultMap) throws ApiException {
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
                            // Unlike the other optional fields, copa is given an explicit empty
                            // default here.
                            tabinfoEntity.setCopa(item.optString("copa",""));
                            tabinfoEntity.setExtend(item.optString("extend"));
                            tabinfoEntity.setType(type);
                            tabinfoEntity.setParametername(parametername);
                            tabinfoEntity.setChildjson(item.optString("childrenlist"));
                            JSONArray navGroupArray = item.optJSONArray("childrenlist");
                            if (navGroupArray != null) {
                                List<NavInfoEntity> navGoups = new ArrayList<NavInfoEntity>();
                                for (int k = 0; k < navGroupArray.length(); k++) {
                                    JSONObject childGroupItem = (JSONObject) navGroupArray.get(k);
                                    NavInfoEntity navInfoEntity = new NavInfoEntity();
                                    // The id is the group index within its own array, so indexes
                                    // start again at 0 for "newenergelist".
                                    navInfoEntity.setId(i);
                                    navInfoEntity.setTitle(childGroupItem.getString("groupname"));
                                    JSONArray navArray = childGroupItem.getJSONArray("list");
                                    List<SpecTabinfoEntity> navList = new ArrayList<SpecTabinfoEntity>();
                                    for (int l = 0; l < navArray.length(); l++) {
                                        SpecTabinfoEntity specTabinfoEntity = new SpecTabinfoEntity();
                                        JSONObject childItem = (JSONObject) navArray.get(l);
                                        specTabinfoEntity.setTabtitle(childItem.getString("key"));
                                        specTabinfoEntity.setPosition(l);
                                        // The typeid string is converted with StringUtils.getInt,
                                        // passing 0 as the fallback value.
                                        specTabinfoEntity.setTabtype(StringUtils.getInt((childItem.optString("typeid")), 0));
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
                        // The put overwrites, so the last group of a given type, across both
                        // arrays, wins.
                        resultMap.put(type, tabList);
                    }
                }
            } catch (JSONException e) {
                throw new ApiException(-20002, "解析Json异常-->" + listkey, e);
            }
        }
    }

    /**
     * 获取找车首页快捷入口数据
     *
     * @param netResponseListener
     */
    public void getCarNavigateData(NetResponseListener netResponseListener) {
        // The parameters match the dynamic servant's request except that there is no channelid.
        List<NameValuePair> params = new LinkedListParams();
        params.add(new BasicNameValuePair("version", "10.3.5"));
        params.add(new BasicNameValuePair("cityid", LocationHelperWrapper.getChoseCityId() + ""));
        //加上移动用户的标识
        params.add(new BasicNameValuePair("model", "" + SpHelper.getOperatorCardState()));

        //运营商卡状态为0时请求参数加上随机数
        if (SpHelper.getOperatorCardState() == 0) {
            // The current millisecond timestamp makes the URL differ between requests, and it is
            // only added for card state 0.
            params.add(new BasicNameValuePair("random", System.currentTimeMillis() + ""));
        }
        URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params, UrlConstant.CARS_BASE_URL + "/carportal/quickentry");
        setUrl(urlFormatter.getFormatUrl());
        setNetResponseListener(netResponseListener);
        requestData();
    }

    @Override
    public String getCacheKey() {
        // One fixed key for every instance, so all instances share a single cache entry.
        return TAG;
    }

    @Override
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return mReadCachePolicy;
    }
}
